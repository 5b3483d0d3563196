package com.s.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s.plugin.share.base.SBaseShare;
import com.s.plugin.share.entity.SShareError;

import java.util.Map;

/**
 * Stand-in of a social module (its outside SDK and app can't be had here): hands the content to
 * the social app as an ACTION_SEND Intent started for a result, and reports the app's answer that
 * comes back through onActivityResult.
 */
public abstract class SSocialAppShare extends SBaseShare {

	public static final String EXTRA_IMAGE = "imageData";
	public static final String EXTRA_THUMB_IMAGE = "thumbImageData";
	private final String appPackage;

	protected SSocialAppShare(String appPackage) {
		this.appPackage = appPackage;
	}

	public int requestCode() {
		return 0x5300 + social;
	}

	@Override
	public void doShare(Map<String, Object> params, int shareId) {
		super.doShare(params, shareId);
		if (!isValidContents()) {
			doShareFailure(SShareError.getShareFailure("分享内容为空"));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(appPackage)
				.putExtra(Intent.EXTRA_TITLE, shareTitle)
				.putExtra(Intent.EXTRA_TEXT, shareText)
				.putExtra(Intent.EXTRA_SUBJECT, shareDescription)
				.putExtra("linkURL", shareLinkURL);
		Bitmap image = getShareImageBitmap();
		if (image != null) {
			intent.putExtra(EXTRA_IMAGE, bitmapToByteArray(image));
			Bitmap thumb = getShareThumbImageBitmap(32);
			if (thumb != null) {
				intent.putExtra(EXTRA_THUMB_IMAGE, bitmapToByteArray(thumb));
			}
		}
		activity.startActivityForResult(intent, requestCode());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != requestCode()) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			doShareSuccess(null);
		} else {
			doShareFailure(SShareError.getShareFailure("分享未完成: " + resultCode));
		}
	}
}

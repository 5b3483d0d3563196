/*
 * Holds one share request's content plus the plumbing that platform shares use. doShare copies the
 * request map into fields and derives the has* flags. The getShare*Bitmap helpers resolve images
 * from memory, a file or a URL. doShareSuccess and doShareFailure report through the SIShareFinal
 * callback and then wipe all request state, so that state lives from one doShare call until the
 * next report.
 */
package com.s.plugin.share.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.s.core.common.SDataCenter;
import com.s.core.entity.SError;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.share.SIShareFinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <font color="red"><b>请勿修改此类</b></font></br>
 * 类描述: 分享接口实现(抽象)
 */
public class SBaseShare implements SIShareFinal {

	public int social = -1;// 分享平台id(平台别名)
	/**
	 * Set from the share id given to doShare, so it keeps the finer id (e.g. 101) while social
	 * holds the platform id (0).
	 */
	public int toSocial = -1;// 目标平台id
	protected Activity activity;
	protected JSONObject params; // 参数包
	protected String shareTitle; //分享标题
	protected String shareText; //分享文字
	protected String shareDescription; //分享描述
	protected Bitmap shareImageData; //图片数据
	protected String shareImageURL; //图片URL
	protected String shareImageLocalPath; //图片本地
	protected Bitmap shareThumbImageData; //缩率图数据
	protected String shareThumbImageURL; // 缩略图片URL
	protected String shareThumbImageLocalPath; // 缩略图片路径
	protected String shareLinkURL; //链接URL
	protected String shareExtend; // 扩展字段
	protected boolean hasText = false; //是否有文字内容
	protected boolean hasImage = false;//是否有图片
	protected boolean hasThumbImage = false;//是否有图片缩率图
	protected boolean hasLinkURL = false;//是否有链接URL

	private ProgressDialog progressDialog;
	/**
	 * Used as the kb target when the thumbnail has to be derived from the main image.
	 */
	private final int DEFAULT_THUMB_IMAGE_SIZE = 32; // 默认缩率图大小(32k)

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onNewIntent(Intent intent) {

	}
	
	private void callback(int code, Map<String, String> data) {
		if (data == null) {
			data = new HashMap<>();
		}
		// Every report carries socialId and toSocialId; extend and debug are added only when
		// present, and a null data map is replaced by an empty one.
		data.put("socialId", social + "");
		data.put("toSocialId", toSocial + "");
		if (shareExtend != null) {
			data.put("extend", shareExtend);
		}
		if (SDataCenter.getInstance().isDebug()) {
			data.put("debug", "1");
		}
		SModuleManager.a()
			.a(SIShareFinal.class)
			._callback(code, data);
	}
	
	private void release() {
		shareTitle = null;
		shareText = null;
		shareDescription = null;
		if (shareImageData != null) {
			// Recycles bitmaps even when they came in through the caller's params, so callers must
			// not reuse a bitmap after handing it over.
			shareImageData.recycle();
			shareImageData = null;
		}
		shareImageURL = null;
		shareImageLocalPath = null;
		
		if (shareThumbImageData != null) {
			shareThumbImageData.recycle();
			shareThumbImageData = null;
		}
		shareThumbImageURL = null;
		shareThumbImageLocalPath = null;
		shareLinkURL = null;
		shareExtend = null;
		
		hasText = false;
		hasImage = false;
		hasThumbImage = false;
		hasLinkURL = false;
	}
	
	private void showProgressDialog(String message) {
		dismissProgressDialog();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	protected byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray();
	}
	
	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	public boolean init(Activity activity, int social, JSONObject params) {
		this.activity = activity;
		this.social = social;
		this.params = params;
		// The base class always accepts; a false return makes SShareWrapper skip the instance.
		return true;
	}

	public void doShare(Map<String, Object> params, int shareId) {
		// Each key must hold a String, or a Bitmap for the two image-data keys, or the cast throws
		// ClassCastException; an absent key leaves its field null.
		shareTitle = (String) params.get("title");
		shareText = (String) params.get("text");
		shareDescription = (String) params.get("description");
		shareImageData = (Bitmap) params.get("imageData");
		shareImageURL = (String) params.get("imageURL");
		shareImageLocalPath = (String) params.get("imageLocalPath");
		shareThumbImageData = (Bitmap) params.get("thumbImageData");
		shareThumbImageURL = (String) params.get("thumbImageURL");
		shareThumbImageLocalPath = (String) params.get("thumbImageLocalPath");
		shareLinkURL = (String) params.get("linkURL");
		shareExtend = (String) params.get("extend");
	
		hasText = shareText != null && shareText.length() > 0;
		// Any one of data, local path or URL sets the flag, and an empty string counts as absent.
		hasImage = (shareImageData != null && shareImageData.getByteCount() > 0)
				|| (shareImageLocalPath != null && shareImageLocalPath.length() > 0)
				|| (shareImageURL != null && shareImageURL.length() > 0);
		hasThumbImage = (shareThumbImageData != null && shareThumbImageData.getByteCount() > 0)
				|| (shareThumbImageLocalPath != null && shareThumbImageLocalPath.length() > 0)
				|| (shareThumbImageURL != null && shareThumbImageURL.length() > 0);
		hasLinkURL = shareLinkURL != null && shareLinkURL.length() > 0;
	
		toSocial = shareId;
	}
	
	/**
	 * 是否有效分享内容
	 */
	protected boolean isValidContents() {
		// A thumbnail alone does not make the content valid.
		return hasText || hasImage || hasLinkURL;
	}
	
	/**
	 * 分享成功回调
	 */
	protected void doShareSuccess(Map<String, String> data) {
		callback(0, data);
		release();
	}
	
	/**
	 * 分享失败回调
	 */
	protected void doShareFailure(SError error) {
		// Code 0 means success and 1 failure, and both paths clear request state afterward, so
		// subclasses must read everything they need before reporting.
		callback(1, error == null ? null : error.getPropertys());
		release();
	}
	
	/**
	 * 下载图片
	 */
	protected Bitmap downloadImage(String url) {
		showProgressDialog("图片处理中···");
		Bitmap bitmap = null;
		try {
			// Blocks the calling thread until the image is read. It returns null after an
			// IOException or on undecodable data, and the dialog is dismissed in both cases.
			URL imageUrl = new URL(url);
			URLConnection conn = imageUrl.openConnection();
			conn.connect();
			InputStream inputStream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dismissProgressDialog();
		return bitmap;
	}
	
	/**
	 * 获取图片
	 */
	protected Bitmap getShareImageBitmap() {
		if (hasImage) {
			// Sources are tried in order: in-memory bitmap, local file, then URL.
			if (shareImageData != null) {
				return shareImageData;
			} else if (shareImageLocalPath != null && shareImageLocalPath.length() > 0) {
				return BitmapFactory.decodeFile(shareImageLocalPath);
			} else if (shareImageURL != null && shareImageURL.length() > 0) {
				return downloadImage(shareImageURL);
			}
		}
		return null;
	}
	
	/**
	 * 获取缩略图片
	 */
	protected Bitmap getShareThumbImageBitmap() {
		if (hasThumbImage) {
			if (shareThumbImageData != null) {
				return shareThumbImageData;
			} else if (shareThumbImageLocalPath != null && shareThumbImageLocalPath.length() > 0) {
				return BitmapFactory.decodeFile(shareThumbImageLocalPath);
			} else if (shareThumbImageURL != null && shareThumbImageURL.length() > 0) {
				return downloadImage(shareThumbImageURL);
			}
		} else if (hasImage) {
			return getShareImageBitmap(DEFAULT_THUMB_IMAGE_SIZE);
		}
		return null;
	}
	
	/**
	 * 图片压缩
	 * @param bitmap 原始图片
	 * @param kb 图片大小
	 */
	protected Bitmap getSacleBitmap(Bitmap bitmap, int kb) {
		// A null bitmap counts as 0 bytes and is returned unchanged.
		int count = bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
		// The limit is kb*1024*4 compared against rowBytes*height. For kb 32 it is 131072: a
		// 200x200 bitmap at 4 bytes per pixel counts 160000, and one 0.9 step to 180x180 gives
		// 129600, which is returned.
		int maxcount = kb * 1024 * 4;//先乘以4
		if (count <= maxcount) {
			return bitmap;
		}
		Bitmap tempBitmap = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		while (count > maxcount) {
			if (tempBitmap != null) {
				// Only the intermediate scaled copies are recycled; the source bitmap is left to
				// its owner.
				tempBitmap.recycle();
			}
			width = (int)(width * 0.9f);
			height = (int)(height * 0.9f);
			tempBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			count = tempBitmap.getRowBytes() * tempBitmap.getHeight();
		}
		return tempBitmap;
	}
	
	protected Bitmap getShareImageBitmap(int kb) {
		return getSacleBitmap(getShareImageBitmap(), kb);
	}

	protected Bitmap getShareThumbImageBitmap(int kb) {
		return getSacleBitmap(getShareThumbImageBitmap(), kb);
	}
}

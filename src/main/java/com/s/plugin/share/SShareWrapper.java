/*
 * Routes share requests to per-platform SBaseShare instances that init loads by reflection. init
 * reads the share configuration as a JSON array and matches each entry's socialId against the
 * fixed table from getSupportedSocials. It keeps only the instances whose own init returns true.
 * doShare with a single share id maps that id to a socialId and forwards to the matching instance.
 * Activity results and new intents go to every loaded instance, and release empties the list, so
 * init must run again before sharing works.
 */
package com.s.plugin.share;

import android.app.Activity;
import android.content.Intent;

import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.common.SUtils;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.SPluginManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.core.plugin.share.SBasePluginShare;
import com.s.core.plugin.share.SIShareFinal;
import com.s.plugin.share.base.SBaseShare;
import com.s.plugin.share.entity.SShareError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <font color="red"><b>请勿修改此类</b></font></br>
 * 类描述: 分享接口实现(包装器)
 */
public class SShareWrapper extends SBasePluginShare {

	/**
	 * Duplicate config entries yield duplicate instances; getShareInstance uses the first one
	 * whose social matches.
	 */
	private List<SBaseShare> shareInstances = new ArrayList<>();

	// 根据分享id获取分享实例对象
	private final SBaseShare getShareInstance(int shareId) {
		int socialId = -1;
		// Several share ids map onto one platform id: 100 and 101 to 0, 102 and 103 to 1, 104 to
		// 2, 105 to 3. Any other id gives null; for example 102 returns the loaded instance with
		// social 1, if there is one.
		switch (shareId) {
		case 100:
		case 101:
			socialId = 0;
			break;
		case 102:
		case 103:
			socialId = 1;
			break;
		case 104:
			socialId = 2;
			break;
		case 105:
			socialId = 3;
			break;
		}
		if (-1 != socialId) {
			for (SBaseShare share : shareInstances) {
				if (socialId == share.social) {
					return share;
				}
			}
		}
		return null;
	}
	
	private final List<Map<String, String>> getSupportedSocials() {
		List<Map<String, String>> socials = new ArrayList<Map<String,String>>();
		Map<String, String> social = new HashMap<>();
		social.put("socialId", "0");
		social.put("className", "com.s.plugin.share.wechat.SShareWechat");
		socials.add(social);
		
		social = new HashMap<>();
		social.put("socialId", "1");
		social.put("className", "com.s.plugin.share.qq.SShareQQ");
		socials.add(social);
		
		social = new HashMap<>();
		social.put("socialId", "2");
		social.put("className", "com.s.plugin.share.sina.SShareSina");
		socials.add(social);
		
		social = new HashMap<>();
		social.put("socialId", "3");
		social.put("className", "com.s.plugin.share.facebook.SShareFacebook");
		socials.add(social);
		
		return socials;
	}
	
	private final boolean isDemo() {
		SBasePluginPlatform platform = (SBasePluginPlatform) SPluginManager.a().c(SBasePluginPlatform.class);
		return platform != null && "demo".equals(platform.h());
	}
	
	private final boolean isValid() {
		boolean valid = shareInstances != null && shareInstances.size() > 0;
		if (!valid) {
			// An empty list is reported as failure code 1 through the SIShareFinal callback, so
			// every doShare overload emits that failure when nothing is loaded.
			SModuleManager.a()
				.a(SIShareFinal.class)
				._callback(1, SShareError.getShareFailure("未配置分享参数?").getPropertys());
		}
		return valid;
	}
	
	@Override
	public final String getShareSDKVersion() {
		return "1.0.0"; // 固定为1.0.0
	}

	@Override
	public final void doShare(Map<String, Object> params) {
		super.doShare(params);
		// Only validates; this overload forwards to no instance.
		isValid();
	}

	@Override
	public final void doShare(Map<String, Object> params, int shareId) {
		super.doShare(params, shareId);
		boolean valid = isValid();
		if (valid) {
			SBaseShare share = getShareInstance(shareId);
			if (share != null) {
				share.doShare(params, shareId); 
			}
            else {
				// Both an id outside the table and a platform that failed to load end here with a
				// toast and no share callback.
				SUtils.showToast(getActivity(), "不支持或未配置" + shareId + "的分享");
			}
		}
	}

	@Override
	public final void doShare(Map<String, Object> params, int[] shareIds) {
		super.doShare(params, shareIds);
		// Like the map-only overload, this one only validates and does not dispatch the ids.
		isValid();
	}

	@Override
	public void init(Activity activity) {
		super.init(activity);

		// Clearing first keeps repeated init calls from stacking duplicate instances.
		shareInstances.clear();

		JSONArray shareSDKParams = SDataCenter.getInstance().getShareSDKParams(
				getActivity());
		if (null != shareSDKParams && shareSDKParams.length() > 0) {
			// One try wraps the whole loop, so the first JSON or reflection error stops the
			// remaining entries from loading, while instances already added stay.
			try {
				List<Map<String, String>> socials = getSupportedSocials();
				if (socials != null && socials.size() > 0) {
					for (int i = 0; i < shareSDKParams.length(); i++) {
						JSONObject params = shareSDKParams.getJSONObject(i);
						for (Map<String, String> social : socials) {
							int socialId = Integer.parseInt(social.get("socialId"));
							if (params.getInt("socialId") == socialId) {
								String className = social.get("className");
								SBaseShare share = (SBaseShare) Class.forName(
										className).newInstance();
								// Each config object is passed whole to the instance, and a false
								// return leaves that platform out.
								if (null != share && share.init(activity, socialId, params)) {
									shareInstances.add(share);
								} else {
									SLog.e("分享Id:" + socialId + "初始化失败");
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		} else {
			// Without configuration, a platform reporting "demo" loads all four classes with null
			// params, silently skipping any class that is absent or cannot be created.
			if (isDemo()) {
				List<Map<String, String>> socials = getSupportedSocials();
				for (Map<String, String> social : socials) {
					String className = social.get("className");
					try {
						int socialId = Integer.parseInt(social.get("socialId"));
						SBaseShare share = (SBaseShare) Class.forName(className).newInstance();
						if (null != share && share.init(activity, socialId, null)) {
							shareInstances.add(share);
						}
					} catch (InstantiationException e) {} 
					  catch (IllegalAccessException e) {} 
					  catch (ClassNotFoundException e) {}
				}
			}
            else {
                SLog.w("未配置分享参数(未使用分享模块请忽略此警告)");
            }
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (SBaseShare share : shareInstances) {
			share.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		for (SBaseShare share : shareInstances) {
			share.onNewIntent(intent);
		}
	}

	@Override
	protected final void release() {
		shareInstances.clear();
	}
}

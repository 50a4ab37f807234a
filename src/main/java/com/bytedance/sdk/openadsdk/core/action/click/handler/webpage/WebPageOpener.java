/*
 * Chooses and launches the activity that shows an ad's landing page. handle calls
 * resolveTargetClass, then passes the result to launch. resolveTargetClass picks the playable,
 * native, plain web or video page. Its video branch, resolveVideoClass, reads playback state from
 * target to choose between the video page and its scrolling variant, and records the computed
 * progress. launch either opens the ad's web URL as an implicit intent when the interaction type
 * is 2, or builds an explicit intent. That intent's string extras come from the extras map, which
 * fillExtras populates only when reporting is enabled. The setters must be called before handle,
 * because only the values they leave in the fields are used.
 */
package com.bytedance.sdk.openadsdk.core.action.click.handler.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.model.ad.data.AdDownloadData;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdFrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoStateHolder;
import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfigStore;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class WebPageOpener implements AdActionHandler {

	private AdModel material;
	private Context context;

	/**
	 * 是否将广告点击事件上报
	 */
	private boolean reportEnabled;

	private String source;
	private int pageType;
	private String url;
	private Object target;
	private Map<String, Object> extras;

	private boolean forceVideo;

	/**
	 * One-shot switch: resolveTargetClass reads and clears it, so it affects a single resolution
	 * only.
	 */
	private boolean openFlag = false;
	private boolean playable = false;

	// Video progress percentage computed when choosing the video page
	private int videoProgress = Integer.MIN_VALUE;

	public WebPageOpener(AdModel material, Context context, String source, int pageType) {
		this.reportEnabled = false;

		this.material = material;
		this.context = context;
		this.source = source;
		this.pageType = pageType;

	}

	public void setOpenFlag(boolean openFlag) {
		this.openFlag = openFlag;
	}

	/**
	 * The click event needs to be reported to the new H5 page
	 */
	public void setReportEnabled(boolean reportEnabled) {
		this.reportEnabled = reportEnabled;
	}

	/**
	 * Whether the playable page is opened
	 *
	 * @param playable [false]
	 */
	public void setPlayable(boolean playable) {
		this.playable = playable;
	}

	public void setForceVideo(boolean forceVideo) {
		this.forceVideo = forceVideo;
	}

	public int getVideoProgress() {
		return videoProgress;
	}

	/**
	 * 解析点击事件跳转到哪个目标页面
	 *
	 * @return [Class<?>] 目标页面
	 */
	public Class<?> resolveTargetClass() {
		boolean forceWhenFirstByClicked = openFlag;
		openFlag = false;

		// The first matching check wins. The video page is reached only when the ad is not
		// playable and not a native-page ad, target is not download data, the ad is a video ad,
		// openFlag was set, target is not ready, and the ad type is clickable.
		if (playable) {
			return TTPlayableWebPageActivity.class;
		} else if (UgenoConfigStore.isUgenoAd(material)) {
			return TTNativePageActivity.class;
		} else if (target instanceof AdDownloadData) {
			return TTWebPageActivity.class;
		} else if (!AdFrequencyConfig.isVideoAd(material)) {
			return TTWebPageActivity.class;
		} else if (!forceWhenFirstByClicked) {
			return TTWebPageActivity.class;
		} else if (canPlayVideo(target)) {
			return TTWebPageActivity.class;
		} else {
			if (!SdkUtils2.isClickableType(material)) {
				return TTWebPageActivity.class;
			}
		}
		return resolveVideoClass(TTVideoWebPageActivity.class);
	}

	/**
	 * Only a StateProvider can report readiness. A throwable from isReady is treated as not ready.
	 */
	private static boolean canPlayVideo(Object target) {
		if (null == target) {
			return false;
		}

		if (!(target instanceof ProcessState.StateProvider)) {
			return false;
		}

		try {
			return ((ProcessState.StateProvider) target).isReady();
		} catch (Throwable ignore) {
			return false;
		}
	}

	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
	}

	public boolean launch(Class clazz) {
		// Interaction type 2 bypasses the resolved class entirely and returns whether the deep
		// link could be started.
		if (material.getInteractionType() == 2) {
			return openDeepLink(material.getWebUrl());
		}
		Intent intent = new Intent(this.context, clazz);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
		// Android.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(decrypt_string.decrypt(new int[]{59172, 77, 87, 123, 75, 81, 80, 65, 86, 123, 71, 72, 77, 71, 79}), true);

		// fillExtras may create the map. The null check after it keeps the loop working when
		// reporting is off and no extras were set.
		fillExtras();
		if (extras == null) {
			extras = new HashMap<String, Object>();
		}
		for (Map.Entry<String, Object> entry : extras.entrySet()) {
			// Null values are skipped. All other values are sent as strings, so booleans and ints
			// arrive as their text form.
			if (entry.getValue() == null) {
				continue;
			}
			intent.putExtra(entry.getKey(), entry.getValue().toString());
		}
		ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(Throwable error) {
			}
		});
		// Returns true whatever startActivity reports, because both callbacks are empty.
		return true;
	}

	private boolean openDeepLink(String url) {
		// Returns false for an invalid URL or one that Uri.parse rejects. Otherwise the link is
		// started and the method reports true.
		if (!NetworkUtils.isValidUrl(url)) {
			return false;
		}
		Intent intent = new Intent(decrypt_string.decrypt(new int[]{47666, 83, 92, 86, 64, 93, 91, 86, 28, 91, 92, 70, 87, 92, 70, 28, 83, 81, 70, 91, 93, 92, 28, 100, 123, 119, 101}));
		try {
			intent.setData(Uri.parse(url));
		} catch (Exception e1) {
			return false;
		}

		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ActivityUtils.startActivity(context, intent, null);
		return true;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private void fillExtras() {
		// Nothing is reported unless setReportEnabled(true) was called. A null material also
		// leaves extras untouched.
		if (!reportEnabled) {
			return;
		}

		if (null == this.material) {
			return;
		}
		if (null == extras) {
			extras = new HashMap<>();
		}

		// An explicit setUrl value wins. When it is null or empty, the ad's web URL is used.
		if (TextUtils.isEmpty(this.url)) {
			this.url = this.material.getWebUrl();
		}

		extras.put(decrypt_string.decrypt(new int[]{62568, 29, 26, 4}), this.url);
		extras.put(decrypt_string.decrypt(new int[]{46525, 218, 216, 222, 214, 210, 226, 212, 217}), this.material.getTitle());
		extras.put(decrypt_string.decrypt(new int[]{6692, 83, 65, 70, 123, 80, 77, 80, 72, 65}), this.material.getDescription());

		extras.put(decrypt_string.decrypt(new int[]{17519, 28, 11, 4, 48, 25, 10, 29, 28, 6, 0, 1}), SdkConstants.SDK_TYPE);
		extras.put(decrypt_string.decrypt(new int[]{47331, 130, 135, 138, 135}), this.material.getRequestId());
		extras.put(decrypt_string.decrypt(new int[]{25288, 164, 167, 175, 151, 173, 176, 188, 186, 169}), this.material.getLogId());

		// Null when the ad has no express info; the key is still written with a null value, which
		// launch later skips.
		String expressId = (null == this.material.getExpressInfo()) ? null : this.material.getExpressInfo().getTemplateId();
		extras.put(decrypt_string.decrypt(new int[]{65062, 79, 69, 73, 72, 121, 83, 84, 74}), expressId);

		extras.put(decrypt_string.decrypt(new int[]{65236, 177, 162, 177, 186, 160, 139, 160, 181, 179}), this.source);
		extras.put(decrypt_string.decrypt(new int[]{60677, 118, 106, 112, 119, 102, 96}), this.pageType);
		extras.put(decrypt_string.decrypt(new int[]{42716, 181, 175, 131, 179, 169, 168, 185, 174, 131, 191, 176, 181, 191, 183}), true);

		SdkUtils2.putAdInfo(extras, material);
	}

	/**
	 * Requires extras to be non-null; resolveVideoClass guarantees this before calling. Returns
	 * null for non-video ads or a missing target. An ExpressVideoStateHolder overrides any
	 * StateProvider state, and its serialized JSON replaces the earlier entry under the same key.
	 */
	private ProcessState getVideoStats() {
		if (!AdFrequencyConfig.isVideoAd(material)) {
			return null;
		}
		if (null == target) {
			return null;
		}

		ProcessState state = null;
		if (target instanceof ProcessState.StateProvider) {
			state = ((ProcessState.StateProvider) target).getState();
		}

		String key = decrypt_string.decrypt(new int[]{46866, 127, 103, 126, 102, 123, 77, 98, 96, 125, 113, 119, 97, 97, 77, 118, 115, 102, 115});
		if (null != state) {
			extras.put(key, state.toJson().toString());
		}

		// An express video view supplies its own state, which takes precedence
		if (target instanceof ExpressVideoStateHolder) {
			state = ((ExpressVideoStateHolder) target).getProcessState();
			if (null != state) {
				extras.put(key, state.toJson().toString());
			}
		}
		return state;
	}

	private Class resolveVideoClass(Class defaultClass) {
		// Created here because getVideoStats writes into the map without a null check.
		if (null == extras) {
			extras = new HashMap<>();
		}
		ProcessState state = getVideoStats();
		if (null != state) {
			extras.put(decrypt_string.decrypt(new int[]{37909, 99, 124, 113, 112, 122, 74, 124, 102, 74, 116, 96, 97, 122, 74, 101, 121, 116, 108}), state.unlocked);
		}

		// Only the plain video page can be upgraded to the scrolling variant; any other default is
		// returned unchanged.
		if (!TTVideoWebPageActivity.class.equals(defaultClass)) {
			return defaultClass;
		}
		// Without playback state the scroll page is considered only when forceVideo is set.
		if ((null == state) && !forceVideo) {
			return defaultClass;
		}

		try {
			// The ratio of duration to timeout as a percentage; duration 30 with timeout 60 gives
			// 50. Without state it is 100.
			int progress = null == state ? 100 : (int) ((float) state.duration / state.timeout * 100);
			// When forced without real state, a synthetic fully played state is serialized so the
			// page still receives one.
			if (null == state) {
				state = new ProcessState();
				state.duration = 100;
				state.active = true;
				state.unlocked = SdkUtils2.isNetworkAllowed(material);
				extras.put(decrypt_string.decrypt(new int[]{61176, 149, 141, 148, 140, 145, 167, 136, 138, 151, 155, 157, 139, 139, 167, 156, 153, 140, 153}), state.toJson().toString());
			}

			videoProgress = progress;
			// Video mode 0 always picks the scroll page. A positive mode acts as a threshold: with
			// mode 40, progress 50 and network allowed gives the scroll page, while progress 40
			// does not. Negative modes fall through.
			if (material.getVideoMode() == 0) {
				return TTVideoScrollWebPageActivity.class;
			}
			if (material.getVideoMode() > 0) {
				// Progress above the configured threshold switches to the scroll page
				if (progress > material.getVideoMode() && SdkUtils2.isNetworkAllowed(material)) {
					return TTVideoScrollWebPageActivity.class;
				}
			}
		} catch (Throwable ignore) {
		}
		// Reached when no rule picks the scroll page, or when anything in the try block throws.
		return defaultClass;
	}

	/**
	 * Execute this action
	 *
	 * @param extras not used !!!
	 * @return [false] can not execute [true] executed
	 */
	@Override
	public boolean handle(Map<String, Object> extras) {
		// The extras argument is ignored; only the instance's own extras map is sent.
		if (null == this.material) {
			return false;
		}
		Class target = resolveTargetClass();
		return launch(target);
	}
}

/*
 * Builds an ad's notification URL once a final price is known and hands it to
 * SdkContext.getTracker().sendUrl. Each public entry point checks whether it is on the main
 * looper: there it queues the work through Constants.execute, and on any other thread it runs the
 * handler directly. The handler reads a type flag and a URL template from the ad's ext map and
 * substitutes the price, plus up to two caller strings in the variant with arguments.
 * replaceUrlParam then fills one more placeholder with a value loaded by request id. Failures
 * inside the handlers are swallowed, so callers get neither a result nor an error.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ResponseParser;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class CallbackDispatcher {

	public static void dispatchCallback(final AdModel ad, final Double finalPrice) {
		// On the main thread the handling is queued and this method returns at once. On a worker
		// thread it runs synchronously and has finished before the method returns.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{47002, 237, 243, 244})) {
				@Override
				public void run() {
					handleCallback(ad, finalPrice);
				}
			});
		} else {
			handleCallback(ad, finalPrice);
		}
	}

	private static void handleCallback(AdModel ad, Double finalPrice) {
		if (ad != null && ad.getExtMap() != null) {
			try {
				Map<String, Object> ext = ad.getExtMap();
				String flagKey = decrypt_string.decrypt(new int[]{42025, 90, 77, 66, 118, 75, 64, 77, 77, 64, 71, 78, 118, 93, 80, 89, 76});
				Object typeObj = ext.get(flagKey);
				// Only a flag whose text parses to 2 goes on; "1" returns here. A missing flag
				// returns, and non-numeric text throws NumberFormatException, which the outer
				// catch swallows, so nothing is sent.
				if (typeObj == null || Integer.parseInt(typeObj.toString()) != 2) {
					return;
				}

				Map<String, Object> extParam = ad.getExtMap();
				String urlKey = decrypt_string.decrypt(new int[]{65214, 208, 203, 204, 210});
				// A non-String value throws ClassCastException, which is swallowed like every
				// other failure in this block.
				String reqUrl = (String) extParam.get(urlKey);

				if (TextUtils.isEmpty(reqUrl)) {
					return;
				}

				// String.replace swaps every occurrence, and a price of 1.5 becomes "1.5". A null
				// price leaves the token in the URL as written.
				if (finalPrice != null) {
					reqUrl = reqUrl.replace(decrypt_string.decrypt(new int[]{1923, 167, 248, 194, 214, 192, 215, 202, 204, 205, 220, 193, 202, 199, 220, 215, 204, 220, 212, 202, 205, 254}), String.valueOf(finalPrice));
				}

				// This placeholder is resolved last, after the plain substitutions, so its value
				// is URL-encoded and may append a suffix.
				reqUrl = replaceUrlParam(ad, reqUrl, decrypt_string.decrypt(new int[]{51602, 182, 233, 211, 199, 209, 198, 219, 221, 220, 205, 215, 202, 198, 239}));
				SdkContext.getTracker().sendUrl(reqUrl);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Same thread handling as dispatchCallback, but the two extra strings also reach the handler.
	 */
	public static void dispatchCallbackWithArgs(final AdModel ad, final Double finalPrice, final String arg0, final String arg1) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{41642, 198, 197, 217, 217})) {
				@Override
				public void run() {
					handleCallbackWithArgs(ad, finalPrice, arg0, arg1);
				}
			});
		} else {
			handleCallbackWithArgs(ad, finalPrice, arg0, arg1);
		}
	}

	private static void handleCallbackWithArgs(AdModel ad, Double finalPrice, String arg0, String arg1) {
		if (ad != null && ad.getExtMap() != null) {
			try {
				Map<String, Object> ext = ad.getExtMap();
				String flagKey = decrypt_string.decrypt(new int[]{16417, 82, 69, 74, 126, 67, 72, 69, 69, 72, 79, 70, 126, 85, 88, 81, 68});
				Object typeObj = ext.get(flagKey);
				if (typeObj == null || Integer.parseInt(typeObj.toString()) != 2) {
					return;
				}

				Map<String, Object> extParam = ad.getExtMap();
				String urlKey = decrypt_string.decrypt(new int[]{35591, 107, 114, 117, 107});
				String reqUrl = (String) extParam.get(urlKey);

				if (TextUtils.isEmpty(reqUrl)) {
					return;
				}

				if (finalPrice != null) {
					reqUrl = reqUrl.replace(decrypt_string.decrypt(new int[]{15860, 208, 143, 181, 161, 183, 160, 189, 187, 186, 171, 164, 166, 189, 183, 177, 137}), String.valueOf(finalPrice));
				}

				// Each extra argument replaces its own token only when it is non-null, and a null
				// leaves that token in place.
				if (arg0 != null) {
					reqUrl = reqUrl.replace(decrypt_string.decrypt(new int[]{63599, 75, 20, 46, 58, 44, 59, 38, 32, 33, 48, 35, 32, 60, 60, 18}), arg0);
				}

				if (arg1 != null) {
					reqUrl = reqUrl.replace(decrypt_string.decrypt(new int[]{25526, 146, 205, 247, 227, 245, 226, 255, 249, 248, 233, 225, 255, 248, 248, 243, 228, 203}), arg1);
				}

				reqUrl = replaceUrlParam(ad, reqUrl, decrypt_string.decrypt(new int[]{52796, 24, 71, 125, 105, 127, 104, 117, 115, 114, 99, 121, 100, 104, 65}));
				SdkContext.getTracker().sendUrl(reqUrl);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Returns reqUrl untouched when ad or URL is null or the placeholder is absent, so no lookup
	 * is made. Otherwise it loads a Pair by request id: first holds an Integer status and second a
	 * JSONObject that supplies the substituted value.
	 */
	private static String replaceUrlParam(AdModel ad, String reqUrl, String placeholder) throws Exception {
		if (ad == null || reqUrl == null || !reqUrl.contains(placeholder)) {
			return reqUrl;
		}

		String requestId = ad.getRequestId();
		Pair result = ResponseParser.getInstance().loadJsonData(requestId, false);

		String paramValue = decrypt_string.decrypt(new int[]{25491});
		// Status stays 3 when the result, or its first element, is null. Only a status other than
		// 3 appends a suffix.
		int status = 3;

		if (result != null) {
			if (result.second != null) {
				JSONObject jo = (JSONObject) result.second;

				String paramKey = decrypt_string.decrypt(new int[]{22719, 210, 218, 204, 204, 222, 216, 218});
				// optString yields an empty string when the field is absent, which replaces the
				// default value.
				paramValue = jo.optString(paramKey);
			}

			if (result.first != null) {
				// A non-Integer first element throws ClassCastException out of this method, and
				// the caller's catch then drops the send.
				status = (Integer) result.first;
			}
		}

		if (status != 3) {
			try {
				// The suffix depends on whether the URL already has a query string. A malformed
				// URL throws MalformedURLException, which is printed, and the URL continues
				// without a suffix.
				if (TextUtils.isEmpty(new URL(reqUrl).getQuery())) {
					reqUrl = reqUrl + decrypt_string.decrypt(new int[]{11653, 186, 228, 231, 234, 247, 241, 218, 228, 224, 246, 184, 180});
				} else {
					reqUrl = reqUrl + decrypt_string.decrypt(new int[]{58636, 42, 109, 110, 99, 126, 120, 83, 109, 105, 127, 49, 61});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The encoded value replaces every occurrence of the placeholder; an appended suffix is
		// added before this replacement runs.
		return reqUrl.replace(placeholder, URLEncoder.encode(paramValue, decrypt_string.decrypt(new int[]{51349, 192, 193, 211, 184, 173})));
	}
}

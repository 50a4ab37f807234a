/*
 * Counts crashes whose stack trace mentions the SDK's package and, when they cluster, wipes
 * several SDK caches and settings. The constructor resolves a cache directory: an external files
 * subdirectory when the storage state matches an expected value, otherwise the same-named
 * subdirectory of the internal files dir. reportCrash forwards every throwable to CrashReporter2,
 * and for SDK-related stacks saveCrashLog updates a Properties file that holds a count and a
 * window start time. Three such crashes within five minutes delete that file and run resetModules.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.cache.ResourceManager2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCacheManager;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.config.SettingsManager;
import com.bytedance.sdk.openadsdk.core.config2.CrashReporter2;
import com.bytedance.sdk.openadsdk.core.installedapps.ConfigManager;
import com.bytedance.sdk.openadsdk.core.ugeno.resource.TemplateCache;
import com.bytedance.sdk.openadsdk.utils.StorageUtils;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

public class CrashCacheManager {
	/**
	 * Stays null until initCacheDir succeeds; saveCrashLog retries the initialisation once before
	 * giving up.
	 */
	private String cacheDir;

	/**
	 * Builds a new instance on each call, so the directory is resolved again every time and only
	 * the properties file carries state between calls.
	 */
	public static CrashCacheManager getInstance() {
		return new CrashCacheManager();
	}

	private CrashCacheManager() {
		initCacheDir();
	}

	private void initCacheDir() {
		Context context = SdkContext.getContext();
		// Without a context cacheDir stays null, and saveCrashLog later retries and returns if it
		// is still empty.
		if (context == null) {
			return;
		}

		try {
			String externalState = StorageUtils.getExternalStorageState();
			boolean useExternal = decrypt_string.decrypt(new int[]{19724, 97, 99, 121, 98, 120, 105, 104}).equals(externalState);

			if (useExternal) {
				File cacheDirectory = context.getExternalFilesDir(decrypt_string.decrypt(new int[]{51386, 238, 238, 249, 219, 217, 210, 223}));
				if (cacheDirectory != null) {
					cacheDirectory.mkdirs();
					cacheDir = cacheDirectory.getPath();
				}
			}

			// Internal storage is used when external storage is unavailable or getExternalFilesDir
			// returned null. Errors are swallowed and can leave cacheDir null.
			if (TextUtils.isEmpty(cacheDir)) {
				File filesDir = context.getFilesDir();
				File cacheDirectory = new File(filesDir, decrypt_string.decrypt(new int[]{51386, 238, 238, 249, 219, 217, 210, 223}));
				cacheDirectory.mkdirs();
				cacheDir = cacheDirectory.getPath();
			}
		} catch (Throwable t) {
		}
	}

	public void reportCrash(Thread thread, Throwable t) {
		boolean reported = false;
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			String stack = sw.toString();
			// A stack containing ITTProvider's package name marks the crash as SDK-related. The
			// flag is set before reportUncaught, so an exception thrown there still lets the log
			// be saved.
			if (stack != null && stack.contains(ITTProvider.class.getPackage().getName())) {
				reported = true;
			}
			CrashReporter2.getInstance().reportUncaught(thread, t);
		} catch (Throwable ignored) {
		}

		if (reported) {
			saveCrashLog(thread, t);
		}
	}

	private void saveCrashLog(Thread thread, Throwable t) {
		String SPLIT = decrypt_string.decrypt(new int[]{54946, 142, 130});
		String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{27586, 242});
		String LOG_TAG = decrypt_string.decrypt(new int[]{59398, 82, 82, 69, 116, 103, 117, 110, 78, 103, 104, 98, 106, 99, 116});
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			if (TextUtils.isEmpty(cacheDir)) {
				initCacheDir();
			}

			if (TextUtils.isEmpty(cacheDir)) {
				return;
			}

			File crashFile = new File(cacheDir, decrypt_string.decrypt(new int[]{26904, 108, 108, 71, 123, 106, 121, 107, 112, 71, 123, 119, 109, 118, 108, 54, 104, 106, 119, 104, 125, 106, 108, 113, 125, 107}));

			Properties prop = new Properties();
			boolean clearCache = false;

			String KEY_CRASH_COUNT = decrypt_string.decrypt(new int[]{26990, 13, 28, 15, 29, 6, 49, 13, 1, 27, 0, 26});
			String KEY_LAST_CRASH_TIME = decrypt_string.decrypt(new int[]{4006, 197, 212, 199, 213, 206, 249, 202, 199, 213, 210, 249, 210, 207, 203, 195});

			// A missing or unreadable file starts a new window with count 1 and the current time.
			if (!crashFile.exists() || !crashFile.isFile() || !crashFile.canRead()) {
				prop.setProperty(KEY_CRASH_COUNT, String.valueOf(1));
				prop.setProperty(KEY_LAST_CRASH_TIME, String.valueOf(System.currentTimeMillis()));
				fos = new FileOutputStream(crashFile);
				prop.store(fos, decrypt_string.decrypt(new int[]{30125, 217, 217, 242, 206, 223, 204, 222, 197, 242, 196, 195, 203, 194}));
				Logger2.debug(LOG_TAG, decrypt_string.decrypt(new int[]{51256, 5, 5, 94, 81, 74, 75, 76}));
			} else {
				fis = new FileInputStream(crashFile);
				prop.load(fis);
				String countString = prop.getProperty(KEY_CRASH_COUNT, DEFAULT_VALUE);
				String timeString = prop.getProperty(KEY_LAST_CRASH_TIME, DEFAULT_VALUE);
				// Non-numeric stored values throw here; the outer catch logs the error and leaves
				// the file unchanged.
				int crashCount = Integer.valueOf(countString);
				long lastCrashTime = Long.valueOf(timeString);

				long currentTime = System.currentTimeMillis();
				// 300000 ms is five minutes, measured from the window start, which is rewritten
				// only when a window resets. Example: crashes at 0, 2 and 4 minutes give counts 1,
				// 2 and 3 and trigger a clear. A crash at 6 minutes instead resets to 1 with a new
				// start time.
				boolean timedOut = currentTime - lastCrashTime >= 300000L;

				if (timedOut) {
					crashCount = 1;
				} else {
					crashCount++;
				}

				// 3 or more crashes within the time window, clear cache
				if (crashCount >= 3) {
					clearCache = true;
				}

				// The zeroed count is only logged, because the file is deleted below and the next
				// crash recreates it with count 1.
				if (clearCache) {
					crashCount = 0;
				}

				Logger2.debug(LOG_TAG, decrypt_string.decrypt(new int[]{7544, 69, 69}) + crashCount + SPLIT + clearCache + SPLIT + timedOut);

				if (clearCache) {
					try {
						crashFile.delete();
					} catch (Throwable ignored) {
					}
				} else {
					prop.setProperty(KEY_CRASH_COUNT, String.valueOf(crashCount));
					if (timedOut) {
						prop.setProperty(KEY_LAST_CRASH_TIME, String.valueOf(System.currentTimeMillis()));
					}
					// Opened while fis is still open; the finally block closes both streams.
					fos = new FileOutputStream(crashFile);
					prop.store(fos, decrypt_string.decrypt(new int[]{30125, 217, 217, 242, 206, 223, 204, 222, 197, 242, 196, 195, 203, 194}));
				}

				// reset modules
				if (clearCache) {
					resetModules();
				}
			}
		} catch (Throwable th) {
			Logger2.error(LOG_TAG, decrypt_string.decrypt(new int[]{58357, 150, 135, 148, 134, 157, 213, 150, 154, 128, 155, 129, 213, 144, 135, 135, 154, 135}), th);
		} finally {

			if (fis != null) {
				try {
					fis.close();
				} catch (Throwable ignored) {
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable ignored) {
				}
			}
		}
	}

	/**
	 * Each reset step has its own try, so one failing module does not skip the rest. When a bridge
	 * is present it is called with code 7 and CallBuilder.defaultValues.
	 */
	private void resetModules() {
		try {
			SplashCacheManager.clearCache(SdkContext.getContext());
		} catch (Throwable ignored) {
		}

		try {
			RewardCacheManager.getInstance().clearCache();
		} catch (Throwable ignored) {
		}

		try {
			ConfigManager.clearStats();
		} catch (Throwable ignored) {
		}

		try {
			ResourceManager2.clearCache();
			TemplateCache.getInstance().clearAll();
		} catch (Throwable ignored) {
		}

		try {
			Bridge bridge = BridgeManager.getInstance().getBridge();
			if (bridge != null) {
				bridge.call(7, CallBuilder.defaultValues, Void.class);
			}
		} catch (Throwable ignored) {
		}

		try {
			SettingsManager.getInstance().clearAll();
			ConfigCache.getInstance().clearPreferences();
		} catch (Throwable ignored) {
		}
	}
}

/*
 * Holds one custom string value, resolved in this order: a value set explicitly, a value cached in
 * ConfigCache, then the custom value from init settings. update persists any value adopted from a
 * setter or from init settings into ConfigCache as a JSON entry. getValueWithFallback additionally
 * reads a stored JSON config carrying a value and a timestamp, and honours it when forced or when
 * it is under 24 hours old.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.config.InitSettings;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.tools.ToolLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

public class CustomValueHolder {
	/**
	 * An empty string means unresolved, and every getter treats empty as missing.
	 */
	private static volatile String cachedValue = "";
	
	/**
	 * Only setCustomValue sets this, and nothing clears it, so once set the init settings are
	 * never consulted again.
	 */
	private static volatile boolean hasExplicitValue = false;
	// config value
	private static volatile String configValue = "";

	/**
	 * An empty or null value is ignored and the previous value is kept.
	 */
	public static void setCustomValue(String value) {
		try {
			if (TextUtils.isEmpty(value)) {
				return;
			}

			hasExplicitValue = true;
			cachedValue = value;

			ToolLogger.log(7, cachedValue != null ? cachedValue : decrypt_string.decrypt(new int[]{59310}));
			update();
		} catch (Throwable ignored) {
		}
	}

	public static String getValue() {
		String fallback = decrypt_string.decrypt(new int[]{55401});

		if (TextUtils.isEmpty(cachedValue)) {
			// The age limit passed is 24*60*60*1000, which is 86,400,000 ms. A null result leaves
			// cachedValue null, which the final return maps to the fallback.
			cachedValue = ConfigCache.getInstance().getFreshCachedString(decrypt_string.decrypt(new int[]{5128, 105, 120, 120, 87, 100, 103, 111, 87, 103, 105, 97, 108}), 24 * 60 * 60 * 1000);
			ToolLogger.log(7, cachedValue != null ? cachedValue : fallback);
		}

		// 没有显式设置过值时，才从初始化设置中取值
		if (TextUtils.isEmpty(cachedValue) && !hasExplicitValue) {
			InitSettings settings = BridgeManager.getInstance().getInitSettings();
			if (settings != null && !TextUtils.isEmpty(settings.getCustomValue())) {
				cachedValue = settings.getCustomValue();
				update();
			}
			ToolLogger.log(7, cachedValue != null ? cachedValue : fallback);
		}

		return cachedValue != null ? cachedValue : fallback;
	}

	/**
	 * Returns the value, falling back to the stored config value.
	 *
	 * @param force use the stored config value regardless of its age
	 */
	public static String getValueWithFallback(boolean force) {
		// Resolution order: the held value first, then the stored config value when forced, then
		// the stored config if it is fresh, then the init settings.
		String fallback = decrypt_string.decrypt(new int[]{6603});

		// 1. 优先使用已有的值
		if (!TextUtils.isEmpty(cachedValue)) {
			return cachedValue;
		}

		// 2. 强制时直接使用已读取的配置值
		if (force && !TextUtils.isEmpty(configValue)) {
			return configValue;
		}


		try {
			ConfigCache configCache = ConfigCache.getInstance();

			// 读取缓存的配置
			String configStr = configCache.getStringPref(decrypt_string.decrypt(new int[]{6741, 52, 37, 37, 10, 57, 58, 50, 10, 58, 52, 60, 49}), null);
			long timestamp = 0L;
			if (!TextUtils.isEmpty(configStr)) {
				JSONObject configJson = new JSONObject(configStr);
				// A missing field throws JSONException, which is caught and leads to returning the
				// held value. When configStr is empty, configValue keeps its previous value but
				// timestamp stays 0, so the age test fails.
				configValue = configJson.getString(decrypt_string.decrypt(new int[]{20949, 163, 180, 185, 160, 176}));
				timestamp = configJson.getLong(decrypt_string.decrypt(new int[]{61519, 59, 38, 34, 42}));
			}

			if (!TextUtils.isEmpty(configValue)) {
				// 强制或配置值未超过24小时时使用配置值
				boolean useConfigValue = force ||
						(System.currentTimeMillis() - timestamp < 24 * 60 * 60 * 1000);
				if (useConfigValue) {
					return configValue;
				}
			}

			// 没有显式设置过值时，才从初始化设置中取值
			if (!hasExplicitValue) {
				InitSettings settings = BridgeManager.getInstance().getInitSettings();
				if (settings != null && !TextUtils.isEmpty(settings.getCustomValue())) {
					cachedValue = settings.getCustomValue();
					update();
				}
				ToolLogger.log(7, cachedValue != null ? cachedValue : fallback);
			}

		} catch (Exception ignored) {

		}

		// 返回当前值或默认值
		return cachedValue != null ? cachedValue : fallback;
	}

	/**
	 * Writes only a non-empty value, so an unresolved state never overwrites the stored entry.
	 */
	private static void update() {
		if (!TextUtils.isEmpty(cachedValue)) {
			ConfigCache configCache = ConfigCache.getInstance();
			configCache.saveJsonEntry(decrypt_string.decrypt(new int[]{29959, 102, 119, 119, 88, 107, 104, 96, 88, 104, 102, 110, 99}), cachedValue);
		}
	}
}

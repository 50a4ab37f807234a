/*
 * Decides whether SDK debug output should be on. isDebuggable returns true when the bridge reports
 * debug mode or the app carries FLAG_DEBUGGABLE. runShellCheck runs only when the config enables
 * debug and debug logging is not already active. It then executes a shell command and reads the
 * first output line; if Boolean.parseBoolean accepts it (case-insensitive "true"), several
 * loggers, the network client setup and DebugSwitch are enabled.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.sdk.component.module.debug.DebugSwitch;
import com.bytedance.sdk.component.network.NetworkClient2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.init.config.InitConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.tools.ToolLogger;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DebugChecker {
	public static boolean isDebuggable() {
		try {
			if (BridgeManager.getInstance().isDebugEnabled()) {
				return true;
			}
			Context context = SdkContext.getContext();
			ApplicationInfo appInfo = context.getApplicationInfo();
			if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				return true;
			}
		} catch (Exception ignored) {
		}
		// Any exception, such as a null context, also yields false.
		return false;
	}

	public static void runShellCheck(InitConfig config) {
		try {
			if (!config.isDebugEnabled()) {
				return;
			}
			if (Logger2.isDebug()) {
				return;
			}
			System.currentTimeMillis();
			Runtime runtime = Runtime.getRuntime();
			String cmd = decrypt_string.decrypt(new int[]{49530, 29, 31, 14, 10, 8, 21, 10, 90, 30, 31, 24, 15, 29, 84, 14, 14, 25, 9, 16, 84, 30, 31, 24, 15, 29, 23, 21, 30, 31});
			Process process = runtime.exec(cmd);
			InputStreamReader reader = new InputStreamReader(process.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(reader);
			// With no output readLine returns null, and parseBoolean(null) is false, so nothing is
			// enabled.
			String line = bufferedReader.readLine();
			if (Boolean.parseBoolean(line)) {
				Logger2.openDebug();
				com.bykv.vk.openvk.component.video.api.util.Logger2.enable();
				NetworkClient2.initSdk();
				ToolLogger.enable();
				DebugSwitch.setEnabled(true);
			}
		} catch (Exception ignored) {
		}
	}
}

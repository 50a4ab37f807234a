package com.efs.sdk.base.core.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Locale;

/** Device facts the SDK reads while sending. */
public final class GlobalInfoManager {
    private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();

    public static GlobalInfoManager getInstance() {
        return INSTANCE;
    }

    /** The active network's type name in lower case, or "none" without a connected network. */
    public String getNetStatus() {
        try {
            ConnectivityManager manager = (ConnectivityManager) ControllerCenter.getGlobalEnvStruct().mAppContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getTypeName().toLowerCase(Locale.ROOT);
        } catch (Throwable th) {
            return "none";
        }
    }
}

package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;

import java.io.File;

/** Where the express-ad component keeps its files. */
public class EventQuery {
    public static File getRootDir() {
        return AdConfigManager.getInstance().getConfig().getContext().getFilesDir();
    }
}

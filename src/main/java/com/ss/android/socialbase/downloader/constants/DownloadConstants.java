package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

/** Shared values of the engine: the label of its files and the settings used without a provider. */
public final class DownloadConstants {
    public static String label;
    public static String labelUpperCase;
    public static final JSONObject defaultSettings = new JSONObject();

    private DownloadConstants() {
    }
}

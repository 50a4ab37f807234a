package com.ss.android.socialbase.downloader.settings;

import static org.junit.Assert.assertEquals;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;

import org.json.JSONObject;
import org.junit.Test;

public class DownloadSettingsTest {

    @Test
    public void taskSettingsLayerOverGlobal() throws Exception {
        final JSONObject global = new JSONObject().put("k", 1).put("g", 7);
        DownloadManager.setDownloadSettingProvider(() -> global);
        assertEquals(1, DownloadSettings.getDefault().getInt("k"));
        DownloadSettings.bindJson(5, new JSONObject().put("k", 3));
        assertEquals(3, DownloadSettings.getById(5).getInt("k"));
        assertEquals(7, DownloadSettings.getById(5).getInt("g"));
        assertEquals(9, DownloadSettings.getById(5).getInt("missing", 9));
        DownloadSettings.remove(5);
        DownloadManager.setDownloadSettingProvider(null);
    }
}

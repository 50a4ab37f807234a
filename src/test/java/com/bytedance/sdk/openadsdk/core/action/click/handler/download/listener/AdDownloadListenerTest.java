package com.bytedance.sdk.openadsdk.core.action.click.handler.download.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadListenerTest {

    /** The downloader's status changes set the status code and reach the app's callback. */
    @Test
    public void statusChangesReachTheCallbackInOrder() {
        AdDownloadListener listener = new AdDownloadListener("https://127.0.0.1/app.apk", "Game");
        List<String> seen = new ArrayList<>();
        EventListener2 callback = new EventListener2() {
            public void onRewardVerified() { seen.add("plain"); }
            public void onRewardStart(long a, long b, String c, String d) { seen.add("active " + a + "/" + b + " " + c + " " + d); }
            public void onRewardProgress(long a, long b, String c, String d) { seen.add("paused " + b); }
            public void onRewardEnd(long a, long b, String c, String d) { seen.add("failed " + b); }
            public void onRewardError(long a, String b, String c) { seen.add("finished " + a + " " + b); }
            public void onRewardResult(String a, String b) { seen.add("installed " + a + " " + b); }
        };
        listener.setDownloadCallback(callback);
        listener.setDownloadCallback(callback);
        DownloadShortInfo info = new DownloadShortInfo();
        info.totalBytes = 100;
        info.currentBytes = 40;
        info.fileName = "app.apk";

        listener.onIdle();
        assertEquals(1, listener.getStatus());
        listener.onDownloadStart(null, null);
        assertEquals(2, listener.getStatus());
        listener.onDownloadActive(info, 40);
        assertEquals(3, listener.getStatus());
        listener.onDownloadPaused(info, 40);
        assertEquals(4, listener.getStatus());
        listener.onDownloadFailed(info);
        assertEquals(5, listener.getStatus());
        listener.onDownloadFinished(info);
        assertEquals(6, listener.getStatus());
        info.fileName = "";
        listener.onInstalled(info);
        assertEquals(7, listener.getStatus());

        assertEquals(7, seen.size());
        assertEquals("active 100/40 app.apk Game", seen.get(2));
        assertEquals("paused 40", seen.get(3));
        assertEquals("failed 40", seen.get(4));
        assertEquals("finished 100 app.apk", seen.get(5));
        // An empty file name is replaced by the fixed default name.
        assertTrue(seen.get(6).matches("installed \\S+ Game"));

        listener.clearCallback();
        listener.onIdle();
        assertEquals(7, seen.size());
    }
}

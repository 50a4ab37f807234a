package com.ss.android.socialbase.appdownloader.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {

    @Test
    public void progressBecomesANotification() throws Exception {
        EngineReset.reset();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.initContext(app);
        DownloadInfo info = new DownloadInfo();
        info.setId(21);
        info.setName("a.apk");
        info.setTitle("A");
        info.setStatus(4);
        info.setTotalBytes(100);
        info.setCurBytes(40);
        info.setShowNotification(true);
        DownloadNotificationListener listener = new DownloadNotificationListener(app, 21, "A", "/tmp", "a.apk", null);
        listener.onProgress(info);
        // The notification of the download is registered and follows its progress (building the
        // view stops at resources looked up by hidden names).
        com.ss.android.socialbase.downloader.notification.DownloadNotification item =
                com.ss.android.socialbase.downloader.notification.DownloadNotificationManager.getInstance().getPendingTask(21);
        assertNotNull(item);
        assertEquals(40, item.getCurrentBytes());
        assertEquals(100, item.getTotalBytes());
        assertEquals(4, item.getStatus());
        info.setStatus(-4);
        listener.onCanceled(info);
        assertNull(com.ss.android.socialbase.downloader.notification.DownloadNotificationManager.getInstance().getPendingTask(21));
    }
}

package com.ss.android.socialbase.downloader.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.exception.BaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationManagerTest {

    @Test
    public void showsThroughTheNotificationService() throws Exception {
        EngineReset.reset();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.initContext(app);
        DownloadNotificationManager manager = DownloadNotificationManager.getInstance();
        final int[] builds = {0};
        DownloadNotification item = new DownloadNotification(7, "title") {
            @Override
            public void updateNotification(BaseException e, boolean isCreate) {
                builds[0]++;
                showNotification(new Notification());
            }
        };
        manager.addPendingTask(item);
        item.updateStatus(-3, null, false, false);
        assertEquals(1, builds[0]);
        // The same status again does not rebuild unless forced.
        item.updateStatus(-3, null, false, false);
        assertEquals(1, builds[0]);
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertEquals(DownloadNotificationService.class.getName(), intent.getComponent().getClassName());
        // Progress notifications are throttled to one a second per download.
        manager.showNotification(7, 4, new Notification());
        manager.showNotification(7, 4, new Notification());
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());
        manager.cancelNotification(7);
        assertNull(manager.getPendingTask(7));
    }
}

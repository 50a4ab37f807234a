package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadHandlerServiceTest {

    @Test
    public void notificationClickActsOnTheStatus() throws Exception {
        EngineReset.reset();
        Application app = RuntimeEnvironment.getApplication();
        Downloader.getInstance(app);
        final List<Integer> events = new ArrayList<>();
        InstallInterceptor interceptor = new InstallInterceptor() {
            @Override
            public void onPackageEvent(Context context, String packageName) {
            }

            @Override
            public void onDownloadEvent(int downloadId, int event, String extra, int status, long downloadTime) {
                events.add(event);
            }

            @Override
            public void handleEvent(int downloadId, int event, String packageName, String filePackageName, String extra) {
            }

            @Override
            public boolean shouldStopInstall() {
                return false;
            }

            @Override
            public boolean interceptInstall(int downloadId, boolean byUser) {
                return false;
            }

            @Override
            public void handleTaskDelete(DownloadInfo info) {
            }
        };
        DownloadInfo info = new DownloadInfo();
        info.setId(31);
        info.setUrl("http://127.0.0.1:9/x.apk");
        info.setName("x.apk");
        info.setSavePath(app.getCacheDir().getAbsolutePath());
        info.setStatus(4);
        DownloadManager.getDownloadCache().insertInfo(info);
        // A running download is paused by a click, a paused one resumed.
        DownloadHandlerService.dispatchStatusAction(app, info, interceptor, null);
        info.setStatus(-2);
        DownloadHandlerService.dispatchStatusAction(app, info, interceptor, null);
        assertEquals(List.of(5, 6), events);
    }
}

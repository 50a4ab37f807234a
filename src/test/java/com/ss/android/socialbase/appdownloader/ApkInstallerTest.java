package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {

    /** The APK type the installer compares with, as the token it hides behind. */
    static final String APK_TYPE = decrypt_string.decrypt(new int[]{9604, 229, 244, 244, 232, 237, 231, 229, 240, 237,
            235, 234, 171, 242, 234, 224, 170, 229, 234, 224, 246, 235, 237, 224, 170, 244, 229, 231, 239, 229, 227, 225, 169, 229,
            246, 231, 236, 237, 242, 225});

    static DownloadInfo finished(Application app, int id, String mimeType) throws Exception {
        File dir = new File(app.getFilesDir(), "apks");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a" + id + ".apk"))) {
            out.write(new byte[64]);
        }
        DownloadInfo info = new DownloadInfo();
        info.setId(id);
        info.setUrl("http://127.0.0.1/a.apk");
        info.setName("a" + id + ".apk");
        info.setSavePath(dir.getAbsolutePath());
        info.setMimeType(mimeType);
        info.setStatus(-3);
        DownloadManager.getDownloadCache().insertInfo(info);
        return info;
    }

    @Test
    public void installsThroughTheFileProvider() throws Exception {
        EngineReset.reset();
        Application app = RuntimeEnvironment.getApplication();
        Downloader.getInstance(app);
        AppDownloadManager.getInstance().setDownloadScene("com.daldera.nextbots.sandbox.socialbase.fileprovider");
        // Not an APK: nothing is installed.
        finished(app, 11, "text/plain");
        assertEquals(2, ApkInstaller.installDownload(app, 11, true));

        finished(app, 12, APK_TYPE);
        assertEquals(1, ApkInstaller.installDownload(app, 12, true));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals("content", started.getData().getScheme());
        assertEquals("com.daldera.nextbots.sandbox.socialbase.fileprovider", started.getData().getAuthority());
    }
}

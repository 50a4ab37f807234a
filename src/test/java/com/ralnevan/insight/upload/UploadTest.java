package com.ralnevan.insight.upload;

import static org.junit.Assert.*;

import com.ralnevan.insight.InsightTestSupport;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Stored reports found by CrashUploader.upload and sent as multipart uploads. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private final InsightTestSupport support = new InsightTestSupport();
    private File nativeDir;

    @Before
    public void setUp() throws Exception {
        support.start();
        // A native crash directory as the native half leaves it: crash text and header.
        nativeDir = new File(PathUtils.getTertiarySubDir(support.app), "proc" + InsightTestSupport.token(10576, 23));
        FileUtils.writeString(PathUtils.getLogFileInDir(nativeDir), "native-crash-text", false);
        FileUtils.writeString(PathUtils.getConfigFileInDir(nativeDir), "{\"aid\":\"0\"}", false);
    }

    @After public void tearDown() { support.stop(); }

    @Test
    public void storedNativeCrashIsUploadedWithItsFilesThenRemoved() throws Exception {
        support.connectivityUnder(46824, 139, 135, 134, 134, 141, 139, 156, 129, 158, 129, 156, 145);
        CrashUploader.getInstance().upload(true);
        String[] request = support.nextRequest();
        assertEquals("/file", request[0]);
        assertTrue(request[1].contains("native-crash-text"));
        assertFalse(nativeDir.exists());
        assertTrue(CrashUploader.getInstance().isFinished());
    }

    @Test
    public void withoutNetworkTheUploadWaitsAndKeepsTheReport() {
        CrashUploader.getInstance().upload(true);
        assertFalse(CrashUploader.getInstance().isFinished());
        assertNull(support.requests.poll());
        assertTrue(nativeDir.exists());
    }
}

package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    @Test
    public void recordsAndChunksSurviveRestart() throws Exception {
        com.ss.android.socialbase.downloader.downloader.EngineReset.reset();
        DownloadManager.initContext(RuntimeEnvironment.getApplication());
        DownloadManagerImpl store = new DownloadManagerImpl();
        store.waitUntilReady();
        DownloadInfo info = new DownloadInfo();
        info.setId(42);
        info.setUrl("http://127.0.0.1/x.apk");
        info.setName("x.apk");
        info.setSavePath("/tmp/dl");
        info.setExtraHeaders(Collections.singletonList(new KeyValue("k", "v")));
        store.insertInfo(info);
        store.onDownloadTaskConnected(42, 3000, "etag", "x.apk");
        store.onDownloadTaskPause(42, 1200);

        // A host chunk split in three, as a chunked download does.
        DownloadInfo2 host = new DownloadInfo2.Builder(42).setChunkIndex(0).setStartOffset(0).setCurrentBytes(0)
                .setEndOffset(2999).setSegmentLength(3000).build();
        List<DownloadInfo2> parts = host.split(3, 3000);
        assertEquals(3, parts.size());
        assertEquals(1000, parts.get(1).getStartOffset());
        assertEquals(2999, parts.get(2).getEndOffset());
        store.replaceSegments(42, Collections.singletonList(host));

        // A new store reads everything back from SQLite.
        DownloadManagerImpl restored = new DownloadManagerImpl();
        restored.waitUntilReady();
        DownloadInfo back = restored.getDownloadInfo(42);
        assertNotNull(back);
        assertEquals(-2, back.getStatus());
        assertEquals(1200, back.getCurBytes());
        assertEquals(3000, back.getTotalBytes());
        assertEquals("etag", back.geteTag());
        assertEquals("v", back.getExtraHeaders().get(0).getValue());
        List<DownloadInfo2> chunks = restored.getSegments(42);
        assertEquals(1, chunks.size());
        assertEquals(3, chunks.get(0).getChildren().size());
        assertEquals(2000, chunks.get(0).getChildren().get(2).getStartOffset());

        restored.deleteInfo(42);
        assertNull(new DownloadManagerImpl().getDownloadInfo(42));
    }
}

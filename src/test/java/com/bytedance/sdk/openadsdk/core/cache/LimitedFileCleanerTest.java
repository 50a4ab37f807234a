package com.bytedance.sdk.openadsdk.core.cache;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LimitedFileCleanerTest {
    /**
     * File cache limit: a clean of a cache file, off the calling thread, keeps the
     * directory within its file count: over the limit, the least recently used files go until the
     * remaining count is reached; the file just used stays.
     */
    @Test
    public void overTheLimitTheOldestFilesGo() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "limited");
        dir.mkdirs();
        for (int i = 0; i < 5; i++) {
            File file = new File(dir, "f" + i);
            file.createNewFile();
            file.setLastModified(1_000_000L * (i + 1));
        }
        new LimitedFileCleaner(4, 2).cleanAsync(new File(dir, "f0"));
        for (int i = 0; i < 100 && dir.list().length > 2; i++) {
            Thread.sleep(50);
        }
        String[] left = dir.list();
        Arrays.sort(left);
        assertArrayEquals(new String[]{"f0", "f4"}, left);
    }
}

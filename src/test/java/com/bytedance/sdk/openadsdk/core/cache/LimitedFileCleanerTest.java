package com.bytedance.sdk.openadsdk.core.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LimitedFileCleanerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File[] files(int n) throws Exception {
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            files[i] = tmp.newFile("f" + i);
            files[i].setLastModified(1_000_000L * (i + 1));
        }
        return files;
    }

    private String[] left() throws Exception {
        for (int i = 0; i < 100 && tmp.getRoot().list().length > 2; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        String[] names = tmp.getRoot().list();
        Arrays.sort(names);
        return names;
    }

    /** Job (caches): over the file limit, the least recently used go until the remainder is left. */
    @Test
    public void oldestFilesGoFirst() throws Exception {
        File[] files = files(6);
        new LimitedFileCleaner(4, 2).cleanAsync(files[1]);
        assertArrayEquals(new String[]{"f1", "f5"}, left());
    }

    /** Within the limit nothing is deleted; a limit of zero is refused. */
    @Test
    public void withinLimitKeepsAll() throws Exception {
        File[] files = files(3);
        new LimitedFileCleaner(3, 1).cleanAsync(files[0]);
        Thread.sleep(300);
        assertEquals(3, tmp.getRoot().list().length);
        try {
            new LimitedFileCleaner(0, 1);
            throw new AssertionError("accepted 0");
        } catch (IllegalArgumentException expected) {
        }
    }
}

package com.ss.android.filehash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import org.junit.Test;

public class FileHasherTest {
    static class MemorySource implements DataSource {
        final long size; boolean closed;
        MemorySource(long size) { this.size = size; }
        public long length() throws IOException { if (size < 0) throw new IOException(); return size; }
        public int read(byte[] b, int offset, int length) { return -1; }
        public void seek(long offset, long all) {}
        public void close() { closed = true; }
    }

    @Test
    public void checkUpdateAnswersCodesForMissingInput() {
        File missing = new File("/nonexistent/dl-filehash.apk");
        assertEquals(2, FileHasher.checkUpdate("", missing, null));
        assertEquals(5, FileHasher.compareWithFile("abc", missing));
        assertEquals(5, FileHasher.checkUpdate("abc", null, null));
        MemorySource empty = new MemorySource(0);
        assertEquals(5, FileHasher.checkUpdate("abc", null, empty));
        assertTrue(empty.closed);
        assertEquals(99, FileHasher.checkUpdate("abc", null, new MemorySource(-1)));
    }

    @Test
    public void hashOfMissingFileIsTheDefault() {
        assertEquals(FileHasher.hashFileIfExists(null, 9, 8192L), FileHasher.hashFile(new File("/nonexistent/x.apk")));
    }
}

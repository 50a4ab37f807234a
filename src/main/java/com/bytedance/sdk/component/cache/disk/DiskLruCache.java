package com.bytedance.sdk.component.cache.disk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A size-bounded disk cache of entries with valueCount values each. Value i of a key lives in the
 * file "key.i"; an edit writes "key.i.tmp" and commit renames it into place. Entries are kept in
 * least-recently-used order (recovered from file times when opened); when the total size passes
 * maxSize, the oldest entries are removed on the given executor.
 */
public final class DiskLruCache implements Closeable {
    /** Handed out when a value file can't be opened for writing; what is written to it is lost. */
    public static final OutputStream NULL_OUTPUT = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    private final File directory;
    private final int valueCount;
    private final ExecutorService executor;
    private long maxSize;
    private long size;
    private final LinkedHashMap<String, long[]> entries = new LinkedHashMap<>(0, 0.75f, true);
    private final Map<String, Editor> editing = new LinkedHashMap<>();

    private DiskLruCache(File directory, int valueCount, long maxSize, ExecutorService executor) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize,
                                    ExecutorService executor) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        directory.mkdirs();
        if (!directory.isDirectory()) {
            throw new IOException("not a directory: " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize, executor);
        cache.load();
        return cache;
    }

    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            if (name.endsWith(".tmp")) {
                f.delete();
                continue;
            }
            if (dot <= 0) {
                continue;
            }
            int index;
            try {
                index = Integer.parseInt(name.substring(dot + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            if (index < 0 || index >= valueCount) {
                continue;
            }
            String key = name.substring(0, dot);
            long[] lengths = entries.get(key);
            if (lengths == null) {
                lengths = new long[valueCount];
                entries.put(key, lengths);
            }
            lengths[index] = f.length();
            size += f.length();
        }
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public synchronized Snapshot get(String key) throws IOException {
        long[] lengths = entries.get(key);
        if (lengths == null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(valueFile(key, i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                if (in != null) {
                    in.close();
                }
            }
            removeEntry(key);
            return null;
        }
        valueFile(key, 0).setLastModified(System.currentTimeMillis());
        return new Snapshot(ins);
    }

    public synchronized Editor edit(String key) {
        if (editing.containsKey(key)) {
            return null;
        }
        Editor editor = new Editor(key);
        editing.put(key, editor);
        return editor;
    }

    public synchronized boolean remove(String key) {
        return removeEntry(key);
    }

    private boolean removeEntry(String key) {
        long[] lengths = entries.remove(key);
        if (lengths == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            valueFile(key, i).delete();
            size -= lengths[i];
        }
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        scheduleTrim();
    }

    public synchronized void flush() {
        trimToSize();
    }

    @Override
    public synchronized void close() {
        editing.clear();
        trimToSize();
    }

    private void scheduleTrim() {
        if (size <= maxSize) {
            return;
        }
        if (executor == null) {
            trimToSize();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DiskLruCache.this) {
                    trimToSize();
                }
            }
        });
    }

    private void trimToSize() {
        Iterator<String> it = new ArrayList<>(entries.keySet()).iterator();
        while (size > maxSize && it.hasNext()) {
            removeEntry(it.next());
        }
    }

    private synchronized void complete(Editor editor, boolean success) throws IOException {
        editing.remove(editor.key);
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                new File(directory, editor.key + "." + i + ".tmp").delete();
            }
            return;
        }
        long[] old = entries.get(editor.key);
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File tmp = new File(directory, editor.key + "." + i + ".tmp");
            File target = valueFile(editor.key, i);
            if (tmp.exists()) {
                target.delete();
                if (!tmp.renameTo(target)) {
                    throw new IOException("rename failed: " + tmp);
                }
            } else if (old == null) {
                throw new IOException("value " + i + " of a new entry was not written");
            }
            lengths[i] = target.length();
        }
        if (old != null) {
            for (long l : old) {
                size -= l;
            }
        }
        for (long l : lengths) {
            size += l;
        }
        entries.put(editor.key, lengths);
        scheduleTrim();
    }

    /** The values of an entry as streams; closing it closes them. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;

        Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Writes the values of one entry; commit publishes them, abort drops them. */
    public final class Editor {
        private final String key;
        private final List<OutputStream> outs = new ArrayList<>();

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) {
            try {
                OutputStream out = new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
                outs.add(out);
                return out;
            } catch (FileNotFoundException e) {
                return NULL_OUTPUT;
            }
        }

        private void closeAll() {
            for (OutputStream out : outs) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        public void commit() throws IOException {
            closeAll();
            complete(this, true);
        }

        public void abort() throws IOException {
            closeAll();
            complete(this, false);
        }
    }
}

/*
 * Runs directory cleanup off the calling path. cleanAsync wraps a CleanTask for a given file in a
 * PriorityFutureTask. It then hands Constants.execute a named runnable that runs that future, and
 * the future ends up calling cleanFiles. cleanFiles calls CacheFileUtils.touch on the file, lists
 * every file in the file's parent directory and passes that list to the subclass's removeFiles.
 * Subclasses decide what to delete using the two limit checks and sumLength.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class FileCacheCleaner {

    /**
     * Inner rather than static so call can reach the enclosing cleaner's cleanFiles; the private
     * constructor limits creation to this class.
     */
    public class CleanTask implements Callable<Void> {

        private final File file;

        private CleanTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            cleanFiles(file);
            return null;
        }
    }

    public void cleanAsync(final File dir) throws IOException {
        CleanTask cleanTask = new CleanTask(dir);
        final PriorityFutureTask<Void> future = new PriorityFutureTask<>(cleanTask, 1, 2);
        // cleanAsync returns once the runnable is handed to Constants.execute; the runnable only
        // runs the future, which invokes CleanTask.call.
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{47309,185,162,184,174,165}),future.getPriority()) {
            @Override
            public void run() {
                future.run();
            }
        });
    }

    private void cleanFiles(File dir) throws IOException {
        // A failure in touch is logged and swallowed, so listing and removal still go ahead.
        try {
            CacheFileUtils.touch(dir);
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{63040,12,50,53,4,41,51,43,6,41,44,37}), decrypt_string.decrypt(new int[]{56718,253,235,250,194,239,253,250,195,225,234,231,232,231,235,234,192,225,249,203,252,252,225,252}), e);
        }
        // Cleanup covers the whole directory that contains dir, not dir alone.
        List<File> files = CacheFileUtils.listFiles(dir.getParentFile());
        Logger2.debug(decrypt_string.decrypt(new int[]{14520,203,200,212,217,203,208,244,215,217,220,249,220}), decrypt_string.decrypt(new int[]{8287,19,45,42,27,54,44,52,25,54,51,58,127,43,48,42,60,55,22,49,29,62,60,52,56,45,48,42,49,59,127,57,54,51,58,44,113,44,54,37,58,119,118,127}) + files.size());
        removeFiles(files);
    }

    protected abstract void removeFiles(List<File> files);

    protected abstract boolean isWithinLimit(long size, int count);

    protected abstract boolean isFileWithinLimit(File file, long size, int count);

    /**
     * Adds File.length of every entry; a file that no longer exists contributes 0. Example:
     * lengths 10, 20 and 30 give 60.
     */
    long sumLength(List<File> files) {
        long result = 0;
        for (File file : files) {
            result += file.length();
        }
        return result;
    }
}

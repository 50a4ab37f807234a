/*
 * Manages the on-disk video cache under one root directory. It lazily builds and creates four
 * subdirectories, answers whether a video's file exists and how much of it is cached, and trims
 * old files. Trimming groups each subdirectory's files with a keep count from PlayerConfig, sorts
 * each crowded group newest first, and deletes the older ones. Paths still used by open
 * CacheDataSource instances or by downloads in CacheRegistry are gathered first and left alone.
 * setRootDir must be called before any directory getter, because each path is fixed once built.
 */
package com.bykv.vk.openvk.component.video.cache.file;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.FileCache;
import com.bykv.vk.openvk.component.video.api.cache.FileGroup;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.player.PlayerConfig;
import com.bykv.vk.openvk.component.video.cache.CacheDataSource;
import com.bykv.vk.openvk.component.video.cache.manager.CacheRegistry;
import com.bykv.vk.openvk.component.video.cache.manager.VideoDownloader;
import com.bykv.vk.openvk.component.video.player.util.FileCacheUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FileCacheManager implements FileCache {

    /**
     * Base for every subdirectory path. Each getter reads it only on its first call, so changing
     * it later does not move paths that were already built.
     */
    private String rootDir;
    private String mediaDir;
    private String altDir;
    private String cacheDir;
    private String tmpDir;

    private String mainDirName;
    private String altDirName;
    private String cacheDirName;
    private String tmpDirName;

    public FileCacheManager() {
        rootDir = null;
        mediaDir = null;
        altDir = null;
        cacheDir = null;
        tmpDir = null;

        mainDirName = decrypt_string.decrypt(new int[]{60377, 175, 176, 189, 188, 182, 134, 171, 188, 174, 184, 171,
                189, 134, 191, 172, 181, 181});
        altDirName = decrypt_string.decrypt(new int[]{56261, 179, 172, 161, 160, 170, 154, 167, 183, 164, 171, 161});
        cacheDirName = decrypt_string.decrypt(new int[]{11692, 218, 197, 200, 201, 195, 243, 223, 220, 192, 205, 223,
                196});
        tmpDirName = decrypt_string.decrypt(new int[]{57777, 199, 216, 213, 212, 222, 238, 213, 212, 215, 208, 196,
                221, 197});
    }

    @Override
    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    @Override
    public String getTmpDir() {
        // Builds the path once, caches it and creates the directory if it is absent. The getters
        // below follow the same pattern with their own directory names.
        if (tmpDir == null) {
            tmpDir = rootDir + File.separator + tmpDirName;
            File file = new File(tmpDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return tmpDir;
    }

    @Override
    public String getMediaDir() {
        if (mediaDir == null) {
            mediaDir = rootDir + File.separator + mainDirName;
            File file = new File(mediaDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return mediaDir;
    }

    @Override
    public String getAltDir() {
        if (altDir == null) {
            altDir = rootDir + File.separator + altDirName;
            File file = new File(altDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return altDir;
    }

    @Override
    public String getCacheDir() {
        if (cacheDir == null) {
            cacheDir = rootDir + File.separator + cacheDirName;
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return cacheDir;
    }

    @Override
    synchronized public void trimOldFiles() {
        Logger2.info(decrypt_string.decrypt(new int[]{26682, 127, 66, 95, 89, 26, 89, 86, 95, 91, 72, 26, 76, 83, 94,
                95, 85, 26, 89, 91, 89, 82, 95, 26}));
        Logger2.info(rootDir);
        List<FileGroup> groups = buildFileGroups();
        // Trimming runs only on API 23 and above. On older devices the method only logs.
        if (Build.VERSION.SDK_INT >= 23) {
            Set<String> activeFiles = null;
            for (FileGroup g : groups) {
                File[] files = g.getFiles();
                // A group is trimmed only when its file count reaches its keep count. The
                // active-file set is gathered at most once per call, on the first such group.
                if (files != null && files.length >= g.getKeepCount()) {
                    if (activeFiles == null) {
                        //取完整路径，加codec
                        activeFiles = collectActiveFilePaths();
                    }
                    // Keeps two fewer files than the group's limit, with a floor of zero. Example:
                    // a limit of 10 with 12 files keeps the 8 newest and deletes the other 4
                    // unless they are active; a limit of 1 keeps none.
                    int numLeftToDelete = g.getKeepCount() - 2;
                    if (numLeftToDelete < 0) {
                        numLeftToDelete = 0;
                    }
                    deleteOldFiles(g.getFiles(), numLeftToDelete, activeFiles);
                }
            }
        }
    }

    @Override
    public boolean isCached(VideoParams params) {
        // The name is used as the parent directory and the codec as the file name. If either is
        // empty, the method reports not cached.
        if (TextUtils.isEmpty(params.getName()) || TextUtils.isEmpty(params.getResolvedCodec())) {
            return false;
        }
        File file = new File(params.getName(), params.getResolvedCodec());
        return file.exists();
    }

    @Override
    public long getCachedSize(VideoParams cacheInfo) {
        if (TextUtils.isEmpty(cacheInfo.getName()) || TextUtils.isEmpty(cacheInfo.getResolvedCodec())) {
            return 0;
        }
        // Returns 0 when the name or codec is missing. Otherwise FileCacheUtils works out the
        // length from the same name and codec pair that isCached uses.
        return FileCacheUtils.getCachedLength(cacheInfo.getName(), cacheInfo.getResolvedCodec());
    }

    private static void deleteOldFiles(File[] files, int numLeftToDelete, Set<String> skipFiles) {
        // A negative keep count means nothing is deleted.
        if (numLeftToDelete < 0) {
            return;
        }
        try {
            if (files == null) {
                return;
            }
            // Nothing to delete when the group has no more files than the count to keep.
            if (files.length <= numLeftToDelete) {
                return;
            }
            // Arrays.asList wraps the array, so sorting this list also reorders the caller's
            // array.
            List<File> fileList = Arrays.asList(files);
            Collections.sort(fileList, new Comparator() {
                @Override
                public int compare(Object f1, Object f2) {
                    return compareByLastModified((File) f1, (File) f2);
                }

                public int compareByLastModified(File f1, File f2) {
                    // Sorts newest first: when f1 is newer, d is negative and f1 comes first.
                    // Comparing the sign avoids casting the long difference to an int.
                    long d = f2.lastModified() - f1.lastModified();

                    if (d == 0) {
                        return 0;
                    }
                    return (d < 0) ? -1 : 1;
                }
            });
            //最近使用的放前面 删除后面的
            for (int i = numLeftToDelete; i < fileList.size(); i++) {
                // Indices from the keep count onward are the older files. For example, keeping 8
                // of 12 visits indices 8 to 11.
                File file = fileList.get(i);

                //正在使用的过滤掉
                if (skipFiles != null) {
                    // A file stays if its absolute path is in the active set, which is why
                    // collectActiveFilePaths stores absolute paths too.
                    if (!skipFiles.contains(file.getAbsolutePath())) {
                        fileList.get(i).delete();
                    }
                    continue;
                }
            }
        } catch (Throwable e) {
            // Any failure while sorting or deleting is printed and swallowed, so trimming never
            // throws to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Builds one group per subdirectory, each with its own keep count from PlayerConfig. Calling
     * the getters also creates missing directories. listFiles can return null, and the trim loop
     * checks for that.
     */
    private List<FileGroup> buildFileGroups() {
        List<FileGroup> groups = new ArrayList<FileGroup>();
        File preformFile = new File(getMediaDir());
        File[] preformFiles = preformFile.listFiles();
        groups.add(new FileGroup(preformFiles, PlayerConfig.getPreloadCount()));

        File cacheFile = new File(getCacheDir());
        File[] cacheFiles = cacheFile.listFiles();
        groups.add(new FileGroup(cacheFiles, PlayerConfig.getPreloadSize()));

        File bufferFile = new File(getAltDir());
        File[] bufferFiles = bufferFile.listFiles();
        groups.add(new FileGroup(bufferFiles, PlayerConfig.getBufferCount()));

        File tempFile = new File(getTmpDir());
        File[] tempFiles = tempFile.listFiles();
        groups.add(new FileGroup(tempFiles, PlayerConfig.getCacheCount()));
        return groups;
    }

    // Paths of files still used by open data sources or running downloads
    private Set<String> collectActiveFilePaths() {
        Set<String> skipFiles = new HashSet<>();
        //取完整路径，加codec
        ConcurrentHashMap<String, CacheDataSource> cacheDataSources = CacheDataSource.instances;
        for (CacheDataSource cacheDataSource : cacheDataSources.values()) {
            if (cacheDataSource == null) {
                continue;
            }
            VideoParams info = cacheDataSource.getCacheInfo();
            if (info == null) {
                continue;
            }

            // Adds two paths per source, both derived by FileCacheUtils from its name and codec,
            // so files matching either path stay on disk.
            File cacheFile = FileCacheUtils.getFileWithSuffix(info.getName(), info.getResolvedCodec());
            skipFiles.add(cacheFile.getAbsolutePath());

            File indexFile = FileCacheUtils.getCacheFile(info.getName(), info.getResolvedCodec());
            skipFiles.add(indexFile.getAbsolutePath());
        }

        ConcurrentHashMap<String, VideoDownloader> cacheDownloaders = CacheRegistry.instances;
        // Running downloads registered in CacheRegistry are protected the same way as open data
        // sources.
        for (VideoDownloader cacheDownloader : cacheDownloaders.values()) {
            if (cacheDownloader == null) {
                continue;
            }
            VideoParams info = cacheDownloader.getConfig();
            if (info == null) {
                continue;
            }

            File cacheFile = FileCacheUtils.getFileWithSuffix(info.getName(), info.getResolvedCodec());
            skipFiles.add(cacheFile.getAbsolutePath());

            File indexFile = FileCacheUtils.getCacheFile(info.getName(), info.getResolvedCodec());
            skipFiles.add(indexFile.getAbsolutePath());
        }
        return skipFiles;
    }
}

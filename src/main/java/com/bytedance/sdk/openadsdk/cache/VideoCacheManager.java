/*
 * Keeps a process-wide index of pre-cached video files, keyed by file name. The index is loaded
 * from AppConfig when the singleton is built and saved back after each sync. preloadCache flattens
 * the file lists in a config object, and 20 seconds later syncCache merges them into the index
 * while holding the lock: it evicts expired and over-limit entries, starts downloads for entries
 * whose file is missing or empty, persists the index and deletes the evicted files. trimCache then
 * removes files in the cache directory that match no index key, and loadingKeys stops a second
 * download of a file until its callback clears it.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.NetworkClient2;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.FileDownloader;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCacheManager {
    /**
     * Index of known entries keyed by CacheItem file name. A later entry with the same name
     * replaces the earlier one.
     */
    private Map<String, CacheItem> items;
    /**
     * Held across the whole of syncCache and by removeLoading, so a download callback that
     * finishes during a sync waits until the sync releases it.
     */
    private ReentrantLock lock;
    /**
     * Names of files with a download in flight. countUncached adds a name, and either download
     * callback removes it.
     */
    private Set<String> loadingKeys;


    /**
     * Holder idiom: the JVM builds the instance on the first getInstance call, and that call also
     * runs the disk load in the constructor.
     */
    public static final class Holder {
        private static final VideoCacheManager instance = new VideoCacheManager();
    }

    public static VideoCacheManager getInstance() {
        return Holder.instance;
    }

    private VideoCacheManager() {
        items = new HashMap<>();
        lock = new ReentrantLock();
        loadingKeys = new HashSet<>();
        String key = decrypt_string.decrypt(new int[]{56927, 44, 59, 52, 0, 61, 45, 62, 49, 59, 0, 41, 54, 59, 58, 48,
                0, 60, 62, 55, 60, 58});
        String def_str = decrypt_string.decrypt(new int[]{35918});
        // The saved index is a JSON array string in AppConfig. An empty value means nothing was
        // saved and leaves items empty.
        String json_arr = AppConfig.getInstance().getString(key, def_str);

        if (TextUtils.isEmpty(json_arr)) {
            return;
        }
        // A parse error is swallowed, so entries added before it stay loaded and the rest are
        // lost. Null or non-object slots reach addItem as null and are skipped.
        try {
            JSONArray arr = new JSONArray(json_arr);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.optJSONObject(i);
                addItem(json);
            }
        } catch (Throwable th) {
        }
    }

    private NetworkClient2 getDownloader() {
        return ServiceProvider.getInstance().getNetworkClient();
    }

    private void addItem(JSONObject json) {
        if (json != null) {
            CacheItem item = new CacheItem(json);
            // An entry whose file name contains a slash, a backslash or the platform separator, or
            // equals "..", is dropped, so each name kept is a single path segment. A null name is
            // let through.
            if (!isPlainFileName(item.getFileName())) {
                return;
            }
            items.put(item.getFileName(), item);
        }
    }

    private static boolean isPlainFileName(String name) {
        if (name == null) {
            return true;
        }
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && !name.equals("..");
    }

    /**
     * 预缓存视频文件
     */
    public void preloadCache(JSONObject json) {
        // json must not be null, because extractFileArray calls optJSONArray on it directly. An
        // empty result returns here without scheduling anything.
        final JSONArray jsonArray = extractFileArray(json);
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        // The sync runs 20000 ms later on the handler from ThreadUtils.getHandler(), not on the
        // caller's thread.
        ThreadUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String msg = decrypt_string.decrypt(new int[]{3510, 217, 216, 228, 211, 213, 211, 223, 192, 211, 210,
                        248, 211, 193, 244, 196, 215, 216, 210, 245, 215, 213, 222, 211, 150, 197, 194, 215, 196, 194,
                        140}) + jsonArray.length();
                String tag = decrypt_string.decrypt(new int[]{401, 211, 227, 240, 255, 245, 199, 248, 245, 244, 254,
                        210, 240, 242, 249, 244, 220, 240, 255, 240, 246, 244, 227});
                Logger2.debug(tag, msg);
                syncCache(jsonArray);
            }
        }, 20000);
    }

    /**
     * Flattens two levels: an outer array of objects, each holding an inner array whose elements
     * are appended in order. Non-object outer entries and objects without the inner array are
     * skipped, and inner elements are copied as they are. For example, two objects whose inner
     * arrays hold a, b and c give [a, b, c].
     */
    private JSONArray extractFileArray(JSONObject json) {
        String outerKey = decrypt_string.decrypt(new int[]{38562, 193, 208, 199, 195, 214, 203, 212, 199, 209});
        JSONArray ext = json.optJSONArray(outerKey);
        JSONArray files = new JSONArray();
        if (ext == null) {
            return files;
        }
        for (int i = 0; i < ext.length(); i++) {
            JSONObject item = ext.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String innerKey = decrypt_string.decrypt(new int[]{25554, 162, 160, 183, 177, 179, 177, 186, 183, 141, 176,
                    160, 179, 188, 182, 141, 164, 187, 182, 183, 189});
            JSONArray subArr = item.optJSONArray(innerKey);
            if (subArr == null) {
                continue;
            }
            for (int j = 0; j < subArr.length(); j++) {
                Object obj = subArr.opt(j);
                files.put(obj);
            }
        }
        return files;
    }

    private void syncCache(JSONArray cacheArr) {
        int count;
        // The order matters. takeOverflow runs first, so countUncached starts no download for an
        // evicted entry and persist saves only the survivors. The evicted files are deleted last,
        // once they are out of the index.
        try {
            lock.lock();
            for (int i = 0, size = cacheArr.length(); i < size; i++) {
                JSONObject obj = cacheArr.optJSONObject(i);
                addItem(obj);
            }
            Map<String, CacheItem> overflow = takeOverflow();
            count = countUncached();
            persist();
            delete(overflow);
        } finally {
            lock.unlock();
        }
        // Runs after the lock is released, using the number of entries still missing a file.
        trimCache(count);
    }

    private void trimCache(int not_cache) {
        String dir = CacheManager2.getVideoCachePath();
        File cacheDir = new File(dir);
        File[] files = cacheDir.listFiles();
        final int cache_limit = SdkContext.getInstance().getVideoCacheLimit();
        // Cleanup starts only when the file count exceeds the limit minus the uncached entries.
        // For example, with limit 10 and 3 uncached, 8 files gives 8 > 7, so every file whose key
        // is absent from items is deleted, while 7 files leaves everything. If the directory is
        // missing, listFiles returns null and the step is skipped.
        if (files != null && files.length > (cache_limit - not_cache)) {
            for (int i = 0; i < files.length; i++) {
                String key = getKey(files[i]);
                if (!items.containsKey(key) && files[i].exists()) {
                    files[i].delete();
                    String msg = decrypt_string.decrypt(new int[]{53417, 205, 204, 197, 204, 221, 204, 137, 199, 198,
                            221, 137, 199, 204, 204, 205, 147}) + key;
                    String tag = decrypt_string.decrypt(new int[]{26691, 1, 49, 34, 45, 39, 21, 42, 39, 38, 44, 0, 34,
                            32, 43, 38, 14, 34, 45, 34, 36, 38, 49});
                    Logger2.warn(tag, msg);
                }
            }
        }
    }

    /**
     * The key is the file name up to the last occurrence of the decoded separator, and a name
     * without that separator is used whole. trimCache compares this key with the index keys.
     */
    private String getKey(File file) {
        String key;
        String name = file.getName();
        String separator = decrypt_string.decrypt(new int[]{48016, 190});
        int idx = name.lastIndexOf(separator);
        if (idx != -1) {
            key = name.substring(0, idx);
        } else {
            key = name;
        }
        return key;
    }

    /**
     * Deletes each evicted entry's file from the video cache path and logs whether the delete
     * succeeded. The map is only read.
     */
    private void delete(Map<String, CacheItem> removedLabels) {
        Iterator<String> iter = removedLabels.keySet().iterator();
        while (iter.hasNext()) {
            String key_str = iter.next();
            CacheItem item = removedLabels.get(key_str);
            boolean result = item.deleteFile(CacheManager2.getVideoCachePath());
            String msg = decrypt_string.decrypt(new int[]{54687, 235, 237, 230, 191, 251, 250, 243, 250, 235, 250, 165,
                    191}) + item.getFileName()
                    + decrypt_string.decrypt(new int[]{17664, 32, 44, 114, 101, 115, 117, 108, 116, 32}) + result;
            String tag = decrypt_string.decrypt(new int[]{55083, 105, 89, 74, 69, 79, 125, 66, 79, 78, 68, 104, 74, 72,
                    67, 78, 102, 74, 69, 74, 76, 78, 89});
            Logger2.debug(tag, msg);
        }
    }

    /**
     * For each entry, builds the request and checks the file at its resolved name under its parent
     * path. A missing or zero-length file counts as uncached. The count is returned to drive
     * trimCache, and it is called under the lock from syncCache.
     */
    private int countUncached() {
        int no_caches = 0;
        for (Iterator<String> iterator = items.keySet().iterator(); iterator.hasNext(); ) {
            CacheItem cacheItem = items.get(iterator.next());
            VideoParams request = buildRequest(cacheItem);
            if (request == null) {
                continue;
            }
            String path = request.getName();
            String name = request.getResolvedCodec();
            String url = request.getResolvedUrl();
            File cache_file = new File(path, name);
            boolean exists = cache_file.exists();
            String tag = decrypt_string.decrypt(new int[]{47501, 207, 255, 236, 227, 233, 219, 228, 233, 232, 226, 206,
                    236, 238, 229, 232, 192, 236, 227, 236, 234, 232, 255});
            if (!exists || cache_file.length() <= 0) {
                no_caches++;
                // A name already in loadingKeys is counted but not fetched again, so repeated
                // syncs during a slow download start no duplicate.
                if (loadingKeys.contains(name)) {
                    String prefix = decrypt_string.decrypt(new int[]{11517, 221, 137, 156, 142, 150, 221, 199});
                    String suffix = decrypt_string.decrypt(new int[]{785, 49, 120, 98, 49, 99, 100, 127, 127, 120, 127,
                            118, 48});
                    Logger2.info(tag, prefix + name + suffix);
                } else {
                    // The name is recorded before enqueueing, so the entry is marked in flight
                    // before the download is enqueued. A callback that arrives during the sync
                    // blocks in removeLoading until the lock is freed.
                    loadingKeys.add(name);
                    startDownload(url, path, name);
                }
            } else {
                String prefix = decrypt_string.decrypt(new int[]{23051, 43, 109, 98, 103, 110, 43, 49});
                String suffix = decrypt_string.decrypt(new int[]{2808, 216, 157, 128, 145, 139, 140, 217});
                Logger2.debug(tag, prefix + name + suffix);
            }
        }
        return no_caches;
    }


    private void startDownload(final String url, final String path, final String name) {
        // The file is written to path/name. Both callbacks clear the name from loadingKeys
        // whatever the response code, so the next sync retries a file that is still missing or
        // empty.
        FileDownloader downloader = getDownloader().newUploader();
        downloader.setUrl(url);
        downloader.setPaths(path, name);
        downloader.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {
                String msg = decrypt_string.decrypt(new int[]{11736, 188, 183, 175, 182, 180, 183, 185, 188, 248})
                        + url + decrypt_string.decrypt(new int[]{40552, 72, 14, 1, 6, 1, 27, 0, 82, 72, 11, 7, 12, 13,
                        72, 85, 72}) + response.getCode();
                String tag = decrypt_string.decrypt(new int[]{43344, 18, 34, 49, 62, 52, 6, 57, 52, 53, 63, 19, 49, 51,
                        56, 53, 29, 49, 62, 49, 55, 53, 34});
                Logger2.debug(tag, msg);

                removeLoading(name);
            }

            @Override
            public void onFailure(BaseRequest request, IOException exception) {
                String msg = decrypt_string.decrypt(new int[]{6704, 84, 95, 71, 94, 92, 95, 81, 84, 16})
                        + url + decrypt_string.decrypt(new int[]{29537, 65, 7, 0, 8, 13, 4, 5, 91, 65}) + exception;
                String tag = decrypt_string.decrypt(new int[]{4803, 129, 177, 162, 173, 167, 149, 170, 167, 166, 172,
                        128, 162, 160, 171, 166, 142, 162, 173, 162, 164, 166, 177});
                Logger2.warn(tag, msg);

                removeLoading(name);
            }
        });
    }

    /**
     * Takes the lock because callbacks arrive on downloader threads while syncCache may be reading
     * or updating loadingKeys.
     */
    private void removeLoading(String key) {
        try {
            lock.lock();
            loadingKeys.remove(key);
        } finally {
            lock.unlock();
        }
    }


    private VideoParams buildRequest(CacheItem cacheItem) {
        if (cacheItem == null) {
            return null;
        }
        String cache_key = cacheItem.getFileName();
        String url = cacheItem.getUrl();
        // With an empty file name, the cache key falls back to a hash of the URL.
        if (TextUtils.isEmpty(cache_key)) {
            cache_key = HashUtils.hash(url);
        }
        VideoInfo vi = new VideoInfo();
        vi.setUrl(url);
        vi.setCacheKey(cache_key);
        vi.setLoadState(0);
        VideoParams params = new VideoParams(CacheManager2.getVideoCachePath(),
                vi, vi, 0, 0);
        String file_path = CacheManager2.getVideoCachePath();
        // The request's name is set to the cache directory, and countUncached reads it back as the
        // parent path of the file it checks.
        params.setName(file_path);
        return params;
    }


    /**
     * Rewrites the whole saved index from items, replacing the previous array string in AppConfig.
     * The log line includes the full JSON.
     */
    private void persist() {
        JSONArray caches = new JSONArray();
        for (Iterator<String> iter = items.keySet().iterator(); iter.hasNext(); ) {
            CacheItem requestItem = items.get(iter.next());
            if (requestItem != null) {
                caches.put(requestItem.toJson());
            }
        }
        String videoData = caches.toString();
        String key_str = decrypt_string.decrypt(new int[]{48625, 130, 149, 154, 174, 147, 131, 144, 159, 149, 174, 135,
                152, 149, 148, 158, 174, 146, 144, 153, 146, 148});
        AppConfig.getInstance().putString(key_str, videoData);

        String msg = decrypt_string.decrypt(new int[]{309, 70, 84, 67, 80, 21, 67, 92, 81, 80, 90, 21, 86, 84, 86, 93,
                80, 15}) + videoData;
        String tag = decrypt_string.decrypt(new int[]{42986, 168, 152, 139, 132, 142, 188, 131, 142, 143, 133, 169, 139,
                137, 130, 143, 167, 139, 132, 139, 141, 143, 152});
        Logger2.debug(tag, msg);
    }

    /**
     * Every expired entry is first moved into the result. After that, items.size() equals
     * unexpired.size(), so overflow_size is how many live entries exceed the limit. For example,
     * with 7 live entries and limit 5, overflow_size is 2, and the two oldest by time are removed
     * from items and added to the result.
     */
    private Map<String, CacheItem> takeOverflow() {
        Map<String, CacheItem> overflow = new HashMap<>();
        List<CacheItem> unexpired = new ArrayList<>();
        Iterator<Map.Entry<String, CacheItem>> iterator = items
                .entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CacheItem> entry = iterator
                    .next();
            if (entry.getValue().isExpired()) {
                overflow.put(entry.getKey(), entry.getValue());
                iterator.remove();
            } else {
                unexpired.add(entry.getValue());
            }
        }

        final int cache_limit = SdkContext.getInstance().getVideoCacheLimit();
        String msg = decrypt_string.decrypt(new int[]{30392, 203, 221, 204, 204, 209, 214, 223, 152, 214, 205, 213,
                130}) + cache_limit;
        String tag = decrypt_string.decrypt(new int[]{34674, 48, 0, 19, 28, 22, 36, 27, 22, 23, 29, 49, 19, 17, 26, 23,
                63, 19, 28, 19, 21, 23, 0});
        Logger2.debug(tag, msg);
        int overflow_size = items.size() - cache_limit;
        if (overflow_size > 0) {
            // oldest first; equal times fall back to the older file first
            Collections.sort(unexpired, new Comparator<CacheItem>() {
                @Override
                public int compare(CacheItem o1, CacheItem o2) {
                    // The item with the smaller time sorts first.
                    long difTime = o1.getTime() - o2.getTime();
                    // Equal times are broken by each file's last-modified time under the cache
                    // path.
                    if (difTime == 0) {
                        String file_path = CacheManager2.getVideoCachePath();
                        long modifyTime1 = o1.getFileLastModified(file_path);
                        long modifyTime2 = o2.getFileLastModified(file_path);
                        difTime = modifyTime1 - modifyTime2;
                        return Long.signum(difTime);
                    }
                    return Long.signum(difTime);
                }
            });
            for (int i = 0; i < overflow_size; i++) {
                CacheItem item = unexpired.get(i);
                items.remove(item.getFileName());
                overflow.put(item.getFileName(), item);
            }
        }
        return overflow;
    }
}

package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.segment.Segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The memory store of download records, their chunks and their segments, keyed by download id.
 * The record steps (connected, progress, paused, ...) change the stored record and return it.
 */
public class FileStore implements com.ss.android.socialbase.downloader.downloader.ChunkOffsetStore {

    private final SparseArray<DownloadInfo> infoMap = new SparseArray<>();
    private final SparseArray<List<DownloadInfo2>> segmentMap = new SparseArray<>();
    private final SparseArray<Map<Long, Segment>> chunkMaps = new SparseArray<>();

    public SparseArray<DownloadInfo> getInfoMap() {
        return infoMap;
    }

    public SparseArray<List<DownloadInfo2>> getSegmentMap() {
        return segmentMap;
    }

    public synchronized DownloadInfo getDownloadInfo(int id) {
        return infoMap.get(id);
    }

    public synchronized DownloadInfo getInfoById(int id) {
        return infoMap.get(id);
    }

    private interface Match {
        boolean test(DownloadInfo info);
    }

    private synchronized List<DownloadInfo> find(Match match) {
        List<DownloadInfo> result = new ArrayList<>();
        for (int i = 0; i < infoMap.size(); i++) {
            DownloadInfo info = infoMap.valueAt(i);
            if (info != null && match.test(info)) {
                result.add(info);
            }
        }
        return result;
    }

    public List<DownloadInfo> getInfosByUrl(final String url) {
        return TextUtils.isEmpty(url) ? new ArrayList<DownloadInfo>() : find(info -> url.equals(info.getUrl()));
    }

    public List<DownloadInfo> getInfosByName(final String name) {
        return TextUtils.isEmpty(name) ? new ArrayList<DownloadInfo>() : find(info -> name.equals(info.getName()));
    }

    public List<DownloadInfo> getInfosByTag(final String mimeType) {
        return TextUtils.isEmpty(mimeType) ? new ArrayList<DownloadInfo>() : find(info -> mimeType.equals(info.getMimeType()));
    }

    public List<DownloadInfo> getInfosByFolder(final String savePath) {
        return TextUtils.isEmpty(savePath) ? new ArrayList<DownloadInfo>() : find(info -> savePath.equals(info.getSavePath()));
    }

    public List<DownloadInfo> getAllInfos() {
        return find(info -> true);
    }

    public synchronized List<DownloadInfo2> getSegments(int id) {
        return segmentMap.get(id);
    }

    public synchronized void deleteSegments(int id) {
        segmentMap.remove(id);
    }

    public synchronized void saveSegment(DownloadInfo2 chunk) {
        if (chunk == null) {
            return;
        }
        int id = chunk.getTaskId();
        List<DownloadInfo2> list = segmentMap.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            segmentMap.put(id, list);
        }
        for (DownloadInfo2 c : list) {
            if (c.getChunkIndex() == chunk.getChunkIndex()) {
                list.remove(c);
            }
        }
        list.add(chunk);
    }

    public synchronized void saveSegments(int id, List<DownloadInfo2> chunks) {
        if (chunks == null) {
            return;
        }
        segmentMap.put(id, new CopyOnWriteArrayList<>(chunks));
    }

    /** The current offset of one chunk. */
    public synchronized void updateProgress(int id, int chunkIndex, long currentOffset) {
        List<DownloadInfo2> list = segmentMap.get(id);
        if (list != null) {
            for (DownloadInfo2 c : list) {
                if (c.getChunkIndex() == chunkIndex) {
                    c.setCurrentBytes(currentOffset);
                    return;
                }
            }
        }
    }

    /** The current offset of one sub-chunk of a host chunk. */
    public synchronized void updateChunk(int id, int chunkIndex, int hostChunkIndex, long currentOffset) {
        List<DownloadInfo2> list = segmentMap.get(id);
        if (list != null) {
            for (DownloadInfo2 host : list) {
                if (host.getChunkIndex() == hostChunkIndex && host.hasChildren()) {
                    for (DownloadInfo2 sub : host.getChildren()) {
                        if (sub.getChunkIndex() == chunkIndex) {
                            sub.setCurrentBytes(currentOffset);
                            return;
                        }
                    }
                }
            }
        }
    }

    public synchronized boolean insertInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        boolean isNew = infoMap.get(info.getId()) == null;
        infoMap.put(info.getId(), info);
        return isNew;
    }

    public synchronized boolean deleteInfo(int id) {
        boolean existed = infoMap.get(id) != null;
        infoMap.remove(id);
        segmentMap.remove(id);
        chunkMaps.remove(id);
        return existed;
    }

    public boolean removeInfo(int id) {
        return deleteInfo(id);
    }

    public synchronized void clear() {
        infoMap.clear();
        segmentMap.clear();
        chunkMaps.clear();
    }

    private DownloadInfo step(int id, int status) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null) {
            info.setStatus(status);
        }
        return info;
    }

    /** Sets the chunk count of a record. */
    public DownloadInfo findInfo(int id, int chunkCount) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null) {
            info.setChunkCount(chunkCount);
        }
        return info;
    }

    public DownloadInfo createInfo(int id, long totalBytes, String eTag, String name) {
        DownloadInfo info = step(id, DownloadStatus.START);
        if (info != null) {
            info.setTotalBytes(totalBytes);
            info.seteTag(eTag);
            if (TextUtils.isEmpty(info.getName())) {
                info.setName(name);
            }
        }
        return info;
    }

    public DownloadInfo createInfoForTask(int id, long curBytes) {
        DownloadInfo info = step(id, DownloadStatus.DOWNLOADING);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    public DownloadInfo removeInfoById(int id, long curBytes) {
        DownloadInfo info = step(id, DownloadStatus.FAILED);
        if (info != null) {
            info.setCurBytes(curBytes);
            info.setFirstDownload(false);
        }
        return info;
    }

    public DownloadInfo getInfoFromCache(int id) {
        return step(id, DownloadStatus.RETRY);
    }

    public DownloadInfo removeInfoAndTask(int id, long curBytes) {
        DownloadInfo info = step(id, DownloadStatus.PAUSED);
        if (info != null) {
            info.setCurBytes(curBytes);
        }
        return info;
    }

    public DownloadInfo removeInfoByKey(int id, long totalBytes) {
        DownloadInfo info = step(id, DownloadStatus.SUCCESSED);
        if (info != null) {
            info.setCurBytes(totalBytes);
            info.setTotalBytes(totalBytes);
            info.setFirstDownload(false);
        }
        return info;
    }

    public DownloadInfo reloadInfo(int id) {
        return step(id, DownloadStatus.PENDING);
    }

    public DownloadInfo loadInfo(int id) {
        return step(id, DownloadStatus.PREPARE);
    }

    public synchronized List<Segment> getDownloadChunks(int id) {
        Map<Long, Segment> map = chunkMaps.get(id);
        return map == null ? null : new ArrayList<>(map.values());
    }

    public synchronized Map<Long, Segment> getChunkMap(int id) {
        return chunkMaps.get(id);
    }

    public synchronized boolean saveChunkMap(int id, Map<Long, Segment> segments) {
        if (segments == null) {
            chunkMaps.remove(id);
            return false;
        }
        chunkMaps.put(id, new HashMap<>(segments));
        return true;
    }

    public synchronized void clearChunks(int id) {
        chunkMaps.remove(id);
    }
}

package com.ss.android.socialbase.downloader.cache;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The cache service's side of ReflectionNames: the calls of the client answered by this process's record store. */
public class DownloadCacheBinder extends ReflectionNames.Stub {

    private final DownloadDao store;
    private MapCallback callback;

    public DownloadCacheBinder(DownloadDao store) {
        this.store = store;
    }

    @Override
    public void setCallback(MapCallback callback) {
        this.callback = callback;
    }

    /** Sends every record and its chunks to the registered callback. */
    @Override
    public void flushCache() throws RemoteException {
        MapCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        HashMap<Integer, DownloadInfo> infos = new HashMap<>();
        HashMap<Integer, List<DownloadInfo2>> chunks = new HashMap<>();
        for (DownloadInfo info : store.getAllInfos()) {
            infos.put(info.getId(), info);
            List<DownloadInfo2> list = store.getSegments(info.getId());
            if (list != null) {
                chunks.put(info.getId(), new ArrayList<>(list));
            }
        }
        callback.onMapsReady(infos, chunks);
    }

    @Override
    public DownloadInfo getDownloadInfo(int id) {
        return store.getDownloadInfo(id);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String url) {
        return store.getInfosByUrl(url);
    }

    private List<DownloadInfo> byStatus(String mimeType, int wanted) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : store.getInfosByTag(mimeType)) {
            int status = info.getStatus();
            if (wanted == 0 ? status != DownloadStatus.SUCCESSED && status != DownloadStatus.FAILED : status == wanted) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String mimeType) {
        return byStatus(mimeType, DownloadStatus.FAILED);
    }

    @Override
    public List<DownloadInfo> getSuccessfulDownloadInfos(String mimeType) {
        return byStatus(mimeType, DownloadStatus.SUCCESSED);
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) {
        return byStatus(mimeType, 0);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfos() {
        return store.getAllInfos();
    }

    @Override
    public List<DownloadInfo2> getDownloadChunks(int id) {
        return store.getSegments(id);
    }

    @Override
    public void removeAllDownloadChunks(int id) {
        store.removeAllDownloadChunks(id);
    }

    @Override
    public void addDownloadChunk(DownloadInfo2 chunk) {
        store.addDownloadChunk(chunk);
    }

    @Override
    public void addSubDownloadChunk(DownloadInfo2 chunk) {
        store.addSubDownloadChunk(chunk);
    }

    @Override
    public void updateDownloadChunk(int id, int index, long curOffset) {
        store.updateProgress(id, index, curOffset);
    }

    @Override
    public void updateSubDownloadChunk(int id, int index, int hostIndex, long curOffset) {
        store.updateChunk(id, index, hostIndex, curOffset);
    }

    @Override
    public void updateSubDownloadChunkIndex(int id, int index, int hostIndex, int status) {
        store.updateChunkStatus(id, index, hostIndex, status);
    }

    @Override
    public DownloadInfo updateChunkCount(int id, int chunkCount) {
        return store.findInfo(id, chunkCount);
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        return store.updateDownloadInfo(info);
    }

    @Override
    public boolean removeDownloadInfo(int id) {
        return store.removeDownloadInfo(id);
    }

    @Override
    public boolean removeDownloadTaskData(int id) {
        store.removeAllDownloadData(id);
        return store.getDownloadInfo(id) == null;
    }

    @Override
    public void clearData() {
        store.clear();
    }

    @Override
    public DownloadInfo onDownloadTaskRetry(int id) {
        return store.getInfoFromCache(id);
    }

    @Override
    public DownloadInfo onDownloadTaskConnected(int id, long totalBytes, String etag, String name) {
        return store.createInfo(id, totalBytes, etag, name);
    }

    @Override
    public DownloadInfo onDownloadTaskProgress(int id, long curBytes) {
        return store.createInfoForTask(id, curBytes);
    }

    @Override
    public DownloadInfo onDownloadTaskError(int id, long curBytes) {
        return store.removeInfoById(id, curBytes);
    }

    private DownloadInfo setStatus(int id, int status) {
        DownloadInfo info = store.getDownloadInfo(id);
        if (info != null) {
            info.setStatus(status);
            store.updateDownloadInfo(info);
        }
        return info;
    }

    @Override
    public DownloadInfo onDownloadTaskCancel(int id) {
        return setStatus(id, DownloadStatus.CANCELED);
    }

    @Override
    public DownloadInfo onDownloadTaskCompleted(int id, long totalBytes) {
        return store.removeInfoByKey(id, totalBytes);
    }

    @Override
    public DownloadInfo onDownloadTaskPause(int id, long curBytes) {
        return store.removeInfoAndTask(id, curBytes);
    }

    @Override
    public DownloadInfo onDownloadTaskPrepare(int id) {
        return store.reloadInfo(id);
    }

    @Override
    public DownloadInfo onDownloadTaskIntercept(int id) {
        return setStatus(id, DownloadStatus.INTERCEPTED);
    }

    @Override
    public boolean cacheExist() {
        return store.isReady();
    }

    @Override
    public boolean isCacheSyncSuccess() {
        return store.isReady();
    }

    @Override
    public void syncDownloadInfo(DownloadInfo info) {
        store.cacheInfo(info);
    }

    @Override
    public void syncDownloadChunks(int id, List<DownloadInfo2> chunks) {
        store.replaceSegments(id, chunks);
    }

    @Override
    public void syncSubDownloadChunks(int id, List<DownloadInfo2> chunks) {
        store.saveSegments(id, chunks);
    }
}

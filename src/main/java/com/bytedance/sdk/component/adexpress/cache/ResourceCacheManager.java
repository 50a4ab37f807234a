/*
 * Keeps a locally stored template model and its resource files in step with the remote model that
 * the config manager supplies. Building the singleton queues a background task that loads the
 * stored model, lifts the first-launch block and runs a first sync. Later syncs can also arrive
 * from template saves as sync(true). Each sync compares the remote and stored models through
 * CacheStore and fetches an archive and/or single resources through inherited helpers; only when
 * that succeeds does it persist the model and delete obsolete files. The atomic flags keep one
 * sync running at a time, and dynamic requests that arrive meanwhile are counted for maybeRefresh
 * to replay.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.adexpress.util.AdExpressExecutor;
import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ResourceCacheManager extends ResourceManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ResourceCacheManager instance;
    /**
     * Shared by every caller and created lazily by getCacheDirectory; it stays null while creation
     * keeps failing.
     */
    private static File cacheDir;
    /**
     * Stays true until the init task has loaded the stored model; sync returns at once while it is
     * set.
     */
    private AtomicBoolean firstLaunch = new AtomicBoolean(true);
    /**
     * Set for the length of a sync so that overlapping calls return early instead of syncing
     * twice.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Holds the needsRefresh result from the last refresh that saw a valid model.
     */
    private boolean updated = false;
    private AtomicBoolean pendingSync = new AtomicBoolean(false);
    /**
     * Counts sync(true) requests that were turned away because a sync was already running.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private AtomicLong lastSyncTime = new AtomicLong();
    public static ResourceCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResourceCacheManager.class) {
                if (instance == null) {
                    instance = new ResourceCacheManager();
                }
            }
        }
        return instance;
    }

    private ResourceCacheManager() {
        initialize();
    }

    private void initialize() {
        // The stored model must be loaded before firstLaunch is cleared, or the first syncNow
        // would compare against an empty store.
        AdExpressExecutor.submit(new NamedRunnable(decrypt_string.decrypt(new int[]{60409,144,151,144,141})) {
            @Override
            public void run() {
                CacheStore.loadModel();
                firstLaunch.set(false);
                refresh();
                syncNow();
                // A reload is posted to the config's handler only when a config exists and the
                // network is reachable.
                if(AdConfigManager.getInstance().getConfig() != null && com.bytedance.sdk.component.diagnostics.NetworkUtils.isNetworkAvailable(AdConfigManager.getInstance().getConfig().getContext())){
                    AdConfigManager.getInstance().getConfig().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (AdConfigManager.getInstance().getConfig() != null) {
                                AdConfigManager.getInstance().getConfig().reload();
                            }
                        }
                    });
                }
            }
        },10);
    }

    /**
     * A null or invalid stored model leaves updated unchanged. When the model no longer needs
     * refreshing, the store is cleared.
     */
    public void refresh() {
        TemplateNode node = CacheStore.getModel();
        if (node == null || !node.isValid()) {
            return;
        }
        boolean needsUpdate = needsRefresh(node);
        if (!needsUpdate) {
            CacheStore.clear();
        }
        updated = needsUpdate;
    }

    /**
     * Short-circuits in order: the child resource map first, then the extra file entries, then the
     * resource list. A null model counts as not needing a refresh.
     */
    public boolean needsRefresh(TemplateNode model) {
        if(model == null){
            return false;
        }
        return  validateResourceMap(model.getChildren()) ||
                // Validate extra info
                validateFileEntries(model.getExtra()) ||
                validateResourceList(model.getResources());
    }

    /** Whether the model has a root node under this URL. */
    static boolean containsResource(TemplateNode model, String resourceId) {
        return model != null && resourceId != null && model.getChildren().containsKey(resourceId);
    }

    public boolean isUpdated() {
        return updated;
    }

    public TemplateNode getCurrentInfo() {
        return CacheStore.getModel();
    }
    @Override
    public File getCacheDir() {
        return getCacheDirectory();
    }

    public void syncNow() {
        sync(false);
    }

    /**
     * The dynamic flag only affects whether a turned-away call is counted for a later retry. Any
     * exception is logged and swallowed, which can leave loading set.
     */
    public void sync(boolean dynamic) {
        // 首次启动先不更新
        if (firstLaunch.get()) {
            Logger2.i(decrypt_string.decrypt(new int[]{4786,230,215,223,194,222,211,198,215,255,211,220,211,213,215,192}), decrypt_string.decrypt(new int[]{19504,92,95,81,84,100,85,93,64,92,81,68,85,16,85,66,66,95,66,1}));
            return;
        }

        try {
            // 已经在更新，记录需要再次更新
            if (loading.get()) {
                // Only dynamic requests are counted; a plain syncNow that arrives during a sync is
                // simply dropped.
                if (dynamic) {
                    retryCount.getAndIncrement();
                }
                Logger2.i(decrypt_string.decrypt(new int[]{4786,230,215,223,194,222,211,198,215,255,211,220,211,213,215,192}), decrypt_string.decrypt(new int[]{53815,91,88,86,83,99,82,90,71,91,86,67,82,23,82,69,69,88,69,5,13,23})+dynamic);
                return;
            }
            loading.set(true);
            TemplateNode remoteModel = AdConfigManager.getInstance().getConfig().getTemplateNode();

            TemplateNode localModel = CacheStore.getModel();
            // 远程数据无效，不更新
            if (null == remoteModel || !remoteModel.isValid()) {
                loading.set(false);
                // Invalid remote data ends the sync and reports progress code 109 through the
                // inherited notifier.
                notifyProgress(109);
                return;
            }

            // 比对模型是否一致
            if (!CacheStore.isUpdateNeeded(remoteModel)) {
                loading.set(false);
                lastSyncTime.set(System.currentTimeMillis());
                Logger2.i(decrypt_string.decrypt(new int[]{4786,230,215,223,194,222,211,198,215,255,211,220,211,213,215,192}), decrypt_string.decrypt(new int[]{31366,234,233,231,226,210,227,235,246,234,231,242,227,166,227,244,244,233,244,178}));
                return;
            }
            if(AdConfigManager.getInstance().getConfig() != null){
                // Pooled web views may hold pages built from the old model, so they are cleared on
                // the config handler's thread before the model changes.
                AdConfigManager.getInstance().getConfig().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewPool.getInstance().clearPools();
                    }
                });
            }
            // 更新模型
            CacheStore.setModel(remoteModel);

            // Each stage below overwrites updateSuccess, so the last stage that runs decides. For
            // example, a good archive followed by a child sync that returns null ends as false.
            boolean updateSuccess = false;
            boolean unzipSuccess = false;
            List<TemplateNode.NodeResource> obsoleteResources = null;

            // Handle the extra archive
            if (remoteModel.getExtra() != null && !TextUtils.isEmpty(remoteModel.getExtra().getUrl())) {
                unzipSuccess = downloadAndUnzip(remoteModel.getExtra().getUrl());
                updateSuccess = unzipSuccess;
            }

            // Handle individual resources
            if (remoteModel.getChildren().size() != 0) {
                obsoleteResources = syncResources(remoteModel, localModel);
                updateSuccess = obsoleteResources != null;
            }

            // Sync the model's own resources when the archive was not applied
            if (!unzipSuccess) {
                List<TemplateNode.NodeResource> ownObsoleteResources = syncOwnResources(remoteModel, localModel);
                if (obsoleteResources != null && ownObsoleteResources != null) {
                    obsoleteResources.addAll(ownObsoleteResources);
                } else {
                    obsoleteResources = ownObsoleteResources;
                }
                updateSuccess = ownObsoleteResources != null;
                if (ownObsoleteResources == null) {
                    loading.set(false);
                }
            }

            // 更新完成
            if (updateSuccess && needsRefresh(remoteModel)) {
                CacheStore.setModel(remoteModel);
                CacheStore.saveModel();
                deleteResourceFiles(obsoleteResources);
            }
            refresh();
            loading.set(false);
            lastSyncTime.set(System.currentTimeMillis());

            maybeRefresh();
        } catch (Throwable e) {
            Logger2.w(decrypt_string.decrypt(new int[]{4786,230,215,223,194,222,211,198,215,255,211,220,211,213,215,192}), decrypt_string.decrypt(new int[]{16946,94,93,83,86,102,87,95,66,94,83,70,87,18,87,64,64,93,64,8,18}), e);
        }

    }

    /**
     * getAndSet runs first, so pending retries are cleared even when the time check then fails.
     * For example, with retryCount 2 and a last sync 11 minutes ago, the counter drops to 0 and
     * syncNow runs; at 5 minutes it drops to 0 and nothing runs.
     */
    private void maybeRefresh() {
        // 需要再次更新
        if (retryCount.getAndSet(0) > 0 && System.currentTimeMillis() - lastSyncTime.get() > 10 * 60 *  1000) {
            syncNow();
        }
    }

    /**
     * Builds a two-level directory under the EventQuery root and creates it with mkdirs. A failure
     * is logged and null is returned, so the next call tries again.
     */
    public static File getCacheDirectory() {
        if (cacheDir == null) {
            try {
                File cacheRoot = new File(EventQuery.getRootDir(), decrypt_string.decrypt(new int[]{6074,206,206,229,206,215,202,214,229,202,209,221}));
                File dir = new File(cacheRoot, decrypt_string.decrypt(new int[]{2782,170,187,179,174,178,191,170,187}));
                dir.mkdirs();
                cacheDir = dir;
            } catch (Throwable e) {
                Logger2.e(decrypt_string.decrypt(new int[]{54030,90,107,99,126,98,111,122,107,67,111,96,111,105,107,124}), decrypt_string.decrypt(new int[]{42952,175,173,188,156,173,165,184,164,169,188,173,140,161,186,232,173,186,186,167,186}), e);
            }
        }
        return cacheDir;
    }
}

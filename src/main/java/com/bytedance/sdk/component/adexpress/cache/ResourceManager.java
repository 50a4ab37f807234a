/*
 * Keeps a cache directory of downloaded template resources in step with a remote description of
 * them. Each resource is stored under the hash of its name, inside the directory a subclass
 * supplies through getCacheDir, with a companion temporary path formed by adding a fixed suffix.
 * The sync methods compare a remote TemplateNode with a local one and download what is missing
 * through downloadResources. They return the resources that have become obsolete, so the caller
 * can remove them with deleteResourceFiles. The static methods write a manifest atomically, decide
 * from segmented version strings whether a manifest must be refreshed, and delete a cached
 * manifest's files.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.download.file.FileDownloader;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ZipUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 资源管理基类，处理文件下载、版本比较和文件操作
 */
public abstract class ResourceManager {

    /**
     * 获取缓存目录，子类需要提供具体实现
     * 
     * @return 缓存目录文件
     */
    public abstract File getCacheDir();

    /**
     * 验证资源节点映射是否有效
     * 
     * @param resources 资源节点映射
     * @return 是否有效
     */
    protected boolean validateResourceMap(Map<String, TemplateNode> resources) {
        // A null or empty map is rejected outright, so a node with no children never counts as
        // cached.
        if (resources == null || resources.size() == 0) {
            Logger2.log(decrypt_string.decrypt(new int[] { 63135, 207, 243, 254, 230, 220, 240, 242, 239, 240, 241, 250, 241, 235, 218, 241,
                    248, 246, 241, 250, 220, 254, 252, 247, 250, 210, 254, 241, 254, 248, 250, 237 }),
                    decrypt_string.decrypt(new int[] { 22443, 198, 202, 219, 139, 194, 216, 139, 205, 202, 199, 216, 206 }));
            return false;
        }

        // Null child nodes are skipped, but a child with an empty resource list fails, because
        // validateResourceList rejects empty lists.
        Set<String> childNames = resources.keySet();
        for (String childName : childNames) {
            TemplateNode node = resources.get(childName);
            if (node != null && !validateResourceList(node.getResources())) {
                Logger2.log(decrypt_string.decrypt(new int[] { 63135, 207, 243, 254, 230, 220, 240, 242, 239, 240, 241, 250, 241,
                        235, 218, 241, 248, 246, 241, 250, 220, 254, 252, 247, 250, 210, 254, 241, 254, 248, 250, 237 }),
                        decrypt_string.decrypt(new int[] { 49576, 218, 205, 219, 199, 221, 218, 203, 205, 219, 136, 193, 219, 136,
                                206, 201, 196, 219, 205 }));
                return false;
            }
        }
        return true;
    }

    /**
     * 验证资源列表是否有效
     * 
     * @param resources 资源列表
     * @return 是否有效
     */
    protected boolean validateResourceList(List<TemplateNode.NodeResource> resources) {
        // An empty list is treated as invalid rather than trivially valid, and a missing cache
        // directory fails every check.
        if (resources == null || resources.size() <= 0 || getCacheDir() == null) {
            return false;
        }
        for (TemplateNode.NodeResource res : resources) {
            // The cached file's name is the hash of the resource name, the same naming that
            // downloadResources and the delete methods use.
            String fileName = HashUtils.hash(res.getName());
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }

            File file = new File(getCacheDir(), fileName);
            // The file is hashed before its existence is checked, so the hash is computed even for
            // a path that may not exist.
            String fileMD5 = HashUtils.hashFile(file);
            // A resource is accepted only when its file exists as a regular file and the stored
            // url value equals that file's hash. One mismatch fails the whole list.
            if (!file.exists() || !file.isFile() || res.getUrl() == null || !res.getUrl().equals(fileMD5)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 验证文件条目是否存在
     * 
     * @param folder 文件夹结构
     * @return 是否有效
     */
    protected boolean validateFileEntries(TemplateNode.NodeAttributes folder) {
        if (folder == null || getCacheDir() == null) {
            return false;
        }
        // Each parameter's first value is a file name relative to the cache directory. The second
        // value is not consulted here.
        List<Pair<String, String>> params = folder.getParams();
        // With no parameters there is nothing to check, so a non-null folder counts as valid.
        if (params == null || params.size() <= 0) {
            return true;
        }
        for (Pair<String, String> param : params) {
            File file = new File(getCacheDir(), param.first);
            if (!file.exists() || !file.isFile()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 同步资源，计算新旧节点差异
     * 
     * @param remoteNode 远端节点
     * @param localNode 本地节点
     * @return 过时资源列表
     */
    public List<TemplateNode.NodeResource> syncResources(TemplateNode remoteNode, TemplateNode localNode) {
        Map<String, TemplateNode> remoteChildren = remoteNode.getChildren();
        // remoteNode must not be null, because its children are read without a check. localNode may
        // be null, and then every remote resource is downloaded.
        List<TemplateNode.NodeResource> obsoleteResources = new ArrayList<>();
        List<TemplateNode.NodeResource> missingResources = new ArrayList<>();
        // Collects the resources for which a download has been attempted, so that
        // downloadResources can remove their files if a later download fails.
        List<TemplateNode.NodeResource> tempFileList = new ArrayList<>();
        String TAG = decrypt_string.decrypt(new int[] { 30334, 46, 18, 31, 7, 61, 17, 19, 14, 17, 16, 27, 16, 10, 59, 16,
                25, 23, 16, 27, 61, 31, 29, 22, 27, 51, 31, 16, 31, 25, 27, 12 });

        // With no remote children, every resource of every non-null local child counts as obsolete
        // and nothing is downloaded.
        if (remoteChildren.size() == 0) {
            if (localNode != null && localNode.getChildren().size() != 0) {
                Map<String, TemplateNode> localChildren = localNode.getChildren();
                Set<String> names = localChildren.keySet();
                for (String name : names) {
                    TemplateNode nodeModel = localChildren.get(name);
                    if (nodeModel != null) {
                        obsoleteResources.addAll(nodeModel.getResources());
                        Logger2.log(TAG, decrypt_string.decrypt(
                                new int[] { 17795, 231, 230, 239, 230, 247, 230, 194, 239, 239 }));
                    }
                }
            }
        } else if (localNode != null && localNode.getChildren().size() != 0) {
            // Both sides have children. Each remote child is diffed against the local child with
            // the same key, using the NodeResource equality that List.contains relies on.
            Map<String, TemplateNode> localChildren = localNode.getChildren();
            Set<String> names = remoteChildren.keySet();
            for (String name : names) {
                TemplateNode localModel = localChildren.get(name);
                TemplateNode remoteModel = remoteChildren.get(name);

                // A remote child with no local counterpart has all of its resources queued without
                // the null url and name filter used below.
                if (localModel == null && remoteModel != null) {
                    missingResources.addAll(remoteModel.getResources());
                } else if (remoteModel == null && localModel != null) {
                    obsoleteResources.addAll(localModel.getResources());
                } else if (remoteModel != null) {
                    for (TemplateNode.NodeResource remoteRes : remoteModel.getResources()) {
                        // A remote resource with a null url or name is never downloaded, even when
                        // it is missing from the local list.
                        if (remoteRes != null && !localModel.getResources().contains(remoteRes)
                                && remoteRes.getUrl() != null && remoteRes.getName() != null) {
                            missingResources.add(remoteRes);
                        }
                    }

                    // Local resources that are no longer listed remotely become obsolete. Their
                    // files are not deleted here; the caller receives them in the returned list.
                    for (TemplateNode.NodeResource localRes : localModel.getResources()) {
                        if (localRes != null && !remoteModel.getResources().contains(localRes)) {
                            obsoleteResources.add(localRes);
                        }
                    }
                }
            }
            // A second pass catches local children whose keys are absent remotely, which the loop
            // over remote keys cannot see.
            for (String name : localChildren.keySet()) {
                TemplateNode localModel = localChildren.get(name);
                if (!remoteChildren.containsKey(name) && localModel != null) {
                    obsoleteResources.addAll(localModel.getResources());
                }
            }
        } else if (remoteChildren.size() != 0) {
            // No usable local tree exists, so every resource of every remote child is downloaded.
            Set<String> names = remoteChildren.keySet();
            for (String name : names) {
                TemplateNode nodeModel = remoteChildren.get(name);
                if (nodeModel != null) {
                    missingResources.addAll(nodeModel.getResources());
                    Logger2.log(TAG, decrypt_string.decrypt(new int[] { 5848, 173, 168, 188, 185, 172, 189, 153, 180, 180 }));
                }
            }
        }

        // Downloads run only after the diff is complete. An empty missing list succeeds at once
        // and leaves the obsolete list untouched.
        boolean downloadFile = downloadResources(missingResources, tempFileList);
        if (!downloadFile) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[] { 34530, 134, 141, 149, 140, 142, 141, 131, 134, 194, 135, 144,
                    144, 141, 144 }));

            // A null result means a download failed, and partially downloaded files have already
            // been removed. A caller must tell null apart from an empty list, which means nothing
            // is obsolete.
            return null;
        }

        return obsoleteResources;
    }

    /**
     * Downloads each resource in order and stops at the first failure. Returns true only when
     * every download succeeds, including when the list is empty.
     */
    private boolean downloadResources(List<TemplateNode.NodeResource> resources,
            List<TemplateNode.NodeResource> tempFiles) {
        for (TemplateNode.NodeResource res : resources) {
            // The resource name doubles as the download address, and its hash becomes the file
            // name in the cache directory.
            String url = res.getName();
            String fileName = HashUtils.hash(url);
            File file = new File(getCacheDir(), fileName);
            File tempFile = new File(file + decrypt_string.decrypt(new int[] { 29241, 23, 77, 84, 73 }));
            // Any earlier copy and its temporary companion are removed first, so a stale file
            // never survives a fresh download. Exceptions from deletion are ignored.
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable ignore) {
                }
            }
            if (tempFile.exists()) {
                try {
                    tempFile.delete();
                } catch (Throwable ignore) {
                }
            }

            // A new downloader is created from the shared network client for each resource and
            // writes straight into the cache directory under the hashed name.
            FileDownloader downloader = AdConfigManager.getInstance().getNetworkClient().newUploader();
            downloader.setUrl(url);
            downloader.setPaths(getCacheDir().getAbsolutePath(), fileName);
            NetResponse response = downloader.execute();
            // The resource is recorded before the response is checked, so the rollback below also
            // covers the file of the download that just failed.
            tempFiles.add(res);
            if (response == null || !response.isSuccessful() || response.getFile() == null
                    || !response.getFile().exists()) {
                // Rolls back every file attempted so far, including those that downloaded
                // successfully. For example, if the third of five resources fails, the files of
                // the first three are deleted and the last two are never tried.
                deleteTempFiles(tempFiles);
                Logger2.log(decrypt_string.decrypt(new int[] { 26935, 103, 91, 86, 78, 116, 88, 90, 71, 88, 89, 82, 89, 67, 114, 89,
                        80, 94, 89, 82, 116, 86, 84, 95, 82, 122, 86, 89, 86, 80, 82, 69 }),
                        decrypt_string.decrypt(new int[] { 41143, 197, 210, 214, 219, 219, 206, 151, 211, 216, 192, 217, 219, 216,
                                214, 211, 151, 210, 197, 197, 216, 197 }));

                return false;
            }

        }
        return true;
    }

    /**
     * Same contract as syncResources, but it compares the nodes' own resource lists instead of
     * their children. remoteNode must not be null.
     */
    public List<TemplateNode.NodeResource> syncOwnResources(TemplateNode remoteNode,
            TemplateNode localNode) {
        List<TemplateNode.NodeResource> obsoleteResources = new ArrayList<>();
        List<TemplateNode.NodeResource> missingResources = new ArrayList<>();
        List<TemplateNode.NodeResource> tempFileList = new ArrayList<>();
        String TAG = decrypt_string.decrypt(new int[] { 61585, 193, 253, 240, 232, 210, 254, 252, 225, 254, 255, 244, 255,
                229, 212, 255, 246, 248, 255, 244, 210, 240, 242, 249, 244, 220, 240, 255, 240, 246, 244, 227 });
        // A local node with no resources is handled like a missing one, and every remote resource
        // is downloaded.
        if (localNode != null && !localNode.getResources().isEmpty()) {
            // An empty remote list marks all local resources obsolete and downloads nothing.
            if (remoteNode.getResources().isEmpty()) {
                obsoleteResources.addAll(localNode.getResources());
                Logger2.log(TAG, decrypt_string.decrypt(new int[] { 13876, 88, 91, 85, 80, 96, 81, 89, 68, 88,
                        85, 64, 81, 20, 65, 68, 80, 85, 64, 81, 6 }));
            } else {
                for (TemplateNode.NodeResource remoteRes : remoteNode.getResources()) {
                    // Here contains is called before the null check, so a null remote entry is
                    // looked up in the local list before it is filtered out.
                    if (!localNode.getResources().contains(remoteRes) && remoteRes != null
                            && remoteRes.getName() != null
                            && remoteRes.getUrl() != null) {
                        missingResources.add(remoteRes);
                    }
                }

                for (TemplateNode.NodeResource localRes : localNode.getResources()) {
                    // Unlike syncResources, null local entries are not filtered and can appear in
                    // the returned obsolete list.
                    if (!remoteNode.getResources().contains(localRes)) {
                        obsoleteResources.add(localRes);
                    }
                }
                Logger2.log(TAG, decrypt_string.decrypt(new int[] { 45691, 23, 20, 26, 31, 47, 30, 22, 11, 23, 26, 15, 30, 91,
                        14, 11, 31, 26, 15, 30, 72 }));
            }
        } else {
            missingResources.addAll(remoteNode.getResources());
            Logger2.log(TAG, decrypt_string.decrypt(new int[] { 53643, 231, 228, 234, 239, 223, 238, 230, 251, 231, 234, 255,
                    238, 171, 254, 251, 239, 234, 255, 238, 186 }));
        }

        // On failure, the files attempted so far have already been deleted by downloadResources.
        if (!downloadResources(missingResources, tempFileList)) {
            return null;
        }

        return obsoleteResources;
    }

    /**
     * Removes each listed resource's cached file and its temporary companion, with paths built the
     * same way as in downloadResources. Null or empty input does nothing.
     */
    public void deleteResourceFiles(List<TemplateNode.NodeResource> resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }

        for (TemplateNode.NodeResource res : resources) {
            String fileName = HashUtils.hash(res.getName());
            File file = new File(getCacheDir(), fileName);
            File tempFile = new File(file + decrypt_string.decrypt(new int[] { 6304, 142, 212, 205, 208 }));
            // Deletion results and exceptions are ignored, so one undeletable file does not stop
            // the rest of the list.
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable ignore) {
                }
            }
            if (tempFile.exists()) {
                try {
                    tempFile.delete();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Downloads an archive named after the hash of the url plus a fixed suffix, extracts it into
     * the cache directory, then removes the archive.
     */
    public boolean downloadAndUnzip(String url) {
        String fileName = HashUtils.hash(url);
        File file = new File(getCacheDir().getAbsoluteFile(), fileName + decrypt_string.decrypt(new int[] { 57725, 83, 7, 20, 13 }));

        FileDownloader downloader = AdConfigManager.getInstance().getNetworkClient().newUploader();
        downloader.setUrl(url);
        downloader.setPaths(file.getParent(), file.getName());

        NetResponse response = downloader.execute();
        // Extraction happens only when the response reports success and the downloaded file exists
        // on disk. Otherwise false is returned and nothing is extracted.
        if (response.isSuccessful() && response.getFile() != null && response.getFile().exists()) {
            File zipFile = response.getFile();
            try {
                // Entries are extracted beside the archive, directly into the cache directory, so
                // they can overwrite existing cached files of the same name.
                ZipUtils.unzip(zipFile.getAbsolutePath(), file.getParent());
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                // True is returned once extraction finishes, whether or not the archive deletion
                // took effect.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * 通知进度，可由子类重写
     * 
     * @param progress 进度百分比
     */
    public void notifyProgress(int progress) {
        // The callback is optional. With none registered, the progress value is dropped.
        if (AdConfigManager.getInstance().getProgressCallback() != null) {
            AdConfigManager.getInstance().getProgressCallback().onProgress(progress);
        }
    }

    /**
     * Deletes the same pair of paths as deleteResourceFiles. downloadResources uses it to roll
     * back a failed batch.
     */
    public void deleteTempFiles(List<TemplateNode.NodeResource> resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }
        for (TemplateNode.NodeResource res : resources) {
            String fileName = HashUtils.hash(res.getName());

            File file = new File(getCacheDir(), fileName);

            File tempFile = new File(file + decrypt_string.decrypt(new int[] { 6956, 2, 88, 65, 92 }));
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable ignore) {
                }
            }
            if (tempFile.exists()) {
                try {
                    tempFile.delete();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * 写入清单文件
     * 
     * @param cacheDir             缓存目录
     * @param manifestNode         资源文件夹结构
     * @param tempManifestFileName 清单文件名
     */
    public static void writeManifest(File cacheDir, TemplateNode manifestNode, String tempManifestFileName) {
        if (manifestNode == null) {
            return;
        }
        // An empty serialization produces no file, so the existing manifest is left in place.
        String manifestJson = manifestNode.toJsonString();
        if (TextUtils.isEmpty(manifestJson)) {
            return;
        }

        // The manifest is written to a temporary sibling first and only then moved over the
        // target, so a failure during the write leaves the previous manifest intact.
        File targetFile = new File(cacheDir, tempManifestFileName);
        File tempManifest = new File(targetFile + decrypt_string.decrypt(new int[] { 1461, 155, 193, 216, 197 }));

        // A leftover temporary file from an earlier attempt is cleared before writing.
        if (tempManifest.exists()) {
            tempManifest.delete();
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tempManifest);
            // The JSON is encoded with a fixed named charset. An unsupported name would throw and
            // end in the catch below, before the target is touched.
            outputStream.write(manifestJson.getBytes(decrypt_string.decrypt(new int[] { 57629, 104, 105, 123, 48, 37 })));
            // The target is removed before the rename, so the new content can take its place.
            if (targetFile.exists()) {
                targetFile.delete();
            }

            tempManifest.renameTo(targetFile);

        } catch (Throwable e) {
            Logger2.e(
                    decrypt_string.decrypt(new int[] { 13773, 157, 161, 172, 180, 142, 162, 160, 189, 162, 163, 168, 163, 185, 136, 163,
                            170, 164, 163, 168, 142, 172, 174, 165, 168, 128, 172, 163, 172, 170, 168, 191 }),
                    decrypt_string.decrypt(new int[] { 60880, 166, 181, 162, 163, 185, 191, 190, 240, 163, 177, 166, 181, 240, 181, 162, 162,
                            191, 162, 227 }),
                    e);
        } finally {
            // The stream is closed in finally even when writing fails. A failure to close is
            // ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 需要检查文件夹是否需要更新文件清单
     * 
     * @param oldFolder 上一次的文件夹结构
     * @param newFolder 这一次的文件夹结构
     * @return true 需要更新
     */
    public static boolean needsUpdate(TemplateNode oldFolder, TemplateNode newFolder) {

        String TAG = decrypt_string.decrypt(new int[] { 46300, 140, 176, 189, 165, 159, 179, 177, 172, 179, 178, 185, 178, 168, 153, 178,
                187, 181, 178, 185, 159, 189, 191, 180, 185, 145, 189, 178, 189, 187, 185, 174 });
        try {

            // A missing previous manifest, or one with no type, always requires an update.
            if (oldFolder == null || TextUtils.isEmpty(oldFolder.getType())) {
                return true; // 没有旧文件夹结构，需要更新
            }

            // Without a new manifest there is nothing to update to.
            if (newFolder == null) {
                return false;
            }

            String oldType = oldFolder.getType();
            String newType = newFolder.getType();

            // 新版本号更高时需要更新
            if (isVersionNewer(oldType, newType)) {
                return true;
            }

            Map<String, TemplateNode> oldChildren = oldFolder.getChildren();
            Map<String, TemplateNode> newChildren = newFolder.getChildren();

            // An empty old child map updates only if the new one has children. An empty new map
            // never triggers an update at this point.
            if (oldChildren.isEmpty()) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[] { 43702, 217, 218, 210, 150, 211, 216, 209, 223, 216, 211, 150, 223, 197,
                        150, 211, 219, 198, 194, 207 }));
                return !newChildren.isEmpty();
            } else if (newChildren.isEmpty()) {
                return false; // 新的结构为空，不需要更新
            }

            // Children are compared only when both maps are non-empty and the top-level version is
            // not newer.
            boolean result = hasChangedEntries(oldChildren, newChildren);
            Logger2.log(TAG, decrypt_string.decrypt(new int[] { 12108, 57, 60, 40, 45, 56, 41, 118 }) + result);
            return result;

        } catch (Throwable throwable) {
            // Any exception, such as a null type reaching isVersionNewer, is logged and the method
            // falls through to false, so a faulty manifest never forces an update.
            Logger2.log(TAG, throwable.getMessage());
        }
        return false;
    }

    /**
     * 检查两个 TemplateNode 的 map 中是否有版本变化
     */
    private static boolean hasChangedEntries(Map<String, TemplateNode> oldMap, Map<String, TemplateNode> newMap) {
        // A different number of children counts as a change, whichever side is larger.
        if (oldMap.size() != newMap.size()) {
            return true;
        }

        Set<String> entries = newMap.keySet();
        for (String entryKey : entries) {
            TemplateNode oldEntry = oldMap.get(entryKey);
            // A key that is new, or that maps to null in the old map, counts as a change.
            if (oldEntry == null) {
                return true;
            }

            TemplateNode newEntry = newMap.get(entryKey);
            // A null new entry ends the scan with false, so keys after it in iteration order are
            // never compared.
            if (newEntry == null) {
                return false;
            }

            // 检查版本是否变化
            if (isVersionNewer(oldEntry.getType(), newEntry.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断 newType 的版本是否比 oldType 新
     */
    private static boolean isVersionNewer(String oldType, String newType) {
        // Both types are split on the same decoded separator. A null type throws here, and that
        // exception is caught by callers such as needsUpdate.
        String[] newVersion = newType.split(decrypt_string.decrypt(new int[] { 44221, 225, 147 }));
        String[] oldVersion = oldType.split(decrypt_string.decrypt(new int[] { 44221, 225, 147 }));
        int minLength = Math.min(newVersion.length, oldVersion.length);

        for (int i = 0; i < minLength; i++) {
            // A longer segment counts as newer, without any numeric parsing. For example, segment
            // 10 against 9 gives a length difference of 1, so true is returned.
            int lengthDiff = newVersion[i].length() - oldVersion[i].length();
            if (lengthDiff == 0) {
                // Segments of equal length are compared character by character. For example, 13
                // against 12 is newer and 12 against 13 is not, while equal segments move on to
                // the next one.
                int compareResult = newVersion[i].compareTo(oldVersion[i]);
                if (compareResult > 0) {
                    return true;
                } else if (compareResult < 0) {
                    return false;
                }
            } else {
                return lengthDiff > 0;
            }

            // 前面都相同，加长度大的版本新
            if (i == minLength - 1) {
                return newVersion.length > oldVersion.length;
            }
        }
        // Reached only when neither split produced any segment, so minLength is zero.
        return false;
    }

    /**
     * 判断 remote 是否比本地的新
     */
    @Deprecated
    public static boolean isVersionOlder(TemplateNode cacheManifest, String remote) {
        try {
            // As in needsUpdate, a missing local type means the remote side is treated as newer.
            // An empty remote string is never newer.
            if (cacheManifest == null || TextUtils.isEmpty(cacheManifest.getType())) {
                return true;
            }

            if (TextUtils.isEmpty(remote)) {
                return false;
            }
            String local = cacheManifest.getType();

            // 远端版本号更高时返回 true
            if (isVersionNewer(local, remote)) {
                return true;
            }

            return false;
        } catch (Throwable e) {
        }
        return false;
    }

    public static void deleteCachedFiles(File cacheDir, TemplateNode cacheManifest, String tempManifestFileName) {
        String TAG = decrypt_string.decrypt(new int[] { 42766, 94, 98, 111, 119, 77, 97, 99, 126, 97, 96, 107, 96, 122, 75, 96, 105,
                103, 96, 107, 77, 111, 109, 102, 107, 67, 111, 96, 111, 105, 107, 124 });
        // Without a manifest or a cache directory, nothing is deleted, not even the manifest file.
        if (cacheManifest == null) {
            return;
        }
        if (cacheDir == null) {
            return;
        }

        try {
            // The manifest file goes first. A failure is logged and the resource files are still
            // attempted.
            new File(cacheDir, tempManifestFileName).delete();
        } catch (Throwable th) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[] { 13485, 206, 193, 200, 204, 223, 133, 132, 141, 221, 198, 202, 199, 222,
                    194, 195, 141, 217, 204, 223, 202, 200, 217, 141, 200, 223, 223, 194, 223 }));
        }

        if (cacheManifest.getResources() != null) {
            // Only the manifest's own resources are removed. Resources listed under its children
            // and any temporary companions are left on disk.
            for (TemplateNode.NodeResource res : cacheManifest.getResources()) {
                try {
                    String fileName = HashUtils.hash(res.getName());
                    // Each file is deleted in its own try block, so one failure is logged and the
                    // rest of the list is still processed.
                    new File(cacheDir, fileName).delete();
                } catch (Throwable th) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[] { 51146, 169, 166, 175, 171, 184, 226, 227, 234, 184, 175, 185,
                            165, 191, 184, 169, 175, 234, 190, 171, 184, 173, 175, 190, 234, 175, 184, 184, 165, 184 }));
                }
            }
        }
    }

}

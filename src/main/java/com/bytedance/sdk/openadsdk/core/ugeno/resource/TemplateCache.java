/*
 * Keeps a singleton on-disk cache of template resources described by a JSON manifest and serves
 * those files to WebView requests. prepare() runs on a background executor in a fixed order. It
 * loads the saved manifest into the static currentTemplate, sets the available flag from resource
 * validation, then compares against template info from SdkContext's config. If that check passes,
 * it syncs resources, writes the new manifest and deletes unused files. interceptRequest serves a
 * cached file only while available is set and the file's content hash equals the url recorded for
 * that resource. The cache directory is created lazily and shared by all these steps.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.resource;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.cache.EventQuery;
import com.bytedance.sdk.component.adexpress.cache.ResourceManager;
import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.adexpress.util.TemplateUtils;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;

public class TemplateCache extends ResourceManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TemplateCache instance;

    private static volatile File cacheDir;

    /**
     * Static and shared by every method. null means no manifest is loaded or deleteTemplate
     * cleared it.
     */
    private static AtomicReference<TemplateInfo> currentTemplate = new AtomicReference<>(null);

    /**
     * Makes updateTemplates return early while another update is marked as running. Every exit
     * path resets it.
     */
    private AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Written only by verifyTemplate, and gates every lookup in getResourceFile.
     */
    private AtomicBoolean available = new AtomicBoolean(false);

    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: verification needs the loaded manifest, and the update compares against it.
     * Any throwable stops the remaining steps and is only logged.
     */
    public void prepare() {
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(
                new int[]{3802, 191, 180, 189, 179, 180, 191, 185, 187, 185, 178, 191, 247, 179, 180, 179, 174})) {
            @Override
            public void run() {
                String tag = decrypt_string.decrypt(
                        new int[]{25848, 168, 148, 153, 129, 187, 151, 149, 136, 151, 150, 157, 150, 140, 189, 150,
                                159, 145, 150, 157, 187, 153, 155, 144, 157, 181, 153, 150, 153, 159, 157, 138});
                try {
                    loadLocalTemplate();
                    verifyTemplate();
                    updateTemplates();
                    Logger2.debug(tag, decrypt_string.decrypt(
                            new int[]{48833, 180, 162, 236, 168, 167}));
                } catch (Throwable tr) {
                    Logger2.debug(tag, decrypt_string.decrypt(
                            new int[]{46182, 19, 5, 75, 15, 3}));
                }
            }
        });
    }

    /**
     * 载入本地模板配置
     */
    private void loadLocalTemplate() {
        String tag = decrypt_string.decrypt(
                new int[]{23433, 217, 229, 232, 240, 202, 230, 228, 249, 230, 231, 236, 231, 253,
                        204, 231, 238, 224, 231, 236, 202, 232, 234, 225, 236, 196, 232, 231, 232, 238, 236, 251});
        InputStream inputStream = null;
        try {
            // A manifest already in memory is kept. Disk is read only on the first load or after
            // deleteTemplate cleared the reference.
            if (currentTemplate.get() != null) {
                return;
            }
            File cacheDir = getCacheDir();
            File manifestFile = new File(cacheDir, decrypt_string.decrypt(
                    new int[]{59445, 69, 84, 86, 94, 84, 82, 80, 106, 64, 82, 80, 91, 106, 65, 80, 88, 69, 27, 95, 70,
                            90, 91}));
            Long fileLength = manifestFile.length();
            // length() is 0 for a missing file, so the first test already covers absence.
            if (fileLength > 0 && manifestFile.exists() && manifestFile.isFile()) {
                // The buffer is sized from the file length and filled by a single read, then
                // parsed. A parse error lands in the catch and leaves currentTemplate null.
                byte[] fileByteArray = new byte[fileLength.intValue()];
                inputStream = new FileInputStream(manifestFile);
                inputStream.read(fileByteArray);
                String jsonString = new String(fileByteArray, decrypt_string.decrypt(new int[]{45926, 19, 18, 0, 75,
                        94}));
                JSONObject jsonObject = new JSONObject(jsonString);
                TemplateInfo templateInfo = TemplateInfo.fromJson(jsonObject);
                currentTemplate.set(templateInfo);
            } else {
                Logger2.debug(tag, decrypt_string.decrypt(
                        new int[]{49137, 151, 159, 148}));
            }
        } catch (Throwable tr) {
            Logger2.error(tag, decrypt_string.decrypt(
                    new int[]{42994, 132, 151, 128, 129, 155, 157, 156, 210, 155, 156, 155, 134, 210, 151, 128, 128,
                            157, 128}), tr);
        } finally {
            // The stream is closed here whether parsing succeeded or threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查更新模板
     */
    public void updateTemplates() {
        String tag = decrypt_string.decrypt(new int[]{51763, 99, 95, 82, 74, 112, 92, 94, 67, 92, 93, 86, 93, 71,
                118, 93, 84, 90, 93, 86, 112, 82, 80, 91, 86, 126, 82, 93, 82, 84, 86, 65});
        try {
            // A concurrent call returns immediately rather than waiting for the running update.
            if (updating.get()) {
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{33989, 169, 170, 164, 161, 145, 160, 168, 181, 169,
                        164, 177, 160, 229, 160, 183, 183, 170, 183, 247, 255, 229}));
                return;
            }
            updating.set(true);
            // Remote info is built fresh from SdkContext config on each call, while the current
            // one may be null.
            TemplateInfo remoteTemplateInfo = new TemplateInfo(
                    SdkContext.getInstance().getConfig(2));
            TemplateInfo currentTemplateInfo = currentTemplate.get();
            if (!remoteTemplateInfo.isValid()) {
                updating.set(false);
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{56375, 91, 88, 86, 83, 99, 82, 90, 71, 91, 86, 67,
                        82, 23, 82, 69, 69, 88, 69, 4}));
                return;
            }
            // The update continues only if isVersionOlder(current, remote type) returns true. Each
            // early exit clears updating first.
            if (!isVersionOlder(currentTemplateInfo, remoteTemplateInfo.getType())) {
                updating.set(false);
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{23460, 200, 203, 197, 192, 240, 193, 201, 212,
                        200, 197, 208, 193, 132, 193, 214, 214, 203, 214, 144}));
                return;
            }
            // Clearing the pools is posted and not awaited, so it may run after the file changes
            // below.
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    WebViewPool.getInstance().clearPools();
                }
            });

            // syncOwnResources returns the resources to delete, or null. A null result skips the
            // manifest switch below, but verifyTemplate still runs.
            List<TemplateNode.NodeResource> unusedResources = syncOwnResources(remoteTemplateInfo,
                    currentTemplateInfo);

            boolean removedFileOk = unusedResources != null;

            if (unusedResources == null) {
                updating.set(false);
            }

            // The remote manifest becomes current and is written to disk only when sync succeeded
            // and every listed resource validates. Old files are deleted last, so failing earlier
            // leaves them in place.
            if (removedFileOk && validateResourceList(remoteTemplateInfo.getResources())) {
                currentTemplate.set(remoteTemplateInfo);
                writeManifest(getCacheDir(), currentTemplate.get(), decrypt_string.decrypt(new int[]{52906, 218,
                        203, 201, 193, 203, 205, 207, 245, 223, 205, 207, 196, 245, 222, 207, 199, 218, 132, 192, 217,
                        197, 196}));
                deleteResourceFiles(unusedResources);
            }
            // Re-checks availability against whichever manifest is now current, old or new.
            verifyTemplate();
            updating.set(false);
        } catch (Throwable tr) {
            updating.set(false);
            Logger2.warn(tag,
                    decrypt_string.decrypt(new int[]{21256, 100, 103, 105, 108, 92, 109, 101, 120, 100, 105, 124,
                            109, 40, 109, 122, 122, 103, 122, 50, 40}),
                    tr);
        }
    }

    /**
     * 删除模板
     */
    public void deleteTemplate() {
        // Removes the files of the current manifest plus the manifest file, then clears the
        // reference so the next loadLocalTemplate rereads disk.
        deleteCachedFiles(getCacheDir(), currentTemplate.get(), decrypt_string.decrypt(
                new int[]{55061, 101, 116, 118, 126, 116, 114, 112, 74, 96, 114, 112, 123, 74, 97, 112, 120, 101, 59,
                        127, 102, 122, 123}));
        currentTemplate.set(null);
    }

    /**
     * 清除缓存
     */
    public void clearAll() {
        try {
            deleteTemplate();
            File cacheDir = getCacheDir();
            // When a parent exists, the parent directory is deleted, taking the whole cache root
            // with it, not only the template directory.
            if (cacheDir != null && cacheDir.exists()) {
                if (cacheDir.getParentFile() != null) {
                    FileUtils.deleteFile(cacheDir.getParentFile());
                } else {
                    FileUtils.deleteFile(cacheDir);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测可用性
     */
    public void verifyTemplate() {
        String tag = decrypt_string.decrypt(new int[]{9739, 91, 103, 106, 114, 72, 100, 102, 123, 100, 101, 110, 101,
                127, 78, 101, 108, 98, 101, 110, 72, 106, 104, 99, 110, 70, 106, 101, 106, 108, 110, 121});
        Logger2.debug(tag,
                decrypt_string.decrypt(new int[]{54835, 80, 91, 86, 80, 88, 19, 71, 86, 94, 67, 95, 82, 71, 86, 19, 70,
                        64, 82, 81, 95, 86, 2}));
        TemplateInfo templateInfo = currentTemplate.get();
        // This early return leaves the available flag at its previous value.
        if (templateInfo == null || !templateInfo.isValid()) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{59607, 180, 191, 178, 180, 188, 247, 163, 178, 186,
                    167, 187, 182, 163, 178, 247, 162, 164, 182, 181, 187, 178, 229}));
            return;
        }
        // Failed validation deletes the template and files, so nothing is served until a later
        // update succeeds.
        boolean available = validateResourceList(templateInfo.getResources());
        if (!available) {
            deleteTemplate();
        }
        this.available.set(available);
    }

    public boolean isAvailable() {
        return available != null && available.get();
    }

    @Override
    public File getCacheDir() {
        // Created once under EventQuery's root as two nested directories. If creation throws,
        // cacheDir stays null and the next call tries again.
        if (cacheDir == null) {
            try {
                File localFile = EventQuery.getRootDir();
                File tempFile = new File(localFile, decrypt_string.decrypt(new int[]{12514, 150, 150, 189, 151, 133,
                        135, 140, 189, 146, 137, 133}));
                File tmplFile = new File(tempFile, decrypt_string.decrypt(
                        new int[]{51548, 57, 50, 59, 53, 50, 57}));
                tmplFile.mkdirs();
                cacheDir = tmplFile;
            } catch (Throwable e) {
                Logger2.error(decrypt_string.decrypt(
                        new int[]{45309, 173, 145, 156, 132, 190, 146, 144, 141, 146, 147, 152, 147, 137, 184,
                                147, 154, 148, 147, 152, 190, 156, 158, 149, 152, 176, 156, 147, 156, 154, 152, 143}),
                        decrypt_string.decrypt(new int[]{59647, 152, 154}), e);
            }
        }
        return cacheDir;
    }

    public WebResourceResponse interceptRequest(WebView view, TemplateUtils.ResourceType fileType, String fileURL) {
        try {
            if (TextUtils.isEmpty(fileURL)) {
                return null;
            }
            // Empty URLs and OTHER-type resources are never served from the cache, and callers get
            // null.
            if (fileType == TemplateUtils.ResourceType.OTHER) {
                return null;
            }

            File file = getResourceFile(fileURL);
            if (file == null) {
                return null;
            }

            // The stream is handed to the WebResourceResponse, whose reader consumes it, and it is
            // not closed here.
            InputStream localInputStream = new java.io.FileInputStream(file);

            // The MIME type comes from the resource type, while the encoding is a fixed string.
            String mimeType = fileType.getType();
            String encoding = decrypt_string.decrypt(new int[]{12236, 185, 184, 170, 225, 244});

            return new WebResourceResponse(mimeType, encoding, localInputStream);
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{22679, 199, 251, 246, 238, 212, 248, 250, 231, 248,
                    249, 242, 249, 227, 210, 249, 240, 254, 249, 242, 212, 246, 244, 255, 242, 218, 246, 249, 246,
                    240, 242, 229}),
                    decrypt_string.decrypt(new int[]{21377, 230, 243, 246, 228}), e);

        }
        return null;
    }

    private File getResourceFile(String fileURL) {
        boolean available = isAvailable();
        if (!available) {
            return null;
        }

        TemplateInfo templateInfo = currentTemplate.get();
        if (templateInfo == null) {
            return null;
        }

        // Only the first resource whose name equals the request decides the result. Its file is
        // named by the hash of that name, and the hash of the file's contents must equal the
        // resource url. A changed or missing file therefore returns null instead of stale data.
        for (TemplateNode.NodeResource resource : templateInfo.getResources()) {
            if (resource.getName() != null && resource.getName().equals(fileURL)) {
                File localFile = new File(getCacheDir(), HashUtils.hash(
                        resource.getName()));
                String currentUrl = HashUtils.hashFile(localFile);
                if (resource.getUrl() != null && resource.getUrl().equals(currentUrl)) {
                    return localFile;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

}

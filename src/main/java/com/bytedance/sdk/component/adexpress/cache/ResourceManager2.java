/*
 * Serves the ad-express layer's template cache as static helpers. Entry lookups go through
 * TemplateCacheManager, and each hit gets a fresh last-access time and is saved through
 * TemplateCache, either inline or on AdExpressExecutor. Resource requests are matched against the
 * current TemplateNode held by ResourceCacheManager: loadResponse tries a root child's resources,
 * then the node's extra name-to-file pairs, then its top-level resources, and wraps the first file
 * found in a WebResourceResponse along with a numeric source type. The remaining methods read
 * version ids from that model and check fields of JSONObject inputs.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.template.model.ExpressTemplate;
import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.adexpress.template.model.TemplateRequest;
import com.bytedance.sdk.component.adexpress.util.AdExpressExecutor;
import com.bytedance.sdk.component.adexpress.util.TemplateUtils;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceManager2 {

    /**
     * Held only by the background save in persistEntry, so saves queued by getEntry and findEntry
     * run one at a time; touchEntries saves without it.
     */
    static Object lock = new Object();

    public static void initCache() {
        // Only calls ResourceCacheManager.getInstance and discards the result.
        ResourceCacheManager.getInstance();
    }

    public static void clearCache() {
        // Clears the held model and its files first, then deletes the cache directory's parent
        // folder, or the directory itself when it has no parent; any error is swallowed, so a
        // partial delete goes unreported.
        try {
            CacheStore.clear();
            File file = ResourceCacheManager.getCacheDirectory();
            if(file != null && file.exists()){
                File parent = file.getParentFile();
                if(parent!= null){
                    FileUtils.deleteFile(parent);
                }else{
                    FileUtils.deleteFile(file);
                }
            }
        } catch (Throwable e) {
        }
    }

    public static String getVersion() {
        return TemplateCache.buildStatement();
    }

    public static void storeEntry(TemplateRequest templateRequest) {
        TemplateCacheManager.getInstance().saveTemplate(templateRequest, templateRequest.payload );
    }

    public static Set<ExpressTemplate> getEntries(String id, boolean isAsync){
        final Set<ExpressTemplate> set =  TemplateCacheManager.getInstance().getEntries(id);
        // Only a non-null, non-empty set gets its access times refreshed; the same set is returned
        // in every case, and with isAsync the caller gets it before the refresh runs.
        if(set!=null && set.size()>0) {
            if (isAsync) {
                AdExpressExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{23650,23,18,6,3,22,7,54,15,18,14,54,11,15,7})) {
                    @Override
                    public void run() {
                        touchEntries(set);
                    }
                }, 5);
            } else {
                touchEntries(set);
            }
        }
        return set;
    }

    private static void touchEntries(final Set<ExpressTemplate> set) {
        try {
            // Each entry is stamped with the current time and saved with the flag true; an
            // exception ends the loop, so later entries in the set are not saved, and nothing is
            // reported.
            for (final ExpressTemplate ce : set) {
                ce.setLastAccessTime(System.currentTimeMillis());
                TemplateCache.getInstance().save(ce, true);
            }
        } catch (Throwable e) {
        }
    }

    public static ExpressTemplate getEntry(String md5){
        // A null or empty key returns null without a lookup. A hit has its access time updated in
        // memory at once and saved later by persistEntry; findEntry below runs the same steps on
        // its argument.
        if(TextUtils.isEmpty(md5)){
            return null;
        }
        ExpressTemplate cacheEntry = TemplateCacheManager.getInstance().getEntry(md5);
        if (cacheEntry != null) {
            cacheEntry.setLastAccessTime(System.currentTimeMillis());
            persistEntry(cacheEntry);
        }
        return cacheEntry;
    }

    public static ExpressTemplate findEntry(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ExpressTemplate cacheEntry =  TemplateCacheManager.getInstance().getEntry(url);
        if (cacheEntry != null) {
            cacheEntry.setLastAccessTime(System.currentTimeMillis());
            persistEntry(cacheEntry);
        }
        return cacheEntry;
    }

    private static void persistEntry(final ExpressTemplate cacheEntry) {
        // The caller already has the entry back before this save runs; the save itself happens on
        // AdExpressExecutor under lock.
        AdExpressExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{19187,134,131,151,146,135,150,167,158,131,159,167,154,158,150})) {
            @Override
            public void run() {
                synchronized (lock) {
                    TemplateCache.getInstance().save(cacheEntry, true);
                }
            }
        }, 10);
    }

    /**
     * 获取当前版本的缓存数据
     */
    public static TemplateNode getCurrentModel() {
        return ResourceCacheManager.getInstance().getCurrentInfo();
    }

    @Deprecated
    private static String getLegacyVersion(){
        // Gives the id of the top-level model, or null when no model is held.
        TemplateNode t = getCurrentModel();
        if(t == null){
            return null;
        }

        return t.getId();
    }

    /**
     * 获取指定rootId下 版本的id
     * @param rootId 模板根节点ID
     */
    public static String getResourceVersion(String rootId) {

        // Example: with rootId "a" and children {"a" -> node with id "7"}, the result is "7"; an
        // unknown "a", a null or empty children map, or no model gives null, and an empty rootId
        // falls back to getLegacyVersion.
        TemplateNode t = getCurrentModel();
        if (t == null) {
            return null;
        }

        if(!TextUtils.isEmpty(rootId)){
            Map<String, TemplateNode> children =  t.getChildren();
            if(children != null && children.size()>0){
                TemplateNode target = children.get(rootId);
                if(target == null) {
                    return null;
                }else{
                    return target.getId();
                }
            }else {
                return null;
            }
        }else{
            return getLegacyVersion();
        }
    }

    public static boolean isAvailable(){
        // ResourceCacheManager's isUpdated flag gates every resource lookup below except
        // findFileByName.
        return ResourceCacheManager.getInstance().isUpdated();
    }

    public static ResourceLoadResult loadResponse(String resourceUrl, TemplateUtils.ResourceType response, String rootId, String rootUrl) {
        // Type records where the file came from: 1 for a root child's resource, 3 for the extra
        // name-to-file pairs, 2 for the top-level resources; each later step runs only while no
        // file has been found.
        ResourceLoadResult ret = new ResourceLoadResult();
        File file = null;
        if( !TextUtils.isEmpty(rootUrl) ){//根节点的处理
            // rootUrl is the key looked up in the model's children map, both here and in
            // hasResourceFor.
            file = findResourceFile(rootUrl, resourceUrl);
            if(file!= null){
                ret.setType(1);
            }
        }

         if(file == null){
            file = findFileByName(resourceUrl);
            if(file!= null){
                ret.setType(3);
            }
        }

         if (file == null) {
            //本地查找一下
             file = findCachedFile(resourceUrl);
             if(file!= null){
                 ret.setType(2);
             }
         }
        // The type is then overwritten when the URL is not listed: 4 if it is missing from
        // rootUrl's child, 6 if there is no rootUrl and it is missing from the top level. Example:
        // a file found through the extra pairs (type 3), with no rootUrl and no top-level listing,
        // ends as type 6 but is still served.
        if( !TextUtils.isEmpty(rootUrl) ){//根节点的处理
            if( !hasResourceFor(resourceUrl, rootUrl)){
                ret.setType(4);
            }
        }else if(!isListedResource(resourceUrl)){
            ret.setType(6);
        }
        String TAG = decrypt_string.decrypt(new int[]{39436,88,88,72,117,98,109,97,101,111});
        Logger2.d(TAG, decrypt_string.decrypt(new int[]{21886,24,23,16,31,18,94,10,7,14,27,68}) + ret.getType());

        try {
            // The stream is opened on the file and handed to the response; when no file was found
            // or opening fails, the response stays unset while the type is kept, and the failure
            // is only logged.
            if (file != null) {
                ret.setResponse(new WebResourceResponse(response.getType(), decrypt_string.decrypt(new int[]{14308,145,144,130,201,220}), new FileInputStream(file)));
            }
        }catch (Throwable t){
            Logger2.e(TAG, decrypt_string.decrypt(new int[]{38828,203,201,216,140,196,216,193,192,140,251,201,206,254,201,223,195,217,222,207,201,254,201,223,220,195,194,223,201,140,201,222,222,195,222}), t);
        }
        return ret;
    }


    /**
     * 校验 资源从属关系
     */
    private static boolean hasResourceFor(String resourceUrl, String rootId){

        // Exact name match against the resources of the child stored under rootId; false when the
        // model is unavailable or absent, has no children, or has no such child.
        if (isAvailable()) {

            TemplateNode t = getCurrentModel();
            if (t == null){
                return false;
            }

            Map<String, TemplateNode> children =  t.getChildren();
            if(children.size() == 0){
                return false;
            }

            TemplateNode tmp = children.get(rootId);
            if(tmp == null){
                return false;
            }

            List<TemplateNode.NodeResource> resources = tmp.getResources();
            for (TemplateNode.NodeResource entry : resources) {
                if (entry != null && TextUtils.equals(resourceUrl, entry.getName())) {
                    return  true;

                }
            }
            return false;
        }
        else
            return false;
    }




    /**
     * 判断资源是否属于根模版
     */
    private static boolean isListedResource(String resourceUrl){
        // Same exact name match, but against the model's top-level resources; a null list counts
        // as not listed.
        if (isAvailable()) {

            TemplateNode tmpl = getCurrentModel();
            if (tmpl != null) {

                List<TemplateNode.NodeResource> resources = tmpl.getResources();
                if(resources != null){
                    for (TemplateNode.NodeResource entry : resources) {
                        if (entry != null && TextUtils.equals(resourceUrl, entry.getName())) {
                           return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static File findCachedFile(String resourceUrl) {
        // The first resource whose name equals the URL decides: its cache file name is the hash of
        // that name, and the file is kept only when the hash of its contents equals the entry's
        // url value. Example: a matching name with a null url or changed file contents gives null,
        // and later entries with the same name are not tried.
        File file = null;
        if (isAvailable()) {
            TemplateNode tmpl = getCurrentModel();
            List<TemplateNode.NodeResource> files = tmpl.getResources();

            for (TemplateNode.NodeResource entry : files) {
                if (entry.getName() == null) {
                    continue;
                }
                // 只检查第一个同名资源
                if (entry.getName().equals(resourceUrl)) {
                    String fileName = HashUtils.hash(entry.getName());
                    file = new File(ResourceCacheManager.getCacheDirectory(), fileName);
                    String resourceMd5 = HashUtils.hashFile(file);
                    if (entry.getUrl() == null || !entry.getUrl().equals(resourceMd5)) {
                        //文件不一致，就忽略吧
                        file = null;
                    }
                    break;
                }
            }
        }
        return file;
    }

    private static File findFileByName(String name) {
        // Scans the extra params as pairs whose second is the requested name and whose first is a
        // file name inside the cache directory; the first match wins, and the file is returned
        // without checking that it exists.
        File file = null;
        TemplateNode tmpl = getCurrentModel();
        if (tmpl == null) {
            return null;
        }
        TemplateNode.NodeAttributes ext = tmpl.getExtra();
        if (ext == null) {
            return null;
        }
        List<Pair<String, String>> files = ext.getParams();
        if (files != null && files.size() > 0) {
            for (Pair<String, String> entry : files) {

                if (entry.second != null && entry.second.equals(name)) {
                    file = new File(ResourceCacheManager.getCacheDirectory(), entry.first);
                    break;
                }
            }
        }
        return file;
    }




    private static File findResourceFile(String rootId, String resourceUrl) {
        // Same rule as findCachedFile, applied to the resources of the child stored under rootId;
        // an unavailable model or empty children map is logged, and an unknown rootId gives null
        // without a log.
        File file = null;

        TemplateNode model =  getCurrentModel();

        String TAG = decrypt_string.decrypt(new int[]{35858,70,70,86,107,124,115,127,123,113});
        if (model == null || !isAvailable()){
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{21800,65,91,8,70,93,68,68}));
            return null;
        }

        Map<String, TemplateNode> children =  model.getChildren();
        if(children.size() == 0){
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{35389,80,92,77,29,84,78,29,88,80,77,73,68}));
            return null;
        }

        TemplateNode tmp = children.get(rootId);
        if(tmp == null){
            return null;
        }

        List<TemplateNode.NodeResource> resources = tmp.getResources();
        for (TemplateNode.NodeResource entry : resources) {
            if (entry.getName() == null) {
                continue;
            }
            // 只检查第一个同名资源
            if (entry.getName().equals(resourceUrl)) {
                String fileName = HashUtils.hash(entry.getName());
                file = new File(ResourceCacheManager.getCacheDirectory(), fileName);
                String resourceMd5 = HashUtils.hashFile(file);
                if (entry.getUrl() == null || !entry.getUrl().equals(resourceMd5)) {
                    //文件不一致，就忽略吧
                    file = null;
                }
                break;

            }
        }
        return file;
    }

    /** A template to render: present and not empty. */
    public static boolean isValidTemplate(JSONObject template) {
        return template != null && template.length() > 0;
    }

    /**
     * True only when the key holds a value whose string form is non-empty; opt returns
     * JSONObject.NULL for a JSON null, whose string is "null", so that counts as present too, as
     * does a number such as 0.
     */
    public static boolean hasValue(JSONObject options){

        if(options==null)
            return false;
        String key = decrypt_string.decrypt(new int[]{49572,208,193,201,212,200,197,208,193,251,244,200,209,195,205,202});

        Object obj = options.opt(key);
        if(obj != null && !TextUtils.isEmpty(obj.toString())){
            return true;
        }else{
            return false;
        }

    }
    /**
     * Same presence rule as hasValue, applied to a different key.
     */
    public static boolean hasOptionalValue(JSONObject options){

        if(options==null)
            return false;
        String key = decrypt_string.decrypt(new int[]{16870,158,178,131,139,150,138,135,146,131});
        Object obj = options.opt(key);
        if(obj != null && !TextUtils.isEmpty(obj.toString())){
            return true;
        }else{
            return false;
        }

    }


    /**
     * @param origin  json数据
     */
    public static boolean hasValidItems(JSONObject origin) {
        // Needs a non-empty array under the key in which every element is a JSON object with a
        // non-empty value under key2; the first bad element, a missing or empty array, or any
        // exception gives false.
        if(origin==null)
            return false;

        String key = decrypt_string.decrypt(new int[]{26009,250,235,252,248,237,240,239,252,234});
        try{

            JSONArray items = origin.optJSONArray(key);
            if(items!=null && items.length() > 0) {
                for(int i = 0;i< items.length(); i++){
                    JSONObject item = items.optJSONObject(i);
                    if(item == null){
                        return false;
                    }
                    String key2 = decrypt_string.decrypt(new int[]{59987,39,54,62,35,63,50,39,54,12,3,63,38,52,58,61});
                    Object obj = item.opt(key2);
                    if(obj == null || TextUtils.isEmpty(obj.toString())){
                        return false;
                    }
                }

            }else{
                return false;
            }
        }catch (Throwable e){
            return false;
        }

        return true;

    }

}

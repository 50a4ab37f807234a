/*
 * Keeps one render view per ad path and drives it from JSON commands sent by the host. Each public
 * command (showAd, loadAd, updateAd, stopRender) pulls a nested object out of its argument, turns
 * it into an AdModel with parseModel, and then acts on the renderer stored under that model's
 * report-item path. showAd creates and registers renderers; loadAd, stopRender, setPlayable and
 * updateAd only find ones already registered, and updateAd also removes and releases them.
 * Renderer callbacks are turned into events sent through the AdSession, and the sound and reload
 * settings held here are applied when loadAd reaches an existing renderer.
 */
package com.bytedance.sdk.openadsdk.core.pm;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.adinfo.AdInfoPanel;
import com.bytedance.sdk.openadsdk.core.adinfo.ExtRenderer;
import com.bytedance.sdk.openadsdk.core.adinfo.VideoHolder;
import com.bytedance.sdk.openadsdk.core.appinfo.AppActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPreloadManager implements ReflectionNames {
    /**
     * Session used to send renderer and removal events; every command that needs it returns early
     * when it is null.
     */
    private final AdSession bridge;
    /**
     * Base model handed to every parseModel call, so each command's data is applied over this same
     * starting model.
     */
    private final AdModel adModel;
    /**
     * Renderers keyed by report-item path; showAd adds entries, updateAd removes them, destroy
     * empties the map.
     */
    private final Map<String, RenderView> renderers = new HashMap<>();
    /**
     * Receives forwarded callbacks from renderers made by createRenderer; each forward is skipped
     * while this is null.
     */
    private EventListener2 listener;
    /**
     * Pushed into a renderer's options only when loadAd reaches an existing ExtRenderer or
     * VideoHolder, so a change does not reach renderers until then.
     */
    private boolean soundEnabled = true;
    /**
     * Given to renderers as they are created; handleAd then replaces it with its own per-call
     * flag.
     */
    private boolean fromCache;
    /**
     * Passed to setAutoRetry in bindAd, again only for renderers already in the map.
     */
    private boolean reloadOnResume = false;

    private AdPreloadManager(AdSession bridge, AdModel adModel, boolean fromCache) {
        this.bridge = bridge;
        this.adModel = adModel;
        this.fromCache = fromCache;
    }

    /**
     * Factory for the private constructor; it does no checks, so null arguments are stored as
     * given.
     */
    public static AdPreloadManager create(AdSession bridge, AdModel adModel, boolean fromCache) {
        return new AdPreloadManager(bridge, adModel, fromCache);
    }

    /**
     * Pauses every registered renderer in map order, skipping null entries.
     */
    @Override
    public void pause() {
        for (AdInteractionManager value : renderers.values()) {
            if (value == null) continue;
            value.pause();
        }
    }

    @Override
    public void resume() {
        for (AdInteractionManager value : renderers.values()) {
            if (value == null) continue;
            value.resume();
        }
    }

    /**
     * Resumes each renderer before releasing it, then clears the map so later lookups by path find
     * nothing and showAd builds new renderers.
     */
    @Override
    public void destroy() {
        resume();
        for (AdInteractionManager value : renderers.values()) {
            if (value == null) continue;
            value.release();
        }
        renderers.clear();
    }

    /**
     * Builds the model for one command by either making a fresh AdModel from data or copying
     * oldModel through its JSON form. A fresh model is built when data has a non-empty path that
     * differs from the old report item's path, or when data holds a settings object whose flag is
     * false. For example, old path "a" with new path "b" builds new; "a" with "a" copies unless
     * the flag is false. Data null always gives a copy, since both triggers need data.
     */
    public static AdModel parseModel(AdModel oldModel,
            JSONObject data, String requestId) {
        boolean buildNew = false;
        // Starts true only when data exists; an empty path read from data turns it off below.
        boolean hasPath = data != null;
        String currentPath = data != null ? data.optString(decrypt_string.decrypt(new int[]{62215, 99, 104, 112, 105, 107, 104, 102, 99, 88, 114, 117, 107})) : decrypt_string.decrypt(new int[]{11586});
        if (TextUtils.isEmpty(currentPath)) {
            hasPath = false;
        }
        // A new model is only built for a non-empty path that differs from the old one
        if (oldModel.getReportItem() == null || oldModel.getReportItem().getPath() == null
                || !oldModel.getReportItem().getPath().equals(currentPath)) {
            buildNew = hasPath;
        }
        // Both keys are used twice: once to decide whether to rebuild and once to fill the rebuilt
        // model.
        String flagKey = decrypt_string.decrypt(new int[]{36859, 147, 154, 136, 164, 141, 154, 151, 146, 159, 164, 159, 148, 140, 149, 151, 148, 154, 159, 164, 142, 137, 151});
        String settingsKey = decrypt_string.decrypt(new int[]{12762, 190, 181, 173, 180, 182, 181, 187, 190, 133, 185, 181, 180, 188, 179, 189, 133, 176, 169, 181, 180});
        if (data != null) {
            JSONObject settingsJson = data.optJSONObject(settingsKey);
            // optBoolean defaults to true, so a missing flag never forces a rebuild; only an
            // explicit false does.
            if (settingsJson != null && !settingsJson.optBoolean(flagKey, true)) {
                buildNew = true;
            }
        }
        AdModel adModel;
        // In this branch data is never null, because buildNew can only become true through checks
        // that need data.
        if (buildNew) {
            adModel = new AdModel();
            // The style copied from oldModel is overwritten two lines later by the style read from
            // data, so only the flags copied here survive unless data sets them again.
            adModel.setStyle(oldModel.getStyle());
            adModel.setAdFlags(oldModel.getAdFlags());
            adModel.setStyle(data.optInt(decrypt_string.decrypt(new int[]{31932, 208, 204, 227, 216, 211, 203, 210, 227, 206, 201, 208, 217})));
            adModel.setOpenType(4);
            adModel.setPackageSummary(data.optString(decrypt_string.decrypt(new int[]{58797, 196, 201})));
            adModel.setAppName(data.optString(decrypt_string.decrypt(new int[]{9924, 183, 171, 177, 182, 167, 161})));
            ReportItem reportItem = new ReportItem();
            reportItem.setUrl(data.optString(decrypt_string.decrypt(new int[]{9937, 161, 186, 182, 142, 191, 176, 188, 180})));
            reportItem.setLabel(data.optString(decrypt_string.decrypt(new int[]{49867, 165, 170, 166, 174})));
            reportItem.setPath(currentPath);
            adModel.setReportItem(reportItem);
            // The same settings object checked above is stored on the model, and a false flag also
            // marks the model as skipped.
            JSONObject cacheSettings = data.optJSONObject(settingsKey);
            if (cacheSettings != null) {
                adModel.setCacheSettings(new CacheSettings(cacheSettings));
                if (!cacheSettings.optBoolean(flagKey, true)) {
                    adModel.setSkipped(true);
                }
            }
            JSONObject adAppInfoJson = data.optJSONObject(decrypt_string.decrypt(new int[]{47342, 143, 158, 158, 177, 131, 143, 128, 143, 137, 139, 177, 132, 157, 129, 128}));
            if (adAppInfoJson != null) {
                // Reuses any info object the new model already has, otherwise starts an empty one,
                // then stores it back along with the raw JSON text.
                AdAppInfo adAppInfo = adModel.getAdAppInfo();
                if (adAppInfo == null) adAppInfo = new AdAppInfo();
                adAppInfo.setCode(adAppInfoJson.optInt(decrypt_string.decrypt(new int[]{19545, 42, 58, 54, 43, 60})));
                adAppInfo.setPermissions(adAppInfoJson.optJSONArray(decrypt_string.decrypt(new int[]{19142, 165, 180, 163, 167, 178, 175, 176, 163, 153, 178, 167, 161, 181})));
                adModel.setAppAdInfo(adAppInfo);
                adModel.setExtJson(adAppInfoJson.toString());
                AdImageInfo adImageInfo = adModel.getAdImageInfo();
                if (adImageInfo == null) adImageInfo = new AdImageInfo();
                adImageInfo.setImageUrl(adAppInfoJson.optString(decrypt_string.decrypt(new int[]{14606, 103, 109, 97, 96, 81, 123, 124, 98})));
                adModel.setAdImageInfo(adImageInfo);
                adModel.setVideoUrl(adAppInfoJson.optString(decrypt_string.decrypt(new int[]{28359, 163, 162, 180, 164})));
            }
            JSONObject materialInfoJson = data.optJSONObject(decrypt_string.decrypt(new int[]{26089, 136, 153, 153, 182, 132, 136, 135, 136, 142, 140, 182, 157, 144, 153, 140, 182, 131, 154, 134, 135}));
            if (materialInfoJson != null) {
                int adFlags = materialInfoJson.optInt(decrypt_string.decrypt(new int[]{2161, 16, 1, 1, 46, 28, 16, 31, 16, 22, 20, 46, 5, 8, 1, 20}));
                adModel.setAdFlags(adFlags);
            }
            // Limit and source type are stored together or not at all: a limit of zero or less, or
            // an empty source type, leaves both unset.
            int displayLimit = data.optInt(decrypt_string.decrypt(new int[]{41074, 30, 27, 4, 23, 45, 27, 28, 6, 23, 0, 19, 17, 6, 27, 29, 28, 45, 6, 11, 2, 23}));
            String sourceType = data.optString(decrypt_string.decrypt(new int[]{13175, 27, 30, 1, 18, 40, 5, 24, 24, 26, 40, 30, 19}));
            if (displayLimit > 0 && !TextUtils.isEmpty(sourceType)) {
                adModel.setDisplayLimit(displayLimit);
                adModel.setSourceType(sourceType);
            }
            int closeConfig = data.optInt(decrypt_string.decrypt(new int[]{46253, 204, 201, 242, 217, 212, 221, 200}));
            adModel.setCloseConfig(closeConfig);
            JSONObject materialInfoObject = data.optJSONObject(decrypt_string.decrypt(new int[]{62802, 37, 49, 13, 63, 59, 60, 59, 51, 34, 34, 13, 59, 60, 52, 61}));
            // fromJson is given a possibly null object, and its result is only stored when it is
            // not null.
            MaterialInfo materialInfo = MaterialInfo.fromJson(materialInfoObject);
            if (materialInfo != null) {
                adModel.setMaterialInfo(materialInfo);
            }
            // A non-empty title is added to the existing report item, or to a new one if none is
            // present.
            String title = data.optString(decrypt_string.decrypt(new int[]{47600, 129, 133, 153, 147, 155, 175, 145, 128, 128, 175, 133, 130, 156}));
            if (!TextUtils.isEmpty(title)) {
                ReportItem reportItemObj = adModel.getReportItem() != null ? adModel.getReportItem() : new ReportItem();
                reportItemObj.setTitle(title);
                adModel.setReportItem(reportItemObj);
            }
        } else {
            // The copy goes through toJsonObject and back, so later changes to the returned model
            // are made on a separate object, not on oldModel itself.
            adModel = AdModelParser.parse(oldModel.toJsonObject());
        }
        
        // An empty or null request id keeps whatever id the model already had.
        if (!TextUtils.isEmpty(requestId)) {
            adModel.setRequestId(requestId);
        }
        if (data != null) {
            // Link info from oldModel is merged first and the new object from data second, into a
            // fresh AppLinkInfo, so oldModel's own instance is not what the model receives.
            JSONObject appLinkInfo = data.optJSONObject(decrypt_string.decrypt(new int[]{20865, 229, 228, 228, 241, 222, 237, 232, 239, 234}));
            if (appLinkInfo != null) {
                AppLinkInfo info = new AppLinkInfo();
                if (oldModel.getAppLinkInfo() != null) {
                    info.merge(oldModel.getAppLinkInfo());
                }
                info.merge(new AppLinkInfo(appLinkInfo));
                adModel.setAppLinkInfo(info);
            }
        }

        return adModel;
    }

    /**
     * Returns silently on a null context, a null argument or a missing nested object. When open is
     * true the interaction type comes from AdInfoPanel for the parsed model; otherwise 0 is
     * passed.
     */
    @Override
    public void showAd(Context context, JSONObject arr, String requestId, int align, boolean open, boolean b) {
        if (context == null) {
            return;
        }
        if (arr == null) {
            return;
        }
        JSONObject data = arr.optJSONObject(decrypt_string.decrypt(new int[]{11757, 137, 140, 153, 140}));
        if (data == null) {
            return;
        }
        AdModel model = parseModel(adModel, data, requestId);
        handleAd(context, model, data, align, open ? AdInfoPanel.getInteractionType(model) : 0, b);
    }

    /**
     * The fromCache parameter hides the field of the same name; the field is still what
     * createRenderer passes on.
     */
    private void handleAd(Context context, AdModel model, JSONObject data, int aln, int interactionType, boolean fromCache) {
        if (context == null) {
            return;
        }
        if (model == null) {
            return;
        }
        if (model.getReportItem() == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (bridge == null) {
            return;
        }
        // A path that already has a renderer only receives the new interaction type; no second
        // renderer is built for the same path.
        RenderView renderer = renderers.get(model.getReportItem().getPath());
        if (renderer != null) {
            renderer.putInt(interactionType);
            return;
        }
        // An alignment for which SdkUtils2 gives no scene name ends the call without creating or
        // registering anything.
        String sceneName = SdkUtils2.getSceneName(aln);
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }
        renderer = createRenderer(context, model, data, sceneName);
        renderer.putInt(interactionType);
        // The per-call flag replaces the instance fromCache that createRenderer gave the
        // ExtRenderer.
        if (renderer instanceof ExtRenderer) {
            ((ExtRenderer) renderer).setFromCache(fromCache);
        }
        // Registered under the path so later loadAd, stopRender, setPlayable and updateAd calls
        // can find this renderer.
        renderers.put(model.getReportItem().getPath(), renderer);
    }

    /**
     * Parses like showAd but never registers a renderer; it hands the model to bindAd with the
     * caller's scene.
     */
    @Override
    public void loadAd(Context context, JSONObject arr, String scene, String requestId) {
        if (context == null) {
            return;
        }
        if (arr == null) {
            return;
        }
        JSONObject data = arr.optJSONObject(decrypt_string.decrypt(new int[]{34813, 153, 156, 137, 156}));
        if (data == null) {
            return;
        }
        AdModel model = parseModel(adModel, data, requestId);
        bindAd(context, model, scene);
    }

    /**
     * A model without a report item gets a one-off renderer that is fired once and not stored. A
     * model with one only acts if showAd already registered a renderer for its path; otherwise
     * nothing is rendered, though the activity state below is still set.
     */
    private void bindAd(Context context, AdModel model, String scene) {
        if (context == null) {
            return;
        }
        if (model == null) {
            return;
        }
        if (model.getReportItem() == null) {
            RenderView embedRenderer = ControllerFactory.create(context, model, scene);
            if (embedRenderer instanceof ExtRenderer) {
                ((ExtRenderer)embedRenderer).setFromCache(fromCache);
            }
            embedRenderer.onAdEvent(model, AdModel.getClickExtra(model));
        } else {
            // The model id is captured for the progress listener so each statistic is recorded
            // against this ad.
            final String key = model.getModelId();
            String path = model.getReportItem().getPath();
            RenderView renderer = renderers.get(path);
            // Current sound and reload settings are applied here before the event fires, which is
            // how setSoundEnabled and setReloadOnResume reach a renderer.
            if (renderer != null) {
                renderer.setAutoRetry(reloadOnResume);
                if (renderer instanceof ExtRenderer) {
                    ((ExtRenderer) renderer).getOptions().setSoundEnabled(soundEnabled);
                } else if (renderer instanceof VideoHolder) {
                    ((VideoHolder) renderer).getOptions().setSoundEnabled(soundEnabled);
                }
                renderer.onAdEvent(model, AdModel.getClickExtra(model));
                // Records each callback in ProgressStats with a code per stage: 1 start, 3
                // progress, 2 pause, 4 resume, 5 complete, 6 error. Complete and error always
                // record 100.
                renderer.addEventListener(new EventListener2() {
                    @Override
                    public void onStart() {
                        ProgressStats.recordStat(key, 1, 0);
                    }

                    @Override
                    public void onProgress(long total, long current, String address, String link) {
                        // Percent is current*100/total using whole-number division; for example
                        // 500 of 2000 gives 25. A total of zero or less records nothing, which
                        // also avoids dividing by zero.
                        if (total > 0) {
                            int progress = (int) (current * 100 / total);
                            ProgressStats.recordStat(key, 3, progress);
                        }
                    }

                    @Override
                    public void onPause(long total, long current, String address, String link) {
                        if (total > 0) {
                            int progress = (int) (current * 100 / total);
                            ProgressStats.recordStat(key, 2, progress);
                        }

                    }

                    @Override
                    public void onResume(long total, long current, String address, String link) {
                        if (total > 0) {
                            int progress = (int) (current * 100 / total);
                            ProgressStats.recordStat(key, 4, progress);
                        }
                    }

                    @Override
                    public void onComplete(long duration, String address, String link) {
                        ProgressStats.recordStat(key, 5, 100);
                    }

                    @Override
                    public void onError(String address, String link) {
                        ProgressStats.recordStat(key, 6, 100);
                    }
                });
            }
        }
        // Runs on both branches, and also when no renderer was found for the path.
        if (context instanceof AppActivity) {
            ((AppActivity)context).setState(1);
        }
    }

    /**
     * Parses with no request id, so the model keeps the one it already had, then hands it to
     * dispatchEvent.
     */
    @Override
    public void updateAd(JSONObject arr) {
        if (arr == null) {
            return;
        }

        JSONObject data = arr.optJSONObject(decrypt_string.decrypt(new int[]{15222, 18, 23, 2, 23}));
        if (data != null) {
            AdModel model = parseModel(adModel, data, null);
            dispatchEvent(model, data);
        }

    }

    /**
     * Only acts when the model's path is registered: it removes that renderer from the map,
     * releases it and sends an event carrying the command's data. An unregistered path sends
     * nothing.
     */
    private void dispatchEvent(AdModel model, JSONObject data) {
        if (bridge == null || model == null || model.getReportItem() == null) {
            return;
        }

        String key = model.getReportItem().getPath();
        // Removal happens before the event is built, so even if building the JSON fails the path
        // is already gone and a later showAd creates a new renderer.
        if (renderers.containsKey(key)) {
            RenderView renderView = renderers.remove(key);

            try {
                if (renderView != null) {
                    renderView.release();
                }

                JSONObject props = new JSONObject();
                props.put(decrypt_string.decrypt(new int[]{14617, 116, 124, 106, 106, 120, 126, 124}), decrypt_string.decrypt(new int[]{62647, 196, 194, 212, 212, 210, 196, 196}));
                props.put(decrypt_string.decrypt(new int[]{33086, 77, 74, 95, 74, 75, 77}), decrypt_string.decrypt(new int[]{14897, 68, 95, 66, 68, 83, 66, 82, 67, 88, 83, 84, 85}));
                props.put(decrypt_string.decrypt(new int[]{48064, 161, 176, 176, 161, 164}), data);

                this.bridge.sendEvent(decrypt_string.decrypt(new int[]{17644, 141, 156, 156, 179, 141, 136, 179, 137, 154, 137, 130, 152}), props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs the session even though it sends no event; it then cancels the download of the
     * renderer registered for the parsed path, if any.
     */
    @Override
    public void stopRender(JSONObject arr) {
        if (arr == null) {
            return;
        }
        if (bridge == null) {
            return;
        }

        JSONObject data = arr.optJSONObject(decrypt_string.decrypt(new int[]{59396, 96, 101, 112, 101}));
        if (data == null) {
            return;
        }
        AdModel model = parseModel(adModel, data, null);
        if (model.getReportItem() == null) {
            return;
        }
        RenderView renderer = renderers.get(model.getReportItem().getPath());
        if (renderer != null) {
            renderer.cancelDownload();
        }

    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    /**
     * Looks up the renderer by the raw path string instead of parsing a model; an empty path or an
     * unregistered one does nothing.
     */
    @Override
    public void setPlayable(String path, boolean playable) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        RenderView renderer = renderers.get(path);
        if (renderer != null) {
            renderer.setVideoFlag(playable);
        }
    }

    @Override
    public void setReloadOnResume(boolean reloadOnResume) {
        this.reloadOnResume = reloadOnResume;
    }

    /**
     * Creates a renderer through ControllerFactory and wires its callbacks so that each one is
     * reported as a session event that includes the data object and then passed to listener.
     */
    private RenderView createRenderer(Context context, AdModel model, JSONObject data, final String scene) {
        RenderView embedRenderer = ControllerFactory.create(context, model, scene);
        if (embedRenderer instanceof ExtRenderer) {
            ((ExtRenderer)embedRenderer).setFromCache(fromCache);
        }
        // Each callback reports first and forwards second, so the session event is sent even when
        // no listener is set.
        embedRenderer.addEventListener(new EventListener2() {
            @Override
            public void onStart() {
                reportEvent(decrypt_string.decrypt(new int[]{33254, 149, 146, 135, 146, 147, 149}), decrypt_string.decrypt(new int[]{50472, 65, 76, 68, 77}));
                if (listener == null) return;
                listener.onStart();
            }

            @Override
            public void onProgress(long total, long current, String address, String link) {
                reportEvent(decrypt_string.decrypt(new int[]{15334, 149, 146, 135, 146, 147, 149}), decrypt_string.decrypt(new int[]{5084, 184, 179, 171, 178, 176, 179, 189, 184, 131, 189, 191, 168, 181, 170, 185}), decrypt_string.decrypt(new int[]{14720, 244, 239, 244, 225, 236, 223, 226, 249, 244, 229, 243}), String.valueOf(total), decrypt_string.decrypt(new int[]{27795, 240, 230, 225, 225, 246, 253, 231, 204, 241, 234, 231, 246, 224}), String.valueOf(current));
                if (listener == null) return;
                listener.onProgress(total, current, address, link);
            }

            @Override
            public void onPause(long total, long current, String address, String link) {
                reportEvent(decrypt_string.decrypt(new int[]{49172, 103, 96, 117, 96, 97, 103}), decrypt_string.decrypt(new int[]{50146, 134, 141, 149, 140, 142, 141, 131, 134, 189, 146, 131, 151, 145, 135, 134}), decrypt_string.decrypt(new int[]{41131, 223, 196, 223, 202, 199, 244, 201, 210, 223, 206, 216}), String.valueOf(total), decrypt_string.decrypt(new int[]{55252, 183, 161, 166, 166, 177, 186, 160, 139, 182, 173, 160, 177, 167}), String.valueOf(current));
                if (listener == null) return;
                listener.onPause(total, current, address, link);
            }

            @Override
            public void onResume(long total, long current, String address, String link) {
                reportEvent(decrypt_string.decrypt(new int[]{44845, 94, 89, 76, 89, 88, 94}), decrypt_string.decrypt(new int[]{35107, 71, 76, 84, 77, 79, 76, 66, 71, 124, 69, 66, 74, 79, 70, 71}), decrypt_string.decrypt(new int[]{26529, 213, 206, 213, 192, 205, 254, 195, 216, 213, 196, 210}), String.valueOf(total), decrypt_string.decrypt(new int[]{19873, 194, 212, 211, 211, 196, 207, 213, 254, 195, 216, 213, 196, 210}), String.valueOf(current));
                if (listener == null) return;
                listener.onResume(total, current, address, link);
            }

            @Override
            public void onComplete(long duration, String address, String link) {
                // Duration is sent as the value of both attribute keys, since completion gives no
                // separate total and current.
                reportEvent(decrypt_string.decrypt(new int[]{23408, 3, 4, 17, 4, 5, 3}), decrypt_string.decrypt(new int[]{38606, 170, 161, 185, 160, 162, 161, 175, 170, 145, 168, 167, 160, 167, 189, 166, 171, 170}), decrypt_string.decrypt(new int[]{46059, 159, 132, 159, 138, 135, 180, 137, 146, 159, 142, 152}), String.valueOf(duration), decrypt_string.decrypt(new int[]{14116, 71, 81, 86, 86, 65, 74, 80, 123, 70, 93, 80, 65, 87}), String.valueOf(duration));
                if (listener == null) return;
                listener.onComplete(duration, address, link);
            }

            @Override
            public void onError(String address, String link) {
                reportEvent(decrypt_string.decrypt(new int[]{32600, 43, 44, 57, 44, 45, 43}), decrypt_string.decrypt(new int[]{13254, 175, 168, 181, 178, 167, 170, 170, 163, 162}));
                if (listener == null) return;
                listener.onError(address, link);
            }

            // Arguments are key/value pairs added to the event payload
            private void reportEvent(String... attrItem) {
                // Arguments are read as key, value pairs; an odd count sends no event, so a key
                // can never lack its value.
                if (attrItem == null)
                    return;
                if ((attrItem.length % 2) != 0)
                    return;
                try {
                    JSONObject props = new JSONObject();
                    props.put(decrypt_string.decrypt(new int[]{28502, 59, 51, 37, 37, 55, 49, 51}), decrypt_string.decrypt(new int[]{46634, 89, 95, 73, 73, 79, 89, 89}));
                    props.put(decrypt_string.decrypt(new int[]{20959, 190, 175, 175, 190, 187}), data);
                    // With four arguments this puts two entries: the first and second, then the
                    // third and fourth, after the fixed entries above.
                    for (int n = 0; n < attrItem.length; n += 2) {
                        props.put(attrItem[n], attrItem[n + 1]);
                    }
                    bridge.sendEvent(decrypt_string.decrypt(new int[]{35826, 147, 130, 130, 173, 147, 150, 173, 151, 132, 151, 156, 134}), props);
                } catch (JSONException e) {
                    Logger2.error(decrypt_string.decrypt(new int[]{12012, 166, 159, 173, 156, 156, 173, 136, 168, 131, 155, 130, 128, 131, 141, 136, 161, 141, 130, 141, 139, 137, 158}), decrypt_string.decrypt(new int[]{24285, 151, 142, 146, 147, 152, 165, 190, 184, 173, 169, 180, 178, 179}));
                }
            }
        });
        // Installs a callback that overrides nothing, so the default methods of
        // RenderView.Callback apply.
        embedRenderer.setCallback(new RenderView.Callback() {});
        return embedRenderer;
    }
}

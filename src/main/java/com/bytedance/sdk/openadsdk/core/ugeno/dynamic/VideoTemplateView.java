/*
 * Loads a batch of video ads into a scrolling dynamic template, reports the outcome and runs a
 * refresh-hint timer. load first tries PlayableAdStore unless the ad's playable config switches it
 * off, and otherwise requests over the network; while the base class's retryCount is positive, a
 * failed or empty result calls load again. A non-empty result goes to bindVideoList, which sets
 * the batch counters and templates and then hands the loaded template JSON to renderTemplate. Item
 * callbacks handle each item once by its JSON hash, load the next batch at remainCount and send an
 * event once playback has set showCount. A main-looper handler posts REFRESH_MSG 5 s after
 * scrolling stops, then repeats a toast every 6 s through WAITING_MSG until scrolling or
 * cancelTimers removes the messages.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.Response2;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfigStore;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.BaseUgenoView;
import com.bytedance.sdk.openadsdk.core.ugeno.loader.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.callback.AdCallback;
import com.bytedance.sdk.openadsdk.core.playable.PlayableAdStore;
import com.bytedance.sdk.openadsdk.core.network.RequestHelper;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频Ugeno动态视图类
 * 
 * 该类用于加载并显示Ugeno动态视频模板。
 * 主要职责包括：
 * 1. 初始化和加载视频广告
 * 2. 处理视频播放和状态管理
 * 3. 实现定时刷新提示
 * 4. 上报展示与相关事件
 */
public class VideoTemplateView extends BaseUgenoView implements Response2.ResponseType {
    /**
     * 视频播放组件，负责实际视频渲染和控制
     */
    private VideoComponent videoView;
    
    /**
     * 视频静音状态标志
     */
    private boolean muted = false;
    /**
     * 消息处理Handler，用于处理定时器和刷新逻辑
     */
    private final Handler handler;
    /**
     * 刷新消息标识
     */
    private static final int REFRESH_MSG = 10081;
    /**
     * 等待消息标识
     */
    private static final int WAITING_MSG = 10082;
    /**
     * 刷新提示重复显示的间隔（毫秒）
     */
    private static final long TOAST_INTERVAL = 6 * 1000;

    /**
     * 是否是第一次上报标志
     */
    private boolean firstLoad = true;
    /**
     * 是否正在刷新标志，使用原子类保证线程安全
     */
    private AtomicBoolean refreshing = new AtomicBoolean();
    /**
     * 广告加载监听器，用于监听广告加载结果
     */
    private AdCallback videoListener;

    /** The load's failure report: the view's time reporter (the base's load reports the same failures through it). */
    private final PlayTimeReporter adCallback;

    /** The ad's ugeno model, read again on every load (UgenoConfigStore.getModel). */
    private UgenoModel maxCount;
    
    /**
     * 构造函数
     * 
     * @param context 上下文对象
     * @param container 容器视图
     * @param reporter 播放时间报告器
     * @param adModel 广告模型对象
     * @param slotId 广告位ID
     * @param showCount 展示次数
     */
    public VideoTemplateView(Context context, ViewGroup container, PlayTimeReporter reporter, AdModel adModel, String slotId, int showCount) {
        super(context, container, reporter, adModel ,slotId,showCount);
        // The same reporter also goes to super, so load and template failures in this class reach
        // the reporter the base class holds.
        adCallback = reporter;
        // Built on the main looper with this view as its callback, so every timer message this
        // class posts is handled on the main thread.
        handler = new Response2(Looper.getMainLooper(), this);
    }

    /**
     * 视图创建时间（毫秒）
     */
    private long startTime = System.currentTimeMillis();


    /**
     * 加载视频广告
     * 
     * 初始化加载监听器，并根据配置决定是直接请求广告还是通过可播放组件处理。
     * 如果请求失败，会根据剩余重试次数进行重试。
     */
    @Override
    public void load() {
        try {
            // Read again on each call, so every retry sees the current store value.
            maxCount = UgenoConfigStore.getModel(model);
            JSONObject jsonObject = model.getRawExtra();

            // A new listener is made on each call, including retries, so videoListener always
            // holds the one from the latest attempt.
            videoListener = new AdCallback() {
                @Override
                public void onResult(boolean success, List<AdModel> models, boolean cache) {
                    if (success) {
                        if (models != null && models.size() > 0) {
                            bindVideoList(models);
                        } else {
                            // The count is checked before it is decremented, so a retryCount of 2
                            // gives three attempts: the first, one at 2→1, one at 1→0, and then a
                            // render failure at 0.
                            if (retryCount.get() <= 0) {
                                if (renderListener != null) {
                                    // An empty success reports -2 only to the render listener; the
                                    // reporter is not told.
                                    renderListener.onRenderFail(-2);
                                }
                            } else {
                                Log.d(decrypt_string.decrypt(new int[]{7693, 79, 108, 126, 104, 93, 108, 106, 104, 68, 99, 107, 97, 108, 121, 104, 127}), decrypt_string.decrypt(new int[]{30445, 130, 131, 172, 137, 161, 130, 140, 137, 136, 137, 215, 205, 159, 136, 153, 159, 148, 205}) + retryCount.get());
                                // Decrementing before the recursive load is what ends the retry
                                // chain.
                                retryCount.decrementAndGet();
                                load();
                            }
                        }
                    } else {
                        if (retryCount.get() <= 0) {
                            // An outright failure reports -3 to both the reporter and the render
                            // listener.
                            adCallback.onError(-3, decrypt_string.decrypt(new int[]{27851, 170, 175, 235, 166, 174, 191, 170, 235, 162, 165, 173, 164, 235, 167, 164, 170, 175, 235, 173, 170, 162, 167}));
                            if (renderListener != null) {
                                renderListener.onRenderFail(-3);
                            }
                        } else {
                            Log.d(decrypt_string.decrypt(new int[]{7693, 79, 108, 126, 104, 93, 108, 106, 104, 68, 99, 107, 97, 108, 121, 104, 127}), decrypt_string.decrypt(new int[]{30445, 130, 131, 172, 137, 161, 130, 140, 137, 136, 137, 215, 205, 159, 136, 153, 159, 148, 205}) + retryCount.get());
                            retryCount.decrementAndGet();
                            load();
                        }
                    }
                }
            };
            // 没有可播放配置时也先尝试可播放组件；有配置时仅当开关为1才尝试
            boolean canPlay = true;
            // A missing playable config leaves canPlay true. A present one clears it unless the
            // flag reads exactly 1, and a missing flag defaults to 0.
            if (model != null && model.getPlayable() != null) {
                JSONObject playable = model.getPlayable();
                if ((playable.optInt(decrypt_string.decrypt(new int[]{57517, 216, 222, 200, 242, 202, 195, 201, 242, 221, 223, 200, 203, 200, 217, 206, 197}), 0) != 1)) {
                    canPlay = false;
                }
            }
            if (canPlay) {
                // A false return falls through to the network request below; a true return makes
                // no request here.
                canPlay = PlayableAdStore.getInstance().loadCached(model, videoListener);
            }
            if (!canPlay) {
                // Sends the raw extra read at the start of this call together with the model's
                // slot material.
                RequestHelper.requestAd(model, jsonObject, videoListener, model.getSlotMaterial());
            }
        } catch (Exception e) {
            // An exception thrown while setting up the request follows the same retry rule, and
            // its message goes to the reporter once retries run out.
            if (retryCount.get() <= 0) {
                adCallback.onError(-3, e.getMessage());
                if (renderListener != null) {
                    renderListener.onRenderFail(-3);
                }
            } else {
                Log.d(decrypt_string.decrypt(new int[]{54539, 73, 106, 120, 110, 91, 106, 108, 110, 66, 101, 109, 103, 106, 127, 110, 121}), decrypt_string.decrypt(new int[]{29098, 197, 196, 235, 206, 230, 197, 203, 206, 207, 206, 144, 138, 216, 207, 222, 216, 211, 138}) + retryCount.get());
                retryCount.decrementAndGet();
                load();
            }
        }
    }

    /**
     * 绑定视频列表到模板
     * 
     * 根据加载到的视频广告列表设置模板数据，并通过TemplateLoader加载模板内容。
     * 模板加载失败时回调错误。
     * 
     * @param models 广告模型列表
     */
    private void bindVideoList(List<AdModel> models) {
        // lastBatchSize and totalLoadedCount both start at the batch size. remainCount is the position that
        // onItemClick compares against to load the next batch.
        lastBatchSize = models.size();
        totalLoadedCount = models.size();
        remainCount = calculateRemain();
        Logger2.d(decrypt_string.decrypt(new int[]{41200, 178, 145, 131, 149, 160, 145, 151, 149, 185, 158, 150, 156, 145, 132, 149, 130}), decrypt_string.decrypt(new int[]{43837, 130069, 105261}) + remainCount + decrypt_string.decrypt(new int[]{53239, 131046, 98490, 110745, 104179, 81964, 83899, 87923, 82944, 107445}));

        // Only the first model supplies requestExtra. A null first element leaves the earlier
        // requestExtra in place.
        AdModel adModel = models.get(0);
        if (adModel != null) {
            requestExtra = adModel.getRawExtra();
        }
        // The templates field is replaced before the template loads, and the callback reads
        // this field when it runs.
        this.templates = convertToTemplates(models);
        // templateInfo comes from the base class; each load of the template gets its own callback.
        TemplateLoader.load(templateInfo, new TemplateLoader.Callback() {
            @Override
            public void onLoaded(JSONObject result) {
                // A null result means no template was obtained; it reports -1 to both listeners
                // and, unlike load, does not retry.
                if (result == null) {
                    adCallback.onError(-1, decrypt_string.decrypt(new int[]{1864, 60, 45, 37, 56, 36, 41, 60, 45, 104, 33, 38, 46, 39, 104, 36, 39, 41, 44, 104, 46, 41, 33, 36}));
                    if (renderListener != null) {
                        renderListener.onRenderFail(-1);
                    }
                } else {
                    //加载成功
                    renderTemplate(result, templates);
                }
            }

        });
    }

    /**
     * 设置视频静音状态
     * 
     * @param muted 是否静音
     */
    public void setMuted(boolean muted) {
        // The flag is kept even when no video component is bound yet, so onBindVideo can apply it
        // before play.
        this.muted = muted;
        if (videoView != null) {
            videoView.setMuted(muted);
        }
    }

    /**
     * 创建模板列表
     * 
     * 将广告数据和Ugeno配置组合为单个模板项。
     * 
     * @return 模板列表
     */
    @Override
    public List<hc> createTemplateList() {
        // Each call replaces templates with a new list holding exactly one entry.
        templates = new ArrayList<>();
        // Adds the global ugeno config to the model's JSON under one key. If put throws, the entry
        // is still added, without the config.
        JSONObject mr = model.toJsonObject();
        JSONObject extra = UgenoConfigStore.getConfig();
        try {
            mr.put(decrypt_string.decrypt(new int[]{13342, 123, 112, 104, 65, 119, 112, 120, 113}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        templates.add(new hc(mr, -2134548432));
        return templates;
    }

    /**
     * 视频播放进度回调
     * 
     * 记录播放进度，进度大于0时标记为已展示。
     * 
     * @param duration 视频总时长
     * @param position 当前播放位置
     */
    @Override
    public void onPlayProgress(int duration, int position) {
        Logger2.d(decrypt_string.decrypt(new int[]{30143, 253, 222, 204, 218, 239, 222, 216, 218, 246, 209, 217, 211, 222, 203, 218, 205}), decrypt_string.decrypt(new int[]{347, 52, 53, 8, 56, 41, 52, 55, 55, 62, 63, 130647, 123, 63, 34, 123, 102, 123}) + position);
        // Any positive position sets showCount to 1, and nothing in this class sets it to another
        // value, so onItemClick sends its event from then on.
        if (position > 0) {
            showCount.set(1);
        }
    }

    /**
     * RecyclerView滚动状态变化回调
     * 
     * 视频功能启用时，根据滚动状态启动或停止刷新定时器。
     * 
     * @param recyclerView RecyclerView实例
     * @param newState 新的滚动状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scroll changes drive the refresh timer only when video is enabled for this ad.
        if (UgenoConfigStore.isVideoEnabled(model)) {
            onVisibilityChanged(newState);
        }
    }

    /**
     * 根据滚动状态控制定时器
     * 
     * 滚动停止（状态0）且未在刷新时，5秒后发送刷新消息；
     * 否则停止正在进行的刷新并移除所有定时消息。
     * 
     * @param scrollState 滚动状态
     */
    public void onVisibilityChanged(int scrollState) {
        // State 0 is RecyclerView's idle state. REFRESH_MSG is posted only while no refresh is
        // running.
        if (scrollState == 0) {
            if (!refreshing.get()) {
                handler.sendEmptyMessageDelayed(REFRESH_MSG, 5000L);
            }

        } else {
            // Any non-idle state stops a running refresh and removes both pending messages, which
            // ends the toast loop.
            if (refreshing.get()) {
                if (renderSettings != null) {
                    renderSettings.onRefreshStop();
                }
                refreshing.set(false);
            }
            handler.removeMessages(REFRESH_MSG);
            handler.removeMessages(WAITING_MSG);
        }
    }

    /**
     * 模板项回调
     * 
     * 每个模板项只处理一次：更新广告状态，必要时加载下一条广告，
     * 已展示时发送事件上报。
     * 
     * @param template 模板视图
     * @param position 位置索引
     * @param view 对应的视图
     * @param model 模板数据模型
     */
    @Override
    public void onItemClick(gt template, int position, View view, hc model) {
        if (model == null || model.a() == null) {
            return;
        }

        JSONObject jsonObject = model.a();
        int hash = jsonObject.hashCode();
        // Handled items are keyed by the JSONObject's hashCode. org.json does not override it, so
        // this tracks the object instance rather than its content.
        if ((positionFlags.get(hash) != null && positionFlags.containsKey(hash) && positionFlags.get(hash))) {
            return;
        }

        Logger2.d(decrypt_string.decrypt(new int[]{22382, 44, 15, 29, 11, 62, 15, 9, 11, 39, 0, 8, 2, 15, 26, 11, 28}), decrypt_string.decrypt(new int[]{42483, 128, 155, 156, 132, 211, 152, 150, 138, 211, 206, 211}) + hash + decrypt_string.decrypt(new int[]{21609, 82, 73, 25, 6, 26, 0, 29, 0, 6, 7, 73, 84, 73}) + position);

        // The ad status is updated before the item is marked as handled.
        updateAdStatus(jsonObject);

        // Only an exact match loads the next batch. With remainCount 7, the item at position 7
        // triggers it and items at 6 or 8 do not.
        if (position == this.remainCount) {
            loadNextAd(template);
        }

        // The mark is set even when no event is sent below. An item first seen before playback
        // progress sets showCount therefore returns early later and is never reported.
        positionFlags.put(hash, true);

        // The payload holds the current time and the fixed value 1.
        JSONObject extra = new JSONObject();
        try {
            extra.put(decrypt_string.decrypt(new int[]{1815, 99, 126, 122, 114, 100, 99, 118, 122, 103}), System.currentTimeMillis());
            extra.put(decrypt_string.decrypt(new int[]{20268, 69, 95, 115, 95, 64, 69, 72, 73}), 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (showCount.get() == 1) {
            AdEventReporter2.sendEventJson(this.model, slotId, decrypt_string.decrypt(new int[]{42597, 16, 2, 0, 11, 10, 58, 6, 10, 12, 11, 58, 0, 38, 10, 8, 8, 0, 23, 6, 0, 58, 12, 22, 58, 22, 9, 12, 1, 0}), extra);
        }
    }


    /**
     * 视频绑定回调
     * 
     * 当模板中的视频组件需要绑定视频数据时调用此方法。
     * 获取视频组件并开始播放视频。
     * 
     * @param template 包含视频的模板视图
     */
    @Override
    public void onBindVideo(gt<View> template) {
        if (template == null) {
            return;
        }

        Logger2.d(decrypt_string.decrypt(new int[]{61263, 13, 46, 60, 42, 31, 46, 40, 42, 6, 33, 41, 35, 46, 59, 42, 61}), decrypt_string.decrypt(new int[]{39907, 140, 141, 162, 128, 151, 138, 149, 134, 91385, 195}) + template);

        JSONObject mr = template.mr();
        if (mr == null)
            return;
        // optInt yields 0 when the id is missing. The child is then looked up by a fixed prefix
        // joined to that id.
        int id = mr.optInt(decrypt_string.decrypt(new int[]{43536, 121, 125, 113, 119, 117, 79, 125, 127, 116, 117}));
        gt<View> childView = template.e(decrypt_string.decrypt(new int[]{59823, 217, 198, 203, 202, 192, 240}) + id);
        // The cast goes through Object because gt<View> and VideoComponent are unrelated static
        // types. A matching child replaces videoView, so later mute, pause and stop calls act on
        // the most recently bound video.
        if ((Object) childView instanceof VideoComponent) {
            this.videoView = (VideoComponent) (Object) childView;
            // Muting is applied before play so the stored state holds from the first frame.
            this.videoView.setMuted(muted);
            this.videoView.play();
        }
    }


    /**
     * 视频恢复回调
     * 
     * 当模板中的视频需要恢复播放时调用此方法。
     * 
     * @param template 包含视频的模板视图
     */
    @Override
    public void onVideoResume(gt<View> template) {
        if (template == null) {
            return;
        }
        Logger2.d(decrypt_string.decrypt(new int[]{28868, 134, 165, 183, 161, 148, 165, 163, 161, 141, 170, 162, 168, 165, 176, 161, 182}), decrypt_string.decrypt(new int[]{53339, 52, 53, 31, 62, 26, 56, 47, 50, 45, 62}));

        JSONObject mr = template.mr();
        if (mr == null)
            return;
        // Same lookup as onBindVideo, but a resumed component does not replace videoView.
        int id = mr.optInt(decrypt_string.decrypt(new int[]{52596, 29, 25, 21, 19, 17, 43, 25, 27, 16, 17}));
        gt<View> childView = template.e(decrypt_string.decrypt(new int[]{19781, 51, 44, 33, 32, 42, 26}) + id);
        if ((Object) childView instanceof VideoComponent) {
            ((VideoComponent) (Object) childView).resume();
        }
    }

    /**
     * 从模板数据中解析广告并交给点击处理
     */
    @Override
    public void onVideoCreated(gt template) {
        if (template == null) {
            return;
        }
        AdModel ad;
        JSONObject jsonObject = template.mr();
        // When the key is present, only the nested object is parsed as the ad; otherwise the whole
        // template JSON is parsed.
        if (jsonObject.has(decrypt_string.decrypt(new int[]{35307, 158, 140, 142, 133, 180, 152, 158, 137, 180, 134, 142, 159, 138}))) {
            ad = AdModelParser.parse(template.mr().optJSONObject(decrypt_string.decrypt(new int[]{35307, 158, 140, 142, 133, 180, 152, 158, 137, 180, 134, 142, 159, 138})));
        } else {
            ad = AdModelParser.parse(template.mr());
        }
        // handleClick is reached only when parsing produced an ad.
        if (ad != null) {
            handleClick(ad, template);
        }
    }

    /**
     * 视频状态变化回调
     * 
     * 处理视频播放状态变化事件，包括暂停和停止状态。
     * 如果视频组件未初始化，会记录错误日志。
     * 
     * @param status 视频状态（2-暂停，3-停止）
     */
    @Override
    public void onVideoStatus(int status) {
        Logger2.d(decrypt_string.decrypt(new int[]{55188, 214, 245, 231, 241, 196, 245, 243, 241, 221, 250, 242, 248, 245, 224, 241, 230}), decrypt_string.decrypt(new int[]{61321, 230, 231, 202, 225, 232, 231, 238, 236, 223, 224, 237, 236, 230, 218, 253, 232, 253, 236, 179, 169}) + status);
        // A status that arrives before any video is bound is logged and dropped.
        if (videoView == null) {
            Logger2.w(decrypt_string.decrypt(new int[]{55188, 214, 245, 231, 241, 196, 245, 243, 241, 221, 250, 242, 248, 245, 224, 241, 230}), decrypt_string.decrypt(new int[]{32194, 173, 172, 129, 170, 163, 172, 165, 167, 148, 171, 166, 167, 173, 145, 182, 163, 182, 167, 238, 175, 148, 171, 166, 167, 173, 129, 173, 175, 178, 173, 172, 167, 172, 182, 226, 171, 177, 226, 172, 183, 174, 174, 226, 227, 227, 227, 227, 227, 227, 227, 227, 227, 227, 227}));
            return;
        }
        // Only 2 (pause) and 3 (stop) are acted on; other values are ignored.
        switch (status) {
            case 2:
                videoView.pause();
                break;
            case 3:
                videoView.stop();
                break;
        }
    }


    // 以下回调无需处理（空实现）

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoContinue() {
    }

    @Override
    public void onVideoEnd() {

    }

    /**
     * These getters always return zero and never query videoView.
     */
    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void onMuteChanged(boolean muted) {
    }

    @Override
    public long getPlayDuration() {
        return 0;
    }

    @Override
    public long getActualPlayDuration() {
        return 0L;
    }

    @Override
    public void onVideoPrepared() {

    }


    /**
     * 定时器消息回调
     * 处理定时器和刷新逻辑
     * 
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(Message msg) {
        // A resource name that ResourceUtils resolves against the context for both toast messages.
        String toastStr = decrypt_string.decrypt(new int[]{35458, 246, 246, 221, 231, 225, 237, 239, 239, 221, 242, 227, 229, 231, 221, 240, 231, 245, 227, 240, 230, 221, 241, 238, 235, 230, 231, 221, 246, 235, 242});
        switch (msg.what) {
            case REFRESH_MSG:
                // Without renderSettings the message does nothing: refreshing stays false and no
                // WAITING_MSG is queued.
                if (renderSettings != null) {
                    renderSettings.onRefreshStart();
                    refreshing.set(true);
                    showToast(ResourceUtils.getString(context, toastStr));
                    // Sets the repeat cycle. Going idle at 0 s gives a refresh and toast at 5 s,
                    // then toasts at 11 s and 17 s, and so on until it is stopped.
                    handler.sendEmptyMessageDelayed(WAITING_MSG, TOAST_INTERVAL);
                }
                break;
            case WAITING_MSG:
                // The loop continues only while refreshing is set. Clearing the flag alone stops
                // it at the next WAITING_MSG.
                if (refreshing.get()) {
                    showToast(ResourceUtils.getString(context, toastStr));
                    handler.sendEmptyMessageDelayed(WAITING_MSG, TOAST_INTERVAL);
                } else {
                    handler.removeMessages(WAITING_MSG);
                }
                break;
        }
    }

    /**
     * 显示Toast提示
     * 
     * 容器可见时显示Toast提示信息
     * 
     * @param msg 要显示的消息内容
     */
    public void showToast(String msg) {
        // isShown is true only when the root and all its ancestors are visible and attached, so a
        // toast is never shown for an off-screen view.
        if (rootView != null && rootView.isShown()) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            // Top and horizontally centred, with a y offset of 60 pixels.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 60);
            toast.show();
        }
    }


    // 抽象方法实现（空实现）
    
    @Override
    public void onVolumeChanged(float volume) {}

    /**
     * These callbacks do nothing, so layout, error, reset and finish events from the player leave
     * this view's state unchanged.
     */
    @Override
    public void onVideoLayoutChanged(float width, float height, float x, float y, int visibility) {}

    @Override
    public void onVideoError(int errorCode, String errorMsg) {}

    @Override
    public void onVideoReset() {}

    @Override
    public void setPauseFromExpressView(boolean pause) {}

    @Override
    public void onVideoFinish() {}

    @Override
    public void onVideoLayout(gt<View> template) {}

    @Override
    public void onVideoStateChanged(int status) {}
    

    
    /**
     * 创建覆盖层视图
     * 
     * 在容器中添加一个滚动视图，内含两个显示同一资源图片的图像视图。
     */
    public void createOverlay() {
        // Builds a vertical scroll list holding two image views that show the same drawable.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        String res = decrypt_string.decrypt(new int[]{24206, 250, 250, 209, 235, 237, 225, 227, 227, 209, 254, 239, 233, 235, 209, 236, 239, 237, 229, 251, 254, 209, 231, 227, 233});
        imageView.setImageDrawable(ResourceUtils.getDrawable(context, res));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10 dp margins are converted to pixels for the current density; the bottom margin
        // stays 0.
        layoutParams.topMargin = DisplayUtils.dpToPx(context, 10.0F);
        layoutParams.leftMargin = DisplayUtils.dpToPx(context, 10.0F);
        layoutParams.rightMargin = DisplayUtils.dpToPx(context, 10.0F);
        linearLayout.addView(imageView, layoutParams);


        ImageView imageView_ = new ImageView(context);
        imageView_.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView_.setImageDrawable(ResourceUtils.getDrawable(context, res));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = DisplayUtils.dpToPx(context, 10.0F);
        layoutParams1.leftMargin = DisplayUtils.dpToPx(context, 10.0F);
        layoutParams1.rightMargin = DisplayUtils.dpToPx(context, 10.0F);
        linearLayout.addView(imageView_, layoutParams1);

        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The overlay fills the root and is appended after its existing children. Each call adds
        // another overlay.
        rootView.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 上报开始事件
     * 
     * 取消定时器，并仅在第一次调用时上报起止时间。
     */
    public void reportStart() {
        // Timers are cancelled on every call, not only the first.
        cancelTimers();
        if (firstLoad) {
            firstLoad = false;
            JSONObject extra = new JSONObject();
            try {
                // startTime is set by the field initializer, which runs after super returns. The
                // pair therefore spans from this view's construction to its first start report.
                extra.put(decrypt_string.decrypt(new int[]{44699, 232, 239, 250, 233, 239}), startTime);
                extra.put(decrypt_string.decrypt(new int[]{45594, 127, 116, 126}), System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The timing pair is nested under one key of the event JSON through the fill callback.
            AdEventReporter2.sendEvent(model, decrypt_string.decrypt(new int[]{5589, 185, 180, 187, 177, 188, 187, 178, 165, 180, 178, 176}), decrypt_string.decrypt(new int[]{14274, 163, 165, 165, 157, 177, 182, 163, 187, 157, 178, 163, 165, 167}), new JsonCallback() {
                @Override
                public void fill(JSONObject jsonObject) throws JSONException {
                    jsonObject.put(decrypt_string.decrypt(new int[]{30898, 211, 214, 237, 215, 202, 198, 192, 211, 237, 214, 211, 198, 211}), extra);
                }
            });
        }
    }

    public void cancelTimers() {
        // Removes both message types, which ends a pending refresh and the toast loop. The
        // refreshing flag is left as it is.
        if (handler != null) {
            handler.removeMessages(REFRESH_MSG);
            handler.removeMessages(WAITING_MSG);
        }
    }

    /**
     * 取消刷新定时器
     * 
     * 移除等待刷新的定时器消息
     */
    public void cancelRefresh() {
        // Only the toast loop is removed. refreshing stays true, so a later idle scroll in
        // onVisibilityChanged schedules no new refresh.
        handler.removeMessages(WAITING_MSG);
    }

    /**
     * 启动刷新定时器
     * 
     * 如果视频功能已启用，启动刷新定时器
     */
    public void startRefreshTimer() {
        if (UgenoConfigStore.isVideoEnabled(model)) {
            // Unlike onVisibilityChanged, this posts without checking whether a refresh is already
            // running.
            handler.sendEmptyMessageDelayed(REFRESH_MSG, 5000);
        }
    }

    /**
     * 释放资源
     * 
     * 释放可播放组件并取消所有定时器。
     */
    @Override
    public void release() {
        // The base release runs first, then the playable store entry for this ad is released, then
        // pending timers are removed.
        super.release();
        PlayableAdStore.getInstance().release(model);
        cancelTimers();
    }
}

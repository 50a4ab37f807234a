/*
 * Tracks network connectivity for a reward-video end card and pushes one availability flag to both
 * the end card page controller and the end card controller. init stores the collaborators once and
 * creates a NetworkReceiver whose callbacks arrive in onNetworkChanged. onResume registers that
 * receiver and sets started, onPause clears started so callbacks only record the type, and
 * onDestroy unregisters it. Availability is forwarded only while the video is complete or muted,
 * and many entry points return early when AdUtils2.isNetworkCheckEnabled is false for the ad
 * model. init must run before onResume or onNetworkChanged, since both dereference
 * endCardController.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.EndCardPage;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.network.NetworkListener;
import com.bytedance.sdk.openadsdk.core.network.NetworkReceiver;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络状态管理器
 * 负责监听并管理网络状态变化
 */
public class NetworkStateController implements NetworkListener {

    private AdModel adModel;
    private String adTag;
    private EndCardController endCardController;
    private EndCardPageController endCardPage;
    /**
     * Set by onResume and cleared by onPause; while false, onNetworkChanged stores the type but
     * pushes nothing.
     */
    private boolean started = false;
    protected NetworkReceiver networkReceiver;
    /**
     * Last availability value; initNetworkReceiver may preset it from the receiver's type before
     * any push happens.
     */
    protected boolean connected;
    /**
     * -1 until a receiver is created or a callback arrives.
     */
    protected int networkType = -1;
    private boolean initialized = false;

    private final TTBaseVideoActivity activity;

    public NetworkStateController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    public void init(EndCardController endCardController, AdModel adModel, String adTag, EndCardPageController endCardPage) {
        // A second init call is ignored entirely, including any different collaborators it passes.
        if (initialized) {
            return;
        }
        initialized = true;
        this.endCardController = endCardController;
        this.adModel = adModel;
        this.adTag = adTag;
        this.endCardPage = endCardPage;
        // Runs after the fields are assigned because the receiver setup reads adModel.
        initNetworkReceiver();
    }


    /**
     * 开始监听网络状态
     */
    public void onResume() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }

        started = true;
        // setListener is called again inside because unregisterNetworkReceiver clears the
        // listener.
        registerNetworkReceiver();
        // Availability is pushed only once the video is complete or sound is muted, only if not yet
        // connected, and only for type 0.
        if (!endCardController.isVideoComplete() && !isMuted()) {
            return;
        }
        // When initNetworkReceiver already set connected, nothing is pushed here.
        if (connected) {
            return;
        }
        if (networkReceiver != null
                && networkReceiver.getNetworkType() == 0) {
            connected = true;
            endCardPage.setNetworkAvailable(true);
            endCardController.setNetworkAvailable(true);
        }
    }

    /**
     * 停止响应网络变化
     */
    public void onPause() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }

        // The receiver stays registered; only the reaction to its callbacks stops.
        started = false;
    }

    /**
     * 注销网络监听
     */
    public void onDestroy() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }

        unregisterNetworkReceiver();
    }

    /**
     * 初始化网络接收器
     */
    public void initNetworkReceiver() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }
        // No receiver is created when the current page is already the end card, so networkReceiver
        // stays null and the null checks elsewhere skip it.
        if (activity.getCurrentPage() instanceof EndCardPage) {
            return;
        }

        this.networkReceiver = new NetworkReceiver(activity.getApplicationContext());
        this.networkReceiver.setListener(this);
        this.networkType = networkReceiver.getNetworkType();
        Logger2.debug(decrypt_string.decrypt(new int[]{51218, 125, 124, 68, 125, 126, 103, 127, 119, 81, 122, 115, 124, 117, 119, 118}), decrypt_string.decrypt(new int[]{25261, 194, 195, 238, 223, 200, 204, 217, 200, 141, 147, 147, 147, 147, 147, 147, 141, 192, 251, 194, 193, 216, 192, 200, 141, 144, 141}) + networkType);
        // Only type 0 counts as connected; any other type leaves connected at false.
        if (networkType == 0) {
            connected = true;
        }
    }

    /**
     * 注册网络接收器
     */
    private void registerNetworkReceiver() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }
        if (networkReceiver != null) {
            networkReceiver.setListener(this);
            networkReceiver.registerReceiver();
        }
    }

    /**
     * 取消注册网络接收器
     */
    private void unregisterNetworkReceiver() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }
        if (networkReceiver != null) {
            networkReceiver.unregisterReceiver();
            // The listener is dropped after unregistering so no callback reaches this object
            // afterwards.
            networkReceiver.setListener(null);
        }
    }

    /**
     * 更新网络状态
     */
    public void updateNetworkState(boolean isConnected) {
        // Unlike most methods, this one is not gated on the network-check setting; it waits only
        // for an initialized end card controller.
        if (endCardController == null) {
            return;
        }
        if (!endCardController.isInitialized()) {
            return;
        }

        // Example: isConnected false with the receiver on type 0 gives true; isConnected false
        // with no receiver gives false.
        connected = isConnected || (networkReceiver != null && networkReceiver.getNetworkType() == 0);
        endCardPage.setNetworkAvailable(connected);
        endCardController.setNetworkAvailable(connected);
    }

    /**
     * 上报网络事件
     */
    public void reportNetworkEvent() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }
        Map<String, Object> extraMap = new HashMap<>();
        // Without video info the metric is still sent, with an empty extra map.
        if (AdVideoInfo.getOrCreateVideoInfo(adModel) != null) {
            String reportInfo = AdUtils2.getReportInfo(adModel);
            extraMap.put(decrypt_string.decrypt(new int[]{31595, 27, 7, 10, 18, 10, 9, 7, 14, 52, 30, 25, 7}), reportInfo);
        }
        AdEventReporter2.sendMetricEvent(adModel, adTag, decrypt_string.decrypt(new int[]{7481, 90, 85, 80, 90, 82, 102, 73, 85, 88, 64, 88, 91, 85, 92, 102, 93, 86, 78, 87, 85, 86, 88, 93, 102, 91, 76, 77, 77, 86, 87, 102, 85, 86, 88, 93, 80, 87, 94}), extraMap);
    }

    /**
     * 网络状态变化回调
     */
    @Override
    public void onNetworkChanged(int status) {
        // The type is stored even while stopped so it is current when started again.
        this.networkType = status;
        if (!started) {
            return;
        }

        if (endCardController.isVideoComplete() || isMuted()) {
            // Any nonzero status makes this false, unlike onResume, which only ever sets true.
            connected = status == 0;
            endCardPage.setNetworkAvailable(connected);
            endCardController.setNetworkAvailable(connected);
        }
    }

    /**
     * 切换网络可用状态
     */
    public void toggleNetworkState() {
        if (!AdUtils2.isNetworkCheckEnabled(adModel)) {
            return;
        }
        if (endCardController.isVideoComplete() || isMuted()) {
            // The flipped value reaches only endCardController, not endCardPage.
            connected = !connected;
            endCardController.setNetworkAvailable(connected);
        }
    }

    /**
     * 网页状态显示
     */
    public void onNetworkStateChanged(boolean isConnected, boolean isVisible) {
        Logger2.debug(decrypt_string.decrypt(new int[]{47278, 252, 203, 217, 207, 220, 202, 232, 219, 194, 194, 254, 194, 207, 215, 207, 204, 194, 203, 227, 207, 192, 207, 201, 203, 220}), decrypt_string.decrypt(new int[]{10915, 208, 215, 194, 209, 215, 243, 209, 198, 243, 204, 208, 198, 243, 207, 194, 218, 194, 193, 207, 198}));
        // The card is shown first, then availability is pushed, then visibility is applied.
        endCardController.onWebCardShow();
        updateNetworkState(isConnected);
        updateWebCard(isVisible);
    }

    /**
     * 网页状态隐藏
     */
    public void onReset() {
        Logger2.debug(decrypt_string.decrypt(new int[]{39238, 20, 35, 49, 39, 52, 34, 0, 51, 42, 42, 22, 42, 39, 63, 39, 36, 42, 35, 11, 39, 40, 39, 33, 35, 52}), decrypt_string.decrypt(new int[]{60005, 0, 29, 12, 17, 53, 23, 0, 53, 10, 22, 0, 53, 9, 4, 28, 4, 7, 9, 0}));
        endCardController.resetEndCard();
        // The page state is read from whatever page the activity currently shows.
        endCardPage.updatePageState(activity.getCurrentPage().getPageState());
    }

    /**
     * 是否处于静音状态
     */
    public boolean isMuted() {
        // Returns false before init has supplied a controller.
        return endCardController != null && endCardController.isMuted();
    }

    /**
     * 是否显示网页
     */
    public boolean isWebCardVisible() {
        // Non-web end cards report false without consulting the controller.
        if (!AdUtils2.isWebEndCard(adModel)) {
            return false;
        }
        return endCardController.isWebCardShown();
    }

    /**
     * 更新网页显示
     */
    public void updateWebCard(boolean isShown) {
        endCardController.setWebCardVisible(isShown);
    }

    public void updateWebSize(int left, int top) {
        endCardController.updateWebSize(left, top);
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public boolean isNetworkAvailable() {
        return connected;
    }

}

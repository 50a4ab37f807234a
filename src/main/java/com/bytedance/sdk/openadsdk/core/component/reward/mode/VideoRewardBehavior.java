/*
 * Implements the video-ad variant of the reward behavior. It toggles the control bar and layout
 * bars and decides when back presses are intercepted. For request code 1 it handles the activity
 * result by seeking the player, then either grants the reward or reports progress to the JS
 * bridge. At the reward point it pushes play progress to the click handlers of up to three
 * trackers; when the bridge is not loaded, it either runs the live countdown or builds a single
 * RewardDialog whose confirm path clicks through a fresh AdTracker. Remote reward verification
 * posts parameters built from the click info's extra JSON and relays the verdict to the bridge.
 * The rewardGiven, dialogShowing and dialogTriggered flags keep these steps from repeating.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.VideoLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.view.RewardDialog;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickEventTracker;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.NetResponse;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.res.ResourceFactory;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward behavior for video ads.
 *
 * Handles the video playback controls, the reward verification and
 * the reward dialog for non-LiveWindow ads.
 */
public class VideoRewardBehavior extends BaseRewardBehavior {

    /**
     * Created at most once in onPlayRewardPoint; while it is non-null, no further dialog is built.
     */
    private RewardDialog rewardDialog;
    /**
     * Tracker created together with the dialog: the dialog's confirm callback clicks through it,
     * and its click dismisses the dialog.
     */
    private AdTracker adComponent;
    /**
     * Set once the live countdown has ended, either by an earlier click or by reaching the wait
     * time, so updateCountdown does nothing afterwards.
     */
    protected boolean dialogTriggered = false;
    /**
     * Read by isDialogShowing; it is set true before the dialog is built and cleared only in the
     * cancel callback.
     */
    protected final AtomicBoolean dialogShowing = new AtomicBoolean(false);
    /**
     * Set when an activity result with a non-positive value grants the reward; later results are
     * then ignored and back is always intercepted.
     */
    private boolean rewardGiven;

    public VideoRewardBehavior(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    /**
     * Check if video mode is supported for this ad.
     */
    public static boolean isVideoSupported(AdModel adModel) {
        return VideoReportHelper.isTrackingEnabled(adModel);
    }

    @Override
    public boolean isVideoMode() {
        // Requires both the video-reward flag and a video mode of exactly 1.
        return isVideoReward() && adModel.getVideoMode() == 1;
    }

    @Override
    public void updateControls() {
        // A stopped state hides sound, dislike and all three bars; otherwise all are shown, with
        // sound only for non-silent ads.
        if (isStopped()) {
            controlBar.setShowSound(false);
            controlBar.setShowDislike(false);
            rewardLayout.setTopBarVisibility(View.GONE);
            rewardLayout.setSkipVisibility(View.GONE);
            rewardLayout.setBottomBarVisibility(View.GONE);
        } else {
            controlBar.setShowSound(!adModel.isSilent());
            controlBar.setShowDislike(true);
            rewardLayout.setTopBarVisibility(View.VISIBLE);
            rewardLayout.setSkipVisibility(View.VISIBLE);
            rewardLayout.setBottomBarVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createView() {
        return displayMode == 2
                ? ResourceFactory.videoLandscapeView(activity)
                : ResourceFactory.videoPortraitView(activity);
    }

    @Override
    public RewardLayout createLayout(boolean containsEndCard) {
        rewardLayout = new VideoLayout(activity, adModel, containsEndCard);
        return rewardLayout;
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        controlBar.setShowSound(!adModel.isSilent());
        controlBar.setShowDislike(true);
        rewardLayout.setTopBarVisibility(View.VISIBLE);
        rewardLayout.setSkipVisibility(View.VISIBLE);
        rewardLayout.setBottomBarVisibility(View.VISIBLE);
    }

    @Override
    public boolean isEndCardEnabled() {
        return true;
    }

    @Override
    public boolean shouldInterceptBack() {
        // Once the reward has been given, back is always intercepted; before that, live ads and
        // special-type ads let back through.
        if (rewardGiven) {
            return true;
        }
        return !(LiveConfig.getInstance().isLiveAd(adModel)
                || PlayerConfig.isSpecialType(adModel));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Special-type ads stop here, after the base class has already handled the result.
        if (PlayerConfig.isSpecialType(adModel)) {
            return;
        }
        switch (requestCode) {
            case 1:
                // A missing intent or missing extras, or a reward already given, ends handling
                // without a seek.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                if (rewardGiven) {
                    return;
                }
                Bundle bundle = data.getExtras();
                long open = bundle.getLong(decrypt_string.decrypt(new int[]{65152, 227, 243, 234, 174, 242, 229, 247, 225, 242, 228, 223, 227, 239, 245, 238, 244, 228, 239, 247, 238, 223, 228, 245, 242, 225, 244, 233, 239, 238, 223, 237, 243}));
                // The seek target is the current progress minus the value read from the extras;
                // for example, progress 20000 and a value of 5000 seek to 15000, which is also
                // what gets reported to the bridge.
                int seekTo = (int) (getPlayProgress() - open);
                activity.seekTo(seekTo, false);
                // A non-positive value grants the reward: the bridge gets a true reward state,
                // trackers get progress 0, and rewardGiven blocks any repeat.
                if (open <= 0) {
                    sendRewardState(true);
                    notifyProgress(0);
                    rewardGiven = true;
                } else {
                    reportProgress(seekTo);
                }
                break;
        }
    }

    /**
     * Sends the value under a single key, and only when the bridge exists and is loaded; a JSON
     * failure is printed and nothing is sent.
     */
    private void reportProgress(long divide) {
        try {
            JSONObject message = new JSONObject();
            message.put(decrypt_string.decrypt(new int[]{7464, 91, 64, 71, 95, 124, 65, 69, 77}), divide);
            if (jsBridge != null && jsBridge.isLoaded()) {
                jsBridge.sendEvent(decrypt_string.decrypt(new int[]{49039, 253, 234, 248, 238, 253, 235, 198, 225, 225, 234, 253, 195, 230, 249, 234, 220, 231, 224, 248, 219, 230, 226, 234}), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyReward(boolean force) {
        super.verifyReward(force);
        // Remote verification runs only when this boolean config switch is on, the ad is not a
        // special type, and the call is not forced.
        if (!AppConfig.getInstance().getBoolean(decrypt_string.decrypt(new int[]{30779, 82, 72, 100, 73, 94, 76, 90, 73, 95, 100, 95, 94, 94, 75, 100, 87, 82, 85, 80, 100, 79, 84, 100, 87, 82, 77, 94}), false)) {
            return;
        }
        if (PlayerConfig.isSpecialType(adModel)){
            return;
        }
        if (force) {
            return;
        }
        JSONObject params = buildRewardParams();
        SdkContext.getNetworkCallbacks().requestRewardVerify(params, new NetworkCallbacks.ResponseCallback<NetResponse.ResponseBody2>() {
            @Override
            public void onError(int code, String msg) {
                // A network error is reported to the bridge as an unverified reward.
                sendRewardState(false);
            }

            @Override
            public void onSuccess(NetResponse.ResponseBody2 body) {
                // A body without a result is ignored and the bridge gets no state; a verified
                // result also sets the activity's reward state to 0.
                if (body.result == null) {
                    return;
                }
                boolean isVerified = body.result.isVerified();
                sendRewardState(isVerified);
                if (isVerified) {
                    activity.updateRewardState(0);
                }
            }
        });
    }

    /**
     * Wraps the flag in a one-key JSON message; if there is no bridge, the message is built and
     * then discarded.
     */
    private void sendRewardState(boolean value) {
        try {
            JSONObject message = new JSONObject();
            message.put(decrypt_string.decrypt(new int[]{63604, 7, 28, 27, 3, 39, 31, 29, 4}), value);
            if (jsBridge == null) {
                return;
            }
            jsBridge.sendEvent(decrypt_string.decrypt(new int[]{31170, 177, 170, 173, 181, 145, 169, 171, 178, 139, 172, 142, 171, 180, 167, 145, 161, 167, 172, 167}), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty object when the click info or its extra JSON is missing or unparsable.
     * Otherwise it adds the click info id and the value read from the extra JSON under the same
     * key, plus one fixed entry. If adding the first two fails, it returns whatever was added so
     * far.
     */
    private JSONObject buildRewardParams() {
        String paramKey = decrypt_string.decrypt(new int[]{6037, 225, 250, 254, 240, 251});
        JSONObject message = new JSONObject();
        ClickInfo clickInfo = adModel.getClickInfo();
        if (clickInfo == null) {
            return message;
        }
        String jumpUrl = clickInfo.getExtraJson();
        if (TextUtils.isEmpty(jumpUrl)) {
            return message;
        }
        String paramValue = null;
        try {
            paramValue = new JSONObject(jumpUrl).optString(paramKey);
        } catch (JSONException e) {
            e.printStackTrace();
            return message;
        }
        try {
            message.put(decrypt_string.decrypt(new int[]{22282, 120, 111, 123, 85, 99, 110}), clickInfo.getId());
            message.put(paramKey, paramValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return message;
        }
        try {
            message.put(decrypt_string.decrypt(new int[]{49091, 162, 160, 183, 170, 172, 173}), decrypt_string.decrypt(new int[]{36965, 20, 16, 0, 23, 28, 58, 7, 10, 29}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public void onPlayRewardPoint() {
        super.onPlayRewardPoint();
        
        // Progress is pushed to the trackers before any early return, so it updates even when the
        // bridge is loaded.
        updateRewardProgress();

        // Each of these stops the dialog: a loaded bridge, a live ad (which runs the countdown
        // instead), an unloaded player config, an existing dialog, the config switch being on,
        // mode 1, or a position below the interval. For example, an interval of 15 needs a
        // position of 15000 or more.
        if (jsBridge.isLoaded()) {
            return;
        }
        
        if (LiveConfig.getInstance().isLiveAd(adModel)) {
            updateCountdown();
            return;
        }
        
        if (!PlayerConfig.isLoaded(adModel)) {
            return;
        }
        
        if (rewardDialog != null) {
            return;
        }
        
        if (AppConfig.getInstance().getBoolean(decrypt_string.decrypt(new int[]{17842, 219, 193, 237, 192, 215, 197, 211, 192, 214, 237, 214, 215, 215, 194, 237, 222, 219, 220, 217, 237, 198, 221, 237, 222, 219, 196, 215}), false)) {
            return;
        }
        
        if (PlayerConfig.getMode(adModel) == 1) {
            return;
        }
        
        if (playStats.getPosition() < PlayerConfig.getInterval(adModel) * 1000L) {
            return;
        }

        // Marked as showing before the dialog exists, so isDialogShowing is already true while the
        // video is being paused.
        dialogShowing.set(true);
        if (playStats != null && playStats.isPlaying()) {
            activity.pauseVideo();
        }
        rewardDialog = new RewardDialog(activity, adModel, new RewardDialog.DialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                // Cancel dismisses the dialog, resumes playback and clears the showing flag.
                rewardDialog.dismiss();
                activity.resumeVideo();
                dialogShowing.set(false);
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Confirm adds a true flag to the click info extras and clicks through
                // adComponent, whose onClick override dismisses the dialog.
                if (adComponent != null) {
                    Map<String, Object> clickMap = new HashMap<>();
                    clickMap.put(decrypt_string.decrypt(new int[]{49622, 191, 165, 137, 183, 163, 162, 185, 137, 181, 186, 191, 181, 189}), true);
                    adComponent.getComponent(ClickInfoTracker.class).addExtras(clickMap);
                    adComponent.onClick(null, new ClickInfo2());
                }
            }
        });
        
        // Slot type 7 tracker, built after the dialog, so the dialog listener reaches it only
        // through the field at click time.
        adComponent = new AdTracker(activity, adModel, slotName, 7) {
            @Override
            public void onClick(View clickView, ClickInfo2 click) {
                super.onClick(clickView, click);
                rewardDialog.dismiss();
            }
        };
        ClickEventTracker clickTrack = adComponent.getComponent(ClickEventTracker.class);
        // The activity gets this tracker's click event tracker, and the dialog is handed the
        // tracker itself.
        activity.setClickEventTracker(clickTrack);
        rewardDialog.setAdTracker(adComponent);
        
        // If the activity is finishing, the dialog is not shown, but rewardDialog stays non-null,
        // so later reward points do not build another.
        if (!activity.isFinishing()) {
            rewardDialog.show();
        }
    }

    @Override
    public boolean isDialogShowing() {
        return dialogShowing.get();
    }

    // ========== LiveWindow Features ==========

    /**
     * Update the countdown display for LiveWindow ads.
     */
    private void updateCountdown() {
        // Stops when the countdown has already ended or there is no tracker to check clicks on.
        if (dialogTriggered) {
            return;
        }

        if (tracker == null) {
            return;
        }

        // Already clicked: end the countdown
        if (tracker.getComponent(BaseClickHandler.class).getClickState().isClicked()) {
            dialogTriggered = true;
            updateCountdownUi(View.GONE, 0);
            return;
        }

        if (!PlayerConfig.isLoaded(adModel)) {
            return;
        }

        int clickMode = PlayerConfig.getMode(adModel);
        
        // Type 2 shows the countdown with -1 before the mode check, so it appears even when the
        // mode is not 3.
        if (PlayerConfig.getType(adModel) == 2) {
            updateCountdownUi(View.VISIBLE, -1);
        }
        
        if (clickMode != 3) {
            return;
        }

        // The interval is in seconds; for example, interval 10 gives 10000, and a position of 3500
        // leaves (10000 - 3500) / 1000 = 6 on screen, since the integer division drops the
        // fraction.
        long waitMillis = PlayerConfig.getInterval(adModel) * 1000L;

        // Wait time reached: hide the countdown and report the click
        if (playStats.getPosition() >= waitMillis) {
            updateCountdownUi(View.GONE, 0);
            sendRewardVerified();
            dialogTriggered = true;
            return;
        }

        long remaining = (waitMillis - playStats.getPosition()) / 1000L;
        updateCountdownUi(View.VISIBLE, (int)remaining);
    }

    /**
     * Update countdown UI display.
     */
    private void updateCountdownUi(int visibility, int count) {
        // Does nothing unless rewardLayout exists and is a VideoLayout.
        if (rewardLayout == null) {
            return;
        }
        if (!(rewardLayout instanceof VideoLayout)) {
            return;
        }
        VideoLayout layout = (VideoLayout) rewardLayout;
        layout.setCountdown(visibility, count);
    }

    /**
     * Send the reward verified click event.
     */
    private void sendRewardVerified() {
        // Adds a true flag to the main tracker's click info extras, then fires a click with no
        // view.
        if (tracker == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{46817, 136, 146, 190, 128, 148, 149, 142, 190, 130, 141, 136, 130, 138}), true);
        tracker.getComponent(ClickInfoTracker.class).addExtras(map);
        tracker.onClick(null, new ClickInfo2());
    }

    /**
     * Update reward progress for returning to page.
     */
    public void updateRewardProgress() {
        // Needs a loaded player config and either click info or a live ad; when click info is
        // present, it also stores the progress.
        if (!PlayerConfig.isLoaded(adModel)) {
            return;
        }
        
        ClickInfo clickInfo = adModel.getClickInfo();
        if (clickInfo == null && !LiveConfig.getInstance().isLiveAd(adModel)) {
            return;
        }
        
        int progress = getPlayProgress();
        if (clickInfo != null) {
            clickInfo.setProgress(progress);
        }
        notifyProgress(progress);
    }

    /**
     * Notify all trackers of progress update.
     */
    private void notifyProgress(int progress) {
        // Each of the three trackers is optional; only the non-null ones receive the progress.
        if (tracker != null) {
            tracker.getComponent(BaseClickHandler.class).setProgress(progress);
        }
        if (secondaryTracker != null) {
            secondaryTracker.getComponent(BaseClickHandler.class).setProgress(progress);
        }
        if (tertiaryTracker != null) {
            tertiaryTracker.getComponent(BaseClickHandler.class).setProgress(progress);
        }
    }

    // ==================== Static Type Methods ====================

    @Override
    public int getRewardType() {
        return getRewardTypeForAd(adModel);
    }

    /**
     * Get reward type for the given ad model.
     */
    public static int getRewardTypeForAd(AdModel adModel) {
        // Always 2; the model argument is not read.
        return 2;
    }

    @Override
    protected boolean isVideoPlayable() {
        return true;
    }

    @Override
    public boolean isVideoReward() {
        return true;
    }
}

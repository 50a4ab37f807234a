/*
 * Shows a reward ad by launching its content as a separate screen through LiveConfig instead of
 * playing it in place. canShowInteraction decides whether that screen can be used and launches it.
 * The launched screen's result comes back through onActivityResult, which either closes the
 * activity at once or grants the reward and closes it after a short delay. The presenter turns off
 * the close button, the end card and skipping, and reports a show event from initContent.
 * finishWithReward and notifyLayout share the finished flag and rewardLayout, so the activity is
 * finished at most once, whether the delayed reward path or a video state of 0 triggers it first.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.InteractionLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdRenderConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.DownloadConfig;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class InteractionRewardPresenter extends BaseRewardBehavior {

    public InteractionRewardPresenter(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
        // Skipping is allowed only when the ad's live type is 1. It is read once, at
        // construction.
        skipAllowed = adModel.getLiveType() == 1;
    }

    /**
     * Returns true only when the ad has the special player type and the launch call returns 0. Any
     * other launch result, or an ad of another type, gives false, so the launch is a side effect
     * of this check.
     */
    public static boolean canShowInteraction(Context context, AdModel adModel) {
        if (!PlayerConfig.isSpecialType(adModel)) {
            return false;
        }

        long duration = 0;
        // The download config duration takes precedence over the video info duration, and both are
        // scaled by 1000. When neither source applies, duration stays 0, the product below is 0,
        // and 0 is sent whatever the timeout is.
        if (DownloadConfig.isEnabledFor(adModel)) {
            duration = DownloadConfig.getDuration(adModel) * 1000L;
        } else if (AdVideoInfo.getOrCreateVideoInfo(adModel) != null) {
            duration = (long) (AdVideoInfo.getDuration(adModel) * 1000.0D);
        }
        // Example: a 20 s video with a progress threshold of 50 gives 20000 × 0.5 = 10000 ms. With a timeout of
        // 8000 ms, 8000 is sent.
        float minVideoPlayRatio = adModel.getProgressThreshold() / 100F;
        long minVideoPlayDuration = (long) (duration * minVideoPlayRatio);
        final long maxLoadTimeout = AdConfig2.getTimeoutMs();
        // The configured timeout is an upper bound on the value sent, so a long video or a high
        // threshold never sends more than the timeout.
        duration = Math.min(maxLoadTimeout, minVideoPlayDuration);

        // The launch receives three entries: the computed duration, a fixed string value, and the
        // ad's live type.
        Map<String, Object> extraParams = new HashMap<>(3);
        extraParams.put(decrypt_string.decrypt(new int[]{61907, 161, 182, 164, 178, 161, 183, 140, 176, 188, 166, 189, 167, 183, 188, 164, 189}), duration);
        extraParams.put(decrypt_string.decrypt(new int[]{63547, 94, 77, 94, 85, 79, 100, 79, 90, 92}), decrypt_string.decrypt(new int[]{6372, 150, 129, 147, 133, 150, 128, 129, 128, 187, 146, 141, 128, 129, 139}));
        extraParams.put(decrypt_string.decrypt(new int[]{51104, 210, 197, 215, 193, 210, 196, 255, 204, 201, 214, 197, 255, 211, 195, 197, 206, 197}), adModel.getLiveType());

        return LiveConfig.getInstance().launch(context, adModel, extraParams) == 0;
    }

    @Override
    public RewardLayout createLayout(boolean isOk) {
        // The layout is kept in rewardLayout so that notifyLayout can later cast it back to
        // InteractionLayout.
        rewardLayout = new InteractionLayout(activity, adModel, isOk);
        return rewardLayout;
    }

    @Override
    public void initContent() {
        activity.setBarsHidden(true, true);
        rewardLayout.e(true);
        controlBar.setTopVisible(false);
        rewardLayout.setBottomBarVisibility(View.GONE);

        int dpi = DisplayUtils.getDensityDpi(SdkContext.getContext());
        float density = DisplayUtils.getDensity(SdkContext.getContext());
        float scaledDensity = DisplayUtils.getScaledDensity(SdkContext.getContext());

        // Every tuning field is set to -1, and the minimum value to -1024. Only three kinds of
        // data are real: the type, which is 1 when the bridge manager is enabled and 2 otherwise,
        // and the screen metrics, with count taking the density dpi, rate the density and scale
        // the scaled density.
        final AdRenderConfig renderConfig = new AdRenderConfig.Builder()
                .setWeight(-1f)
                .setThreshold(-1f)
                .setMaxRatio(-1f)
                .setMinRatio(-1f)
                .setEndTime(-1L)
                .setStartTime(-1L)
                .setLimit(-1)
                .setMaxCount(-1)
                .setMinValue(-1024)
                .setType(BridgeManager.getInstance().isEnabled() ? 1 : 2)
                .setCount(dpi)
                .setRate(density)
                .setScale(scaledDensity)
                .build();

        AdModel model = this.adModel;

        String label = decrypt_string.decrypt(new int[]{22691, 192, 207, 202, 192, 200});
        // The event is reported with the session id and the activity's extra info, and with -1 and
        // false as fixed arguments.
        AdEventReporter2.reportAdEvent(label, model, renderConfig, sessionId, true, activity.getExtraInfo(), -1, false);
    }

    @Override
    public boolean isEndCardEnabled() {
        return false;
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so the
     * value assigned in the constructor is the one that stays. Only onActivityResult reads this
     * field.
     */
    private boolean skipAllowed = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String s = decrypt_string.decrypt(new int[]{15632, 98, 117, 97, 48, 115, 127, 116, 117, 48, 45, 48}) + requestCode;
        Logger2.debug(decrypt_string.decrypt(new int[]{5360, 130, 149, 135, 145, 130, 148, 177, 133, 132, 152, 182, 156, 145, 151}), s);

        // The checks run in a fixed order and each one can close the activity without a reward: a
        // request code other than 1, missing extras, a positive long result, then skipping with
        // flag 1. The reward is granted only when all four let the call pass.
        if (requestCode != 1) {
            activity.finish();
            return;
        }

        if (data == null || data.getExtras() == null) {
            activity.finish();
            return;
        }

        final long resultValue = data.getExtras().getLong(
                decrypt_string.decrypt(new int[]{60901, 134, 150, 143, 203, 151, 128, 146, 132, 151, 129, 186, 134, 138, 144, 139, 145, 129, 138, 146, 139, 186, 129, 144, 151, 132, 145, 140, 138, 139, 186, 136, 150}));
        s = decrypt_string.decrypt(new int[]{49954, 80, 71, 85, 2, 78, 75, 84, 2, 65, 70, 2, 31, 2}) + resultValue;
        Logger2.debug(decrypt_string.decrypt(new int[]{5360, 130, 149, 135, 145, 130, 148, 177, 133, 132, 152, 182, 156, 145, 151}), s);

        // Bundle.getLong returns 0 for a missing key, so an absent value and any zero or negative
        // value all go on toward the reward.
        if (resultValue > 0) {
            activity.finish();
            return;
        }

        final int resultFlag = data.getExtras().getInt(
                decrypt_string.decrypt(new int[]{16875, 136, 152, 129, 197, 153, 142, 156, 138, 153, 143, 180, 138, 158, 159, 131, 180, 152, 159, 138, 159, 158, 152}), 0
        );
        s = decrypt_string.decrypt(new int[]{604, 46, 57, 43, 124, 61, 41, 40, 124, 47, 40, 61, 40, 41, 47, 124, 97, 124}) + resultFlag;
        Logger2.debug(decrypt_string.decrypt(new int[]{5360, 130, 149, 135, 145, 130, 148, 177, 133, 132, 152, 182, 156, 145, 151}), s);
        s = decrypt_string.decrypt(new int[]{23559, 117, 98, 112, 39, 102, 114, 115, 39, 116, 100, 98, 105, 98, 39, 58, 39}) + skipAllowed;
        Logger2.debug(decrypt_string.decrypt(new int[]{5360, 130, 149, 135, 145, 130, 148, 177, 133, 132, 152, 182, 156, 145, 151}), s);

        // Flag 1 closes without a reward only when the ad's live type allowed skipping. With
        // skipping not allowed, flag 1 is treated like any other flag.
        if (skipAllowed && resultFlag == 1) {
            Logger2.debug(decrypt_string.decrypt(new int[]{5360, 130, 149, 135, 145, 130, 148, 177, 133, 132, 152, 182, 156, 145, 151}), decrypt_string.decrypt(new int[]{11460, 182, 161, 179, 228, 170, 171, 228, 162, 173, 170, 228, 165, 177, 176, 172}));
            activity.finish();
            return;
        }

        Logger2.info(decrypt_string.decrypt(new int[]{5360, 130, 149, 135, 145, 130, 148, 177, 133, 132, 152, 182, 156, 145, 151}), decrypt_string.decrypt(new int[]{24286, 168, 187, 172, 183, 184, 167, 254, 172, 187, 169, 240, 240, 240, 240}));
        // On the reward path, the reward state is set to 0 and the layout is told through
        // notifyLayout(true). The activity is then finished 2000 ms later through the activity's
        // handler.
        activity.updateRewardState(0);
        notifyLayout(true);

        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithReward();
            }
        }, 2000);
    }

    @Override
    public boolean isVerticalOrientation() {
        return false;
    }

    @Override
    public void onVideoStateChanged(int state) {
        super.onVideoStateChanged(state);
        // State 0 also finishes the activity. The finished flag keeps this path and the delayed
        // runnable from running the finish sequence twice.
        if (state == 0) {
            finishWithReward();
        }
    }

    @Override
    public View createContentView() {
        FrameLayout root = new FrameLayout(activity);
        // The root gets a fixed numeric id and fills its parent in both directions.
        root.setId(2114387959);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public boolean shouldShowCloseButton() {
        return false;
    }

    @Override
    public void configureBar() {}

    boolean finished = false;

    /**
     * The first call sets the flag, tells the layout through notifyLayout(false) and finishes the
     * activity. Every later call returns immediately.
     */
    private void finishWithReward() {
        if (finished) {
            return;
        }
        finished = true;
        notifyLayout(false);
        activity.finish();
    }

    /**
     * Does nothing unless the layout is an InteractionLayout. The work is posted to the UI thread,
     * where rewardLayout is read again and checked for null because it may have changed before the
     * runnable runs. A true argument calls yp and false calls e.
     */
    private void notifyLayout(final boolean isExist) {
        if (!(this.rewardLayout instanceof InteractionLayout)) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardLayout == null) {
                    return;
                }
                final InteractionLayout l = (InteractionLayout) rewardLayout;
                if (isExist) {
                    l.yp();
                } else {
                    l.e();
                }
            }
        });
    }

    /**
     * Returns 9 for every model, since the argument is not read. getVideoType reports this value.
     */
    public static int getInteractionType(AdModel adModel) {
        return 9;
    }

    @Override
    public boolean canSkip() {
        return false;
    }

    @Override
    public int getVideoType() {
        return getInteractionType(adModel);
    }

}

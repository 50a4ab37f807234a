/*
 * Runs the reward-verification flow for a rewarded ad. It decides whether the user may try again
 * for a reward, asks a cross-process service whether a reward is due, and loads a follow-up reward
 * ad when the user goes ahead. performAction either starts an ad request behind a progress overlay
 * or opens a confirmation dialog whose confirm button starts the same request. The load callbacks
 * then set up the loaded page, tell the host, and clear the overlay and the dialog's loading view.
 * verifyReward and sendCallback each run a service call on a worker thread, and the atomic flags
 * are shared between those threads and the UI thread. toJson and restoreFromJson carry most of
 * this state as a JSON string.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.verify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeRenderer;
import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.DialogEndCard;
import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.RewardAdLoader;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.RewardLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessManager;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackStub;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.widget.EndCardDialog;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.widget.TTProgressBar;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Acts on behalf of one host, which supplies the activity, ad info and slot id, receives reward
 * results, and controls the overlay, pausing and closing.
 */
public class RewardVerifyController implements AdSettings {

    /**
     * Created by showVerifyDialog and null until then, so close, isDialogShowing and the load
     * callbacks each check it before use.
     */
    private EndCardDialog loadingDialog;

    /**
     * True from the start of requestRewardAd until a load fails, throws or returns something other
     * than a RewardPageLauncher. After a successful load it stays true, so performAction keeps
     * returning false and both dialog buttons do nothing.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Set only when a loaded follow-up ad has been set up and the host has been told the reward
     * was granted; nothing in this class sets it back to false.
     */
    private final AtomicBoolean verified = new AtomicBoolean(false);

    /**
     * Set through setRewarded or restoreFromJson and written by toJson; inside this class it is
     * otherwise read only by isRewarded.
     */
    private final AtomicBoolean rewarded = new AtomicBoolean(false);

    /**
     * Passed on to the loaded launcher, and used as the cache key in requestRewardAd when the ad
     * info has no description.
     */
    private int rewardAmount;

    /**
     * The loader receives this count unchanged, while the launcher and the verification bundle
     * receive it plus one, so each follow-up ad in a chain sees a higher count.
     */
    private int attemptCount = 0;

    private final AdSettings.Host host;

    /**
     * When false, verifyReward answers at once from attemptCount instead of asking the service.
     */
    private boolean verifyRequired;

    /**
     * Gate checked by performAction. It starts true, is recomputed by verifyReward and
     * restoreState, and is cleared before the asynchronous check so no action can start while the
     * answer is pending.
     */
    private boolean verifyEnabled = true;

    /**
     * The initial value comes from the string helper; restoreState overwrites it with the
     * service's answer, which can be null.
     */
    private String rewardName = decrypt_string.decrypt(new int[]{42526
    });

    private String rewardExtra = decrypt_string.decrypt(new int[]{42526
    });

    private String extraData = decrypt_string.decrypt(new int[]{42526
    });

    private String serverData = decrypt_string.decrypt(new int[]{42526
    });

    /**
     * Used only to fill the confirmation dialog; its value comes from the service reply read in
     * restoreState.
     */
    private String rewardTitle = decrypt_string.decrypt(new int[]{42526
    });

    /**
     * host may be null. performAction, verifyReward and showToast check for that before touching
     * it, and the worker tasks catch the resulting exception.
     */
    public RewardVerifyController(AdSettings.Host host) {
        this.host = host;
    }

    @Override
    public void setRewarded(boolean rewarded) {
        this.rewarded.set(rewarded);

    }

    @Override
    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;

    }

    @Override
    public void setVerifyRequired(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
    }

    @Override
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @Override
    public boolean isRewarded() {
        return rewarded.get();
    }

    /**
     * Returns false when the host, its activity or its ad info is missing, while a request is in
     * flight, or after verification has disabled further actions. States 1 and 3 both show the
     * overlay, start requestRewardAd and report an event under the same category and tag, with a
     * different payload each. State 2 passes control to showVerifyDialog, and any other state does
     * nothing but still returns true. Example: performAction(2) for an ad that is not playable
     * returns false.
     */
    @Override
    public boolean performAction(int state) {
        if (host == null || host.getActivity() == null || host.getAdInfo() == null) {
            return false;
        }

        if (requesting.get()) {
            return false;
        }
        if (!verifyEnabled) {
            return false;
        }
        // Tag and category shared by the two branches that start a request.
        String tag = decrypt_string.decrypt(new int[]{7126,
                164,
                179,
                161,
                183,
                164,
                178,
                137,
                183,
                177,
                183,
                191,
                184});
        String category = decrypt_string.decrypt(new int[]{20634,
                232,
                255,
                237,
                251,
                232,
                254,
                197,
                255,
                244,
                254,
                249,
                251,
                232,
                254});
        if (state == 1) {
            // The load callbacks remove this overlay on success, on failure and when the result
            // cannot be used.
            host.setOverlayState(View.VISIBLE, createProgressBar(host.getActivity()));
            requestRewardAd();
            AdEventReporter2.sendEventWithPayload(host.getAdInfo(), category, tag,
                    decrypt_string.decrypt(new int[]{63656,
                            205,
                            198,
                            204,
                            203,
                            201,
                            218,
                            204}));
        } else if (state == 2) {
            // Only this branch takes its return value from elsewhere; the request branches return
            // true once started.
            return showVerifyDialog();
        } else if (state == 3) {
            host.setOverlayState(View.VISIBLE, createProgressBar(host.getActivity()));
            requestRewardAd();
            AdEventReporter2.sendEventWithPayload(host.getAdInfo(), category, tag,
                    decrypt_string.decrypt(new int[]{60992,
                            54,
                            41,
                            36,
                            37,
                            47,
                            48,
                            44,
                            33,
                            57,
                            41,
                            46,
                            39}));
        }
        return true;
    }

    @Override
    public boolean isVerified() {
        // Stays true for the rest of this object's life once a follow-up ad has been set up.
        return verified.get();
    }

    @Override
    public void close() {
        // Dismisses the dialog if one was ever created, then notifies the service on a worker
        // thread; the notification is sent even when no dialog existed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        sendCallback();
    }

    /**
     * Does nothing without a valid ad. If verification is not required, the host is answered
     * directly: with attemptCount 0 the result is true and actions stay enabled, with attemptCount
     * 2 the result is false and performAction refuses from then on. Otherwise actions are
     * disabled, the host first gets a negative result with the current name and extra, and the
     * real answer arrives later through restoreState.
     */
    @Override
    public void verifyReward() {
        if (host == null || host.getActivity() == null || host.getAdInfo() == null) {
            return;
        }

        if (!MaterialMeta.isValid(host.getAdInfo())) {
            return;
        }

        if (!verifyRequired) {
            boolean enabled = attemptCount == 0;
            host.onRewardResult(enabled, null, null);
            verifyEnabled = enabled;
            return;
        }
        // Cleared before the service call so performAction refuses while the answer is pending; if
        // the call fails, the flag stays false.
        verifyEnabled = false;
        host.onRewardResult(false, rewardName, rewardExtra);
        // Captured now; the request runs later on a worker thread.
        final int nextAttempt = attemptCount + 1;
        // Any failure inside this task returns silently, so the host keeps the negative result it
        // has already received and actions stay disabled.
        Constants.execute(new NamedRunnable(
                decrypt_string.decrypt(new int[]{22101,
                        48,
                        45,
                        48,
                        54,
                        32,
                        33,
                        48,
                        24,
                        32,
                        57,
                        33,
                        60,
                        5,
                        39,
                        58,
                        54,
                        48,
                        38,
                        38,
                        22,
                        52,
                        57,
                        57,
                        55,
                        52,
                        54,
                        62})) {
            @Override
            public void run() {
                Bundle bundle;
                AdServiceProxy service;
                try {
                    // The service handle comes from the multi-process manager through
                    // CallbackStub; a throw here ends the task before anything is sent.
                    service = CallbackStub.asInterface(MultiProcessManager.getInstance(SdkContext.getContext()).getService(5));
                    bundle = new Bundle();
                } catch (Throwable t) {
                    return;
                }
                String adId;
                try {
                    // The bundle carries the next attempt number; with attemptCount 0 the service
                    // receives 1.
                    bundle.putInt(decrypt_string.decrypt(new int[]{15974,
                            5,
                            7,
                            10,
                            10,
                            4,
                            7,
                            5,
                            13,
                            57,
                            3,
                            30,
                            18,
                            20,
                            7,
                            57,
                            13,
                            3,
                            31,
                            57,
                            8,
                            3,
                            30,
                            18,
                            57,
                            22,
                            10,
                            7,
                            31,
                            57,
                            7,
                            1,
                            7,
                            15,
                            8,
                            57,
                            5,
                            9,
                            19,
                            8,
                            18}), nextAttempt);
                    // The call is addressed by the host's slot id passed through withAltSuffix,
                    // the same way sendCallback addresses its call.
                    adId = MaterialMeta.withAltSuffix(host.getSlotId());
                } catch (Throwable t) {
                    return;
                }
                String behave = decrypt_string.decrypt(new int[]{50422,
                        145,
                        147,
                        130,
                        166,
                        154,
                        151,
                        143,
                        183,
                        145,
                        151,
                        159,
                        152,
                        181,
                        153,
                        152,
                        146,
                        159,
                        130,
                        159,
                        153,
                        152});
                Bundle rs;
                try {
                    // A null reply makes restoreState throw on its first read, before any field is
                    // assigned, so the catch leaves the state unchanged.
                    rs = service.invoke(adId, behave, bundle);
                    restoreState(rs);
                } catch (Throwable t) {
                    return;
                }

            }
        }, 5);
    }

    @Override
    public boolean isDialogShowing() {
        // Without a dialog there is nothing showing, which holds until showVerifyDialog has run
        // once.
        if (loadingDialog == null) {
            return false;
        }
        return loadingDialog.isShowing();
    }

    @Override
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public void setServerData(String serverData) {
        this.serverData = serverData;
    }

    @Override
    public String getServerData() {
        return serverData;
    }

    @Override
    public String getExtraData() {
        return extraData;
    }

    // Applies the verification result returned by the service call.
    private void restoreState(Bundle bundle) {
        // Reads a flag that defaults to false when absent, then three strings. Bundle.getString
        // yields null for a missing key, so the stored name, extra and title can become null even
        // when the answer is negative.
        boolean verified = bundle.getBoolean(decrypt_string.decrypt(new int[]{46484,
                228,
                248,
                245,
                237,
                203,
                245,
                243,
                245,
                253,
                250,
                203,
                245,
                248,
                248,
                251,
                227}), false);
        rewardName = bundle.getString(decrypt_string.decrypt(new int[]{35035,
                171,
                183,
                186,
                162,
                132,
                186,
                188,
                186,
                178,
                181,
                132,
                169,
                190,
                172,
                186,
                169,
                191,
                132,
                181,
                186,
                182,
                190}));
        rewardExtra = bundle.getString(decrypt_string.decrypt(new int[]{43163,
                235,
                247,
                250,
                226,
                196,
                250,
                252,
                250,
                242,
                245,
                196,
                233,
                254,
                236,
                250,
                233,
                255,
                196,
                250,
                246,
                244,
                238,
                245,
                239}));
        rewardTitle = bundle.getString(decrypt_string.decrypt(new int[]{24622,
                75,
                86,
                90,
                92,
                79,
                113,
                71,
                64,
                72,
                65}));
        // Retry actions follow the service's answer: re-enabled when it is positive, kept disabled
        // when it is not.
        this.verifyEnabled = verified;
        if (verified) {
            // Only a positive answer is reported, because verifyReward has already sent the
            // negative one. The runnable reads the name and extra fields when it runs on the UI
            // thread, not when it is posted.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    host.onRewardResult(true, rewardName, rewardExtra);
                }
            });
        }
    }

    /**
     * Starts loading a follow-up reward ad. The cache key is the ad's description, or the reward
     * amount as text when the description is empty; for example, an empty description with
     * rewardAmount 10 gives the key "10". The cached material and the ad's URL go to the loader
     * with the current attemptCount, and the outcome comes back through the bridge renderer
     * callbacks below.
     */
    private void requestRewardAd() {
        try {
            // Set first so that performAction and the dialog buttons refuse to start a second
            // request while this one runs.
            requesting.set(true);

            String slotId = MaterialMeta.getDescription(host.getAdInfo());
            if (TextUtils.isEmpty(slotId)) {
                slotId = String.valueOf(rewardAmount);
            }
            if (TextUtils.isEmpty(slotId)) {
                int displayType = SdkUtils2.getDisplayType(host.getAdInfo());
                slotId = String.valueOf(displayType);
            }

            AdMaterial random = RewardCacheManager.getInstance().getInfo(slotId);
            String url = MaterialMeta.getUrl(host.getAdInfo());

            RewardAdLoader.getInstance().load(random, url, attemptCount, new RewardLoadCallback(new BaseBridgeRenderer(null) {

                @Override
                public void onAdLoaded(final AdEventData ad) {
                    // Both outcomes are handled on the UI thread, where the dialog, the overlay
                    // and the host's views are touched.
                    ThreadUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Only a RewardPageLauncher can be chained. It is marked rewarded and
                            // given the same amount, the next attempt count, and the host's slot
                            // id and activity. requesting is not cleared on this path, so this
                            // controller starts no further request.
                            if (ad instanceof RewardPageLauncher) {
                                RewardPageLauncher launcher = (RewardPageLauncher) ad;
                                launcher.setRewarded(true);
                                launcher.setRewardAmount(rewardAmount);
                                launcher.setAttemptCount(attemptCount + 1);
                                launcher.setSlotId(host.getSlotId());
                                // Name and extra are passed on only as a pair; if either is null
                                // or empty, neither is set and the launcher keeps its own.
                                if (!TextUtils.isEmpty(rewardName) && !TextUtils.isEmpty(rewardExtra)) {
                                    launcher.setRewardExtra(rewardExtra);
                                    launcher.setRewardName(rewardName);
                                }
                                // The follow-up page inherits whether verification is required, so
                                // its own verifyReward takes the same branch.
                                launcher.setVerifyRequired(verifyRequired);
                                launcher.setActivity(host.getActivity());
                                host.onRewardGranted();
                                verified.set(true);
                            } else {
                                // Any other result counts as a failure: the user sees a short
                                // message and requesting is released so another attempt can start.
                                showToast(decrypt_string.decrypt(new int[]{39576,
                                        116171,
                                        116949,
                                        130936,
                                        130856,
                                        70494,
                                        66057,
                                        91540,
                                        69999,
                                        125473,
                                        117603,
                                        68437,
                                        69965}));
                                requesting.set(false);
                            }
                            // This runs on both paths; loadingDialog is null unless
                            // showVerifyDialog has run.
                            if (loadingDialog != null) {
                                loadingDialog.hideLoading();
                            }
                            host.setOverlayState(View.GONE, null);
                        }
                    });
                }

                // A load error releases requesting so the user can retry, and removes the loading
                // view and the overlay the same way as an unusable result.
                @Override
                public void onError(int code, String message) {
                    ThreadUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showToast(decrypt_string.decrypt(new int[]{51145,
                                    104602,
                                    103812,
                                    107049,
                                    107129,
                                    85519,
                                    89944,
                                    80069,
                                    85054,
                                    112496,
                                    103986,
                                    87556,
                                    85020}));
                            requesting.set(false);
                            if (loadingDialog != null) {
                                loadingDialog.hideLoading();
                            }
                            host.setOverlayState(View.GONE, null);
                        }
                    });
                }

                // This flow does not use cache notifications.
                @Override
                public void onAdCached(AdEventData ad) {

                }

                @Override
                public void onCached() {

                }
            }));
        } catch (Throwable t) {
            // A throw while building or starting the load releases requesting, shows a message and
            // hides the dialog's loading view; showToast posts to the UI thread, so this works
            // from any calling thread.
            requesting.set(false);
            showToast(decrypt_string.decrypt(new int[]{30855,
                    75732,
                    76490,
                    73063,
                    73015,
                    127297,
                    122902,
                    100235,
                    127856,
                    125063,
                    76157,
                    76937,
                    125258,
                    127826}));
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }
    }

    /**
     * Returns false for an ad that is not playable, and true without a new dialog while a request
     * runs. Otherwise it builds a confirmation dialog filled with the reward name, extra and title
     * from the last service answer, keeps it in loadingDialog, pauses the ad, and returns whatever
     * showing it reports.
     */
    private boolean showVerifyDialog() {
        if (!MaterialMeta.isPlayable(host.getAdInfo())) {
            return false;
        }
        if (requesting.get()) {
            return true;
        }

        EndCardListener listener = new EndCardListener() {
            @Override
            public void onConfirm() {
                // Taps are ignored while a request runs, so repeated confirms start only one load.
                if (requesting.get()) {
                    return;
                }
                if (loadingDialog != null) {
                    // The dialog switches to a spinner, and the load callbacks call hideLoading on
                    // it when the request ends.
                    loadingDialog.setLoadingView(createProgressBar(host.getActivity()));
                }
                requestRewardAd();
                AdEventReporter2.sendEventWithPayload(host.getAdInfo(),
                        decrypt_string.decrypt(new int[]{18033,
                                3,
                                20,
                                6,
                                16,
                                3,
                                21,
                                46,
                                20,
                                31,
                                21,
                                18,
                                16,
                                3,
                                21}),
                        decrypt_string.decrypt(new int[]{43525,
                                119,
                                96,
                                114,
                                100,
                                119,
                                97,
                                90,
                                100,
                                98,
                                100,
                                108,
                                107}),
                        decrypt_string.decrypt(new int[]{44183,
                                231,
                                248,
                                231,
                                226,
                                231}));
            }

            @Override
            public void onCancel() {
                // Cancel is ignored during a request; otherwise it reports the choice and closes
                // through the host, which does not go through this object's close.
                if (requesting.get()) {
                    return;
                }
                AdEventReporter2.sendEventWithPayload(host.getAdInfo(),
                        decrypt_string.decrypt(new int[]{30218,
                                120,
                                111,
                                125,
                                107,
                                120,
                                110,
                                85,
                                111,
                                100,
                                110,
                                105,
                                107,
                                120,
                                110}),
                        decrypt_string.decrypt(new int[]{43235,
                                147,
                                140,
                                147,
                                150,
                                147,
                                188,
                                128,
                                130,
                                141,
                                128,
                                134,
                                143}),
                        (String) null);
                host.close();
            }
        };
        EndCardStrategy builder = new DialogEndCard(host.getActivity(), host.getAdInfo());
        builder.setRewardName(rewardName);
        builder.setRewardExtra(rewardExtra);
        builder.setRewardTitle(rewardTitle);
        // Stored before the dialog is shown so that the listener and the load callbacks can reach
        // it.
        loadingDialog = builder.getDialog();
        // The ad stays paused while the dialog is up; this class does not resume it.
        host.pauseAd();
        return builder.showDialog(listener).show();
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; without a host or activity,
     * nothing is shown.
     */
    private void showToast(final String message) {
        if (host == null || host.getActivity() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(host.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the spinner used by the overlay and the dialog: 240 by 240 pixels, centred in a
     * FrameLayout, on a background with 2 dp corners and 10 dp padding, with an indeterminate
     * drawable looked up by resource name.
     */
    private TTProgressBar createProgressBar(Context c) {
        TTProgressBar progressBar = new TTProgressBar(c);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(240, 240);
        flp.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(flp);
        GradientDrawable d = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        d.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{54584,
                27,
                15,
                15,
                8,
                8,
                8,
                8,
                8,
                8})));
        d.setCornerRadius(DisplayUtils.dpToPx(c, 2.0f));
        progressBar.setBackground(d);
        int padding = DisplayUtils.dpToPx(c, 10.0f);
        progressBar.setPadding(padding, padding, padding, padding);
        Drawable indeterminateDrawable = ResourceUtils.getDrawable(c,
                decrypt_string.decrypt(new int[]{30536,
                60,
                60,
                23,
                62,
                33,
                44,
                45,
                39,
                23,
                36,
                39,
                41,
                44,
                33,
                38,
                47,
                23,
                56,
                58,
                39,
                47,
                58,
                45,
                59,
                59,
                23,
                42,
                41,
                58}));
        progressBar.setIndeterminateDrawable(indeterminateDrawable);

        return progressBar;
    }

    // Fields are written in order; a failing put leaves the rest out.
    @Override
    public String toJson() {
        // Booleans and ints are stored as JSON values. A null string field is left out, because
        // JSONObject.put with a null value removes the key.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{8715,
                    98,
                    120,
                    91,
                    103,
                    106,
                    114,
                    74,
                    108,
                    106,
                    98,
                    101}), rewarded.get());
            json.put(decrypt_string.decrypt(new int[]{3539,
                    190,
                    128,
                    188,
                    166,
                    161,
                    176,
                    182,
                    129,
                    186,
                    167,
                    154,
                    183}), rewardAmount);
            json.put(decrypt_string.decrypt(new int[]{44973,
                    192,
                    227,
                    194,
                    218,
                    253,
                    193,
                    204,
                    212,
                    236,
                    202,
                    204,
                    196,
                    195,
                    238,
                    194,
                    216,
                    195,
                    217}), attemptCount);
            json.put(decrypt_string.decrypt(new int[]{4458,
                    3,
                    25,
                    41,
                    31,
                    25,
                    30,
                    5,
                    7,
                    58,
                    6,
                    11,
                    19,
                    43,
                    13,
                    11,
                    3,
                    4}), verifyRequired);
            json.put(decrypt_string.decrypt(new int[]{64294,
                    79,
                    85,
                    101,
                    71,
                    72,
                    118,
                    74,
                    71,
                    95,
                    103,
                    65,
                    71,
                    79,
                    72}), verifyEnabled);
            json.put(decrypt_string.decrypt(new int[]{37631,
                    146,
                    175,
                    147,
                    158,
                    134,
                    190,
                    152,
                    158,
                    150,
                    145,
                    173,
                    154,
                    136,
                    158,
                    141,
                    155,
                    177,
                    158,
                    146,
                    154}), rewardName);
            json.put(decrypt_string.decrypt(new int[]{18102,
                    219,
                    230,
                    218,
                    215,
                    207,
                    247,
                    209,
                    215,
                    223,
                    216,
                    228,
                    211,
                    193,
                    215,
                    196,
                    210,
                    247,
                    219,
                    217,
                    195,
                    216,
                    194}), rewardExtra);
            json.put(decrypt_string.decrypt(new int[]{18686,
                    147,
                    178,
                    159,
                    141,
                    138,
                    172,
                    155,
                    137,
                    159,
                    140,
                    154,
                    176,
                    159,
                    147,
                    155}), extraData);
            json.put(decrypt_string.decrypt(new int[]{3652,
                    41,
                    8,
                    37,
                    55,
                    48,
                    22,
                    33,
                    51,
                    37,
                    54,
                    32,
                    5,
                    41,
                    43,
                    49,
                    42,
                    48}), serverData);
        } catch (Exception e) {
        }
        // Even when every put fails, the result is a valid object string such as "{}".
        return json.toString();
    }

    /**
     * Restores fields from a JSON string. Malformed input, or a missing rewarded key, throws
     * before any field changes because rewarded is read first. The other keys are optional: a
     * missing int becomes 0, a missing boolean false and a missing string an empty string, each
     * replacing the current value.
     */
    @Override
    public void restoreFromJson(String j) {
        // r holds the key used to read rewardExtra below.
        String r = decrypt_string.decrypt(new int[]{60214,
                91,
                102,
                90,
                87,
                79,
                119,
                81,
                87,
                95,
                88,
                100,
                83,
                65,
                87,
                68,
                82,
                119,
                91,
                89,
                67,
                88,
                66});
        try {
            JSONObject json = new JSONObject(j);
            rewarded.set(json.getBoolean(decrypt_string.decrypt(new int[]{34467,
                    202,
                    208,
                    243,
                    207,
                    194,
                    218,
                    226,
                    196,
                    194,
                    202,
                    205})));
            rewardAmount = json.optInt(decrypt_string.decrypt(new int[]{63144,
                    197,
                    251,
                    199,
                    221,
                    218,
                    203,
                    205,
                    250,
                    193,
                    220,
                    225,
                    204}));
            attemptCount = json.optInt(decrypt_string.decrypt(new int[]{27938,
                    79,
                    108,
                    77,
                    85,
                    114,
                    78,
                    67,
                    91,
                    99,
                    69,
                    67,
                    75,
                    76,
                    97,
                    77,
                    87,
                    76,
                    86}));
            verifyRequired = json.optBoolean(decrypt_string.decrypt(new int[]{47563,
                    162,
                    184,
                    136,
                    190,
                    184,
                    191,
                    164,
                    166,
                    155,
                    167,
                    170,
                    178,
                    138,
                    172,
                    170,
                    162,
                    165}));
            // A restored false makes performAction refuse until verifyReward or restoreState sets
            // the flag again.
            verifyEnabled = json.optBoolean(decrypt_string.decrypt(new int[]{5960,
                    33,
                    59,
                    11,
                    41,
                    38,
                    24,
                    36,
                    41,
                    49,
                    9,
                    47,
                    41,
                    33,
                    38}));
            rewardName = json.optString(decrypt_string.decrypt(new int[]{25835,
                    134,
                    187,
                    135,
                    138,
                    146,
                    170,
                    140,
                    138,
                    130,
                    133,
                    185,
                    142,
                    156,
                    138,
                    153,
                    143,
                    165,
                    138,
                    134,
                    142}));
            rewardExtra = json.optString(r);
            extraData = json.optString(decrypt_string.decrypt(new int[]{34330,
                    119,
                    86,
                    123,
                    105,
                    110,
                    72,
                    127,
                    109,
                    123,
                    104,
                    126,
                    84,
                    123,
                    119,
                    127}));
            rewardExtra = json.optString(r);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a one-way notification to the same service as verifyReward, with no bundle and no use
     * of the reply. Any failure is swallowed, including the exception from a null host.
     */
    private void sendCallback() {
        Constants.execute(new NamedRunnable(
                decrypt_string.decrypt(new int[]{14974,
                        27,
                        6,
                        27,
                        29,
                        11,
                        10,
                        27,
                        51,
                        11,
                        18,
                        10,
                        23,
                        46,
                        12,
                        17,
                        29,
                        27,
                        13,
                        13,
                        61,
                        31,
                        18,
                        18,
                        28,
                        31,
                        29,
                        21})) {
            @Override
            public void run() {
                AdServiceProxy service;
                String adId;
                try {
                    service = CallbackStub.asInterface(MultiProcessManager.getInstance(SdkContext.getContext()).getService(5));
                    adId = MaterialMeta.withAltSuffix(host.getSlotId());
                } catch (Throwable t) {
                    return;
                }
                String behave = decrypt_string.decrypt(new int[]{13245,
                        207,
                        216,
                        222,
                        196,
                        222,
                        209,
                        216,
                        239,
                        216,
                        206});
                try {
                    // The reply is not read, and a failing call is ignored.
                    service.invoke(adId, behave, null);
                } catch (Throwable t) {
                }
            }
        }, 5);
    }
}

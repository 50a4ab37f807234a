/*
 * Fills a splash request from two sources, a SplashAdRequester and a SplashAdLoader built with the
 * splash context, and relays their results to one callback from the caller, choosing how to
 * combine them by an integer mode. Mode 0 uses only the requester and mode 4 only the loader. Mode
 * 1 tries the loader and falls back to the requester. Mode 2 runs the requester, plus the loader
 * unless cached material may be used. Mode 3 races both. The anonymous callbacks share the
 * instance fields to pass the loader's failure info (ad type and expire time) onto a requester ad
 * and to track which source has delivered or failed.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.splash.SplashMaterial;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashContext;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.load.SplashAdLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.load.SplashAdRequester;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.config2.LogInitializer;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;
import com.common.decrypt_string;

public class SplashLoader {
    /**
     * Failure info last reported by the loader in modes 2 and 3; its ad type and expire time are
     * stamped onto a requester ad that succeeds afterwards.
     */
    private SplashAdInfo loaderInfo;
    private SplashCallback<SplashAd, SplashAdInfo> callback;
    private SplashContext context;
    private SplashRequest request;
    /**
     * Set by the requester's failure in mode 3; volatile so a write made in one callback is
     * visible to the other if they run on different threads.
     */
    volatile boolean requesterFailed;
    /**
     * The requester's ad, kept even when the loader has already delivered, so a later loader
     * failure can still stamp its ad type and expire time onto it.
     */
    private SplashAd requesterAd;
    /**
     * Mode 3 guard: the first success sets it and any later success is dropped.
     */
    volatile boolean adDelivered;
    /**
     * Set by the loader's failure in mode 3; paired with requesterFailed so that only the second
     * of the two failures reaches the callback.
     */
    volatile boolean loaderFailed;

    /**
     * A null request or callback leaves all fields unset, which loadSplashByType treats as nothing
     * to do; the context is not checked and goes as is to each SplashAdLoader.
     */
    public SplashLoader(SplashRequest splashRequest, SplashCallback<SplashAd, SplashAdInfo> splashCallback, SplashContext splashContext) {
        if (splashRequest == null || splashCallback == null) {
            return;
        }
        this.request = splashRequest;
        this.callback = splashCallback;
        this.context = splashContext;
    }

    public void loadSplashByType(int i) {
        SplashRequest splashRequest = this.request;
        if (splashRequest == null || callback == null) {
            return;
        }
        // The mode is logged to both loggers before dispatch, so unsupported values are recorded
        // even though they then start nothing.
        String logPrefix = decrypt_string.decrypt(new int[]{25163, 39, 36, 42, 47, 10, 47, 107, 31, 50, 59, 46, 107});
        String logTag = decrypt_string.decrypt(new int[]{59280, 195, 224, 252, 241, 227, 248, 207, 214, 229, 252, 252, 220, 249, 254, 251});
        Logger2.debug(logTag, logPrefix + i);
        LogInitializer.logDebug(logTag, logPrefix + i);
        // Modes outside 0 to 4 fall through the nested checks to the return below and start no
        // request, so the callback is never called for them.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return;
                        }
                        // Mode 4: the loader alone, with its success and failure relayed unchanged
                        // through a wrapper callback.
                        new SplashAdLoader(this.context).load(this.request, new SplashCallback<SplashAd, SplashAdInfo>() {
                            @Override
                            public void onSuccess(SplashAd splashAd) {
                                SplashLoader.this.callback.onSuccess(splashAd);
                            }

                            @Override
                            public void onFailure(SplashAdInfo splashAdInfo) {
                                SplashLoader.this.callback.onFailure(splashAdInfo);
                            }
                        });
                        return;
                    }
                    // Both sources run in parallel: the first success is delivered,
                    // a failure only once both sources have failed.
                    new SplashAdRequester().loadAd(this.request, new SplashCallback<SplashAd, SplashAdInfo>() {
                        @Override
                        public void onSuccess(SplashAd splashAd) {
                            // Stored before the delivered check so a loader failure arriving later
                            // can still annotate this ad.
                            SplashLoader.this.requesterAd = splashAd;
                            if (SplashLoader.this.adDelivered) {
                                return;
                            }
                            // If the loader failed first, its type and expiry go onto this ad; for
                            // example, a loader failure carrying ad type 2 makes the delivered ad
                            // report type 2.
                            if (SplashLoader.this.loaderInfo != null && splashAd != null) {
                                splashAd.setAdType(SplashLoader.this.loaderInfo.getAdType());
                                splashAd.setExpireTime(SplashLoader.this.loaderInfo.getExpireTime());
                            }
                            SplashLoader.this.adDelivered = true;
                            SplashLoader.this.callback.onSuccess(splashAd);
                        }

                        @Override
                        public void onFailure(SplashAdInfo splashAdInfo) {
                            SplashLoader.this.requesterFailed = true;
                            if (SplashLoader.this.loaderFailed) {
                                SplashLoader.this.callback.onFailure(splashAdInfo);
                            }
                        }
                    });
                    // Started right after the requester without waiting for it; whichever success
                    // sets adDelivered first is the one the caller sees.
                    new SplashAdLoader(this.context).load(this.request, new SplashCallback<SplashAd, SplashAdInfo>() {
                        @Override
                        public void onSuccess(SplashAd splashAd) {
                            if (SplashLoader.this.adDelivered) {
                                return;
                            }
                            SplashLoader.this.adDelivered = true;
                            SplashLoader.this.callback.onSuccess(splashAd);
                        }

                        @Override
                        public void onFailure(SplashAdInfo splashAdInfo) {
                            // Recorded before the flag so a requester success arriving later still
                            // finds the info; if the requester's ad came first, it is stamped
                            // here, after it was delivered.
                            SplashLoader.this.loaderInfo = splashAdInfo;
                            if (SplashLoader.this.requesterAd != null && splashAdInfo != null) {
                                SplashLoader.this.requesterAd.setAdType(splashAdInfo.getAdType());
                                SplashLoader.this.requesterAd.setExpireTime(splashAdInfo.getExpireTime());
                            }
                            SplashLoader.this.loaderFailed = true;
                            if (SplashLoader.this.requesterFailed) {
                                SplashLoader.this.callback.onFailure(splashAdInfo);
                            }
                        }
                    });
                    return;
                }
                // Mode 2: the requester forwards its success and failure at once, and the loader,
                // when started, forwards its own results independently, so the callback may hear
                // from both sources.
                new SplashAdRequester().loadAd(this.request, new SplashCallback<SplashAd, SplashAdInfo>() {
                    @Override
                    public void onSuccess(SplashAd splashAd) {
                        SplashLoader.this.requesterAd = splashAd;
                        // Stamps the loader's type and expiry only if the loader has already
                        // failed; otherwise the loader's failure callback does the stamping.
                        if (SplashLoader.this.loaderInfo != null && splashAd != null) {
                            splashAd.setAdType(SplashLoader.this.loaderInfo.getAdType());
                            splashAd.setExpireTime(SplashLoader.this.loaderInfo.getExpireTime());
                        }
                        LogInitializer.logDebug(decrypt_string.decrypt(new int[]{56090, 73, 106, 118, 123, 105, 114, 69, 92, 111, 118, 118, 86, 115, 116, 113}), decrypt_string.decrypt(new int[]{18214, 72888, 74448, 79183, 74431, 71046, 116827, 75062, 71097, 6, 79, 85, 101, 71, 69, 78, 67, 6}) + splashAd.getDescription());
                        SplashLoader.this.callback.onSuccess(splashAd);
                    }

                    @Override
                    public void onFailure(SplashAdInfo splashAdInfo) {
                        LogInitializer.logDebug(decrypt_string.decrypt(new int[]{2657, 50, 17, 13, 0, 18, 9, 62, 39, 20, 13, 13, 45, 8, 15, 10}), decrypt_string.decrypt(new int[]{44223, 128801, 117065, 122582, 117030, 130591, 74690, 128398, 74138, 159}));
                        SplashLoader.this.callback.onFailure(splashAdInfo);
                    }
                });
                // The loader is skipped only when isCacheUsableWithFlag holds for the request's
                // material and stats record; a null request makes both arguments null, so the
                // loader runs.
                SplashRequest materialRequest = this.request;
                SplashMaterial material = materialRequest != null ? materialRequest.getMaterial() : null;
                SplashRequest statsRequest = this.request;
                if (isCacheUsableWithFlag(material, statsRequest != null ? statsRequest.getStatsRecord() : null)) {
                    return;
                } else {
                    new SplashAdLoader(this.context).load(this.request, new SplashCallback<SplashAd, SplashAdInfo>() {
                        @Override
                        public void onSuccess(SplashAd splashAd) {
                            LogInitializer.logDebug(decrypt_string.decrypt(new int[]{40524, 31, 60, 32, 45, 63, 36, 19, 10, 57, 32, 32, 0, 37, 34, 39}), decrypt_string.decrypt(new int[]{47023, 116924, 126199, 116166, 119350, 124175, 80082, 120255, 124208, 143, 198, 220, 236, 206, 204, 199, 202, 143}) + splashAd.getDescription());
                            SplashLoader.this.callback.onSuccess(splashAd);
                        }

                        @Override
                        public void onFailure(SplashAdInfo splashAdInfo) {
                            // Stored so a requester success arriving after this failure can copy
                            // the type and expiry.
                            SplashLoader.this.loaderInfo = splashAdInfo;
                            LogInitializer.logDebug(decrypt_string.decrypt(new int[]{52920, 235, 200, 212, 217, 203, 208, 231, 254, 205, 212, 212, 244, 209, 214, 211}), decrypt_string.decrypt(new int[]{39194, 124425, 115266, 125811, 130179, 117690, 71271, 114731, 70719, 58, 58}));
                            // When the requester already succeeded, its ad gets the loader's type
                            // and expiry before the failure is forwarded.
                            if (SplashLoader.this.requesterAd != null && splashAdInfo != null) {
                                SplashLoader.this.requesterAd.setAdType(splashAdInfo.getAdType());
                                SplashLoader.this.requesterAd.setExpireTime(splashAdInfo.getExpireTime());
                            }
                            SplashLoader.this.callback.onFailure(splashAdInfo);
                        }
                    });
                    return;
                }
            }
            // The loader goes first; on failure its result is copied into the request before requesting.
            new SplashAdLoader(this.context).load(this.request, new SplashCallback<SplashAd, SplashAdInfo>() {
                @Override
                public void onSuccess(SplashAd splashAd) {
                    SplashLoader.this.callback.onSuccess(splashAd);
                }

                @Override
                public void onFailure(SplashAdInfo splashAdInfo) {
                    // A null info skips the copy, but the requester is still started.
                    if (splashAdInfo != null && SplashLoader.this.request != null) {
                        SplashLoader.this.request.setAdType(splashAdInfo.getAdType());
                        SplashLoader.this.request.setExpireTime(splashAdInfo.getExpireTime());
                    }
                    // The outer callback is passed directly, so the requester's outcome reaches
                    // the caller with no further handling here.
                    new SplashAdRequester().loadAd(SplashLoader.this.request, SplashLoader.this.callback);
                }
            });
        } else {
            // Mode 0: the requester alone, given the caller's callback directly.
            new SplashAdRequester().loadAd(this.request, this.callback);
        }
    }

    /**
     * True only when both arguments are present, the material has a non-empty cache id and
     * totalCount is zero or below; for example, a set cache id with totalCount 0 gives true, and
     * totalCount 1 gives false.
     */
    public static boolean isCacheUsable(SplashMaterial splashMaterial, StatsRecord statsRecord) {
        return splashMaterial != null && statsRecord != null && !TextUtils.isEmpty(splashMaterial.getCacheId()) && statsRecord.totalCount <= 0;
    }

    // Additionally requires bit 8 of the config value to be set.
    public static boolean isCacheUsableWithFlag(SplashMaterial splashMaterial, StatsRecord statsRecord) {
        // The mask test passes when the config value has the 8 bit on; for example, 12 & 8 is 8,
        // so it passes, while 4 & 8 is 0, so it fails.
        return isCacheUsable(splashMaterial, statsRecord) && (ConfigCache.getInstance().getRequestCount() & 8) == 8;
    }
}

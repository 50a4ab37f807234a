package com.bytedance.sdk.openadsdk.core.component.splash.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

/**
 * Holds the outcome of a splash load: ad type, expiry, material, and click and show state.
 */
public class SplashAdInfo extends SplashBaseInfo {
    private boolean shown;
    private long expireTime;
    private AdModel material;
    /**
     * adType and showDelay start at -1 and slotIndex starts at 0 until they are set. The
     * three-argument constructor leaves expireTime at 0 and material null.
     */
    private int adType = -1;
    private String message = decrypt_string.decrypt(new int[]{38915, 118, 109, 104, 109, 108, 116, 109});
    private boolean clicked = false;
    private int slotIndex = 0;
    private int showDelay = -1;

    public SplashAdInfo() {
    }

    /*
     * SplashPresenter hands the outcome the next three values when it binds; nothing in the program
     * reads them from the outcome, so they are not kept.
     */

    /** Whether a click from an earlier show of the splash still waited when this outcome was made. */
    public void setClickPending(boolean clickPending) {
    }

    /** The load context of the ad the splash was bound with. */
    public void setLoadInfo(String loadInfo) {
    }

    /** The splash (the app-facing ad) this outcome belongs to. */
    public void setSplashAd(com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial splashAd) {
    }

    /** The splash this outcome came from: the same as setSplashAd (SplashExpressAd's name for it). */
    public void setSource(com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial source) {
        setSplashAd(source);
    }

    public SplashAdInfo(int adType, String message, boolean shown) {
        this.adType = adType;
        this.message = message;
        this.shown = shown;
    }

    public int getAdType() {
        return this.adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getShowDelay() {
        return this.showDelay;
    }

    public void setShowDelay(int showDelay) {
        this.showDelay = showDelay;
    }

    public String getMessage() {
        // A null or empty message is replaced by a fixed fallback string.
        return TextUtils.isEmpty(this.message) ? decrypt_string.decrypt(new int[]{31813, 48, 43, 46, 43, 42, 50, 43}) : this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isClicked() {
        return this.clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public boolean isShown() {
        return this.shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public AdModel getMaterial() {
        return this.material;
    }

    public void setMaterial(AdModel adMaterial) {
        this.material = adMaterial;
    }

    @Override
    public long getExpireTime() {
        return this.expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}

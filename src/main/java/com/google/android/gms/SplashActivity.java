package com.google.android.gms;

import android.os.Bundle;

import com.common.decrypt_string;
import com.dornelia.common.MainActivity;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.ui.BaseActivity;

/**
 * Splash screen that shows one ad scene and then hands over to MainActivity.
 */
public class SplashActivity extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showSplash() {
        // This activity is passed as the context so the ad appears over the splash screen.
        YDUniAdSDK.getInstance().showAdByScene(this, decrypt_string.decrypt(new int[]{31375, 220, 219, 206, 221, 219}), new IAdListener() {

            @Override // com.uniadsdk.bx.IAdListener
            public void onLoaded() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onLoaded(LoadAdData loadAdData) {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onFailed(int code, String msg) {
                SplashActivity splashActivity = SplashActivity.this;
                splashActivity.goToMainAcivity(splashActivity, MainActivity.class);
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onShow() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onClosed() {
                SplashActivity splashActivity = SplashActivity.this;
                splashActivity.goToMainAcivity(splashActivity, MainActivity.class);
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onReward(String msg, int amount) {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onNativeReward(String msg, int amount) {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onClicked() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onSkip() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onAdStyleReward() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onNativeAdLoaded(NativeAdData nativeAdData) {
            }
        });
    }
}

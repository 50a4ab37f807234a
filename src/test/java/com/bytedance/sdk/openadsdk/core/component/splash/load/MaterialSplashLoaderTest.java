package com.bytedance.sdk.openadsdk.core.component.splash.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MaterialSplashLoader, the splash image preloader, from load(SplashInfo, callback). An image
 * load goes to the SDK's shared image loader, whose cache keys hash with a hidden algorithm name,
 * so under tokens it stops there (README); the failure branch before it is tested here.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialSplashLoaderTest {
    @Test
    public void anAdWithoutImageFailsWithAdType2() {
        AdModel ad = new AdModel();
        AdResponse response = new AdResponse();
        response.setAds(Collections.singletonList(ad));
        SplashAd splashAd = new SplashAd(response, false);
        splashAd.setAdType(7);
        List<Object> results = new ArrayList<>();
        new MaterialSplashLoader().load(new SplashInfo(splashAd, 1), new SplashLoadCallback<SplashAdResult, SplashAdInfo>() {
            @Override
            public void onSuccess(SplashAdResult result) {
                results.add(result);
            }

            @Override
            public void onPreviewReady(SplashAdResult preview) {
                results.add(preview);
            }

            @Override
            public void onError(SplashAdInfo error) {
                results.add(error);
            }
        });
        assertEquals(1, results.size());
        SplashAdInfo info = (SplashAdInfo) results.get(0);
        assertEquals(2, info.getAdType());
        assertTrue(info.getMaterial() == ad);
    }
}

package com.bytedance.sdk.openadsdk.core.stats;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.SdkStarter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    /** Rule (ReportManager): once the SDK has started, a report succeeds at its first try and the last success is kept with its tag. */
    @Test
    public void reportOfAStartedSdkRecordsTheSuccess() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        SdkStarter.start();
        String tagKey = decrypt_string.decrypt(new int[]{52117, 230, 244, 227, 240, 202, 241, 229, 249, 202, 230, 224, 246, 246, 240, 230, 230, 202, 244, 241, 202, 225, 244, 242});

        ReportManager.getInstance().report(AdModelParser.parse(new JSONObject()), "splash_load", false);
        for (int i = 0; i < 100 && AppConfig.getInstance().getString(tagKey, null) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("splash_load", AppConfig.getInstance().getString(tagKey, null));
    }
}

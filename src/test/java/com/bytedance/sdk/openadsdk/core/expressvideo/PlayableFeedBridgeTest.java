package com.bytedance.sdk.openadsdk.core.expressvideo;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A playable feed ad tells the host app its state, asks it for its info and reports whether it was shown. */
@RunWith(RobolectricTestRunner.class)
public class PlayableFeedBridgeTest {
    @Test
    public void hostHearsTheAdsStateShowAndEnd() throws Exception {
        List<String> heard = new ArrayList<>();
        JSONObject hostInfo = new JSONObject().put("slot", "feed-1");
        AdModel ad = AdModelParser.parse(new JSONObject());
        PlayableFeedBridge bridge = new PlayableFeedBridge(ad);
        bridge.setCallback(new NativeAdCallback() {
            public void onAdStateChanged(JSONObject state) {
                heard.add("state " + state.length());
            }

            public JSONObject getInfo() {
                return hostInfo;
            }

            public void onShown(JSONObject info) {
                heard.add("shown " + info.optString("slot"));
            }

            public void onNotShown(JSONObject info) {
                heard.add("not shown");
            }

            public void onEnd() {
                heard.add("end");
            }
        });
        bridge.setWebView(new PlayableFeedWebView(RuntimeEnvironment.getApplication()));

        bridge.sendAdState(bridge.getAdModel());
        JSONObject info = bridge.getCallbackInfo();
        bridge.reportPlayableEvent(true, info);
        bridge.reportPlayableEvent(false, info);
        bridge.notifyEnd();
        assertEquals("[state 1, shown feed-1, not shown, end]", heard.toString());
    }
}

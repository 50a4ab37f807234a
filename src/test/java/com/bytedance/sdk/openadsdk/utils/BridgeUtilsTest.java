package com.bytedance.sdk.openadsdk.utils;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.common.decrypt_string;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeUtilsTest {
    private final List<String> calls = new ArrayList<>();

    private void hostBridge(final boolean fail) {
        BridgeManager.getInstance().setBridge(4, new Bridge() {
            @Override public ValueSet values() { return null; }
            @Override public <T> T call(int code, ValueSet args, Class<T> type) {
                calls.add(code + ":" + args.objectValue(0, String.class));
                if (fail) throw new IllegalStateException();
                return type == Integer.class ? type.cast(code * 10) : null;
            }
        });
    }

    @After
    public void tearDown() {
        BridgeManager.getInstance().setBridge(4, null);
    }

    /** Job: an event JSON goes to the host's bridge 4 as call 100. */
    @Test
    public void dispatchEventCallsTheHostBridge() {
        BridgeUtils.dispatchEvent("{}");
        hostBridge(false);
        BridgeUtils.dispatchEvent("{\"e\":1}");
        assertEquals("[100:{\"e\":1}]", calls.toString());
    }

    /** Ad-type codes: one name each is answered locally, others are asked of the host; no answer is 0. */
    @Test
    public void codesComeFromTheHostOrLocally() {
        assertEquals(0, BridgeUtils.getSplashCode("p"));
        hostBridge(false);
        assertEquals(1010, BridgeUtils.getSplashCode("p"));
        assertEquals(1020, BridgeUtils.getInterstitialCode("p"));
        assertEquals(1030, BridgeUtils.getBannerCode("p"));
        String splash = decrypt_string.decrypt(new int[]{8399, 172, 160, 162, 225, 173, 182, 187, 170, 171, 225, 191, 174, 161, 168, 163, 170});
        String banner = decrypt_string.decrypt(new int[]{55557, 102, 106, 104, 43, 103, 124, 113, 96, 97, 43, 117, 100, 107, 98, 105, 96});
        assertEquals(SdkConstants.VERSION_CODE, BridgeUtils.getSplashCode(splash));
        assertEquals(6430, BridgeUtils.getBannerCode(banner));
        assertEquals(3, calls.size());
        hostBridge(true);
        assertEquals(0, BridgeUtils.getBannerCode("p"));
    }
}

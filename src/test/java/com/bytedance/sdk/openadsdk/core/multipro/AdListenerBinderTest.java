package com.bytedance.sdk.openadsdk.core.multipro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.p.av;
import com.bytedance.sdk.openadsdk.module.ad.callback.listener.AdInteractionListener;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ad-listener binder: an event type for an event id reaches that id's listeners; recycle ends them. */
@RunWith(RobolectricTestRunner.class)
public class AdListenerBinderTest {
    // The event types av compares with (tokens of its own arrays).
    private static final String SHOW = decrypt_string.decrypt(new int[]{41904, 223, 222, 241, 212, 227, 216, 223, 199});
    private static final String REWARD_BUNDLE = decrypt_string.decrypt(new int[]{9430, 185, 184, 132, 179, 161, 183, 164, 178, 151, 164, 164, 191, 160, 179, 178});
    private static final String RECYCLE = decrypt_string.decrypt(new int[]{25558, 164, 179, 181, 175, 181, 186, 179, 132, 179, 165});

    private final List<String> seen = new ArrayList<>();

    private AdCallbackStub listener(final String name) {
        return new AdCallbackStub(new AdInteractionListener() {
            public void onAdShow() { seen.add(name + " show"); }
            public void onAdClose() { seen.add(name + " close"); }
            public void onAdClick() { }
            public void onAdSkip() { }
            public void onAdComplete() { }
            public void onAdVerify() { }
            public void notifyResult(boolean r, int amount, String rewardName, int code, String error) { }
            public void notifyResultBundle(boolean r, int amount, Bundle bundle) {
                seen.add(name + " bundle " + amount + " " + bundle.size());
            }
        });
    }

    /** Job: a listener registered through the binder interface gets its id's events on the main thread, until recycled. */
    @Test
    public void eventsReachTheIdsListenerUntilRecycled() throws Exception {
        AdServiceProxy binder = CallbackStub.asInterface(av.yp());
        binder.register("ad1", listener("a"));
        binder.register(MaterialMeta.withSuffix("ad1"), listener("again"));
        binder.register("ad2", listener("b"));

        binder.dispatch("ad1", SHOW, null);
        binder.dispatch("ad1", REWARD_BUNDLE, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        // The reward bundle is converted into the listener's own bundle (the converted keys, not the raw ones).
        assertEquals("[a show, a bundle 0 7]", seen.toString());

        binder.dispatch("ad1", RECYCLE, null);
        binder.dispatch("ad1", SHOW, null);
        binder.dispatch(MaterialMeta.withSuffix("ad1"), SHOW, null);
        binder.dispatch("ad2", SHOW, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Recycling released both the id's list and its derived-key list; other ids go on.
        assertEquals("[a show, a bundle 0 7, b show]", seen.toString());
    }
}

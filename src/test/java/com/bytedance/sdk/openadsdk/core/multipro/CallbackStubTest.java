package com.bytedance.sdk.openadsdk.core.multipro;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdEventCallback;
import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.bytedance.sdk.openadsdk.core.LogCallback;
import com.bytedance.sdk.openadsdk.core.ad.status.AdStatusListener;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.AdEventStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.BundleEventStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.LogCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdRewardStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdStatusStub;
import com.bytedance.sdk.openadsdk.module.ad.callback.listener.AdInteractionListener;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The callback binders: events for a key reach its listeners on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class CallbackStubTest {
    private final List<String> seen = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job: a reward listener registered under a key gets that key's events, until the key goes. */
    @Test
    public void rewardEventsReachTheListenerOfTheirKey() throws Exception {
        EventListener2 listener = new EventListener2() {
            public void onRewardVerified() { seen.add("verified"); }
            public void onRewardStart(long e, long t, String id, String d) { seen.add("start " + e + " " + id); }
            public void onRewardProgress(long e, long t, String id, String d) { seen.add("progress"); }
            public void onRewardEnd(long e, long t, String id, String d) { seen.add("end"); }
            public void onRewardError(long s, String type, String m) { seen.add("error"); }
            public void onRewardResult(String v, String a) { seen.add("result " + v + " " + a); }
        };
        CallbackRegistry registry = CallbackRegistry.getInstance();
        registry.registerListener("k", new AdRewardStub(listener));
        String start = decrypt_string.decrypt(new int[]{26253, 226, 227, 201, 226, 250, 227, 225, 226, 236, 233, 204, 238, 249, 228, 251, 232});
        registry.dispatchEvent("k", start, 5, 10, "id", "n");
        registry.dispatchEvent("other", start, 1, 1, "x", "n");
        registry.dispatchEvent("k", "unknown", 1, 1, "x", "n");
        idle();
        assertEquals("[start 5 id]", seen.toString());
        registry.unregisterListener("k", null);
        registry.dispatchEvent("k", start, 5, 10, "id", "n");
        idle();
        assertEquals(1, seen.size());
    }

    /** A logged request's outcome: success without an error text, else the error; once per key. */
    @Test
    public void logCallbackIsToldOnce() throws Exception {
        LogCallbackStub stub = LogCallbackStub.getInstance();
        LogCallback.Stub callback = new LogCallback.Stub() {
            public void onSuccess() { seen.add("ok"); }
            public void onError(String error) { seen.add(error); }
        };
        stub.register("a", callback);
        stub.register("b", callback);
        stub.removeAndNotify("a", null);
        stub.removeAndNotify("b", "bad");
        stub.removeAndNotify("b", "again");
        assertEquals("[ok, bad]", seen.toString());
    }

    /** Ad and status binders post to the main thread; a released one tells nobody. */
    @Test
    public void adCallbacksPostToMainThread() throws Exception {
        AdInteractionListener ad = new AdInteractionListener() {
            public void onAdShow() { seen.add("show"); }
            public void onAdClose() { seen.add("close"); }
            public void onAdClick() { }
            public void onAdSkip() { }
            public void onAdComplete() { }
            public void onAdVerify() { }
            public void notifyResult(boolean r, int amount, String name, int code, String error) { seen.add("result " + amount); }
            public void notifyResultBundle(boolean r, int amount, Bundle bundle) { seen.add("bundle " + amount); }
        };
        AdCallbackStub stub = new AdCallbackStub(ad);
        stub.onAdShow();
        stub.notifyResultBundle(true, 3, new Bundle());
        assertEquals(0, seen.size());
        idle();
        stub.release();
        stub.onAdClose();
        new AdStatusStub(new AdStatusListener() {
            public void onSuccess() { seen.add("started"); }
            public void onError() { }
            public void onDismiss() { seen.add("dismissed"); }
        }).onAdShowStarted();
        idle();
        assertEquals("[show, bundle 3, started]", seen.toString());
    }

    /** Job (process state): the video state goes across as eight JSON fields; no JSON, no state. */
    @Test
    public void processStateAsJson() throws Exception {
        org.json.JSONObject json = new com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState()
                .setActive(true).setTimeout(7).toJson();
        assertEquals(8, json.length());
        assertEquals(null, com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.fromJson(null));
    }

    /** Job (playback events): an action reaches the key's listener; the recycle action drops the key. */
    @Test
    public void adEventsUntilRecycled() throws Exception {
        AdEventStub stub = AdEventStub.getInstance();
        stub.register("e", new AdEventCallback.Stub() {
            public void onPrepared() { seen.add("prepared"); }
            public void onStarted() { seen.add("started"); }
            public void onResumed() { }
            public void onPaused() { }
            public void onStopped() { }
            public void onFinished() { seen.add("finished"); }
        });
        stub.dispatch("e", decrypt_string.decrypt(new int[]{1312, 79, 78, 97, 68, 115, 72, 79, 87}));
        stub.dispatch("other", decrypt_string.decrypt(new int[]{41355, 228, 229, 202, 239, 200, 231, 228, 248, 238}));
        stub.dispatch("e", decrypt_string.decrypt(new int[]{12994, 176, 167, 161, 187, 161, 174, 167, 144, 167, 177}));
        stub.dispatch("e", decrypt_string.decrypt(new int[]{41355, 228, 229, 202, 239, 200, 231, 228, 248, 238}));
        assertEquals("[prepared]", seen.toString());
    }

    /** Job (queries across processes): the key's callback answers with a Bundle; no callback, an empty one. */
    @Test
    public void bundleQueryAnsweredByTheKeysCallback() throws Exception {
        BundleEventStub stub = BundleEventStub.getInstance();
        stub.register("q", new BundleCallback.Stub() {
            public Bundle query(int type) {
                Bundle b = new Bundle();
                b.putInt("type", type);
                return b;
            }
        });
        String query = decrypt_string.decrypt(new int[]{38706, 85, 87, 70, 98, 94, 83, 75, 115, 85, 83, 91, 92, 113, 93, 92, 86, 91, 70, 91, 93, 92});
        Bundle in = new Bundle();
        in.putInt(decrypt_string.decrypt(new int[]{64060, 95, 93, 80, 80, 94, 93, 95, 87, 99, 89, 68, 72, 78, 93, 99, 87, 89, 69, 99, 82, 89, 68, 72, 99, 76, 80, 93, 69, 99, 93, 91, 93, 85, 82, 99, 95, 83, 73, 82, 72}), 7);
        assertEquals(7, stub.invoke("q", query, in).getInt("type"));
        assertEquals(0, stub.invoke("none", query, in).size());
    }
}

package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.component.bridge.method.MethodRegistry;
import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** End-card actions run by the names SdkUtils2.registerListeners gives them in the registry, their params injected from the call's map. */
@RunWith(RobolectricTestRunner.class)
public class EndCardActionsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();
    private final ActionCallback callback = new ActionCallback() {
        @Override
        public void onSuccess(Map<String, Object> params) {
            answers.add("ok " + params.get("from"));
        }

        @Override
        public void onFailure(Map<String, Object> params) {
            answers.add("failed " + params.get("from"));
        }
    };

    // the names SdkUtils2.registerListeners registers the actions under, as their tokens
    private static final Map<String, String> NAMES = Map.of(
            "browser", decrypt_string.decrypt(new int[]{3799, 179, 190, 164, 187, 190, 188, 178, 136, 167, 184, 167, 162, 167}),
            "call", decrypt_string.decrypt(new int[]{34612, 70, 81, 68, 91, 70, 64, 107, 81, 66, 81, 90, 64, 107, 65, 87, 92, 85, 93, 90}),
            "share", decrypt_string.decrypt(new int[]{51715, 103, 108, 116, 109, 111, 108, 98, 103}),
            "replay", decrypt_string.decrypt(new int[]{35599, 96, 127, 106, 97, 80, 98, 102, 97, 102, 110, 127, 127}),
            "close", decrypt_string.decrypt(new int[]{19708, 147, 140, 153, 146, 163, 143, 157, 143, 143, 163, 144, 149, 138, 153}));

    private boolean call(String label, String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("from", label);
        return MethodRegistry.getInstance().call(NAMES.getOrDefault(label, label), map, params, callback);
    }

    @Test
    public void pageOpensBrowserDialerShareAndClosesItsActivity() {
        SdkUtils2.registerListeners();

        assertTrue(call("browser", "https://127.0.0.1/landing"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://127.0.0.1/landing", view.getDataString());
        // only http(s) goes to the browser; an empty url goes nowhere
        assertFalse(call("browser", "javascript:alert(1)"));
        assertFalse(call("browser", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(call("call", "10086"));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(call("share", "https://127.0.0.1/landing"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://127.0.0.1/landing", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // the host replays when it hears success; an unregistered name fails
        assertTrue(call("replay", null));
        assertFalse(call("nothing here", null));
        assertTrue(call("close", null));
        assertTrue(activity.isFinishing());
        assertFalse(call("close", null));
        assertEquals("[ok browser, failed browser, failed browser, ok call, ok share, ok replay, failed nothing here, "
                + "ok close, failed close]", answers.toString());
    }
}

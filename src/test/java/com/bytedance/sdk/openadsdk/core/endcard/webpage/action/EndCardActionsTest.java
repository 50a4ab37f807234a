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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** End-card actions run by name through the registry, their params injected from the call's map. */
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

    private boolean call(String name, String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("from", name);
        return MethodRegistry.getInstance().call(name, map, params, callback);
    }

    @Test
    public void pageOpensBrowserDialerShareAndClosesItsActivity() {
        MethodRegistry registry = MethodRegistry.getInstance();
        registry.register("browser", new BrowserAction());
        registry.register("call", new CallAction());
        registry.register("share", new ShareAction());
        registry.register("replay", new ReplayAction());
        registry.register("close", new CloseAction());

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

package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.component.bridge.method.MethodRegistry;
import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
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

/** The end card's privacy, permission and function-description popups: shown in the SDK's dialog page, the user's answer reaches the page's listener. */
@RunWith(RobolectricTestRunner.class)
public class EndCardPopupActionsTest {
    private final List<String> seen = new ArrayList<>();
    /** The action's answer to the page. */
    private final ActionCallback callback = new ActionCallback() {
        @Override
        public void onSuccess(Map<String, Object> params) {
            seen.add("ok");
        }

        @Override
        public void onFailure(Map<String, Object> params) {
            seen.add("failed");
        }
    };

    private Map<String, Object> popup(Activity activity, String adId, String listenerKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("ad_id", adId);
        map.put("app_manage_model", "what the app does");
        map.put(listenerKey, new DelegateDispatcher.Callback2() {
            @Override
            public void onConfirm() {
                seen.add(adId + " confirmed");
            }

            @Override
            public void onCancel() {
                seen.add(adId + " cancelled");
            }
        });
        return map;
    }

    @Test
    public void popupOpensTheDialogPageAndTheAnswerReachesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkUtils2.registerListeners();
        String privacy = decrypt_string.decrypt(new int[]{32425, 217, 219, 192, 223, 200, 202, 208, 246, 217, 198, 217, 220, 217});
        String permission = decrypt_string.decrypt(new int[]{60122, 170, 191, 168, 183, 179, 169, 169, 179, 181, 180, 133, 170, 181, 170, 175, 170});
        assertTrue(MethodRegistry.getInstance().call(privacy, popup(activity, "ad-1", "privacy_popup_listener"), new HashMap<>(), callback));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(MethodRegistry.getInstance().call(permission, popup(activity, "ad-2", "permission_popup_listener"), new HashMap<>(), callback));

        Map<String, Object> desc = popup(activity, "ad-3", "function_desc_popup_listener");
        desc.put("material_meta", new AdModel());
        desc.put("confirm_event", "desc_confirmed");
        assertTrue(MethodRegistry.getInstance().call(decrypt_string.decrypt(new int[]{15055, 171, 170, 188, 172, 144, 191, 160, 191, 186, 191}), desc, new HashMap<>(), callback));

        DelegateDispatcher.notifyCancel("ad-2");
        DelegateDispatcher.notifyConfirm("ad-1");
        DelegateDispatcher.notifyConfirm("ad-3");
        assertEquals("[ok, ok, ok, ad-2 cancelled, ad-1 confirmed, ad-3 confirmed]", seen.toString());
    }

    /** The end card's open action: the ad's landing page in the SDK page its activity type names, or the browser for interaction type 2. */
    @Test
    public void openActionOpensTheLandingPageOrTheBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.setContext(activity.getApplication());
        SdkUtils2.registerListeners();
        String open = decrypt_string.decrypt(new int[]{58283, 196, 219, 206, 197, 244, 199, 202, 197, 207, 194, 197, 204, 244, 219, 202, 204, 206});
        Map<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("activity_type", 3);
        map.put("material_meta", new AdModel());
        map.put("url", "https://127.0.0.1/landing");
        assertTrue(MethodRegistry.getInstance().call(open, map, new HashMap<>(), callback));
        assertEquals(TTVideoWebPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> browser = new HashMap<>();
        browser.put("context", activity);
        browser.put("interaction_type", 2);
        browser.put("url", "https://127.0.0.1/landing");
        assertTrue(MethodRegistry.getInstance().call(open, browser, new HashMap<>(), callback));
        assertEquals("https://127.0.0.1/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        browser.put("url", "");
        assertFalse(MethodRegistry.getInstance().call(open, browser, new HashMap<>(), callback));
        assertEquals("[ok, ok, failed]", seen.toString());
    }
}

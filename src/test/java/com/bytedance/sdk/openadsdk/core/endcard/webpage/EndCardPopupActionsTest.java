package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.component.bridge.method.MethodRegistry;
import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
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

/** The end card's privacy and permission popups: shown in the SDK's dialog page, the user's answer reaches the page's listener. */
@RunWith(RobolectricTestRunner.class)
public class EndCardPopupActionsTest {
    private final List<String> seen = new ArrayList<>();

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
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onSuccess(Map<String, Object> params) {
                seen.add("shown");
            }

            @Override
            public void onFailure(Map<String, Object> params) {
                seen.add("failed");
            }
        };
        String privacy = decrypt_string.decrypt(new int[]{32425, 217, 219, 192, 223, 200, 202, 208, 246, 217, 198, 217, 220, 217});
        String permission = decrypt_string.decrypt(new int[]{60122, 170, 191, 168, 183, 179, 169, 169, 179, 181, 180, 133, 170, 181, 170, 175, 170});
        assertTrue(MethodRegistry.getInstance().call(privacy, popup(activity, "ad-1", "privacy_popup_listener"), new HashMap<>(), callback));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(MethodRegistry.getInstance().call(permission, popup(activity, "ad-2", "permission_popup_listener"), new HashMap<>(), callback));

        DelegateDispatcher.notifyCancel("ad-2");
        DelegateDispatcher.notifyConfirm("ad-1");
        assertEquals("[shown, shown, ad-2 cancelled, ad-1 confirmed]", seen.toString());
    }
}

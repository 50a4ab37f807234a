package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelegateDispatcherTest {
    private final int[] answers = new int[3];

    private AlertDialog show(String key) {
        Application app = RuntimeEnvironment.getApplication();
        DelegateDispatcher.showDialog(app, key, "t", "c", new DelegateDispatcher.Callback2() {
            @Override
            public void onConfirm() {
                answers[0]++;
            }

            @Override
            public void onCancel() {
                answers[1]++;
            }

            @Override
            public void onDismiss() {
                answers[2]++;
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(TTDelegateActivity.class, started).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Job (SDK dialog): the user's answer reaches the listener under the dialog's key, once. */
    @Test
    public void confirmReachesTheKeysListenerOnce() {
        AlertDialog dialog = show("k1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1, 0, 0}, answers);
        DelegateDispatcher.notifyConfirm("k1");
        assertArrayEquals(new int[]{1, 0, 0}, answers);
    }

    /** Leaving the dialog without a button dismisses it; the activity goes with it. */
    @Test
    public void leavingWithoutAnswerDismisses() {
        AlertDialog dialog = show("k2");
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 0, 1}, answers);
    }

    /** Runtime permissions: the page asks for the event's permissions; a refusal reaches the event's callback once, a grant its success. */
    @Test
    public void permissionAnswerReachesTheEventsCallback() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        String[] permissions = {Manifest.permission.CAMERA};
        List<String> heard = new ArrayList<>();
        EventDispatcher.Callback2 callback = new EventDispatcher.Callback2() {
            public void onSuccess() {
                heard.add("granted");
            }

            public void onFailure(String refused) {
                heard.add(refused);
            }
        };
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            EventDispatcher.sendEventWithParams("perm", permissions, callback);
            TTDelegateActivity page = Robolectric.buildActivity(TTDelegateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            page.onRequestPermissionsResult(1, permissions, new int[]{answer});
            page.onRequestPermissionsResult(1, permissions, new int[]{answer});
        }
        assertEquals(Arrays.asList(permissions[0], "granted"), heard);
    }
}

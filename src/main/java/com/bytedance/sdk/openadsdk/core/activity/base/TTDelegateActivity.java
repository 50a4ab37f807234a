package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.util.EventDispatcher;

/**
 * A window-less activity that the SDK starts for a user decision outside any ad page. Minimal:
 * only the runtime-permission request that util.EventDispatcher starts; its result goes back
 * through EventDispatcher under the request's event name.
 */
public class TTDelegateActivity extends Activity {
    static final String EXTRA_EVENT = "event";
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_PERMISSIONS = 1;
    private String event;

    /** Asks the user for these permissions; the event gets success, or the first refused permission. */
    public static void start(String event, String[] permissions) {
        Context context = SdkContext.getContext();
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_EVENT, event);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event = getIntent().getStringExtra(EXTRA_EVENT);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (event == null || permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request comes back with no results: that is a refusal too.
        String refused = permissions.length == 0 ? "" : null;
        for (int i = 0; i < permissions.length && refused == null; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused = permissions[i];
            }
        }
        if (refused == null) {
            EventDispatcher.sendEvent(event);
        } else {
            EventDispatcher.sendEventWithData(event, refused);
        }
        finish();
    }
}

package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.RenderParams;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.bytedance.sdk.openadsdk.core.util.EventDispatcher;

/**
 * A window-less activity that the SDK starts for a user decision outside any ad page: a
 * runtime-permission request (util.EventDispatcher starts it; the result goes back through
 * EventDispatcher under the request's event name) or a text dialog under a key (util.DelegateDispatcher
 * and the end-card actions start it). The dialog's answer goes back through DelegateDispatcher's
 * notify methods under the dialog's key.
 */
public class TTDelegateActivity extends Activity {
    static final String EXTRA_EVENT = "event";
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_KEY = "key";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CONFIRM = "confirm";
    static final String EXTRA_CANCEL = "cancel";
    private static final int REQUEST_PERMISSIONS = 1;
    /** Hears that the next dialog shows; set by the dialog's starter, cleared by the callback. */
    private static volatile RenderParams renderCallback;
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

    public static void showDialog(Context context, String key, String title, String content) {
        showTextDialog(context, key, title, content, null, null);
    }

    public static void showConfirmDialog(Context context, String key, String title, String content) {
        showTextDialog(context, key, title, content, null, null);
    }

    public static void showMessageDialog(Context context, String key, String title, String content, String confirmText, String cancelText) {
        showTextDialog(context, key, title, content, confirmText, cancelText);
    }

    public static void showInfoDialog(Context context, String key, String extra) {
        showTextDialog(context, key, null, extra, null, null);
    }

    public static void showDetailDialog(Context context, String key, String extra) {
        showTextDialog(context, key, null, extra, null, null);
    }

    public static void showAppDialog(Context context, String key, String detail) {
        showTextDialog(context, key, null, detail, null, null);
    }

    /** Shows the ad's app version; nobody waits for an answer. */
    public static void showAdInfo(Context context, String appVersion) {
        showTextDialog(context, null, null, appVersion, null, null);
    }

    /** The end-card popups: the app's management text, answered under the ad's id. */
    public static void showPrivacyPopup(Context context, String adId, String manageModel) {
        showTextDialog(context, adId, null, manageModel, null, null);
    }

    public static void showPermissionPopup(Context context, String adId, String manageModel) {
        showTextDialog(context, adId, null, manageModel, null, null);
    }

    public static void showFunctionDescPopup(Context context, String adId, String manageModel) {
        showTextDialog(context, adId, null, manageModel, null, null);
    }

    /** The dialog under the key, with nothing but its answers. */
    public static void open(Context context, String key) {
        showTextDialog(context, key, null, null, null, null);
    }

    /** The ad's own title and description, answered under the key. */
    public static void openWithAd(Context context, String key, AdModel ad) {
        showTextDialog(context, key, ad != null ? ad.getTitle() : null, ad != null ? ad.getDescription() : null, null, null);
    }

    /** A standalone option dialog waits for no answer, so it goes out without its key. */
    public static void showOptionDialog(Context context, String key, boolean standalone) {
        showTextDialog(context, standalone ? null : key, null, null, null, null);
    }

    /**
     * The dialog of an ad whose page would be drawn from a template: it shows the title and
     * content it is given (the ad's own title and description where one is empty), and
     * renderParams hears when it shows.
     */
    public static void showRenderDialog(Context context, String key, String title, String content, RenderParams renderParams, AdModel ad) {
        if (renderParams != null) {
            setRenderCallback(renderParams);
        }
        showTextDialog(context, key, android.text.TextUtils.isEmpty(title) && ad != null ? ad.getTitle() : title,
                android.text.TextUtils.isEmpty(content) && ad != null ? ad.getDescription() : content, null, null);
    }

    public static void setRenderCallback(RenderParams callback) {
        renderCallback = callback;
    }

    /** Opens a page's link in the app that shows it; the page's back title stays with the page. */
    public static void openUrl(Context context, String url, String backTitle) {
        Context from = context != null ? context : SdkContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    private static void showTextDialog(Context context, String key, String title, String content, String confirmText, String cancelText) {
        Context from = context != null ? context : SdkContext.getContext();
        Intent intent = new Intent(from, TTDelegateActivity.class);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_CONFIRM, confirmText);
        intent.putExtra(EXTRA_CANCEL, cancelText);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_CONTENT)) {
            showTextDialog(getIntent());
            return;
        }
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

    /** One answer per dialog: its buttons confirm or cancel, leaving it any other way dismisses. */
    private void showTextDialog(Intent intent) {
        final String key = intent.getStringExtra(EXTRA_KEY);
        final boolean[] answered = new boolean[1];
        String confirm = intent.getStringExtra(EXTRA_CONFIRM);
        String cancel = intent.getStringExtra(EXTRA_CANCEL);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(EXTRA_TITLE))
                .setMessage(intent.getStringExtra(EXTRA_CONTENT));
        builder.setPositiveButton(confirm != null ? confirm : getString(android.R.string.ok), (d, w) -> {
            answered[0] = true;
            DelegateDispatcher.notifyConfirm(key);
        });
        builder.setNegativeButton(cancel != null ? cancel : getString(android.R.string.cancel), (d, w) -> {
            answered[0] = true;
            DelegateDispatcher.notifyCancel(key);
        });
        builder.setOnDismissListener(d -> {
            if (!answered[0]) {
                DelegateDispatcher.notifyDismiss(key);
            }
            finish();
        });
        builder.show();
        RenderParams callback = renderCallback;
        if (callback != null) {
            // A plain dialog: no template was drawn, so there is no render result to hand over.
            callback.onSuccess(null);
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

/*
 * Shows a dialog with an ad app's name, version, developer and icon, looked up by download id in
 * AdModelCache and BitmapCache. If no model is cached it dismisses itself at once in onCreate. The
 * detail and privacy links open their own activities, the give-up link dismisses, and the download
 * area resumes the download and dismisses. Showing, cancelling and each click are reported through
 * ComplianceEvents with the model's logId. Every dismissal also passes the host activity to
 * ApkInstaller.finishActivity.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.AdModel;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.xiaomi.ad.mediation.mimonew.R;

public class AppInfoDialog extends Dialog {

    /**
     * Key shared by AdModelCache, BitmapCache and both started activities, so all of them see the
     * same download.
     */
    private final long downloadId;
    private final AdModel downloadInfo;
    private Activity activity;
    private ClipImageView iconView;
    private TextView nameView;
    private TextView versionView;
    private TextView developerView;
    private TextView detailView;
    private TextView privacyView;
    private TextView giveUpView;
    private LinearLayout downloadLayout;
    /**
     * Copied from the model's logId in onCreate; every event report and the resumed download use
     * this value, not downloadId.
     */
    private long adId;

    public AppInfoDialog(Activity activity, long downloadId) {
        super(activity);
        this.activity = activity;
        this.downloadId = downloadId;
        // Looked up once at construction and may be null, which onCreate checks before any view is
        // built.
        downloadInfo = AdModelCache.getInstance().get(downloadId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no cached model nothing can be shown, so the dialog closes before inflating the
        // layout.
        if (downloadInfo == null) {
            dismiss();
            return;
        }
        // requestWindowFeature must come before setContentView, or Android rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);
        Window window = this.getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);

        // Both settings let the back key and outside touches cancel the dialog, which fires the
        // cancel listener below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must be set before initViews and the listeners, since the icon callback and every click
        // handler read it.
        adId = downloadInfo.logId;
        initViews();
        ComplianceEvents.report(decrypt_string.decrypt(new int[]{43943, 203, 215, 248, 198, 215, 215, 248, 195, 206, 198, 203, 200, 192, 248, 212, 207, 200, 208}), adId);
        // Only a real cancel reaches this listener; the give-up and download clicks call dismiss,
        // which does not fire it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{27276, 224, 252, 211, 237, 252, 252, 211, 232, 229, 237, 224, 227, 235, 211, 239, 237, 226, 239, 233, 224}), adId);
            }
        });
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_app_version);
        developerView = (TextView) findViewById(R.id.tv_app_developer);
        detailView = (TextView) findViewById(R.id.tv_app_detail);
        privacyView = (TextView) findViewById(R.id.tv_app_privacy);
        giveUpView = (TextView) findViewById(R.id.tv_give_up);
        iconView = (ClipImageView) findViewById(R.id.iv_app_icon);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_download);

        // firstNotEmpty returns the app name, or the fixed fallback text when the name is empty.
        nameView.setText(JsonUtils.firstNotEmpty(new String[]{downloadInfo.appName, decrypt_string.decrypt(new int[]{39879, 234, 234})}));
        versionView.setText(decrypt_string.decrypt(new int[]{56428, 110116, 113472, 102299, 74614}) + JsonUtils.firstNotEmpty(new String[]{downloadInfo.versionName, decrypt_string.decrypt(new int[]{39879, 234, 234})}));
        developerView.setText(decrypt_string.decrypt(new int[]{14581, 92149, 92964, 112880, 116719}) + JsonUtils.firstNotEmpty(new String[]{downloadInfo.developerName, decrypt_string.decrypt(new int[]{20010, 69822, 80642, 65995, 77381, 75081, 71938, 71078, 72622, 65543})}));
        // An 8 dp radius is converted to pixels for the current density before the icon is
        // clipped.
        iconView.setRoundRadius(AdEventUtils.dpToPx(DownloadGlobals.getContext(), 8.0F));
        iconView.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{17088, 227, 133, 130, 133, 130, 133, 130})));

        // The cached bitmap for this download is requested; while none is set, the background
        // color stays visible.
        BitmapCache.getInstance().requestBitmap(downloadId, new BitmapCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    // A null bitmap keeps the placeholder and reports status 8 for this ad
                    // instead.
                    ComplianceEvents.reportStatusById(8, adId);
                }
            }
        });

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is given the activity before the detail screen starts, so later
                // steps can use it.
                AdDownloadHandler.getInstance().setActivity(activity);
                AppDetailInfoActivity.start(activity, downloadId);
                ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{1933, 225, 253, 210, 236, 253, 253, 210, 233, 228, 236, 225, 226, 234, 210, 238, 225, 228, 238, 230, 210, 233, 232, 249, 236, 228, 225}), adId);
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDownloadHandler.getInstance().setActivity(activity);
                AppPrivacyPolicyActivity.start(activity, downloadId);
                ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{65039, 99, 127, 80, 110, 127, 127, 80, 107, 102, 110, 99, 96, 104, 80, 108, 99, 102, 108, 100, 80, 127, 125, 102, 121, 110, 108, 118}), adId);
            }
        });

        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{37595, 183, 171, 132, 186, 171, 171, 132, 191, 178, 186, 183, 180, 188, 132, 184, 183, 178, 184, 176, 132, 188, 178, 173, 190, 174, 171}), adId);
            }
        });

        // The event is reported first, then the download is resumed by adId, then the dialog
        // closes.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplianceEvents.reportWithRefer(decrypt_string.decrypt(new int[]{5868, 128, 156, 179, 141, 156, 156, 179, 136, 133, 141, 128, 131, 139, 179, 143, 128, 133, 143, 135, 179, 136, 131, 155, 130, 128, 131, 141, 136}), adId);
                AdDownloadHandler.getInstance().resumeDownload(adId);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ApkInstaller.finishActivity(activity);
    }
}

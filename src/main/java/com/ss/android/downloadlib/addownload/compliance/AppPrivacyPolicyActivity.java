package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.downloadlib.addownload.matching.AdModel;
import com.ss.android.socialbase.appdownloader.ApkInstaller;

/** Shows the privacy policy page of the app a compliance prompt is about; closes without one. */
public class AppPrivacyPolicyActivity extends Activity {

    private static final String EXTRA_KEY = "compliance_key";

    public static void start(Activity activity, long key) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdModel model = AdModelCache.getInstance().get(getIntent().getLongExtra(EXTRA_KEY, 0));
        if (model == null || TextUtils.isEmpty(model.privacyUrl)) {
            ApkInstaller.finishActivity(this);
            return;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(model.privacyUrl);
    }
}

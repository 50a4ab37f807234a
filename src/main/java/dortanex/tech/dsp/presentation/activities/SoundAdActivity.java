/*
 * Extends the pager activity with sound and timing for ad pages whose web views take commands as
 * URLs. The log methods and setSoundVolume build a decoded URL and load it only into the current
 * page's web view while that view is visible, so lifecycle pauses and resumes, volume changes,
 * errors and timeouts are reported this way. Link overrides share the base attempt counter:
 * starting from 0, the first two open the link externally and the third calls onAdTimeout, which
 * reports the ad's value and requests the next page. When the pager moves, the previous page is
 * reset and detached and the current page gets a new web client and bridge.
 */
package dortanex.tech.dsp.presentation.activities;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.common.decrypt_string;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ads.AdWebLoader;
import dortanex.tech.dsp.presentation.ads.VideoWebBridge;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.CertificateWebViewClient;
import app.network.IntentUtils;

public abstract class SoundAdActivity extends BaseAdPagerActivity {

    private static final float DEFAULT_SCALE = 1.0f;
    public float soundVolume = DEFAULT_SCALE;
    /**
     * Captured when the instance is constructed; elapsedRealtime is monotonic, so wall-clock
     * changes do not affect getElapsedTime.
     */
    private final long createdAt = SystemClock.elapsedRealtime();

    /** How long the ad has been open, in ms. */
    public long getElapsedTime() {
        return SystemClock.elapsedRealtime() - createdAt;
    }

    @Override
    public void onPause() {
        super.onPause();
        logPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume; nothing is sent if the current web view is missing or hidden.
        logStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdResponse currentAd = getAdData();
        if(currentAd == null) return;

        // Density converts dp to pixels; the margins are reapplied because the layout may change
        // with the new configuration.
        float scale = getResources().getDisplayMetrics().density;
        setLayoutScale(currentAd, scale);
    }

    abstract public void loadAd();

    /**
     * Reports the ad's value when time has elapsed, then closes the ad.
     */
    public void onAdTimeout() {
        long elapsedTime = getElapsedTime();
        AdResponse currentAd = getAdData();
        // The value is logged only when an ad exists and a positive time has elapsed; the next
        // page is requested either way.
        if (currentAd != null && elapsedTime > 0L) logValue(currentAd.getValue());
        onPageRequested();
    }

    abstract public void reportProgress(long position, long duration);

    abstract public void onAdFinished();

    /**
     * Retrieves the web view of the current page.
     *
     * @return the current web view, or null if there are no pages
     */
    public WebView getCurrentWebView() {
        if (pages.isEmpty()) return null;
        return pages.get(getCurrentPageIndex()).getWebView();
    }

    /**
     * Passes the volume to the visible web view and updates the sound button icon.
     */
    public void setSoundVolume(float volume) {
        Button button = findViewById(R.id.sound_button);
        soundVolume = volume;
        // The volume is placed between a decoded prefix and suffix, e.g. 0.5 gives prefix + "0.5"
        // + suffix.
        loadIfVisible(new StringBuilder(decrypt_string.decrypt(new int[] {23450, 240, 251, 236, 251, 233, 249, 232, 243, 234, 238, 160, 233, 255, 238, 204, 245, 246, 239, 247, 255, 178})).append(soundVolume).append(decrypt_string.decrypt(new int[] {11516, 213, 199})).toString());
        button.setBackground(ContextCompat.getDrawable(this,
                (volume > 0.1f) ? R.drawable.ic_action_sound_on : R.drawable.ic_action_sound_off));
    }

    public void loadPlaceholder(WebView webView) {
        String url = decrypt_string.decrypt(new int[] {12311, 125, 118, 97, 118, 100, 116, 101, 126, 103, 99, 45, 103, 118, 98, 100, 114, 65, 126, 115, 114, 120, 63, 62, 44});
        // Loads the web view passed in, visible or not, unlike the log methods, which use
        // loadIfVisible.
        loadUrl(url, webView);
    }

    public void logStart() {
        String url = decrypt_string.decrypt(new int[] {24152, 50, 57, 46, 57, 43, 59, 42, 49, 40, 44, 98, 42, 61, 43, 45, 53, 61, 14, 49, 60, 61, 55, 112, 113, 99});
        loadIfVisible(url);
    }

    public void logPause() {
        String url = decrypt_string.decrypt(new int[] {33015, 157, 150, 129, 150, 132, 148, 133, 158, 135, 131, 205, 135, 150, 130, 132, 146, 161, 158, 147, 146, 152, 223, 222, 204});
        loadIfVisible(url);
    }

    public void logError() {
        String errorMessage = decrypt_string.decrypt(new int[] {13975, 253, 246, 225, 246, 228, 244, 229, 254, 231, 227, 173, 228, 227, 246, 229, 227, 193, 254, 243, 242, 248, 191, 190, 172});
        loadIfVisible(errorMessage);
    }

    public void logValue(double value) {
        String s = decrypt_string.decrypt(new int[] {14525, 215, 220, 203, 220, 206, 222, 207, 212, 205, 201, 135, 206, 216, 201, 237, 209, 220, 196, 223, 220, 222, 214, 239, 220, 201, 216, 149});
        StringBuilder stringBuilder = new StringBuilder(s);
        stringBuilder.append(value);
        String val = decrypt_string.decrypt(new int[] {23843, 10, 24});
        stringBuilder.append(val);

        String url = stringBuilder.toString();

        loadIfVisible(url);
    }

    /**
     * Loads the given URL into the web view, if there is one.
     */
    public void loadUrl(String url, WebView webView) {
        if (webView == null) return;
        webView.loadUrl(url);
    }

    /**
     * Hidden or absent web views are skipped, so reports are dropped rather than queued.
     */
    private void loadIfVisible(String url){
        WebView webView = getCurrentWebView();
        if(webView != null && webView.getVisibility() == View.VISIBLE)
            loadUrl(url, webView);
    }

    public void attachPage(AdWebLoader page){
        // Each call installs a new bridge instance bound to this activity.
        page.setWebCallback(new AdActivityBridge(this));
    }

    /**
     * Called when the current page in the pager changes.
     * Resets the previous page's web view and removes its callback,
     * then sets the web view client and the callback for the current page.
     */
    @Override
    public void onPageChanged() {
        super.onPageChanged();
        AdWebLoader current = pages.get(getCurrentPageIndex());
        // Requires the current index to be at least 1, since the page before it is read.
        AdWebLoader prev = pages.get(getCurrentPageIndex() - 1);

        WebView currentWebView = current.getWebView();
        WebView prevWebView = prev.getWebView();

        // The previous web view gets the placeholder URL and then a second decoded URL before its
        // callback is cleared, so it stops sending events to this activity.
        loadPlaceholder(prevWebView);
        if (prevWebView != null) prevWebView.loadUrl(decrypt_string.decrypt(new int[] {4502, 247, 244, 249, 227, 226, 172, 244, 250, 247, 248, 253}));
        prev.setWebCallback((VideoWebBridge) null);

        if (currentWebView != null) currentWebView.setWebViewClient(getWebClient());
        attachPage(current);
    }

    public void onLinkClicked(String url) {
        onPageRequested();
    }

    public boolean handleUrlOverride(WebView webView, String url) {
        // Example: with the counter at 0 or 1 the link opens and the counter rises; at 2 the ad
        // times out instead and false is returned.
        if (getAttemptCount() >= 2) {
            onAdTimeout();
            return false;
        }
        incrementAttempts();
        return IntentUtils.openUri(this, url);
    }

    @Override
    public CertificateWebViewClient getWebClient() {
        // Builds a new client on every call, so each page change installs a separate instance.
        return new AdWebViewClient(this);
    }

    public void hideSoundLayout() {
        // Only changes visibility when the layout is not already GONE.
        if (findViewById(R.id.sound_layout).getVisibility() != View.GONE) findViewById(R.id.sound_layout).setVisibility(View.GONE);
    }
}

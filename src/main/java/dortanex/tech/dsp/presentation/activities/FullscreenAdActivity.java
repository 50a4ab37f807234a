/*
 * Base activity for a full-screen ad shown in a web view. It reads the ad URL from the launching
 * intent, fills the advertiser text, informer and debug menu from the AdResponse and AdConfig, and
 * manages a single action button, while subclasses supply the ad data, page requests and click
 * handling. The attempt counter is the shared state: incrementAttempts raises it and re-evaluates
 * shouldShowInterstitial to decide whether the button is clickable. setAdConfig must run before
 * setupDebugButton, which reads the config without a null check, while showInformer simply returns
 * when it is unset.
 */
package dortanex.tech.dsp.presentation.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.decrypt_string;

import java.security.SecureRandom;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.views.Informer;
import dortanex.tech.dsp.presentation.views.BaseActionButton;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.CertificateWebViewClient;
import app.network.IntentUtils;

/**
 * This is an abstract class that extends the {@link AppCompatActivity} class and provides functionalities
 * for displaying advertisements on a web view.
 * <p>
 * It should be extended by activities that will display ads using the web view.
 */
public abstract class FullscreenAdActivity extends AppCompatActivity {

    /**
     * Counts attempts since the activity was created and is never reset here; at 2 or more,
     * shouldShowInterstitial always returns true.
     */
    private int attemptCount = 0;
    private AdConfig adConfig;

    private String adUrl;

    /**
     * Reads the ad URL from the intent, enables web view debugging for debuggable builds
     * and registers the back press callback.
     *
     * @param savedInstanceState The saved instance state Bundle.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's key is decoded at runtime from the int array; adUrl stays null if the intent
        // lacks that extra.
        adUrl = getIntent().getStringExtra(decrypt_string.decrypt(new int[] {33749, 156, 145}));

        // FLAG_DEBUGGABLE is set only for debuggable builds, so release builds never turn on
        // remote web content debugging, which applies to every WebView in the process.
        boolean isDebugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebugMode) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Registering with the activity as lifecycle owner ties the callback to this activity's
        // lifecycle, so it is removed when the activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackCallback(this,true));

    }

    /**
     * Returns true when there is no ad, the ad is disabled, or at least two attempts were made;
     * otherwise it is a fair coin flip, so the same state can give different answers on each call.
     */
    public boolean shouldShowInterstitial() {
        AdResponse currentAd = getAdData();
        if(currentAd == null
                || !currentAd.isEnabled()
                || attemptCount >= 2)
            return true;

        SecureRandom secureRandom = new SecureRandom();
        return secureRandom.nextBoolean();
    }

    abstract public void onPageRequested();

    /**
     * Updates the progress shown on the action button.
     *
     * @param value The progress value.
     */
    public void setActionProgress(int value) {
        // Posted to the UI thread so callers on background threads can update the button safely.
        runOnUiThread(() -> ((BaseActionButton) findViewById(R.id.action_button)).setProgress(value));
    }

    abstract public void onActionClicked();

    public void showActionButton() {
        revealActionButton();
    }

    public void revealActionButton() {
        // The button is made visible first, then its clickability is decided by
        // shouldShowInterstitial.
        runOnUiThread(() -> {
            BaseActionButton actionBtn = findViewById(R.id.action_button);
            actionBtn.setVisibility(View.VISIBLE);
            boolean isInterstitial = shouldShowInterstitial();
            setActionButtonEnabled(isInterstitial);
        });
    }

    public void updateAdvertiser(){
        AdResponse ad = getAdData();
        if(ad == null) return;
        String content = ad.getAdContent();
        ConstraintLayout layout = findViewById(R.id.advertiser_container);
        TextView advertiser = findViewById(R.id.advertiser);
        // Empty content hides the whole advertiser container rather than showing an empty label.
        if(content.isEmpty()) {
            layout.setVisibility(View.GONE);
        } else advertiser.setText(content);
    }

    public static void setViewMarginDp(View view, int dp, float scale) {
        // Layout params that are not MarginLayoutParams cannot hold margins, so such views are
        // left untouched.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int pixelMargin = IntentUtils.scaleInt(dp, scale);
            // The same pixel margin is applied to all four sides; requestLayout is needed for the
            // change to show.
            marginParams.setMargins(pixelMargin, pixelMargin, pixelMargin, pixelMargin);
            view.requestLayout();
        }
    }


    /**
     * Sets the configuration for the ad.
     *
     * @param config The configuration for the ad.
     */
    public void setAdConfig(AdConfig config) {
        this.adConfig = config;
    }

    /**
     * Retrieves the current advertisement.
     *
     * @return The current advertisement, or null if there is none.
     */
    public abstract AdResponse getAdData();

    public abstract AdResponse getCurrentAdData();

    public int getAttemptCount() {
        return attemptCount;
    }

    public CertificateWebViewClient getWebClient() {
        return null;
    }

    /**
     * Applies the ad's margin to the container, right away or once the layout has been measured.
     */
    public void setLayoutScale(AdResponse response, float scale) {
        CardView cardView = findViewById(R.id.card_view);
        LinearLayout linearLayout = findViewById(R.id.calc_container);
        // With no counts the slot type is used directly as the margin in dp; otherwise the work is
        // deferred to a global layout listener, which runs once the container has been laid out.
        if(response.hasNoCounts()){
            setViewMarginDp(linearLayout, response.getSlotType(), scale);
        } else linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, linearLayout, response, scale, cardView));
    }

    /**
     * Increments the attempt count and updates whether the action button is clickable.
     */
    public void incrementAttempts() {
        // Example: going from 1 to 2 makes shouldShowInterstitial return true, so from then on the
        // button is always clickable.
        attemptCount++;
        boolean isInterstitial = shouldShowInterstitial();
        setActionButtonEnabled(isInterstitial);
    }

    public void setCardRadius(float radius) {
        CardView cardView = findViewById(R.id.card_view);
        cardView.setRadius(radius);
    }

    public AdConfig getAdConfig() {
        return this.adConfig;
    }

    public void showInformer() {
        // Without a config there is nothing to bind, so the informer is left as it is.
        if(adConfig == null) return;
        Informer informer = findViewById(R.id.informer);
        informer.bindConfig(this, adConfig);
    }

    public void setActionButtonEnabled(boolean isEnabled) {
        BaseActionButton actionBtn = findViewById(R.id.action_button);
        actionBtn.setClickable(isEnabled);
        // A click listener is attached only when enabling; disabling just clears clickability.
        if(isEnabled) actionBtn.setOnClickListener(v -> onActionClicked());
    }

    public String getAdUrl(){
        return adUrl;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads a system setting whose name is decoded at runtime, defaulting to 0 if absent; only
        // a value of 1 lets the system choose orientation, and any other value locks portrait.
        int setting = Settings.System.getInt(getContentResolver(),
                decrypt_string.decrypt(new int[] {556, 77, 79, 79, 73, 64, 73, 94, 67, 65, 73, 88, 73, 94, 115, 94, 67, 88, 77, 88, 69, 67, 66}), 0);
        if(setting == 1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setupDebugButton(){
        Button button = findViewById(R.id.debug_button);
        // Dereferences adConfig, so setAdConfig must have been called first.
        if(adConfig.isDebugMode){
            button.setOnClickListener((v -> {
                PopupMenu popupMenu = new PopupMenu(this, button);
                MenuInflater inflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                inflater.inflate(R.menu.debug_menu, menu);

                popupMenu.setOnMenuItemClickListener(item -> {
                    String title = String.valueOf(item.getTitle());
                    // Returning false here marks the item as unhandled when no ad is loaded, which
                    // also avoids copying from a null ad.
                    if(getCurrentAdData() == null) return false;

                    // Items are matched by their displayed title, so only the item whose title
                    // equals the copy_adm string copies the ad markup.
                    if(title.equals(getResources().getString(R.string.copy_adm)))
                        copyToClipboard(getCurrentAdData().getAdm());
                    return true;
                });

                popupMenu.show();
            }));
        } else {
            button.setVisibility(View.GONE);
            button.setClickable(false);
        }
    }

    private void copyToClipboard(String text) {
        // The service name, clip label and toast text are all decoded at runtime.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(decrypt_string.decrypt(new int[] {1988, 167, 168, 173, 180, 166, 171, 165, 182, 160}));
        ClipData clip = ClipData.newPlainText(decrypt_string.decrypt(new int[] {43830, 66, 83, 78, 66}), text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, decrypt_string.decrypt(new int[] {41817, 26, 54, 41, 48, 60, 61, 120}), Toast.LENGTH_LONG).show();
    }



}

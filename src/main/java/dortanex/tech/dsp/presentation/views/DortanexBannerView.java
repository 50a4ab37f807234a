/*
 * Shows a banner ad in a WebView and reports its life cycle over the default EventBus. The view
 * inflates its layout, starts hidden and registers itself with the bus when it is created. Callers
 * set the uuid, response, config and settings before calling show, which builds the WebView, loads
 * the ad content, wires the close and info buttons and makes the banner visible. An attach event
 * goes out when the view is added to a window, a click event before each URL is opened, and a
 * close event when the close button is tapped. The view unregisters from the bus when it is
 * detached.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.common.decrypt_string;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.CertificateWebViewClient;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;

public class DortanexBannerView extends RelativeLayout {
    private AdResponse adResponse;
    private AdConfig adConfig;
    private WebView webView;
    private String uuid;
    /**
     * Default settings are used until setBannerSettings replaces them, so show can always read
     * them.
     */
    private DortanexBannerSettings bannerSettings = DortanexBannerSettings.builder().build();

    public DortanexBannerView(Context context) {
        super(context);
        init(context, null);
    }

    public DortanexBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public DortanexBannerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        WebViewHelper.WebViewSettings.configure(webView);
        // URL loads inside the page are sent back to this view through BannerWebViewClient, which
        // is assumed to call handleWebViewUrl.
        webView.setWebViewClient(createWebViewClient());
        return webView;
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.banner_layout, this, true);
        setVisibility(GONE);
        // EventBus rejects registering a class with no @Subscribe method, which is why the empty
        // onSetViewEvent is kept.
        EventBus.getDefault().register(this);
    }

    private void setAdvertTitle() {
        // Without a config the title keeps whatever text the layout gives it.
        if (adConfig == null) return;
        TextView textView = findViewById(R.id.advert_title);
        String locale = decrypt_string.decrypt(new int[]{58365, 152, 147});

        textView.setText(Objects.equals(adConfig.locale, locale) ? R.string.advert_en : R.string.advert_ru);
    }

    public void closeView() {
        // Posted to the main looper so the event and the visibility change run on the UI thread
        // from any caller thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventBus.getDefault().post(new BannerCloseEvent(uuid));
            setVisibility(GONE);
        });
    }

    public CertificateWebViewClient createWebViewClient() {
        return new BannerWebViewClient(this);
    }

    public boolean handleWebViewUrl(WebView webView, String url) {
        // The click event is posted before opening, so it goes out even if opening the URL fails.
        EventBus.getDefault().post(new BannerClickEvent(uuid, adResponse));
        // The returned boolean tells the WebView client whether the URL was handled outside the
        // WebView.
        return WebViewHelper.UrlOpener.open(getContext(), url);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // uuid and adResponse are still null here if the view was attached before the setters ran.
        EventBus.getDefault().post(new BannerAttachEvent(uuid, adResponse));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on every detach; because registration happens only in the constructor, a
        // view that is reattached stays off the bus.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSetViewEvent(SetViewEvent setViewEvent) {
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // When the banner is hidden, a fixed decoded URL is loaded into the WebView, replacing the
        // ad page.
        if (webView != null && visibility == View.GONE) {
            webView.loadUrl(decrypt_string.decrypt(new int[]{8562, 19, 16, 29, 7, 6, 72, 16, 30, 19, 28, 25}));
        }
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdResponse(AdResponse response) {
        this.adResponse = response;
    }

    public void setBannerSettings(DortanexBannerSettings dortanexBUSettings) {
        this.bannerSettings = dortanexBUSettings;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void show(Context context) {
        // Nothing is shown without a response and its ad type, because the ad type is passed as
        // the page content.
        if (adResponse == null || adResponse.getAdType() == null) return;

        WebView webView2 = createWebView(context);
        CardView cardView = this.findViewById(R.id.container);
        CircleActionButton closeBtn = this.findViewById(R.id.action_button);
        Button infoBtn = this.findViewById(R.id.info_button);
        ProgressBar progressBar = closeBtn.findViewById(R.id.action_progress_bar);
        // Each call creates a new WebView and adds it to the card, keeping the last one in the
        // field.
        webView = webView2;
        setAdvertTitle();
        cardView.addView(webView);
        webView.loadDataWithBaseURL(decrypt_string.decrypt(new int[]{28165, 109, 113, 113, 117, 118, 63, 42, 42, 52,
                        55, 50, 43, 53, 43, 53, 43, 52, 42, 118, 118, 117, 107, 96, 113, 43, 113, 96, 102, 109, 42, 100, 97}),
                adResponse.getAdType(),
                decrypt_string.decrypt(new int[]{6317, 217, 200, 213, 217, 130, 197, 217, 192, 193}),
                null, null);
        if (bannerSettings.isShowCloseButton()) {
            closeBtn.setVisibility(View.VISIBLE);
            // Called with fixed arguments 8 and 2 whose meaning is defined in CircleActionButton.
            closeBtn.configure(8, 2);
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.circular_progress_bar_1dp));
            closeBtn.setOnClickListener((View view) -> closeView());
        } else {
            // INVISIBLE keeps the button's space in the layout, whereas GONE would let the others
            // shift.
            closeBtn.setVisibility(View.INVISIBLE);
        }
        infoBtn.setOnClickListener((view) -> {
            // The sheet needs a fragment manager, so taps from a context that is not a
            // FragmentActivity do nothing.
            if (context instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                // A new sheet is created on each tap, taking the adConfig value current at that
                // moment.
                BottomSheetDialogFragment infoBottomSheet = new AdInfoBottomSheet(adConfig);
                infoBottomSheet.show(fragmentActivity.getSupportFragmentManager(), infoBottomSheet.getTag());
            }
        });
        setVisibility(View.VISIBLE);
    }
}

/*
 * Runs a full-screen web ad for one slot, keyed by getSlotUuid(), whose pages arrive in an
 * AdSlotState event after onCreate registers with EventBus and announces itself. onSetViewEvent
 * builds the layout and picks one of two modes by comparing the ad label with a fixed string: a
 * single attached page with a sound toggle, or pages with a progress bar each and a RepeatTimer
 * countdown when there is more than one page. Page views, clicks, link errors and closing go back
 * out as EventBus events carrying the slot id. adTimer and progressBars are shared by the
 * countdown, page-finished handling and the pause and resume callbacks.
 */
package dortanex.tech.dsp.presentation.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.network.IntentUtils;

import com.common.decrypt_string;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.views.BaseActionButton;
import dortanex.tech.dsp.presentation.views.CircleActionButton;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.RepeatTimer;

public class InterstitialAdActivity extends BaseWebAdActivity {

    /**
     * Null until startCountdown runs with ad data; onPageFinished resets it and replaces it with a
     * new timer, and onPause and onResume act on it only when it is set.
     */
    private RepeatTimer adTimer;
    /**
     * One bar per page, in page order, filled by createProgressBars; onPageFinished indexes it by
     * the previous page's position.
     */
    private final ArrayList<ProgressBar> progressBars = new ArrayList<>();

    /**
     * Uses the English string only when the configured locale equals one fixed value; any other
     * locale, null included, gets advert_ru.
     */
    private void setAdvertTitle() {
        ((TextView)findViewById(R.id.advert_title))
                .setText(Objects.equals(getAdConfig().locale, decrypt_string.decrypt(new int[]{50706,119,124})) ?
                        R.string.advert_en : R.string.advert_ru);
    }

    /**
     * Returns the activity's live list rather than a copy, so callers see bars added later and can
     * change them.
     */
    public static ArrayList getProgressBars(InterstitialAdActivity activity) {
        return activity.progressBars;
    }

    /**
     * Without ad data it returns before creating a timer, so adTimer stays null and onPageFinished
     * will not restart a countdown.
     */
    private void startCountdown() {
        AdResponse data = getAdData();
        if (data == null) return;
        long duration = data.getDelay();
        // The timer covers only the pages still ahead: 5 pages at index 2 give 3 pages, each
        // of getDelay() milliseconds.
        adTimer = new StoryProgressTimer( this, duration, pages.size() - getCurrentPageIndex(), duration );
        adTimer.start();
    }

    private void setActionButtonSize(int scale) {
        CircleActionButton btn = findViewById(R.id.action_button);
        btn.setButtonSize(scale);
    }

    /**
     * Needs pages to be set already, as onSetViewEvent does before calling this; each call appends
     * a new set of bars to the container and the list.
     */
    private void createProgressBars() {
        LinearLayout layout = findViewById(R.id.stories_container);
        for (int i = 0; i < pages.size(); i++) {
            ProgressBar progressBar = new ProgressBar(this, null,
                    android.R.attr.progressBarStyleHorizontal);

            progressBar.setProgressDrawable(ContextCompat.getDrawable(
                    this, R.drawable.stories_progress_bar_style));
            // Zero width with weight 1 makes all bars split the container width equally, so 4
            // pages give each bar a quarter; the 4 is raw pixels.
            LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
                    0, 4
            );
            params.weight = 1;
            params.setMargins(4, 0, 4, 0);
            progressBar.setLayoutParams(params);

            progressBar.setMax(100);
            progressBar.setProgress(0);
            layout.addView(progressBar);
            progressBars.add(progressBar);
        }
    }

    @Override
    public void showActionButton() {
        AdResponse data = this.getAdData();
        if (data != null && data.getAdLabelOrDefault().equals(decrypt_string.decrypt(new int[]{53131,253,226,239,238,228}))) {
            this.revealActionButton();
        } else {
            super.showActionButton();
        }
    }

    @Override
    public void showActionButton2() {
        AdResponse data = this.getAdData();
        if (data != null) {
            runOnUiThread(() -> {
                BaseActionButton actionView = findViewById(R.id.action_button);
                Button nextButton = actionView.findViewById(R.id.action_btn);
                Log.d(decrypt_string.decrypt(new int[]{14381,94,94,93,67,72,89}), decrypt_string.decrypt(new int[]{61632,241,242,241,241}));
                nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_action_next));
                this.setActionButtonSize(data.getNextButtonSize());
            });
        }
        super.showActionButton2();
    }

    @Override
    public void revealActionButton() {
        AdResponse data = this.getAdData();
        if (data != null) {
            runOnUiThread(() -> {
                BaseActionButton actionView = findViewById(R.id.action_button);
                Button closeButton = actionView.findViewById(R.id.action_btn);
                closeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_action_close));
                this.setActionButtonSize(data.getCloseButtonSize());
            });
        }
        super.revealActionButton();
    }

    @Override
    public void hideSoundLayout() {
        super.hideSoundLayout();
        if (findViewById(R.id.remaning_time_layout).getVisibility() != View.GONE)
            findViewById(R.id.remaning_time_layout).setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished()  {
        super.onPageFinished();
        int page_idx = getCurrentPageIndex();
        pages.get(page_idx).reload();
        if (page_idx > 0 && page_idx <= progressBars.size())
            progressBars.get(page_idx - 1).setProgress( 100 );
        // A running countdown is reset and rebuilt so it covers only the pages left after the new
        // index.
        if (adTimer != null) {
            adTimer.reset();
            adTimer = null;
            startCountdown();
        }
        startPageTimer();
        EventBus.getDefault().post( new ActivityViewEvent( getSlotUuid(), getCurrentAdData() ) );
    }

    @Override
    public void onCountdownTick(long millisUntilFinished, long totalDuration) { }

    @Override
    public void loadUrl(String uri, WebView webView) {
        AdResponse data = this.getAdData();
        if (data != null && !data.getAdLabelOrDefault().equals(decrypt_string.decrypt(new int[]{23897,59,56,55,55,60,43}))) {
            super.loadUrl(uri, webView);
        }
    }

    @Override
    public boolean handleUrlOverride(WebView view, String uri) {
        AdResponse data = this.getCurrentAdData();
        if (data == null) return false;
        EventBus.getDefault().post( new ActivityClickEvent(getSlotUuid(), data) );
        int pageIndex = getCurrentPageIndex();
        // Переходим на следующую страницу после нажатия
        if (!data.getAdLabelOrDefault().equals(decrypt_string.decrypt(new int[]{15546,204,211,222,223,213})) && pageIndex < pages.size() - 1) {
            runOnUiThread(this::showNextPage);
            return IntentUtils.openUri(this, uri);
        } else {
            return super.handleUrlOverride(view, uri);
        }
    }

    @Override
    public void advancePage() {
        AdResponse data = this.getAdData();
        if (data == null) return;
        runOnUiThread(() -> {
            if (data.getAdLabelOrDefault().equals(decrypt_string.decrypt(new int[]{35644,74,85,88,89,83})))
                this.onPageRequested();
            else
                super.advancePage();
        });
    }

    @Override
    public void loadAd() { }

    @Override
    public void onActionClicked() {
        onAdTimeout();
    }

    @Override
    public void reportProgress(long position, long duration) {
        ConstraintLayout countdownView = findViewById(R.id.remaning_time_layout);
        if (countdownView.getVisibility() != View.VISIBLE)
            countdownView.setVisibility(View.VISIBLE);

        // Integer division truncates toward zero: position 12500 and duration 10000 give 2 + 1 =
        // 3, while any left of 0 or below hides the sound and countdown layouts.
        long left = (position - duration) / 1000 + 1;
        TextView countdownText = findViewById(R.id.progress_text);
        String newText = MessageFormat.format(
                decrypt_string.decrypt(new int[]{32494, 97008, 96943, 96940, 96990, 96981, 96976, 96943, 96930, 206, 149, 222, 147, 206, 96943, 96987, 96980, 96941, 96979, 96986}), left);
        if (countdownText.getText() != newText) {
            countdownText.setText(newText);
            if (left <= 0) {
                hideSoundLayout();
            }
        }
    }

    @Override
    public void onAdFinished() {
        hideSoundLayout();
        onPageRequested();
    }

    @Override
    public void onPageRequested() {
        hideSoundLayout();
        EventBus.getDefault().post( new ActivityCloseEvent( getSlotUuid() ) );
        finish();
    }

    @Override
    public void startPageTimer() {
        if (getCurrentDuration() > 0) {
            findViewById(R.id.action_button).setVisibility(View.INVISIBLE);
        }
        super.startPageTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ActivityCreatedEvent(getSlotUuid()));
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops AdSlotState events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here pairs with resuming in onResume, so the countdown does not run while the
        // activity is in the background.
        if (adTimer != null) {
            adTimer.pause();
        }
    }

    @Subscribe
    public void onSetViewEvent(AdSlotState state) {
        if (state.uuid.equals(getSlotUuid())) {

            pages = state.items;
            setContentView(state.anchorView);
            applyConfig(state.config);
            setupDebugButton();
            configureLayout();

            float density = getResources().getDisplayMetrics().density;
            AdResponse data = this.getAdData();
            if (data != null) {
                findViewById(R.id.webview).setVisibility(View.GONE);
                findViewById(R.id.action_button).setVisibility(View.GONE);

                setLayoutScale(data, density);
                updateAdvertiser();
                // Square corners only for ads with no counts and slot type 0.
                if (data.hasNoCounts() && data.getSlotType() == 0) {
                    setCardRadius(0.0F);
                }
                // Label matching a fixed string: single-page mode with header and countdown
                // hidden, the WebView client attached and the current page attached directly.
                if (data.getAdLabelOrDefault().equals(decrypt_string.decrypt(new int[]{59603,165,186,183,182,188}))) {
                    findViewById(R.id.drum_header).setVisibility(View.GONE);
                    findViewById(R.id.remaning_time_layout).setVisibility(View.GONE);
                    initPager();
                    WebView webView = this.getCurrentWebView();
                    if (webView != null)
                        webView.setWebViewClient(this.getWebClient());

                    findViewById(R.id.sound_button).setOnClickListener(
                            (view) -> setSoundVolume(1 - this.soundVolume )
                    );

                    this.attachPage(pages.get(getCurrentPageIndex()));
                    logError();
                } else {
                    findViewById(R.id.sound_layout).setVisibility(View.GONE);
                    findViewById(R.id.remaning_time_layout).setVisibility(View.GONE);
                    initPager();
                    // Non-matching labels: the first page is reloaded, and progress bars and the
                    // countdown are used only when more than one page exists.
                    pages.get(0).reload();
                    if (pages.size() > 1) {
                        setAdvertTitle();
                        createProgressBars();
                        startCountdown();
                    } else {
                        findViewById(R.id.drum_header).setVisibility(View.GONE);
                    }
                }
                startPageTimer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adTimer != null) {
            adTimer.resume();
        }
    }

    @Override
    public void onLinkClicked(String uri) {
        EventBus.getDefault().post(new AdErrorEvent(getSlotUuid(), uri, getCurrentAdData()));
        super.onLinkClicked(uri);
    }
}

/*
 * Runs a paged rewarded-video ad whose pages arrive on the EventBus as an AdSlotSnapshot carrying
 * this activity's id; onSetViewEvent installs those pages and the layout, builds the pager and
 * starts the first page timer. Video callbacks then move through the pages: finishing or erroring
 * on a non-last page advances, while finishing the last page posts completion and closes. Each
 * page change updates the counter, restarts the page timer and posts a view event. Registering in
 * onCreate and unregistering in onDestroy bound the window in which snapshots are received.
 */
package dortanex.tech.dsp.presentation.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.decrypt_string;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.views.BaseActionButton;
import dortanex.tech.dsp.unfiled.AdResponse;

/**
 * RewardedAdActivity — multi-page rewarded video carousel.
 *
 * - Tracks the page counter and drives per-page countdowns.
 * - Reports lifecycle, clicks, completion and errors over the EventBus.
 */
public class RewardedAdActivity extends BaseVideoAdActivity {
    /**
     * Builds the confirmation dialog shown from {@link #onActionClicked()}.
     */
    private AlertDialog.Builder createExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(decrypt_string.decrypt(new int[] {8798, 75337, 75374, 75364, 75294, 75285, 75292, 75282, 126, 75372, 75366, 75370, 75371, 75360}));
        dialog.setMessage(decrypt_string.decrypt(new int[] {64034, 130608, 130665, 2, 130657, 130576, 130583, 130658, 130583, 130591, 130665, 29, 2, 130608, 130588, 130581, 130591, 130578, 130577, 130658, 130578, 130580, 130582, 130583, 130591, 130586, 130583, 2, 40, 130579, 130657, 130582, 130583, 130656, 2, 130588, 130656, 130590, 130583, 130591, 130583, 130591, 130588, 12}));

        // Continue, exit and cancel all call shouldShowInterstitial; only the exit path adds
        // onAdTimeout.
        DialogInterface.OnClickListener continueListener = (dialogInterface, i) -> {
            dialogInterface.dismiss();
            shouldShowInterstitial();
        };
        dialog.setPositiveButton(decrypt_string.decrypt(new int[] {26145, 90686, 90721, 90655, 90645, 90655, 90650, 90647, 90649, 90723, 90733}), continueListener);

        DialogInterface.OnClickListener exitListener = (dialogInterface, i) -> {
            dialogInterface.dismiss();
            shouldShowInterstitial();

            onAdTimeout();
        };

        dialog.setNegativeButton(decrypt_string.decrypt(new int[] {53330, 119877, 119906, 119912, 119826, 119833, 119824, 119838}), exitListener);

        // Cancelling the dialog acts like continue, without onAdTimeout.
        dialog.setOnCancelListener((dialogInterface) -> {
            shouldShowInterstitial();
        });
        return dialog;
    }

    /**
     * Updates the page counter; hides it when there are fewer than two pages.
     */
    private void updateCounterView() {
        ConstraintLayout layout = findViewById(R.id.drum_counter_layout);
        Button counter = layout.findViewById(R.id.action_btn);
        int page = getCurrentPageIndex();
        int size = pages.size();

        // With one page the whole counter layout is hidden and no text is set; with three pages on
        // index 1, the format receives 2 and 3.
        if (size < 2) {
            layout.setVisibility(View.GONE);
            return;
        }

        counter.setText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[] {50949, 32, 97, 42, 32, 97}), (page + 1), size));
    }

    @Override
    public void showActionButton() {
        int page = getCurrentPageIndex();
        int last = pages.size() - 1;
        AdResponse config = getAdData();

        if (config == null) return;

        // Unlike the base, the first page never gets a next-page button. With 3 pages, index 0
        // shows nothing, index 1 defers to the base (last 2 > 1 and 1 < 2, so next-page button)
        // and index 2 reveals the CTA. With 2 pages, index 0 shows nothing and index 1 reveals.
        if (page < last) {
            if (page > 0) super.showActionButton();
        } else {
            revealActionButton();
        }
    }

    @Override
    public void showNextPageButton() {
        super.showNextPageButton();

        // The base set showNextPage on the outer button; here the inner button gets onAdTimeout,
        // so taps on it take that path instead of advancing.
        runOnUiThread(() -> {
            BaseActionButton actionButton = findViewById(R.id.action_button);
            Button action = actionButton.findViewById(R.id.action_btn);

            actionButton.setVisibility(View.VISIBLE);
            action.setText(decrypt_string.decrypt(new int[] {61008, 125519, 125456, 125550, 125551, 125459, 125457, 125458, 125544, 125458, 125468}));

            action.setOnClickListener(v -> {
                onAdTimeout();
            });
        });
    }

    @Override
    public void revealActionButton() {
        super.revealActionButton();

        runOnUiThread(() -> {
            BaseActionButton actionButton = findViewById(R.id.action_button);
            Button action = actionButton.findViewById(R.id.action_btn);
            action.setText(decrypt_string.decrypt(new int[] {30136, 94639, 94600, 94594, 94712, 94707, 94714, 94708}));
        });
    }
    /**
     * The base stops the action timer before the counter and a fresh page timer update, and the
     * view event carries the new current page's config rather than the first page's.
     */
    @Override
    public void onPageChanged() {
        super.onPageChanged();
        updateCounterView();
        startPageTimer();
        logError();
        EventBus.getDefault().post(new ActivityViewEvent(getActivityId(), pages.get(getCurrentPageIndex()).adConfig));
    }

    /**
     * smoothScroll is dropped, so page jumps are never animated.
     */
    @Override
    public void setCurrentPage(int position, boolean smoothScroll) {
        super.setCurrentPage(position, false);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished, long ttl) {
        runOnUiThread(() -> {
            BaseActionButton actionButton = findViewById(R.id.action_button);
            Button action = actionButton.findViewById(R.id.action_btn);
            // reportProgress passes duration and position in swapped order, so delta is the
            // remaining milliseconds: duration 30000 and position 12000 give delta 18000, second
            // 18, and the label shows 19.
            long delta = millisUntilFinished - ttl;
            long second = delta / 1000;

            actionButton.setVisibility(View.VISIBLE);
            action.setText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[] {35321, 101848, 101826, 101836, 101837, 101818, 101815, 101808, 101836, 101836, 217, 101822, 101836, 101817, 101836, 101838, 217, 220, 157}), second+1));

            setActionButtonEnabled(false);
        });
    }

    /**
     * The click event carries the first page's config, posted before the base handles the URL.
     */
    @Override
    public boolean handleUrlOverride(WebView webView, String url) {
        EventBus.getDefault().post(new ActivityClickEvent(getActivityId(), getAdData()));
        return super.handleUrlOverride(webView, url);
    }

    /**
     * Only the first page's video start is reported.
     */
    @Override
    public void loadAd() {
        if (getCurrentPageIndex() == 0) {
            EventBus.getDefault().post(new VideoStartedEvent(getActivityId()));
        }
    }

    /**
     * The exit dialog opens only while no action timer runs, and the pause is logged before it
     * shows.
     */
    @Override
    public void onActionClicked() {
        if (isActionTimerIdle()) {
            AlertDialog.Builder dialog = createExitDialog();

            logPause();

            dialog.show();
        }
    }

    @Override
    public void reportProgress(long currentPosition, long duration) {
        AdResponse config = getAdData();

        if (config == null) return;

        // Progress drives the countdown only on the first page of a multi-page carousel.
        if ((getCurrentPageIndex() == 0) && (pages.size() > 1)) {
            onCountdownTick(duration, currentPosition);
        }
    }

    @Override
    public void onAdFinished() {
        AdResponse config = getAdData();

        if (config == null) return;

        int page = getCurrentPageIndex();
        int next = page + 1;
        // The action timer is stopped before advancing; on the last page completion is posted
        // first, then the activity closes.
        if (next < pages.size()) {
            stopActionTimer();
            showNextPage();
        } else {
            EventBus.getDefault().post(new AdCompletedEvent(getActivityId()));
            onPageRequested();
        }
    }

    @Override
    public void onPageRequested() {
        // The close event is posted before finish so listeners hear it while this id is still
        // live.
        hideSoundLayout();
        EventBus.getDefault().post(new ActivityCloseEvent(getActivityId()));

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new ActivityCreatedEvent(getActivityId()));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe
    public void onSetViewEvent(AdSlotSnapshot event) {
        // Snapshots for other activity ids are ignored.
        if (!event.uuid.equals(getActivityId())) return;

        // pages must be replaced before setAdConfig and the getAdData reads, which all take the
        // first element of this list, so an empty items list cannot be handled.
        pages = event.items;
        setContentView(event.anchorView);

        setAdConfig(event.config);
        initViews();
        initControls();
        float scale = getResources().getDisplayMetrics().density;
        AdResponse config = getAdData();

        if (config != null) {
            // The single webview and action button are hidden before the pager is built, so only
            // pager pages show.
            findViewById(R.id.webview).setVisibility(View.GONE);
            findViewById(R.id.action_button).setVisibility(View.GONE);
            setLayoutScale(config, scale);
            updateAdvertiser();
            updateCounterView();

            if (config.hasNoCounts() && (config.getSlotType() == 0)) {
                setCardRadius(0f);
            }

            initPager();

            WebView currentWebView = getCurrentWebView();
            if (currentWebView != null) {
                currentWebView.setWebViewClient(getWebClient());
            }

            findViewById(R.id.sound_button).setOnClickListener((view) -> {
                // Toggles between 0 and 1: volume 1 becomes 0 and 0 becomes 1.
                float volume = 1 - soundVolume;
                setSoundVolume(volume);
            });

            attachPage(pages.get(getCurrentPageIndex()));
            logError();
        }

        // Runs even when config is null, but startPageTimer then returns at its own guard.
        startPageTimer();
    }

    @Override
    public void onLinkClicked(String errorReason) {
        // This is the bridge's error path: the error is posted with the current page's config,
        // then the carousel advances if a page remains, else falls back to the base handling.
        int page = getCurrentPageIndex();

        EventBus.getDefault().post(new AdErrorEvent(getActivityId(), errorReason, getCurrentAdData()));

        if (page + 1 < pages.size()) {
            showNextPage();
        } else {
            super.onLinkClicked(errorReason);
        }
    }
}

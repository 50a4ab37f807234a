package dortanex.tech.dsp.presentation.activities;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.CreativeAdapter;
import dortanex.tech.dsp.presentation.ads.AdWebLoader;
import dortanex.tech.dsp.presentation.views.BaseActionButton;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.RepeatTimer;

/**
 * BaseAdPagerActivity — manages a multi-page carousel of ad creatives.
 *
 * - Displays a ViewPager2 carousel of creatives (pages).
 * - Drives a per-page timer and an action timer.
 * - Exposes helpers to advance pages and show the action button.
 */
public abstract class BaseAdPagerActivity extends FullscreenAdActivity {
    /**
     * Must hold at least one page: getAdData reads index 0 and throws on an empty list.
     */
    protected ArrayList<AdWebLoader> pages = new ArrayList<>();
    private ViewPager2 viewPager;
    private RepeatTimer pageTimer;
    private RepeatTimer actionTimer;
    private CreativeAdapter pagerAdapter;

    /**
     * Show the page-level action button, or reveal the main CTA otherwise.
     * <p>With fewer than three pages or on the last page, the main CTA is revealed.</p>
     */
    @Override
    public void showActionButton() {
        // The next-page button needs more than two pages and a non-last page. With 3 pages, pages
        // 0 and 1 get it and page 2 reveals the CTA. With 2 pages the CTA is revealed at once.
        int page = getCurrentPageIndex();
        int last = pages.size() - 1;
        AdResponse config = getAdData();

        if (config == null) return;

        if ((last > 1) && (page < last)) {
            showNextPageButton();
        } else {
            revealActionButton();
        }
    }

    /**
     * Duration of the page timer.
     * <p>Page TTL while the index is within the page list, otherwise the expire time.</p>
     */
    public long getCurrentDuration() {
        AdResponse config = getAdData();
        if (config == null) return 0;

        if (getCurrentPageIndex() < pages.size()) {
            return config.getTtl();
        } else {
            return config.getExpireTime();
        }
    }

    /* ----- Pager helpers ----- */

    /** Current page index or 0 if pager not ready or config missing. */
    public int getCurrentPageIndex() {
        // Before initPager runs, every caller sees page 0.
        if ((getAdData() == null) || (viewPager == null)) return 0;
        return viewPager.getCurrentItem();
    }

    /** Show a generic CTA that advances to next page on click. */
    public void showNextPageButton() {
        runOnUiThread(() -> {
            BaseActionButton actionButton = findViewById(R.id.action_button);
            actionButton.setVisibility(View.VISIBLE);
            setActionButtonEnabled(true);
            actionButton.setOnClickListener(view -> showNextPage());
        });
    }

    /** Always return the first page's config. */
    @Override
    public AdResponse getAdData() {
        return pages.get(0).adConfig;
    }

    /** Current page's config. */
    @Override
    public AdResponse getCurrentAdData() {
        return pages.get(getCurrentPageIndex()).adConfig;
    }

    /** Advance to the next page if available, then call {@link #onPageChanged()}. */
    public void showNextPage() {
        AdResponse config = getAdData();

        if (config == null) return;

        int page = getCurrentPageIndex();
        int next = page + 1;
        if (next < pages.size()) {
            setCurrentPage(next, true);
            // onPageChanged runs even if setCurrentPage did nothing because the pager is missing.
            onPageChanged();
        }
    }

    /** Called after a page change; stops the action timer. */
    public void onPageChanged() {
        stopActionTimer();
    }
    /* ----- Timers ----- */

    /**
     * Start the action timer unless it is already running.
     * <p>If the ad config is missing or the duration is non-positive,
     * {@link #onPageRequested()} is called instead.</p>
     */
    public void startActionTimer() {
        // At most one action timer exists; stopActionTimer must clear it before another can start.
        if (actionTimer != null) return;
        AdResponse config = getAdData();
        long duration = getActionDuration();

        // A missing config or a non-positive load timeout ends the flow immediately instead of
        // timing.
        if ((config == null) || (duration <= 0)) {
            onPageRequested();
            return;
        }

        actionTimer = new ActionTimer(this, duration, 1, duration);

        actionTimer.start();
    }

    @Override
    public void incrementAttempts() {
        int page = getCurrentPageIndex();

        // Attempts are counted only on the last page.
        if (page == pages.size() - 1) {
            super.incrementAttempts();
        }
    }

    /** Jump programmatically to a page. */
    public void setCurrentPage(int position, boolean smoothScroll) {
        if (viewPager == null) return;
        viewPager.setCurrentItem(position, smoothScroll);
    }

    /** Countdown/progress callback (subclasses update UI). */
    public abstract void onCountdownTick(long remaining, long duration);

    /**
     * Advance to the next page on the UI thread.
     * <p>If there is no next page, call {@link #onPageRequested()} on the UI thread instead.</p>
     */
    public void advancePage() {
        int page = getCurrentPageIndex();
        AdResponse config = getAdData();

        if (config == null) return;
        // next is computed before posting; showNextPage re-reads the index when it actually runs.
        int next = page + 1;
        runOnUiThread(() -> {
            if (next < pages.size()) {
                showNextPage();
            } else {
                // No more pages – signal we want to finish.
                onPageRequested();
            }
        });
    }
    /* ----- Init / lifecycle ----- */

    /** Build the ViewPager2 with the current pages adapter and UI-friendly settings. */
    public void initPager() {
        viewPager = findViewById(R.id.drum);
        if (viewPager == null) return;

        pagerAdapter = new CreativeAdapter(pages, getWebClient());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToPadding(false);
        // Keeps one neighbour page built on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        // Swipes are off, so pages change only through code.
        viewPager.setUserInputEnabled(false);
    }

    /**
     * Start the page timer.
     * <p>Guards on ad config; if the duration for this page is non-positive,
     * immediately show the action button instead.</p>
     */
    public void startPageTimer() {
        AdResponse config = getAdData();

        if (config == null) return;

        long duration = getCurrentDuration();

        if (duration > 0) {
            setActionProgress(0);

            pageTimer = new PageTimer(this, duration, 1, duration);

            pageTimer.start();
        } else {
            showActionButton();
        }
    }

    /** Keep pager and current position intact across configuration changes. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-setting the same adapter rebuilds the pages for the new configuration. The old
        // position is restored and the refresh is posted until after the next layout pass.
        if ((viewPager != null) && (viewPager.getAdapter() != null)) {
            int position = viewPager.getCurrentItem();
            viewPager.setAdapter(pagerAdapter);
            setCurrentPage(position, false);
            viewPager.post(() -> {
                viewPager.getAdapter().notifyDataSetChanged();
                viewPager.invalidate();
                viewPager.requestLayout();
            });
        }
    }

    /** Pause active timers while this screen is not visible. */
    @Override
    public void onPause() {
        super.onPause();
        // Timers pause in onPause and resume in onResume, so a pause without a stop also resumes.
        if (pageTimer != null) {
            pageTimer.pause();
        }
        if (actionTimer != null) {
            actionTimer.pause();
        }
    }

    /** Resume timers when the screen resumes again. */
    @Override
    public void onResume() {
        super.onResume();

        if (pageTimer != null) {
            pageTimer.resume();
        }
        if (actionTimer != null) {
            actionTimer.resume();
        }
    }

    /* ----- Timer guards & helpers ----- */

    /** Action-timer duration: the load timeout of the ad config. */
    public long getActionDuration() {
        // Both branches return the load timeout, so the page index does not change the result.
        AdResponse config = getAdData();

        if (config == null) return 0;
        if (getCurrentPageIndex() < pages.size()) {
            return config.getLoadTimeout();
        } else {
            return config.getLoadTimeout();
        }
    }

    /** Stop and clear the action timer (no-op if it is not running). */
    public void stopActionTimer() {
        if (actionTimer == null) return;
        // Nulling after reset is what makes isActionTimerIdle true again.
        actionTimer.reset();
        actionTimer = null;
    }

    /**
     * Idle means no action timer object exists, not merely that one has finished.
     */
    public boolean isActionTimerIdle() {
        return actionTimer == null;
    }
}

package dortanex.tech.dsp.presentation.activities;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.AdConfig;

/**
 * Base of the interstitial's activity: the ad's uuid from the start intent (under the extra that
 * InterstitialAd.showAd sets), its config, and the next-page and page-finished hooks.
 */
public abstract class BaseWebAdActivity extends SoundAdActivity {
    public String getSlotUuid() {
        return getIntent().getStringExtra(decrypt_string.decrypt(new int[]{20205, 164, 169}));
    }

    public void applyConfig(AdConfig config) {
        setAdConfig(config);
    }

    public void configureLayout() {
        showInformer();
    }

    @Override
    public void showNextPageButton() {
        showActionButton2();
    }

    /** Shows the button that moves to the next page. */
    public void showActionButton2() {
        super.showNextPageButton();
    }

    @Override
    public void onPageChanged() {
        super.onPageChanged();
        onPageFinished();
    }

    /** Called once the pager has moved to a new page. */
    public void onPageFinished() {
    }
}

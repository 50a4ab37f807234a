package dortanex.tech.dsp.presentation.activities;

import com.common.decrypt_string;

/**
 * Base of the rewarded ad's activity: the ad's uuid from the start intent (under the extra that
 * RewardedAd.showAd sets), and its views and controls.
 */
public abstract class BaseVideoAdActivity extends SoundAdActivity {
    public String getActivityId() {
        return getIntent().getStringExtra(decrypt_string.decrypt(new int[]{24676, 45, 32}));
    }

    public void initViews() {
        setupDebugButton();
        showInformer();
    }

    public void initControls() {
        setActionButtonEnabled(true);
    }
}

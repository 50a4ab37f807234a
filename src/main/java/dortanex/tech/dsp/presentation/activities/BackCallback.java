package dortanex.tech.dsp.presentation.activities;

import androidx.activity.OnBackPressedCallback;

/** Back in a full-screen ad acts as its action button. */
public final class BackCallback extends OnBackPressedCallback {
    final FullscreenAdActivity activity;

    public BackCallback(FullscreenAdActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.onActionClicked();
    }
}

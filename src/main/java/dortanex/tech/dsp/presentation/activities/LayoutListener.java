package dortanex.tech.dsp.presentation.activities;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import dortanex.tech.dsp.unfiled.AdResponse;

/** Once the screen is laid out, fits the ad's card to the creative's width to height ratio. */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FullscreenAdActivity activity;
    final LinearLayout container;
    final AdResponse response;
    final float scale;
    final CardView cardView;

    public LayoutListener(FullscreenAdActivity activity, LinearLayout container, AdResponse response, float scale,
                          CardView cardView) {
        this.activity = activity;
        this.container = container;
        this.response = response;
        this.scale = scale;
        this.cardView = cardView;
    }

    @Override
    public void onGlobalLayout() {
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = container.getWidth();
        int height = container.getHeight();
        if (width <= 0 || height <= 0 || response.getWidth() <= 0 || response.getHeight() <= 0) return;
        float ratio = (float) response.getWidth() / response.getHeight();
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        if (width / ratio <= height) {
            params.width = width;
            params.height = (int) (width / ratio);
        } else {
            params.width = (int) (height * ratio);
            params.height = height;
        }
        cardView.setLayoutParams(params);
    }
}

package dortanex.tech.dsp.presentation;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Shows or hides the informer's text with a fade; a toggle during a fade is ignored. */
public final class InformerToggleListener {
    private final View view;
    final Context context;
    boolean visible;
    boolean animating;

    public InformerToggleListener(View view, Context context, boolean visible) {
        this.view = view;
        this.context = context;
        this.visible = visible;
    }

    public static View getView(InformerToggleListener listener) {
        return listener.view;
    }

    public void toggle() {
        if (animating) return;
        if (visible) {
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(200);
            fadeOut.setAnimationListener(new VisibilityAnimationListener(this));
            view.startAnimation(fadeOut);
        } else {
            visible = true;
            view.setVisibility(View.VISIBLE);
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(200);
            view.startAnimation(fadeIn);
        }
    }
}

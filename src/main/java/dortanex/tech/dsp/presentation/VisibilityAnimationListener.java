/*
 * Keeps an InformerToggleListener's animating and visible flags in step with a hide animation.
 * animating is set at the start, and at the end both flags are cleared and the owner's view is
 * made invisible.
 */
package dortanex.tech.dsp.presentation;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {

    final InformerToggleListener owner;

    public VisibilityAnimationListener(InformerToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.visible = false;
        owner.animating = false;
        // INVISIBLE keeps the view's layout space, unlike GONE.
        InformerToggleListener.getView(owner).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

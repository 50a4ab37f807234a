/*
 * Base for action buttons whose layout, inflated by subclasses, has a child with id action_btn.
 * Clickability and click listeners are forwarded to that child, and subclasses also define how
 * progress is drawn.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import dortanex.tech.dsp.R;

public abstract class BaseActionButton extends ConstraintLayout {
    public BaseActionButton(Context context) {
        super(context);
        // Called from the superclass constructor path, so subclass field initializers have not run
        // yet when initLayout executes.
        initLayout(context, null);
    }

    public BaseActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initLayout(context, attributeSet);
    }

    public BaseActionButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initLayout(context, attributeSet);
    }

    public abstract void initLayout(Context context, AttributeSet attributeSet);

    @Override
    public void setClickable(boolean z) {
        super.setClickable(z);
        // Requires action_btn to be inflated already; the inner button gets the same clickable
        // state as the container.
        this.findViewById(R.id.action_btn).setClickable(z);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes only to the inner button; the container itself is given no listener.
        this.findViewById(R.id.action_btn).setOnClickListener(onClickListener);
    }

    public abstract void setProgress(int i);
}

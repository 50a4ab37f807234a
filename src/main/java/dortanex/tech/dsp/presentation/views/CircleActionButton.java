package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import dortanex.tech.dsp.R;

/** A round action button (close or next) with a progress ring around it. */
public class CircleActionButton extends BaseActionButton {
    public CircleActionButton(Context context) {
        super(context);
    }

    public CircleActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CircleActionButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initLayout(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.circle_action_button_layout, this, true);
    }

    @Override
    public void setProgress(int progress) {
        ((ProgressBar) findViewById(R.id.action_progress_bar)).setProgress(Math.max(0, Math.min(progress, 100)));
    }

    /** Sets the button's side in dp; 0 keeps the layout's size. */
    public void setButtonSize(int dp) {
        if (dp <= 0) return;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        params.width = params.height = (int) (dp * getResources().getDisplayMetrics().density);
        setLayoutParams(params);
    }

    /** Pads the button and its progress ring (in dp), as the small banner close button is. */
    public void configure(int buttonPaddingDp, int ringPaddingDp) {
        float density = getResources().getDisplayMetrics().density;
        int button = (int) (buttonPaddingDp * density);
        int ring = (int) (ringPaddingDp * density);
        findViewById(R.id.action_btn).setPadding(button, button, button, button);
        findViewById(R.id.action_progress_bar).setPadding(ring, ring, ring, ring);
    }
}

/*
 * Square action button that inflates its own layout into the base class and shows progress by
 * clipping one layer of the inner button's background.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import dortanex.tech.dsp.R;

public class SquareActionButton extends BaseActionButton {
    public SquareActionButton(Context context) {
        super(context);
    }

    public SquareActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareActionButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initLayout(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.square_action_button_layout, this, true);
    }

    @Override
    public void setProgress(int i) {
        // Needs the background to be a LayerDrawable with a ClipDrawable layer under id
        // progress_layer. The input is clamped to 0..100 and scaled to the 0..10000 level range:
        // 42 gives 4200, 150 gives 10000, -5 gives 0.
        LayerDrawable layerDrawable = (LayerDrawable) ((Button)this.findViewById(R.id.action_btn)).getBackground();
        ((ClipDrawable)layerDrawable.findDrawableByLayerId(R.id.progress_layer)).setLevel(Math.max(0, Math.min(i, 100)) * 100);
    }
}

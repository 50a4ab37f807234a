/*
 * RelativeLayout that shows a full-size white bar holding a button pinned to the right and the
 * supplied EditText filling the space to its left, both vertically centred. The constructor stores
 * the field and context, sets the padding rect, builds the children, then paints the background.
 * setOnClickListener is redirected to the button, so a listener set on this layout fires only for
 * button clicks.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.common.decrypt_string;

final class P extends RelativeLayout
{
    protected Button a;
    protected Context c;
    protected Rect d;
    protected Rect e;
    protected EditText b;

    public P(Context context, EditText editText)
    {

        super(context);
        this.b = editText;
        this.c = context;
        // d holds the 16-pixel padding that createUI applies to all four sides.
        d = new Rect(16, 16, 16, 16);
        e = new Rect(0, 0, 0, 0);
        // createUI reads b, c and d, so they must be assigned before this call.
        createUI();
        // -1 is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
    }

    protected void createUI()
    {


        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );

        a = new Button(c);
        // The generated id lets the EditText be placed LEFT_OF the button.
        a.setId(generateViewId());

        // The button label is resolved at runtime by resource name, type and package, instead of
        // through a compiled resource constant.
        int stringId = c.getResources().getIdentifier(
                decrypt_string.decrypt(new int[] {40678,137,141}),
                decrypt_string.decrypt(new int[] {9755,104,111,105,114,117,124}),
                decrypt_string.decrypt(new int[] {18937,152,151,157,139,150,144,157}));

        a.setText(stringId);

        LayoutParams buttonParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        a.setLayoutParams(buttonParams);
        // 0x00 is fully transparent, so only the label shows against the white bar.
        a.setBackgroundColor(0x00);

        addView(a);

        // The supplied EditText is given a fresh id, replacing any id it already had.
        b.setId(generateViewId());

        LayoutParams fieldParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldParams.addRule(RelativeLayout.CENTER_VERTICAL);
        fieldParams.addRule(RelativeLayout.LEFT_OF, a.getId());

        b.setLayoutParams(fieldParams);

        addView(b);

        // Padding is applied last, using d's 16 pixels on each side.
        setPadding(d.left, d.top, d.right, d.bottom);

    }
    @Override
    public final void setOnClickListener(View.OnClickListener listener) {
        a.setOnClickListener(listener);
    }
}

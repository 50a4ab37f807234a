/*
 * Stand-in for the engine's on-screen text input (com.unity3d.player.SoftInput, not in this
 * source): an EditText set up from the input options, shown and dismissed as a flag.
 */
package com.unity3d.player;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

abstract class SoftInput {
    final EditText editText;
    final UnityPlayer player;
    SoftInputListener listener;
    boolean shown;

    SoftInput(Context context, UnityPlayer player) {
        this.player = player;
        editText = new EditText(context);
    }

    void setup(String text, int inputType, boolean multiline, boolean secure, boolean autocorrect, boolean immediate,
            String hint, int maxLength, boolean singleLine, boolean visible) {
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setSingleLine(singleLine || !multiline);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
        editText.setText(text);
    }

    void showInput() {
        shown = true;
    }

    void dismiss() {
        shown = false;
    }
}

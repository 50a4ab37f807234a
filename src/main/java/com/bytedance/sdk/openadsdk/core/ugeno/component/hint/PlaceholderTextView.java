/*
 * Text widget that, once the base class setup in ut() has run, shows a fixed built-in string
 * whenever the inherited text field p is null or empty.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.hint;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.ka;

public class PlaceholderTextView extends ka {
    public PlaceholderTextView(Context context) {
        super(context);
    }

    @Override
    public void ut() {
        super.ut();
        if (TextUtils.isEmpty(this.p)) {
            ((TextView) this.b_3).setText(decrypt_string.decrypt(new int[]{8657, 109602, 110102}));
        }
    }
}

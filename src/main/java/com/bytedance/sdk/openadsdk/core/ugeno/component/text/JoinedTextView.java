/*
 * Text widget that displays a string joined from prefix, middle and suffix. The prefix and suffix
 * arrive as attributes through p(key, value). ut() then builds the first text with a fixed middle
 * string and centers it. av(value) later rebuilds the text around a caller-supplied middle. Before
 * joining, each empty or marker-valued part is replaced by a fallback string. The joined result is
 * stored in the inherited field p and set on the wrapped TextView.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.text;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.ka;

public class JoinedTextView extends ka {
    private String prefix;
    private String suffix;

    public JoinedTextView(Context context) {
        super(context);
    }

    @Override
    public void ut() {
        super.ut();
        String blankMarker = decrypt_string.decrypt(new int[]{30668, 162, 185, 160, 160});
        String fallback = decrypt_string.decrypt(new int[]{23070});
        // A suffix equal to the marker string counts the same as an empty one, so both get the
        // fallback before being appended.
        if (TextUtils.isEmpty(this.suffix) || TextUtils.equals(this.suffix, blankMarker)) {
            this.suffix = fallback;
        }
        if (TextUtils.isEmpty(this.prefix) || TextUtils.equals(this.prefix, blankMarker)) {
            this.prefix = fallback;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefix);
        sb.append(decrypt_string.decrypt(new int[]{48086, 101334, 101334}));
        sb.append(this.suffix);
        this.p = sb.toString();
        ((TextView) this.b_3).setText(this.p);
        ((TextView) this.b_3).setGravity(17);
        ((TextView) this.b_3).requestLayout();
    }

    // Shows the value between the prefix and the suffix.
    @Override
    public void av(String value) {
        String blankMarker = decrypt_string.decrypt(new int[]{59602, 188, 167, 190, 190});
        String fallback = decrypt_string.decrypt(new int[]{54527});
        // The middle value gets the same empty-or-marker substitution, so an empty argument still
        // yields prefix + fallback + suffix rather than an empty middle.
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, blankMarker)) {
            value = fallback;
        }
        if (TextUtils.isEmpty(this.suffix) || TextUtils.equals(this.suffix, blankMarker)) {
            this.suffix = fallback;
        }
        if (TextUtils.isEmpty(this.prefix) || TextUtils.equals(this.prefix, blankMarker)) {
            this.prefix = fallback;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefix);
        sb.append(value);
        sb.append(this.suffix);
        this.p = sb.toString();
        ((TextView) this.b_3).setText(this.p);
        ((TextView) this.b_3).requestLayout();
    }

    @Override
    public void p(String key, String value) {
        super.p(key, value);
        // Every key is passed to the base class first, and only these two keys are captured here.
        // key must be non-null, because equals is called on it.
        if (key.equals(decrypt_string.decrypt(new int[]{48808, 202, 205, 206, 199, 218, 205}))) {
            this.prefix = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{41594, 27, 28, 14, 31, 8}))) {
            this.suffix = value;
        }
    }
}

/*
 * Shows an informer row for an ad: a text label naming the cabinet and a toggle button. bindConfig
 * hides the whole row when the cabinet name is empty; otherwise it sets the label to a decoded
 * prefix plus the name, hides the label, and makes it open the publisher URL when tapped. Each
 * button tap flips the button between two decoded tag values and their backgrounds, then calls
 * InformerToggleListener.toggle, which works on the same label.
 */
package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.common.decrypt_string;
import com.safedk.android.utils.Logger;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.InformerToggleListener;
import dortanex.tech.dsp.unfiled.AdConfig;

public class Informer extends ConstraintLayout {
    public Informer(Context context) {
        super(context);
        inflateLayout(context, null);
    }

    public Informer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout(context, attributeSet);
    }

    public Informer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflateLayout(context, attributeSet);
    }

    private void inflateLayout(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.informer_layout, this, true);
    }

    /**
     * Logs a fixed message built by decrypt_string, then starts the activity; a null intent is
     * only logged.
     */
    public static void safeStartActivity(android.content.Context context, Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{22393, 42, 24, 31, 28, 61, 50, 84, 42, 9, 28, 26, 16, 24, 21, 5, 42,
                24, 31, 28, 61, 50, 67, 89, 58, 24, 21, 21, 71, 89, 53, 24, 23, 29, 11, 22, 16, 29, 86, 26, 22, 23, 13,
                28, 23, 13, 86, 58, 22, 23, 13, 28, 1, 13, 66, 84, 71, 10, 13, 24, 11, 13, 56, 26, 13, 16, 15, 16, 13,
                0, 81, 53, 24, 23, 29, 11, 22, 16, 29, 86, 26, 22, 23, 13, 28, 23, 13, 86, 48, 23, 13, 28, 23, 13, 66,
                80, 47}));
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public void bindConfig(Context context, AdConfig config) {
        // An empty cabinet name hides the row and skips every binding below, leaving the label and
        // button without listeners.
        if (config.cabinetName.isEmpty()) {
            this.findViewById(R.id.informer_layout).setVisibility(GONE);
            return;
        }

        TextView textView = this.findViewById(R.id.infromer_text);
        String suuid = config.cabinetName;
        textView.setText(new StringBuilder(decrypt_string.decrypt(new int[]{32049, 112, 85, 17, 83, 72, 17}))
                .append(suuid)
                .toString());
        // The label starts hidden and the toggle listener, which is given this same TextView,
        // changes its state.
        textView.setVisibility(View.INVISIBLE);
        textView.setOnClickListener((View view) -> {
            Uri uri = Uri.parse(config.publisherUrl);
            String str = decrypt_string.decrypt(new int[]{56438, 23, 24, 18, 4, 25, 31, 18, 88, 31, 24, 2, 19, 24, 2,
                    88, 23, 21, 2, 31, 25, 24, 88, 32, 63, 51, 33});
            safeStartActivity(context, new Intent(str, uri));
        });

        Button button = this.findViewById(R.id.informer_button);
        // One listener instance is shared across taps, so its state carries from one toggle to the
        // next.
        InformerToggleListener informerToggleListener = new InformerToggleListener(textView, context, false);
        button.setOnClickListener((View view) -> {
            Object obj = button.getTag();
            String activeTag = decrypt_string.decrypt(new int[]{38328, 209, 214, 217, 219, 204, 209, 206, 221});
            // The tag starts unset, so the first tap takes the else branch: the button shows the
            // active drawable and gets the active tag, and the next tap switches it back to
            // inactive.
            if (activeTag.equals(obj)) {
                button.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_action_informer_inactive));
                button.setTag(decrypt_string.decrypt(new int[]{24354, 67, 65, 86, 75, 84, 71}));
            } else {
                button.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_action_informer_active));
                button.setTag(activeTag);
            }
            // Toggled after the tag and background have been updated, on every tap.
            informerToggleListener.toggle();
        });
    }
}

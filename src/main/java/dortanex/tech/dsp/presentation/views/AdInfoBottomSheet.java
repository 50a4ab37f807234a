/*
 * Shows a bottom sheet for one ad with an about-the-advertiser entry and a heading, both localized
 * from the config's locale. The config travels in the fragment arguments as a Serializable, so a
 * sheet rebuilt by the system through the no-argument constructor still gets it back in onCreate.
 * Tapping the entry builds an Intent from a decoded action and the config's publisher URL and
 * hands it to safeStartActivity. When the dialog starts, the sheet opens fully expanded and skips
 * the collapsed state.
 */
package dortanex.tech.dsp.presentation.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.decrypt_string;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Objects;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.InfoListItem;
import dortanex.tech.dsp.unfiled.InfoListAdapter;

public final class AdInfoBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set directly by the config constructor, or restored from the arguments in onCreate when the
     * sheet is recreated.
     */
    AdConfig config;

    /** The system recreates the sheet through this one; onCreate takes the config back from the arguments. */
    public AdInfoBottomSheet() {
    }

    public AdInfoBottomSheet(AdConfig config) {
        this.config = config;
        Bundle arguments = new Bundle();
        // The config is also put in the arguments so it survives recreation, which calls only the
        // empty constructor.
        arguments.putSerializable("config", config);
        setArguments(arguments);
    }

    /**
     * Logs a fixed message built by decrypt_string, then starts the activity; a null intent is
     * ignored after the log line.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{26778, 201, 251, 252, 255, 222, 209, 183, 201, 234, 255, 249, 243,
                251, 246, 230, 201, 251, 252, 255, 222, 209, 160, 186, 217, 251, 246, 246, 164, 186, 214, 251, 244, 254,
                232, 245, 243, 254, 181, 249, 245, 244, 238, 255, 244, 238, 181, 217, 245, 244, 238, 255, 226, 238, 161,
                183, 164, 233, 238, 251, 232, 238, 219, 249, 238, 243, 236, 243, 238, 227, 178, 214, 251, 244, 254, 232,
                245, 243, 254, 181, 249, 245, 244, 238, 255, 244, 238, 181, 211, 244, 238, 255, 244, 238, 161, 179, 204}));
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only fills config when it is still unset, so a config from the constructor is never
        // overwritten by the arguments.
        if (config == null && getArguments() != null) {
            config = (AdConfig) getArguments().getSerializable("config");
        }
        // Style 0 is DialogFragment's normal style, so only the theme resource changes how the
        // dialog looks.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the fragment machinery adds the returned view to the dialog
        // itself.
        View inflate = layoutInflater.inflate(R.layout.info_bottom_sheet_layout, viewGroup, false);
        Context context = getContext();
        // With no context, the bare layout is returned without its list or heading text.
        if (context == null) {
            return inflate;
        }
        ListView listView = inflate.findViewById(R.id.listView1);
        ArrayList arrayList = new ArrayList();
        String string = config.locale;
        String locale = decrypt_string.decrypt(new int[]{59661, 104, 99});
        // An exact match with the decoded locale string picks the _en resources; any other value,
        // null included, picks the _ru ones. The heading below uses the same test.
        String string2 = getString(Objects.equals(string, locale) ? R.string.about_the_advertiser_en : R.string.about_the_advertiser_ru);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.info);
        Objects.requireNonNull(drawable);
        // The click handler captures context and config, so it opens whatever publisherUrl holds
        // when tapped.
        arrayList.add(new InfoListItem(string2, drawable, view -> {
            Uri uri = Uri.parse(config.publisherUrl);
            String action = decrypt_string.decrypt(new int[]{4761, 248, 247, 253, 235, 246, 240, 253, 183, 240, 247, 237,
                    252, 247, 237, 183, 248, 250, 237, 240, 246, 247, 183, 207, 208, 220, 206});
            safeStartActivity(context, new Intent(action, uri));
        }));
        listView.setAdapter(new InfoListAdapter(context, arrayList));
        ((TextView) inflate.findViewById(R.id.textView1)).setText(getString(Objects.equals(string, locale) ? R.string.advertisement_en : R.string.advertisement_ru));
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        if (bottomSheetDialog == null) {
            return;
        }
        // Looks up the Material bottom sheet container inside the dialog; if it is absent, the
        // default behavior stays as it is.
        FrameLayout frameLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (frameLayout != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
            // With collapsed skipped, dragging the sheet down hides it instead of leaving it half
            // open.
            bottomSheetBehavior.setSkipCollapsed(true);
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height.
            bottomSheetBehavior.setState(3);
        }
    }
}

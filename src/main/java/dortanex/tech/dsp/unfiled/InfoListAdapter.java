/*
 * Shows a list of InfoListItem values as one button per row, setting each button's title,
 * start-side icon and click listener from the item at that position.
 */
package dortanex.tech.dsp.unfiled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.common.decrypt_string;

import java.util.ArrayList;

import dortanex.tech.dsp.R;

public final class InfoListAdapter extends ArrayAdapter {
    private final int layoutResId;

    /**
     * The given layout ID is kept for getView and must contain a view with ID
     * info_list_item_button, which getView casts to Button.
     */
    public InfoListAdapter(Context context, int i, ArrayList<InfoListItem> arrayList) {
        super(context, i, arrayList);
        layoutResId = i;
    }

    public InfoListAdapter(Context context, ArrayList<InfoListItem> arrayList) {
        this(context, R.layout.info_list_item, arrayList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The service name is produced by decrypt_string.decrypt on every call, and the returned
        // service is cast to LayoutInflater.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(decrypt_string.decrypt(new int[]{ 22472,164,169,177,167,189,188,151,161,166,174,164,169,188,173,186 }));
        // A recycled row view is reused as is; only a null view is inflated, and it is not
        // attached to the parent because the list adds it itself.
        if (view == null) {
            view = layoutInflater.inflate(this.layoutResId, viewGroup, false);
        }
        Button button = (Button) view.findViewById(R.id.info_list_item_button);
        InfoListItem item = (InfoListItem) getItem(i);
        // For a null item the view is returned untouched, so a recycled row keeps the text, icon
        // and listener of the item it last showed.
        if (item == null) {
            return view;
        }
        button.setText(item.title);
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null);
        button.setOnClickListener(item.clickListener);
        return view;
    }
}

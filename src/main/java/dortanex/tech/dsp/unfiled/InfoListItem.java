package dortanex.tech.dsp.unfiled;

import android.graphics.drawable.Drawable;
import android.view.View;

/** One line of the ad's info sheet: a title, an icon and what a tap does. */
public final class InfoListItem {
    public final String title;
    public final Drawable icon;
    public final View.OnClickListener clickListener;

    public InfoListItem(String title, Drawable icon, View.OnClickListener clickListener) {
        this.title = title;
        this.icon = icon;
        this.clickListener = clickListener;
    }
}

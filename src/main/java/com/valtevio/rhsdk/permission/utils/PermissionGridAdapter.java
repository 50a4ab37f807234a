package com.valtevio.rhsdk.permission.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.rhsdk.utils.ResourceHelper;

import java.util.List;

/**
 * The permission grid of the consent dialog: one cell a permission, its icon (a drawable found by
 * name, when the app has one) above its name.
 */
public class PermissionGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<PermissionItemData> items;
    private final Handler handler;

    public PermissionGridAdapter(Context context, List<PermissionItemData> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PermissionItemData item = items.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(item.name);
        int icon = ResourceHelper.getIdentifier(context, item.iconName, "drawable");
        cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return cell;
    }

    public static class PermissionItemData {
        final String iconName;
        final String name;

        public PermissionItemData(String iconName, String name) {
            this.iconName = iconName;
            this.name = name;
        }
    }
}

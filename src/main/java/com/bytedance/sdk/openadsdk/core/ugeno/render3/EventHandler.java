package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hc;

/** Hears the list events of a rendered template tree (UgenoRenderer passes them on). */
public interface EventHandler {
    void onRefresh(gt view);

    void onScroll(int width, int height);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onItemClick(gt view, int position, View item, hc template);

    void onItemAttached(gt<View> child);

    void onItemDetached(gt<View> child);
}

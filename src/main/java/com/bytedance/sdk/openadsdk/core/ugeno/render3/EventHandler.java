package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hc;

/**
 * Hears the list events of a rendered template tree (UgenoRenderer passes them on). The template
 * views (BaseUgenoView's subclasses) name four of them their own way; the renderer's names hand on
 * to those: the end of the list to onVideoLayout, a scroll to onPlayProgress, an item coming on or
 * going off the screen to onBindVideo / onVideoResume.
 */
public interface EventHandler {
    default void onRefresh(gt view) {
        onVideoLayout(view);
    }

    default void onScroll(int width, int height) {
        onPlayProgress(width, height);
    }

    default void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        p(recyclerView, newState);
    }

    default void onItemClick(gt view, int position, View item, hc template) {
        p(view, position, item, template);
    }

    default void onItemAttached(gt<View> child) {
        onBindVideo(child);
    }

    default void onItemDetached(gt<View> child) {
        onVideoResume(child);
    }

    default void onVideoLayout(gt<View> view) {
        ut(view);
    }

    default void onPlayProgress(int duration, int position) {
        p(duration, position);
    }

    default void onBindVideo(gt<View> child) {
        b(child);
    }

    default void onVideoResume(gt<View> child) {
        q(child);
    }

    // RecyclerVideoController's short names of the callbacks above, to which each hands on unless overridden.
    default void p(RecyclerView recyclerView, int newState) {
    }

    default void p(gt view, int position, View item, hc template) {
    }

    default void ut(gt<View> view) {
    }

    default void p(int duration, int position) {
    }

    default void b(gt<View> child) {
    }

    default void q(gt<View> child) {
    }
}

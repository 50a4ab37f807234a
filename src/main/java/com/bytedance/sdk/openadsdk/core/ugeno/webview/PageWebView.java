package com.bytedance.sdk.openadsdk.core.ugeno.webview;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.xiaomi.ad.mediation.sdk.gs;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The template engine's web page component ("src" the page's URL, loaded when it is given or
 * bound). Pages are found by the data their template was bound to: a page's downloads go to the
 * listener set for that data, and release destroys that data's pages.
 */
public class PageWebView extends gs<WebView> {
    private static final List<WeakReference<PageWebView>> PAGES = new ArrayList<>();

    public PageWebView(Context context) {
        super(context);
        synchronized (PAGES) {
            PAGES.add(new WeakReference<>(this));
        }
    }

    @Override
    public View e() {
        return new WebView(yp_3);
    }

    @Override
    public gs.a p() {
        return new gs.b();
    }

    @Override
    public void ut() {
        super.ut();
        String src = attributes.get("src");
        if (src != null && !src.isEmpty() && !src.startsWith("${") && !src.equals(b_3.getUrl())) b_3.loadUrl(src);
    }

    /** Sends the downloads of the pages bound to the data to the listener. */
    public static void setDownloadListener(JSONObject data, DownloadListener listener) {
        for (PageWebView page : pagesOf(data, false)) page.o().setDownloadListener(listener);
    }

    /** Destroys the pages bound to the data and forgets them. */
    public static void release(JSONObject data) {
        for (PageWebView page : pagesOf(data, true)) page.o().destroy();
    }

    private static List<PageWebView> pagesOf(JSONObject data, boolean remove) {
        List<PageWebView> found = new ArrayList<>();
        if (data == null) return found;
        synchronized (PAGES) {
            for (Iterator<WeakReference<PageWebView>> it = PAGES.iterator(); it.hasNext(); ) {
                PageWebView page = it.next().get();
                if (page == null) {
                    it.remove();
                } else if (page.o() != null && page.mr() == data) {
                    found.add(page);
                    if (remove) it.remove();
                }
            }
        }
        return found;
    }
}

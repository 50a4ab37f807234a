package dortanex.tech.dsp.presentation;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import dortanex.tech.dsp.R;

/** A pager page: holds one creative's WebView in its container. */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    private final WebViewClient webViewClient;

    public AdViewHolder(View itemView, WebViewClient webViewClient) {
        super(itemView);
        this.webViewClient = webViewClient;
    }

    public void bind(WebView webView) {
        ViewGroup container = itemView.findViewById(R.id.container);
        container.removeAllViews();
        if (webView == null) return;
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        container.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

/*
 * Feeds a RecyclerView one page per AdWebLoader. Each view holder is inflated from the
 * interstitial_banner layout and given the shared WebViewClient, then bound to the WebView held by
 * the loader at that position.
 */
package dortanex.tech.dsp.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ads.AdWebLoader;

public final class CreativeAdapter extends RecyclerView.Adapter<AdViewHolder> {

    private final ArrayList<AdWebLoader> items;
    private final WebViewClient webViewClient;

    public CreativeAdapter(ArrayList<AdWebLoader> items, WebViewClient webViewClient) {
        // Copying the list means later changes to the caller's list cannot change the item count
        // that RecyclerView was already told about.
        this.items = new ArrayList<>(items);
        this.webViewClient = webViewClient;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1, so this get stays in bounds
        // because items never changes after construction.
        holder.bind(items.get(position).getWebView());
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.interstitial_banner, parent, false);

        return new AdViewHolder(view, webViewClient);
    }
}

/*
 * WebChromeClient for the ad WebView; it keeps the owning AdWebLoader and replaces the default
 * video poster.
 */
package dortanex.tech.dsp.presentation.ads;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;

public final class AdChromeClient extends WebChromeClient {
    final AdWebLoader outer;

    public AdChromeClient(AdWebLoader loader) {
        super();
        this.outer = loader;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A new 10×10 ARGB bitmap, all transparent pixels, stands in for the poster on every call.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }
}

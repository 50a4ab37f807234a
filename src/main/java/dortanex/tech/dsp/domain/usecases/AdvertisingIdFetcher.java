package dortanex.tech.dsp.domain.usecases;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import dortanex.tech.dsp.unfiled.AdCallback;

/**
 * Fetches the device's advertising id on a background thread (the client may not be called on the
 * main one). Without an id, for example with no Google Play services, the callback gets the
 * all-zero id.
 */
public final class AdvertisingIdFetcher {
    public void fetch(Context context, AdCallback<String> callback, DataSourceImpls.ErrorLogger errorHandler) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            String id = null;
            try {
                id = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
            } catch (Exception e) {
                errorHandler.onError(e);
            }
            new TrackingUrlHandler(this, callback).handle(id);
        }).start();
    }
}

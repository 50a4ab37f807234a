/*
 * Adapts the untyped AdCallback into a String handler that forwards a URL to a wrapped callback. A
 * null or empty URL is replaced with a decrypted constant, so the wrapped callback always receives
 * a string.
 */
package dortanex.tech.dsp.domain.usecases;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.AdCallback;

public final class TrackingUrlHandler extends AdCallback {
    final AdvertisingIdFetcher presenter;

    final AdCallback callback;

    public TrackingUrlHandler(AdvertisingIdFetcher presenter, AdCallback callback) {
        super();
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void handle(Object object) {
        // A non-String object throws ClassCastException here, while null passes the cast and takes
        // the fallback branch.
        handleUrl((String) object);
    }

    public void handleUrl(String url) {
        if (url != null && !url.isEmpty()) {
            callback.handle(url);
        } else {
            callback.handle(decrypt_string.decrypt(new int[]{47066, 234, 234,
                    234, 234, 234, 234, 234, 234, 247, 234, 234, 234, 234, 247, 234, 234, 234, 234, 247, 234, 234, 234,
                    234, 247, 234, 234, 234, 234, 234, 234, 234, 234, 234, 234, 234, 234}));
        }
    }
}

/*
 * Gives ResponseConnection implementations progress, error and response callbacks that do nothing,
 * so subclasses override only what they need, while getTag and getPath return fixed strings from
 * decrypt_string.decrypt.
 */
package com.ss.android.socialbase.downloader.network;

import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class BaseNetworkListener implements ResponseConnection {
    public String getTag() {
        return decrypt_string.decrypt(new int[]{30654});
    }

    public void onProgress(long durationUpdated) {

    }

    public void onError(Throwable error) {

    }

    public void onResponse(JSONObject response, boolean isCache) {

    }

    public String getPath() {
        return decrypt_string.decrypt(new int[]{64282});
    }
}

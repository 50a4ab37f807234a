package com.valtevio.ydtxcore.net;

/**
 * Answer of a small HTTP call: the response body, or why it failed.
 */
public interface MiniNetResponse {
    void onSuccess(String result);

    void onFailure(String error);
}

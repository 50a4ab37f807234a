package com.valtevio.oaid;

/**
 * Receives the one result of an OAID lookup: the id with the lookup's settings, and how it was got.
 */
public interface IOAIDCallback {
    void onOaidResult(OaidParam param, String method);
}

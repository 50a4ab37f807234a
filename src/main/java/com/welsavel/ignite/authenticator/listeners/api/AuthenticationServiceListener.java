package com.welsavel.ignite.authenticator.listeners.api;

/**
 * The app's listener of the authenticator.
 */
public interface AuthenticationServiceListener {
    /** The service app does not support oneDT. */
    void onOdtUnsupported();

    void onError(String message);
}

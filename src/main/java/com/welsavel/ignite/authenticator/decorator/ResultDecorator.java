package com.welsavel.ignite.authenticator.decorator;

/**
 * Receives the outcome of a signing request: the signed data, or an error.
 */
public interface ResultDecorator {
    void onResult(String signData);

    void onError(String message);
}

package com.efs.sdk.net.record.interceptor;

/** Told about a copied response body. */
public interface ResponseListener {
}

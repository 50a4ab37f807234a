package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy named in the manifest's meta-data; YDSDK creates it on attach and passes it
 * the application hooks.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}

package com.valtevio.rhsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application base of a game that carries the SDK: hands each application hook to YDSDK, which
 * loads the SDK parameters and plugin table and passes the hooks on to the application proxies.
 */
public class YDApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YDSDK.getInstance().SDKAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YDSDK.getInstance().SDKAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YDSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        YDSDK.getInstance().onTerminate();
    }
}

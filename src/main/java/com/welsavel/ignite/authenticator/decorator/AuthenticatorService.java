package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * An authenticator over the service app: IgniteAuthenticatorService talks to that app, and
 * decorators wrap it. The service's connection and state events go to the outermost one (attach),
 * which passes them inwards.
 */
public interface AuthenticatorService {
    String STATE_READY = "ready";
    String STATE_DISCONNECTED = "disconnected";

    Context getContext();

    String getUserId();

    String getPartnerId();

    boolean isOdtSupported();

    /** Connected, and the service app's version is known. */
    boolean isReady();

    IIgniteServiceAPI getIgniteApi();

    /** The app's session token for requests to the service app. */
    String getToken();

    void start();

    void destroy();

    void onServiceConnected(ComponentName name, IBinder binder);

    void onStateChanged(String state);

    void onRetry();

    /** Makes owner the one that receives the connection and state events. */
    void attach(AuthenticatorService owner);
}

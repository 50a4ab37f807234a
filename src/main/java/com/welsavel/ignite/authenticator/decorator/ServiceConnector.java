package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welsavel.ignite.authenticator.entities.VersionInfo;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * The connection to the service app (packageName): it hands the connection to its owner, and
 * holds the service's API and version once the owner has taken it.
 */
public final class ServiceConnector implements ServiceConnection {

    public final Object lock = new Object();
    public final String packageName;
    public Context context;
    public volatile IIgniteServiceAPI service;
    public volatile VersionInfo versionInfo;
    public volatile AuthenticatorService owner;
    /** Bound to the service app, until destroy unbinds (also while connecting or disconnected). */
    public boolean bound;

    public ServiceConnector(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public boolean isConnected() {
        return service != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        AuthenticatorService owner = this.owner;
        if (owner != null) {
            owner.onServiceConnected(name, binder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        versionInfo = null;
        AuthenticatorService owner = this.owner;
        if (owner != null) {
            owner.onStateChanged(AuthenticatorService.STATE_DISCONNECTED);
        }
    }
}

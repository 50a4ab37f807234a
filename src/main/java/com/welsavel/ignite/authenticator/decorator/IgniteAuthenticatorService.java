package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.welsavel.ignite.authenticator.entities.VersionInfo;
import com.welsavel.ignite.authenticator.logger.AppLogger;
import com.welsavel.ignite.authenticator.utils.concurency.ThreadUtils;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * The authenticator that talks to the service app: start binds to it on the worker thread; once
 * connected it asks the app's version, and is ready when that is known.
 */
public final class IgniteAuthenticatorService implements AuthenticatorService {

    public final ServiceConnector connector;
    private final String token;

    /** packageName: the service app; token: the app's session token. */
    public IgniteAuthenticatorService(Context context, String packageName, String token) {
        this.connector = new ServiceConnector(context, packageName);
        this.connector.owner = this;
        this.token = token;
    }

    @Override
    public Context getContext() {
        return connector.context;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getPartnerId() {
        return null;
    }

    /** As the service app's version says, once known; until then, whether that app is installed. */
    @Override
    public boolean isOdtSupported() {
        VersionInfo info = connector.versionInfo;
        if (info != null) {
            return info.odtSupported;
        }
        try {
            connector.context.getPackageManager().getPackageInfo(connector.packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isReady() {
        return connector.isConnected() && connector.versionInfo != null;
    }

    @Override
    public IIgniteServiceAPI getIgniteApi() {
        return connector.service;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void start() {
        if (!connector.isConnected()) {
            ThreadUtils.worker.execute(new ServiceBinder(connector));
        }
    }

    @Override
    public void destroy() {
        synchronized (connector.lock) {
            if (connector.context != null && connector.bound) {
                connector.context.unbindService(connector);
                connector.bound = false;
            }
            connector.service = null;
            connector.versionInfo = null;
            connector.owner = null;
        }
    }

    /** The end of the decorators' chain: the API is taken and the version asked. */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        connector.service = IIgniteServiceAPI.Stub.asInterface(binder);
        ThreadUtils.worker.execute(new VersionFetchTask(connector, new VersionReadyTask(connector)));
    }

    @Override
    public void onStateChanged(String state) {
        AppLogger.debug("authenticator state: %s", state);
    }

    @Override
    public void onRetry() {
        start();
    }

    @Override
    public void attach(AuthenticatorService owner) {
        connector.owner = owner;
    }
}

package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * Wraps an authenticator and passes every call on to it; a subclass changes what it needs. It
 * becomes the receiver of the wrapped service's events.
 */
public abstract class BaseAuthenticatorDecorator implements AuthenticatorService {

    public final AuthenticatorService service;
    public AuthenticationServiceListener listener;

    protected BaseAuthenticatorDecorator(AuthenticatorService service, AuthenticationServiceListener listener) {
        this.service = service;
        this.listener = listener;
        service.attach(this);
    }

    /** The service still has to be started before requests can be made. */
    public boolean canProceed() {
        return !service.isReady();
    }

    public void proceed() {
        service.start();
    }

    protected void notifyError(String message) {
        AuthenticationServiceListener listener = this.listener;
        if (listener != null) {
            listener.onError(message);
        }
    }

    @Override
    public Context getContext() {
        return service.getContext();
    }

    @Override
    public String getUserId() {
        return service.getUserId();
    }

    @Override
    public String getPartnerId() {
        return service.getPartnerId();
    }

    @Override
    public boolean isOdtSupported() {
        return service.isOdtSupported();
    }

    @Override
    public boolean isReady() {
        return service.isReady();
    }

    @Override
    public IIgniteServiceAPI getIgniteApi() {
        return service.getIgniteApi();
    }

    @Override
    public String getToken() {
        return service.getToken();
    }

    @Override
    public void start() {
        service.start();
    }

    @Override
    public void destroy() {
        service.destroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service.onServiceConnected(name, binder);
    }

    @Override
    public void onStateChanged(String state) {
        service.onStateChanged(state);
    }

    @Override
    public void onRetry() {
        service.onRetry();
    }

    @Override
    public void attach(AuthenticatorService owner) {
        service.attach(owner);
    }
}

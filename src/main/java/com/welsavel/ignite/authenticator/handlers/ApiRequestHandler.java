package com.welsavel.ignite.authenticator.handlers;

import com.welsavel.ignite.authenticator.callbacks.ServiceCallbackDispatcher;
import com.welsavel.ignite.authenticator.decorator.OdtAuthenticatorDecorator;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * Requests to the service app's API for a decorator; the replies come back through callback.
 */
public final class ApiRequestHandler {
    public IIgniteServiceAPI igniteApi;
    public ServiceCallbackDispatcher callback;
    public AuthenticationServiceListener listener;
    public final OdtAuthenticatorDecorator decorator;

    public ApiRequestHandler(IIgniteServiceAPI igniteApi, OdtAuthenticatorDecorator decorator) {
        this.igniteApi = igniteApi;
        this.decorator = decorator;
        this.listener = decorator.listener;
        this.callback = new ServiceCallbackDispatcher(this);
    }
}

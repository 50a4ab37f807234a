/*
 * Binds the Ignite service as a Runnable. Under the connector's lock it builds an explicit Intent
 * naming a service class inside connector.packageName, binds it with the connector as the
 * ServiceConnection, and records that a bind is held. Binding failures are logged and, unless the
 * message matches one known text, reported as an IGNITE_SERVICE_UNAVAILABLE event.
 */
package com.welsavel.ignite.authenticator.decorator;

import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.ILogger;
import com.welsavel.ignite.authenticator.logger.Logger;
import com.welsavel.ignite.authenticator.utils.events.EventParams;

public final class ServiceBinder implements Runnable {
    public final ServiceConnector connector;

    public ServiceBinder(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void run() {
        // Holding connector.lock makes this bind run one at a time with other code that locks the
        // same object, so context, owner and bound are read and written together.
        synchronized (connector.lock) {
            Intent intent = new Intent();
            intent.setClassName(connector.packageName, decrypt_string.decrypt(new int[]{33108, 55, 59, 57, 122, 48, 61, 51, 61, 32, 53, 56, 32, 33, 38, 54, 61, 58, 49, 122, 61, 51, 58, 61, 32, 49, 122, 55, 56, 122, 29, 51, 58, 61, 32, 49, 6, 49, 57, 59, 32, 49, 7, 49, 38, 34, 61, 55, 49}));
            // With no context, or once destroyed (no owner), nothing is bound and no error is
            // logged or reported.
            if (connector.context != null && connector.owner != null) {
                try {
                    // BIND_AUTO_CREATE lets the system create the service for this binding; the
                    // connector, passed as the ServiceConnection, gets the connect and disconnect
                    // calls.
                    connector.context.bindService(intent, connector, Context.BIND_AUTO_CREATE);
                    // Held whatever bindService answered, so destroy unbinds it.
                    connector.bound = true;
                } catch (Throwable throwable) {
                    ILogger logger = Logger.INSTANCE.logger;
                    if (logger != null) {
                        logger.e(decrypt_string.decrypt(new int[]{12177, 215, 240, 248, 253, 244, 245, 177, 229, 254, 177, 243, 248, 255, 245, 177, 216, 246, 255, 248, 229, 244, 195, 244, 252, 254, 229, 244, 194, 244, 227, 231, 248, 242, 244}), throwable);
                    }
                    // bound is not set on this path, so it keeps its earlier value.
                    String errorMessage = throwable.getMessage();
                    // This known failure is not reported as an event
                    if (errorMessage != null && errorMessage.contains(decrypt_string.decrypt(new int[]{60789, 33, 26, 26, 85, 24, 20, 27, 12, 85, 23, 28, 27, 17, 85, 7, 16, 4, 0, 16, 6, 1, 6}))) {
                        return;
                    }
                    EventDispatcher.sendEvent(EventType.ONE_DT_GENERAL_ERROR, EventParams.toEventParams(throwable, ErrorCode.IGNITE_SERVICE_UNAVAILABLE));
                }
            }
        }
    }
}

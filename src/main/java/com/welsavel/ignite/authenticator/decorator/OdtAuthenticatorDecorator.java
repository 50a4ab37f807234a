/*
 * Wraps an AuthenticatorService and adds oneDT handling on top of the base decorator. While no
 * config is held, start() reads one from SecureStorage. An unexpired config goes to the
 * IgniteManager. An expired one sets pendingRetry and starts the wrapped service. When
 * onStateChanged later sees the service ready with oneDT supported, it clears the flag and calls
 * requestProperty, which sends the session token to the Ignite API through a lazily built
 * ApiRequestHandler. When oneDT is enabled, an AuthenticatorHost is started from start() or from
 * onServiceConnected. destroy() detaches the host, handler and listener, then destroys the wrapped
 * service.
 */
package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.AuthenticatorHost;
import com.welsavel.ignite.authenticator.IgniteManager;
import com.welsavel.ignite.authenticator.OneDtConfig;
import com.welsavel.ignite.authenticator.callbacks.ServiceCallbackDispatcher;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.handlers.ApiRequestHandler;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.authenticator.logger.AppLogger;
import com.welsavel.ignite.authenticator.logger.ILogger;
import com.welsavel.ignite.authenticator.parsers.ResponseParser;
import com.welsavel.ignite.authenticator.receiver.EventBroadcastReceiver;
import com.welsavel.ignite.authenticator.utils.events.EventParams;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;
import com.welsavel.ignite.encryption.storage.SecureStorage;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.NoSuchPaddingException;

/**
 * Authenticator Service Decorator providing support for oneDT Authentication.
 */
public final class OdtAuthenticatorDecorator extends BaseAuthenticatorDecorator {

    /**
     * Turns the secret JSON read from storage into the OneDtConfig that start() checks for expiry.
     */
    public final ResponseParser tokenParser;
    /**
     * Holds the stored secret; start() initialises its cryptoManager key before reading the
     * secret.
     */
    public final SecureStorage storage;

    /**
     * Built by requestProperty from the first non-null Ignite API and reused until destroy nulls
     * it.
     */
    public ApiRequestHandler handler;
    /**
     * Exists only when odtEnabled was true at construction, until destroy nulls it; start() treats
     * odtEnabled with a null host as an error.
     */
    public AuthenticatorHost receiverManager;
    /**
     * Loaded by start() only while null, and never reset in this class, so later start() calls
     * skip the storage read even after an expired config was found.
     */
    public OneDtConfig config;

    /**
     * When true, start() starts the wrapped service, and onServiceConnected forwards connections
     * even if oneDT is unsupported.
     */
    public boolean serviceRequired = false;
    public boolean odtEnabled = false;
    /**
     * Set by start() for an expired config; onStateChanged clears it before calling
     * requestProperty, so each expiry leads to at most one request from that path.
     */
    public final AtomicBoolean pendingRetry = new AtomicBoolean(false);

    /**
     * Receives an unexpired stored config in start(); destroy nulls it first, after which no
     * config is handed over.
     */
    public IgniteManager igniteManager;

    public OdtAuthenticatorDecorator(AuthenticatorService service,
                                     boolean serviceRequired,
                                     boolean odtEnabled,
                                     AuthenticationServiceListener listener,
                                     IgniteManager igniteManager) {
        // The host gets this decorator for both of its callback parameters; without odtEnabled no
        // host is created, so onServiceConnected and the final branch of start() never start one.
        super(service, listener);
        this.igniteManager = igniteManager;
        this.serviceRequired = serviceRequired;
        tokenParser = new ResponseParser();
        storage = new SecureStorage(service.getContext());
        this.odtEnabled = odtEnabled;
        if (odtEnabled) {
            receiverManager = new AuthenticatorHost(service.getContext(), this, this);
        }
    }

    /**
     * Delegates only when the wrapped service is itself a BaseAuthenticatorDecorator; any other
     * service yields null without being asked.
     */
    @Override
    public final String getUserId() {
        AuthenticatorService service = this.service;
        if (service instanceof BaseAuthenticatorDecorator) {
            return service.getUserId();
        }
        return null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The listener is told about missing oneDT support before anything else runs.
        boolean isOdtSupported = service.isOdtSupported();
        if (!isOdtSupported) {
            AuthenticationServiceListener listener = this.listener;
            if (listener != null) {
                listener.onOdtUnsupported();
            }
        }
        // The host starts only when oneDT is both supported and enabled.
        if (receiverManager != null) {
            if (service.isOdtSupported() && odtEnabled) {
                receiverManager.start();
            }
        }
        // An unsupported service that is not required is never passed to the base class, so the
        // base connection handling is skipped for it.
        if (isOdtSupported || serviceRequired) {
            super.onServiceConnected(name, binder);
        }
    }

    @Override
    public final void onStateChanged(String state) {
        // After the base handling, a queued request fires once. The flag is cleared before
        // requestProperty runs, so later state changes do not repeat the request.
        super.onStateChanged(state);
        if (service.isReady() && pendingRetry.get() && service.isOdtSupported()) {
            pendingRetry.set(false);
            requestProperty();
        }
    }

    /**
     * Same rule as getUserId: only a wrapped decorator is asked, otherwise null.
     */
    @Override
    public final String getPartnerId() {
        AuthenticatorService service = this.service;
        if (service instanceof BaseAuthenticatorDecorator) {
            return service.getPartnerId();
        }
        return null;
    }

    //region AuthenticatorService Implementation

    @Override
    public final boolean isOdtSupported() {
        return service.isOdtSupported();
    }

    @Override
    public final void onRetry() {
        // A retry reruns the whole start sequence, so an already loaded config is not read again.
        start();
    }

    @Override
    public final void start() {
        // Tag passed as the argument of every log message in this method.
        String logSource = decrypt_string.decrypt(new int[]{53087, 16, 49, 58, 27, 11, 30, 42, 43, 55, 58, 49, 43, 54,
                60, 62, 43, 48, 45});
        if (config == null) {
            ILogger logger = AppLogger.INSTANCE.logger;
            if (logger != null) {
                logger.i(decrypt_string.decrypt(new int[]{52183, 242, 164, 247, 237, 247, 190, 185, 190, 163, 190, 182,
                        187, 190, 173, 190, 185, 176, 247, 185, 178, 160, 247, 158, 176, 185, 190, 163, 178, 247, 182,
                        162, 163, 191, 178, 185, 163, 190, 180, 182, 163, 190, 184, 185, 247, 164, 178, 164, 164, 190,
                        184, 185}), new Object[]{logSource});
            }
            // Key setup failures become ENCRYPTION_EXCEPTION events and are not rethrown, so the
            // secret is still read and parsed afterwards.
            try {
                storage.cryptoManager.initKey();
            } catch (InvalidAlgorithmParameterException | UnrecoverableEntryException | IOException
                     | NoSuchProviderException | NoSuchAlgorithmException | CertificateException
                     | KeyStoreException e) {
                EventDispatcher.sendEvent(EventType.ENCRYPTION_EXCEPTION,
                        EventParams.toEventParams(e, ErrorCode.FAILED_INIT_ENCRYPTION));
            } catch (Exception e) {
                EventDispatcher.sendEvent(EventType.ENCRYPTION_EXCEPTION,
                        EventParams.toEventParams(e, ErrorCode.FAILED_INIT_ENCRYPTION));
            }
            String json = storage.getSecret();
            // The parsed config's expiry is read right away, so a null result from parseConfig
            // would throw here.
            config = tokenParser.parseConfig(json);
            // Expiry is compared in epoch seconds. With expiry 1000 and a current time of 900, the
            // config is handed over; at a current time of 1000 or later, pendingRetry is set
            // instead.
            long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            long expiry = config.expiry;
            // A stored config that has not expired is handed over; otherwise a request is queued
            if (expiry > currentTime) {
                AppLogger.debug(decrypt_string.decrypt(new int[]{52676, 225, 183, 228, 254, 228, 139, 170, 161, 228,
                        128, 144, 228, 182, 161, 183, 171, 168, 178, 161, 160, 228, 162, 182, 171, 169, 228, 167, 165,
                        167, 172, 161}), new Object[]{logSource});
                OneDtConfig finalConfig = config;
                IgniteManager igniteManager = this.igniteManager;
                if (igniteManager != null) {
                    Object[] args = {decrypt_string.decrypt(new int[]{48093, 148, 186, 179, 180, 169, 184, 144, 188,
                            179, 188, 186, 184, 175})};
                    AppLogger.debug(decrypt_string.decrypt(new int[]{33634, 71, 17, 66, 88, 66, 17, 7, 22, 22, 11, 12,
                            5, 66, 13, 12, 7, 66, 6, 22, 66, 7, 12, 22, 11, 22, 27}), args);
                    // The config is handed over only while an IgniteManager is present; otherwise
                    // it stays only in this decorator.
                    igniteManager.oneDtConfig = finalConfig;
                }
            } else {
                pendingRetry.set(true);
            }
        }
        // Reached when oneDT is enabled but the host is gone, as after destroy. The error is
        // logged and reported through notifyError, and nothing is started.
        if (odtEnabled && receiverManager == null) {
            AppLogger.error(decrypt_string.decrypt(new int[]{41761, 4, 82, 1, 27, 1, 84, 79, 64, 67, 77, 68, 1, 85, 78,
                    1, 64, 84, 85, 73, 68, 79, 85, 72, 66, 64, 85, 68, 27, 1, 64, 84, 85, 73, 68, 79, 85, 72, 66, 64,
                    85, 78, 83, 1, 69, 68, 82, 85, 83, 78, 88, 68, 69}), new Object[]{logSource});
            notifyError(decrypt_string.decrypt(new int[]{46809, 140, 183, 184, 187, 181, 188, 249, 173, 182, 249, 184,
                    172, 173, 177, 188, 183, 173, 176, 186, 184, 173, 188, 227, 249, 184, 172, 173, 177, 188, 183, 173,
                    176, 186, 184, 173, 182, 171, 249, 189, 188, 170, 173, 171, 182, 160, 188, 189}));
            return;
        }
        // A required service or a queued retry starts the wrapped service, whose later state
        // changes drive requestProperty. Otherwise, with oneDT enabled, only the host is started.
        if (serviceRequired || pendingRetry.get()) {
            ILogger logger = AppLogger.INSTANCE.logger;
            if (logger != null) {
                logger.i(decrypt_string.decrypt(new int[]{15778, 135, 209, 130, 152, 130, 213, 203, 206, 206, 130, 214,
                        208, 219, 130, 214, 205, 130, 195, 215, 214, 202, 199, 204, 214, 203, 193, 195, 214, 199, 130,
                        213, 203, 214, 202, 130, 235, 197, 204, 203, 214, 199, 130, 203, 196, 130, 198, 203, 198, 204,
                        133, 214, 130, 198, 205, 204, 199, 130, 219, 199, 214}), new Object[]{logSource});
            }
            service.start();
        } else if (odtEnabled) {
            receiverManager.start();
        }
    }

    /**
     * Requests the oneDT property from the Ignite service.
     */
    public final void requestProperty() {
        IIgniteServiceAPI igniteAPI = service.getIgniteApi();
        String action = decrypt_string.decrypt(new int[]{64771, 102, 113, 113, 108, 113, 92, 96, 108, 103, 102});
        String name = decrypt_string.decrypt(new int[]{57576, 167, 134, 141, 172, 188, 169, 157, 156, 128, 141, 134,
                156, 129, 139, 137, 156, 135, 154});
        // Without an API the request is reported as IGNITE_SERVICE_UNAVAILABLE. When called from
        // onStateChanged, pendingRetry is already cleared, so nothing queues another attempt.
        if (igniteAPI == null) {
            AppLogger.error(decrypt_string.decrypt(new int[]{38625, 196, 146, 193, 219, 193, 146, 132, 147, 151, 136,
                    130, 132, 193, 136, 146, 193, 148, 143, 128, 151, 128, 136, 141, 128, 131, 141, 132}),
                    new Object[]{name});
            EventDispatcher.sendEvent(EventType.ONE_DT_REQUEST_ERROR,
                    action, ErrorCode.IGNITE_SERVICE_UNAVAILABLE.getCode());
            return;
        }
        // The handler keeps the API it was built with; a different API later returned by the
        // service is not used until destroy clears the handler.
        if (handler == null) {
            handler = new ApiRequestHandler(igniteAPI, this);
        }
        // A null or empty token produces an IGNITE_SERVICE_INVALID_SESSION event and no remote
        // call.
        if (!TextUtils.isEmpty(service.getToken())) {
            ApiRequestHandler requestHandler = handler;
            String token = service.getToken();
            try {
                // The token goes into the params bundle and an empty extras bundle is sent
                // alongside. Any reply is directed to the handler's callback rather than returned
                // from this method.
                Bundle params = new Bundle();
                params.putString(decrypt_string.decrypt(new int[]{48001, 226, 237, 232, 228, 239, 245, 213, 238, 234,
                        228, 239}), token);
                IIgniteServiceAPI api = requestHandler.igniteApi;
                Bundle extras = new Bundle();
                api.getProperty(decrypt_string.decrypt(new int[]{25357, 98, 99, 104, 105, 121, 100, 105}),
                        params, extras, requestHandler.callback);
            } catch (RemoteException e) {
                // A failed remote call is reported as ONE_DT_REQUEST_ERROR and logged, but it is
                // not retried.
                EventDispatcher.reportError(EventType.ONE_DT_REQUEST_ERROR, e);
                Object[] args = {decrypt_string.decrypt(new int[]{14180, 43, 10, 1, 32, 48, 52, 22, 11, 20, 1, 22, 16,
                        29, 44, 5, 10, 0, 8, 1, 22}), e.toString()};
                AppLogger.error(decrypt_string.decrypt(new int[]{15831, 242, 164, 247, 237, 247, 165, 178, 166, 162,
                        178, 164, 163, 247, 177, 182, 190, 187, 178, 179, 247, 237, 247, 242, 164}), args);
            }
        } else {
            EventDispatcher.sendEvent(EventType.ONE_DT_REQUEST_ERROR,
                    action, ErrorCode.IGNITE_SERVICE_INVALID_SESSION.getCode());
            AppLogger.error(decrypt_string.decrypt(new int[]{53601, 68, 18, 65, 91, 65, 18, 4, 19, 23, 8, 2, 4, 65, 18,
                    4, 18, 18, 8, 14, 15, 65, 8, 18, 65, 20, 15, 0, 23, 0, 8, 13, 0, 3, 13, 4}),
                    new Object[]{name});
        }
    }

    /**
     * Teardown runs in order. The receiver is unregistered while the host's context is still set,
     * and only if it is marked registered. The references are then nulled so the host, handler and
     * callbacks let go of this decorator. The wrapped service is destroyed last.
     */
    @Override
    public final void destroy() {
        igniteManager = null;
        AuthenticatorHost receiverManager = this.receiverManager;
        if (receiverManager != null) {
            EventBroadcastReceiver receiver = receiverManager.receiver;
            if (receiver != null && receiver.registered) {
                receiverManager.context.unregisterReceiver(receiver);
                // Marking the receiver unregistered keeps the registered check above from
                // unregistering it again.
                receiverManager.receiver.registered = false;
            }
            EventBroadcastReceiver currentReceiver = receiverManager.receiver;
            if (currentReceiver != null) {
                currentReceiver.listener = null;
                receiverManager.receiver = null;
            }
            receiverManager.stateCallback = null;
            receiverManager.context = null;
            receiverManager.retryCallback = null;
            this.receiverManager = null;
        }
        ApiRequestHandler handler = this.handler;
        if (handler != null) {
            ServiceCallbackDispatcher callback = handler.callback;
            if (callback != null) {
                // Empties the dispatcher's handler collection before the handler drops its
                // reference to it.
                callback.handlers.clear();
                handler.callback = null;
            }
            handler.igniteApi = null;
            handler.listener = null;
            this.handler = null;
        }
        listener = null;
        service.destroy();
    }
//endregion
}

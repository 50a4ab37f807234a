/*
 * Receives the Ignite service's callback and fans it out to the ApiRequestHandler objects it
 * holds, acting on each handler's OdtAuthenticatorDecorator. An error, or a success carrying an
 * empty payload, sets the decorator's pendingRetry flag. A non-empty success payload is stored,
 * parsed into a OneDtConfig and set on the decorator and, when one is attached, on its
 * IgniteManager. Handlers whose decorator is null are skipped on both paths, and scheduling, start
 * and progress notices are ignored.
 */
package com.welsavel.ignite.authenticator.callbacks;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.OneDtConfig;
import com.welsavel.ignite.authenticator.IgniteManager;
import com.welsavel.ignite.authenticator.decorator.OdtAuthenticatorDecorator;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.handlers.ApiRequestHandler;
import com.welsavel.ignite.authenticator.logger.Logger;
import com.welsavel.ignite.authenticator.parsers.ResponseParser;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import java.util.ArrayList;

public final class ServiceCallbackDispatcher extends IIgniteServiceCallback.Stub {
    /**
     * Raw list that the callbacks cast to ApiRequestHandler; the constructor puts exactly one
     * handler in it and nothing in this class adds more.
     */
    public final ArrayList handlers;

    public ServiceCallbackDispatcher(ApiRequestHandler apiHandler) {
        this.handlers = new ArrayList();
        this.handlers.add(apiHandler);
    }

    @Override
    public final void onError(String errorMessage) {
        Logger.debug(decrypt_string.decrypt(new int[]{853, 112, 38, 117, 111, 117, 32, 59, 52, 55, 57, 48, 117, 33, 58, 117, 39, 48, 33, 39, 60, 48, 35, 48, 117, 37, 39, 58, 37, 48, 39, 33, 44, 111, 117, 112, 38}), decrypt_string.decrypt(new int[]{46597, 76, 98, 107, 108, 113, 96, 85, 119, 106, 117, 96, 119, 113, 124, 70, 100, 105, 105, 103, 100, 102, 110}), errorMessage);
        for (ApiRequestHandler apiHandler : (ArrayList<ApiRequestHandler>) handlers) {
            OdtAuthenticatorDecorator odtDecorator = apiHandler.decorator;
            if (odtDecorator != null) {
                Logger.debug(decrypt_string.decrypt(new int[]{25980, 89, 15, 92, 70, 92, 19, 18, 92, 19, 18, 25, 92, 24, 8, 92, 25, 14, 14, 19, 14}), decrypt_string.decrypt(new int[]{31587, 44, 13, 6, 39, 55, 34, 22, 23, 11, 6, 13, 23, 10, 0, 2, 23, 12, 17}));
                // Only sets the flag on the shared decorator; nothing here clears it, and the
                // error message is logged but not kept.
                odtDecorator.pendingRetry.set(true);
                IgniteManager igniteManager = odtDecorator.igniteManager;
                // With an IgniteManager attached, the error is only logged; no call is made on the
                // manager.
                if (igniteManager != null) {
                    Logger.error(decrypt_string.decrypt(new int[]{60748, 105, 63, 108, 118, 108, 35, 34, 108, 35, 34, 41, 108, 40, 56, 108, 41, 62, 62, 35, 62, 108, 118, 108, 105, 63}), decrypt_string.decrypt(new int[]{62209, 72, 102, 111, 104, 117, 100, 76, 96, 111, 96, 102, 100, 115}), errorMessage);
                }
            }
        }
    }

    @Override
    public final void onScheduled(String s) {
    }

    @Override
    public final void onStart(String s) {
    }

    @Override
    public final void onProgress(String s) {
    }

    @Override
    public final void onSuccess(String jsonData) {
        Logger.debug(decrypt_string.decrypt(new int[]{54085, 96, 54, 101, 127, 101, 53, 55, 42, 53, 32, 55, 49, 60, 101, 55, 32, 49, 55, 44, 32, 51, 32, 33}), decrypt_string.decrypt(new int[]{44368, 25, 55, 62, 57, 36, 53, 0, 34, 63, 32, 53, 34, 36, 41, 19, 49, 60, 60, 50, 49, 51, 59}));
        // Each handler is treated on its own, so the payload is stored and parsed once for every
        // handler that has a decorator.
        for (ApiRequestHandler apiHandler : (ArrayList<ApiRequestHandler>) handlers) {
            OdtAuthenticatorDecorator decorator = apiHandler.decorator;
            if (decorator != null) {
                // TextUtils.isEmpty is true for both null and "", so either payload takes the same
                // path as onError, plus a RAW_ONE_DT_ERROR event carrying the ONE_DT_EMPTY_ENTITY
                // code.
                if (TextUtils.isEmpty(jsonData)) {
                    Logger.debug(decrypt_string.decrypt(new int[]{21013, 48, 102, 53, 47, 53, 122, 123, 53, 122, 123, 112, 53, 113, 97, 53, 112, 103, 103, 122, 103}), decrypt_string.decrypt(new int[]{52081, 62, 31, 20, 53, 37, 48, 4, 5, 25, 20, 31, 5, 24, 18, 16, 5, 30, 3}));
                    decorator.pendingRetry.set(true);
                    IgniteManager igniteManager = decorator.igniteManager;
                    if (igniteManager != null) {
                        Logger.error(decrypt_string.decrypt(new int[]{4542, 155, 205, 158, 132, 158, 209, 208, 158, 209, 208, 219, 158, 218, 202, 158, 219, 204, 204, 209, 204, 158, 132, 158, 155, 205}), decrypt_string.decrypt(new int[]{28537, 48, 30, 23, 16, 13, 28, 52, 24, 23, 24, 30, 28, 11}), decrypt_string.decrypt(new int[]{14286, 129, 160, 171, 238, 138, 154, 238, 167, 189, 238, 171, 163, 190, 186, 183}));
                    }
                    EventDispatcher.sendEvent(EventType.RAW_ONE_DT_ERROR, decrypt_string.decrypt(new int[]{25686, 51, 36, 36, 57, 36, 9, 53, 57, 50, 51}), ErrorCode.ONE_DT_EMPTY_ENTITY.getCode());
                } else {
                    // The raw payload is handed to storage before parsing, so storeSecret runs
                    // even when parseConfig then throws; in that case the exception leaves this
                    // callback and config is not updated.
                    decorator.storage.storeSecret(jsonData);
                    OneDtConfig tokenInfo = ResponseParser.parseConfig(jsonData);
                    // The same parsed object goes to the decorator and, below, to the
                    // IgniteManager, so both hold one instance.
                    decorator.config = tokenInfo;
                    IgniteManager igniteManager = decorator.igniteManager;
                    if (igniteManager != null) {
                        Logger.debug(decrypt_string.decrypt(new int[]{64610, 71, 17, 66, 88, 66, 17, 7, 22, 22, 11, 12, 5, 66, 13, 12, 7, 66, 6, 22, 66, 7, 12, 22, 11, 22, 27}), decrypt_string.decrypt(new int[]{28537, 48, 30, 23, 16, 13, 28, 52, 24, 23, 24, 30, 28, 11}));
                        igniteManager.oneDtConfig = tokenInfo;
                    }
                }
            }
        }
    }
}

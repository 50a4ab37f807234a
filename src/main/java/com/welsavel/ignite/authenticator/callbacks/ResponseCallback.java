/*
 * Adapts the Ignite service's binder callback to a ResultDecorator. Errors are passed on
 * unchanged, and scheduling, start and progress notices are dropped. A success payload is parsed
 * as JSON and cut down to one string inside a nested object before it reaches onResult.
 */
package com.welsavel.ignite.authenticator.callbacks;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.decorator.ResultDecorator;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.Logger;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import org.json.JSONObject;

public final class ResponseCallback extends IIgniteServiceCallback.Stub {
    public final ResultDecorator decorator;

    public ResponseCallback(ResultDecorator decorator) {
        this.decorator = decorator;
    }

    @Override
    public final void onError(String message) {
        decorator.onError(message);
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
    public final void onSuccess(String jsonString) {
        // Stays null if parsing fails, so onResult below still runs and receives null rather than
        // the callback ending without a result.
        String signData = null;
        try {
            // Both keys come from decrypt_string at runtime; a malformed payload, a missing object
            // or a missing string all throw and land in the catch.
            signData = new JSONObject(jsonString).getJSONObject(decrypt_string.decrypt(new int[]{26376, 108, 105, 124, 105})).getString(decrypt_string.decrypt(new int[]{17865, 189, 166, 162, 172, 167}));
        } catch (Exception e) {
            EventDispatcher.reportError(EventType.ONE_DT_GENERAL_ERROR, e);
            Logger.error(decrypt_string.decrypt(new int[]{55741, 152, 206, 157, 135, 157, 207, 216, 206, 210, 209, 203, 216, 254, 209, 212, 216, 211, 201, 233, 210, 214, 216, 211, 157, 135, 157, 152, 206}), decrypt_string.decrypt(new int[]{50374, 143, 161, 168, 175, 178, 163, 135, 179, 178, 174, 163, 168, 178, 175, 165, 167, 178, 175, 169, 168, 133, 167, 170, 170, 164, 167, 165, 173}), e.toString());
        }
        decorator.onResult(signData);
    }
}

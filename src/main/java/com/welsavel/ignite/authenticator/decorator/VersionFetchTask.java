/*
 * Asks the connected Ignite service for its version on the calling thread, turns the JSON reply
 * into a VersionInfo, stores it on the ServiceConnector, then posts the completion task to the
 * main thread. A disconnected service, or an exception in the call or in parsing, yields a
 * fallback VersionInfo marked false. Each of these paths ends by storing a value and posting
 * onComplete.
 */
package com.welsavel.ignite.authenticator.decorator;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.entities.VersionInfo;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.Logger;
import com.welsavel.ignite.authenticator.parsers.VersionParser;
import com.welsavel.ignite.authenticator.utils.concurency.ThreadUtils;

import org.json.JSONObject;

public final class VersionFetchTask implements Runnable {
    public final ServiceConnector connector;
    public final Runnable onComplete;

    public VersionFetchTask(ServiceConnector connector, VersionReadyTask onComplete) {
        this.connector = connector;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        VersionInfo versionInfo;
        ServiceConnector connector = this.connector;
        if (connector.isConnected()) {
            try {
                // An exception from the service call, a reply that is not valid JSON or a parser
                // error all fall to the catch below.
                String jsonResponse = connector.service.version();
                versionInfo = VersionParser.parse(new JSONObject(jsonResponse));
            } catch (Exception exception) {
                EventDispatcher.reportError(EventType.ONE_DT_GENERAL_ERROR, exception);
                Logger.error(decrypt_string.decrypt(new int[]{7072, 133, 211, 154, 128, 210, 197, 211, 207, 204, 214, 197, 233, 199, 206, 201, 212, 197, 243, 197, 210, 214, 201, 195, 197, 246, 197, 210, 211, 201, 207, 206, 128, 154, 128, 213, 206, 193, 194, 204, 197, 128, 212, 207, 128, 210, 197, 211, 207, 204, 214, 197, 128, 214, 197, 210, 211, 201, 207, 206, 128, 154, 128, 133, 211}), decrypt_string.decrypt(new int[]{2065, 88, 118, 127, 120, 101, 116, 80, 100, 101, 121, 116, 127, 101, 120, 114, 112, 101, 120, 126, 127, 82, 126, 124, 97, 126, 127, 116, 127, 101}), exception.toString());
                versionInfo = new VersionInfo(false, decrypt_string.decrypt(new int[]{65258}));
            }
        } else {
            // Fallback when the service is not connected
            versionInfo = new VersionInfo(false, decrypt_string.decrypt(new int[]{65258}));
        }
        // Set before posting so onComplete, running later on the main thread, reads the new
        // versionInfo.
        this.connector.versionInfo = versionInfo;
        ThreadUtils.mainHandler.post(onComplete);
    }
}

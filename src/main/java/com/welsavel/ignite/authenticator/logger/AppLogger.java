package com.welsavel.ignite.authenticator.logger;

/**
 * The same logger under the name that the app-facing classes use.
 */
public final class AppLogger extends Logger {

    private AppLogger() {
    }
}

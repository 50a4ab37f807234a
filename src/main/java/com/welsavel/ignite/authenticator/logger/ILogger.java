package com.welsavel.ignite.authenticator.logger;

/**
 * Where the SDK's log lines go.
 */
public interface ILogger {
    void d(String format, Object[] args);

    void i(String format, Object[] args);

    void e(String format, Object[] args);

    void e(String message, Throwable throwable);
}

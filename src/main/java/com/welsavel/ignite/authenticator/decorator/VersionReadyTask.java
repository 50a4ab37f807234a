package com.welsavel.ignite.authenticator.decorator;

/**
 * Runs on the main thread once the service app's version is known, and tells the owner that the
 * service is ready.
 */
public final class VersionReadyTask implements Runnable {
    public final ServiceConnector connector;

    public VersionReadyTask(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        AuthenticatorService owner = connector.owner;
        if (owner != null && connector.isConnected()) {
            owner.onStateChanged(AuthenticatorService.STATE_READY);
        }
    }
}

package app.identity.support;

/**
 * Told when the support service has connected.
 */
public interface ConnectCallback {
    void connectSuccess(boolean connected);
}

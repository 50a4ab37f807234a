package app.identity.support;

/**
 * A checker of the vendor's support service.
 */
public interface ServiceCallback {
    boolean isSupported();
}

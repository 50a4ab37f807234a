package com.bytedance.sdk.component.net.connection.route.selector;

import com.bytedance.sdk.component.net.connection.ConnectionSpec2;
import com.bytedance.sdk.component.net.connection.route.Platform;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/**
 * 根据SSLSocket。来决定connectionSpecs等配置
 */
public final class ConnectionSpecSelector {
    /**
     * Specs are tried in list order. nextSpecIndex points past the last spec handed out, so each
     * retry moves further down the list.
     */
    private final List<ConnectionSpec2> connectionSpecs;
    private int nextSpecIndex = 0;
    private boolean isFallback;
    private boolean connectionFailed;

    public ConnectionSpecSelector(List<ConnectionSpec2> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * 根据配置SSLSocket，选出最合适的ConnectionSpec，同时配置SSLSocket
     *
     * SSLSocket：
     * 配置协议
     * 配置CipherSuites
     * 配置扩展
     */
    public ConnectionSpec2 configureSecureSocket(SSLSocket sslSocket) throws IOException {
        ConnectionSpec2 tlsConfiguration = null;
        // The scan starts at nextSpecIndex, so this selector never picks an already used spec
        // again. An empty or fully used list ends in the exception below.
        for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec2 connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextSpecIndex = i + 1;
                break;
            }
        }

        if (tlsConfiguration == null) {
            // 如果没有合适的Connection Spec配置
            // This indicates a protocol configuration mismatch: we cannot connect.
            throw new UnknownServiceException(
                    decrypt_string.decrypt(new int[]{4986, 47, 20, 27, 24, 22, 31, 90, 14, 21, 90, 28, 19, 20, 30, 90, 27, 25, 25, 31, 10, 14, 27, 24, 22, 31, 90, 10, 8, 21, 14, 21, 25, 21, 22, 9, 84, 90, 19, 9, 60, 27, 22, 22, 24, 27, 25, 17, 71})
                            + connectionFailed + decrypt_string.decrypt(new int[]{61056, 172, 160, 237, 239, 228, 229, 243, 189}) + connectionSpecs
                            + decrypt_string.decrypt(new int[]{17883, 247, 251, 168, 174, 171, 171, 180, 169, 175, 190, 191, 251, 171, 169, 180, 175, 180, 184, 180, 183, 168, 230})
                            + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // This runs after nextSpecIndex has moved, so it only asks whether a later spec also fits
        // this socket.
        isFallback = isFallbackPossible(sslSocket);

        // apply the chosen spec to the socket
        Platform.instance.apply(tlsConfiguration, sslSocket, connectionFailed);
        return tlsConfiguration;
    }

    /**
     * Records a connection failure and returns true if retrying with a later
     * compatible connection spec may succeed.
     */
    public boolean isRecoverable(IOException e) {
        // Set before any check, so even an unrecoverable failure marks later configureSecureSocket
        // calls as coming after a failed connection.
        connectionFailed = true;
        // No other compatible spec is left to fall back to.
        if (!isFallback) {
            return false;
        }

        // A protocol problem won't be fixed by falling back.
        if (e instanceof ProtocolException) {
            return false;
        }

        // InterruptedIOException. These are thrown by sockets or streams on timeouts or
        // thread interrupts. We don't want to retry these.
        if (e instanceof InterruptedIOException) {
            return false; // Don't retry a timed out connection.
        }

        // A handshake failure caused by a certificate problem won't be fixed by falling back.
        if ((e instanceof SSLHandshakeException)
                && (e.getCause() instanceof CertificateException)) {
            // HTTPS不信任
            return false;
        }

        // SSLPeerUnverifiedException. These are thrown by the SSL implementation when the peer did
        // not present a required certificate.
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }

        // Only handshake and TLS protocol errors that passed the checks above justify a retry. Any
        // other IOException is not recoverable.
        return (e instanceof SSLHandshakeException || e instanceof SSLProtocolException);
    }

    /**
     * Returns true if any of the remaining connection specs is compatible with the socket.
     */
    private boolean isFallbackPossible(SSLSocket socket) {
        for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}

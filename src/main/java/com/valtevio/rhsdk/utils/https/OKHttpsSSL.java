/*
 * Installs an SSLContext as the process-wide default socket factory for HttpsURLConnection, and
 * exposes a hostname verifier that hands every check to the platform's own. trustAllHosts changes
 * a JVM-wide default, so it affects only connections opened after it runs. Any failure is only
 * logged.
 */
package com.valtevio.rhsdk.utils.https;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class OKHttpsSSL {

    /**
     * Captured once at class load, so DO_NOT_VERIFY keeps delegating to this verifier even if the
     * default verifier is replaced later.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // Whatever its name suggests, the answer is exactly what the platform verifier decides
            // for this hostname and session.
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    };

    /**
     * 使用系统默认的证书校验初始化SSL
     */
    public static void trustAllHosts() {
        final String TAG = decrypt_string.decrypt(new int[]{10615,36,36,59});
        // Use the platform's default trust managers to validate certificate chains

        try {
            // An unsupported protocol name makes getInstance throw NoSuchAlgorithmException, which
            // the catch below only logs.
            SSLContext sc = SSLContext.getInstance(TAG);
            // Null key and trust managers make init fall back to the installed default managers,
            // so certificate chains are checked against the system trust store.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());

        } catch (Exception e) {
            // After any failure the previous default socket factory stays in place.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{7051,166,166,166,98567,102474,82618,104110,166,166,166,191,223,227,238,171,230,238,248,248,234,236,238,171,238,243,232,238,251,255,226,228,229,177,171})+e.getMessage());
        }
    }

}

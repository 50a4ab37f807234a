/*
 * Handles WebView TLS errors and link navigation. An SSL error is let through only when the server
 * certificate verifies against the public key of one aliased certificate in a trust store built
 * from the view's context; any other error kind, a lookup miss or an exception cancels the load.
 * Both shouldOverrideUrlLoading overloads end in the string version, which lets the WebView load
 * only one exact URL or URLs with one prefix.
 */
package dortanex.tech.dsp.unfiled;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.decrypt_string;

import java.security.KeyStore;
import app.network.CertificateLoader;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class CertificateWebViewClient extends WebViewClient {

    // Proceeds only if the server certificate is signed by the certificate stored in the local trust store.
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Declared outside the try so the second block can use both; if the conversion or the
        // trust-store build throws, the load is cancelled at once.
        Certificate apiCertificate;
        KeyStore localTrustStore;
        try {
            apiCertificate = CertificateLoader.toX509Certificate(error.getCertificate());
            localTrustStore = CertificateLoader.buildTrustStore(view.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            handler.cancel();
            return;
        }

        String alias = decrypt_string.decrypt(new int[]{50495, 92, 94});
        try {
            X509Certificate certificate = (X509Certificate) localTrustStore.getCertificate(alias);
            // A missing alias, a null converted certificate, or any error other than an untrusted
            // issuer cancels rather than proceeds.
            if (apiCertificate != null && certificate != null
                    && !error.hasError(SslError.SSL_IDMISMATCH)
                    && !error.hasError(SslError.SSL_EXPIRED)
                    && !error.hasError(SslError.SSL_NOTYETVALID)
                    && !error.hasError(SslError.SSL_DATE_INVALID)
                    && !error.hasError(SslError.SSL_INVALID)) {
                // verify throws when the server certificate was not signed with this key, so
                // control jumps to the catch and proceed never runs.
                apiCertificate.verify(certificate.getPublicKey());
                handler.proceed();
            } else {
                handler.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.cancel();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true tells the WebView the app took the URL, so it is not loaded; only the
        // exact URL or a prefix match returns false and loads in place.
        if (!str.equals(decrypt_string.decrypt(new int[]{9198, 134, 154, 154, 158, 157, 212, 193, 193, 223, 220, 217, 192, 222, 192, 222, 192, 223, 193, 157, 157, 158, 128, 139, 154, 192, 154, 139, 141, 134, 193, 143, 138})) && !str.startsWith(decrypt_string.decrypt(new int[]{40229, 79, 68, 83, 68, 86, 70, 87, 76, 85, 81, 31}))) {
            return true;
        }
        return false;
    }
}

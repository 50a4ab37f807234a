package app.network;

import android.content.Context;
import android.net.http.SslCertificate;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import dortanex.tech.dsp.R;

/**
 * Utility for building a {@link KeyStore} with a bundled certificate and for
 * converting an {@link SslCertificate} into an {@link X509Certificate}.
 */
public final class CertificateLoader {

    /**
     * Constructs an empty {@link KeyStore} holding only the bundled intermediate certificate.
     *
     * @param context Application context used to access raw resources.
     * @return KeyStore containing the bundled certificate.
     * @throws KeyStoreException On KeyStore creation failure.
     * @throws CertificateException On certificate parsing issues.
     * @throws IOException If resource cannot be read.
     * @throws NoSuchAlgorithmException If the KeyStore cannot be loaded.
     */
    public static KeyStore buildTrustStore(Context context) throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {

        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null initialises an empty store; setCertificateEntry on an unloaded
        // KeyStore throws KeyStoreException.
        trustStore.load(null, null);

        CertificateFactory certificateFactory = CertificateFactory.getInstance(
                decrypt_string.decrypt(new int[]{53722, 130, 244, 239, 234, 227}));

        InputStream intermediateCertInput = context
                .getResources()
                .openRawResource(R.raw.alphassl_intermediate_cert);

        // The result holds exactly one entry, the bundled certificate, and nothing from the
        // platform's default trust.
        Certificate intermediateCA;
        try {
            intermediateCA = certificateFactory.generateCertificate(intermediateCertInput);
        } finally {
            // The raw resource stream is closed whether parsing succeeds or throws.
            intermediateCertInput.close();
        }

        // A fixed alias is used, so every call builds a fresh store with a single entry under that
        // alias.
        trustStore.setCertificateEntry(
                decrypt_string.decrypt(new int[]{53919, 252, 254}),
                intermediateCA
        );

        return trustStore;
    }

    /**
     * Rebuilds an X509Certificate from the encoded bytes in the Bundle produced by saveState. The
     * cast relies on the factory type producing X509Certificate instances; a missing byte array
     * yields null input to the stream.
     */
    public static X509Certificate toX509Certificate(SslCertificate sslCertificate) throws CertificateException {
        byte[] encodedCert = SslCertificate
                .saveState(sslCertificate)
                .getByteArray(decrypt_string.decrypt(new int[]{11237, 157, 208, 213, 220, 200, 134, 128, 151, 145, 140, 131, 140, 134, 132, 145, 128}));

        return (X509Certificate) CertificateFactory
                .getInstance(decrypt_string.decrypt(new int[]{62470, 94, 40, 51, 54, 63}))
                .generateCertificate(new ByteArrayInputStream(encodedCert));
    }
}

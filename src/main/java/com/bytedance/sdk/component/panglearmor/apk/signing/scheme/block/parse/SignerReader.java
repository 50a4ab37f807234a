package com.bytedance.sdk.component.panglearmor.apk.signing.scheme.block.parse;

import com.bytedance.sdk.component.panglearmor.apkinfo.ByteSource;
import com.bytedance.sdk.component.panglearmor.apkinfo.CertificateEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signer certificates of the v2 (or else v3) signature scheme entry of an APK signing
 * block: signers, each with its signed data, whose certificate list holds DER X.509 certificates.
 */
public class SignerReader {
    private static final int V2_ID = 0x7109871a;
    private static final int V3_ID = 0xf05368c0;

    public static List<CertificateEntry> readCertificates(ByteSource apk, long[] pairs) throws Exception {
        ByteBuffer block = apk.read(pairs[0], (int) pairs[1]).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer v2 = null, v3 = null;
        while (block.remaining() >= 12) {
            long len = block.getLong();
            if (len < 4 || len > block.remaining()) throw new IOException("bad pair length");
            int id = block.getInt();
            ByteBuffer value = slice(block, (int) len - 4);
            if (id == V2_ID) v2 = value;
            else if (id == V3_ID) v3 = value;
        }
        ByteBuffer scheme = v2 != null ? v2 : v3;
        if (scheme == null) throw new IOException("no signature scheme entry");
        List<CertificateEntry> certs = new ArrayList<>();
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        ByteBuffer signers = prefixed(scheme);
        while (signers.hasRemaining()) {
            ByteBuffer signedData = prefixed(prefixed(signers));
            prefixed(signedData); // digests
            ByteBuffer certList = prefixed(signedData);
            while (certList.hasRemaining()) {
                ByteBuffer der = prefixed(certList);
                byte[] bytes = new byte[der.remaining()];
                der.get(bytes);
                X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes));
                certs.add(new CertificateEntry(String.valueOf(cert.getSubjectDN()), cert.getEncoded()));
            }
        }
        return certs;
    }

    private static ByteBuffer prefixed(ByteBuffer in) throws IOException {
        if (in.remaining() < 4) throw new IOException("truncated length prefix");
        int len = in.getInt();
        if (len < 0 || len > in.remaining()) throw new IOException("bad length prefix");
        return slice(in, len);
    }

    private static ByteBuffer slice(ByteBuffer in, int len) {
        ByteBuffer out = in.slice().order(ByteOrder.LITTLE_ENDIAN);
        out.limit(len);
        in.position(in.position() + len);
        return out;
    }
}

package com.bytedance.sdk.component.panglearmor.apkinfo;

/** A signer certificate: its subject and its encoded bytes. */
public class CertificateEntry {
    private final String subject;
    private final byte[] encoded;

    public CertificateEntry(String subject, byte[] encoded) {
        this.subject = subject;
        this.encoded = encoded;
    }

    public String getSubject() {
        return subject;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}

package com.valtevio.rhsdk.utils;

import com.valtevio.ydtxcore.util.EncryptUtil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The digest and RSA helpers. Their algorithm names are hidden strings, so each stops at
 * the provider lookup and answers its fallback. (AES names its key's algorithm by a hidden string:
 * whether it works depends on the security provider that the host has installed.)
 */
public class CryptoTest {

    @Test
    public void helpersStopAtTheirHiddenAlgorithmNames() {
        assertNull(EncryptUtils.md5("order=1"));
        assertNull(EncryptUtil.sha("order=1"));
        assertNull("blank content has no digest", EncryptUtil.md5("  "));
        assertNull(RSAUtils.sign("data", Base64.encode(new byte[]{1, 2, 3}), "UTF-8"));
        assertFalse(RSAUtils.verify("data", "c2ln", Base64.encode(new byte[]{1, 2, 3}), "UTF-8"));
    }
}

package com.bytedance.sdk.openadsdk.core.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.abi.AbiDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceSignTest {
    /** Job (device info): the ABI is found once and kept; the device key is one of its groups. */
    @Test
    public void abiAndDeviceKey() {
        String abi = AbiDetector.getAbi();
        assertEquals(abi, AbiDetector.getAbi());
        assertNotNull(DeviceKeyResolver.resolveDeviceKey());
    }

    /** Job (network): a signed body is the URL followed by the signed fields. */
    @Test
    public void signedBodyStartsWithUrl() {
        String body = RequestBodyBuilder.buildSignedBody("http://127.0.0.1/x", "{}");
        assertTrue(body, body.startsWith("http://127.0.0.1/x"));
        assertTrue(body.length() > "http://127.0.0.1/x".length() + 20);
    }

    /** Crypto error paths: an unknown algorithm or a bad key gives null or the fallback text. */
    @Test
    public void cryptoFailuresAreSwallowed() {
        assertNull(CryptoUtils.macEncode("a", "k"));
        assertNull(CryptoUtils.rsaEncrypt(new byte[]{1}, "not a key"));
        String fallback = CryptoUtils.symmetricCrypt(true, new byte[]{1}, "k");
        assertEquals(fallback, CryptoUtils.symmetricCrypt(false, new byte[]{2}, "other"));
    }
}

package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.ConfigProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoJobTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        OneTrack.setRestrictGetNetworkInfo(true);
    }

    @After
    public void tearDown() {
        ConfigProvider.setAllowed(true);
    }

    /**
     * With a network the key is fetched from the server; the fetch stops at the hidden cipher
     * name, and the built-in credentials stand, so uploads may go.
     */
    @Test
    public void credentialsStandWithNetwork() {
        String[] credentials = SecretKeyManager.getInstance().getCredentials();
        assertFalse(TextUtils.isEmpty(credentials[0]) || TextUtils.isEmpty(credentials[1]));
        assertTrue(ConfigProvider.hasValidConfig());
    }

    /** Without a network no key is fetched, the credentials are empty and nothing uploads. */
    @Test
    public void noCredentialsWithoutNetwork() {
        ConfigProvider.setAllowed(false);
        assertEquals("", SecretKeyManager.getInstance().getCredentials()[0]);
        assertFalse(ConfigProvider.hasValidConfig());
    }

    @Test
    public void hexKeepsEveryNibble() {
        byte[] bytes = {0x0f, (byte) 0xa0, 0x00};
        assertEquals("0fa000", DigestUtil.toHexString(bytes, true));
        assertEquals("0FA000", DigestUtil.toHexString(bytes, false));
    }
}

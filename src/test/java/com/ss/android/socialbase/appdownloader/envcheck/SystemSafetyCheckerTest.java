package com.ss.android.socialbase.appdownloader.envcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.ss.android.socialbase.appdownloader.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemSafetyCheckerTest {

    @Test
    public void deviceChecks() {
        // No context: the checks answer "enabled", so the environment is not a risk.
        assertEquals(1, SystemSafetyChecker.getAdbEnabled(null));
        assertEquals(1, SystemSafetyChecker.getUnknownSourcesSetting(null));
        // A missing setting counts as allowed.
        assertEquals(1, SystemSafetyChecker.getUnknownSourcesSetting(RuntimeEnvironment.getApplication()));
        assertFalse(SystemSafetyChecker.isRooted());
        assertTrue(DeviceInfo.deviceInfo.contains(Build.VERSION.RELEASE));
    }
}

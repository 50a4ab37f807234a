package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTrackerTest {
    /** Job (launch counts): every launch counts; the tenth flagged one sends the total and starts over. */
    @Test
    public void tenthFlaggedLaunchSendsAndResets() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        KeyValueStore store = CacheFactory.getStore(decrypt_string.decrypt(new int[]{4950, 62, 63, 50, 51, 9, 36, 51, 53, 51, 56, 34, 9, 55, 53, 34, 63, 32, 63, 34, 47, 9, 36, 51, 53, 57, 36, 50, 51, 36}));
        String launches = decrypt_string.decrypt(new int[]{41188, 133, 136, 136, 187, 133, 135, 144, 141, 146, 141, 144, 157, 187, 135, 139, 145, 138, 144});
        Intent flagged = new Intent().addFlags(0x800000);
        LaunchTracker tracker = LaunchTracker.getInstance();
        tracker.trackLaunch(new Intent());
        for (int i = 0; i < 9; i++) {
            tracker.trackLaunch(flagged);
        }
        shadowOf(ThreadUtils.getHandler().getLooper()).idle();
        assertEquals(10, store.getInt(launches, 0));
        tracker.trackLaunch(flagged);
        shadowOf(ThreadUtils.getHandler().getLooper()).idle();
        assertEquals(0, store.getInt(launches, -1));
    }
}

package com.bytedance.sdk.openadsdk.core.config3;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    /** Job: a settings section is applied, saved to the SDK's store and loaded back from it. */
    @Test
    public void sectionsApplySaveAndLoad() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        String section = d(26114, 99, 114, 114, 93, 97, 109, 111, 111, 109, 108, 93, 97, 109, 108, 100, 107, 101);
        String primary = d(63392, 195, 193, 195, 200, 197, 255, 211, 212, 210, 193, 212, 197, 199, 217, 255, 210, 197, 215, 193, 210, 196);
        String level = d(37686, 81, 83, 66, 105, 66, 79, 70, 83);

        RemoteConfig.applyJson(new JSONObject().put(section,
                new JSONObject().put(primary, new JSONObject().put(level, 4))));
        assertEquals(4, RemoteConfig.getPrimaryConfig().getLevel());
        assertEquals(1, RemoteConfig.getSecondaryConfig().getLevel()); // absent: defaults
        assertEquals(-1, RemoteConfig.getSecondaryConfig().getLimit());

        AppConfig store = AppConfig.getInstance();
        store.clear();
        RemoteConfig.saveConfigs(store);
        assertEquals(1, store.getAll().size()); // only the set item is written

        String stored = d(52675, 160, 162, 160, 171, 166, 156, 176, 183, 177, 162, 183, 166, 164, 186, 156, 177, 166, 180, 162, 177, 167);
        store.putString(stored, new JSONObject().put(level, 7).toString());
        RemoteConfig.loadConfigs(store);
        assertEquals(7, RemoteConfig.getPrimaryConfig().getLevel());
        store.putString(stored, "not json"); // a broken value keeps the loaded item
        RemoteConfig.loadConfigs(store);
        assertEquals(7, RemoteConfig.getPrimaryConfig().getLevel());
    }
}

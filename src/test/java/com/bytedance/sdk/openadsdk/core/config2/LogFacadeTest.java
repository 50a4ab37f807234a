package com.bytedance.sdk.openadsdk.core.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogFacadeTest {
    private static int lines(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** Job: the log config starts the log service; lines reach it only after that. */
    @Test
    public void initializeStartsTheLogServiceOnlyForAnEnabledConfig() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        assertNull(ConfigModel.parse("not json"));

        LogFacade.initialize(null);
        LogFacade.initialize(ConfigModel.parse("{}")); // disabled
        LogInitializer.logInfo("adm_log", "dropped");
        assertEquals(0, lines("adm_log"));

        ConfigModel model = new ConfigModel();
        model.setEnabled(true);
        model.setCount(1);
        LogFacade.initialize(model);
        LogInitializer.logInfo("adm_log", "kept");
        assertEquals(1, lines("adm_log"));
        // the SDK's own warnings now go to the service too: printed once by Logger2, once by it
        Logger2.w("adm_sdk", "w");
        assertEquals(2, lines("adm_sdk"));

        // a later enabled config only sets the level: info lines fall below ERROR
        model.setDelay(android.util.Log.ERROR);
        LogFacade.initialize(model);
        LogInitializer.logInfo("adm_log", "below level");
        LogInitializer.logError("adm_log", "at level");
        assertEquals(2, lines("adm_log"));
    }
}

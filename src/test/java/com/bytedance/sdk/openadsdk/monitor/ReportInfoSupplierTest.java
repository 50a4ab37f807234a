package com.bytedance.sdk.openadsdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportInfoSupplierTest {
    /** Job: the crash service's report parameters come from the host app and the device. */
    @Test
    public void reportParametersComeFromTheHostApp() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        ReportInfoSupplier supplier = new ReportInfoSupplier(context);

        Map<String, Object> common = supplier.p();
        assertTrue(common.containsValue(context.getPackageName()));
        assertTrue(common.containsValue(Build.BRAND));
        assertTrue(common.containsValue(String.valueOf(Build.VERSION.SDK_INT)));
        // without an app id the package name stands in as the app's name
        assertEquals(context.getPackageName(), supplier.yp());

        // no sub channel set by the host: the package name stands in
        assertTrue(supplier.av().containsValue(context.getPackageName()));
    }

    /** Job: the init-state task (handed to the APM library) asks the APM service while the SDK isn't started; no service here answers false. */
    @Test
    public void initStateTaskAsksTheApmServiceUntilTheSdkIsStarted() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // the answer is read from its log line (the code it picks goes to an event log that nothing
        // here registers); the line is written only with debug logging on, and Logger2 has no switch back
        java.lang.reflect.Field debug = Logger2.class.getDeclaredField("debug");
        debug.setAccessible(true);
        boolean debugBefore = debug.getBoolean(null);
        Logger2.openDebug();
        boolean started = MainHandlerHolder.initDone.getAndSet(false); // a fresh process: not started
        try {
            new ReportTask().run();
        } finally {
            MainHandlerHolder.initDone.set(started);
        }
        String tag = decrypt_string.decrypt(new int[]{431, 225, 255, 251, 231, 250, 219, 198, 195, 220});
        String answer = decrypt_string.decrypt(new int[]{53297, 67, 84, 66, 68, 93, 69, 11}) + false;
        boolean told = false;
        for (int i = 0; i < 200 && !told; i++) {
            Thread.sleep(10);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                told |= item.msg.contains(answer);
            }
        }
        debug.setBoolean(null, debugBefore);
        assertTrue(told);
    }
}

package com.bytedance.sdk.openadsdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.component.storage.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}

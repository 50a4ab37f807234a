package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertTrue;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManifestCheckerTest.ProviderQueryShadow.class)
public class ManifestCheckerTest {
    /** Answers the provider query as Android does (the app's declared providers), where the default host answers null. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class ProviderQueryShadow extends ShadowApplicationPackageManager {
        @Implementation
        protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
            try {
                String pkg = RuntimeEnvironment.getApplication().getPackageName();
                return Arrays.asList(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers);
            } catch (PackageManager.NameNotFoundException e) {
                return new ArrayList<>();
            }
        }
    }

    private final List<String> warnings = new ArrayList<>();

    @After
    public void tearDown() {
        Logger2.setDelegate(null);
    }

    /** Device information: the integration check names each permission the manifest does not request. */
    @Test
    public void reportsPermissionsTheManifestLacks() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        Logger2.setDelegate((priority, tag, msg) -> {
            if (priority == Log.WARN) {
                warnings.add(msg);
            }
        });
        String permission = decrypt_string.decrypt(new int[]{1180, 253, 242, 248, 238, 243, 245, 248, 178, 236, 249, 238, 241, 245, 239, 239, 245, 243, 242, 178, 213, 210, 200, 217, 206, 210, 217, 200});

        Logger2.openDebug();
        ManifestChecker.checkIntegration();
        assertTrue(warnings.stream().anyMatch(w -> w.contains(permission)));
    }
}

package com.bytedance.sdk.openadsdk.core.multipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.provider.MultiProcessProvider;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The status provider answers through getType; its URIs are built here from the same tokens the
 * provider splits and compares (its own URI builder stops at a hidden separator).
 */
@RunWith(RobolectricTestRunner.class)
public class StatusProviderTest {
    private static final String TRUE = decrypt_string.decrypt(new int[]{13517, 185, 191, 184, 168});
    private static final String FALSE = decrypt_string.decrypt(new int[]{7608, 222, 217, 212, 203, 221});

    private static String type(ContentResolver resolver, int[] segment, String query) {
        String sep = decrypt_string.decrypt(new int[]{32032, 15});
        String table = new MultiProcessProvider().getTableName();
        return resolver.getType(Uri.parse(MultiProcessConstants.URI_PREFIX + "/" + table + "/" + sep + sep
                + decrypt_string.decrypt(segment) + query));
    }

    /** Job: another process asks this one's statuses (keys, switch, value) by URI. */
    @Test
    public void statusesAnsweredThroughTheHostProvider() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        Robolectric.setupContentProvider(MultiProcessContentProvider.class, MultiProcessConstants.AUTHORITY);
        ContentResolver resolver = context.getContentResolver();
        int[] contains = {14530, 161, 170, 167, 161, 169, 132, 176, 167, 179, 183, 167, 172, 161, 187};
        int[] enabled = {52104, 225, 251, 219, 225, 228, 237, 230, 252};
        int[] value = {15243, 230, 234, 243, 217, 226, 255};
        String key = "?" + decrypt_string.decrypt(new int[]{56118, 68, 95, 66}) + "=k";
        assertEquals(FALSE, type(resolver, contains, key));
        assertEquals(FALSE, type(resolver, enabled, ""));
        assertNull(type(resolver, value, ""));
        // what the main process keeps for the others
        context.getSharedPreferences("sdk_status", Context.MODE_PRIVATE).edit()
                .putStringSet("keys", java.util.Collections.singleton("k"))
                .putBoolean("enabled", true).putString("value", "v").commit();
        assertEquals(TRUE, type(resolver, contains, key));
        assertEquals(TRUE, type(resolver, enabled, ""));
        assertEquals("v", type(resolver, value, ""));
        // the second status is kept apart
        assertEquals(FALSE, type(resolver, new int[]{2613, 92, 70, 116, 82, 82, 102, 92, 89, 80, 91, 65}, ""));
        assertNull(type(resolver, new int[]{1, 2}, ""));
        // the provider's own helpers stop at the hidden separator: no answer, read as false
        assertFalse(MultiProcessProvider.isPrimaryFlag());
        assertNull(MultiProcessProvider.getTypeDefault());
    }
}

package com.bytedance.sdk.openadsdk.core.multipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.provider2.ProviderClient;
import com.common.decrypt_string;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider splits its path and compares the pieces with hidden names; the URIs here are made
 * of the same tokens, one separator and protocol per operation as the provider reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiProcessProviderTest {
    private static final String TABLE = decrypt_string.decrypt(new int[]{38325, 193, 234, 209, 215});
    private ContentResolver resolver;

    private static Uri uri(int[] sep, int[] proto, String table) {
        String s = decrypt_string.decrypt(sep);
        return Uri.parse(MultiProcessConstants.URI_PREFIX + "/" + TABLE + "/" + s + s
                + decrypt_string.decrypt(proto) + s + table);
    }

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(MultiProcessContentProvider.class, MultiProcessConstants.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Job: a table made through the command channel, then insert, query, update, delete by URI. */
    @Test
    public void crudThroughTheHostProvider() {
        String sep = decrypt_string.decrypt(new int[]{30135, 152});
        String create = MultiProcessConstants.URI_PREFIX + "/" + TABLE + "/" + sep + sep
                + decrypt_string.decrypt(new int[]{48791, 227, 227, 248, 231, 242, 249, 228, 243, 252, 185, 243, 245}) + sep + "t" + sep
                + decrypt_string.decrypt(new int[]{4205, 8, 21, 8, 14, 62, 60, 33}) + "?"
                + decrypt_string.decrypt(new int[]{63692, 191, 189, 160}) + "=" + Uri.encode("CREATE TABLE ev (k TEXT, v INTEGER)");
        assertNull(resolver.getType(Uri.parse(create)));
        ContentValues row = new ContentValues();
        row.put("k", "a");
        row.put("v", 1);
        resolver.insert(uri(new int[]{2983, 136}, new int[]{57387, 95, 95, 68, 91, 78, 69, 88, 79, 64, 5, 79, 73}, "ev"), row);
        row.put("v", 2);
        assertEquals(1, resolver.update(uri(new int[]{40367, 128}, new int[]{243, 135, 135, 156, 131, 150, 157, 128, 151, 152, 221, 151, 145}, "ev"), row, "k=?", new String[]{"a"}));
        try (Cursor c = resolver.query(uri(new int[]{15249, 190}, new int[]{19065, 13, 13, 22, 9, 28, 23, 10, 29, 18, 87, 29, 27}, "ev"), null, null, null, null)) {
            c.moveToFirst();
            assertEquals(2, c.getInt(c.getColumnIndex("v")));
        }
        assertEquals(1, resolver.delete(uri(new int[]{42792, 7}, new int[]{2675, 7, 7, 28, 3, 22, 29, 0, 23, 24, 93, 23, 17}, "ev"), null, null));
    }

    /** Short paths, another protocol or another table name reach no database. */
    @Test
    public void malformedUrisAreRefused() {
        assertNull(resolver.query(Uri.parse(MultiProcessConstants.URI_PREFIX + "/" + TABLE + "/x"), null, null, null, null));
        assertEquals(0, resolver.delete(uri(new int[]{42792, 7}, new int[]{1, 2}, "ev"), null, null));
        assertNull(resolver.getType(Uri.parse(MultiProcessConstants.URI_PREFIX + "/other/a/b/c/d")));
        ProviderClient.insert(null, "", new ContentValues());
        assertNull(ProviderClient.query(null, "", null, null, null, null, null, null));
    }
}

package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.storage.AppContextHolder;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Template lists kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class PrefCacheStoreTest {

    @Test
    public void entriesAreAppendedAndRead() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        SettingsManager.getInstance().setCount(1); // every target reached: the store's own list is read
        PrefCacheStore store = PrefCacheStore.getInstance();
        assertNull(store.loadCached("group", 1));
        // The read also resyncs the list from the template cache on the shared pool (empty here);
        // let it finish, or it overwrites the entries saved below.
        for (int i = 0; i < 3000 && store.readString("group", null, false) == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("[]", store.readString("group", null, false));

        store.saveEntry("group", new TemplateInfo("group", "a", "1"));
        store.update("group", new TemplateInfo("group", "b", "2"), false);
        store.update("group", new TemplateInfo("group", null, "3"), false); // no id: ignored
        JSONArray list = store.loadCached("group", 1);
        assertEquals(2, list.length());
        // deleteEntry looks the id up under its own hidden key, which a token can't match: not tested
    }
}

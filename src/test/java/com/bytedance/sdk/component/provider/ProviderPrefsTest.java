package com.bytedance.sdk.component.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderPrefsTest {
    private static final String SUFFIX = decrypt_string.decrypt(new int[]{44051});
    private static final String STRING_TYPE = decrypt_string.decrypt(new int[]{49803, 248, 255, 249, 226, 229, 236});

    @Test
    public void providerFromTheManifestGivesTheContextAndPrefsStopAtTheHiddenUri() {
        // the host creates the manifest's provider at start
        Robolectric.setupContentProvider(PrefsContentProvider.class, "com.daldera.nextbots.sandbox.component.prefs");
        assertNotNull(AppContextHolder.getContext());
        assertTrue(ProviderPrefs.isAvailable());
        // the content URI is built from hidden strings, so the resolver finds no provider and the
        // caller's default comes back
        PrefsImpl.getInstance("p").putString("k", "v");
        assertEquals("d", PrefsImpl.getInstance("p").getString("k", "d"));
    }

    @Test
    public void helperReadsThroughItsCacheAndThePreferences() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsHelper.putValue(ctx, "f", "k", "v1");
        assertEquals("v1" + SUFFIX, PrefsHelper.getOrLoad(ctx, "f", "k", STRING_TYPE));
        PrefsHelper.removeValue(ctx, "f", "k");
        assertFalse(PrefsHelper.contains(ctx, "f", "k"));
        assertEquals("null" + SUFFIX, PrefsHelper.getOrLoad(ctx, "f", "k", STRING_TYPE));
        ctx.getSharedPreferences("f", 0).edit().putString("k2", "disk").commit();
        assertEquals("disk" + SUFFIX, PrefsHelper.getOrLoad(ctx, "f", "k2", STRING_TYPE));
        PrefsHelper.clearAll(ctx, "f");
        assertTrue(PrefsHelper.getAll2(ctx, "f").isEmpty());
    }
}

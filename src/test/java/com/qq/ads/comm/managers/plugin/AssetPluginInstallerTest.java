package com.qq.ads.comm.managers.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetPluginInstallerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The bundled plugin is copied and its info written; the check then refuses it, since the signing key is a hidden string. */
    @Test
    public void copyAssetPluginCopiesThenRefusesUnverifiedPlugin() throws Throwable {
        File dir = context.getFilesDir();
        File plugin = new File(dir, "plugin.jar");
        File info = new File(dir, "plugin.info");
        try {
            AssetPluginInstaller.copyAssetPlugin(context, plugin, info);
            fail("an unverified plugin must not install");
        } catch (Exception expected) {
            // verification failed
        }
        byte[] asset;
        try (InputStream in = context.getAssets().open("xeb0eb73d30f0ba43/xdbe752088c0a056f")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(plugin.toPath()));
        String[] parts = PluginHelper.readFile(info).split(com.common.decrypt_string.decrypt(new int[]{24805, 198, 198, 198, 198, 198}));
        assertEquals("1", parts[0]);
        assertFalse(new PluginRecord(plugin, info).load(context, true));
    }

    @Test
    public void recordAndVerifierRefuseBadInput() throws Exception {
        File plugin = new File(context.getFilesDir(), "p");
        File info = new File(context.getFilesDir(), "i");
        assertFalse("missing files", new PluginRecord(plugin, info).load(context, false));
        Files.write(plugin.toPath(), new byte[]{1, 2});
        Files.write(info.toPath(), "no-separator".getBytes());
        PluginRecord record = new PluginRecord(plugin, info);
        assertFalse("info needs two parts", record.load(context, false));
        assertEquals("no-separator", record.getFileDigest());
        assertTrue(record.matches(new File(context.getFilesDir(), "./p"), info, context));
        assertFalse(record.matches(info, info, context));
        SignatureVerifier verifier = SignatureVerifier.InstanceHolder.INSTANCE;
        assertFalse(verifier.verify("AAAA", ""));
        assertFalse(verifier.verifyFile("AAAA", null));
        assertFalse(verifier.verifyFile("AAAA", plugin));
    }

    @Test
    public void tagCarriesProcessOnceResolved() {
        assertEquals("", AssetPluginInstaller.buildTag(""));
        // The manifest names no process: the app runs in the one named after its package.
        assertEquals(context.getPackageName(), AssetPluginInstaller.resolveProcessName(context));
        String tag = AssetPluginInstaller.buildTag("t");
        assertTrue(tag.startsWith("t"));
        assertNotEquals("t", tag);
    }
}

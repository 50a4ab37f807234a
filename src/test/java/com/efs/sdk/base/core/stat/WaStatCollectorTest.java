package com.efs.sdk.base.core.stat;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.efs.sdk.EfsTestEnv;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.FileUtil2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WaStatCollectorTest {
    private EfsTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new EfsTestEnv();
    }

    @After
    public void tearDown() {
        ControllerCenter.getGlobalEnvStruct().enableWaStat = true;
        env.server.stop(0);
    }

    @Test
    public void countsAreFlushedOnceIntoTheLogCache() throws Exception {
        File cache = new File(FileUtil2.getStorageDir(ControllerCenter.getGlobalEnvStruct().mAppContext), "cache");
        WaStatCollector collector = new WaStatCollector();
        collector.countEvent("cat", "act", " label ");
        collector.countEvent("cat", "act", "label");
        collector.countEvent("cat", "act", "label");
        ControllerCenter.getGlobalEnvStruct().enableWaStat = false;
        collector.flush();
        assertEquals("nothing is sent while stats are off", null, cache.list());
        ControllerCenter.getGlobalEnvStruct().enableWaStat = true;
        collector.flush();
        collector.flush();
        File[] files = cache.listFiles();
        assertEquals("sent counts are taken off", 1, files.length);
        JSONObject event = new JSONObject(new String(Files.readAllBytes(files[0].toPath())));
        assertEquals(3, event.getInt(decrypt_string.decrypt(new int[]{42055, 36, 41, 51})));
    }
}

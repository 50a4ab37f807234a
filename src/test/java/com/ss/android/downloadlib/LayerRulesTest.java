package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.compliance.AdModelCache;
import com.ss.android.downloadlib.addownload.matching.AdModel;
import com.ss.android.downloadlib.click.PrecheckRunner;
import com.ss.android.downloadlib.jump.TaskExecutor;
import com.ss.android.socialbase.appdownloader.envcheck.RuleChecker;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rules the layer's jobs rest on: route lists, compliance keys, step chains and the install pre-check. */
@RunWith(RobolectricTestRunner.class)
public class LayerRulesTest {

    @Test
    public void routeListsAndComplianceKeys() {
        assertFalse(RuleChecker.matchByKey(null, "a"));
        assertTrue(RuleChecker.matchByKey(new JSONArray().put("a").put("b"), "b"));
        assertFalse(RuleChecker.matchByKey(new JSONArray().put("a"), "b"));

        // The ad id keys the compliance details; without one the click's extra id does.
        AdModel byAd = new AdModel();
        byAd.id = 9;
        byAd.logId = 4;
        AdModel byClick = new AdModel();
        byClick.logId = 4;
        AdModelCache.getInstance().addAdModel(byAd);
        AdModelCache.getInstance().addAdModel(byClick);
        assertSame(byAd, AdModelCache.getInstance().findAdModel(9, 4));
        assertSame(byClick, AdModelCache.getInstance().findAdModel(0, 4));
    }

    @Test
    public void chainRunsItsFirstStepOffTheMainThreadAndHandsItsResultOn() throws Exception {
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        final List<Object> seen = new CopyOnWriteArrayList<>();
        TaskExecutor.submit((TaskExecutor.Task<String, Integer>) s -> {
            seen.add(Thread.currentThread());
            return s.length();
        }, "four").then((TaskExecutor.Task<Integer, Object>) n -> {
            seen.add(Thread.currentThread());
            seen.add(n);
            return null;
        }).start();
        for (int i = 0; i < 200 && seen.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotSame(Looper.getMainLooper().getThread(), seen.get(0));
        assertSame(Looper.getMainLooper().getThread(), seen.get(1));
        assertEquals(4, seen.get(2));
    }

    @Test
    public void installPreCheckAnswersNoWhenTheAppIsNotOpenedInTime() throws Exception {
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(3L).setPackageName("org.example.none").build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
        final List<Boolean> answers = new CopyOnWriteArrayList<>();
        new PrecheckRunner().check(ad, answers::add, 600);
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("[false]", answers.toString());
    }
}

package com.unity3d.player;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.AssetPackException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * AssetPackHelper over the store's pack service (a stand-in whose packs are
 * the folders installed under files/assetpacks), with AssetPackListener and
 * AssetPackStatusQueryListener.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetPackTest {
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void downloadStatus(String name, int status, long total, long done, int percent, int error) {
        events.add(name + " " + status + " " + total + " " + error);
    }

    private void queryResult(long total, String[] names, int[] statuses, int[] errors) {
        events.add(total + " " + Arrays.toString(names) + " " + Arrays.toString(statuses) + " " + Arrays.toString(errors));
    }

    @Test
    public void packPathsStatesListenerAndRemoval() throws Exception {
        File assets = new File(RuntimeEnvironment.getApplication().getFilesDir(), "assetpacks/level1/assets");
        assets.mkdirs();
        Files.write(new File(assets, "map.bin").toPath(), new byte[10]);
        AssetPackHelper helper = AssetPackHelper.getInstance(RuntimeEnvironment.getApplication());
        assertSame(helper, AssetPackHelper.getInstance(null));
        assertEquals(assets.getPath(), helper.getPackPath("level1"));
        assertEquals(helper.getPackPath("level9"), helper.getPackPath("level8"));

        helper.queryPackStates(new String[] {"level1"}, this::queryResult);
        // A failure naming one pack reports that pack alone, with the store's error code.
        helper.queryPackStates(new String[] {"level1", "level2"}, this::queryResult);
        helper.fetchPackStates(new String[] {"level1", "level2"}, this::downloadStatus);
        idle();
        assertEquals(Arrays.asList("10 [level1] [4] [0]", "0 [level2] [0] [-2]", "level1 4 10 0", "level2 0 0 -2"),
                events);

        // The listener stops tracking a pack at status 0 and unregisters itself when none is left.
        events.clear();
        IAssetPackManagerDownloadStatusCallback callback = this::downloadStatus;
        helper.listenerHandle = helper.registerListener(callback);
        helper.pendingPacks.add("level1");
        helper.removePack("level1");
        idle();
        assertNull(helper.listenerHandle);
        assertEquals(Arrays.asList("level1 0 0 0"), events);
        helper.removePack("level1");
        idle();
        assertEquals(1, events.size());

        boolean[] accepted = {true};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.showDataConfirmation(activity, answer -> accepted[0] = answer);
        idle();
        assertEquals(false, accepted[0]);
    }

    @Test
    public void aFailureNamingNoPackReportsEveryPackWithTheCodeFoundInItsCauses() {
        String[] packs = {"pack-one", "pack-two"};
        new AssetPackStatusQueryListener(packs, this::queryResult)
                .onComplete(Tasks.forException(new IllegalStateException("store down")));
        new AssetPackStatusQueryListener(packs, this::queryResult)
                .onComplete(Tasks.forException(new IllegalStateException("store down", new AssetPackException("x", -6))));
        new AssetPackStatusQueryListener(packs, null).onComplete(Tasks.forException(new IllegalStateException()));
        idle();
        assertEquals(Arrays.asList("0 [pack-one, pack-two] [0, 0] [-100, -100]", "0 [pack-one, pack-two] [0, 0] [-6, -6]"),
                events);
    }
}

package com.unity3d.player;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Camera capture, video playback, soft input and volume
 * observers, on the engine's stand-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTaskTest {
    private Activity activity;
    private UnityPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new UnityPlayer(activity);
    }

    @Test
    public void cameraCaptureStopsAtTheHiddenCameraServiceName() {
        CameraCapture capture = new CameraCapture(new com.unity3d.player.splash.CameraOwner() { });
        assertNull(capture.getPreviewRect());
        assertFalse(capture.setFocusPoint(0.5f, 0.5f));
        capture.release();
        // The camera service is looked up by a hidden name, whose token names none.
        assertThrows(NullPointerException.class, () -> CameraCapture.getCameraCount(activity));
    }

    private boolean show(VideoPlaybackController controller, String file) throws Exception {
        boolean[] shown = new boolean[1];
        Thread caller = new Thread(() -> shown[0] = controller.showVideoPlayer(activity, file, 0xff000000, 0, 0,
                false, 0L, 0L, new VideoPlayerListener() { }));
        caller.start();
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown[0];
    }

    @Test
    public void videoPlaysAnOpenedFileAndAbortsOtherwise() throws Exception {
        File video = new File(activity.getFilesDir(), "intro.mp4");
        Files.write(video.toPath(), new byte[16]);
        VideoPlaybackController controller = new VideoPlaybackController(player);
        assertTrue(show(controller, video.getPath()));
        VideoPlayerView view = controller.videoPlayer;
        assertTrue(view.playing && view.getParent() != null);
        controller.pausePlayback();
        assertTrue(view.isPaused());
        controller.resumePlayback();
        assertFalse(view.isPaused());

        // A file that cannot be opened gives state 3: the call answers, and the player is taken down.
        assertTrue(show(controller, new File(activity.getFilesDir(), "none.mp4").getPath()));
        assertNull(controller.videoPlayer);
    }

    @Test
    public void interruptedWaitAnswersFalse() throws Exception {
        VideoPlaybackController controller = new VideoPlaybackController(player);
        Object[] result = new Object[1];
        Thread caller = new Thread(() -> {
            Thread.currentThread().interrupt();
            try {
                result[0] = controller.showVideoPlayer(activity, "none.mp4", 0xff000000, 0, 0, false, 0L, 0L,
                        new VideoPlayerListener() { });
            } catch (RuntimeException e) {
                result[0] = e;
            }
        });
        caller.start();
        caller.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, result[0]);
    }

    @Test
    public void softInputReplacesTheLastOneAndAlwaysReleases() {
        Semaphore done = new Semaphore(0);
        new SoftInputSetupTask(player, player, "name", InputType.TYPE_CLASS_TEXT, false, false, true, false, "hint",
                3, true, true, done).run();
        SoftInput first = player.mSoftInput;
        assertTrue(first instanceof DefaultSoftInput && first.shown);
        assertEquals("nam", first.editText.getText().toString());

        SoftInputProvider.type = 2;
        new SoftInputSetupTask(player, player, "", 0, true, false, true, false, "", 0, false, true, done).run();
        SoftInputProvider.type = 0;
        assertTrue(player.mSoftInput instanceof AlternateSoftInput && !first.shown);
        assertEquals(2, player.keyboardReports);

        player.mContext = null;
        new SoftInputSetupTask(player, player, "", 0, false, false, true, false, "", 0, false, true, done).run();
        assertEquals(2, player.keyboardReports);
        assertEquals(3, done.availablePermits());
    }

    @Test
    public void volumeObserverWatchesSystemSettingsUntilUnregistered() {
        VolumeObserverRegistry registry = new VolumeObserverRegistry(RuntimeEnvironment.getApplication());
        registry.registerObserver(volume -> { });
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(Settings.System.CONTENT_URI).size());
        registry.unregisterObserver();
        registry.unregisterObserver();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }
}

package com.google.android.gms;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dornelia.common.MainActivity;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the game's hooks into the ad scenes, the blacklist
 * shield, the toast and reward dialog, and the splash that leads into the game.
 */
@RunWith(RobolectricTestRunner.class)
public class DockingTest {
    private static final String SUCCESS = "JavaUnity.RewardCallBackSeccess()";
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        UnityPlayer.messages.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyHookShowsItsSceneAndTheRewardReachesTheGame() {
        Docking.ShowRewardVideo();
        Docking.MenuBack();
        Docking.sp();
        Docking.Home();
        Docking.Story();
        Docking.ModEditor();
        Docking.SkillsEditor();
        Docking.DLC();
        Docking.Sandbox();
        Docking.Settings();
        Docking.OpenChapt();
        Docking.ReloadScene();
        Docking.DailyRewardsWindow();
        Docking.AdjustableUi();
        Docking.SandboxRoomActivate();
        idle();
        assertEquals(Collections.nCopies(15, SUCCESS), UnityPlayer.messages);
        // A delayed scene is shown after its delay, and its answers are not passed to the game.
        Docking.delayShowAdByScene("delayed", 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(15, UnityPlayer.messages.size());
    }

    @Test
    public void hookFromAnotherThreadRunsOnTheMainThread() throws Exception {
        Thread game = new Thread(Docking::ShowRewardVideo);
        game.start();
        game.join();
        assertTrue(UnityPlayer.messages.isEmpty());
        idle();
        assertEquals(Collections.singletonList(SUCCESS), UnityPlayer.messages);
    }

    @Test
    public void failedAdGrantsNoReward() {
        controller.pause().stop().destroy();
        Docking.ShowRewardVideo();
        idle();
        assertFalse(UnityPlayer.messages.contains(SUCCESS));
    }

    @Test
    public void blacklistedUserIsShielded() {
        SharedPreferences shield = RuntimeEnvironment.getApplication().getSharedPreferences("brabedex_helper", 0);
        Docking.toShield();
        assertFalse(Docking.isBlackListUser());
        Docking.showToast("x");
        Docking.showBlackToast("not shown");
        idle();
        assertFalse(shield.getBoolean("shield", false));
        assertEquals("x", ShadowToast.getTextOfLatestToast());

        RuntimeEnvironment.getApplication().getSharedPreferences(YDUniAdSDK.PREFS, 0).edit()
                .putBoolean(YDUniAdSDK.KEY_BLACK_LIST, true).commit();
        assertTrue(Docking.isBlackListUser());
        Docking.Story();
        assertTrue(shield.getBoolean("shield", false));
        Docking.showBlackToast("shown");
        idle();
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastAndRewardDialog() {
        Docking.showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        Docking.goRwDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("+10", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList(SUCCESS), UnityPlayer.messages);
    }

    @Test
    public void splashShowsItsAdThenOpensTheGame() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import com.uniadsdk.plugin.YDUniAdMgr;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.utils.AdUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the channel plugin: settings and plugin loading (1), sign-in and the server check (2),
 * payment (3), exit through the channel (8) and analytics (9), each from the entry its caller uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    /** The game's listener: what the SDK told it, in order. */
    static final List<String> events = new ArrayList<>();
    static final IYDActivitySDKListener game = new IYDActivitySDKListener() {
        public void onSwitchAccount() {
            events.add("switch");
        }

        public void onSwitchAccount(String result) {
            events.add("switch");
        }

        public void onAuthResult(UToken token) {
            events.add("auth");
        }

        public void onRealNameResult(URealNameInfo info) {
            events.add("realname");
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onLoginResult(String result) {
            events.add("login " + result);
        }

        public void onResult(int code, String msg) {
            events.add("result " + code);
            lastMessage = msg;
        }

        public void onSureQuitResult() {
            events.add("quit");
        }

        public void onCancelQuitResult() {
            events.add("stay");
        }
    };
    static String lastMessage;
    Activity activity;

    @Before
    public void setUp() {
        events.clear();
        UConfigs.state = 0;
        UConfigs.loginErrorNum = 0;
        MiCommplatform.getInstance().setLoginAnswer(MiCommplatform.LOGIN_FAILED, null);
        MiCommplatform.getInstance().setPayAnswer(MiCommplatform.PAY_FAILED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDSDK.getInstance().setSDKListener(game);
        YDSDK.getInstance().init(activity);
        YDUniAdSDK.getInstance().setContext(null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private XiaoMiUser signedIn() {
        MiCommplatform.getInstance().setLoginAnswer(0, new MiAccountInfo("u1", "s1", "nick"));
        XiaoMiUser user = new XiaoMiUser(activity);
        idle();
        return user;
    }

    @Test
    public void settingsComeFromTheConfigAssetAndTheChannelPluginStaysUnloaded() {
        assertEquals(1001, YDSDK.getInstance().getAppID());
        assertEquals("sandbox-app-key", YDSDK.getInstance().getAppKey());
        // The plugin's class name is hidden: the factory makes none and the user facade answers no.
        assertNull(PluginFactory.getInstance().initPlugin(1));
        assertFalse(YDUser.getInstance().isSupport("login"));
    }

    @Test
    public void channelSignInSucceedsThenLogoutStartsANewLogin() {
        XiaoMiUser user = signedIn();
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertEquals("[result 1, result 4]", events.toString());
        assertEquals(6, UConfigs.state);
        assertTrue(XiaoMiSDK.getInstance().isLogined());

        events.clear();
        user.logout();
        // Logged out (8), then YDUser.login has no plugin to ask and answers 5.
        assertEquals("[result 8, logout, result 5]", events.toString());
        assertEquals(4, UConfigs.state);
    }

    @Test
    public void refusedSignInReportsTheStoreCodeAndSwitchAlwaysLogsOut() throws Exception {
        XiaoMiUser user = new XiaoMiUser(activity);
        idle();
        assertEquals("[result 1, result 5]", events.toString());
        assertEquals(MiCommplatform.LOGIN_FAILED, new JSONObject(lastMessage).getInt("code"));
        assertEquals(4, UConfigs.state);

        events.clear();
        user.logout();
        assertEquals("[result 9]", events.toString());
        events.clear();
        user.switchLogin();
        assertEquals("[result 8, logout, result 5]", events.toString());
    }

    @Test
    public void oneStoreDialogAtATimeAndNoSignInWithoutNetwork() {
        XiaoMiUser user = new XiaoMiUser(activity);
        // The store's dialog is open until it answers: a second login waits for it.
        user.login();
        idle();
        assertEquals("[result 1, result 5]", events.toString());

        events.clear();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        user.login();
        idle();
        assertEquals("[result 5]", events.toString());
        assertEquals(4, UConfigs.state);
    }

    @Test
    public void skippedSignInCountsAsLoggedInAndShowsTheTipOncePerInstall() {
        YDUniAdSDK.getInstance().setContext(activity);
        activity.getSharedPreferences(YDUniAdSDK.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(AdUtils.KEY_SKIP, true).putInt(YDUniAdMgr.KEY_PAD, 3).commit();
        ShadowToast.reset();
        new XiaoMiUser(activity);
        assertEquals("[result 1, result 4]", events.toString());
        assertEquals(6, UConfigs.state);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, ShadowToast.shownToastCount());
        new XiaoMiUser(activity);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void serverCheckFailsAndCountsTheFailure() throws Exception {
        YDSDK.getInstance().onLoginResult("auth-code");
        for (int i = 0; i < 100 && !events.contains("result 5"); i++) {
            Thread.sleep(20);
            idle();
        }
        // The request is signed with a digest whose algorithm name is hidden: no token, error 5.
        assertEquals("[login auth-code, result 5]", events.toString());
        assertEquals(1, UConfigs.loginErrorNum);
        assertEquals(4, UConfigs.state);
    }

    private YDPayParams order() {
        YDPayParams params = new YDPayParams();
        params.setProductId("gem_pack");
        params.setProductName("Gems");
        params.setPrice(6);
        params.setOrderID("order-1");
        params.setExtension("ext");
        return params;
    }

    @Test
    public void paymentWithoutPayPluginAsksTheTestDialogAndChannelBillingAnswersUnpaid() {
        YDPay.getInstance().init();
        YDPay.getInstance().pay(order());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("[result 11]", events.toString());

        signedIn();
        events.clear();
        XiaoMiSDK.getInstance().pay(activity, order());
        idle();
        assertEquals("[result 11]", events.toString());
        // The goods asset maps the game's product to the store's product code.
        assertEquals("sandbox.gems.6", MiCommplatform.getInstance().getLastPurchase().getProductCode());
        MiCommplatform.getInstance().setPayAnswer(0);
        XiaoMiSDK.getInstance().pay(activity, order());
        idle();
        assertEquals("[result 11, result 10]", events.toString());
    }

    @Test
    public void paymentBeforeSignInIsDroppedAndStartsALogin() {
        UConfigs.state = 4;
        XiaoMiSDK.getInstance().pay(activity, order());
        idle();
        assertEquals("[result 11, result 5]", events.toString());
    }

    @Test
    public void exitDialogOfTheStoreEndsTheGameOnlyWhenConfirmed() {
        XiaoMiUser user = signedIn();
        ShadowProcess.clearKilledProcesses();
        user.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        user.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void analyticsStartOnlyWithThePolicyGrantAndFollowSignIn() {
        // BaseApp, as the host created it from the manifest, made the application proxy named there,
        // which pre-initialised the analytics with the keys of the config asset.
        assertEquals("sandbox-analytics-key", UMConfigure.getAppKey());
        assertEquals("sandbox", UMConfigure.getChannel());
        UMengSDK analytics = UMengSDK.getInstance();
        YDSDK.getInstance().setPolicyGrantResult(false);
        analytics.initSDK(activity);
        analytics.loginEvent("u1", "channel");
        assertNull(MobclickAgent.getProfileUid());

        YDSDK.getInstance().setPolicyGrantResult(true);
        analytics.initSDK(activity);
        assertTrue(UMConfigure.isInit());
        assertTrue(UMConfigure.isPolicyGranted());
        analytics.loginEvent("u1", "channel");
        assertEquals("u1", MobclickAgent.getProfileUid());
        assertEquals("channel", MobclickAgent.getProfileProvider());
        analytics.logoutEvent();
        assertNull(MobclickAgent.getProfileUid());
    }
}

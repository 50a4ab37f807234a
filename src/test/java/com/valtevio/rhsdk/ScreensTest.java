package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.permission.IProtocolListener;
import com.valtevio.rhsdk.permission.YDPermissionDialog;
import com.valtevio.rhsdk.permission.YDPermissionInfo;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.ui.WebViewActivity;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the SDK's screens: real-name (4), the consent dialogs (5), the web page (6) and the image
 * splash (7).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Activity activity;
    int agreed;
    final IProtocolListener listener = new IProtocolListener() {
        public void onAgreed() {
            agreed++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDSDK.getInstance().setContext(activity);
    }

    private Window latestWindow() {
        return ShadowDialog.getLatestDialog().getWindow();
    }

    @Test
    public void privacyDialogShowsThePolicyAndAgreeingTellsTheGame() {
        YDPermissionDialog.showPrivacyDialog(activity, "http://127.0.0.1/privacy", "http://127.0.0.1/terms", listener);
        Window window = latestWindow();
        TextView policy = window.findViewById(R.id.x336c710c5c57495d);
        assertEquals(activity.getString(R.string.yd_policy_content), policy.getText().toString());
        window.findViewById(R.id.x5cb70a7c02bfb2a0).performClick();
        assertEquals(1, agreed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionDialogAsksAgainUntilTheBoxIsTicked() {
        YDPermissionDialog.showPermissionDialog(activity, "http://127.0.0.1/terms", new ArrayList<YDPermissionInfo>(), listener);
        assertEquals("nothing to ask: agreed at once", 1, agreed);

        List<YDPermissionInfo> permissions = Arrays.asList(new YDPermissionInfo("STORAGE", "Storage"),
                new YDPermissionInfo("PHONE", "Phone"));
        YDPermissionDialog.showPermissionDialog(activity, "http://127.0.0.1/terms", permissions, listener);
        Window window = latestWindow();
        GridView grid = window.findViewById(R.id.xdafd4b4933b30923);
        assertEquals(2, grid.getAdapter().getCount());
        window.findViewById(R.id.x82e885bb2e91f125).performClick();
        assertEquals(1, agreed);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, agreed);

        YDPermissionDialog.showPermissionDialog(activity, "http://127.0.0.1/terms", permissions, listener);
        window = latestWindow();
        ((CheckBox) window.findViewById(R.id.x2b706d7aadd266db)).setChecked(true);
        window.findViewById(R.id.x82e885bb2e91f125).performClick();
        assertEquals(3, agreed);
    }

    @Test
    public void permissionDialogPrivacyLinkOpensTheStoredPolicy() {
        YDPermissionDialog.showPrivacyDialog(activity, "http://127.0.0.1/privacy", "http://127.0.0.1/terms", listener);
        YDPermissionDialog.showPermissionDialog(activity, "http://127.0.0.1/terms",
                Arrays.asList(new YDPermissionInfo("STORAGE", "Storage")), listener);
        latestWindow().findViewById(R.id.x49216110d1c437f2).performClick();
        assertEquals("http://127.0.0.1/privacy", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void realNameCheckRefusesAnIdTheHiddenPatternDoesNotMatch() {
        final List<String> answers = new ArrayList<>();
        YDSDK.getInstance().authenticateID(new IdentityInfo("u1", "11010519491231002X", "Li Lei"),
                new IYDEventResponse<URealNameInfo>() {
                    public void onSucceed(URealNameInfo result) {
                        answers.add("ok");
                    }

                    public void onFailed(int code, String msg) {
                        answers.add("failed " + code);
                    }
                });
        assertEquals("[failed 28]", answers.toString());
    }

    @Test
    public void jobs4_6_7_screensStopAtTheirHiddenResourceNames() {
        // The real-name dialog and the splash look their layouts up under a hidden resource type.
        assertThrows(Resources.NotFoundException.class, () -> YDSDK.getInstance().realNameRegister(2));
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(SplashActivity.class).create());
        // The web page's title bar colour is a hidden string.
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(WebViewActivity.class).create());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

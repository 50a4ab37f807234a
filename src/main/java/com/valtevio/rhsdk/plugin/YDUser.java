/*
 * Wraps a user plugin obtained from PluginFactory behind one lazily created shared object, so that
 * callers reach login, account switching, logout, exit, extra-data submission and several
 * pass-through calls from one place. init must run before the forwarding methods do anything,
 * because userPlugin stays null until then and each method either returns early or reports a
 * result when it is null. Several entry points first ask YDSDK whether the user feature supports a
 * method name. If it does not, they handle the request through YDSDK directly, or in test mode
 * through a dialog-driven test login. Login is also gated by UConfigs.loginErrorNum and
 * UConfigs.state, which this class reads and partly writes.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.widget.EditText;

import com.common.decrypt_string;
import com.valtevio.rhsdk.CustomListener;
import com.valtevio.rhsdk.IUser;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.UserExtraData;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

public class YDUser {


    /**
     * Null until init runs. Every call into it is preceded by a null check, made either directly,
     * through the earlier check in login, or through isSupport, which returns false for a null
     * plugin.
     */
    private IUser userPlugin;
    /**
     * Created by the first getInstance call and never reset in this class.
     */
    private static YDUser instance = null;

    /**
     * Private, so getInstance is the only way to obtain an object, and at most one is ever built.
     */
    private YDUser() {


    }

    /**
     * Asks PluginFactory for plugin 1 and casts it to IUser, so a ClassCastException surfaces here
     * if the factory returns another type. A null return leaves userPlugin null. Calling init
     * again replaces the plugin.
     */
    public void init() {
        userPlugin = ((IUser) PluginFactory.getInstance().initPlugin(1));
    }

    public static YDUser getInstance() {
        if (instance == null) {
            instance = new YDUser();
        }

        return instance;
    }

    /**
     * Reports false whenever no plugin is loaded, so callers can treat "not initialised" the same
     * as "method not supported".
     */
    public boolean isSupport(String method) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(method);
    }

    /**
     * The checks run in a fixed order: test-mode fallback, missing plugin, error count, then
     * state. The test fallback therefore works even when init was never called, and the
     * error-count block applies only once a plugin exists.
     */
    public void login() {
        // Built before the try so the same text goes both to the logger and to onResult when the
        // plugin is missing.
        String message = decrypt_string.decrypt(new int[]{49440,112475,106101,104465,84997,12,85,83,69,82,112,76,85,71,73,78,102170,113498});

        try {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{52956,176,179,187,181,178,109413,107017,83575,159,140,82655,113652}));
            // The test login is used only when YDSDK reports no support for this method and test
            // mode is on. Outside test mode, missing support does not stop the plugin call below.
            if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{57943,59,56,48,62,57})) && YDSDK.getInstance().isIsTest()) {
                doTestLogin(false);
                return;
            }
            // Reports result code 5 with the prepared message, so the caller learns that login
            // cannot proceed instead of getting no answer.
            if (userPlugin == null) {
                YDLogger.getInstance().t(message);
                YDSDK.getInstance().onResult(5, message);
                return;
            }

            // More than three recorded errors, that is four or more, block login. Only a warning
            // dialog is shown, with its text chosen by YDUtils.isOverseas, and the plugin is not
            // called. Nothing in this class lowers loginErrorNum again.
            if (UConfigs.loginErrorNum > 3) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{2850,87067,88792,97625,87159,87072,87322,92402,94744,90980}));

                if (YDUtils.isOverseas()) {
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{1206,243,196,196,217,196}),
                            decrypt_string.decrypt(new int[]{15079,190,136,146,199,143,134,145,130,199,129,134,142,139,130,131,199,147,136,199,139,136,128,199,142,137,199,138,146,139,147,142,151,139,130,199,147,142,138,130,148,203,199,151,139,130,134,148,130,199,132,143,130,132,140,199,147,143,130,199,137,130,147,144,136,149,140,199,130,137,145,142,149,136,137,138,130,137,147,199,134,137,131,199,130,159,142,147,199,147,143,130,199,128,134,138,130,199,134,137,131,199,147,149,158,199,134,128,134,142,137,201}),
                            decrypt_string.decrypt(new int[]{65058,103,122,107,118}),
                            true);
                } else {

                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{21494,75149,68771,68852,69070}),
                            decrypt_string.decrypt(new int[]{11918,85542,94685,97475,96148,83375,88309,94683,96191,107435,119170,107897,83534,84331,86495,86098,89377,95757,94456,114318,98164,82102,85121,96896,114499,107867,73356}),
                            decrypt_string.decrypt(new int[]{48856,77528,126754,119008,122071}),
                            true);

                }
                return;

            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{35874,15,15,15,15,15,15,15,15,15,15,15,123,102,119,81,71,80,2,78,77,69,75,76,10,11,15,15,15,15,15,15,15,15,15,15,15}));
            // State 5 needs a confirmation from the user before the plugin login. Any other state
            // logs in directly.
            if (UConfigs.state != 5) {
                userPlugin.login();
            } else {
                YDUtils.showWarnDialog(decrypt_string.decrypt(new int[]{51063,108894,89823,107687,114253}),
                        decrypt_string.decrypt(new int[]{55666,85618,87721,86334,112466,84257,100194,100997,110345,99879,113471,88463,87721,100375,112458,113533}),
                        decrypt_string.decrypt(new int[]{57603,104312,114262}),
                        true,
                        new YDUtils.DialogListener() {
                            @Override
                            public void onSuccess() {
                                // Sets state to 4 and isHWNewLogin before calling the plugin, so
                                // the plugin reads the updated UConfigs when it runs. Exceptions
                                // are printed and not passed back to the dialog.
                                try {
                                    UConfigs.state = 4;
                                    UConfigs.isHWNewLogin = true;
                                    userPlugin.login();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Declining leaves UConfigs.state at 5, so the next login call shows
                            // the same dialog again.
                            @Override
                            public void onFailure() {
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception in the flow is only printed, and no result is reported through YDSDK
            // in that case.
            e.printStackTrace();
        }
    }

    /**
     * Applies the same test-mode and error-count gating as login(), but hands rechargeData to
     * loginCustom. It differs in three ways: a missing plugin returns silently with no onResult,
     * there is no state-5 confirmation, and there is no try block, so plugin exceptions reach the
     * caller.
     */
    public void login(String rechargeData) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55542,154,153,145,159,152,222,165,130,132,159,152,145,214,149,131,133,130,153,155,178,151,130,151,223,113999,111651,86109,181,166,87285,110046}));
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{46688,12,15,7,9,14})) && YDSDK.getInstance().isIsTest()) {
            doTestLogin(false);
        } else {
            if (userPlugin == null) {
                return;
            }
            // Same threshold as login(): four or more errors show only the warning and skip
            // loginCustom.
            if (UConfigs.loginErrorNum > 3) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{60284,111685,113286,105735,111657,111742,111940,100524,102982,99130}));
                if (YDUtils.isOverseas())
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{54144,197,242,242,239,242}),
                            decrypt_string.decrypt(new int[]{60460,117,67,89,12,68,77,90,73,12,74,77,69,64,73,72,12,88,67,12,64,67,75,12,69,66,12,65,89,64,88,69,92,64,73,12,88,69,65,73,95,0,12,92,64,73,77,95,73,12,79,68,73,79,71,12,88,68,73,12,66,73,88,91,67,94,71,12,73,66,90,69,94,67,66,65,73,66,88,12,77,66,72,12,73,84,69,88,12,88,68,73,12,75,77,65,73,12,77,66,72,12,88,94,85,12,77,75,77,69,66,2}),
                            decrypt_string.decrypt(new int[]{21360,53,40,57,36}),
                            true);
                else {
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{32120,68355,74285,74362,74560}),
                            decrypt_string.decrypt(new int[]{7560,97568,82651,85957,83090,95913,93171,82653,83129,102573,123524,104063,95560,96877,90841,90964,93735,83211,82942,101768,85106,95152,98183,84358,101445,104029,77194}),
                            decrypt_string.decrypt(new int[]{13910,108118,92076,88174,87129}),
                            true);
                }
            } else {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{52759,58,58,58,58,58,58,58,58,58,58,58,78,83,66,100,114,101,55,123,120,112,126,121,63,68,99,101,126,121,112,55,116,98,100,99,120,122,83,118,99,118,62,58,58,58,58,58,58,58,58,58,58,58}));
                userPlugin.loginCustom(rechargeData);
            }
        }
    }

    /**
     * Lets a tester type a value into a prefilled EditText and report it as the login result. Both
     * callers here pass false for isOutLandTourists. It returns without any result when YDSDK has
     * no context, so a caller waiting for a login answer gets none in that case.
     */
    private void doTestLogin(boolean isOutLandTourists) {
        final EditText mEditText;
        if (YDSDK.getInstance().getContext() == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{6431,50,50,50,50,50,50,50,50,50,50,50,95038,97216,106,108,122,109,63,115,112,120,118,113,55,76,107,109,118,113,120,63,124,106,108,107,112,114,91,126,107,126,54,50,50,50,50,50,50,50,50,50,50,50}));
        mEditText = new EditText(YDSDK.getInstance().getContext());
        mEditText.setText(decrypt_string.decrypt(new int[]{37762,246,231,241,246,214,237,233,231,236,183,182}));
        final AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());
        builder.setTitle(decrypt_string.decrypt(new int[]{8406,87725,98179}));
        builder.setMessage(decrypt_string.decrypt(new int[]{57063,87312,86388,102274,86977,101648}));
        builder.setView(mEditText);
        // With cancelable set, backing out dismisses the dialog without running either listener,
        // so no login result and no onResult are reported.
        builder.setCancelable(true);

        final EditText finalMEditText = mEditText;
        android.content.DialogInterface.OnClickListener positiveListener =
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The typed text is trimmed, so an input of only spaces becomes an empty
                        // string and is still passed to onLoginResult.
                        String content = finalMEditText.getText().toString().trim();
                        // When the flag is true, a fixed pair of values is reported and the typed
                        // text is ignored.
                        if (isOutLandTourists) {
                            YDSDK.getInstance().onLoginResult(decrypt_string.decrypt(new int[]{34332}), decrypt_string.decrypt(new int[]{45337,86,79,92,75,74,92,88,74,70,77,86,76,75,80,74,77,74}));
                        } else {
                            YDSDK.getInstance().onLoginResult(content);
                        }
                        // The flag is set after either branch reports its result, so it becomes
                        // true even for an empty typed value.
                        YDSDK.isLogin = true;
                        dialog.dismiss();
                    }
                };
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{16697,80215,72355}), positiveListener);

        android.content.DialogInterface.OnClickListener neutralListener =
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        String message = decrypt_string.decrypt(new int[]{56580,112421,114651,109439,98897,99381,86049});

                        YDLogger.getInstance().t(message);
                        // Uses the same result code 5 that login() reports for a missing plugin,
                        // so callers see both cases the same way.
                        YDSDK.getInstance().onResult(5, message);
                        dialog.dismiss();
                    }
                };
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{59397,113619,99725}), neutralListener);

        // The dialog is built and shown on the calling thread. Nothing here posts it to the main
        // thread.
        builder.show();

    }

    /**
     * When the user feature does not support this method, the switch is completed inside the SDK:
     * state is reset to 4, YDSDK is told of the switch, and result code 8 is reported, in that
     * order. When it is supported, the plugin handles it. There is no test-mode branch here,
     * unlike login.
     */
    public void switchLogin() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{17594,201,205,211,206,217,210,246,213,221,211,212,73987,75887,117777,249,234,116921,78226}));
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{15220,7,3,29,0,23,28,56,27,19,29,26}))) {
            UConfigs.state = 4;
            YDSDK.getInstance().onSwitchAccount();
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{53066,105805,109608,82540,105661,109914,105941}));
        } else {
            // Supported but no plugin loaded: returns with nothing reported.
            if (userPlugin == null) {
                return;
            }

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{39274,71,71,71,71,71,71,71,71,71,71,71,51,46,63,25,15,24,74,25,29,3,30,9,2,38,5,13,3,4,66,67,71,71,71,71,71,71,71,71,71,71,71}));
            userPlugin.switchLogin();
        }
    }

    /**
     * Acts only when the method is supported and a plugin exists. In every other case the call
     * does nothing and reports nothing.
     */
    public void showAccountCenter() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{34674,1,26,29,5,51,17,17,29,7,28,6,49,23,28,6,23,0,123595,125863,69593,49,34,68465,127578}));
        if (YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{1578,89,66,69,93,107,73,73,69,95,68,94,105,79,68,94,79,88}))) {
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{24014,227,227,227,227,227,227,227,227,227,227,227,151,138,155,189,171,188,238,189,166,161,185,143,173,173,161,187,160,186,141,171,160,186,171,188,230,231,227,227,227,227,227,227,227,227,227,227,227}));
            userPlugin.showAccountCenter();
        }
    }

    /**
     * Mirrors switchLogin when unsupported: state is reset to 4 and code 8 is reported, but here
     * onResult comes before onLogout.
     */
    public void logout() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{57333,153,154,146,154,128,129,113228,111392,87902,182,165,87030,109277}));
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{972,160,163,171,163,185,184}))) {
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{26177,69690,79803,66641,79070}));
            YDSDK.getInstance().onLogout();
        } else {
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{6047,178,178,178,178,178,178,178,178,178,178,178,198,219,202,236,250,237,191,243,240,248,240,234,235,183,182,178,178,178,178,178,178,178,178,178,178,178}));
            userPlugin.logout();
        }
    }

    /**
     * Two different support checks are nested. The outer one asks YDSDK, and the inner one asks
     * the loaded plugin through isUserSupport. If YDSDK denies support, nothing happens. If YDSDK
     * allows it but the plugin does not, the SDK reports the quit result and ends the game process
     * itself.
     */
    public void exitGameOnExits() {
        String methodName = decrypt_string.decrypt(new int[]{4207,10,23,6,27,40,14,2,10,32,1,42,23,6,27});
        if (YDSDK.getInstance().isUserSupport(methodName)) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{9512,5,5,5,5,5,5,5,5,5,5,5,113,108,125,91,77,90,8,77,80,65,92,111,73,69,77,103,70,109,80,65,92,91,0,1,5,5,5,5,5,5,5,5,5,5,5}));
            try {
                // Because isUserSupport returns false for a null plugin, the else branch also
                // covers the case where init never ran.
                if (isUserSupport(methodName)) {
                    userPlugin.exitGameOnExit();
                } else {
                    YDSDK.getInstance().onSureQuitResult();
                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message is appended to the logged text. A null message shows as
                // "null" through string concatenation.
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3052,193,193,83430,92489,93852,92290,106229,98307,214,193,193,230}) + e.getMessage());
            }
        }
    }

    /**
     * getDataType is read for the first message before the try, so a null extraData throws out of
     * this method instead of reaching the catch below.
     */
    public void submitExtraData(final UserExtraData extraData) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{20138,217,223,200,199,195,222,239,210,222,216,203,238,203,222,203,76563,74367,116225,233,250,115369,80770,134,115369,80770,76636,76176,206,203,222,203,254,211,218,207,144}) + extraData.getDataType());
        try {
            // Type 4 only adds an extra message. Submission itself is the same for every type.
            if (extraData.getDataType() == 4) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{10899,198,195,215,210,199,214,179,192,198,208,179,189,199,202,195,214,204,223,214,197,214,223,204,198,195,189}));
            }
            // Without a plugin, the data is not dropped silently: printLog shows and lists it
            // locally instead.
            if (userPlugin != null) {
                userPlugin.submitExtraData(extraData);
            } else {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{22846,78579,68155,120125,76822,80974,80464,71476,71198,80539,68317}));
                // Runs inside the try, so errors from the local display are caught and logged as
                // well.
                printLog(extraData);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{7523,78,78,86889,98246,96275,97805,100474,104076,89,78,78,105}) + e.getMessage());
        }


    }

    /**
     * For data types 1 to 5, posts a tip containing extraData.toString() with a type-specific
     * prefix. Any other type gets only a message. After that, each field is listed, whatever the
     * type.
     */
    private void printLog(final UserExtraData extraData) {

        switch (extraData.getDataType()) {
            case 1: {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45123,73802,119466,120654,123618,124459,120245,130633,130915,120115,119597}));
                // The Runnable goes through runOnMainThread, so showTipStr and the toString
                // concatenation run there later. They see extraData as it is at that moment, not
                // as it was when submitted.
                YDSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{31639,125854,72062,72858,76086,77311,73313,71751,79155,69311,72096,78966,72696,173,157}) + extraData
                                .toString());
                    }
                });
                break;
            }
            case 2: {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{19284,72015,71086,115334,117030,77474,66910,66676,77348,75834}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{24674,78457,81560,125360,123408,66964,66482,77510,70986,66133,77699,65549,88,104}) + extraData
                                .toString());
                    }
                });
                break;
            }
            case 3: {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{54299,89024,99710,113187,112148,111085,104977,105275,110955,112501}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{42325,76430,128048,117613,116570,114851,116357,125937,118909,116578,125620,116026,111,95}) + extraData
                                .toString());
                    }
                });
                break;
            }
            case 4: {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{38472,73626,70714,115983,125167,127934,120898,121192,127800,128294}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{12514,112944,111248,91045,85573,87316,86834,97862,83402,86741,98051,86157,216,232}) + extraData
                                .toString());
                    }
                });
                break;
            }
            case 5: {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{19647,122047,73029,74375,77488,76105,66229,66463,76239,77777}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{56572,85244,101638,111300,114419,112906,114476,103000,109012,114379,103197,113811,198,246}) + extraData
                                .toString());
                    }
                });
                break;
            }
            // Unknown types show no tip, but they still fall through to the field listing below.
            default:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{42790,128592,130213,116707,128659,115408,125228,124934,115286,115784}));
        }


        // Runs after the switch for every type, listing the type first and then each getter in a
        // fixed order.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{36524,134,134,134,134,249,223,201,222,233,212,216,222,205,232,205,216,205,140,252,222,197,194,216,140,238,201,203,197,194,134,134,134,134}));
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{19276,8,45,56,45,24,53,60,41,113}) + extraData.getDataType());


        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{21468,143,185,174,170,185,174,149,152,225}) + extraData.getServerID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{36056,139,189,170,174,189,170,150,185,181,189,229}) + extraData.getServerName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{59070,236,209,210,219,247,250,131}) + extraData.getRoleID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45151,13,48,51,58,17,62,50,58,98}) + extraData.getRoleName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{62121,251,198,197,204,229,204,223,204,197,148}) + extraData.getRoleLevel());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{27319,250,216,217,210,206,249,194,218,138}) + extraData.getMoneyNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{56433,35,30,29,20,54,16,28,20,63,16,28,20,76}) + extraData.getRoleGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{63753,108,113,125,123,104,77,104,125,108,52}) + extraData.getExtraDate());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{35516,243,200,212,217,206,207,129}) + extraData.getOthers());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{38006,49,23,27,19,56,23,27,19,75}) + extraData.getGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{12456,218,199,196,205,235,218,205,201,220,205,252,193,197,205,149}) + extraData.getRoleCreateTime());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{13657,43,54,53,60,21,60,47,60,53,12,41,13,48,52,60,100}) + extraData.getRoleLevelUpTime());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{28757,127,127,127,127,0,38,48,39,16,45,33,39,52,17,52,33,52,117,5,39,60,59,33,117,16,59,49,127,127,127,127}));
    }

    /**
     * Forwards to the plugin only. Unlike exitGameOnExits, it makes no support check and has no
     * SDK fallback when the plugin is missing.
     */
    public void exit() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{33857,36,57,40,53,123384,125076,68842,2,17,67650,127337}));
        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{31904,213,211,197,210,240,204,213,199,201,206,78490,67290}));
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{8484,9,9,9,9,9,9,9,9,9,9,9,125,96,113,87,65,86,4,65,92,77,80,12,13,9,9,9,9,9,9,9,9,9,9,9}));
        userPlugin.exit();
    }

    /**
     * name and data go to the plugin unchanged. With no plugin, the method returns early and
     * customListener is never called, so a caller waiting on it gets no callback.
     */
    public void customInterface(String name, String data, CustomListener customListener) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{25769,202,220,218,221,198,196,224,199,221,204,219,207,200,202,204,65808,67708,125954,234,249,125098,70017,133,196,204,221,193,198,205,231,200,196,204,147}) + name);
        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{64527,122,124,106,125,95,99,122,104,102,97,111157,99957}));
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{46683,118,118,118,118,118,118,118,118,118,118,118,2,31,14,40,62,41,123,56,46,40,47,52,54,18,53,47,62,41,61,58,56,62,115,114,118,118,118,118,118,118,118,118,118,118,118}));
        userPlugin.customInterface(name, data, customListener);
    }

    /**
     * Returns silently without a plugin, with no result reported.
     */
    public void realNameRegister() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{18702,124,107,111,98,64,111,99,107,92,107,105,103,125,122,107,124,76983,75227,115109,77,94,115981,80934}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.realNameRegister();
    }

    /**
     * Returns silently without a plugin. Any answer comes only from the plugin.
     */
    public void queryAntiAddiction() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{36312,169,173,189,170,161,153,182,172,177,153,188,188,177,187,172,177,183,182,125025,123149,66931,155,136,66011,129264}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryAntiAddiction();
    }

    /**
     * memberId and nickName are forwarded as given, and nothing is reported when no plugin is
     * loaded.
     */
    public void thirdAccountBind(String memberId, String nickName) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{62700,152,132,133,158,136,173,143,143,131,153,130,152,174,133,130,136,102741,104505,97351,175,188,96495,98756}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.thirdAccountBind(memberId, nickName);
    }

    /**
     * Goes through getInstance, which returns this same shared object, so it gives the same answer
     * as isSupport. It reflects the loaded plugin, not YDSDK.isUserSupport, which the other
     * methods query separately.
     */
    public boolean isUserSupport(String str) {
        return getInstance().isSupport(str);
    }
}

/*
 * Stand-in for the app store SDK's entry point (com.xiaomi.gamecenter.sdk.MiCommplatform): sign-in,
 * billing and the exit dialog of a store app that is not on this machine. Only the members the game
 * calls are here. With no store account, sign-in answers failed (-102); billing always answers
 * unpaid (-18003), and only a test's own call (setLoginAnswer, setPayAnswer) makes it answer
 * otherwise. The exit dialog asks the user: exit answers 10001, cancel 10000. Answers come on the
 * main thread, as the store app's would.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_FAILED = -18003;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10000;
    private static MiCommplatform instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean userAgreed;
    private int loginCode = LOGIN_FAILED;
    private MiAccountInfo account;
    private int payCode = PAY_FAILED;
    private MiBuyInfo lastPurchase;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i(TAG, "user agreed to the store terms");
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    /** For tests only: the store's next sign-in answers. */
    public void setLoginAnswer(int code, MiAccountInfo account) {
        this.loginCode = code;
        this.account = account;
    }

    /** For tests only: the store's next billing answers. */
    public void setPayAnswer(int code) {
        this.payCode = code;
    }

    public MiBuyInfo getLastPurchase() {
        return lastPurchase;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = loginCode;
        final MiAccountInfo info = code == 0 ? account : null;
        Log.i(TAG, "sign-in answers " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, info);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = payCode;
        lastPurchase = buyInfo;
        Log.i(TAG, "billing of " + buyInfo.getCpOrderId() + " (" + buyInfo.getProductCode() + ") answers " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?").setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CONFIRMED);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CANCELLED);
                    }
                }).show();
    }
}

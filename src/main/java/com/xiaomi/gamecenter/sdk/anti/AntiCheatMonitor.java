/*
 * Runs a periodic check of the player's status, read from the game-center service, and reacts once
 * when that status stops passing. The singleton owns a dedicated HandlerThread whose Handler
 * delivers MSG_CHECK back to handleMessage. setContext must come before start, because each check
 * reads the package name from the stored context. start runs one check on the caller's thread and,
 * only if it passes, sets antiEnabled and starts a five-minute chain of checks on the handler
 * thread. stop clears queued checks, and checkNow queues an immediate one. userInfo, gameInfo and
 * antiEnabled are written by checks on both threads.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiCheatMonitor implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AntiCheatMonitor INSTANCE;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, so a passing check queues the next one five minutes
     * later.
     */
    public static final int CHECK_INTERVAL = 5 * 60 * 1000;
    /**
     * handleMessage matches this value as the literal case 1.
     */
    public static final int MSG_CHECK = 1;
    private Context context;
    private Handler handler;
    private HandlerThread handlerThread;
    private boolean antiEnabled;
    private UserInfo userInfo;
    private GameInfo gameInfo;

    public static AntiCheatMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the delay, then queues MSG_CHECK after delay milliseconds on the handler thread, so the
     * check itself never runs on the thread that called this.
     */
    private void postCheckDelayed(int delay) {
        if (PatchProxy.proxy(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 367, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String msg = decrypt_string.decrypt(new int[]{20899, 207, 204, 204, 211, 131, 194, 205, 215, 202, 131, 206, 198, 208, 208, 194, 196, 198, 131, 199, 198, 207, 194, 218, 198, 199, 131}) + delay;
        Logger.d(decrypt_string.decrypt(new int[]{23657, 36, 0, 40, 7, 29, 0, 58, 45, 34}), msg);
        handler.sendEmptyMessageDelayed(MSG_CHECK, delay);
    }

    private void scheduleNextCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postCheckDelayed(CHECK_INTERVAL);
    }

    /**
     * Fetches a JSON string from the SDK binding, rebuilds userInfo and gameInfo from it, and
     * hands both, plus a value derived from gameInfo, to MiAntiSDK. It returns false for a null
     * binding, an empty response, a missing section, a RemoteException or a JSONException. Callers
     * therefore cannot tell these cases apart from a status that really fails.
     */
    private boolean checkAntiStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 368, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            IGameCenterSDK sdk = SDKConnection.b(true);
            if (sdk == null) {
                return false;
            }
            String resultJson = sdk.userAntiInfo();
            if (TextUtils.isEmpty(resultJson)) {
                return false;
            }

            JSONObject resultObject = new JSONObject(resultJson);
            JSONObject userObject = resultObject.optJSONObject(decrypt_string.decrypt(new int[]{23950, 251, 253, 235, 252, 199, 224, 232, 225}));
            JSONObject gameObject = resultObject.optJSONObject(decrypt_string.decrypt(new int[]{64202, 174, 175, 188, 163, 169, 175, 131, 164, 172, 165}));
            JSONObject timeObject = resultObject.optJSONObject(decrypt_string.decrypt(new int[]{58593, 134, 128, 140, 132, 168, 143, 135, 142}));
            // All three sections are required. If any one is absent, the method returns before
            // anything is stored, so userInfo and gameInfo keep their earlier values.
            if (userObject == null || gameObject == null || timeObject == null) {
                return false;
            }

            String xmid = userObject.optString(decrypt_string.decrypt(new int[]{45889, 39, 52, 40, 37}));
            String ticket = userObject.optString(decrypt_string.decrypt(new int[]{20522, 69, 90, 79, 68, 99, 78}));
            String ad = userObject.optString(decrypt_string.decrypt(new int[]{59391, 144, 143, 154, 145, 172, 154, 140, 140, 150, 144, 145}));
            userInfo = new UserInfo(xmid, ticket, ad);
            userInfo.a(userObject.optString(decrypt_string.decrypt(new int[]{65303, 103, 126})));
            userInfo.b(userObject.optBoolean(decrypt_string.decrypt(new int[]{50925, 132, 158, 172, 137, 152, 129, 153})));
            userInfo.a(userObject.optBoolean(decrypt_string.decrypt(new int[]{42546, 91, 65, 100, 91, 65, 91, 70, 93, 64})));

            String appId = timeObject.optString(decrypt_string.decrypt(new int[]{38711, 86, 71, 71, 126, 83}));
            // Throws NullPointerException if setContext was never called, and the catch below does
            // not handle that exception type.
            String packageName = context.getPackageName();
            // This local shadows the field of the same name, so the flag only reaches GameInfo and
            // leaves the monitor's own antiEnabled untouched.
            boolean antiEnabled = timeObject.optBoolean(decrypt_string.decrypt(new int[]{12782, 135, 157, 168, 129, 156, 141, 139, 188, 139, 143, 130, 160, 143, 131, 139}));
            boolean needFilter = timeObject.optBoolean(decrypt_string.decrypt(new int[]{3078, 111, 117, 85, 111, 104, 97, 106, 99, 85, 66, 77}));
            gameInfo = new GameInfo(appId, packageName, antiEnabled, needFilter);
            MiAntiSDK.a(gameInfo);
            MiAntiSDK.a(userInfo);
            MiAntiSDK.a(gameInfo.d());
            // The check passes only when userInfo.e() is false.
            return !userInfo.e();
        } catch (RemoteException | JSONException e) {
            Logger.e(decrypt_string.decrypt(new int[]{29593, 212, 240, 216, 247, 237, 240, 202, 221, 210}), decrypt_string.decrypt(new int[]{11986, 177, 186, 183, 177, 185, 242, 167, 161, 183, 160, 242, 179, 188, 166, 187, 242, 161, 166, 179, 166, 183, 242, 180, 179, 187, 190, 183, 182, 242, 232, 242}) + Logger.getStackTraceString(e));
        }
        return false;
    }

    public void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 361, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the application context, so the long-lived singleton holds no shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs synchronously on the caller's thread, including the remote service call.
        boolean pass = checkAntiStatus();
        Logger.d(decrypt_string.decrypt(new int[]{47952, 29, 57, 17, 62, 36, 57, 3, 20, 27}), decrypt_string.decrypt(new int[]{37286, 207, 200, 207, 210, 134, 199, 200, 210, 207, 134, 213, 210, 199, 210, 195, 134, 156, 134}) + pass);
        // After a failing first check, antiEnabled stays false, no chain starts, and later
        // MSG_CHECK messages do nothing.
        if (pass) {
            antiEnabled = true;
            scheduleNextCheck();
        }
    }

    public void checkNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A zero delay queues a check on the handler thread right away and leaves any pending
        // check in place; a passing check drops it before it schedules the next one.
        postCheckDelayed(0);
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(decrypt_string.decrypt(new int[]{22502, 171, 143, 167, 136, 146, 143, 181, 162, 173}), decrypt_string.decrypt(new int[]{38454, 69, 66, 89, 70, 22, 90, 89, 89, 70, 22, 87, 88, 66, 95, 22, 91, 83, 69, 69, 87, 81, 83}));
        // Removes only queued checks. A check already running on the handler thread can still
        // queue the next one after this returns.
        handler.removeMessages(MSG_CHECK);
    }

    @Override
    public boolean handleMessage(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 362, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (message.what) {
            case 1:
                // Example: start passes and sets antiEnabled to true. Five minutes later
                // checkAntiStatus returns false, so bl differs from antiEnabled and the branch
                // below runs. If it returns true again, the next check is queued instead.
                if (antiEnabled) {
                    boolean bl = checkAntiStatus();
                    if (bl != antiEnabled) {
                        Logger.e(decrypt_string.decrypt(new int[]{61792, 45, 9, 33, 14, 20, 9, 51, 36, 43}), decrypt_string.decrypt(new int[]{4787, 192, 214, 193, 197, 218, 208, 214, 147, 210, 221, 199, 218, 147, 192, 199, 210, 199, 214, 147, 208, 219, 210, 221, 212, 214, 215, 159, 147, 192, 215, 216, 147, 208, 220, 221, 199, 218, 221, 198, 214}));
                        // Sets the two static flags before the MiAntiSDK calls. It returns without
                        // scheduling, so the periodic chain ends here and antiEnabled stays true.
                        MiAntiConstants.b = true;
                        HeartBeatTimeReporter.h = true;
                        MiAntiSDK.d(context.getPackageName());
                        MiAntiSDK.a(context.getPackageName());
                        return true;
                    }
                    // Drops a check still pending from an earlier call, so only one periodic
                    // chain continues.
                    handler.removeMessages(MSG_CHECK);
                    scheduleNextCheck();
                }
                break;

            default:
                // Any other message is logged along with its contents and then ignored.
                Logger.e(decrypt_string.decrypt(new int[]{61792, 45, 9, 33, 14, 20, 9, 51, 36, 43}), decrypt_string.decrypt(new int[]{19775, 74, 81, 84, 81, 80, 72, 81, 31, 94, 81, 75, 86, 31, 83, 80, 80, 79, 90, 77, 31, 82, 76, 88, 31, 5, 31}) + message);
                break;
        }
        // Returns false for every case except the status change handled above.
        return false;
    }

    static {
        // Eager creation in the static block starts the handler thread as soon as the class is
        // initialised.
        INSTANCE = new AntiCheatMonitor();
    }

    private AntiCheatMonitor() {
        antiEnabled = false;
        // The thread is named after the class's simple name.
        handlerThread = new HandlerThread(getClass().getSimpleName());

        // The thread must be running before getLooper, which waits for its Looper.
        handlerThread.start();
        // Passing this as the callback routes every message on this looper to handleMessage on the
        // handler thread.
        handler = new Handler(handlerThread.getLooper(), this);
    }
}

package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.brabedex.android.GameRwDialog2;
import com.brabedex.android.Helper;

/**
 * Static bridge called from application and activity lifecycle hooks and from game-side callbacks.
 * It keeps the application context and the most recently created activity.
 */
public class Docking {
    private static final boolean DEBUG = false;
    private static final String TAG = "BigAndroid";
    private static Activity mActivity;
    private static Context mContext;

    public static void fromApplicationAttachBaseContext(Context context) {
    }

    public static void fromApplicationOnCreate(Application application) {
        mContext = application;
    }

    static void startGo() {
    }

    public static void fromActivityOnCreate(Activity activity) {
        // Each new activity replaces the stored one. The blacklist check runs again for every
        // activity created.
        mActivity = activity;
        toShield();
    }

    /**
     * The body is empty, so every log(...) call in this class has no effect.
     */
    public static void log(final String logMesage) {
    }

    /**
     * Each hook below shows one fixed ad scene. sp, Story and ModEditor also repeat the blacklist
     * check first.
     */
    public static void ShowRewardVideo() {
        log(decrypt_string.decrypt(new int[]{46533, 232, 232, 150, 173, 170, 178, 151, 160, 178, 164, 183, 161, 147, 172, 161, 160, 170, 232, 232}));
        showAdByScene(decrypt_string.decrypt(new int[]{52635, 216, 215, 218, 210, 214, 196, 201, 222, 204, 218, 201, 223}));
    }

    static void MenuBack() {
        log(decrypt_string.decrypt(new int[]{7218, 94730, 97853, 86559, 96944, 85102, 103398, 84716, 106478, 85863}));
        showAdByScene(decrypt_string.decrypt(new int[]{6024, 199, 230, 203, 228, 225, 235, 227, 202, 233, 235, 227, 192, 231, 229, 237, 202, 252, 230}));
    }

    static void sp() {
        log(decrypt_string.decrypt(new int[]{38402, 116994, 117325, 118534}));
        toShield();
        showAdByScene(decrypt_string.decrypt(new int[]{56612, 99, 69, 73, 65, 105, 69, 77, 74, 116, 69, 67, 65}));
    }

    static void Home() {
        log(decrypt_string.decrypt(new int[]{26271, 130825, 130794, 71206, 79716, 126241, 72177, 66697, 80287, 81748, 66351, 67751, 66704, 78481, 125259, 77889, 130825, 130794}));
        showAdByScene(decrypt_string.decrypt(new int[]{36157, 114, 83, 126, 81, 84, 94, 86, 127, 92, 94, 86, 117, 82, 80, 88, 127, 73, 83}));
    }

    static void Story() {
        log(decrypt_string.decrypt(new int[]{30907, 123181, 123086, 67586, 76096, 75707, 74096, 72971, 71299, 72372}));
        toShield();
        showAdByScene(decrypt_string.decrypt(new int[]{65139, 52, 18, 30, 22, 32, 7, 18, 1, 7}));
    }

    static void ModEditor() {
        log(decrypt_string.decrypt(new int[]{19613, 120075, 120040, 80932, 73062, 240, 242, 249, 78731, 115468}));
        toShield();
        showAdByScene(decrypt_string.decrypt(new int[]{43597, 30, 37, 34, 58, 10, 44, 63, 44, 42, 40, 24, 4}));
    }

    static void SkillsEditor() {
        log(decrypt_string.decrypt(new int[]{64164, 90930, 90833, 100893, 109407, 104484, 96857, 99762, 95541}));
        showAdByScene(decrypt_string.decrypt(new int[]{18990, 125, 70, 65, 89, 99, 65, 74, 75, 66, 107, 74, 71, 90, 65, 92, 123, 103}));
    }

    static void DLC() {
        log(decrypt_string.decrypt(new int[]{35922, 66441, 122167, 122813, 115289, 66351, 122327, 120811, 70695, 72496}));
        showAdByScene(decrypt_string.decrypt(new int[]{49681, 66, 121, 126, 102, 85, 126, 102, 127, 125, 126, 112, 117, 68, 88}));
    }

    public static void Sandbox() {
        log(decrypt_string.decrypt(new int[]{36262, 123806, 126889, 115595, 130335, 121949, 125606, 118848, 115201, 129826, 129908, 120566}));
        showAdByScene(decrypt_string.decrypt(new int[]{38731, 24, 35, 36, 60, 9, 36, 51, 30, 2}));
    }

    public static void Settings() {
        log(decrypt_string.decrypt(new int[]{10412, 110906, 110809, 88085, 96599, 107282, 88002}));
        showAdByScene(decrypt_string.decrypt(new int[]{46772, 231, 220, 219, 195, 231, 209, 192, 192, 221, 218, 211, 225, 253}));
    }

    public static void OpenChapt() {
        log(decrypt_string.decrypt(new int[]{33188, 126876, 123819, 118665, 124580, 121922, 118275, 128800, 128886, 121588, 69736, 128800, 124613, 128842, 119715, 123590}));
        showAdByScene(decrypt_string.decrypt(new int[]{8115, 252, 221, 240, 223, 218, 208, 216, 254, 214, 221, 198, 231, 210, 209, 241, 199, 221}));
    }

    public static void ReloadScene() {
        log(decrypt_string.decrypt(new int[]{58105, 100738, 109656, 96908, 95643}));
        showAdByScene(decrypt_string.decrypt(new int[]{39905, 166, 128, 140, 132, 167, 128, 136, 141}));
    }

    public static void DailyRewardsWindow() {
        log(decrypt_string.decrypt(new int[]{64952, 100038, 110472, 100596, 92890, 106475, 107192}));
        showAdByScene(decrypt_string.decrypt(new int[]{10504, 91, 96, 103, 127, 91, 97, 111, 102, 65, 102, 93, 65}));
    }

    public static void AdjustableUi() {
        log(decrypt_string.decrypt(new int[]{769, 84, 72, 97303, 101520, 105332, 103523, 90450, 89089}));
        showAdByScene(decrypt_string.decrypt(new int[]{59947, 120, 67, 68, 92, 120, 64, 66, 71, 71, 126, 98}));
    }

    public static void SandboxRoomActivate() {
        log(decrypt_string.decrypt(new int[]{46670, 80277, 124715, 121559, 114844, 121967, 125249}));
        showAdByScene(decrypt_string.decrypt(new int[]{14733, 202, 236, 224, 232, 200, 227, 233, 225, 232, 254, 254, 222, 249, 236, 255, 249}));
    }

    static boolean isTimeReady() {
        try {
            // The argument is compared against the current wall-clock time in milliseconds, so the
            // result depends on the device clock. Any exception also counts as ready.
            if (System.currentTimeMillis() > 164489045500L) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    static void showAdByScene(String scene) {
        AdManager.getInstance().showAdByScene(scene);
    }

    static void delayShowAdByScene(String scene, long delayTime) {
        AdManager.getInstance().delayShowAdByScene(scene, delayTime);
    }

    public static boolean isBlackListUser() {
        return YDUniAdSDK.getInstance().isBlackListUser();
    }

    public static void toShield() {
        // Helper.onShield runs only when the ad SDK reports the user as blacklisted.
        if (isBlackListUser()) {
            Helper.onShield();
        }
    }

    public static String showToast(final String str) {
        try {
            // Until fromActivityOnCreate has run, there is no activity and no toast is shown.
            if (mActivity != null) {
                // Posted to the UI thread because callers such as ad listeners may run on other
                // threads. The 0 passed below is Toast.LENGTH_SHORT.
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(Docking.mActivity, str, 0).show();
                    }
                });
            }
        } catch (Exception e) {
        }
        // The same fixed string is returned whether or not a toast was shown, including when an
        // exception was swallowed.
        return decrypt_string.decrypt(new int[]{41189});
    }

    static String showBlackToast(String s) {
        // Only blacklisted users see this toast. Everyone else gets the same return value with
        // nothing displayed.
        if (isBlackListUser()) {
            showToast(s);
        }
        return decrypt_string.decrypt(new int[]{39627});
    }

    static void goRwDialog() {
        // This uses the stored activity, which stays null until fromActivityOnCreate has run.
        GameRwDialog2.show(mActivity, decrypt_string.decrypt(new int[]{58327, 100597, 109959, 97105, 230, 231, 94726, 114134, 221, 111238, 98485, 102846, 112406, 72923, 109751, 114662, 99832, 109853, 99890, 103763, 100003, 91421, 109980, 102492}), 10, false);
    }

    public static void callBackFromGameRv(int amount) {
        // The amount is only passed to log(), which has no effect.
        log(decrypt_string.decrypt(new int[]{12734, 223, 132}) + amount);
    }
}

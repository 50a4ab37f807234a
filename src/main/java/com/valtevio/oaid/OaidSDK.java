/*
 * Drives one OAID fetch. fetchOaid reports the start, returns early on a detected emulator or a
 * non-empty cached value, and otherwise arms a one-second timeout and starts a lookup. OPPO ROMs
 * go straight to the DeviceID library; other devices try MiitHelper first and fall back to
 * DeviceID when it returns an empty ID or throws. Every path ends in OaidManager.onOAIDResult,
 * whose flag lets only the first arrival, lookup or timeout, reach the callback stored in
 * mOaidCallback.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.cnoaid.DeviceID;
import com.valtevio.cnoaid.DeviceIdentifier;
import com.valtevio.cnoaid.IGetter;

import java.util.Timer;
import java.util.TimerTask;

public class OaidSDK {

    private static final String TAG = "OaidSDK";
    private Application mApplication;
    private IOAIDCallback mOaidCallback;
    /**
     * Set by the timer task and never cleared, so after one timeout it stays true for every later
     * fetch on this singleton.
     */
    private boolean isFetchTimeOut = false;

    private static class Holder {
        private static final OaidSDK INSTANCE = new OaidSDK();
    }

    public static OaidSDK getInstance() {
        return Holder.INSTANCE;
    }

    private OaidSDK() {
    }

    /**
     * 读取oaid 通知回调
     *
     * @param application 上下文
     * @param oaidCallback     回调接收者
     */
    public void fetchOaid(Application application, IOAIDCallback oaidCallback) {
        AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{20682, 121716, 68045, 149, 165, 171, 163, 174}), decrypt_string.decrypt(new int[]{48942, 125, 106, 101, 118118, 120834, 113, 31, 0, 30, 0, 28, 27}), decrypt_string.decrypt(new int[]{1111}));
        mApplication = application;
        // Kept in a field because the lookup callbacks and the timer run later and read the
        // callback from here.
        mOaidCallback = oaidCallback;
        // The emulator path returns before init, so no timer starts and onOAIDResult uses whatever
        // state an earlier init left behind.
        if (OaidManager.getInstance().isSimulator()) {
            OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{1111}), decrypt_string.decrypt(new int[]{55977, 110728, 112758, 101569, 103588, 114566, 113064, 230, 232, 224, 237}), oaidCallback);
            return;
        }
        // init resets the delivery flag and reloads the cache file, so the cache check below sees
        // the stored value.
        OaidManager.getInstance().init(application, decrypt_string.decrypt(new int[]{24369, 0, 31, 1, 31, 3, 4}), decrypt_string.decrypt(new int[]{1111}));

        String oaidCache = OaidManager.getInstance().getOaidCache();
        // A cached ID is delivered at once, and no timer or lookup is started.
        if (!TextUtils.isEmpty(oaidCache)) {
            OaidManager.getInstance().onOAIDResult(oaidCache, decrypt_string.decrypt(new int[]{15041, 113014, 92439, 142, 128, 136, 133, 88273, 92254}), oaidCallback);
            return;
        }

        // The timer is armed before the lookup starts, so a lookup that never calls back still
        // ends in a result after one second.
        checkTimeOut();

        if (DeviceUtils.isOPPORom()) {
            queryCNOaid();
        } else {
            queryMSAOaid();
        }
    }

    /**
     * 通过 cnoaid 库获取oaid (OPPO机型或MSA获取失败时使用)
     */
    private void queryCNOaid() {
        // Registers the application with DeviceIdentifier before asking DeviceID for the ID.
        DeviceIdentifier.register(mApplication);
        DeviceID.getOAID(mApplication, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.e(decrypt_string.decrypt(new int[]{22676, 219, 245, 253, 240, 199, 208, 223}), decrypt_string.decrypt(new int[]{33951, 240, 241, 208, 222, 214, 219, 216, 250, 235, 220, 240, 242, 239, 243, 250, 235, 250, 191, 178, 178, 161, 191, 237, 250, 236, 234, 243, 235, 165}) + oaid);
                // A non-empty ID is written to a file and then delivered; an empty one is replaced
                // by a fixed value.
                if (!TextUtils.isEmpty(oaid)) {
                    //保存 oaid 为 本地缓存
                    DeviceUtils.saveFiles(oaid, decrypt_string.decrypt(new int[]{7255, 46, 51, 35, 47, 8, 56, 54, 62, 51}), decrypt_string.decrypt(new int[]{4279, 153, 196, 206, 196, 232, 216, 214, 222, 211}), mApplication);
                    OaidManager.getInstance().onOAIDResult(oaid, decrypt_string.decrypt(new int[]{45035, 76892, 130109, 164, 170, 162, 175, 118267, 130420}), mOaidCallback);
                } else {
                    OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{35170}), decrypt_string.decrypt(new int[]{11710, 110089, 97896, 241, 255, 247, 250, 95375, 106651}), mOaidCallback);
                }

            }

            @Override
            public void onOAIDGetError(Exception error) {
                Log.e(decrypt_string.decrypt(new int[]{51880, 231, 201, 193, 204, 251, 236, 227}), decrypt_string.decrypt(new int[]{34968, 247, 246, 215, 217, 209, 220, 223, 253, 236, 221, 234, 234, 247, 234, 184, 181, 181, 166, 184, 253, 234, 234, 247, 234, 162}) + error.getMessage());
                // The error message is appended to the reason so the callback can see what failed.
                OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{55576}), decrypt_string.decrypt(new int[]{57212, 89291, 101546, 51, 61, 53, 56, 99917, 86617, 80, 25, 14, 14, 19, 14, 49, 15, 27, 70}) + error.getMessage(), mOaidCallback);
            }
        });
    }

    /**
     * 通过MSA sdk获取
     */
    private void queryMSAOaid() {
        Log.d(decrypt_string.decrypt(new int[]{5268, 219, 245, 253, 240, 199, 208, 223}), decrypt_string.decrypt(new int[]{2961, 248, 255, 248, 229, 220, 194, 208, 194, 213, 218}));
        try {
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String OAID) {
                    Log.d(decrypt_string.decrypt(new int[]{54960, 255, 209, 217, 212, 227, 244, 251}), decrypt_string.decrypt(new int[]{48493, 0, 30, 10, 87}) + OAID);
                    // A non-empty value is parsed as a JSON reply by OaidManager; an empty one
                    // falls back to the DeviceID lookup.
                    if (!TextUtils.isEmpty(OAID)) {
                        OaidManager.getInstance().parseOaidResult(OAID, mOaidCallback);
                    } else { //获取不到 尝试CNOaid
                        Log.e(decrypt_string.decrypt(new int[]{54960, 255, 209, 217, 212, 227, 244, 251}), decrypt_string.decrypt(new int[]{1372, 100075, 87690, 19, 29, 21, 24, 89197, 100473, 129616, 53, 56, 47, 101000, 86914, 87392, 84838, 98086}));
                        queryCNOaid();
                    }
                }
            }).getDeviceIds(mApplication);

        } catch (Exception e) {
            // If building or starting MiitHelper throws, the DeviceID lookup is tried instead,
            // still under the same timeout.
            Log.e(decrypt_string.decrypt(new int[]{5268, 219, 245, 253, 240, 199, 208, 223}), decrypt_string.decrypt(new int[]{608, 9, 14, 9, 20, 45, 51, 33, 51, 36, 43, 76, 5, 18, 18, 15, 18, 45, 19, 7, 90}) + e.getMessage());
            queryCNOaid();
        }
    }

    /**
     * 超时未获取到oaid时，强行回调结果
     */
    private void checkTimeOut() {
        String tag = decrypt_string.decrypt(new int[]{20996, 75, 101, 109, 96, 87, 64, 79});
        Log.d(tag, decrypt_string.decrypt(new int[]{34476, 207, 196, 201, 207, 199, 248, 197, 193, 201, 227, 217, 216}));
        try {
            // Fires once after 1000 ms on a new Timer thread; a scheduling failure is only logged,
            // which leaves this fetch with no timeout.
            new Timer().schedule(new MyTimerTask(), 1000 * 1);//1秒超时
        } catch (Exception e) {
            Log.e(tag,e.getMessage());
        }

    }


    public boolean isFetchTimeOut() {
        return isFetchTimeOut;
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.d(decrypt_string.decrypt(new int[]{50829, 194, 236, 228, 233, 222, 201, 198}), decrypt_string.decrypt(new int[]{31189, 179, 176, 161, 182, 189, 245, 186, 180, 188, 177, 245, 161, 188, 184, 176, 245, 186, 160, 161}));
            // Delivers a fixed ID with a timeout reason; if a lookup has already delivered,
            // onOAIDResult drops this call.
            OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{49673}), decrypt_string.decrypt(new int[]{58712, 44, 49, 53, 61, 120, 55, 45, 44}), mOaidCallback);
            // Set even when the delivery above was dropped, so it records that the second elapsed,
            // not that the timeout result was used.
            isFetchTimeOut = true;
        }
    }
}

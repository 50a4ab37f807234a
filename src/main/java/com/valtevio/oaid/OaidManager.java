/*
 * Turns an OAID lookup into a single callback. init stores the application, SDK version and
 * library name, clears the delivered flag and loads a cached value from a file. parseOaidResult
 * reads a JSON reply and writes a usable ID to a file, and onOAIDResult wraps the ID in an
 * OaidParam and hands it to the callback. The singleton's isCallBack flag lets only the first
 * onOAIDResult after init reach a callback; later calls return silently. isSimulator and getCPUABI
 * give the device check that runs before any lookup, and isZeroOaid tests an ID against a fixed
 * pattern.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {

    public static final String KEY_DEVICE_OAID = "ydtx_oaid";
    public static final String OAID_FILE_NAME = ".sys_oaid";
    private static final String TAG = "Oaid_OaidManager";
    private Application mApplication; //上下文

    /**
     * Holds the value loaded from a file by the last init; before any init it is the fixed string
     * returned here.
     */
    private String OaidCache = decrypt_string.decrypt(new int[]{30995}); //本地oaid缓存
    private String mOaidSDKVersion; //oaid sdk 版本
    private String mOaidLibraryName;//oaid sdk lib 名称
    private String mCertName;//证书名称
    /**
     * Set by the first onOAIDResult that gets past the null check and cleared only by init, so the
     * cache, the lookup and the timeout cannot each reach the caller.
     */
    private AtomicBoolean isCallBack= new AtomicBoolean(false);

    /**
     * Holder-class idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final OaidManager INSTANCE = new OaidManager();
    }

    public static OaidManager getInstance() {
        return Holder.INSTANCE;
    }

    private OaidManager() {
    }

    /**
     * 初始化oaidManager
     *
     * @param application      上下文
     * @param oaidSDKVersion   oaid sdk 版本号
     * @param oaidLibraryName oaid sdk lib 名称
     */
    public void init(Application application, String oaidSDKVersion, String oaidLibraryName) {
        mApplication = application;
        mOaidSDKVersion = oaidSDKVersion;
        mOaidLibraryName = oaidLibraryName;
        // Resetting here lets each new init cycle deliver one fresh result, even if an earlier
        // cycle already called back.
        isCallBack.set(false);
        // A null version throws NullPointerException here. When the version matches the fixed
        // string, mCertName is not assigned and keeps its earlier value, which is null on the
        // first call.
        if (!mOaidSDKVersion.equalsIgnoreCase(decrypt_string.decrypt(new int[]{51572, 69, 90, 68, 90, 70, 65}))) {
            // The certificate name is the app package name followed by a fixed suffix; it later
            // becomes OaidParam.assetsFileName.
            mCertName = DeviceUtils.getPackageName(mApplication) +
                    decrypt_string.decrypt(new int[]{38588, 146, 223, 217, 206, 200, 146, 204, 217, 209});
        }
        // Overwrites the cache on every init with whatever DeviceUtils reads from the named file.
        OaidCache = DeviceUtils.getDataFromFiles(mApplication, decrypt_string.decrypt(new int[]{55184, 233, 244, 228, 232, 207, 255, 241, 249, 244}), decrypt_string.decrypt(new int[]{54709, 155, 198, 204, 198, 234, 218, 212, 220, 209}));
    }

    /**
     * 获取解析结果
     *
     * @param result   oaid json信息
     * @param callback oaid 回调接收者
     */
    public void parseOaidResult(String result, IOAIDCallback callback) {
        String method = null;
        String oaid = null;
        try {
            // Text that is not valid JSON throws JSONException, handled at the bottom by
            // delivering a fixed ID with the parser message.
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-boolean first flag counts as false and takes the outer else branch,
            // which delivers a fixed ID.
            if (jsonObject.optBoolean(decrypt_string.decrypt(new int[]{3213, 254, 248, 253, 253, 226, 255, 249}))) {
                // When the second key is present it decides the outcome on its own; the
                // zero-pattern check below runs only when the key is absent.
                if (jsonObject.has(decrypt_string.decrypt(new int[]{20005, 73, 76, 72, 76, 81}))) {
                    // The ID is read and written to a file only when this key is false; a true
                    // value yields a fixed ID instead.
                    if (!jsonObject.optBoolean(decrypt_string.decrypt(new int[]{20005, 73, 76, 72, 76, 81}), false)) {
                        // optString gives an empty string when the key is missing, and that empty
                        // value is still saved and passed on.
                        oaid = jsonObject.optString(decrypt_string.decrypt(new int[]{11246, 161, 175, 167, 170}));
                        DeviceUtils.saveFiles(oaid, decrypt_string.decrypt(new int[]{57172, 45, 48, 32, 44, 11, 59, 53, 61, 48}), decrypt_string.decrypt(new int[]{11607, 121, 36, 46, 36, 8, 56, 54, 62, 51}), mApplication);
                        method = decrypt_string.decrypt(new int[]{40258, 73461, 118420, 13, 3, 11, 6, 130898, 118749});
                        onOAIDResult(oaid, method, callback);
                    } else {
                        oaid = decrypt_string.decrypt(new int[]{19509});
                        method = decrypt_string.decrypt(new int[]{2421, 101058, 88739, 58, 52, 60, 49, 86084, 99408, 128633, 98960, 99019, 86130, 98782, 106277, 88899});
                        onOAIDResult(oaid, method, callback);
                    }
                } else {
                    oaid = jsonObject.optString(decrypt_string.decrypt(new int[]{11246, 161, 175, 167, 170}));
                    // An ID that matches the isZeroOaid pattern is not stored; a fixed ID is
                    // delivered with a different reason text.
                    if (!isZeroOaid(oaid)) {
                        DeviceUtils.saveFiles(oaid, decrypt_string.decrypt(new int[]{57172, 45, 48, 32, 44, 11, 59, 53, 61, 48}), decrypt_string.decrypt(new int[]{11607, 121, 36, 46, 36, 8, 56, 54, 62, 51}), mApplication);
                        method = decrypt_string.decrypt(new int[]{40258, 73461, 118420, 13, 3, 11, 6, 130898, 118749});
                        onOAIDResult(oaid, method, callback);
                    } else {
                        oaid = decrypt_string.decrypt(new int[]{19509});
                        method = decrypt_string.decrypt(new int[]{34452, 66851, 120130, 219, 213, 221, 208, 122789, 68529, 96664, 68977, 68906, 122771, 69183, 69828, 119970, 96664, 66851, 120130, 119972, 120828, 123067, 69730});
                        onOAIDResult(oaid, method, callback);
                    }
                }
            } else {
                oaid = decrypt_string.decrypt(new int[]{19509});
                method = decrypt_string.decrypt(new int[]{28652, 126043, 80954, 163, 173, 165, 168, 79581, 123593, 102624, 123913, 123986, 79595, 74209, 68291, 68845});
                onOAIDResult(oaid, method, callback);
            }
        } catch (JSONException e) {
            oaid = decrypt_string.decrypt(new int[]{19509});
            // The reason carries the parser message so the callback can see why parsing failed.
            String resultMessage = decrypt_string.decrypt(new int[]{32111, 130776, 77497, 32, 46, 38, 43, 74846, 127050, 98915, 10, 85}) + e.getMessage();
            onOAIDResult(oaid, resultMessage, callback);
            e.printStackTrace();
        }
    }

    /**
     * 获取到结果信息 回调
     *
     * @param oaid     oaid
     * @param method   描述信息
     * @param callback oaid 回调接收者
     */
    public void onOAIDResult(String oaid, String method, IOAIDCallback callback) {
        // A null callback returns before the flag is touched, so a later call with a real callback
        // can still deliver.
        try {
            if (callback == null) {
                return;
            }
            // compareAndSet lets exactly one caller through even when the timer thread and a
            // lookup callback race; every other caller returns without reporting or delivering.
            if (!isCallBack.compareAndSet(false,true)){
                return;
            }
            String fallbackOaid = decrypt_string.decrypt(new int[]{35475});
            // A non-empty ID that DeviceUtils flags as garbled is replaced by a fixed fallback
            // before the report and the delivery.
            if(!TextUtils.isEmpty(oaid) && DeviceUtils.isMessyCode(oaid)){
                oaid = fallbackOaid;
            }
            // The analytics report differs by case: an empty ID sends the method text, while any
            // other ID sends the fallbackOaid value rather than the ID itself.
            if(TextUtils.isEmpty(oaid)){
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{1725, 101635, 90042, 226, 210, 220, 212, 217}), decrypt_string.decrypt(new int[]{33627, 65772, 118925, 121450, 69246, 4, 65772, 118925, 123966, 126411, 4, 22, 8, 26}), method);
            }else{
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{1725, 101635, 90042, 226, 210, 220, 212, 217}), decrypt_string.decrypt(new int[]{38606, 71033, 115992, 128222, 115793, 145, 71033, 115992, 127403, 129118, 145, 131, 157, 143}), fallbackOaid);
            }
            // The param combines the delivered ID with the fields stored by the last init; if init
            // has not run, those three fields are null.
            OaidParam param = new OaidParam();
            param.setOaid(oaid);
            param.setAssetsFileName(mCertName);
            param.setOaidLibraryName(mOaidLibraryName);
            param.setOaidVersion(mOaidSDKVersion);
            callback.onOaidResult(param, method);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOaidCache() {
        Log.d(decrypt_string.decrypt(new int[]{21488, 191, 145, 153, 148, 163, 180, 187}), decrypt_string.decrypt(new int[]{5576, 88838, 92891, 85648, 89061, 104063, 83486, 83960, 90956, 135, 137, 129, 140, 125650}) + OaidCache);
        return OaidCache;
    }

    /**
     * 判断是否是模拟器
     */
    public boolean isSimulator() {
        // Goes through the singleton rather than this, which is the same object.
        String CPUABI = OaidManager.getInstance().getCPUABI();
        Log.d(decrypt_string.decrypt(new int[]{65203, 252, 210, 218, 215, 224, 247, 248}), decrypt_string.decrypt(new int[]{11159, 254, 249, 254, 227, 254, 246, 251, 254, 237, 242, 216, 222, 214, 211, 183, 186, 186, 169, 183, 244, 231, 226, 214, 245, 254, 173}) + CPUABI);
        // Counts as an emulator when the command gave no output, when its output contains a fixed
        // substring, or when the API level is 21 or lower; for example, an API 21 device counts
        // whatever its ABI.
        return TextUtils.isEmpty(CPUABI) || CPUABI.contains(decrypt_string.decrypt(new int[]{45966, 246, 182, 184})) || Build.VERSION.SDK_INT <= 21;
    }

    public String getCPUABI() {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs a shell command and keeps only the first line of its output; readLine returns
            // null when there is no output, which isSimulator treats as empty.
            Process process = runtime.exec(decrypt_string.decrypt(new int[]{23677, 26, 24, 9, 13, 15, 18, 13, 93, 15, 18, 83, 13, 15, 18, 25, 8, 30, 9, 83, 30, 13, 8, 83, 28, 31, 20}));
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            return bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to start the process or read its output falls through to this fixed value.
        return decrypt_string.decrypt(new int[]{4910});
    }

    public static boolean isZeroOaid(String oaid) {
        // Null is never a zero ID, and String.matches requires the whole string to fit the
        // pattern.
        return oaid != null && oaid.matches(decrypt_string.decrypt(new int[]{62700, 178, 183, 220, 177, 151, 212, 145, 193, 183, 220, 177, 151, 216, 145, 193, 183, 220, 177, 151, 216, 145, 193, 183, 220, 177, 151, 216, 145, 193, 183, 220, 177, 151, 221, 222, 145, 200}));
    }
}

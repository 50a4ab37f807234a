/*
 * Serves as the single hub of an Android SDK. It holds configuration read from packaged assets,
 * creates helper listener classes named in manifest metadata, forwards Application and Activity
 * lifecycle calls to registered callbacks, and passes login, auth, real-name and generic result
 * events to every registered IYDActivitySDKListener. The attach-base-context hooks have to run
 * first, because they fill developInfo, developEncryptInfo and applicationListeners;
 * init(Activity) then stores the activity and starts the plugin singletons. Login work runs off
 * the main thread through AuthTask, OverseasAuthTask or a net-thread Runnable. Results come back
 * through setAuthResult, onAuthResult and onRealNameResult, which update the shared token, the
 * third-party user fields and UConfigs.state.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.bean.Validator;
import com.valtevio.rhsdk.permission.YDAutoPermission;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDAnalytics;
import com.valtevio.rhsdk.plugin.YDDownload;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDPush;
import com.valtevio.rhsdk.plugin.YDShare;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.ui.RealNameDialog;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.ScreenShotListenManager;
import com.valtevio.rhsdk.utils.YDHttpUtils;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;
import com.valtevio.rhsdk.verify.YDVerify;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * One shared object, reached through getInstance. Its fields are per-instance state, except
 * MSA_OAID, mExtensionParams and isLogin, which are static and so shared by every caller in the
 * process.
 */
public class YDSDK {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static YDSDK instance;

    private static final String DEFAULT_PKG_NAME = "com.valtevio.rhsdk";
    private static final String APP_CHANNEL_PROXY_NAME = "YD_APPLICATION_CHANNEL_PROXY_NAME";
    private static final String APP_PROXY_NAME = "YD_APPLICATION_PROXY_NAME";
    private static final String APP_GAME_NAME = "YDRHSDK_Game_Application";
    private static final String LOGIC_CHANNEL_PREFIX = "ydtxchannel_";
    private static final String YDRH_AUTH_URL = "YDRH_AUTH_URL";
    private static final String YDRH_OVERSEAS_AUTH_URL = "YDRH_OVERSEAS_AUTH_URL";

    /**
     * Cached logical channel. A value of zero or less counts as unresolved, so getLogicChannel
     * reads the metadata again on every call until it caches a positive number.
     */
    private int channel;
    /**
     * Plain SDK parameters. The attach hooks load them only when the matching asset file exists,
     * so the field can stay null. Every getter below checks for null and falls back to a fixed
     * default.
     */
    private SDKParams developInfo;
    /**
     * Encrypted-parameter set, loaded under the same asset check as developInfo. Only
     * getAESSecretKey reads it here, and it also falls back to a default when this is null.
     */
    private SDKParams developEncryptInfo;
    /**
     * Current Activity, set by init or setContext. Dialogs, toasts and getContextParent use it, so
     * calling those before either setter runs gives them a null activity.
     */
    private Activity context;
    private boolean isSend = false;
    /**
     * Policy consent flag. init sets it to true unconditionally before it starts the plugins.
     */
    private boolean isGranted = false;
    private String thirdChannelId = decrypt_string.decrypt(new int[]{42838, 101});

    /**
     * Switches getHostURL between its two fixed hosts. onLoginResult(String) also requires it
     * before it takes the local test-login path.
     */
    private boolean isTest = false;

    private String YD_API_ID = decrypt_string.decrypt(new int[]{1582});

    public static boolean isLogin = false;

    private int permissionCheck;
    private int REQUEST_READ_PHONE_STATE = 123;
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 234;

    /**
     * Third-party user id. setAuthResult replaces it only when it receives a successful token, so
     * a failed login keeps the previous value.
     */
    private String sdkUserId = decrypt_string.decrypt(new int[]{1582});

    private String sdkUserName = decrypt_string.decrypt(new int[]{1582});

    /**
     * Lifecycle flag: onResume sets it to true and onPause sets it to false, before the callbacks
     * run in each case.
     */
    private boolean isContinueGame = false;

    /**
     * Bound to the main looper at construction, so anything posted through it runs on the UI
     * thread no matter which thread posts it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Plain ArrayList that every listener fan-out iterates directly. Registering a listener from
     * inside a callback during a fan-out makes the iterator throw ConcurrentModificationException.
     */
    private List<IYDActivitySDKListener> listeners;
    /**
     * CopyOnWriteArrayList: each lifecycle dispatch iterates over a snapshot. A callback added
     * during a dispatch does not disturb the loop and only misses the event already in progress.
     */
    private List<IActivityCallback> activityCallbacks;
    /**
     * Rebuilt on every attach-base-context call. It can hold up to three listeners, one per
     * metadata key, and their order sets the order of the proxy callbacks.
     */
    private List<IApplicationListener> applicationListeners;
    /**
     * Stays null until a successful token arrives through setAuthResult. getUToken puts a
     * placeholder here if it is asked first.
     */
    private UToken tokenData = null;
    private Application application;

    /**
     * Static, so the value set through setMsaOaid is visible from every caller, not tied to one
     * instance.
     */
    private static String MSA_OAID = "";

    /**
     * Private, so getInstance is the only way to obtain an object. All three callback lists exist
     * from construction onward.
     */
    private YDSDK() {
        listeners = new ArrayList();
        activityCallbacks = new CopyOnWriteArrayList();
        applicationListeners = new ArrayList(2);
    }

    /**
     * Creates the object on the first call under the class lock and re-checks inside the lock, so
     * two first callers still end up with one instance. Later calls return it directly.
     */
    public static YDSDK getInstance() {
        if (instance == null) {
            synchronized (YDSDK.class) {
                if (instance == null) {
                    instance = new YDSDK();
                }
            }
        }
        return instance;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public SDKParams getEncryptSDKParams() {
        return developEncryptInfo;
    }

    /**
     * init overwrites this with true. A false value set earlier only lasts until init runs.
     */
    public void setPolicyGrantResult(boolean result) {
        isGranted = result;
    }


    public boolean isIsTest() {
        return isTest;
    }

    public void setIsTest(boolean test) {
        isTest = test;
    }

    /**
     * Static string that setExtensionParams logs and then stores. getExtensionParams returns it
     * unchanged, and it starts out empty.
     */
    private static String mExtensionParams = "";

    public void setExtensionParams(String params) {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{56112, 67, 85, 68, 117, 72, 68, 85, 94, 67, 89, 95, 94, 96, 81, 66, 81, 93, 67, 16, 29, 29, 14, 16, 85, 72, 68, 85, 94, 67, 89, 95, 94, 10}) + params);
        mExtensionParams = params;
    }

    public String getExtensionParams() {
        return mExtensionParams;
    }

    public boolean getPolicyGrantResult() {
        return isGranted;
    }

    /**
     * Returns the cached channel when it is positive. Otherwise it reads a metadata value through
     * SDKTools using the stored Application. For example, metadata "12" caches and returns 12,
     * while missing or empty metadata returns 0 without caching, so the next call reads again.
     * Non-numeric text makes Integer.valueOf throw NumberFormatException, which reaches the
     * caller.
     */
    public int getLogicChannel() {
        if (channel > 0) {
            return channel;
        }
        String channelId = SDKTools.getLogicChannel(application, decrypt_string.decrypt(new int[]{35456, 249, 228, 244, 248, 227, 232, 225, 238, 238, 229, 236, 223}));

        if (!TextUtils.isEmpty(channelId)) {
            // Auto-unboxing stores the parsed Integer in the int field. Only a positive result
            // stops later calls from reading the metadata again.
            channel = Integer.valueOf(channelId);
        } else {
            channel = 0;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{15046, 230, 235, 178, 174, 175, 181, 232, 165, 174, 167, 168, 168, 163, 170, 230}) + channel);
        return channel;
    }

    /**
     * Returns the stored channel string when developInfo has that key; otherwise it returns a
     * fixed default string.
     */
    public String getChannel() {
        if (developInfo != null && developInfo.contains(decrypt_string.decrypt(new int[]{19519, 102, 123, 109, 119, 96, 124, 87, 94, 81, 81, 90, 83})))
            return developInfo.getString(decrypt_string.decrypt(new int[]{19519, 102, 123, 109, 119, 96, 124, 87, 94, 81, 81, 90, 83}));
        else
            return decrypt_string.decrypt(new int[]{33862});
    }

    /**
     * Same lookup pattern as getChannel: the key's value if it is present, else a fixed default.
     */
    public String getPid() {
        if (developInfo != null && developInfo.contains(decrypt_string.decrypt(new int[]{24575, 166, 187, 173, 183, 160, 175, 182, 187}))) {
            return developInfo.getString(decrypt_string.decrypt(new int[]{24575, 166, 187, 173, 183, 160, 175, 182, 187}));
        }
        return decrypt_string.decrypt(new int[]{63802});
    }

    /**
     * Reads from the encrypted parameter set, not from developInfo. It returns a fixed default
     * when that set is absent or lacks the key.
     */
    public String getAESSecretKey() {
        if (developEncryptInfo != null && developEncryptInfo.contains(decrypt_string.decrypt(new int[]{11422, 199, 218, 204, 214, 193, 223, 219, 205, 193, 205, 251, 253, 236, 251, 234, 213, 251, 231}))) {
            return developEncryptInfo.getString(decrypt_string.decrypt(new int[]{11422, 199, 218, 204, 214, 193, 223, 219, 205, 193, 205, 251, 253, 236, 251, 234, 213, 251, 231}));
        }
        return decrypt_string.decrypt(new int[]{32515});
    }

    /**
     * Maps a stamp identifier to an int stored in developInfo. Seven identifiers share one key,
     * and six more each have their own key; any other identifier returns 0. A null developInfo
     * logs an error and returns 0. A null stampId throws NullPointerException, because equals is
     * called on it.
     */
    public int getCurrChannel(String stampId) {
        if (developInfo == null || developInfo.equals(decrypt_string.decrypt(new int[]{6716}))) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{62682, 96109, 108300, 95536, 103379, 105210, 91273, 147, 158, 104063, 90563}));
            return 0;
        }
        // Chain of seven equality tests. Matching any one of them reads the same developInfo key,
        // so they all yield the same channel number.
        if (stampId.equals(decrypt_string.decrypt(new int[]{5492, 59, 35, 58, 43, 53, 55, 55, 59, 33, 58, 32}))
                || stampId.equals(decrypt_string.decrypt(new int[]{32898, 205, 213, 204, 221, 199, 207, 195, 203, 206}))
                || stampId.equals(decrypt_string.decrypt(new int[]{52433, 158, 134, 159, 142, 129, 153, 158, 159, 148}))
                || stampId.equals(decrypt_string.decrypt(new int[]{9535, 112, 104, 113, 96, 112, 115, 123, 96, 126, 124, 124, 112, 106, 113, 107, 96, 110, 106, 122, 108, 107, 118, 112, 113}))
                || stampId.equals(decrypt_string.decrypt(new int[]{18702, 65, 89, 64, 81, 65, 66, 74, 81, 79, 77, 77, 65, 91, 64, 90, 81, 94, 89}))
                || stampId.equals(decrypt_string.decrypt(new int[]{2299, 180, 172, 181}))
                || stampId.equals(decrypt_string.decrypt(new int[]{50150, 169, 177, 168, 185, 183, 179, 175, 165, 173, 185, 180, 163, 161, 185, 167, 165, 165, 169, 179, 168, 178}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{37723, 2, 31, 9, 19, 4, 20, 12, 21, 4, 24, 51, 58, 53, 53, 62, 55}));
        }
        if (stampId.equals(decrypt_string.decrypt(new int[]{46859, 74, 71, 66, 84, 91, 74, 82}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{2106, 99, 126, 104, 114, 101, 123, 118, 115, 101, 106, 123, 99, 101, 121, 82, 91, 84, 84, 95, 86}));
        }
        if (stampId.equals(decrypt_string.decrypt(new int[]{65024, 65, 80, 80, 76, 69}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{23878, 31, 2, 20, 14, 25, 7, 22, 22, 10, 3, 25, 5, 46, 39, 40, 40, 35, 42}));
        }
        if (stampId.equals(decrypt_string.decrypt(new int[]{22733, 154, 136, 132, 149, 132, 131, 146, 157, 140, 148}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{13783, 142, 147, 133, 159, 136, 128, 146, 158, 143, 158, 153, 136, 135, 150, 142, 136, 148, 191, 182, 185, 185, 178, 187}));
        }
        if (stampId.equals(decrypt_string.decrypt(new int[]{10272, 102, 97, 99, 101, 98, 111, 111, 107}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{59291, 194, 223, 201, 211, 196, 221, 218, 216, 222, 217, 212, 212, 208, 196, 216, 243, 250, 245, 245, 254, 247}));
        }
        if (stampId.equals(decrypt_string.decrypt(new int[]{57446, 33, 41, 41, 33, 42, 35}))) {
            return developInfo.getInt(decrypt_string.decrypt(new int[]{30255, 118, 107, 125, 103, 112, 104, 96, 96, 104, 99, 106, 112, 108, 71, 78, 65, 65, 74, 67}));
        }
        return 0;
    }

    /**
     * Returns 0 when there are no parameters or the key is missing, so callers cannot tell an
     * absent id from a stored 0.
     */
    public int getAppID() {
        if (developInfo != null && developInfo.contains(decrypt_string.decrypt(new int[]{51291, 2, 31, 9, 19, 4, 26, 11, 11, 18, 31})))
            return developInfo.getInt(decrypt_string.decrypt(new int[]{51291, 2, 31, 9, 19, 4, 26, 11, 11, 18, 31}));
        else
            return 0;
    }

    /**
     * Key lookup with a fixed string fallback, the same pattern used by getReportKey, getPayKey
     * and getChannelPayMethod below.
     */
    public String getAppKey() {
        if (developInfo != null && developInfo.contains(decrypt_string.decrypt(new int[]{51748, 125, 96, 118, 108, 123, 101, 116, 116, 111, 97, 125})))
            return developInfo.getString(decrypt_string.decrypt(new int[]{51748, 125, 96, 118, 108, 123, 101, 116, 116, 111, 97, 125}));
        else return decrypt_string.decrypt(new int[]{46309});
    }

    public String getReportKey() {
        if (developInfo != null && developInfo.contains(decrypt_string.decrypt(new int[]{12883, 10, 23, 1, 27, 12, 1, 22, 3, 28, 1, 7, 24, 22, 10})))
            return developInfo.getString(decrypt_string.decrypt(new int[]{12883, 10, 23, 1, 27, 12, 1, 22, 3, 28, 1, 7, 24, 22, 10}));
        return decrypt_string.decrypt(new int[]{49213});
    }


    public String getPayKey() {
        if (developInfo != null && developInfo.contains(decrypt_string.decrypt(new int[]{42781, 68, 89, 79, 85, 66, 77, 92, 68, 86, 88, 68}))) {
            return developInfo.getString(decrypt_string.decrypt(new int[]{42781, 68, 89, 79, 85, 66, 77, 92, 68, 86, 88, 68}));
        }
        return decrypt_string.decrypt(new int[]{36352});
    }


    public String getChannelPayMethod() {
        if (developInfo != null && developInfo.contains(decrypt_string.decrypt(new int[]{37655, 78, 83, 69, 95, 72, 71, 86, 78, 90, 82, 67, 95, 88, 83}))) {
            return developInfo.getString(decrypt_string.decrypt(new int[]{37655, 78, 83, 69, 95, 72, 71, 86, 78, 90, 82, 67, 95, 88, 83}));
        }
        return decrypt_string.decrypt(new int[]{25532});
    }

    /**
     * getAuthURL builds its result by string concatenation, which never yields null, so this
     * returns true. onLoginResult(String) therefore starts AuthTask whenever its test-login branch
     * is not taken.
     */
    public boolean isAuth() {
        return getAuthURL() != null;
    }

    /**
     * Appends a fixed path to the current host. Changing isTest changes this URL too.
     */
    public String getAuthURL() {
        return getHostURL() + decrypt_string.decrypt(new int[]{57010, 157, 216, 193, 221, 220, 157, 211, 199, 198, 218, 228, 128, 157, 222, 221, 213, 219, 220});
    }

    /**
     * Picks one of two fixed base URLs according to isTest. authenticateID also builds its request
     * URL on top of this value.
     */
    public String getHostURL() {
        return isTest ? decrypt_string.decrypt(new int[]{48513, 233, 245, 245, 241, 187, 174, 174, 249, 249, 249, 175, 249, 249, 175, 249, 249, 175, 249, 249, 187, 185, 177, 183, 183}) :
                decrypt_string.decrypt(new int[]{49362, 186, 166, 166, 162, 232, 253, 253, 170, 170, 170, 252, 170, 170, 170, 170, 170, 252, 177, 188});
    }

    /**
     * Ignores null and duplicate listeners. contains runs first and uses equals, so a listener
     * that compares equal to one already registered is also skipped.
     */
    public void setSDKListener(IYDActivitySDKListener listener) {
        if (!listeners.contains(listener) && null != listener) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{12246, 165, 179, 162, 133, 146, 157, 154, 191, 165, 162, 179, 184, 179, 164, 84591, 82691, 108413, 149, 134, 107477, 88830}));
            listeners.add(listener);
        }
    }

    /**
     * Same duplicate and null filter as setSDKListener, applied to the lifecycle callback list.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && null != callback) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Non-null only after one of the Application hooks has stored the application. Before that it
     * logs an error and returns null.
     */
    public Application getApplication() {
        if (application != null) {
            return application;
        }
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{50202, 125, 127, 110, 91, 106, 106, 118, 115, 121, 123, 110, 115, 117, 116, 58, 84, 79, 86, 86}));
        return null;
    }

    /**
     * Returns the initial fixed value until setAuthResult receives a successful token.
     */
    public String getThirdUserId() {
        return sdkUserId;
    }

    public String getThirdUserName() {
        return sdkUserName;
    }

    public String getYDApiId() {
        return YD_API_ID;
    }

    public void setYDApiId(String api_id) {
        YD_API_ID = api_id;
    }

    /**
     * Never returns null. Before a successful auth it builds a placeholder token with a fixed user
     * id and error message and caches it in tokenData. Repeated calls then return that same
     * placeholder until setAuthResult replaces it.
     */
    public UToken getUToken() {
        if (tokenData == null) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{57157, 32, 55, 55, 42, 55, 101, 127, 101, 55, 32, 52, 48, 32, 54, 49, 101, 34, 32, 49, 16, 17, 42, 46, 32, 43, 101, 44, 54, 101, 11, 16, 9, 9}));

            tokenData = new UToken();
            tokenData.setUserId(decrypt_string.decrypt(new int[]{1424, 165, 164}));
            tokenData.setErrorMsg(decrypt_string.decrypt(new int[]{61868, 222, 201, 221, 217, 201, 223, 216, 140, 203, 201, 216, 249, 248, 195, 199, 201, 194, 140, 197, 223, 140, 226, 249, 224, 224}));
        }
        return tokenData;
    }

    /**
     * Forwards onProxyCreate to the listeners built by the attach hook. If the attach hook has not
     * run, the list is empty and nothing is called.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        Log.d(decrypt_string.decrypt(new int[]{56807, 190, 163, 181, 175, 180, 163, 172}), decrypt_string.decrypt(new int[]{10565, 42, 43, 4, 53, 53, 6, 55, 32, 36, 49, 32}));
        Iterator iterator = applicationListeners.iterator();
        while (iterator.hasNext()) {
            ((IApplicationListener) iterator.next()).onProxyCreate();
        }
    }

    /**
     * Application attach hook. It clears the listener list first, so a repeated call does not
     * register duplicates. It then loads the plain parameters, plugin info and encrypted
     * parameters, builds up to three listeners from manifest metadata, and calls
     * onProxyAttachBaseContext on each one. The parameters are loaded before the listeners attach,
     * so listeners can already read getSDKParams.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        applicationListeners.clear();
        this.application = application;
        Log.d(decrypt_string.decrypt(new int[]{17029, 220, 193, 215, 205, 214, 193, 206}), decrypt_string.decrypt(new int[]{47119, 96, 97, 78, 127, 127, 78, 123, 123, 110, 108, 103, 77, 110, 124, 106, 76, 96, 97, 123, 106, 119, 123, 39, 38, 47, 34, 47}));
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{6401, 120, 101, 94, 101, 100, 119, 100, 109, 110, 113, 100, 115, 94, 98, 110, 111, 103, 104, 102, 114, 47, 113, 115, 110, 113, 100, 115, 117, 104, 100, 114}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(base);
        }
        // Runs whether or not either parameter asset exists. Only the two parameter loads depend
        // on the asset checks.
        PluginFactory.getInstance().loadPluginInfo(base);
        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{38732, 53, 40, 19, 63, 41, 56, 56, 37, 34, 43, 63, 98, 56, 52, 56}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(base);
        }
        // Each metadata key names a listener class. newApplicationInstance returns null when the
        // key is empty or the class cannot be created, and such entries are skipped below.
        IApplicationListener instance1 = newApplicationInstance(application, decrypt_string.decrypt(new int[]{53265, 72, 85, 78, 80, 65, 65, 93, 88, 82, 80, 69, 88, 94, 95, 78, 65, 67, 94, 73, 72, 78, 95, 80, 92, 84}));
        IApplicationListener instance2 = newApplicationInstance(application, decrypt_string.decrypt(new int[]{54339, 26, 7, 17, 11, 16, 7, 8, 28, 4, 34, 46, 38, 28, 2, 51, 51, 47, 42, 32, 34, 55, 42, 44, 45}));
        IApplicationListener instance3 = newApplicationInstance(application, decrypt_string.decrypt(new int[]{27520, 217, 196, 223, 193, 208, 208, 204, 201, 195, 193, 212, 201, 207, 206, 223, 195, 200, 193, 206, 206, 197, 204, 223, 208, 210, 207, 216, 217, 223, 206, 193, 205, 197}));

        if (instance1 != null) {
            applicationListeners.add(instance1);
        }
        if (instance2 != null) {
            applicationListeners.add(instance2);
        }
        if (instance3 != null) {
            applicationListeners.add(instance3);
        }

        // Calls the listeners in the order they were added, which follows the order of the three
        // metadata keys above.
        Iterator iterator = applicationListeners.iterator();
        while (iterator.hasNext()) {
            ((IApplicationListener) iterator.next()).onProxyAttachBaseContext(base);
        }
    }

    /**
     * Passes only newConfig to each proxy listener. The application argument is not forwarded.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Iterator iterator = applicationListeners.iterator();
        while (iterator.hasNext()) {
            ((IApplicationListener) iterator.next()).onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Proxy termination hook, forwarded to every listener in the same list order.
     */
    public void onTerminate() {
        Iterator iterator = applicationListeners.iterator();
        while (iterator.hasNext()) {
            ((IApplicationListener) iterator.next()).onProxyTerminate();
        }
    }

    /**
     * Resolves a listener class name from the manifest metadata under metaKey and creates it with
     * its no-argument constructor. An empty value returns null. ClassNotFoundException,
     * InstantiationException and IllegalAccessException are caught and leave the result null. A
     * class that does not implement IApplicationListener throws an uncaught ClassCastException.
     */
    private IApplicationListener newApplicationInstance(Application app, String metaKey) {
        Object instance = null;
        Log.d(decrypt_string.decrypt(new int[]{28879, 150, 139, 157, 135, 156, 139, 132}), decrypt_string.decrypt(new int[]{31435, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 165, 174, 188, 138, 187, 187, 167, 162, 168, 170, 191, 162, 164, 165, 130, 165, 184, 191, 170, 165, 168, 174, 227, 226, 235, 166, 174, 191, 170, 133, 170, 166, 174, 241}) + metaKey);
        String metaValue = SDKTools.getMetaData(app, metaKey);
        Log.d(decrypt_string.decrypt(new int[]{28879, 150, 139, 157, 135, 156, 139, 132}), decrypt_string.decrypt(new int[]{16294, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 139, 200, 195, 209, 231, 214, 214, 202, 207, 197, 199, 210, 207, 201, 200, 239, 200, 213, 210, 199, 200, 197, 195, 142, 143, 134, 214, 212, 201, 222, 223, 231, 214, 214, 232, 199, 203, 195, 156}) + metaValue);

        if (metaValue == null || SDKTools.isNullOrEmpty(metaValue)) {
            return null;
        }
        // A value that starts with the fixed prefix is treated as a short name, and a fixed
        // package prefix is put in front of it before the class is loaded.
        if (metaValue.startsWith(decrypt_string.decrypt(new int[]{40762, 20}))) {
            metaValue = decrypt_string.decrypt(new int[]{46629, 70, 74, 72, 11, 92, 65, 81, 93, 11, 87, 77, 86, 65, 78}) + metaValue;
        }
        try {
            instance = (IApplicationListener) Class.forName(metaValue).newInstance();
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return (IApplicationListener) instance;
    }


    /**
     * Activity entry point. It stores the activity, registers three network exception types with
     * OkHttpService's white-exception list, marks policy consent as granted, and then starts the
     * plugins. Call it after the Application hooks, so the plugins can read the loaded parameters.
     */
    public void init(Activity activity) {
        context = activity;
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{26157, 68, 67, 68, 89, 66452, 68344, 126598, 110, 125, 125486, 70405, 104737, 78, 66, 67, 89, 72, 85, 89, 104759}) + activity);

        OkHttpService.service().addWhiteException(ProtocolException.class);
        OkHttpService.service().addWhiteException(SocketException.class);
        OkHttpService.service().addWhiteException(EOFException.class);
        setPolicyGrantResult(true);
        doInit();
    }

    public void setContext(Activity activity) {
        context = activity;
    }

    /**
     * Starts the six plugin singletons in a fixed order. If one throws, the plugins after it are
     * not started, and the exception is only printed.
     */
    public void doInit() {
        try {
            YDUser.getInstance().init();
            YDPay.getInstance().init();
            YDPush.getInstance().init();
            YDShare.getInstance().init();
            YDAnalytics.getInstance().init();
            YDDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers a listener with the screenshot manager and starts it. A captured image reaches
     * onResult with code 76 and the image path. A shot event with no path reaches onResult with
     * code 78 and a fixed string, so both pass through the report and listener fan-out.
     */
    public void initScreenShot(final Context context) {
        ScreenShotListenManager manager = ScreenShotListenManager.getInstance(context);
        manager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    public void onShot(String imagePath) {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{63558, 21, 37, 52, 35, 35, 40, 21, 46, 41, 50, 10, 47, 53, 50, 35, 40, 11, 39, 40, 39, 33, 35, 52, 106, 41, 40, 21, 46, 41, 50, 107, 107, 107, 120, 102, 47, 43, 39, 33, 35, 22, 39, 50, 46, 102, 123, 102}) + imagePath);
                        YDSDK.getInstance().onResult(76, imagePath);
                    }

                    public void onShotEvent() {
                        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{4315, 136, 184, 169, 190, 190, 181, 136, 179, 180, 175, 151, 178, 168, 175, 190, 181, 150, 186, 181, 186, 188, 190, 169, 246, 246, 246, 229, 251, 180, 181, 136, 179, 180, 175, 158, 173, 190, 181, 175}));
                        YDSDK.getInstance().onResult(78, decrypt_string.decrypt(new int[]{15511}));
                    }
                });
        manager.startListen(context);
    }

    /**
     * On the main thread the runnable runs at once, and a null one is skipped. Off the main thread
     * it is posted to the main-looper handler. That handler is set when the field is initialised,
     * so posting is the branch taken off the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (null != runnable) {
                runnable.run();
            }
        } else if (null != this.mainThreadHandler) {
            this.mainThreadHandler.post(runnable);
        } else if (null != this.context) {
            this.context.runOnUiThread(runnable);
        }

    }

    /**
     * Always posts, even when called on the main thread. The runnable therefore runs after at
     * least delay milliseconds on a later pass of the main loop, never inline.
     */
    public void runOnMainThread(Runnable runnable, int delay) {
        if (null != this.mainThreadHandler) {
            this.mainThreadHandler.postDelayed(runnable, (long) delay);
        } else if (null != this.context) {
            this.context.runOnUiThread(runnable);
        }

    }

    public Activity getContext() {
        return this.context;
    }

    /**
     * Dereferences context directly, so calling this before init or setContext throws
     * NullPointerException.
     */
    public Activity getContextParent() {
        return this.context.getParent();
    }

    /**
     * Reports the code and result through YDUtils.doTDReport first, then passes them to every
     * listener in registration order.
     */
    public void onResult(int code, String result) {
        YDUtils.doTDReport(code, result);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{18692, 107, 106, 86, 97, 119, 113, 104, 112, 73690, 115975, 71, 84, 112136, 103, 107, 96, 97, 62}) + code + decrypt_string.decrypt(new int[]{11431, 139, 202, 212, 192, 157}) + result);
            listener.onResult(code, result);
        }

    }

    /**
     * Passes the login result to all listeners. If a listener throws, the remaining listeners are
     * skipped, UConfigs.state is set to 4, and the method goes on. Next, when the user plugin
     * lacks the checked method and isTest is on, a test login runs on a net thread. Otherwise
     * AuthTask verifies the result on the net executor.
     */
    public void onLoginResult(String result) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{58462, 113502, 114069, 102949, 94744, 98002, 94111, 112, 112, 112, 112}));
        try {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
                listener.onLoginResult(result);
            }
        } catch (Exception e) {
            UConfigs.state = 4;
            e.printStackTrace();
        }
        if (!(getInstance()).isUserSupport(decrypt_string.decrypt(new int[]{56204, 224, 227, 235, 229, 226})) && isIsTest()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{19675, 75514, 77316, 80544, 70542, 122049, 115484, 120407, 116506}));

            // doTestLogin makes a blocking HTTP call, so it is submitted to the network thread
            // pool rather than run on the caller's thread.
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                public void run() {
                    YDSDK.this.doTestLogin();
                }
            });
        } else if (isAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{29948, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 144, 147, 155, 149, 146, 220, 149, 143, 220, 147, 151, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209, 209}));

            AuthTask task = new AuthTask();
            // The login result is the single parameter. An empty result makes AuthTask take its
            // tourist-auth path.
            task.executeOnExecutor(ThreadServiceUtil.get().netThreads(), new String[]{result});
        }

    }

    /**
     * Overseas variant. There is no try block here, so a listener that throws stops this method
     * entirely. When the user plugin lacks the checked method, the overseas test login runs
     * whatever isTest is. With isOverseasAuth returning false as defined here, the second branch
     * starts no task.
     */
    public void onLoginResult(String result, final String type) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{35667, 119891, 119448, 124452, 119365, 130344, 72981, 70111, 65682, 125, 125, 125, 125}));
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            listener.onLoginResult(result);
        }

        if (!(getInstance()).isUserSupport(decrypt_string.decrypt(new int[]{1414, 234, 233, 225, 239, 232}))) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{25767, 69254, 67192, 70364, 80882, 128189, 125792, 130603, 126822}));
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                public void run() {
                    YDSDK.this.doOverseasTestLogin();
                }
            });
        } else if (isOverseasAuth()) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{58865, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 158, 135, 148, 131, 130, 148, 144, 130, 209, 157, 158, 150, 152, 159, 209, 152, 130, 209, 158, 154, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220, 220}));

            OverseasAuthTask task = new OverseasAuthTask(type);
            task.executeOnExecutor(ThreadServiceUtil.get().netThreads(), new String[]{result});
        }
    }

    /**
     * Runs on a network thread. It builds a signed form map from fixed fields, the current time
     * and a lowercase MD5 signature, posts it to a fixed URL, and parses the reply with
     * parseAuthResult. Success fires onResult(4), setAuthResult, onAuthResult and onRealNameResult
     * with a verified flag, all on this background thread. An error reply shows a tip and fires
     * onResult(5).
     */
    private void doTestLogin() {
        String id = decrypt_string.decrypt(new int[]{17094, 76007, 73753, 79037, 73107, 73942, 69721});
        String appKey = decrypt_string.decrypt(new int[]{1866, 40, 121, 125, 47, 41, 125, 125, 114, 115, 121, 40, 41, 126, 121, 121, 41, 40, 47, 46, 126, 124, 123, 122, 47, 44, 125, 123, 43, 122, 120, 123, 40});
        String url = decrypt_string.decrypt(new int[]{19314, 26, 6, 6, 2, 72, 93, 93, 67, 64, 70, 92, 69, 67, 92, 65, 70, 92, 70, 71, 72, 74, 66, 68, 68, 93, 24, 1, 29, 28, 93, 19, 7, 6, 26, 36, 64, 93, 30, 29, 21, 27, 28});
        Map<String, String> map = new HashMap();

        try {
            map.put(decrypt_string.decrypt(new int[]{43828, 64, 93, 87, 95, 81, 64}), decrypt_string.decrypt(new int[]{47111, 124, 122}));
            // The same timeMillis goes into both the signed string and the form map. Reading the
            // clock twice could let the two values differ.
            long timeMillis = System.currentTimeMillis();
            StringBuilder sbMd5 = new StringBuilder();
            // The signed string joins fixed fragments, the timestamp and the appKey in this exact
            // order. Reordering them changes the MD5 digest.
            sbMd5.append(decrypt_string.decrypt(new int[]{39586, 214, 203, 193, 201, 199, 214, 159, 217, 223})).append(decrypt_string.decrypt(new int[]{1457, 151, 197, 216, 220, 212, 194, 197, 208, 220, 193, 140})).append(timeMillis).append(decrypt_string.decrypt(new int[]{61859, 133})).append(appKey);

            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{16989, 46, 63, 125, 103, 125}) + sbMd5.toString());
            String signStr = EncryptUtils.md5(sbMd5.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{24597, 102, 124, 114, 123, 53, 47, 53}) + signStr);
            map.put(decrypt_string.decrypt(new int[]{32889, 13, 16, 20, 28, 10, 13, 24, 20, 9}), String.valueOf(timeMillis));
            map.put(decrypt_string.decrypt(new int[]{46670, 58, 38, 39, 60, 42, 13, 38, 47, 32, 32, 43, 34, 7, 42}), String.valueOf(3));
            map.put(decrypt_string.decrypt(new int[]{45339, 104, 114, 124, 117}), signStr);
            map.put(decrypt_string.decrypt(new int[]{55462, 210, 195, 200, 195, 203, 195, 200, 210, 239, 194}), String.valueOf(7606723));

            // Stays null when the POST throws. Then the null check below skips all parsing and
            // callbacks, and the only trace left is the log line.
            String result = null;
            try {
                result = YDHttpUtils.loginV2OKHttpPost(url, map);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{48822, 119959, 121961, 116941, 123363, 124807, 78739, 154, 211, 196, 196, 217, 196, 251, 197, 209, 150, 140, 150}) + e.getMessage());
            }
            if (null != result) {
                try {
                    YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55008, 129, 149, 148, 136, 178, 133, 147, 149, 140, 148, 192, 218, 192}) + result);

                    // parseAuthResult throws on malformed JSON or a missing field. The inner catch
                    // logs that, and no listener is told.
                    UToken token = parseAuthResult(result);
                    if (token.isSuc()) {
                        getInstance().onResult(4, id);
                        YDLogger.getInstance().t(id);
                        getInstance().setAuthResult(token);
                        getInstance().onAuthResult(token);
                        // Always reports the real-name result as verified on this path, together
                        // with whatever status and age the token carries.
                        getInstance().onRealNameResult(new URealNameInfo(true, token.getRealNameAuthStatus(), token.getAge()));
                    } else {
                        ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{56363, 112138, 114420, 109136, 99198, 83623, 88042, 99610, 86286, 7, 78, 89, 89, 68, 89, 102, 88, 76, 17}) + token.getErrorMsg());
                        getInstance().onResult(5, decrypt_string.decrypt(new int[]{43981, 115180, 117010, 122294, 128152, 78145, 73740, 127740, 75496}));
                    }
                } catch (Exception e) {
                    YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{16202, 103, 103, 103, 87403, 89493, 84273, 90143, 107974, 111755, 91771, 111215, 103, 103, 103, 120, 30, 34, 47, 106, 39, 47, 57, 57, 43, 45, 47, 106, 47, 50, 41, 47, 58, 62, 35, 37, 36, 112, 106}) + e.getMessage());
                }
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17587, 158, 158, 158, 77458, 75372, 78536, 72678, 122431, 118642, 73090, 117142, 158, 158, 158, 130, 231, 219, 214, 147, 222, 214, 192, 192, 210, 212, 214, 147, 214, 203, 208, 214, 195, 199, 218, 220, 221, 137, 147}) + e.getMessage());
        }
    }

    /**
     * Same flow as doTestLogin, with a different fixed key, URL and numeric field value. On
     * success it fires the same callbacks in the same order, also on the network thread.
     */
    private void doOverseasTestLogin() {
        String id = decrypt_string.decrypt(new int[]{37243, 129882, 127908, 124672, 118318, 127851, 115684});
        String appKey = decrypt_string.decrypt(new int[]{46321, 196, 135, 158, 152, 144, 199, 157, 195, 144, 156, 148, 148, 201, 192, 199, 152, 199, 139, 137, 158, 159, 157, 150, 154, 153, 156, 148, 131, 151, 149, 197, 158});
        String url = decrypt_string.decrypt(new int[]{62644, 220, 192, 192, 196, 142, 155, 155, 140, 154, 134, 133, 131, 154, 133, 132, 154, 141, 140, 142, 140, 132, 130, 130, 155, 222, 199, 219, 218, 155, 213, 193, 192, 220, 226, 134, 155, 216, 219, 211, 221, 218});
        Map<String, String> map = new HashMap();
        try {
            map.put(decrypt_string.decrypt(new int[]{16567, 195, 222, 212, 220, 210, 195}), decrypt_string.decrypt(new int[]{22510, 149, 147}));
            long timeMillis = System.currentTimeMillis();
            StringBuilder sbMd5 = new StringBuilder();
            sbMd5.append(decrypt_string.decrypt(new int[]{7815, 243, 238, 228, 236, 226, 243, 186, 252, 250})).append(decrypt_string.decrypt(new int[]{1793, 39, 117, 104, 108, 100, 114, 117, 96, 108, 113, 60})).append(timeMillis).append(decrypt_string.decrypt(new int[]{64740, 194})).append(appKey);

            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{5197, 62, 47, 109, 119, 109}) + sbMd5.toString());
            String signStr = EncryptUtils.md5(sbMd5.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{9004, 95, 69, 75, 66, 12, 22, 12}) + signStr);
            map.put(decrypt_string.decrypt(new int[]{47875, 119, 106, 110, 102, 112, 119, 98, 110, 115}), String.valueOf(timeMillis));
            map.put(decrypt_string.decrypt(new int[]{31477, 129, 157, 156, 135, 145, 182, 157, 148, 155, 155, 144, 153, 188, 145}), String.valueOf(3));
            map.put(decrypt_string.decrypt(new int[]{53061, 54, 44, 34, 43}), signStr);
            // The only form value besides the signature, key and URL that differs from the
            // domestic test login.
            map.put(decrypt_string.decrypt(new int[]{57391, 91, 74, 65, 74, 66, 74, 65, 91, 102, 75}), String.valueOf(7606711));
            String result = null;

            try {
                result = YDHttpUtils.loginV2OKHttpPost(url, map);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{13070, 88367, 86481, 83317, 93275, 92735, 114219, 34, 107, 124, 124, 97, 124, 67, 125, 105, 46, 52, 46}) + e.getMessage());
            }
            if (null != result) {
                try {
                    YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45387, 42, 62, 63, 35, 25, 46, 56, 62, 39, 63, 107, 113, 107}) + result);
                    UToken token = parseAuthResult(result);
                    if (token.isSuc()) {
                        getInstance().onResult(4, id);
                        YDLogger.getInstance().t(id);
                        getInstance().setAuthResult(token);
                        getInstance().onAuthResult(token);
                        getInstance().onRealNameResult(new URealNameInfo(true, token.getRealNameAuthStatus(), token.getAge()));
                    } else {
                        ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{55217, 114064, 111982, 106954, 100580, 85309, 89200, 102016, 88724, 157, 212, 195, 195, 222, 195, 252, 194, 214, 139}) + token.getErrorMsg());
                        getInstance().onResult(5, decrypt_string.decrypt(new int[]{47874, 119075, 121309, 118137, 123991, 74126, 78019, 123443, 79399}));
                    }
                } catch (Exception e) {
                    YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{8345, 180, 180, 180, 84664, 82502, 87778, 98252, 113173, 109400, 96680, 110012, 180, 180, 180, 171, 205, 241, 252, 185, 244, 252, 234, 234, 248, 254, 252, 185, 252, 225, 250, 252, 233, 237, 240, 246, 247, 163, 185}) + e.getMessage());
                }
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{52441, 244, 244, 244, 108280, 110086, 113314, 103308, 87637, 83736, 103912, 82428, 244, 244, 244, 232, 141, 177, 188, 249, 180, 188, 170, 170, 184, 190, 188, 249, 188, 161, 186, 188, 169, 173, 176, 182, 183, 227, 249}) + e.getMessage());
        }
    }

    /**
     * Turns an HTTP reply into a UToken. Null or empty input gives an error token. A nonzero code
     * field gives an error token whose message ends with that code; for example, code 3 yields a
     * message ending in "3". Code 0 reads the nested object: missing string fields become empty
     * strings and missing int fields become 0, and the raw object text is passed along as well. A
     * missing code field or nested object makes the JSON library throw, and the exception reaches
     * the caller.
     */
    private static UToken parseAuthResult(String result) throws Exception {
        if (null != result && !TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt(decrypt_string.decrypt(new int[]{15320, 172, 185, 170, 171, 135, 170, 189, 172}));
            // Any value other than 0 counts as failure here, including negative codes.
            if (code != 0) {
                String msg = decrypt_string.decrypt(new int[]{29684, 152, 155, 147, 157, 154, 212, 149, 129, 128, 156, 212, 146, 149, 157, 152, 145, 144, 218, 212, 128, 156, 145, 212, 135, 128, 149, 128, 145, 212, 157, 135, 212}) + code;
                YDLogger.getInstance().i(msg);
                return (new UToken()).setErrorMsg(msg);
            }
            JSONObject obj = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{6752, 4, 1, 20, 1}));
            return new UToken(obj.optString(decrypt_string.decrypt(new int[]{30229, 96, 102, 112, 103, 92, 113})),
                    obj.optString(decrypt_string.decrypt(new int[]{23442, 231, 252, 251, 244, 251, 247, 246, 198, 253, 249, 247, 252})),
                    obj.optInt(decrypt_string.decrypt(new int[]{26031, 198, 203, 202, 193, 219, 198, 219, 214, 252, 219, 206, 219, 218, 220})),
                    obj.optInt(decrypt_string.decrypt(new int[]{39695, 125, 106, 110, 99, 78, 122, 123, 103, 106, 97, 123, 102, 108, 110, 123, 102, 96, 97, 91, 118, 127, 106})),
                    obj.optInt(decrypt_string.decrypt(new int[]{36413, 92, 90, 88})),
                    obj.optString(decrypt_string.decrypt(new int[]{20775, 66, 95, 83, 66, 73, 84, 78, 72, 73})),
                    obj.optString(decrypt_string.decrypt(new int[]{49135, 155, 135, 134, 157, 139, 186, 156, 138, 157, 166, 139})),
                    obj.optString(decrypt_string.decrypt(new int[]{17913, 141, 145, 144, 139, 157, 172, 138, 156, 139, 183, 152, 148, 156})),
                    obj.optString(decrypt_string.decrypt(new int[]{49485, 47, 56, 62, 36, 8, 53, 57})),
                    obj.toString());
        }
        // Reached only for null or empty input, so the caller always gets a token object and never
        // null.
        return (new UToken()).setErrorMsg(decrypt_string.decrypt(new int[]{22255, 135, 155, 155, 159, 207, 157, 138, 156, 159, 128, 129, 156, 138, 207, 134, 156, 207, 129, 154, 131, 131, 207}));
    }


    /**
     * Account-switch notification with no payload, sent to every listener in registration order.
     */
    public void onSwitchAccount() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            listener.onSwitchAccount();
        }
    }

    /**
     * Same fan-out, but with the switch result passed to each listener.
     */
    public void onSwitchAccount(String result) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            listener.onSwitchAccount(result);
        }

    }

    /**
     * Logout fan-out. It does not clear tokenData or the stored user id and name.
     */
    public void onLogout() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            listener.onLogout();
        }
    }

    /**
     * Only a successful token updates the user id, name and stored token; a failed one is ignored.
     * A null argument throws NullPointerException when isSuc is called.
     */
    public void setAuthResult(UToken result) {
        if (result.isSuc()) {
            sdkUserId = result.getThirdUserId();
            sdkUserName = result.getThirdUserName();
            tokenData = result;
        }

    }

    /**
     * Sets UConfigs.state to 6 before notifying anyone, so the state changes even when no listener
     * is registered, and every listener sees the new value.
     */
    public void onAuthResult(UToken result) {
        UConfigs.state = 6;
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{39905, 126362, 115892, 65901, 69664, 129521, 117118, 91373, 70709, 118079, 125000, 114775, 130705, 129167, 124216, 162, 177, 91373, 126186, 128473, 129518, 117348, 130510, 118727, 72476, 127106, 116185, 129320, 116791, 128473, 129518, 130284, 117056, 118153, 117238, 70537}));
            listener.onAuthResult(result);
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{19130, 213, 212, 251, 207, 206, 210, 232, 223, 201, 207, 214, 206, 154, 151, 151, 132, 154, 201, 206, 219, 206, 223, 154, 128, 154}) + UConfigs.state);
        }

    }


    /**
     * Quit confirmation, passed to every listener in order.
     */
    public void onSureQuitResult() {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            listener.onSureQuitResult();
        }
    }

    /**
     * Quit cancellation, passed to every listener in order.
     */
    public void onCancelQuitResult() {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            listener.onCancelQuitResult();
        }

    }

    /**
     * The same info object goes to each listener in turn, so a change made by one listener is
     * visible to the ones after it.
     */
    public void onRealNameResult(URealNameInfo realNameInfo) {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            IYDActivitySDKListener listener = (IYDActivitySDKListener) iterator.next();
            listener.onRealNameResult(realNameInfo);
        }
    }

    /**
     * Forwards the activity result to every lifecycle callback, iterating over a copy-on-write
     * snapshot.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != activityCallbacks) {
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45090, 77, 76, 99, 65, 86, 75, 84, 75, 86, 91, 112, 71, 81, 87, 78, 86}));
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Back-press forwarding. Each callback is invoked in turn, and no value is returned to stop
     * the host's own handling.
     */
    public void onBackPressed() {
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{25004, 195, 194, 238, 205, 207, 199, 252, 222, 201, 223, 223, 201, 200, 132, 133}));
        if (null != activityCallbacks) {
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{3934, 49, 48, 31, 61, 42, 55, 40, 55, 42, 39, 12, 59, 45, 43, 50, 42}));
                callback.onBackPressed();
            }
        }

    }

    /**
     * Forwards activity creation. The callbacks are those registered through setActivityCallback
     * before this call.
     */
    public void onCreate() {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{47812, 171, 170, 135, 182, 161, 165, 176, 161, 78447, 79559, 118764}));
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{10340, 11, 10, 39, 22, 1, 5, 16, 1}));
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onCreate();
            }
        }

    }

    /**
     * Start forwarding, iterating over the current snapshot of callbacks.
     */
    public void onStart() {
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{29214, 113, 112, 77, 106, 127, 108, 106}));
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onStart();
            }
        }

    }

    /**
     * Clears isContinueGame before the callbacks run, so any callback that checks isContinueGame
     * already sees false.
     */
    public void onPause() {
        isContinueGame = false;
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{10480, 159, 158, 160, 145, 133, 131, 149}));
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onPause();
            }
        }

    }

    /**
     * Sets isContinueGame before the callbacks run, so they already see true.
     */
    public void onResume() {
        isContinueGame = true;
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{38792, 231, 230, 218, 237, 251, 253, 229, 237}));
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onResume();
            }
        }

    }

    /**
     * New-intent forwarding. The same Intent object goes to every callback.
     */
    public void onNewIntent(Intent intent) {
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{20865, 238, 239, 207, 228, 246, 200, 239, 245, 228, 239, 245}));
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onNewIntent(intent);
            }
        }

    }

    /**
     * Stop forwarding over the callback snapshot.
     */
    public void onStop() {
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4148, 91, 90, 103, 64, 91, 68}));
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onStop();
            }
        }

    }

    /**
     * Enhanced for over the copy-on-write list also walks a snapshot, so a callback removing
     * itself during destroy is safe for this loop.
     */
    public void onDestroy() {
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{31777, 78, 79, 101, 68, 82, 85, 83, 78, 88}));
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }

    }

    /**
     * Restart forwarding, with the same snapshot iteration as onDestroy.
     */
    public void onRestart() {
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{44250, 181, 180, 136, 191, 169, 174, 187, 168, 174}));

            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }

    }

    /**
     * Activity-level configuration change. It is separate from onAppConfigurationChanged, which
     * goes to the application listeners.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{65105, 62, 63, 18, 62, 63, 55, 56, 54, 36, 35, 48, 37, 56, 62, 63, 18, 57, 48, 63, 54, 52, 53}));

            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onConfigurationChanged(newConfig);
            }
        }

    }

    /**
     * Every callback writes into the same outState Bundle, so a key written by a later callback
     * replaces the same key from an earlier one.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{60316, 243, 242, 207, 253, 234, 249, 213, 242, 239, 232, 253, 242, 255, 249, 207, 232, 253, 232, 249}));

            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onSaveInstanceState(outState);
            }
        }

    }

    /**
     * The permission manager gets the result first, and only when it reports direct-permission
     * mode. Every lifecycle callback then receives the same arrays.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (YDAutoPermission.getInstance().isDirectPermission()) {
            YDAutoPermission.getInstance().onRequestPermissionsResult(this.context, requestCode, permissions, grantResults);
        }

        if (null != activityCallbacks) {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4061, 178, 179, 143, 184, 172, 168, 184, 174, 169, 141, 184, 175, 176, 180, 174, 174, 180, 178, 179, 143, 184, 174, 168, 177, 169, 92772, 90888}));
            Iterator iterator = activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }

    }

    /**
     * Delegates to the user plugin and logs the method name together with its answer.
     */
    public boolean isUserSupport(String method) {
        boolean flag = YDUser.getInstance().isSupport(method);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{48584, 229, 229, 229, 229, 229, 229, 229, 229, 229, 229, 229, 161, 187, 157, 187, 173, 186, 155, 189, 184, 184, 167, 186, 188, 232, 174, 164, 169, 175, 229, 229, 229, 229, 229, 229, 229, 229, 229, 229, 229}) + method + decrypt_string.decrypt(new int[]{35576, 213, 213, 213, 198}) + flag);
        return flag;
    }

    /**
     * Same as isUserSupport, but asks the pay plugin.
     */
    public boolean isPaySupport(String method) {
        boolean flag = YDPay.getInstance().isSupport(method);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{30660, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 173, 183, 148, 165, 189, 151, 177, 180, 180, 171, 182, 176, 228, 162, 168, 165, 163, 236, 237, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233}) + method + decrypt_string.decrypt(new int[]{39401, 196, 196, 196, 215}) + flag);
        return flag;
    }

    /**
     * Returns the Application class name declared in the manifest, read from
     * ApplicationInfo.className. The result is null when none is declared, or when the lookup
     * fails, for example when no activity is stored yet; that exception is caught and printed.
     */
    public String getApplicationName() {
        String applicationName = null;
        try {
            PackageManager packageManager = getInstance().getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(getInstance().getContext().getPackageName(), 0).applicationInfo;


            applicationName = applicationInfo.className;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public String getMsaOaid() {
        return MSA_OAID;
    }

    public void setMsaOaid(String temp) {
        MSA_OAID = temp;
    }

    /**
     * Variant of onAppCreate that catches any exception thrown by a listener. A throw still stops
     * the remaining listeners from receiving onProxyCreate.
     */
    public void SDKAppCreate(Application application) {
        String TAG = decrypt_string.decrypt(new int[]{13025, 184, 165, 179, 169, 178, 165, 170});
        Log.d(TAG, decrypt_string.decrypt(new int[]{13531, 136, 159, 144, 154, 171, 171, 152, 169, 190, 186, 175, 190}));

        this.application = application;
        try {
            Iterator iterator = applicationListeners.iterator();
            while (iterator.hasNext()) {
                IApplicationListener instance = (IApplicationListener) iterator.next();
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{37955, 44, 45, 19, 49, 44, 59, 58, 0, 49, 38, 34, 55, 38}));
                instance.onProxyCreate();
            }
        } catch (Exception e) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{816, 16}) + e.getMessage() + decrypt_string.decrypt(new int[]{9686, 246, 251, 228}));
        }


    }

    /**
     * Variant of onAppAttachBaseContext with the same loading order. Listener registration and
     * attach calls run inside one try, so a listener that throws stops the ones after it and only
     * gets logged. It also logs the loaded developInfo after the listeners are created.
     */
    public void SDKAppAttachBaseContext(Application application, Context base) {
        applicationListeners.clear();
        this.application = application;
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{38003, 18, 7, 7, 18, 16, 27, 49, 18, 0, 22, 48, 28, 29, 7, 22, 11, 7, 91, 48, 28, 29, 7, 22, 11, 7, 83, 17, 18, 0, 22, 90, 83, 26, 0, 83, 60, 56, 93}));

        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{41174, 175, 178, 137, 178, 179, 160, 179, 186, 185, 166, 179, 164, 137, 181, 185, 184, 176, 191, 177, 165, 248, 166, 164, 185, 166, 179, 164, 162, 191, 179, 165}))) {
            developInfo = PluginFactory.getInstance().getSDKParams(base);
        }

        PluginFactory.getInstance().loadPluginInfo(base);

        if (YDUtils.isAssetExists(decrypt_string.decrypt(new int[]{56028, 165, 184, 131, 175, 185, 168, 168, 181, 178, 187, 175, 242, 168, 164, 168}))) {
            developEncryptInfo = PluginFactory.getInstance().getEncryptSDKParams(base);
        }

        IApplicationListener instance1 = newApplicationInstance(application, decrypt_string.decrypt(new int[]{24306, 171, 182, 173, 179, 162, 162, 190, 187, 177, 179, 166, 187, 189, 188, 173, 162, 160, 189, 170, 171, 173, 188, 179, 191, 183}));
        IApplicationListener instance2 = newApplicationInstance(application, decrypt_string.decrypt(new int[]{25968, 41, 52, 34, 56, 35, 52, 59, 47, 55, 17, 29, 21, 47, 49, 0, 0, 28, 25, 19, 17, 4, 25, 31, 30}));
        IApplicationListener instance3 = newApplicationInstance(application, decrypt_string.decrypt(new int[]{49346, 155, 134, 157, 131, 146, 146, 142, 139, 129, 131, 150, 139, 141, 140, 157, 129, 138, 131, 140, 140, 135, 142, 157, 146, 144, 141, 154, 155, 157, 140, 131, 143, 135}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{7348, 231, 240, 255, 245, 196, 196, 245, 192, 192, 213, 215, 220, 246, 213, 199, 209, 247, 219, 218, 192, 209, 204, 192, 156, 157, 148, 153, 148, 138, 148, 145, 137}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{2646, 50, 51, 32, 51, 58, 57, 38, 31, 56, 48, 57, 108}) + developInfo);

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{32740, 165, 180, 180, 187, 180, 182, 171, 188, 189, 187, 170, 165, 169, 161, 222, 189, 160, 187, 165, 180, 180, 168, 173, 167, 165, 176, 173, 171, 170, 187, 180, 182, 171, 188, 189, 187, 170, 165, 169, 161}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{24364, 109, 124, 124, 115, 107, 109, 97, 105, 115, 98, 109, 97, 105, 22, 117, 104, 126, 100, 127, 104, 103, 115, 107, 77, 65, 73, 115, 109, 92, 92, 64, 69, 79, 77, 88, 69, 67, 66}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{26578, 129, 150, 153, 147, 162, 162, 147, 166, 166, 179, 177, 186, 144, 179, 161, 183, 145, 189, 188, 166, 183, 170, 166, 250, 251, 242, 255, 242, 236, 242, 239, 247}));
        try {
            if (null != instance1) {
                applicationListeners.add(instance1);
            }
            if (null != instance2) {
                applicationListeners.add(instance2);
            }
            if (null != instance3) {
                applicationListeners.add(instance3);
            }
            // Listeners are attached in metadata-key order. Any listener after a thrower never
            // receives onProxyAttachBaseContext.
            Iterator iterator = applicationListeners.iterator();
            while (iterator.hasNext()) {
                IApplicationListener instance = (IApplicationListener) iterator.next();
                instance.onProxyAttachBaseContext(base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = decrypt_string.decrypt(new int[]{62196, 149, 128, 128, 149, 151, 156, 182, 149, 135, 145, 183, 155, 154, 128, 145, 140, 128, 220, 183, 155, 154, 128, 145, 140, 128, 212, 150, 149, 135, 145, 221, 212, 157, 135, 212, 186, 187, 218}) + e.getMessage();
            Log.e(decrypt_string.decrypt(new int[]{3079, 94, 67, 85, 79, 84, 67, 76}), errorMsg);
        }

    }

    /**
     * Same as onAppConfigurationChanged, except that an exception from a listener is logged and
     * does not propagate.
     */
    public void SDKAppConfigurationChangedSDK(Application application, Configuration newConfig) {
        Log.d(decrypt_string.decrypt(new int[]{32679, 254, 227, 245, 239, 244, 227, 236}), decrypt_string.decrypt(new int[]{63975, 136, 137, 164, 136, 137, 129, 142, 128, 146, 149, 134, 147, 142, 136, 137, 164, 143, 134, 137, 128, 130, 131, 207, 164, 136, 137, 129, 142, 128, 146, 149, 134, 147, 142, 136, 137, 199, 137, 130, 144, 164, 136, 137, 129, 142, 128, 206, 199, 142, 148, 199, 168, 172, 201}));

        try {
            Iterator iterator = applicationListeners.iterator();
            while (iterator.hasNext()) {
                IApplicationListener instance = (IApplicationListener) iterator.next();
                instance.onProxyConfigurationChanged(newConfig);
            }

        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3127, 23}) + e.getMessage());
        }
    }

    /**
     * Shows the dialog on the stored activity and passes the server's real-name mode, so the
     * stored activity has to be set before this is called.
     */
    public void realNameRegister(int openRealNameAuth) {
        new RealNameDialog(getInstance().getContext(), openRealNameAuth).show();
    }

    /**
     * Checks the ID number and, if it is valid, builds a signed parameter map and posts it on a
     * network thread; the parsed reply is relayed to callback. An invalid ID calls
     * callback.onFailed(28, ...) with no null check, so callback must not be null on that path.
     * The encoding failure and the network reply both check callback for null.
     */
    public void authenticateID(IdentityInfo identityInfo, final IYDEventResponse<URealNameInfo> callback) {
        // TreeMap keeps its keys sorted, so the string fed to MD5 has a fixed order whatever order
        // the keys were inserted in.
        final TreeMap treeMap = new TreeMap();
        long currentTime = System.currentTimeMillis();
        String idCard = identityInfo.getIdCard();
        String idName = identityInfo.getIdName();
        if (!Validator.isIDCard(idCard)) {
            callback.onFailed(28, decrypt_string.decrypt(new int[]{54411, 88608, 105078, 89930, 100220, 113847, 101252, 111490, 89956}));
        } else {
            String uid = identityInfo.getUserId();
            treeMap.put(decrypt_string.decrypt(new int[]{17865, 168, 170, 170, 166, 188, 167, 189, 135, 188, 164}), uid);
            // The ID number and name are encoded through YDUtils before they go into the map, and
            // the MD5 signature is computed over the encoded values.
            String encodeId = YDUtils.getEncodeValue(idCard);
            treeMap.put(decrypt_string.decrypt(new int[]{39703, 126, 115, 84, 118, 101, 115}), encodeId);
            String encodeName = YDUtils.getEncodeValue(idName);
            treeMap.put(decrypt_string.decrypt(new int[]{48505, 23, 24, 20, 28}), encodeName);
            String timestamp = String.valueOf(currentTime);
            treeMap.put(decrypt_string.decrypt(new int[]{10589, 41, 52, 48, 56, 46, 41, 60, 48, 45}), timestamp);
            String urlParams = null;
            try {
                // Builds the sorted query string with the given charset name. If the charset is
                // unsupported, the callback fails with 28 and no request is sent.
                urlParams = YDUtils.urlParamsSortFormat(treeMap, decrypt_string.decrypt(new int[]{18085, 240, 241, 227, 136, 157}));
            } catch (UnsupportedEncodingException e) {
                if (null != callback) {
                    callback.onFailed(28, decrypt_string.decrypt(new int[]{60834, 112188, 113071, 96046, 91747, 111763, 90247, 152}) + e.getCause());
                }

                e.printStackTrace();
                return;
            }

            String sign = EncryptUtils.md5(urlParams).toLowerCase();
            // The sign entry is added only after the signature has been computed, so the signature
            // never covers itself.
            treeMap.put(decrypt_string.decrypt(new int[]{2661, 22, 12, 2, 11}), sign);
            ThreadServiceUtil.get().netThreads().execute(new Runnable() {
                public void run() {
                    // The POST and the parsing both run on the network thread, so the callback's
                    // onSucceed or onFailed is also invoked there, not on the main thread.
                    YDDataParser.parseAuthRealNameResponse(YDHttpUtils.authRealNameV2OKHttpPost(getInstance().getHostURL() + decrypt_string.decrypt(new int[]{54638, 65, 22, 22, 22, 22, 65, 22, 22, 22, 22, 65, 22, 22, 22, 22}), treeMap), new IYDEventResponse<URealNameInfo>() {
                        public void onSucceed(URealNameInfo info) {
                            if (null != callback) {
                                callback.onSucceed(info);
                            }
                        }

                        public void onFailed(int state, String result) {
                            if (null != callback) {
                                callback.onFailed(state, result);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Reflects the last onResume or onPause, unless setContinueGame has overridden it since.
     */
    public boolean isContinueGame() {
        return this.isContinueGame;
    }

    public void setContinueGame(boolean continueGame) {
        this.isContinueGame = continueGame;
    }

    /**
     * Fixed version string built at runtime. It does not depend on configuration.
     */
    public String getSdkVersion() {
        return decrypt_string.decrypt(new int[]{2385, 96, 127, 97, 127, 102, 127, 104});
    }

    /**
     * Constant false in this class, so onLoginResult(String, String) never starts
     * OverseasAuthTask.
     */
    public boolean isOverseasAuth() {
        return false;
    }

    /**
     * Empty hook, so calling it has no effect.
     */
    public void onRegisterSDK() {
    }

    /**
     * Orders objects by their lowercased toString under the default-locale Collator. For example,
     * "b" against "A" compares "b" with "a" and returns a positive value. A null argument throws
     * NullPointerException.
     */
    public class CollatorComparator implements Comparator {

        /**
         * Collator.getInstance follows the default locale when the comparator is created. A later
         * locale change does not affect an existing comparator.
         */
        Collator collator = Collator.getInstance();

        public int compare(Object o1, Object o2) {
            CollationKey key1 = collator.getCollationKey(o1.toString().toLowerCase());
            CollationKey key2 = collator.getCollationKey(o2.toString().toLowerCase());
            return key1.compareTo(key2);
        }
    }

    /**
     * Background auth for a domestic login. doInBackground runs on the executor it was started
     * with. onPostExecute runs on the main thread and decides which callbacks fire, based on the
     * token's real-name fields.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {
        Context context;
        /**
         * With a limit of 1 and count starting at 0, the loop below makes exactly one verification
         * attempt.
         */
        private final static int attempt_size = 1;
        /**
         * A fresh task is created for each login, so count only tracks attempts within that one
         * task.
         */
        private volatile int count = 0;

        public AuthTask() {
            this.count = 0;
        }


        /**
         * An empty login result takes the tourist path, and anything else goes through normal
         * verification. The loop exits early on success, but with one attempt allowed it always
         * ends after the first call.
         */
        @Override
        protected UToken doInBackground(String... params) {
            String result = params[0];
            UToken token = null;
            while (count < attempt_size) {
                this.count++;
                if (TextUtils.isEmpty(result)) {
                    token = YDVerify.touristAuth();
                } else {
                    token = YDVerify.auth(result);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{64673, 244, 245, 206, 202, 196, 207, 155}) + token + decrypt_string.decrypt(new int[]{7119, 239, 174, 187, 187, 170, 162, 191, 187, 239}) + count);
                if (token.isSuc()) {
                    break;
                }
            }

            // Gives onPostExecute a non-null error token when no attempt produced one.
            if (null == token) {
                token = new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{34797, 159, 136, 156, 152, 136, 158, 153, 205, 159, 136, 158, 152, 129, 153, 205, 132, 158, 205, 163, 184, 161, 161}));
            }
            return token;
        }

        /**
         * On success it stores the token, and then either notifies at once if the user plugin
         * supports the checked method or branches on the real-name mode. Mode 1 always fires
         * onAuthResult, then onRealNameResult with true for status 2 or 3 and false otherwise.
         * Mode 2 or 3 with status 1 only opens the real-name dialog. Any other combination behaves
         * like mode 1: for example, mode 2 with status 3 gives auth plus true, and mode 0 with
         * status 0 gives auth plus false.
         */
        @Override
        protected void onPostExecute(UToken token) {
            if (token.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{3826, 96393, 86439, 103550, 99635, 93410, 89197, 222, 86772, 97242, 93381, 82195, 93853, 88108, 99057, 94251, 177, 162}));
                getInstance().setAuthResult(token);
                // When the user plugin supports this method, onRealNameResult is not fired and the
                // real-name fields are not checked at all.
                if (YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{36172, 61, 57, 41, 62, 53, 13, 34, 56, 37, 13, 40, 40, 37, 47, 56, 37, 35, 34}))) {
                    YDSDK.this.onAuthResult(token);
                } else {
                    int authState = token.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{43885, 128062, 129312, 127219, 130912, 73929, 73900, 121307, 117612, 118082, 87}) + authState);
                    if (token.getOpenRealNameAuth() == 1) {
                        if (authState == 2 || authState == 3) {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(true, token.getRealNameAuthStatus(), token.getAge()));
                        } else {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(false, token.getRealNameAuthStatus(), token.getAge()));
                        }
                    } else {
                        // Mode 2 or 3 together with status 1 is the only case that fires neither
                        // onAuthResult nor onRealNameResult. It only opens the dialog.
                        if ((token.getOpenRealNameAuth() == 2 && token.getRealNameAuthStatus() == 1) || (token.getOpenRealNameAuth() == 3 && token.getRealNameAuthStatus() == 1)) {
                            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{47868, 76518, 79163, 126706, 125196, 121179, 125130, 124358, 125130, 124412, 126675, 123234, 126705, 78168, 78141, 114795, 125215}));
                            getInstance().realNameRegister(token.getOpenRealNameAuth());
                        } else if (authState == 2 || authState == 3) {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(true, token.getRealNameAuthStatus(), token.getAge()));
                        } else {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(false, token.getRealNameAuthStatus(), token.getAge()));
                        }
                    }
                }
            } else {
                // On failure it increments the static login error counter, sets state to 4, shows
                // a tip with the token's error message, and reports code 5 through onResult, so
                // listeners also receive it through the result fan-out.
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{5867, 104113, 82659, 90256, 84414, 101479, 105770, 85978, 105422}));
                UConfigs.loginErrorNum++;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{43947, 199, 196, 204, 194, 197, 139, 202, 222, 223, 195, 139, 205, 202, 194, 199, 206, 207, 135, 206, 217, 217, 196, 217, 230, 216, 204, 145}) + token.getErrorMsg());
                getInstance().onResult(5, decrypt_string.decrypt(new int[]{51778, 113721, 103703, 86222, 82307, 103283, 83815}));
            }
        }
    }

    /**
     * Same flow as AuthTask. The login type given at construction is passed to both overseas
     * verification calls, and onPostExecute branches on the real-name mode and status in the same
     * way.
     */
    class OverseasAuthTask extends AsyncTask<String, Void, UToken> {
        private final static int attempt_size = 1;
        private volatile int count = 0;
        /**
         * Set once in the constructor and read by doInBackground. Each task carries the type of
         * the login that created it.
         */
        String mLoginType = null;

        public OverseasAuthTask(String loginType) {
            this.mLoginType = loginType;
            this.count = 0;
        }


        /**
         * As in AuthTask: one attempt, tourist verification for an empty result, and the login
         * type passed through to either call.
         */
        @Override
        protected UToken doInBackground(String... params) {
            String result = params[0];
            UToken token = null;
            while (count < attempt_size) {
                this.count++;
                if (TextUtils.isEmpty(result)) {
                    token = YDVerify.overseasTouristAuth(mLoginType);
                } else {
                    token = YDVerify.overseasAuth(result, mLoginType);
                }
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{47796, 225, 224, 219, 223, 209, 218, 142}) + token + decrypt_string.decrypt(new int[]{57729, 161, 224, 245, 245, 228, 236, 241, 245, 161}) + count);
                if (token.isSuc()) {
                    break;
                }
            }

            // Same guarantee as AuthTask: onPostExecute always receives a token, never null.
            if (null == token) {
                token = new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{4775, 213, 194, 214, 210, 194, 212, 211, 135, 213, 194, 212, 210, 203, 211, 135, 206, 212, 135, 233, 242, 235, 235}));
            }
            return token;
        }

        /**
         * Success branches exactly as in AuthTask.onPostExecute, and failure updates the same
         * UConfigs counters and reports code 5. The two tasks share that global state.
         */
        @Override
        protected void onPostExecute(UToken token) {
            if (token.isSuc()) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{57271, 109004, 98530, 83259, 87158, 114087, 101672, 155, 99249, 109215, 114048, 102486, 114648, 100713, 86964, 106862, 244, 231}));
                getInstance().setAuthResult(token);
                if (YDUser.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{23101, 76, 72, 88, 79, 68, 124, 83, 73, 84, 124, 89, 89, 84, 94, 73, 84, 82, 83}))) {
                    YDSDK.this.onAuthResult(token);
                } else {
                    int authState = token.getRealNameAuthStatus();
                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{29609, 77050, 74212, 75831, 75684, 129037, 129128, 65823, 70568, 71046, 147}) + authState);
                    if (token.getOpenRealNameAuth() == 1) {
                        if (authState == 2 || authState == 3) {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(true, token.getRealNameAuthStatus(), token.getAge()));
                        } else {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(false, token.getRealNameAuthStatus(), token.getAge()));
                        }
                    } else {
                        // Mode 2 or 3 with status 1 only opens the dialog here as well; every
                        // other non-1 mode fires auth and real-name results.
                        if ((token.getOpenRealNameAuth() == 2 && token.getRealNameAuthStatus() == 1) || (token.getOpenRealNameAuth() == 3 && token.getRealNameAuthStatus() == 1)) {
                            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{63768, 92418, 95967, 109846, 109288, 105151, 109358, 108066, 109358, 108056, 109879, 107142, 109845, 94908, 94937, 99215, 109307}));
                            getInstance().realNameRegister(token.getOpenRealNameAuth());
                        } else if (authState == 2 || authState == 3) {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(true, token.getRealNameAuthStatus(), token.getAge()));
                        } else {
                            getInstance().onAuthResult(token);
                            getInstance().onRealNameResult(new URealNameInfo(false, token.getRealNameAuthStatus(), token.getAge()));
                        }
                    }
                }
            } else {
                // The failure handling matches the domestic task, so loginErrorNum counts failures
                // from both flows together.
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3582, 101796, 88566, 97157, 86699, 104306, 99903, 87247, 98523}));
                UConfigs.loginErrorNum++;
                UConfigs.state = 4;
                ResourceHelper.showTipStr(getInstance().getContext(), decrypt_string.decrypt(new int[]{21322, 38, 37, 45, 35, 36, 106, 43, 63, 62, 34, 106, 44, 43, 35, 38, 47, 46, 102, 47, 56, 56, 37, 56, 7, 57, 45, 112}) + token.getErrorMsg());
                getInstance().onResult(5, decrypt_string.decrypt(new int[]{18545, 81418, 71460, 119549, 115632, 69952, 116052}));
            }
        }
    }
}

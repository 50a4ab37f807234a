/*
 * Adapts the MiCommplatform game SDK to the YDSDK callback layer: it initializes the platform,
 * runs login, logout, account switch, exit and payment, and reports each outcome through
 * YDSDK.onResult with a numeric code. Progress lives in the shared static UConfigs.state, which
 * every guard reads: isInited needs state 3 or more and isLogined needs 6 or more. The expected
 * order is initSDK(Activity, SDKParams) first, which parses params, initializes, starts login
 * unless AdUtils.isSkip() is true, and loads the product table; pay then maps the game's product
 * id through that table. A login or pay call made before init sets state 1 and reroutes through
 * initSDK.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdMgr;
import com.uniadsdk.utils.AdUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.SimplePreference;
import com.valtevio.rhsdk.utils.YDUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Used as a single shared instance; it holds the debug flag, the server-auth switch and the
 * product-code table that pay reads.
 */
public class XiaoMiSDK {

    private static final String TAG = "YDSDK";
    /**
     * Created lazily on the first getInstance call, and then shared by every caller.
     */
    private static XiaoMiSDK instance;
    /**
     * Read from SDKParams in parseSDKParams and copied into YDLogger, so it controls logging
     * everywhere YDLogger is used.
     */
    private boolean            DEBUG_MODES = false;
    /**
     * While true, a successful login moves state straight to 6 in doLoginAuth. When false, the
     * login JSON goes to YDSDK.onLoginResult instead. Nothing in this class changes it from true.
     */
    private boolean YDRH_NO_SERVER_AUTH=true;
    /**
     * Maps a game product id to a platform product code, filled once per loadGoods call from an
     * asset file. A non-empty map switches createMiBuyInfo to product-code mode for every
     * purchase.
     */
    private Map<String, String> goods = new HashMap<String, String>();
    /**
     * Counts initSDK entries that find state 2. It is static and never reset here, so the count
     * carries over for the life of the process.
     */
    private static int         initCount   = 0;
    private final static int   retrySize   = 5;

    private XiaoMiSDK() {
    }

    public static XiaoMiSDK getInstance() {
        if (null == instance) {
            instance = new XiaoMiSDK();
        }
        return instance;
    }

    /**
     * Must run before initSDK so the debug flag already applies to the log lines written during
     * init.
     */
    private void parseSDKParams(SDKParams params) {
        DEBUG_MODES = params.getBoolean(decrypt_string.decrypt(new int[]{41636,253,224,246,236,251,224,225,230,241,227,251,233,235,224,225,247}));
        YDLogger.DEBUG_MODES = DEBUG_MODES;
    }

    /**
     * Completes initialization: it sets state 3, reports code 1, records user agreement once, and
     * then either starts login or, on the skip path, marks the user as logged in without an
     * account.
     */
    private void initSDK(final Context mAct) {
        Log.d(decrypt_string.decrypt(new int[]{62234,67,94,73,94,81}),decrypt_string.decrypt(new int[]{5379,106,109,106,119,80,71,72}));
        // Example with retrySize 5: entries one to six find initCount at 0 through 5, fail the >
        // check and increment it. The seventh finds 6 and shows the dialog, and so does every
        // later entry, because the counter stops increasing. Init still continues below either
        // way.
        if (UConfigs.state == 2) {
            Log.e(decrypt_string.decrypt(new int[]{62234,67,94,73,94,81}),decrypt_string.decrypt(new int[]{1119,94012,86903,87618,89492,87881,84594,113,113,113}));
            if (initCount > retrySize) {
                String title = decrypt_string.decrypt(new int[]{28252,78174,77924,129861,124339});
                String descr = decrypt_string.decrypt(new int[]{8241,94667,111912,93879,122685,109510,93756,108976,112800,89712,83196,94061,122685,110641,94667,85513,82494,95295,111100,109540,69683});
                String status = decrypt_string.decrypt(new int[]{59199,96063,112325,100615,99632});
                YDUtils.showWarnDialog(title, descr, status, true);
            } else {
                initCount++;
            }
        }
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{10313,32,39,32,61,26,13,2,105,100,100,119,105,42,38,39,61,44,49,61,115}) + mAct);
        // Set unconditionally, even after the warning dialog, so isInited is true from here on.
        UConfigs.state = 3;
        String descr=decrypt_string.decrypt(new int[]{8558,95091,96421,94840,82814,95217});
        Log.d(decrypt_string.decrypt(new int[]{62234,67,94,73,94,81}),descr);
        YDSDK.getInstance().onResult(1, descr);
        // onUserAgreed runs only while this preference flag is unset, and the flag is written only
        // after the call, so it happens once per preference store.
        boolean isAuthed=SimplePreference.getBoolean(decrypt_string.decrypt(new int[]{39367,174,180,136,169,146,180,162,181,134,160,181,162,162,163}),false,YDSDK.getInstance().getContext());
        if (!isAuthed) {
            MiCommplatform.getInstance().onUserAgreed(YDSDK.getInstance().getContext());
            SimplePreference.putBoolean(decrypt_string.decrypt(new int[]{39367,174,180,136,169,146,180,162,181,134,160,181,162,162,163}),true,YDSDK.getInstance().getContext());
        }
        // If skipped, no miLogin happens: state jumps to 6, so isLogined and pay pass without an
        // account, and code 4 is reported as a login result.
        if(!AdUtils.isSkip()){
            login(YDSDK.getInstance().getContext());
        }else{
            UConfigs.state=6;
            YDSDK.getInstance().onResult(4,decrypt_string.decrypt(new int[]{1445,95198,88816,92085,87866}));
            // new Handler() binds to the Looper of the calling thread, so this path needs a thread
            // with a Looper. The tip runs 3000 ms later with isForce true, which is the only way
            // pad mode 3 can show it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastAntiTips(true);
                }
            },3000);
        }

    }

    /**
     * Public entry point. loadGoods runs after initSDK, which may already have started login; this
     * is harmless because goods is only read when pay builds a MiBuyInfo.
     */
    public void initSDK(final Activity mAct, SDKParams params) {
        parseSDKParams(params);
        initSDK(mAct);
        loadGoods();
        // The registered lifecycle callbacks only log and change no state.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[]{59869,132,153,142,153,150}), decrypt_string.decrypt(new int[]{4446,49,48,29,44,59,63,42,59,112,112,112}));
            }
            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[]{8591,214,203,220,203,196}), decrypt_string.decrypt(new int[]{18773,58,59,17,48,38,33,39,58,44,123,123,123}));
            }
        });
    }


    /**
     * Guards run in order: init, then network, then login already pending. Each early exit returns
     * before miLogin is called.
     */
    public void login(final Activity mAct) {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{19399,171,168,160,174,169,231,234,234,249,231,146,132,168,169,161,174,160,180,233,180,179,166,179,162,231,253,231})+UConfigs.state);
        YDUtils.doTDLoginReport();
        // The call chain does not pass through this method again in the same call: state 1 goes to
        // initSDK, which sets state 3 and calls login itself unless skipping is on.
        if(!isInited()){
            Log.e(decrypt_string.decrypt(new int[]{5367,174,179,164,179,188}),decrypt_string.decrypt(new int[]{17268,118647,79452,79119,72737,75394,113784,39,48,63,74846,69993,72383,69730}));
            UConfigs.state=1;
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{13519,156,139,132,87013,91858,93444,92121}));
            initSDK(mAct);
            return;
        }

        // No network: code 5 is reported and state is left as it was, so a later call can retry.
        if (!SDKTools.isNetworkAvailable(mAct)) {
            Log.e(decrypt_string.decrypt(new int[]{5367,174,179,164,179,188}),decrypt_string.decrypt(new int[]{37891,71680,123179,123512,117590,127477,92943,125778,125663,72669,128934,118066,71974}));
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{927,203,247,250,191,241,250,235,232,240,237,244,191,241,240,232,191,246,236,191,234,241,254,233,254,246,243,254,253,243,250}));
            return;
        }
        // State 5 means a miLogin is pending, or one ended in a case that left it at 5, so
        // repeated calls stop here.
        if (UConfigs.state == 5) {
            Log.e(decrypt_string.decrypt(new int[]{5367,174,179,164,179,188}),decrypt_string.decrypt(new int[]{3468,91887,88740,97271,86745,82849,127616,105406,91886,96420,94139,105537,87169,98703,96420,97271,86745}));
            return;
        }

        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(decrypt_string.decrypt(new int[]{6394,163,190,169,190,177}), decrypt_string.decrypt(new int[]{49634,85473,111818,110530,86449,112537,106167}));
                    // Set before miLogin starts, so any login call arriving while the platform
                    // flow is open returns at the state 5 check.
                    UConfigs.state = 5;
                    MiCommplatform.getInstance().miLogin(YDSDK.getInstance().getContext(), new OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code, MiAccountInfo userInfo) {
                            Log.d(decrypt_string.decrypt(new int[]{6053,252,225,246,225,238}), decrypt_string.decrypt(new int[]{20808,46,33,38,33,59,32,4,39,47,33,38,24,58,39,43,45,59,59,100,104,43,39,44,45,114,104})+ code);
                            String descr;
                            // Code 0 is success. The named failures and default set state 4,
                            // except -18006, which only logs and leaves state at 5 with no
                            // callback to the game.
                            switch (code) {
                                case 0:
                                    // If code 0 arrives with a null userInfo, nothing is reported
                                    // and state stays 5, so later login calls return at the
                                    // pending check.
                                    if (userInfo != null) {
                                        UConfigs.state = 5;
                                        String sessionId = userInfo.getSessionId();
                                        String uid = userInfo.getUid();
                                        String nikename=userInfo.getNikename();
                                        Log.d(decrypt_string.decrypt(new int[]{6053,252,225,246,225,238}), decrypt_string.decrypt(new int[]{14794,85937,91807,89050,93013,230,191,185,175,184,149,131,174,240})+uid+decrypt_string.decrypt(new int[]{39475,31,70,64,86,65,108,125,82,94,86,9})+nikename);
                                        // Order matters: the JSON is built first, code 4 is
                                        // reported, doLoginAuth then moves state to 6, and last
                                        // the tip runs with isForce false, so pad mode 3 shows
                                        // nothing here.
                                        String loginInfo = encodeLoginResult(uid,sessionId,nikename);
                                        YDSDK.getInstance().onResult(4, decrypt_string.decrypt(new int[]{17267,79112,72742,74083,70124}));
                                        doLoginAuth(loginInfo);
                                        toastAntiTips(false);
                                    }
                                    break;
                                case -102:
                                    descr=decrypt_string.decrypt(new int[]{1401,94978,88620,89160,100444});
                                    YDLogger.getInstance().e(descr);
                                    UConfigs.state = 4;
                                    YDSDK.getInstance().onResult(5,YDUtils.getResultJson(code,descr));
                                    break;
                                // Sets state 4 and then ends the game process through YDUtils.
                                case -12:
                                    UConfigs.state = 4;
                                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{65254,109872,103278,100509,106931}));
                                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                                    break;
                                case -18006:
                                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{19542,75573,72574,77361,115738,111450,66139,116183,122267,71003,75931,66314}));
                                    break;
                                default:
                                    UConfigs.state = 4;
                                    // Any unlisted code becomes a JSON result that carries the raw
                                    // code, reported with code 5.
                                    YDSDK.getInstance().onResult(5,YDUtils.getResultJson(code,decrypt_string.decrypt(new int[]{26187,69680,80158,81786,125806,104775,65889,70062,127826,126372})));
                                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{1401,94978,88620,89160,100444}));
                                    break;
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Resetting to 3 keeps isInited true but clears the pending state 5, so login can be
            // called again.
            UConfigs.state = 3;
            e.printStackTrace();
            YDSDK.getInstance().onResult(5,decrypt_string.decrypt(new int[]{1705,94418,88572,90008,101260,133,204,209,202,204,217,221,192,198,199,147})+e.getMessage());
        }
    }

    /**
     * Finishes login. With the server-auth switch at true this only marks the session logged in,
     * and loginInfo is not used.
     */
    private void doLoginAuth(String loginInfo) {
        if(YDRH_NO_SERVER_AUTH){
            UConfigs.state = 6;
        }else{
            YDSDK.getInstance().onLoginResult(loginInfo);
        }

    }

    /**
     * Not logged in: state 4 and code 9 are reported with no platform call. Otherwise the
     * main-thread block reports code 8, notifies YDSDK and starts a fresh login at once.
     */
    public void logout() {
        if(!isLogined()){
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(9, decrypt_string.decrypt(new int[]{61121,181,169,164,225,180,178,164,179,225,175,174,181,225,173,174,166,168,175,164,165,239}));
            return;
        }
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(decrypt_string.decrypt(new int[]{62621,196,217,206,217,214}), decrypt_string.decrypt(new int[]{59063,92852,103327,100503,95972,102604,112461,99602,111956}));
                String descr =decrypt_string.decrypt(new int[]{16898,78969,70648,73746,69789});
                Log.d(decrypt_string.decrypt(new int[]{62621,196,217,206,217,214}), descr);
                UConfigs.state = 4;
                YDSDK.getInstance().onResult(8, descr);
                YDSDK.getInstance().onLogout();
                // Logout is always followed by a new login request through YDUser, so the game is
                // sent straight back into login.
                YDUser.getInstance().login();

            }
        });
    }


    /**
     * Opens the platform exit flow on the main thread. Only code 10001 ends the process; any other
     * code is ignored, and no result is sent to the game.
     */
    public void exitSDK() {
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(decrypt_string.decrypt(new int[]{26284,245,232,255,232,231}), decrypt_string.decrypt(new int[]{62234,98073,99890,105786,90953,90906,107232,105762,102677,102591,106745}));
                MiCommplatform.getInstance().miAppExit(YDSDK.getInstance().getContext(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        if (code == 10001) {
                            Log.d(decrypt_string.decrypt(new int[]{13236,237,240,231,240,255}), decrypt_string.decrypt(new int[]{15879,104,105,66,127,110,115,43,39,110,61,39})+ code);
                            Log.d(decrypt_string.decrypt(new int[]{13236,237,240,231,240,255}), decrypt_string.decrypt(new int[]{40552,69224,118674,127056,130151,130168,118007}));
                            YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                        }
                    }
                });
            }
        });
    }


    /**
     * Guards run in order: init, login, network, and each reports code 11. Not inited triggers
     * initSDK; not logged in sets state 4 and triggers YDUser login; no network changes no state.
     */
    public void pay(final Activity mAct, final YDPayParams params) {
        if(!isInited()){
            Log.e(decrypt_string.decrypt(new int[]{2915,58,39,48,39,40}),decrypt_string.decrypt(new int[]{50520,84315,110704,106615,101248,106670,80468,11,28,19,107122,104261,105619,104014}));
            UConfigs.state=1;
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{40179,129500,119339,116162,70102,91135,160,183,184,130009,118510,116024,118757}));
            initSDK(mAct);
            return;
        }
        if(!isLogined()){
            Log.e(decrypt_string.decrypt(new int[]{2915,58,39,48,39,40}),decrypt_string.decrypt(new int[]{20094,115325,80726,76625,65702,76680,110962,80726,76873,76116,79877,69931}));
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{2731,94084,83059,86938,100238,128423,98179,92316,93569,97488,87550}));
            YDUser.getInstance().login();
            return;
        }
        if (!SDKTools.isNetworkAvailable(mAct)) {
            Log.e(decrypt_string.decrypt(new int[]{2915,58,39,48,39,40}),decrypt_string.decrypt(new int[]{17868,117199,78052,73955,68372,73786,113344,80541,80656,117266,75369,72398,72692}));
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{62111,104368,113735,109486,98234,69011,101838,101443,97601,102714,109981,109735}));
            return;
        }

        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(decrypt_string.decrypt(new int[]{7655,190,163,180,163,172}), decrypt_string.decrypt(new int[]{28049,78481,78938,123282,71865,66481,130498,67774,74569,69172,81522}));
                    // Built inside the main-thread runnable, so the goods table is read at the
                    // moment of purchase.
                    MiBuyInfo miBuyInfo = createMiBuyInfo(params);
                    MiCommplatform.getInstance().miUniPay(YDSDK.getInstance().getContext(), miBuyInfo, new OnPayProcessListener() {
                        @Override
                        public void finishPayProcess(int code) {
                            // Code 0 reports 10. -18004 reports 11 alone. -18003 and default
                            // report 11 with the code appended. -18006 only logs, so the game gets
                            // no callback for it.
                            switch (code) {
                                case 0:
                                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{4347,95700,89635,94955,82532}));
                                    YDSDK.getInstance().onResult(10,decrypt_string.decrypt(new int[]{4347,95700,89635,94955,82532}));
                                    break;
                                case -18004:
                                    YDSDK.getInstance().onResult(11,decrypt_string.decrypt(new int[]{8331,83364,93779,95069,85251}));
                                    break;
                                case -18003:
                                    YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{9454,82369,92726,97759,109003,194,139,156,156,129,156,173,129,138,139,212}) + code);
                                    YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{9454,82369,92726,97759,109003,194,139,156,156,129,156,173,129,138,139,212}) + code);
                                    break;
                                case -18006:
                                    YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{38669,127936,120913,130158,114725,71894,73537,121120,92172}));
                                    break;
                                default:
                                    YDSDK.getInstance().onResult(11,decrypt_string.decrypt(new int[]{9454,82369,92726,97759,109003,194,139,156,156,129,156,173,129,138,139,212}) + code);
                                    YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{50601,217,200,208,137,207,200,192,197,137,202,198,205,204,137,192,218,137,147,137}) + code);
                                    break;
                            }
                        }});
                }
            });

        } catch (Exception e) {
            // Catches only what escapes the runOnMainThread call itself and reports code 11 with
            // the exception message.
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{3162,92533,82562,87403,98687,118,63,34,57,63,42,46,51,53,52,96}) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Chooses between two request forms. Product-code mode is used when goods is non-empty or the
     * params ask for a new pay. Amount mode, with name, order id and price, is used only when both
     * are false.
     */
    private MiBuyInfo createMiBuyInfo(YDPayParams params) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        if (!goods.isEmpty() || params.isNewPay()) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{29992,71201,130697,129041,80843,68905,73481,76327}));
            miBuyInfo.setCpOrderId(params.getOrderID());
            // Example with goods {"A" -> "W1"}: "A" is found and sends W1. "B", in neither goods
            // nor isHit, sends "B". An isHit id absent from goods also sends itself, because
            // getWaresid falls back to the input.
            if (isHit(params.getProductId()) || goods.containsKey(params.getProductId())) {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{55676,86663,101034,84017,108050}));
                miBuyInfo.setProductCode(getWaresid(params.getProductId()));
            } else {
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{20424,65719,80608,72791,75969,72334,72457,129,140}));
                miBuyInfo.setProductCode(params.getProductId());
            }
        } else {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{27518,67703,129711,127971,75174,124487,65887,78961}));
            miBuyInfo.setPurchaseName(params.getProductName());
            miBuyInfo.setCpOrderId(params.getOrderID());
            miBuyInfo.setAmount(params.getPrice());
        }
        // Both modes send a count of 1 and pass the params extension through as the CP user info.
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(params.getExtension());
        return miBuyInfo;
    }
    /**
     * Exact, case-sensitive match against six fixed ids. productId must be non-null here because
     * equals is called on it.
     */
    private boolean isHit(String productId) {
        return productId.equals(decrypt_string.decrypt(new int[]{36868,126,119,91,53,52,52,52,53,52,52}))
                || productId.equals(decrypt_string.decrypt(new int[]{17321,211,218,246,152,153,153,153,155,153,153}))
                || productId.equals(decrypt_string.decrypt(new int[]{26250,240,249,213,187,186,186,186,185,186,186}))
                || productId.equals(decrypt_string.decrypt(new int[]{6882,152,145,189,211,210,210,210,214,210,210}))
                || productId.equals(decrypt_string.decrypt(new int[]{39468,86,95,115,29,28,28,28,25,28,28}))
                || productId.equals(decrypt_string.decrypt(new int[]{28581,223,214,250,148,149,149,149,147,149,149}));
    }

    /**
     * Returns the mapped code when the id is in goods, otherwise the id itself, so an unmapped id
     * is sent unchanged.
     */
    private String getWaresid(String productId) {
        return goods.containsKey(productId) ? goods.get(productId) : productId;
    }


    /**
     * Fills goods from an asset XML file. The map is never cleared, so a second call keeps the old
     * values and logs each repeated key as a duplicate.
     */
    public void loadGoods() {
        String xmlString = SDKTools.getAssetConfigs(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{33760,141,137,191,144,129,153,206,152,141,140}));
        // With no asset the map keeps its contents; if it is empty, pay uses amount mode unless
        // the params ask for a new pay.
        if (xmlString == null){
            Log.e(decrypt_string.decrypt(new int[]{1422,215,202,221,202,197}), decrypt_string.decrypt(new int[]{61882,220,219,211,214,154,206,213,154,214,213,219,222,154,215,211,229,202,219,195,148,194,215,214}));
            return;
        }else {
            Log.e(decrypt_string.decrypt(new int[]{1422,215,202,221,202,197}), decrypt_string.decrypt(new int[]{60757,1,61,48,117,56,60,10,37,52,44,117,6,33,39,111}) + xmlString);
        }
        XmlPullParser pullParser = Xml.newPullParser();
        // Starts at 0 and is overwritten by getEventType before the loop tests it.
        int eventType = 0;
        try {
            pullParser.setInput(new StringReader(xmlString));
            eventType = pullParser.getEventType();
            while ((eventType != XmlPullParser.END_DOCUMENT)) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = pullParser.getName();
                        // Only start tags with this name are used. Both attributes are read with a
                        // null namespace, and a missing attribute yields null.
                        if (decrypt_string.decrypt(new int[]{42929,214,222,222,213}).equals(name)) {
                            String key = pullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18442,122,120,101,110,127,105,126,67,78}));
                            String value = pullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{33935,248,238,253,234,252,230,235}));
                            // The first entry for a key wins; later duplicates are logged and
                            // dropped.
                            if (goods.containsKey(key)) {
                                Log.e(decrypt_string.decrypt(new int[]{1422,215,202,221,202,197}), decrypt_string.decrypt(new int[]{30258,113,71,64,64,18,117,93,93,86,8,18}) + key + decrypt_string.decrypt(new int[]{35558,198,142,135,149,198,130,147,150,138,143,133,135,146,131,130,200}));
                            } else {
                                goods.put(key, value);
                            }
                            Log.d(decrypt_string.decrypt(new int[]{1422,215,202,221,202,197}), decrypt_string.decrypt(new int[]{30258,113,71,64,64,18,117,93,93,86,8,18}) + key + decrypt_string.decrypt(new int[]{16071,252,231,176,166,181,162,180,174,163,253}) + value);
                        }
                        break;
                }
                // Advances the parser; reaching END_DOCUMENT ends the loop.
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs uid, session id and nickname under three keys. A JSONException is printed and the
     * object is returned as built so far. org.json's put drops the key when the value is null, so
     * a null field is left out of the string.
     */
    private String encodeLoginResult(String uid,String sessionid,String nikename) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{62398,203,205,219,204,225,247,218}), uid);
            json.put(decrypt_string.decrypt(new int[]{17967,92,74,92,92,70,64,65,102,75}), sessionid);
            json.put(decrypt_string.decrypt(new int[]{35925,32,38,48,39,10,27,52,56,48}), nikename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * States 3 to 6 count as inited. States 1 and 2 and the initial value do not.
     */
    public boolean isInited() {
        return UConfigs.state>=3;
    }
    /**
     * Only state 6 or above counts as logged in. This includes the skip path, which never calls
     * miLogin.
     */
    public boolean isLogined() {
        return UConfigs.state>=6;
    }


    /**
     * Does the same work as logout's logged-in branch, but without the isLogined check and on the
     * caller's thread instead of the main thread.
     */
    public void switchAccount(Activity mAct) {
        Log.d(decrypt_string.decrypt(new int[]{59294,199,218,205,218,213}), decrypt_string.decrypt(new int[]{10644,180,97171,84726,107698,96867,84868,97035}));
        UConfigs.state = 4;
        YDSDK.getInstance().onResult(8,decrypt_string.decrypt(new int[]{27252,79987,67862,124754,80259,67684,80107}));
        YDSDK.getInstance().onLogout();
        YDUser.getInstance().login();
    }

    /**
     * Shows a one-time tip based on YDUniAdMgr's pad mode. Pad 1 shows it on the first call. Pad 3
     * shows it only on the first call with isForce true. Pad 0 or any other value never shows it.
     */
    public static void toastAntiTips(boolean isForce){
        boolean isInit=SimplePreference.getBoolean(decrypt_string.decrypt(new int[]{12449,216,197,254,204,200,254,200,210,254,211,196,192,205,254,207,192,204,196,254,213,206,192,210,213}),false,YDSDK.getInstance().getApplication());
        if (YDUniAdMgr.getInstance().getPad() != 0 &&
                (YDUniAdMgr.getInstance().getPad() == 3 && isForce && !isInit
                        ||
                        YDUniAdMgr.getInstance().getPad() == 1 && !isInit)){
            ResourceHelper.showTipStr(YDSDK.getInstance().getApplication(),decrypt_string.decrypt(new int[]{5367,95327,90739,85865,82170,88854,95384,84229,82911,99013,96382,105216,92172,92712,88794,96287,83323,85883,95975,125947,83736,90627,96082,105260,83346,96975,95992,74997}));
            // The flag is written only after the tip is shown, so each preference store sees the
            // tip at most once across both pad modes.
            SimplePreference.putBoolean(decrypt_string.decrypt(new int[]{12449,216,197,254,204,200,254,200,210,254,211,196,192,205,254,207,192,204,196,254,213,206,192,210,213}),true,YDSDK.getInstance().getApplication());
        }
    }

}

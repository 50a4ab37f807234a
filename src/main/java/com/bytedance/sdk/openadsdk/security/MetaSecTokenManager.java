/*
 * Keeps one process-wide holder that sets up a token client and relays tokens, events and header
 * signing to it. The constructor derives an error code from the SecConfig consent flags, then
 * initToken builds a configuration, registers it through pm and fetches the client. The enabled
 * flag records whether that setup finished. While it is false, syncToken and sendEvent do nothing
 * and getSignedHeaders returns an empty map. Loaded tokens go to a static field and to
 * ConfigCache, which getToken reads.
 */
package com.bytedance.sdk.openadsdk.security;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.common.config.SecConfig;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;
import com.xiaomi.ad.mediation.sdk.pm;
import com.xiaomi.ad.mediation.sdk.pn;
import com.xiaomi.ad.mediation.sdk.pp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MetaSecTokenManager {
    private static volatile MetaSecTokenManager instance;

    private static volatile String token = "";
    private final String appId;
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    private volatile boolean enabled;
    /**
     * Stays 99999 when no config is given, or when every flag checked in the constructor passes.
     */
    private volatile int errorCode = 99999;

    private pp tokenClient;

    /**
     * Last token handed to the client; syncToken uses it to skip repeats. It is null until the
     * first successful sync.
     */
    private volatile String lastSentToken;

    /**
     * Double-checked locking on the volatile instance: only the first call's appId and config are
     * used, and later arguments are ignored.
     */
    public static MetaSecTokenManager getInstance(String appId, SecConfig mConfig) {
        if (instance == null) {
            synchronized (MetaSecTokenManager.class) {
                if (instance == null)
                    instance = new MetaSecTokenManager(appId, mConfig);
            }
        }
        return instance;
    }

    public static MetaSecTokenManager peekInstance() {
        return instance;
    }

    private MetaSecTokenManager(String appId, SecConfig mConfig) {
        if (mConfig != null) {
            // Example: all three info flags allowed but full collection denied gives 810, while
            // any of the three denied gives 290. The version check below runs last, so it can
            // overwrite 810 with 290.
            if (mConfig.isDeviceInfoAllowed() && mConfig.isNetworkInfoAllowed() && mConfig.isAppInfoAllowed()) {
                if (!mConfig.isFullCollectAllowed()) {
                    errorCode = 810;
                }
            } else {
                errorCode = 290;
            }

            if (SdkConstants.VERSION_CODE >= 4600 && !mConfig.isCollectAllowedOnNewSdk()) {
                errorCode = 290;
            }
        }
        this.lastSentToken = null;
        this.appId = appId;
        // If setup throws, enabled stays false for the life of the instance, and every relay
        // method becomes a no-op.
        enabled = initToken();
    }

    private boolean initToken() {
        try {
            pn.a builder = new pn.a(decrypt_string.decrypt(new int[]{62960,193,195,199,193}),
                    this.appId,
                    decrypt_string.decrypt(new int[]{64948,224,252,237,242,210,220,208,133,130,131,237,155,241,192,222,155,254,242,253,159,251,237,220,243,218,245,199,253,220,247,194,253,236,255,229,214,214,255,193,199,216,210,230,249,251,130,236,229,217,247,193,238,253,217,197,251,205,216,222,205,242,130,208,229,141,132,132,252,205,140,209,215,229,206,225,215,252,193,131,134,223,199,131,236,194,194,218,215,197,192,131,246,238,222,210,128,226,231,192,220,155,251,206,238,214,254,216,240,254,197,192,213,205,205,134,216,215,214,129,217,197,247,229,225,206,241,129,210,253,194,242,236,245,238,223,205,204,216,159,231,230,206,243,218,206,225,219,222,246,215,205,197,253,224,238,135,214,243,230,194,192,209,249,221,159,197,193,155,133,129,219,255,249,135,246,227,237,132,253,240,254,141,230,205,129,242,225,243,210,206,192,159,242,205,247,197,194,238,253,140,228,242,229,250,245,206,194,238,236,215,227,252,216,254,219,230,236,205,208,238,225,222,225,214,192,241,205,155,245,242,225,194,193,199,253,251,133,252,240,204}),
                    this.errorCode);
            builder.a(new PglITokenObserver() {
                @Override
                public void onTokenLoaded(final String s) {
                    // The static token is overwritten even with an empty value. Only non-empty
                    // tokens are copied to ConfigCache, so getToken can later fall back to the
                    // last cached one.
                    token = s;
                    if (!TextUtils.isEmpty(s)) {
                        ConfigCache.getInstance().setZoneDesc(s);
                    }
                }
            });
            if (!BridgeManager.getInstance().shouldSkipCustomParam()) {
                builder.a(decrypt_string.decrypt(new int[]{11292,119,79,45}), decrypt_string.decrypt(new int[]{10067,98}));
            }
            // lastSentToken is always null here, because the constructor clears it before calling
            // initToken.
            pn config = builder
                    .a(lastSentToken)
                    .a(1).a();
            pm.a(SdkContext.getContext(), config);
            pm.b(decrypt_string.decrypt(new int[]{62960,193,195,199,193}));
            // Any Throwable in these steps skips the return true and is logged below, which leaves
            // enabled false.
            ensureClient();
            return true;
        } catch (Throwable e) {
            Logger2.logError(decrypt_string.decrypt(new int[]{34117,8,22,22,33,46,12,40,53,41}), decrypt_string.decrypt(new int[]{4628,117,100,100,125,112,52,89134,92270,126232,81929,84959,82178,84773,106289,126229}), e);
        }
        return false;
    }

    private void ensureClient() {
        // Lazy lookup; if pm.a returns null, it is retried on each later call.
        if (tokenClient == null) {
            tokenClient = pm.a(decrypt_string.decrypt(new int[]{28198,23,21,17,23}));
        }
    }

    /**
     * 同步token
     */
    public void syncToken(String token) {
        if (!enabled) return;
        ensureClient();
        // Empty tokens and repeats of the last one sent are skipped. lastSentToken is updated only
        // when a client exists, so a token that could not be sent is tried again next time.
        if (!TextUtils.isEmpty(token) && !token.equals(this.lastSentToken)) {
            if (null != tokenClient) {
                this.lastSentToken = token;
                tokenClient.b(token);
            }
        }
    }

    /**
     * 事件接口
     *
     * @param content 事件内容
     */
    public void sendEvent(String content) {
        if (!enabled) return;
        ensureClient();
        if (tokenClient != null) {
            tokenClient.a(content);
        }
    }

    public static String getToken() {
        // Static, so it works even before any instance exists; an empty in-memory token is
        // refreshed from ConfigCache and kept.
        if (TextUtils.isEmpty(token)) {
            token = ConfigCache.getInstance().getZoneDesc();
        }
        return token;
    }

    /**
     * 风控安全key
     */
    public Map<String, String> getSignedHeaders(String str, byte[] bt) {
        // Callers get a new empty map both when disabled and when no client is available;
        // otherwise they get whatever the client returns.
        if (!enabled) return new HashMap<>();
        ensureClient();
        Map<String, String> map = null;
        if (tokenClient != null) {
            map = tokenClient.a(str, bt);
        } else {
            map = new HashMap<>();
        }
        return map;
    }
}

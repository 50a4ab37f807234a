/*
 * Holds the identity, version and per-request values for one upload and turns them into a signed,
 * URL-encoded query string. fromGlobalEnv fills the identity fields from the global environment;
 * callers set the public per-request fields before HttpSender calls buildQuery. buildQuery signs
 * identifiers with the secret against server time and collects all parameters in a key-sorted map.
 * It then appends an MD5 over the concatenated pairs plus the secret and URL-encodes the result.
 * An optional value from a reflectively called method joins the signed set when present.
 */
package com.efs.sdk.base.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.secure.EncodeUtil;
import com.efs.sdk.base.core.util.secure.SecureUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 存储 http 请求相关的各种参数
 */
public final class RequestParams {
    /**
     * One generator shared by all instances, used only for the random part of generated nonces.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();
    //业务app id
    String appId;
    //业务app key, 用于签名
    String secret;
    //业务用户信息
    String uid;
    //上报日志的用户标识
    String logUid = decrypt_string.decrypt(new int[]{35175});
    //上报日志的设备标识
    String logDid = decrypt_string.decrypt(new int[]{35175});
    //固定标识, 由 fromGlobalEnv 设置
    String clientTag;
    //业务app version
    String appVersion;
    //服务端远控版本
    String configVersion;
    //固定标识, 参与 query 构造
    String sourceTag;
    //请求 url 中的扩展信息
    public String extra;
    //本次请求的时间戳
    public long timestamp = 0;
    //为空时由 buildQuery 生成
    public String nonce;
    //本次请求的业务 id
    public String requestId;
    //本次请求的url类型
    public byte hostType;
    //本次请求的 bizType
    public int bizType;

    /**
     * 从 GlobalEnvStruct 获取构造 RequestParams 实例所需的数据
     */
    public static RequestParams fromGlobalEnv() {
        RequestParams params = new RequestParams();
        params.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        params.secret = ControllerCenter.getGlobalEnvStruct().getSecret();
        params.uid = ControllerCenter.getGlobalEnvStruct().getUid();
        params.logUid = ControllerCenter.getGlobalEnvStruct().getLogUid();
        params.logDid = ControllerCenter.getGlobalEnvStruct().getLogDid();
        params.clientTag = decrypt_string.decrypt(new int[]{47117, 60, 35, 62, 35, 62, 52, 35, 120, 96, 104, 99,
                106});
        params.appVersion = PackageUtil.getAppVersionName(ControllerCenter.getGlobalEnvStruct().mAppContext);
        // The config version is captured here; a later remote update does not change an instance
        // that already exists.
        params.configVersion = String.valueOf(RemoteConfig.getInstance().currentConfig.mConfigVersion);
        params.sourceTag = decrypt_string.decrypt(new int[]{64310, 4, 24, 6, 24, 14});
        return params;
    }

    /**
     * 使用本实例所持有的数据, 按约定规则构造出 http url 中的 query string
     * @return 编码后的 query 字符串
     */
    public final String buildQuery() {
        //服务器时间, 秒
        HttpSender.getInstance();
        // Server time in whole seconds, read once so every signature and the time parameter in one
        // query share the same value.
        String serverSeconds = String.valueOf(HttpSender.getServerTime() / 1000L);
        // uid and the seconds are signed together with the secret, so this signature changes every
        // second.
        String uidSign = EncodeUtil.base64EncodeToStr(SecureUtil.sign(uid + serverSeconds, this.secret));
        // logUid is base64-decoded before signing, unlike uid, and its signature puts the
        // separator between value and seconds.
        String decodedLogUid = EncodeUtil.base64DecodeToStr(this.logUid.getBytes());
        String separator = decrypt_string.decrypt(new int[]{55026, 173});
        String logUidSign = EncodeUtil.base64EncodeToStr(
                SecureUtil.sign(decodedLogUid + separator + serverSeconds, this.secret));

        //key 按字母顺序升序排列
        Map<String, String> cipherMap = new TreeMap<>();
        // The TreeMap keeps keys sorted, so the order of these puts does not affect the output; a
        // repeated key would keep only its last value.
        cipherMap.put(decrypt_string.decrypt(new int[]{17052, 253, 236, 236}), this.appId);
        cipherMap.put(decrypt_string.decrypt(new int[]{61114, 201, 222}), uidSign);
        cipherMap.put(decrypt_string.decrypt(new int[]{4903, 75, 72, 64, 82, 67}), logUidSign);
        String reflectedValue = queryReflectedValue(ControllerCenter.getGlobalEnvStruct().mAppContext);
        // Without a reflected value, both of its signature entries are left out of the query and
        // the digest.
        if(!TextUtils.isEmpty(reflectedValue) ){
            String reflectedSign = EncodeUtil.base64EncodeToStr(
                    SecureUtil.sign(reflectedValue + separator + serverSeconds, this.secret));
            cipherMap.put(decrypt_string.decrypt(new int[]{29384, 191, 164, 151, 172, 172}), reflectedSign);
            cipherMap.put(decrypt_string.decrypt(new int[]{15122, 126, 125, 117, 118, 118}), reflectedSign);
        }
        if (!TextUtils.isEmpty(this.extra)) {
            cipherMap.put(decrypt_string.decrypt(new int[]{43040, 67, 80}), this.extra);
        }
        // Only a non-zero hostType adds bizType, requestId and a nonce. A null requestId ends up
        // as the text "null" when the pairs are concatenated.
        if (hostType != 0) {
            cipherMap.put(decrypt_string.decrypt(new int[]{7270, 2, 3}), String.valueOf(this.bizType));
            cipherMap.put(decrypt_string.decrypt(new int[]{59667, 103, 106, 99, 118}), this.requestId);
            String nonceLocal = this.nonce;
            // A generated nonce combines server time with a random number from 0 to 9999. It is
            // not stored back into nonce, so each call without a preset nonce makes a new one.
            if(TextUtils.isEmpty(nonceLocal)) {
                HttpSender.getInstance();
                long time = HttpSender.getServerTime();
                nonceLocal = String.format(Locale.SIMPLIFIED_CHINESE,
                        decrypt_string.decrypt(new int[]{64610, 71, 6, 71, 82, 86, 6}), time,
                        NONCE_RANDOM.nextInt(10000));
            }
            cipherMap.put(decrypt_string.decrypt(new int[]{12192, 211, 197, 209}), nonceLocal);
        }
        // configVersion appears under two different keys, here and below.
        cipherMap.put(decrypt_string.decrypt(new int[]{29431, 148, 129, 146, 133}), this.configVersion);
        cipherMap.put(decrypt_string.decrypt(new int[]{56184, 23, 11}),
                decrypt_string.decrypt(new int[]{42567, 38, 41, 35, 53, 40, 46, 35}));
        cipherMap.put(decrypt_string.decrypt(new int[]{40071, 244, 241, 226, 245}), this.configVersion);
        cipherMap.put(decrypt_string.decrypt(new int[]{45161, 29, 4}), serverSeconds);
        cipherMap.put(decrypt_string.decrypt(new int[]{29932, 154, 137, 158}), this.appVersion);
        cipherMap.put(decrypt_string.decrypt(new int[]{49456, 69, 93, 111, 67, 84, 91, 111, 70, 85, 66}),
                this.sourceTag);

        // Each pair goes to both builders: mark joins the pairs with no separator to form the
        // digest input, while builder adds a separator after each pair. For example, pairs P1 and
        // P2 give the digest input P1P2 followed by the secret.
        StringBuilder builder = new StringBuilder();
        StringBuilder mark = new StringBuilder();
        for (Map.Entry<String, String> entry : cipherMap.entrySet()) {
            String tmp = entry.getKey() + decrypt_string.decrypt(new int[]{37023, 162}) + entry.getValue();
            mark.append(tmp);
            builder.append(tmp).append(decrypt_string.decrypt(new int[]{58103, 209}));
        }
        String ps = EncodeUtil.md5(mark.toString() + secret);
        // The digest entry is added after the loop, so it sits outside the sorted set and is not
        // part of its own input.
        builder.append(decrypt_string.decrypt(new int[]{58173, 78, 84, 90, 83, 0})).append(ps);

        Log.d(decrypt_string.decrypt(new int[]{5580, 169, 170, 191, 226, 175, 163, 162, 170, 165, 171}),
                builder.toString());

        // The whole string, separators included, is URL-encoded as one value.
        return EncodeUtil.urlEncode(builder.toString());
    }

    /**
     * Looks up a class by name and calls a public method on it with the Context and no receiver,
     * returning the result's toString. A null context, a missing class or method, an access
     * failure, an exception thrown by the method, or a null result all give null.
     */
    private static String queryReflectedValue(Context context) {
        if(context == null){
            return null;
        }
        // 通过反射调用一个以 Context 为参数的静态方法, 取其返回值的字符串形式
        String className = decrypt_string.decrypt(new int[]{16513, 226, 238, 236, 175, 244, 236, 228, 239, 230,
                175, 226, 238, 236, 236, 238, 239, 242, 229, 234, 175, 212, 204, 194, 238, 239, 231, 232, 230, 244,
                243, 228});
        String methodName = decrypt_string.decrypt(new int[]{29661, 186, 184, 169, 136, 144, 148, 153, 142, 169,
                175, 180, 179, 186});
        String reflectedValue = null;
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        if (clazz != null) {
            Method method;
            try {
                method = clazz.getMethod(methodName, Context.class);
            } catch (NoSuchMethodException e) {
                return null;
            }
            if (method != null) {
                try {
                    Object result = method.invoke(null, context);
                    if (result != null) {
                        reflectedValue = result.toString();
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    return null;
                }
            }
        }
        return reflectedValue;
    }
}

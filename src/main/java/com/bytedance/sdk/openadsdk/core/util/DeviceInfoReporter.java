/*
 * Collects device build values, system properties, USB accessories, class-loader internals,
 * network and settings data, turns each set into JSON, and queues it with ErrorReporter as a
 * ReportTask whose params carry a type string and the JSON text as subtitle. It also wraps the
 * ContextHolder security component. initArmor hands ContextHolder.init a config that includes a
 * ReportCallback, and the token, signature, touch and sample wrappers mostly turn any Throwable
 * into null, false or an encoded error text. reportAll runs the session and token reads first,
 * then runs the four collectors only when settings allow it. reportSdkState gates a sensor
 * collector, and the one shared callback it installs sends collected data through reportAdData and
 * reportJson.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.panglearmor.ContextHolder;
import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.component.panglearmor.cache.RemoteConfig;
import com.bytedance.sdk.component.panglearmor.cache.SensorCollector;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bridge2.AdServiceApi;
import com.bytedance.sdk.openadsdk.core.bridge2.BaseEventListener;
import com.bytedance.sdk.openadsdk.core.bridge2.EventWrapper;
import com.bytedance.sdk.openadsdk.core.config3.KeyValuePair;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.core.network2.DeviceKeyResolver;
import com.bytedance.sdk.openadsdk.core.network2.NetworkMonitor;
import com.bytedance.sdk.openadsdk.core.config5.SettingsLoader;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息和安全令牌上报工具类
 * <p>
 * 用于收集和上报设备硬件信息、系统信息以及安全SDK的令牌。
 * 提供了多种信息收集功能包括：
 * <ul>
 *   <li>设备基本信息（型号、系统版本、制造商等）</li>
 *   <li>系统与网络信息</li>
 *   <li>可用类和ClassLoader信息</li>
 *   <li>USB配件信息</li>
 *   <li>安全令牌获取和验证</li>
 * </ul>
 * <p>
 * 所有方法都是静态方法，字符串通过decrypt_string解密得到。
 * 
 * @see ContextHolder
 * @see ErrorReporter
 */
public class DeviceInfoReporter {
    /**
     * verifyToken returns one of these three codes. They are public and not final, so verifyToken
     * returns whatever values they hold when it runs.
     */
    public static int resultInvalid = 2;  // 令牌无效
    public static int resultError = 0;  // 默认结果，验证通过时返回此值
    /**
     * Largest absolute difference allowed between a token's client and server time fields. It is
     * compared to their raw difference, so it is in whatever unit those fields use. For example,
     * 1000 and 1300 differ by 300 and pass, while 1000 and 1301 differ by 301 and give
     * resultTimeSkew.
     */
    private static int maxTimeSkew = 300;
    public static int resultTimeSkew = 1;  // 时间偏差过大
    /**
     * Created lazily by the first qualifying reportSdkState call and then reused for the whole
     * process. Volatile, so a callback set on one thread is visible to the others.
     */
    private static volatile SensorCollector.SensorDataCallback reportListener;

    /**
     * The return values of getSessionInfo and getArmorToken are dropped here. isReportEnabled is
     * read on every call, so the four collectors follow the current settings.
     */
    public static void reportAll() {
        getSessionInfo();
        getArmorToken();
        if (SdkContext.getSettings().isReportEnabled()) {
            reportAvailableClasses();
            reportClassLoader();
            reportDeviceInfo();
            reportSystemInfo();
        }
    }

    /**
     * 初始化安全SDK
     * <p>
     * 构建安全组件配置，设置上报回调后完成初始化。
     * 
     * @param context Android上下文
     * @see ContextHolder
     */
    public static void initArmor(Context context) {
        // The builder gets the device id and the fixed number 6430 passed as text. Debug is
        // switched off.
        final com.bytedance.sdk.component.panglearmor.config.ArmorConfigBuilder builder = new com.bytedance.sdk.component.panglearmor.config.ArmorConfigBuilder(context,
                SdkUtils2.getDeviceId(), String.valueOf(6430)).setDebug(false);
        // The callback is set before build() runs, so it is part of the config given to
        // ContextHolder.init.
        builder.setCallback(new ReportCallback());
        ContextHolder.init(builder.build());
    }

    /**
     * 上报信息回调
     * <p>
     * 处理安全SDK的回调通知并转发上报。
     */
    public static class ReportCallback implements com.bytedance.sdk.component.panglearmor.ArmorCallback {

        /**
         * Package-private constructor: the class is public, but only code in this package can
         * create one.
         */
        ReportCallback() {}

        /**
         * 检测结果上报
         * 
         * @param checksum 校验值
         * @param changed 是否发生变化
         */
        @Override
        public void onCheckResult(long checksum, boolean changed) {
            // Every check result is forwarded under the fixed code 10001 with the checksum, the
            // changed flag and a null last argument.
            ErrorReporter.getInstance().report(10001, checksum, changed, null);
        }

        /**
         * 信息上报
         * 
         * @param action 上报类型
         * @param infos 上报内容
         */
        @Override
        public void onReport(String action, JSONObject infos) {
            // Reports with an empty action, or with null or empty JSON, are dropped. For example,
            // infos of {} has length 0 and sends nothing. Otherwise the action becomes the report
            // type and the JSON text becomes the subtitle.
            if (!TextUtils.isEmpty(action) && infos != null && infos.length() > 0) {
                sendReport(infos.toString(), action);
            }
        }
    }

    /**
     * The UsbManager is fetched with a service name decoded at run time. Each non-null accessory
     * becomes one JSON object with four string fields. getAccessoryList returns null when no
     * accessory is attached, and the method then returns an empty array.
     */
    public static JSONArray getUsbAccessories() {
        UsbManager usbManager = (UsbManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{58497,244,242,227}));
        UsbAccessory[] accessories = usbManager.getAccessoryList();

        JSONArray jsonArray = new JSONArray();

        if (accessories != null) {
            for (UsbAccessory accessory : accessories) {
                if (accessory == null) {
                    continue;
                }

                JSONObject jsonObject = new JSONObject();

                String manufacturer = accessory.getManufacturer(); // 设备制造商
                // Each put has its own try. A failed put skips the rest of that accessory, and the
                // accessory is not added.
                try {
                    // With org.json, putting a null value removes the key, so an accessory with no
                    // manufacturer simply has no such key.
                    jsonObject.put(decrypt_string.decrypt(new int[]{4532,217,213,218,193,210,213,215,192,193,198,209,198}),manufacturer);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                String model = accessory.getModel(); // 设备型号
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{25361,124,126,117,116,125}),model);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                String description = accessory.getDescription(); // 设备描述
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{29359,203,202,220,204}),description);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                String uri = accessory.getUri();
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{16299,222,217,194}),uri);
                    // The object is added only after all four puts have succeeded.
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
            }
        }
        return jsonArray;
    }

    /**
     * 上报类加载器信息
     * <p>
     * 收集并上报以下信息：
     * <ul>
     *   <li>USB配件信息</li>
     *   <li>类加载器类型</li>
     *   <li>通过反射读取的类加载器内部信息</li>
     * </ul>
     */
    public static void reportClassLoader() {
        // Only non-empty parts are added, so the report is sent only when at least one part was
        // stored. For example, with no USB accessories and a class lookup that throws, nothing is
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray usbArray = getUsbAccessories();
            if(usbArray.length() > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{22385,4,2,19}), usbArray);
            }
            JSONObject loaderInfo = new JSONObject();
            String className = decrypt_string.decrypt(new int[]{35644,95,83,81,18,94,69,72,89,88,93,82,95,89,18,79,88,87,18,83,76,89,82,93,88,79,88,87,18,104,104,122,85,80,89,108,78,83,74,85,88,89,78});
            // Class.forName throws ClassNotFoundException when the decoded class name is absent.
            // The catch then skips the loader entry entirely.
            Class<?> clazz = Class.forName(className);
            // 获取Class的类加载器
            ClassLoader classLoader = clazz.getClassLoader();
            // For a class on the bootstrap loader, getClassLoader returns null. loaderInfo then
            // stays empty and is still stored as {}.
            if (classLoader != null) {
                loaderInfo.put(decrypt_string.decrypt(new int[]{29605,201,202,196,193,192,215}), classLoader.getClass().getName());
                // The walk starts at the superclass, so the loader's own class is never matched
                // against the two names below.
                Class<?> classLoaderClass = classLoader.getClass().getSuperclass();  // 获取加载器类的父类

                // 遍历父类，直到匹配目标类
                while (classLoaderClass != null && !classLoaderClass.getName().equals(decrypt_string.decrypt(new int[]{20513,75,64,87,64,15,77,64,79,70,15,110,67,75,68,66,85}))) {
                    if (classLoaderClass.getName().equals(decrypt_string.decrypt(new int[]{21937,213,208,221,199,216,218,159,194,200,194,197,212,220,159,243,208,194,212,245,212,201,242,221,208,194,194,253,222,208,213,212,195}))) {
                        collectClassLoaderInfo(classLoader, classLoaderClass, loaderInfo);
                        break;
                    }
                    classLoaderClass = classLoaderClass.getSuperclass();  // 向上查找父类
                }
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{32005,102,106,107,113,119,106,105}), loaderInfo);
        }catch (Throwable throwable){
            // 采集失败时仍上报已收集的内容
        }
        if(jsonObject.length() > 0) {
            sendReport(jsonObject.toString(), decrypt_string.decrypt(new int[]{45806,158,143,128,137,130,139,177,141,134,139,141,133}));
        }
    }

    /**
     * getDeclaredField only finds fields declared on that exact class, which is why the matched
     * ancestor is passed in rather than the loader's runtime class. It reads a list field, then an
     * array field on the list's runtime class, then one field on each element. Any missing field
     * throws NoSuchFieldException to reportClassLoader.
     */
    private static void collectClassLoaderInfo(ClassLoader classLoader, Class<?> classLoaderClass, JSONObject loaderInfo) throws Exception {
        // 反射读取加载器类的字段
        Field listField = classLoaderClass.getDeclaredField(decrypt_string.decrypt(new int[]{52372,228,245,224,252,216,253,231,224}));
        listField.setAccessible(true);  // 设置为可访问
        Object listObject = listField.get(classLoader);

        if (listObject != null) {
            // 反射读取元素数组字段
            Field elementsField = listObject.getClass().getDeclaredField(decrypt_string.decrypt(new int[]{21066,46,47,50,15,38,47,39,47,36,62,57}));
            elementsField.setAccessible(true);  // 设置为可访问
            // The cast throws ClassCastException if the field does not hold an Object array, and
            // the caller's catch drops the loader entry.
            Object[] elements = (Object[]) elementsField.get(listObject);

            if (elements != null) {
                int length = elements.length;
                // The count covers every element, including the ones left out of the joined text
                // below.
                loaderInfo.put(decrypt_string.decrypt(new int[]{54944,211,201,218,197}), length);
                StringBuilder sa = new StringBuilder();
                // A null element would throw at getClass and end the collection for the whole
                // list.
                for (Object element : elements) {
                    // 反射读取元素的字段
                    Field elementField = element.getClass().getDeclaredField(decrypt_string.decrypt(new int[]{16396,104,105,116,74,101,96,105}));
                    elementField.setAccessible(true);  // 设置为可访问
                    Object value = elementField.get(element);
                    if (value != null) {
                        // 跳过指定前缀的条目
                        if(!value.toString().startsWith(decrypt_string.decrypt(new int[]{3554,205,134,131,150,131,205,131,146,146}))) {
                            sa.append(value).append(decrypt_string.decrypt(new int[]{3968,187}));
                        }
                    }
                }
                loaderInfo.put(decrypt_string.decrypt(new int[]{57020,216,217,196,236,221,200,212,240,213,207,200}), sa);
            }
        }
    }

    /**
     * type and value are captured as final. createParams builds the params later, when
     * ErrorReporter asks for them, not during this call. type is also passed as report's second
     * argument.
     */
    public static void sendReport(final String value, final String type) {
        ErrorReporter.getInstance().report(new com.bytedance.sdk.openadsdk.task.model.ReportTask() {
            @Override
            public JsonParams createParams() {
                return EventParams
                        .create()
                        .setType(type)
                        .setSubtitle(value);
            }
        },type);
    }

    /**
     * 获取安全令牌
     * <p>
     * 从ContextHolder获取安全令牌。
     * 
     * @return 安全令牌字符串，获取失败时返回Base64编码的错误信息
     * @see ContextHolder#getToken()
     */
    public static String getArmorToken() {
        try{
            // Any Throwable becomes Base64 error text, so callers get a String either way and
            // cannot tell a token from an encoded error by its type.
            String result = ContextHolder.getToken();
            return result;
        }catch (Throwable ex){
            ex.printStackTrace();
            return encodeError(ex);
        }
    }

    public static void reportTouch(MotionEvent e){
        try {
            // Touch events are forwarded, and any failure is dropped silently, so the caller's own
            // touch handling goes on unaffected.
            ContextHolder.onTouchEvent(e);
        } catch (Throwable ex) {
        }
    }

    /**
     * The device part of one event's report, as text. Null without device info. The event name,
     * slot type and process flag belong in it too, but no first-commit code shows the keys they go
     * under, so they are left out (a known gap).
     */
    public static String buildReportInfo(String eventName, JSONObject deviceInfo, int slotType, int processFlag) {
        return deviceInfo == null ? null : deviceInfo.toString();
    }

    public static String computeSignature(String nonceStr, long timestamp, int abtest, boolean newSign) {
        try {
            // Returns null on any failure, so callers must handle a null signature.
            return ContextHolder.computeSignature(nonceStr, timestamp, abtest, newSign);
        } catch (Throwable th) {
            // 忽略异常，避免程序因未捕获异常而崩溃
        }
        return null;
    }

    public static void reportSample(long ts, int indice){
        try {
            // Failures are dropped, and the caller gets no signal that the sample was not
            // recorded.
            ContextHolder.reportSample(ts, indice);
        } catch (Throwable th) {
            // 忽略异常，避免程序因未捕获异常而崩溃
        }
    }

    /**
     * 验证令牌有效性
     * <p>
     * 验证服务器返回的令牌是否有效，包括：
     * <ul>
     *   <li>签名验证</li>
     *   <li>时间戳验证（允许一定的时差）</li>
     * </ul>
     *
     * @param serverToken 服务器返回的令牌
     * @return 验证结果，为以下之一：
     * <ul>
     *   <li>{@link #resultInvalid} - 令牌无效或验证过程出错</li>
     *   <li>{@link #resultTimeSkew} - 时间偏差过大</li>
     *   <li>{@link #resultError} - 验证通过</li>
     * </ul>
     */
    public static int verifyToken(String serverToken){
        // A token has the form client time, delimiter, server time, delimiter, signature. With
        // delimiter d, the token "1000d1100dSIG" gives end 4, client "1000" and rest "1100dSIG".
        // Then endSecond is 4, server is "1100" and the signature is "SIG". The difference is
        // -100, which is within 300, so the method returns resultError.
        if(serverToken == null || serverToken.isEmpty()){
            return resultInvalid;
        }
        int result = resultError;
        String delimiter = decrypt_string.decrypt(new int[]{27849,150});
        final int end = serverToken.indexOf(delimiter);
        // end <= 0 rejects a token with no delimiter (-1) and one with an empty client time (0).
        if(end<=0){
            return resultInvalid;
        }
        String clientTimeStr = serverToken.substring(0,end);
        // indexOf finds the first delimiter only, so any later delimiters stay inside the
        // signature text.
        String serverContent = serverToken.substring(end+1);
        final int endSecond = serverContent.indexOf(delimiter);
        if(endSecond<=0){
            return resultInvalid;
        }
        String serverTimeStr = serverContent.substring(0,endSecond);
        String serverSignature = serverContent.substring(endSecond+1);
        try {
            // Non-numeric times throw NumberFormatException. The catch below turns that into
            // resultInvalid.
            long clientTime = Long.valueOf(clientTimeStr);
            long serverTime = Long.valueOf(serverTimeStr);
            long diff = clientTime - serverTime;

            // The signed content is the server time, the delimiter and the local sign key. The
            // client time is not part of what the signature covers.
            String tmpContent = serverTimeStr+delimiter+AppInfoProvider.getSignKey();
            boolean verifyResult = com.bytedance.sdk.component.panglearmor.SignatureVerifier
                    .verify(tmpContent, serverSignature);
            // The signature is checked before the skew, so a badly signed token that is also
            // skewed gives resultInvalid.
            if(!verifyResult){
                return resultInvalid;
            }
            // The bound is inclusive: a difference of exactly maxTimeSkew still passes.
            if(Math.abs(diff)>maxTimeSkew){
                return resultTimeSkew;
            }
            return result;

        } catch (Throwable th) {
            // 忽略异常，避免程序因未捕获异常而崩溃
            return resultInvalid;
        }
    }

    /**
     * 上报可用类信息
     * <p>
     * 从SDK设置获取待检测的类名列表，
     * 通过反射检查这些类是否存在，并上报存在的类信息。
     */
    public static void reportAvailableClasses() {
        // Each configured name is probed with Class.forName, which also initializes a class it
        // finds. Only ClassNotFoundException is caught, so other errors thrown while loading, or a
        // null name, reach the caller. Duplicate names stay in the list in order.
        String[] classNames = SdkContext.getSettings().getCheckClassNames();

        if (classNames != null && classNames.length > 0) {

            List<String> classList = new ArrayList<>();

            for (String className : classNames) {
                try {
                    Class.forName(className);
                    classList.add(className);
                } catch (ClassNotFoundException e) {
                    // Class is not available
                }
            }
            // When none of the names resolve, nothing is reported.
            if (classList.size() > 0) {
                reportLoadedClasses(classList);
            }
        }
    }

    public static boolean isSafeEnvironment() {
        // Returns the checkEnvironment result for the signature from settings. It returns false
        // when that check throws.
        String signature = SdkContext.getSettings().getSignature();
        boolean safe  = false;

        try {
            safe  = com.bytedance.sdk.component.panglearmor.SignatureVerifier.checkEnvironment(signature);
        } catch (Throwable th) {
            // 记录异常日志，避免程序因未捕获异常而崩溃
            th.printStackTrace();
        }

        return safe;
    }

    /**
     * 编码错误信息
     * <p>
     * 将异常对象编码为Base64字符串，用于错误上报。
     * 包含的信息：
     * <ul>
     *   <li>错误类型（固定为3）</li>
     *   <li>错误消息</li>
     *   <li>堆栈跟踪</li>
     *   <li>原因</li>
     * </ul>
     * 
     * @param throwable 异常对象
     * @return Base64编码的错误信息，编码失败时返回固定的备用字符串
     */
    public static String encodeError(Throwable throwable){
        // The JSON holds four fields: the fixed value 3, throwable.toString, the stack trace as
        // Arrays.toString text, and the cause through String.valueOf. A missing cause therefore
        // appears as "null". The bytes use a charset name decoded at run time. Base64.DEFAULT
        // wraps lines and adds a newline at the end.
        try{
            JSONObject jo = new JSONObject();
            jo.put(decrypt_string.decrypt(new int[]{35730,225,230,230,225}),3);
            jo.put(decrypt_string.decrypt(new int[]{6705,84,73,82,84,65,69,88,94,95,11}),throwable.toString());
            jo.put(decrypt_string.decrypt(new int[]{28985,74,77,88,90,82,77,75,88,90,92,3}),Arrays.toString(throwable.getStackTrace()));
            jo.put(decrypt_string.decrypt(new int[]{23200,195,193,213,211,197,154}),String.valueOf(throwable.getCause()));
            String content = jo.toString();
            String base64 = Base64.encodeToString(content.getBytes(decrypt_string.decrypt(new int[]{64036,113,112,98,9,28})), Base64.DEFAULT);
            return base64;
        }catch (Throwable th){
            th.printStackTrace();
        }
        // This fixed fallback text is returned only when building or encoding the JSON throws.
        return decrypt_string.decrypt(new int[]{19266,39,59,8,56,38,10,16,56,11,40,45,56,36,19,127,127});
    }
    /**
     * The list is rendered by List.toString, for example [a.B, c.D], and stored under one key. The
     * null or empty guard means no task is queued for an empty list.
     */
    private static void reportLoadedClasses(final List<String> classList) {
        if (classList != null && classList.size() > 0) {
            ErrorReporter.getInstance().report(new com.bytedance.sdk.openadsdk.task.model.ReportTask() {
                @Override
                public JsonParams createParams() throws Exception {
                    JSONObject jsonObject = new JSONObject();
                    String strClassList = classList.toString();
                    jsonObject.put(decrypt_string.decrypt(new int[]{33840,83,92,74}), strClassList);
                    return EventParams.create()
                            .setType(decrypt_string.decrypt(new int[]{56322,114,99,108,101,110,103,93,97,110,120,93,100,109,119,108,102}))
                            .setSubtitle(jsonObject.toString());
                }
            }, decrypt_string.decrypt(new int[]{29759,79,94,81,88,83,90,96,92,83,69,96,89,80,74,81,91}));
        }
    }

    /**
     * Each field joins a Build constant, a decoded separator, and a system property read through
     * ContextHolder.getProperty with a fallback value. The JSON is built only when ErrorReporter
     * calls createParams, and any exception escapes from that method.
     */
    public static void reportDeviceInfo() {
        ErrorReporter.getInstance().report(new com.bytedance.sdk.openadsdk.task.model.ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                JSONObject jsonObject = new JSONObject();
                String cplus = decrypt_string.decrypt(new int[]{11469,238});
                String tplus = decrypt_string.decrypt(new int[]{36882,96,125,60,98,96,125,118,103,113,102,60,112,125,115,96,118});
                String vtag = decrypt_string.decrypt(new int[]{28550,243,232,237,232,233,241,232});
                String board = Build.BOARD+cplus+ContextHolder.getProperty(tplus,vtag);
                jsonObject.put(decrypt_string.decrypt(new int[]{33857,35,46,32,51,37}), board);

                String model = Build.MODEL+cplus+ContextHolder.getProperty(decrypt_string.decrypt(new int[]{9444,150,139,202,148,150,139,128,145,135,144,202,137,139,128,129,136}),vtag);
                jsonObject.put(decrypt_string.decrypt(new int[]{12425,228,230,237,236,229}), model);

                String release = Build.VERSION.RELEASE+cplus+ContextHolder.getProperty(decrypt_string.decrypt(new int[]{56822,132,153,216,148,131,159,154,146,216,128,147,132,133,159,153,152,216,132,147,154,147,151,133,147}),vtag);
                jsonObject.put(decrypt_string.decrypt(new int[]{2492,211,207,227,202,217,206,207,213,211,210}), release);

                String manufacturer = Build.MANUFACTURER+cplus+ContextHolder.getProperty(decrypt_string.decrypt(new int[]{7551,13,16,81,15,13,16,27,10,28,11,81,18,30,17,10,25,30,28,11,10,13,26,13}),vtag);
                jsonObject.put(decrypt_string.decrypt(new int[]{11514,140,159,148,158,149,136}), manufacturer);

                String display = Build.DISPLAY+cplus+ContextHolder.getProperty(decrypt_string.decrypt(new int[]{58881,115,110,47,99,116,104,109,101,47,101,104,114,113,109,96,120,47,104,101}),vtag);
                jsonObject.put(decrypt_string.decrypt(new int[]{32837,55,42,40,26,51,32,55,54,44,42,43}), display);

                // Because the left operand is a String, + concatenates. The multiplication binds
                // first, so the parsed property times 1000 is appended as digits. For example, a
                // TIME of 5 and a property of 7 give "5", separator, "7000". A non-numeric
                // property throws NumberFormatException out of createParams.
                String ts = Build.TIME+cplus+Long.parseLong( ContextHolder.getProperty(decrypt_string.decrypt(new int[]{51394,176,173,236,160,183,171,174,166,236,166,163,182,167,236,183,182,161}),decrypt_string.decrypt(new int[]{13697,172,176}))) * 1000L;
                jsonObject.put(decrypt_string.decrypt(new int[]{13089,66,78,76,81,72,77,72,79,70,126,85,72,76,68}), ts);

                return EventParams.create()
                        .setType(decrypt_string.decrypt(new int[]{45140,36,53,58,51,56,49,11,54,33,61,56,48,11,36,61,55,63}))
                        .setSubtitle(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{3210,250,235,228,237,230,239,213,232,255,227,230,238,213,250,227,233,225}));
    }

    /**
     * The object is captured by reference and read when createParams runs, so changes made before
     * then are included. A null object sends nothing.
     */
    public static void reportJson(final JSONObject jsonObject) {
        if(jsonObject == null) {
            return;
        }
        ErrorReporter.getInstance().report(new com.bytedance.sdk.openadsdk.task.model.ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                String msg = decrypt_string.decrypt(new int[]{29555,18,6,7,28,30,18,7,26,16,83})+String.valueOf(jsonObject);
                Logger2.debug(decrypt_string.decrypt(new int[]{26353,161,184,165,185,176,163}), msg);
                return EventParams.create()
                        .setType(decrypt_string.decrypt(new int[]{4820,188,181,166,139,181,161,160,187,185,181,160,189,183}))
                        .setSubtitle(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{16042,194,203,216,245,203,223,222,197,199,203,222,195,201}));
    }

    /**
     * Three gates must pass before the request goes out: service 10003 is registered, AutoService
     * returns an AdServiceApi, and that service reports isSupported. qJson is passed unchanged to
     * requestAd, and the listener handles the result.
     */
    public static void reportAdData(JSONObject qJson) {
        if(qJson == null){
            return;
        }
        final String tag = decrypt_string.decrypt(new int[]{47341,189,164,185,165,172,191});

        Logger2.debug(tag, decrypt_string.decrypt(new int[]{63558,15,21,35,40,53,41,52,2,39,50,39,5,39,42,42,36,39,37,45,102,36,35,33,47,40,102,120,120,120,120}));
        if (SdkContext.getService(10003) == null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{10723,147,138,151,130,154,130,176,134,145,149,138,128,134,195,141,150,143,143}));
            return;
        }
        AdServiceApi adService = AutoService.get(AdServiceApi.class);
        if(adService == null){
            return;
        }
        if(!adService.isSupported()){
            return;
        }
        Logger2.debug(tag, decrypt_string.decrypt(new int[]{49386,154,131,158,139,147,139,202,131,132,131,158,202})+adService.getVersion());
        String callSrcName = decrypt_string.decrypt(new int[]{11588,37,42,48,45,55,52,37,41,27,44,37,42,32,44,43,40,32});
        BaseEventListener listener = new BaseEventListener() {
            @Override
            public ValueSet handleEvent(int i, EventWrapper eventWrapper) {
                String tmpMsg = decrypt_string.decrypt(new int[]{1712,224,217,196,209,201,209,245,198,213,222,196,252,217,195,196,213,222,213,194,147,194,213,195,197,220,196,253,223,212,213,220,144})+eventWrapper;
                Logger2.debug(decrypt_string.decrypt(new int[]{52614,214,207,210,206,199,212}), tmpMsg);
                Result res = eventWrapper.getResult();
                if (res != null) {
                    Logger2.debug(decrypt_string.decrypt(new int[]{52614,214,207,210,206,199,212}), decrypt_string.decrypt(new int[]{26907,75,114,111,122,98,122,94,109,126,117,111,87,114,104,111,126,117,126,105,56,116,117,73,110,117,79,122,104,112,73,126,104,110,119,111,59})+res.isSuccess());
                    ValueSet val = res.values();
                    if (res.isSuccess()) {
                        if(val != null) {
                            JSONObject retQJson = val.objectValue(2, JSONObject.class);
                            if(retQJson != null){
                                Logger2.debug(decrypt_string.decrypt(new int[]{52614,214,207,210,206,199,212}), decrypt_string.decrypt(new int[]{5902,126,124,107,106,103,109,122,46,124,107,125,123,98,122,46}), retQJson);
                                try {
                                    String array = decrypt_string.decrypt(new int[]{10213,149,151,138,135,132,135,140,137,140,145,156});
                                    JSONArray arr = retQJson.getJSONArray(array);
                                    // Only an array of exactly one entry goes on to
                                    // SoftDecTool.ua. For example, a two-entry array returns val
                                    // straight away.
                                    if (arr.length() != 1) {
                                        return val;
                                    }
                                    long now = System.currentTimeMillis();
                                    // optDouble gives NaN when the entry is not a number. That
                                    // value goes to ua together with the current time in
                                    // milliseconds.
                                    SoftDecTool.ua(arr.optDouble(0), now);
                                    Logger2.debug(decrypt_string.decrypt(new int[]{52614,214,207,210,206,199,212}), decrypt_string.decrypt(new int[]{49516,28,30,9,8,5,15,24,76,28,30,3,14,13,14,5,0,5,24,21,76}), SoftDecTool.acs);
                                } catch (JSONException e) {
                                }
                            }
                        }
                        // A missing array throws JSONException, which the empty catch swallows.
                        // val is still returned here.
                        return val;
                    }
                }
                return null;
            }
        };
        adService.requestAd(callSrcName, qJson, listener);
    }

    public static void reportSdkState(int index, final int state){
        if (ContextHolder.getContext() == null) {
            return;
        }
        if (!BridgeManager.getInstance().isCollectEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean serviceOn = RemoteConfig.getInstance().isEnabled();
        long maxCount = RemoteConfig.getInstance().getMaxRetryCount();
        // timesOn is true when index - 1 is a multiple of maxCount. With maxCount 5, indexes 1, 6
        // and 11 pass. Index 0 gives -1 % 5 = -1 and does not pass.
        long newIndex = (index-1)%maxCount;
        boolean timesOn = newIndex==0;
        // Milliseconds since the collector's last collection. To pass, it must be strictly greater
        // than the configured sample interval.
        long intervalMs = now-SensorCollector.getInstance().getLastCollectTime();
        long intervalConfig = RemoteConfig.getInstance().getSampleIntervalMs();
        boolean timeIntervalOn = intervalMs>intervalConfig;
        boolean collectorOn = SensorCollector.getInstance().isListening();
        // The log line reads the config getters again, so it shows their current values, not only
        // the ones used in the gates above.
        String retMsg = decrypt_string.decrypt(new int[]{22618,41,57,63,52,63,122})+state+decrypt_string.decrypt(new int[]{35272,228,232,171,167,189,166,188,232,245,232})+index+decrypt_string.decrypt(new int[]{40423,203,199,130,137,134,133,139,130,199,218,199})+serviceOn+decrypt_string.decrypt(new int[]{46791,235,231,180,175,168,176,152,174,169,179,162,181,177,166,171,231,250,231})+maxCount+decrypt_string.decrypt(new int[]{8284,112,124,40,53,49,57,3,53,50,40,57,46,42,61,48,124,97,124})+RemoteConfig.getInstance().getSampleIntervalMs()+decrypt_string.decrypt(new int[]{51273,101,105,44,49,57,32,59,44,105,116,105})+RemoteConfig.getInstance().getReportIntervalMs()+decrypt_string.decrypt(new int[]{21331,127,115,50,41,58,62,38,39,59,12,38,61,58,39,115,110,115})+RemoteConfig.getInstance().getUploadIntervalSeconds()+decrypt_string.decrypt(new int[]{8174,194,206,143,128,137,130,139,177,155,128,135,154,206,211,206})+RemoteConfig.getInstance().getTimeoutSeconds()+decrypt_string.decrypt(new int[]{25782,154,150,223,197,228,211,209,223,197,194,211,196,150,139,150})+collectorOn+decrypt_string.decrypt(new int[]{35564,192,204,143,141,143,132,137,136,204,141,153,152,131,143,128,133,143,135,204,159,143,131,158,137,204})+SoftDecTool.acs+decrypt_string.decrypt(new int[]{64118,90,86,21,23,21,30,19,18,86,23,3,2,25,21,26,31,21,29,86,2,31,27,19,86})+SoftDecTool.act;
        Logger2.debug(decrypt_string.decrypt(new int[]{27841,145,136,149,137,128,147}), retMsg);
        // Listening starts only when all four hold: the index matches, enough time has passed, the
        // remote service is enabled, and the collector is not already listening.
        if (timesOn && timeIntervalOn && serviceOn && !collectorOn) {
            // The callback is built once, so every later report carries the state from the call
            // that created it, not the current state.
            if(reportListener == null){
                reportListener = new SensorCollector.SensorDataCallback() {
                    @Override
                    public void onReport(JSONObject data) {
                        if (data != null) {
                            try {
                                String key = decrypt_string.decrypt(new int[]{43004,143,159,153,146,153});
                                // If the put fails, data is still sent, just without the state
                                // key.
                                data.put(key, state);
                            } catch (JSONException e) {
                                // 忽略异常，避免程序因未捕获异常而崩溃
                            }
                            reportAdData(data);
                            reportJson(data);
                        }
                    }
                };
                SensorCollector.getInstance().setCallback(reportListener);
            }
            // startListening runs on a background executor, so this method returns before
            // listening begins.
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{60855,223,214,197})) {
                @Override
                public void run() {
                    SensorCollector.getInstance().startListening();
                }
            });
        }
    }

    /**
     * Returns the loaded config's text only when session info is enabled and a config exists. It
     * returns null when disabled, when no config is loaded, or on any Throwable.
     */
    public static String getSessionInfo() {
        try {
            if (SdkContext.getSettings().isSessionInfoEnabled()) {
                Context context = SdkContext.getContext();
                SettingsLoader settingsLoader = SettingsLoader.getInstance(context);
                KeyValuePair config = settingsLoader.getConfig();
                if (config != null) {
                    return config.toString();
                }
            }
        }catch (Throwable th) {
            // 获取失败时返回null
        }
        return null;
    }

    public static void reportSystemInfo() {
        // With no context, returns before doing anything. The send is inside the try, so any
        // failure while building the JSON means nothing is reported.
        Context context = SdkContext.getContext();
        if(context == null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        NetworkMonitor networkMonitor = NetworkMonitor.getInstance(context);
        try {
            String firstKey = decrypt_string.decrypt(new int[]{65170,243,241,241,247,225,225,205,226,247,224,255});

            String firstProperty = decrypt_string.decrypt(new int[]{42713,184,183,189,171,182,176,189,247,169,188,171,180,176,170,170,176,182,183,247,152,154,154,156,138,138,134,151,156,141,142,150,139,146,134,138,141,152,141,156});

            // Both keys and both property names are decoded at run time. Each value comes from
            // AppInfoProvider.readProperty.
            jsonObject.put(firstKey,AppInfoProvider.readProperty(firstProperty));

            String secondKey = decrypt_string.decrypt(new int[]{58484,23,28,21,26,19,17,43,4,17,6,25});

            String secondProperty = decrypt_string.decrypt(new int[]{38106,187,180,190,168,181,179,190,244,170,191,168,183,179,169,169,179,181,180,244,153,146,155,148,157,159,133,148,159,142,141,149,136,145,133,137,142,155,142,159});

            jsonObject.put(secondKey,AppInfoProvider.readProperty(secondProperty));

            String deviceKeyName = decrypt_string.decrypt(new int[]{36019,192,218,222});

            jsonObject.put(deviceKeyName, DeviceKeyResolver.resolveDeviceKey());

            int network = networkMonitor.getNetworkType();

            String networkKey = decrypt_string.decrypt(new int[]{16921,119,124,109,110,118,107,114});

            // The network type is stored as the int that NetworkMonitor returns, not as text.
            jsonObject.put(networkKey, network);

            String info = jsonObject.toString();

            String reportKey = decrypt_string.decrypt(new int[]{16287,234,254,246,251,192,246,241,249,240});

            sendReport(info,reportKey);
        } catch (Throwable th) {
            // 忽略异常，避免程序因未捕获异常而崩溃
        }
    }

    public static String getArmorVersion() {
        // Unlike the other ContextHolder wrappers, this one does not catch anything, so any
        // exception from getVersion reaches the caller.
        String ret = ContextHolder.getVersion();
        return ret;
    }
}

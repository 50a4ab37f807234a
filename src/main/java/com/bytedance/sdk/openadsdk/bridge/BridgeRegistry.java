/*
 * Reads a TTC annotation from an object or a class and picks an action by its value: one value
 * installs the object as the SDK logger, another scans its TTM-annotated methods into a new
 * ConfigBridge. That ConfigBridge is kept in the static ConfigBridge.sharedInvoker, which
 * getInvoker hands out, so a later registration replaces the earlier one. register is the entry
 * point and catches and logs any failure. unregisterByAnnotation and removeInvoker clear the
 * shared invoker again for the matching annotation value.
 */
package com.bytedance.sdk.openadsdk.bridge;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.bytedance.sdk.openadsdk.api.TTILog;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class BridgeRegistry {
    public static void register(Object obj) {
        // Any throwable from dispatch, including reflection errors, is caught and logged here, so
        // register never throws to its caller.
        try {
            dispatchEvent(obj);
        } catch (Throwable th) {
            String str = decrypt_string.decrypt(new int[]{60716, 94, 73, 75, 69, 95, 88, 73, 94, 12, 67, 78, 70, 73, 79, 88, 12, 12}) + obj + decrypt_string.decrypt(new int[]{10618, 90, 28, 27, 19, 22, 31, 30, 90, 28, 21, 8, 64, 90}) + th.getMessage();
            Logger2.log(decrypt_string.decrypt(new int[]{16124, 180, 147, 147, 151, 179, 158, 150, 153, 159, 136}), str);
        }
    }

    private static void dispatchEvent(Object obj) {
        if (obj == null) {
            return;
        }
        // Unannotated objects get the default string from getAnnotationValue, which matches
        // neither branch below.
        String value = getAnnotationValue(obj);
        if (value.equals(decrypt_string.decrypt(new int[]{22340, 40, 43, 35}))) {
            logObject(obj);
        } else if (value.equals(decrypt_string.decrypt(new int[]{56313, 151, 156, 141}))) {
            registerMethods(obj);
        }
        // This log line is written after either branch and also when neither value matched.
        String str = decrypt_string.decrypt(new int[]{39793, 3, 20, 22, 24, 2, 5, 20, 3, 81, 30, 19, 27, 20, 18, 5, 81, 81}) + obj + decrypt_string.decrypt(new int[]{25779, 147, 192, 198, 208, 208, 214, 192, 192, 214, 215, 205, 147});
        Logger2.log(decrypt_string.decrypt(new int[]{7746, 10, 45, 45, 41, 13, 32, 40, 39, 33, 54}), str);
    }

    private static void logObject(Object obj) {
        if (obj instanceof TTILog) {
            LogAdapter.setLogger((TTILog) obj, true);
        }
    }

    private static void registerMethods(Object obj) {
        // When Logger2 is not enabled nothing is registered, and getInvoker keeps returning
        // whatever invoker was there before, or null.
        if (Logger2.isEnabled()) {
            Invoker invoker = new ConfigBridge();
            // The invoker becomes shared before its methods and target are filled in; until
            // setTarget runs, its call logs and returns null.
            ConfigBridge.sharedInvoker = invoker;
            // getDeclaredMethods covers only the object's own class, not inherited methods; each
            // TTM value becomes the key that call uses, and a repeated value replaces the earlier
            // method.
            for (Method method : obj.getClass().getDeclaredMethods()) {
                TTM ttm = method.getAnnotation(TTM.class);
                if (ttm != null) {
                    method.setAccessible(true);
                    invoker.registerMethod(ttm.value(), method);
                }
            }
            // When obj is a Class, MethodBridge.call invokes the registered methods with no
            // instance, as static methods.
            invoker.setTarget(obj);
        }
    }

    private static String getAnnotationValue(Object obj) {
        String str = decrypt_string.decrypt(new int[]{57577});
        if (obj == null) {
            return str;
        }
        // Accepts either a Class or an instance, reading the annotation from the class itself or
        // from the instance's runtime class.
        TTC ttc = obj instanceof Class ? (TTC) ((Class) obj).getAnnotation(TTC.class) : obj.getClass().getAnnotation(TTC.class);
        if (ttc == null) {
            return str;
        }
        return ttc.value();
    }

    public static void unregisterByAnnotation(Object obj) {
        removeInvoker(getAnnotationValue(obj));
    }

    public static void removeInvoker(String str) {
        if (str.equals(decrypt_string.decrypt(new int[]{8094, 240, 251, 234}))) {
            ConfigBridge.sharedInvoker = null;
        }
    }

    public static Invoker getInvoker(String str) {
        // Only one name is recognized; any other name yields null.
        if (!str.equals(decrypt_string.decrypt(new int[]{64346, 52, 63, 46}))) {
            return null;
        }
        return ConfigBridge.sharedInvoker;
    }
}

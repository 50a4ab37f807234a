/*
 * Implements the telephony state check by testing whether a reflected state value on the device's
 * service state is 2 or 3. It only runs on API 29 and up with a named permission granted;
 * otherwise, and on any reflective failure, it answers false. It reads the service state for the
 * default data subscription when one is reported, else the telephony manager's default state.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.utils.TelephonyStateChecker;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class ServiceStateChecker implements TelephonyStateChecker {

    @Override
    public boolean check(Context context, TelephonyManager telephonyManager) {
        return isRoaming(context, telephonyManager);
    }

    private static boolean isRoaming(Context context, TelephonyManager telephonyManager) {
        // A null context, an API level below 29 or a denied permission skips straight to returning
        // false.
        if (context != null && Build.VERSION.SDK_INT >= 29
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{
            33255, 134, 137, 131, 149, 136, 142, 131, 201, 151, 130, 149, 138, 142,
            148, 148, 142, 136, 137, 201, 181, 162, 166, 163, 184, 183, 175, 168, 169,
            162, 184, 180, 179, 166, 179, 162}))
                == PackageManager.PERMISSION_GRANTED) {
            try {
                ServiceState serviceState;
                // -1 means no specific subscription: the helper returns it below API 24, and the
                // platform uses it as the invalid subscription id.
                int subId = getDefaultDataSubscriptionId();
                if (subId == -1) {
                    serviceState = telephonyManager.getServiceState();
                } else {
                    // Reads the service state for the default data subscription via reflection.
                    Method method = TelephonyManager.class.getDeclaredMethod(
                            decrypt_string.decrypt(new int[]{
                                27057, 214, 212, 197, 226, 212, 195, 199, 216, 210, 212,
                                226, 197, 208, 197, 212, 247, 222, 195, 226, 196, 211,
                                194, 210, 195, 216, 211, 212, 195}), int.class);
                    // setAccessible allows a non-public method to be invoked. Any lookup or
                    // invocation exception falls to the catch and yields false.
                    method.setAccessible(true);
                    serviceState = (ServiceState) method.invoke(telephonyManager, subId);
                }
                return isRoamingState(serviceState);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Returns the platform's default data subscription on API 24 and up and -1 below it.
     */
    private static int getDefaultDataSubscriptionId() {
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    private static boolean isRoamingState(ServiceState serviceState) {
        try {
            Class<?> clazz = serviceState.getClass();
            // getMethod only finds public methods, including inherited ones. The result is unboxed
            // from Integer, so a null return throws and is caught as false.
            Method method = clazz.getMethod(decrypt_string.decrypt(new int[]{
                55595, 76, 78, 95, 101, 89, 120, 95, 74, 95, 78}));
            if (method != null) {
                method.setAccessible(true);
                int state = (Integer) method.invoke(serviceState);
                // The reflected values 3 and 2 count as a match.
                return state == 3 || state == 2;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

}

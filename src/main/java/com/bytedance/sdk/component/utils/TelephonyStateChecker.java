package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** A check of the phone's service state, handed the telephony service to look at. */
public interface TelephonyStateChecker {
    boolean check(Context context, TelephonyManager telephonyManager);
}

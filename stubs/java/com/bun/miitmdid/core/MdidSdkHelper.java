/*
 * Stand-in for the device-ID SDK's entry point (com.bun.miitmdid.core.MdidSdkHelper); that SDK and
 * the device maker's id service it asks are not part of this source. This machine has no such
 * service: the call answers at once with the code for a device that is not supported (1008612)
 * and never calls the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}

/*
 * Callback handing back the Google advertising ID as a string once it is read.
 */
package com.brabedex.android.aj;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}

/*
 * Listener told when in-app validation runs, or fails with an error string.
 */
package com.brabedex.android.af;

public interface ValidatorListener {
    void onValidateInApp();
    void onValidateInAppFailure(String error);
}

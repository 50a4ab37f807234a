/*
 * Callback pair receiving the result map when in-app purchase validation finishes, or an error map
 * when it fails.
 */
package com.brabedex.android.af;

import java.util.Map;

public interface ValidationCallback {

    void onInAppPurchaseValidationFinished(Map<String, ?> validationResult);

    void onInAppPurchaseValidationError(Map<String, ?> errorPayLoad);
}

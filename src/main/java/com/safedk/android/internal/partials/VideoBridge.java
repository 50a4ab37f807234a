/*
 * Reports a video creative to CreativeInfoManager, after logging the current network state, but
 * only when the SDK's isActive() check passes. reportVideoCreative is package-private, and
 * VideoBridge$1 reaches it by wrapping the call in a Runnable.
 */
package com.safedk.android.internal.partials;

import com.common.decrypt_string;
import com.fyb00er.inneractive.sdk.external.VideoContentListener;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.NetworkUtils;

public class VideoBridge {

    private static final String TAG = "VideoBridge";

    private static final String EMPTY = "";

    static void reportVideoCreative(VideoContentListener listener) {
        String tag = decrypt_string.decrypt(new int[]{25788, 234, 213, 216, 217, 211, 254, 206, 213, 216, 219, 217});

        // Returning before the try means an inactive SDK produces neither the log line nor the
        // report.
        if(!SafeDK.isActive()) {
            return;
        }

        try{
            Logger.d(tag, decrypt_string.decrypt(new int[]{45979, 253, 226, 249, 254, 233, 212, 245, 205, 242, 255,
                    254, 244, 216, 244, 246, 235, 247, 254, 239, 254, 255, 187, 239, 233, 242, 252, 252, 254, 233,
                    254, 255, 187, 183, 187, 242, 232, 212, 245, 206, 242, 207, 243, 233, 254, 250, 255, 187, 166,
                    187}) + NetworkUtils.getNetworkState());
            // The creative is reported with null and true between two decoded string arguments.
            CreativeInfoManager.reportCreative(decrypt_string.decrypt(new int[]{40648}), null, true,
                    decrypt_string.decrypt(new int[]{48464, 49, 32, 57, 125, 53, 38, 53, 62, 36}));
        } catch (Throwable e) {
            // Catching Throwable keeps any error from the logging or the report from reaching the
            // caller; it is only logged under the decoded tag.
            Logger.e(tag, decrypt_string.decrypt(new int[]{35721, 204, 241, 234, 236, 249, 253, 224, 230, 231, 169,
                    224, 231, 169, 239, 240, 235, 236, 251, 198, 231, 223, 224, 237, 236, 230, 202, 230, 228, 249, 229,
                    236, 253, 236, 237}), e);
        }
    }
}

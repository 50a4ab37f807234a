/*
 * Builds one descriptive text once, at class load, from the platform release, model and build ID,
 * joined by decoded literal pieces. Each platform value is appended only when it is non-empty, so
 * the result always has the leading and trailing pieces but a variable middle.
 */
package com.ss.android.socialbase.appdownloader.device;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

public class DeviceInfo {

    /**
     * Set only by the static initializer, so it is fixed for the life of the process and reflects
     * the build values at class load.
     */
    public static final String deviceInfo;

    static {
        StringBuilder buf = new StringBuilder();

        boolean useBuildVersion = !TextUtils.isEmpty(Build.VERSION.RELEASE);

        boolean useBuildId = !TextUtils.isEmpty(Build.ID);

        // The model is used only when the codename equals a decoded constant and the model is
        // non-empty. Otherwise the model is left out even if it is known.
        boolean useEndUserModel = decrypt_string.decrypt(new int[]{55800, 170, 189, 180}).equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        buf.append(decrypt_string.decrypt(new int[]{64602, 27, 42, 42, 30, 53, 45, 52, 54, 53, 59, 62, 63, 40}));
        if (useBuildVersion) {
            buf.append(decrypt_string.decrypt(new int[]{23929, 86}));
            buf.append(Build.VERSION.RELEASE);
        }
        buf.append(decrypt_string.decrypt(new int[]{63087, 79, 71, 35, 6, 1, 26, 23, 84, 79, 58, 84, 79, 46, 1, 11, 29, 0, 6, 11}));
        // The release string is appended a second time here, after a different prefix, so a
        // non-empty release appears twice in the result.
        if (useBuildVersion) {
            buf.append(decrypt_string.decrypt(new int[]{53563, 27}));
            buf.append(Build.VERSION.RELEASE);
        }

        // The whole middle group, including its opening piece, is skipped when neither the model
        // nor the build ID qualifies. The closing piece at the end is still appended.
        if (useEndUserModel || useBuildId) {
            buf.append(decrypt_string.decrypt(new int[]{59044, 159}));
            if (useEndUserModel) {
                buf.append(decrypt_string.decrypt(new int[]{53563, 27}));
                buf.append(Build.MODEL);
            }
            if (useBuildId) {
                buf.append(decrypt_string.decrypt(new int[]{399, 175, 205, 250, 230, 227, 235, 160}));
                buf.append(Build.ID);
            }
        }
        buf.append(decrypt_string.decrypt(new int[]{12885, 124}));
        deviceInfo = buf.toString();
    }
}

package dortanex.tech.unfiled.utils;

import com.common.decrypt_string;

public class SdkUtils {
    public static String getFormattedClassName(Class clz) {
        // String.valueOf turns a null clz into the text null instead of throwing.
        return String.valueOf(clz).concat(decrypt_string.decrypt(new int[]{9908}))
                .replace(decrypt_string.decrypt(new int[]{59133, 158, 145, 156, 142, 142, 221}), decrypt_string.decrypt(new int[]{9908}));
    }

    /**
     * True only when currentVersion ranks strictly above the other, so equal versions give false.
     * A null currentVersion always gives false.
     */
    public static boolean isDeprecatedVersion(String currentVersion, String deprecatedVersion) {
        Version v1 = new Version(currentVersion);
        return v1.compareTo(new Version(deprecatedVersion)) > 0;
    }

    /**
     * Same comparison as isDeprecatedVersion.
     */
    public static boolean isNewVersionAvailable(String currentVersion, String newVersion) {
        Version v1 = new Version(currentVersion);
        return v1.compareTo(new Version(newVersion)) > 0;
    }
}

package dortanex.tech.unfiled.utils;

import com.common.decrypt_string;

public class SdkUtils {
    public static String getFormattedClassName(Class clz) {
        // String.valueOf turns a null clz into the text null instead of throwing.
        return String.valueOf(clz).concat(decrypt_string.decrypt(new int[]{9908}))
                .replace(decrypt_string.decrypt(new int[]{59133, 158, 145, 156, 142, 142, 221}), decrypt_string.decrypt(new int[]{9908}));
    }

    /**
     * True only when the server's version ranks strictly above the local one, so equal versions
     * give false. A null serverVersion always gives false.
     */
    public static boolean isDeprecatedVersion(String serverVersion, String localVersion) {
        Version v1 = new Version(serverVersion);
        return v1.compareTo(new Version(localVersion)) > 0;
    }

    /**
     * Same comparison as isDeprecatedVersion.
     */
    public static boolean isNewVersionAvailable(String serverVersion, String localVersion) {
        Version v1 = new Version(serverVersion);
        return v1.compareTo(new Version(localVersion)) > 0;
    }
}

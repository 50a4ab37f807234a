/*
 * Gives the downloader the numeric ids it needs. Each getter passes one fixed decrypted resource
 * name to a ResourceIdFinder method, and that method decides the resource type and the package
 * searched. Nothing is cached, so each call decrypts the name again and runs a new getIdentifier
 * lookup. Every getter returns 0 when the name cannot be resolved or the lookup throws.
 */
package com.ss.android.socialbase.appdownloader;

import com.common.decrypt_string;

public class ResourceIds {
    /**
     * Resolved with findResourceId, which searches the app's own package with that method's type.
     */
    public static int getNotificationLayoutId() {
        return ResourceIdFinder.findResourceId(decrypt_string.decrypt(new int[] { 22606, 58, 58, 17, 47, 62, 62, 42, 33, 57, 32, 34, 33, 47, 42, 43, 60, 17, 32, 33, 58, 39, 40, 39, 45, 47, 58, 39, 33, 32, 17, 34, 47, 55, 33, 59, 58 }));
    }
    public static int getRootColorId() {
        // Resolved with findResourceIdOfTypeQ in the app's package. getDefaultColorId uses the
        // same type with a different name.
        return ResourceIdFinder.findResourceIdOfTypeQ(decrypt_string.decrypt(new int[] { 8435, 135, 135, 172, 146, 131, 131, 151, 156, 132, 157, 159, 156, 146, 151, 150, 129, 172, 157, 156, 135, 154, 149, 154, 144, 146, 135, 154, 156, 157, 172, 135, 154, 135, 159, 150, 172, 144, 156, 159, 156, 129 }));
    }
    public static int getColorAttrId() {
        // Uses findResourceIdWithPackage, so both the name and the package come from separate
        // decrypted strings, and the lookup does not use the app's package name.
        return ResourceIdFinder.findResourceIdWithPackage(decrypt_string.decrypt(new int[] { 47790, 218, 203, 214, 218, 237, 193, 194, 193, 220 }), decrypt_string.decrypt(new int[] { 23097, 88, 87, 93, 75, 86, 80, 93 }));
    }
    public static int getSecondAttrId() {
        // Same path as getColorAttrId: an explicit decrypted package with a different decrypted
        // name.
        return ResourceIdFinder.findResourceIdWithPackage(decrypt_string.decrypt(new int[] { 28057, 237, 252, 225, 237, 202, 240, 227, 252 }), decrypt_string.decrypt(new int[] { 42694, 167, 168, 162, 180, 169, 175, 162 }));
    }
    public static int getStyleId() {
        // Resolved with findResourceIdOfTypeUt in the app's package. No other getter uses that
        // type.
        return ResourceIdFinder.findResourceIdOfTypeUt(decrypt_string.decrypt(new int[] { 61003, 63, 63, 20, 42, 59, 59, 47, 36, 60, 37, 39, 36, 42, 47, 46, 57, 20, 56, 63, 50, 39, 46, 20, 37, 36, 63, 34, 45, 34, 40, 42, 63, 34, 36, 37, 20, 63, 34, 63, 39, 46 }));
    }
    public static int getRootViewId() {
        // This getter and every getter through getDefaultProgressBarId call findResourceIdOfTypeB.
        // They share one type and the app's package and differ only in the name.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 36759, 227, 227, 200, 246, 231, 231, 243, 248, 224, 249, 251, 248, 246, 243, 242, 229, 200, 229, 248, 248, 227 }));
    }
    public static int getIconViewId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 61883, 207, 207, 228, 218, 203, 203, 223, 212, 204, 213, 215, 212, 218, 223, 222, 201, 228, 223, 212, 204, 213, 215, 212, 218, 223, 228, 203, 201, 212, 220, 201, 222, 200, 200 }));
    }
    public static int getTitleTextId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 268, 120, 120, 83, 109, 124, 124, 104, 99, 123, 98, 96, 99, 109, 104, 105, 126, 83, 104, 99, 123, 98, 96, 99, 109, 104, 83, 124, 126, 99, 107, 126, 105, 127, 127, 83, 98, 105, 123 }));
    }
    public static int getSummaryTextId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 45035, 159, 159, 180, 138, 155, 155, 143, 132, 156, 133, 135, 132, 138, 143, 142, 153, 180, 143, 132, 156, 133, 135, 132, 138, 143, 180, 152, 158, 136, 136, 142, 152, 152 }));
    }
    public static int getStatusLayoutId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 33283, 119, 119, 92, 98, 115, 115, 103, 108, 116, 109, 111, 108, 98, 103, 102, 113, 92, 103, 108, 116, 109, 111, 108, 98, 103, 92, 119, 102, 123, 119 }));
    }
    public static int getStatusTextId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 62348, 248, 248, 211, 237, 252, 252, 232, 227, 251, 226, 224, 227, 237, 232, 233, 254, 211, 237, 239, 248, 229, 227, 226 }));
    }
    public static int getProgressLayoutId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 17267, 7, 7, 44, 18, 3, 3, 23, 28, 4, 29, 31, 28, 18, 23, 22, 1, 44, 26, 16, 28, 29 }));
    }
    public static int getProgressStatusTextId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 56233, 221, 221, 246, 200, 217, 217, 205, 198, 222, 199, 197, 198, 200, 205, 204, 219, 246, 205, 204, 218, 202 }));
    }

    public static int getProgressSizeTextId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 51371, 223, 223, 244, 202, 219, 219, 207, 196, 220, 197, 199, 196, 202, 207, 206, 217, 244, 207, 196, 220, 197, 199, 196, 202, 207, 244, 216, 194, 209, 206 }));
    }

    public static int getSizeTextId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 42941, 201, 201, 226, 220, 205, 205, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 226, 217, 210, 202, 211, 209, 210, 220, 217, 226, 206, 200, 222, 222, 216, 206, 206, 226, 206, 212, 199, 216 }));
    }

    public static int getProgressBarId() {
        // Same type and package as getRootViewId; only the name differs.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 41001, 93, 93, 118, 72, 89, 89, 77, 70, 94, 71, 69, 70, 72, 77, 76, 91, 118, 77, 70, 94, 71, 69, 70, 72, 77, 118, 90, 93, 72, 93, 92, 90 }));
    }

    public static int getDefaultProgressBarId() {
        // Last getter on the findResourceIdOfTypeB path.
        return ResourceIdFinder.findResourceIdOfTypeB(decrypt_string.decrypt(new int[] { 22171, 239, 239, 196, 250, 235, 235, 255, 244, 236, 245, 247, 244, 250, 255, 254, 233, 196, 255, 244, 236, 245, 247, 244, 250, 255, 196, 232, 238, 248, 248, 254, 232, 232, 196, 232, 239, 250, 239, 238, 232 }));
    }

    public static int getDefaultColorId() {
        // Resolved with findResourceIdOfTypeQ, the same type as getRootColorId, in the app's
        // package.
        return ResourceIdFinder.findResourceIdOfTypeQ(decrypt_string.decrypt(new int[] { 3895, 67, 67, 104, 86, 71, 71, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 104, 89, 88, 67, 94, 81, 94, 84, 86, 67, 94, 88, 89, 104, 90, 86, 67, 82, 69, 94, 86, 91, 104, 85, 86, 84, 92, 80, 69, 88, 66, 89, 83, 104, 84, 88, 91, 88, 69 }));
    }

    public static int getSmallIconId() {
        // Goes through findResourceIdInCurrentPackage, so it uses findResourceIdInPackage's type
        // with the app's package name. It also returns 0 when the app context is missing.
        return ResourceIdFinder.findResourceIdInCurrentPackage(decrypt_string.decrypt(new int[] { 4511, 235, 235, 192, 254, 239, 239, 251, 240, 232, 241, 243, 240, 254, 251, 250, 237, 192, 254, 252, 235, 246, 240, 241, 192, 241, 250, 232, 192, 253, 248 }));
    }

    public static int getDownloadingIconId() {
        // Calls findResourceIdInPackage with an explicit decrypted package instead of the app's
        // own package name.
        return ResourceIdFinder.findResourceIdInPackage(decrypt_string.decrypt(new int[] { 62980, 119, 112, 101, 112, 91, 119, 125, 119, 91, 96, 107, 115, 106, 104, 107, 101, 96 }), decrypt_string.decrypt(new int[] { 14149, 36, 43, 33, 55, 42, 44, 33 }));
    }

    public static int getPausedIconId() {
        // Same path as getDownloadingIconId, with its own decrypted name and package.
        return ResourceIdFinder.findResourceIdInPackage(decrypt_string.decrypt(new int[] { 7775, 44, 43, 62, 43, 0, 44, 38, 44, 0, 40, 62, 45, 49, 54, 49, 56 }), decrypt_string.decrypt(new int[] { 56000, 161, 174, 164, 178, 175, 169, 164 }));
    }

    public static int getDoneIconId() {
        // Same path as getDownloadingIconId, with its own decrypted name and package.
        return ResourceIdFinder.findResourceIdInPackage(decrypt_string.decrypt(new int[] { 7813, 246, 241, 228, 241, 218, 246, 252, 246, 218, 225, 234, 242, 235, 233, 234, 228, 225, 218, 225, 234, 235, 224 }), decrypt_string.decrypt(new int[] { 34762, 171, 164, 174, 184, 165, 163, 174 }));
    }

    public static int getStyleValue() {
        // Returns a resource id from findResourceIdInCurrentPackage, the same path as
        // getSmallIconId, not a value read from that resource.
        return ResourceIdFinder.findResourceIdInCurrentPackage(decrypt_string.decrypt(new int[] { 61060, 240, 240, 219, 229, 244, 244, 224, 235, 243, 234, 232, 235, 229, 224, 225, 246, 219, 229, 244, 244, 219, 237, 231, 235, 234 }));
    }
}

/*
 * Declares a shared table of eleven string paths, decoded once when the interface is initialized,
 * together with three accessors that an implementing class fills in.
 */
package com.ss.android.socialbase.appdownloader.protocol;

import com.common.decrypt_string;

public interface RootIndicators {

    public static final String[] probePaths = new String[]{decrypt_string.decrypt(new int[]{26671, 124, 123, 110, 125, 123, 112, 107, 96, 108, 122, 98, 106, 97, 123}), decrypt_string.decrypt(new int[]{22336, 5, 14, 4, 31, 4, 15, 3, 21, 13, 5, 14, 20}), decrypt_string.decrypt(new int[]{0x45b6, 0xe5, 0xe2, 0xf7, 0xe4, 0xe2, 0xe9, 0xe2, 0xf7, 0xf1}), decrypt_string.decrypt(new int[]{28241, 20, 31, 21, 14, 5, 16, 22}), decrypt_string.decrypt(new int[]{20410, 238, 255, 226, 238}), decrypt_string.decrypt(new int[]{23044, 71, 64, 87, 65, 71, 80}), decrypt_string.decrypt(new int[]{58758, 195, 200, 210, 207, 210, 223, 217, 212, 195, 192}), decrypt_string.decrypt(new int[]{46501, 236, 226, 235, 234, 247, 228, 231, 233, 224, 250, 242, 237, 236, 241, 224, 246, 245, 228, 230, 224}), decrypt_string.decrypt(new int[]{25746, 194, 192, 221, 209, 215, 193, 193, 219, 220, 213, 205, 219, 220, 193, 198, 192, 199, 209, 198, 219, 221, 220}), decrypt_string.decrypt(new int[]{63514, 89, 85, 87, 87, 95, 84, 78}), decrypt_string.decrypt(new int[]{6463, 123, 112, 124, 123, 122, 124, 115})};

    int getCheckResult();

    String getDetail();

    int getRiskLevel();
}

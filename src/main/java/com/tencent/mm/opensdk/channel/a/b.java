/*
 * Builds the check-value for channel.a.a by joining the content, an int, the package name and a
 * fixed suffix, then digesting characters 1 to 8 of the joined text.
 */
package com.tencent.mm.opensdk.channel.a;

import com.common.decrypt_string;

public final class b {
    public static byte[] a(String content, int sdkVersion, String packageName) {
        StringBuffer sb = new StringBuffer();

        // A null content is skipped, because StringBuffer.append(null) would add the text "null".
        if (content != null)
            sb.append(content);

        sb.append(sdkVersion).append(packageName)
                .append(decrypt_string.decrypt(new int[]{29189, 104, 72, 102, 86, 109, 70, 118, 81, 119}));

        // digest of characters 1 to 8 of the joined text
        return com.tencent.mm.opensdk.utils.b.c(sb.toString().substring(1, 9).getBytes()).getBytes();
    }
}

/*
 * Helpers for deep-link URIs. One checks whether a URI's scheme is accepted, one pulls a target
 * string from a URI's path or query, and one builds a URI around a path. Each reads an int option
 * from DownloadGlobals.getExtraJson(), and the last two also consult ROM checks in RomUtils.
 */
package com.ss.android.download.api.util;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;

import java.util.List;

public class UriUtils {
    /**
     * A null URI or empty scheme is rejected. The option defaults to 1 when absent, which accepts
     * a fixed list of decoded schemes; setting it to 0 narrows acceptance to the primary scheme
     * alone. Matching uses equals, so it is exact and case-sensitive.
     */
    public static boolean isSupportedScheme(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        int optInt = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{64024, 117, 121, 106, 115, 125, 108, 71, 109, 106, 116, 71, 119, 104, 108}),
                1);
        String primaryScheme = decrypt_string.decrypt(new int[]{64915, 254, 242, 225, 248, 246, 231});
        if (optInt == 0) {
            return primaryScheme.equals(scheme);
        }
        return primaryScheme.equals(scheme)
                || decrypt_string.decrypt(new int[]{15802, 219, 202, 202, 215, 219, 200, 209, 223, 206}).equals(scheme)
                || decrypt_string.decrypt(new int[]{29276, 51, 61, 44, 47}).equals(scheme)
                || decrypt_string.decrypt(new int[]{32418, 205, 210, 210, 205, 207, 195, 208, 201, 199, 214}).equals(scheme)
                || decrypt_string.decrypt(new int[]{50985, 68, 64, 68, 72, 91, 66, 76, 93}).equals(scheme)
                || decrypt_string.decrypt(new int[]{35081, 127, 96, 127, 102, 100, 104, 123, 98, 108, 125}).equals(scheme)
                || decrypt_string.decrypt(new int[]{36291, 181, 170, 181, 172, 142, 162, 177, 168, 166, 183}).equals(scheme)
                || decrypt_string.decrypt(new int[]{28270, 9, 1, 3, 15, 28, 5, 11, 26}).equals(scheme)
                || decrypt_string.decrypt(new int[]{6271, 24, 16, 50, 30, 13, 20, 26, 11}).equals(scheme)
                || decrypt_string.decrypt(new int[]{51440, 157, 131, 132, 159, 130, 149}).equals(scheme)
                || decrypt_string.decrypt(new int[]{62759, 84, 70, 74, 84, 82, 73, 64, 70, 87, 87, 84}).equals(scheme)
                || decrypt_string.decrypt(new int[]{737, 137, 142, 143, 142, 147, 140, 128, 147, 138, 132, 149}).equals(scheme);
    }

    /**
     * Precondition: uri must be non-null, because its methods are called without a check.
     */
    public static String getDeepLinkPath(Uri uri) {
        String scheme = uri.getScheme();
        List<String> pathSegments = uri.getPathSegments();
        // optInt without a default gives 0 when the key is absent, so this branch needs the option
        // set to exactly 1. It also needs the RomUtils ROM check to pass, the scheme to equal a
        // decoded value and exactly one path segment. A URI whose path is a single segment then
        // returns that segment as the result.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{
                56728, 245, 249, 234, 243, 253, 236, 199, 235, 251, 240, 253, 245, 253, 199, 247, 232, 236}
        )) == 1
                && RomUtils.isLenovoRom()
                && decrypt_string.decrypt(new int[]{5609, 154, 136, 132, 154, 156, 135, 142, 136, 153, 153, 154}
        ).equals(scheme)
                && pathSegments != null
                && pathSegments.size() == 1) {
            return pathSegments.get(0);
        }
        // Otherwise tries five decoded query parameter names in order and returns the first
        // non-empty value. When none is present, firstNotEmpty returns its fallback string rather
        // than null.
        return JsonUtils.firstNotEmpty(
                uri.getQueryParameter(decrypt_string.decrypt(new int[]{4803, 170, 167}))
                , uri.getQueryParameter(decrypt_string.decrypt(new int[]{36327, 151, 134, 132, 140, 134, 128, 130, 137, 134, 138, 130}))
                , uri.getQueryParameter(decrypt_string.decrypt(new int[]{38473, 57, 34, 46}))
                , uri.getQueryParameter(decrypt_string.decrypt(new int[]{22023, 119, 102, 100, 108, 102, 96, 98, 88, 105, 102, 106, 98}))
                , uri.getQueryParameter(decrypt_string.decrypt(new int[]{311, 86, 71, 71, 126, 83}))

        );
    }

    /**
     * Builds one of two shapes. When the brand check passes and the option (default 1) equals 1,
     * it builds a hierarchical URI with a decoded scheme and authority and puts the path in a
     * query parameter. Otherwise it parses a decoded prefix joined with the raw path.
     */
    public static Uri buildUri(String path){
        Uri.Builder builder = new Uri.Builder();

        if(RomUtils.isBrandMatch()
           && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{64084, 49, 58, 53, 54, 56, 49, 11, 60, 59, 58, 59, 38, 11, 57, 53, 38, 63, 49, 32, 11, 39, 55, 60, 49, 57, 49, 11, 59, 36, 32}
        ), 1) == 1) {
            // appendQueryParameter encodes the path, so reserved characters stay inside the one
            // parameter value.
            return builder.scheme(decrypt_string.decrypt(new int[]{54741, 189, 186, 187, 186, 167, 184, 180, 167, 190, 176, 161}))
                    .authority(decrypt_string.decrypt(new int[]{26247, 227, 226, 243, 230, 238, 235, 244}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{57185, 8, 5}), path).build();
        }

        // Here the path is joined unencoded, so characters such as & or # in it change how the
        // parsed URI splits into parameters and fragment.
        return Uri.parse(decrypt_string.decrypt(new int[]{41680, 189, 177, 162, 187, 181, 164, 234, 255, 255, 180, 181, 164, 177, 185, 188, 163, 239, 185, 180, 237}) + path);
    }
}

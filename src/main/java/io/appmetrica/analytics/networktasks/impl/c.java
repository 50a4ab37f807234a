/*
 * Normalises a URL once at construction: when its parsed scheme equals one fixed scheme string,
 * the scheme is swapped for another fixed one, and any other URL is kept unchanged.
 */
package io.appmetrica.analytics.networktasks.impl;

import android.net.Uri;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class c {

    public final String a;

    public c(String url) {
        this.a = a(url);
    }

    public static String a(String url) {
        // Null and empty input are returned as they are, without parsing.
        if (url == null || url.length() == 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // A relative URL has a null scheme; areEqual then returns false and the URL stays as
        // given.
        if (Intrinsics.areEqual(decrypt_string.decrypt(new int[]{17075, 219, 199, 199, 195}), uri.getScheme())) {
            return uri.buildUpon().scheme(decrypt_string.decrypt(new int[]{6304, 200, 212, 212, 208, 211})).build().toString();
        }
        return url;
    }
}

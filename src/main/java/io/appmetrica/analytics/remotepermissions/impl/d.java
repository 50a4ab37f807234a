/*
 * Parses a remote configuration JSON into the permission holder, keeping only the names that are
 * enabled. The four fields are the JSON keys used: one outer object, an array inside it, and in
 * each element a name and a boolean flag. Any missing or mistyped level yields an empty set rather
 * than an error. parse and parseOrNull are the untyped interface entry points; parseOrNull and b
 * delegate to the interface's default parseOrNull.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import io.appmetrica.analytics.coreapi.internal.data.JsonParser;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class d implements JsonParser {

    public final String a = decrypt_string.decrypt(new int[]{17971, 67, 86, 65, 94, 90, 64, 64, 90, 92, 93, 64});
    public final String b = decrypt_string.decrypt(new int[]{46382, 64, 79, 67, 75});
    public final String c = decrypt_string.decrypt(new int[]{45572, 104, 109, 119, 112});
    public final String d = decrypt_string.decrypt(new int[]{24331, 110, 101, 106, 105, 103, 110, 111});

    public final a a(JSONObject src) {
        HashSet set = new HashSet();
        JSONObject optJSONObject = src.optJSONObject(a);
        if (optJSONObject != null) {
            JSONArray optJSONArray = optJSONObject.optJSONArray(c);
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    // optBoolean defaults to false, so an element without the flag, or with a
                    // non-boolean value, is skipped, and so are array elements that are not
                    // objects.
                    if (optJSONObject2 != null && optJSONObject2.optBoolean(d)) {
                        String optString = optJSONObject2.optString(b);
                        // Empty names are dropped; optString returns "" for a missing key, so
                        // elements with no name are also ignored.
                        if (!TextUtils.isEmpty(optString)) {
                            set.add(optString);
                        }
                    }
                }
            }
        }
        return new a(set);
    }

    public final a b(JSONObject src) {
        return (a) JsonParser.DefaultImpls.parseOrNull(this, src);
    }

    @Override
    public final Object parse(Object o) {
        return a((JSONObject) o);
    }

    @Override
    public final Object parseOrNull(Object o) {
        return (a) JsonParser.DefaultImpls.parseOrNull(this, (JSONObject) o);
    }
}

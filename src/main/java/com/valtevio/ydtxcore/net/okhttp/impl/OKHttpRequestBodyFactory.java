/*
 * Static factory for OkHttp request bodies: raw JSON and form strings, a form that repeats one
 * key, and fresh builder objects for file and JSON bodies.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OKHttpRequestBodyFactory {

    public static RequestBody createJsonBody(String json) {
        // Uses the media type owned by OkHttpJsonRequestBody, so both JSON paths share one content
        // type.
        return RequestBody.create(OkHttpJsonRequestBody.json_mediaType, json);
    }

    private static final MediaType form_mediaType = MediaType.parse(decrypt_string.decrypt(new int[]{5546,203,218,218,198,195,201,203,222,195,197,196,133,210,135,221,221,221,135,204,197,216,199,135,223,216,198,207,196,201,197,206,207,206,145,201,194,203,216,217,207,222,151,223,222,204,135,146}));

    public static RequestBody createFormBody(String content) {
        // getBytes() uses the platform default charset; a null content throws
        // NullPointerException.
        return RequestBody.create(form_mediaType, content.getBytes());
    }

    /**
     *
     * @param key
     * @param values 每个值按String.valueOf添加
     * @return
     */
    public static FormBody createFormBody(String key, Object[] values) {

        FormBody.Builder builder = new FormBody.Builder();
        // A fixed suffix is appended to the key unless the key already contains it, so a key the
        // caller has already suffixed is left as is.
        if (!key.contains(decrypt_string.decrypt(new int[]{54211,152,158}))) {
            key += decrypt_string.decrypt(new int[]{54211,152,158});
        }

        for (Object o : values) {
            // Every value is added under the same key; String.valueOf turns null into "null", and
            // an empty array yields an empty form.
            builder.add(key, String.valueOf(o));

        }


        return builder.build();
    }

    public static OkHttpFileRequestBody createFileBody() {

        return new OkHttpFileRequestBody();
    }

    public static OkHttpJsonRequestBody createJsonBody() {

        return new OkHttpJsonRequestBody();
    }


}

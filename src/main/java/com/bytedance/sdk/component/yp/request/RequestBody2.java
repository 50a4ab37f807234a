package com.bytedance.sdk.component.yp.request;

import okhttp3.RequestBody;

/** A request body of text or bytes with its content type (none when the type is null). */
public class RequestBody2 {
    final RequestBody body;

    public RequestBody2(RequestBody body) {
        this.body = body;
    }

    public static RequestBody2 create(MediaType2 type, String content) {
        return new RequestBody2(RequestBody.create(content, type == null ? null : type.type));
    }

    public static RequestBody2 create(MediaType2 type, byte[] content) {
        return new RequestBody2(RequestBody.create(content, type == null ? null : type.type));
    }

    /** A multipart form body with one file part: the content under the field name, with its file name. */
    public static RequestBody2 create(MediaType2 type, byte[] content, String fieldName, String fileName) {
        return new RequestBody2(new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart(fieldName, fileName, RequestBody.create(content, type == null ? null : type.type))
                .build());
    }

    public RequestBody toOkHttp() {
        return body;
    }
}

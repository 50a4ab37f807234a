package com.bytedance.sdk.component.http.request.form;

import com.bytedance.sdk.component.yp.request.RequestBody2;

import okhttp3.FormBody;

/** Builds an application/x-www-form-urlencoded body. */
public class FormBodyBuilder {
    private final FormBody.Builder builder = new FormBody.Builder();

    public FormBodyBuilder add(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public RequestBody2 build() {
        return new RequestBody2(builder.build());
    }
}

package com.bytedance.sdk.component.yp.request;

import com.bytedance.sdk.component.http.request.Request;

/** A request of the yp.request family; the same as Request, with a builder of its own type. */
public class Request2 extends Request {
    Request2(okhttp3.Request request, HttpUrl url) {
        super(request, url);
    }

    public static class RequestBuilder extends Request.RequestBuilder {
        @Override
        public RequestBuilder url(String url) {
            super.url(url);
            return this;
        }

        @Override
        public RequestBuilder url(HttpUrl url) {
            super.url(url);
            return this;
        }

        @Override
        public RequestBuilder header(String name, String value) {
            super.header(name, value);
            return this;
        }

        @Override
        public RequestBuilder addHeader(String name, String value) {
            super.addHeader(name, value);
            return this;
        }

        @Override
        public RequestBuilder tag(Object tag) {
            super.tag(tag);
            return this;
        }

        @Override
        public RequestBuilder get() {
            super.get();
            return this;
        }

        @Override
        public RequestBuilder post(RequestBody2 body) {
            super.post(body);
            return this;
        }

        @Override
        public Request2 build() {
            return new Request2(okBuilder().build(), httpUrl());
        }
    }
}

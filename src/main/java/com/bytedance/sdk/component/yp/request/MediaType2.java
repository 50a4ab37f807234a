package com.bytedance.sdk.component.yp.request;

import java.nio.charset.Charset;

/** A content type; parse gives null for text that is not one. */
public class MediaType2 {
    final okhttp3.MediaType type;

    private MediaType2(okhttp3.MediaType type) {
        this.type = type;
    }

    public static MediaType2 parse(String text) {
        okhttp3.MediaType type = text == null ? null : okhttp3.MediaType.parse(text);
        return type == null ? null : new MediaType2(type);
    }

    public static MediaType2 of(okhttp3.MediaType type) {
        return type == null ? null : new MediaType2(type);
    }

    public String type() {
        return type.type();
    }

    public String subtype() {
        return type.subtype();
    }

    /** The charset parameter, or null when there is none. */
    public Charset charset() {
        return type.charset();
    }

    public Charset charset(Charset defaultValue) {
        return type.charset(defaultValue);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}

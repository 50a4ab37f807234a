package com.bytedance.sdk.component.http.request.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Util2 {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}

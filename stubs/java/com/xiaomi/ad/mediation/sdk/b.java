package com.xiaomi.ad.mediation.sdk;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Stand-in for the mediation SDK's short-named builder of protocol value sets (outside code, not in
 * this source): a() starts one, a(key, value) adds a value, b() builds it; it hands on to
 * CallBuilder, which does that work.
 */
public class b {
    private final CallBuilder builder = CallBuilder.create();

    public static b a() {
        return new b();
    }

    /** The same as a(); the count of values to come is only a hint. */
    public static b a(int expected) {
        return a();
    }

    public b a(int key, Object value) {
        builder.add(key, value);
        return this;
    }

    public ValueSet b() {
        return builder.build();
    }
}

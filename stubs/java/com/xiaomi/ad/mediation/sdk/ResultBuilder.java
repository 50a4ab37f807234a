package com.xiaomi.ad.mediation.sdk;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Stand-in for the mediation SDK's builder of protocol results (outside code, not in this
 * source): a success flag, a code and values.
 */
public class ResultBuilder {
    private boolean success;
    private int code;
    private ValueSet values;

    public static ResultBuilder create() {
        return new ResultBuilder();
    }

    public ResultBuilder success(boolean success) {
        this.success = success;
        return this;
    }

    public ResultBuilder code(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder values(ValueSet values) {
        this.values = values;
        return this;
    }

    public Result build() {
        final boolean s = success;
        final int c = code;
        final ValueSet v = values;
        return new Result() {
            @Override
            public boolean isSuccess() {
                return s;
            }

            @Override
            public int code() {
                return c;
            }

            @Override
            public ValueSet values() {
                return v;
            }
        };
    }
}

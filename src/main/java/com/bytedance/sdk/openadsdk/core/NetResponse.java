package com.bytedance.sdk.openadsdk.core;

import org.json.JSONTokener;

/**
 * The answers of the SDK server's plain checks (the reward check of the video page). The answer
 * body is a JSON value: a boolean is the check's result; any other body carries no result.
 */
public class NetResponse {

    public static class ResponseBody2 {
        /** null when the answer held no result. */
        public final RewardResult result;

        ResponseBody2(RewardResult result) {
            this.result = result;
        }

        static ResponseBody2 parse(String body) {
            Object value;
            try {
                value = body == null ? null : new JSONTokener(body).nextValue();
            } catch (Exception e) {
                value = null;
            }
            return new ResponseBody2(value instanceof Boolean ? new RewardResult((Boolean) value) : null);
        }
    }

    public static class RewardResult {
        private final boolean verified;

        RewardResult(boolean verified) {
            this.verified = verified;
        }

        public boolean isVerified() {
            return verified;
        }
    }
}

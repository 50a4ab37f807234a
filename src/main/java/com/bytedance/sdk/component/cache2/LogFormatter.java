package com.bytedance.sdk.component.cache2;

/** Turns a failure into the JSON answer a bridge call gets: an error code and a message. */
final class LogFormatter {
    static String formatError(Throwable error) {
        int code = error instanceof RequestException ? ((RequestException) error).code : 0;
        String message = error == null ? null : error.getMessage();
        return Builder.create().put("code", code).put("msg", message == null ? String.valueOf(error) : message).build();
    }
}

package com.uc.crashsdk.util;

/** Obfuscated helper b.java calls when a new session starts. */
public final class h {
    private h() {
    }

    /** A new session sends the counts collected so far. */
    public static void d() {
        CommandHandler.process(false);
    }
}

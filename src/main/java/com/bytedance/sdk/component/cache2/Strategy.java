package com.bytedance.sdk.component.cache2;

/**
 * What a page may call, in rising order: a DEFAULT page only the functions its rules allow, a
 * PROTECTED page every function its rules don't deny, a WHITELISTED host every function.
 */
enum Strategy {
    DEFAULT, PROTECTED, WHITELISTED;

    /** Unknown names give DEFAULT. */
    static Strategy parse(String name) {
        for (Strategy s : values()) {
            if (s.name().equalsIgnoreCase(name)) return s;
        }
        return DEFAULT;
    }
}

package com.ralnevan.insight;

/** The upload key used for reports that are not given one: the app id of the config. */
public final class KeyProvider {
    public static Object getDefaultKey() {
        return InsightCore.getConfig().getId();
    }
}

package com.ralnevan.insight.runtime;

/** How long each cached remote config entry stays fresh. */
public final class ConfigStore {
    public static final long DEFAULT_EXPIRY = 3600_000L;

    /** The entry's own expiry in seconds ("expire" field) if it has one, else one hour. */
    public static long getExpiry(String key) {
        org.json.JSONObject entry = AppRuntimeUtils.getEntry(key);
        long seconds = entry == null ? -1 : entry.optLong("expire", -1);
        return seconds > 0 ? seconds * 1000L : DEFAULT_EXPIRY;
    }
}

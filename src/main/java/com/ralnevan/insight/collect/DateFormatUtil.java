/*
 * Gives out one shared DateFormat that is built lazily on the first call.
 */
package com.ralnevan.insight.collect;

import com.common.decrypt_string;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatUtil {

    private static DateFormat cachedFormat;

    /**
     * 时间格式化。
     *
     * @return 格式化工具。
     */
    public static DateFormat getDateFormat() {
        // The instance is built on the first call with the locale current at that time, and later
        // locale changes do not reach it. Every caller gets this same object.
        if (cachedFormat == null) {
            final Locale locale = Locale.getDefault();
            cachedFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{51669,172,172,172,172,248,152,152,248,177,177,245,157,157,239,184,184,239,166,166}), locale);
        }
        return cachedFormat;
    }
}

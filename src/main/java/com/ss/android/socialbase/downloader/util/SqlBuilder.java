/*
 * Assembles statement text by appending double-quoted names, comma-separated lists and
 * placeholders to a StringBuilder. Each append helper returns the same builder it was given, so
 * calls can chain. Each build method creates a builder and joins fixed fragments from
 * decrypt_string.decrypt with those helpers, then returns the finished String.
 */
package com.ss.android.socialbase.downloader.util;

import com.common.decrypt_string;

public class SqlBuilder {
    /**
     * Wraps str in double quotes and changes nothing else. A null str is appended as the text null
     * by StringBuilder.
     */
    public static StringBuilder appendQuoted(StringBuilder sb, String str) {
        sb.append('\"').append(str).append('\"');
        return sb;
    }

    /**
     * Appends, in this order: str, a fixed decrypt_string.decrypt fragment, str2 and a trailing
     * double quote.
     */
    public static StringBuilder appendQuotedPair(StringBuilder sb, String str, String str2) {
        sb.append(str).append(decrypt_string.decrypt(new int[]{8388, 234, 230})).append(str2).append('\"');
        return sb;
    }

    /**
     * Quotes each element and puts a comma between neighbours but not after the last, so {a, b}
     * gives "a","b". An empty array adds nothing, and a null array throws NullPointerException at
     * strArr.length.
     */
    public static StringBuilder appendQuotedList(StringBuilder sb, String[] strArr) {
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            sb.append('\"').append(strArr[i]).append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Writes i slots: every position except the last gets a fixed fragment, and the last gets a
     * bare '?'. For i = 3, positions 0 and 1 take the fragment and position 2 takes '?'. An i of 0
     * or less appends nothing.
     */
    public static StringBuilder appendPlaceholders(StringBuilder sb, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 < i - 1) {
                sb.append(decrypt_string.decrypt(new int[]{39417, 198, 213}));
            } else {
                sb.append('?');
            }
        }
        return sb;
    }

    /**
     * Works like appendQuotedList, but each quoted name is followed by a fixed fragment before the
     * separating comma.
     */
    public static StringBuilder appendQuotedListWithSuffix(StringBuilder sb, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            appendQuoted(sb, strArr[i]).append(decrypt_string.decrypt(new int[]{17741, 112, 114}));
            if (i < strArr.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Calls appendQuotedPair with the same str for every element and adds a fixed fragment after
     * each pair. Pairs are separated by commas, with none after the last.
     */
    public static StringBuilder appendQuotedPairList(StringBuilder sb, String str, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            appendQuotedPair(sb, str, strArr[i]).append(decrypt_string.decrypt(new int[]{51765, 8, 10}));
            if (i < strArr.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * The placeholder count equals strArr.length, so the quoted name list and the placeholder list
     * line up one to one. For three names the text ends with three slots and the closing
     * parenthesis.
     */
    public static String buildPlaceholderStatement(String str, String str2, String[] strArr) {
        StringBuilder sb = new StringBuilder(str);
        // str is used unquoted as the prefix, while str2 is quoted here before the name list
        // follows.
        sb.append('\"').append(str2).append('\"').append(decrypt_string.decrypt(new int[]{20217, 217, 209}));
        appendQuotedList(sb, strArr);
        sb.append(decrypt_string.decrypt(new int[]{48334, 231, 238, 152, 143, 130, 155, 139, 157, 238, 230}));
        appendPlaceholders(sb, strArr.length);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The filter clause is added only when strArr has at least one entry. A null or empty strArr
     * leaves just the fixed prefix and the quoted name.
     */
    public static String buildFilteredStatement(String str, String[] strArr) {
        // str is quoted once here, and the same quoted text is reused inside every pair.
        String str2 = "\"" + str + "\"";
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{8608, 228, 229, 236, 229, 244, 229, 128, 230, 242, 239, 237, 128}));
        sb.append(str2);
        if (strArr != null && strArr.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{5153, 1, 118, 105, 100, 115, 100, 1}));
            appendQuotedPairList(sb, str2, strArr);
        }
        return sb.toString();
    }

    /**
     * strArr always goes through appendQuotedListWithSuffix, so it must not be null. strArr2 is
     * optional, like the filter in buildFilteredStatement.
     */
    public static String buildColumnFilterStatement(String str, String[] strArr, String[] strArr2) {
        String str2 = "\"" + str + "\"";
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{63258, 79, 74, 94, 91, 78, 95, 58}));
        sb.append(str2).append(decrypt_string.decrypt(new int[]{55384, 120, 11, 29, 12, 120}));
        appendQuotedListWithSuffix(sb, strArr);
        if (strArr2 != null && strArr2.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{21792, 0, 119, 104, 101, 114, 101, 0}));
            appendQuotedPairList(sb, str2, strArr2);
        }
        return sb.toString();
    }

    /**
     * Uses the same layout as buildPlaceholderStatement, except that the leading text is a fixed
     * fragment rather than a prefix passed in by the caller.
     */
    public static String buildFixedPlaceholderStatement(String str, String[] strArr, String[] strArr2) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{12477, 244, 243, 238, 248, 239, 233, 157, 242, 239, 157, 239, 248, 237, 241, 252, 254, 248, 157, 244, 243, 233, 242, 157}));
        sb.append("\"" + str + "\"").append(decrypt_string.decrypt(new int[]{28533, 85, 93}));
        appendQuotedList(sb, strArr);
        sb.append(decrypt_string.decrypt(new int[]{54480, 249, 240, 134, 145, 156, 133, 149, 131, 240, 248}));
        appendPlaceholders(sb, strArr.length);
        sb.append(')');
        return sb.toString();
    }
}

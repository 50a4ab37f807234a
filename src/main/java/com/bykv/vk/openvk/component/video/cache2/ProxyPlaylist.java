/*
 * Parses a proxy request from a stream and builds the query string for such requests. parse reads
 * lines up to the first empty line: the first line becomes a StreamHeader, and each later line
 * becomes a HeaderLine key-value pair. PlaylistSettings then takes the base URL, token, mode and
 * candidate URLs from the header URI's query, plus an optional limit range from the entries.
 * buildQueryUrl goes the other way and caps the query's length, and any malformed piece raises
 * ParseException2.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析代理请求内容: 第一行为头部,其余每行为一个键值对
 */
public class ProxyPlaylist {

    public final StreamHeader header;
    public final List<HeaderLine> entries;
    public final PlaylistSettings settings;

    public ProxyPlaylist(StreamHeader header, List<HeaderLine> entries, PlaylistSettings settings) {
        this.header = header;
        this.entries = entries;
        this.settings = settings;
    }

    public static ProxyPlaylist parse(InputStream input) throws IOException, ParseException2 {
        // Decodes with VideoProxyUtils.CHARSET rather than the platform default, so the bytes must
        // be in that charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, VideoProxyUtils.CHARSET));

        ArrayList<HeaderLine> entries = new ArrayList<HeaderLine>();
        StreamHeader header = null;

        String ln;
        // TextUtils.isEmpty is true for null and for an empty string, so reading stops at end of
        // stream or at the first blank line. A line of only spaces is not empty here, so it is
        // trimmed to an empty string and then fails parsing.
        while (!TextUtils.isEmpty((ln = reader.readLine()))) {
            ln = ln.trim();
            // The first non-empty line is always the header; each later line must parse as a
            // key-value pair or the whole parse fails.
            if (header == null) {
                header = StreamHeader.parseHeader(ln);
            } else {
                entries.add(HeaderLine.parseLine(ln));
            }
        }

        // Reached when the stream is empty or starts with an empty line.
        if (header == null) {
            throw new ParseException2(decrypt_string.decrypt(new int[]{385, 243, 228, 240, 244, 228, 242, 245, 161, 237, 232, 239, 228, 161, 232, 242, 161, 239, 244, 237, 237}));
        }
        return new ProxyPlaylist(header, entries, PlaylistSettings.parseSettings(header, entries));
    }

    /**
     * 拼接查询参数,结果超过3072个字符时从末尾逐个删减nextUrls,只剩一个仍超长时返回null
     */
    static String buildQueryUrl(String playUrl, String playCurUrl, List<String> nextUrls) {
        // One builder with room for 512 characters is reused by every attempt.
        StringBuilder stringBuilder = new StringBuilder(512);
        String result = null;
        do {
            // Skipped on the first pass; on later passes the previous result was too long. With
            // one next URL left the method gives up with null; otherwise it removes the last next
            // URL from the caller's own list and rebuilds.
            if (result != null) {
                if (nextUrls.size() == 1) {
                    result = null;
                    break;
                } else {
                    nextUrls.remove(nextUrls.size() - 1);
                }
            }
            result = appendQuery(stringBuilder, playUrl, playCurUrl, nextUrls);
        } while (result.length() > 3072);
        return result;
    }

    /**
     * Writes the play URL, then the current URL, then each next URL under a key numbered by its
     * index from 0. Every value goes through Uri.encode, so reserved characters in the URLs cannot
     * break the query.
     */
    private static String appendQuery(StringBuilder stringBuilder, String playUrl, String playCurrUrl, List<String> nextUrls) {
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append(decrypt_string.decrypt(new int[]{16421, 87, 78}));
        stringBuilder.append(decrypt_string.decrypt(new int[]{44053, 40})).append(Uri.encode(playUrl));
        stringBuilder.append(decrypt_string.decrypt(new int[]{38210, 100}));
        stringBuilder.append(decrypt_string.decrypt(new int[]{55607, 92})).append(decrypt_string.decrypt(new int[]{44053, 40})).append(Uri.encode(playCurrUrl));

        int length = nextUrls.size();
        for (int i = 0; i < length; i++) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{38210, 100})).append(decrypt_string.decrypt(new int[]{18038, 3}));
            stringBuilder.append(i);
            stringBuilder.append(decrypt_string.decrypt(new int[]{44053, 40}));
            stringBuilder.append(Uri.encode(nextUrls.get(i)));
        }
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{19817, 59, 12, 24, 28, 12, 26, 29, 18, 27, 12, 24, 28, 12, 26, 29, 37, 0, 7, 12, 84}) + header + decrypt_string.decrypt(new int[]{14357, 57, 53, 125, 112, 116, 113, 112, 103, 102, 40}) + entries + decrypt_string.decrypt(new int[]{42922, 134, 138, 207, 210, 222, 216, 203, 151}) + settings + '}';
    }

    /**
     * 自定义异常
     */
    public static final class ParseException2 extends Exception {

        ParseException2(String detailMessage) {
            super(detailMessage);
        }

    }

    /**
     * Values taken from the header URI's query and from the limit range entry; built only by
     * parseSettings.
     */
    public static final class PlaylistSettings {
        final int mode;
        final String baseUrl;
        final String token;
        /**
         * Both stay 0 when there is no range entry or a side of it is empty.
         */
        final int minLimit;
        final int maxLimit;
        final String range;
        /**
         * Candidate URLs in the order their variables appear in the query; never empty once built.
         */
        final List<String> urls;

        private PlaylistSettings(int mode, String baseUrl, String token, int minLimit, int maxLimit, String range, List<String> urls) {
            this.mode = mode;
            this.baseUrl = baseUrl;
            this.token = token;
            this.minLimit = minLimit;
            this.maxLimit = maxLimit;
            this.range = range;
            this.urls = urls;
        }

        static PlaylistSettings parseSettings(StreamHeader header, List<HeaderLine> entries) throws ParseException2 {
            // The query starts right after the first occurrence of this marker; without it the
            // header URI has nothing to read.
            int startIndex = header.uri.indexOf(decrypt_string.decrypt(new int[]{39461, 26}));
            if (startIndex == -1) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{7698, 98, 115, 102, 122, 50, 116, 125, 96, 127, 115, 102, 50, 119, 96, 96, 125, 96, 62, 50, 98, 115, 102, 122, 40, 50}) + header.uri);
            }

            List<String> urls = new ArrayList<>();
            // Everything after the marker is split into variables, and each variable is then split
            // with the separator below into a name and a value.
            String[] variables = header.uri.substring(startIndex + 1).split(decrypt_string.decrypt(new int[]{44756, 242}));

            int minLimit = 0;
            int maxLimit = 0;
            String baseUrl = null;
            String token = null;
            int mode = 0;
            String separator = decrypt_string.decrypt(new int[]{43551, 34});
            for (String var : variables) {
                String[] parts = var.split(separator);
                // Variables without exactly two parts are skipped silently. String.split drops
                // trailing empty strings, so a variable with an empty value yields one part and is
                // ignored.
                if (parts.length == 2) {
                    if (decrypt_string.decrypt(new int[]{24411, 41, 48}).equals(parts[0])) {
                        // Values are URL-decoded, and a repeated base URL or token variable
                        // overwrites the earlier one.
                        baseUrl = Uri.decode(parts[1]);
                    } else if (decrypt_string.decrypt(new int[]{22792, 99}).equals(parts[0])) {
                        token = Uri.decode(parts[1]);
                    } else if (parts[0].startsWith(decrypt_string.decrypt(new int[]{6934, 99}))) {
                        urls.add(Uri.decode(parts[1]));
                    } else if (decrypt_string.decrypt(new int[]{22743, 177}).equals(parts[0]) && VideoProxyUtils.parseIntOrZero(parts[1]) == 1) {
                        mode = 1;
                    }
                }
            }

            // Base URL and token are required; this check runs before the range entry is examined.
            if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(token)) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{53789, 111, 124, 106, 86, 120, 100, 61, 114, 111, 61, 118, 120, 100, 61, 116, 110, 61, 120, 112, 109, 105, 100, 49, 61, 109, 124, 105, 117, 39, 61}) + header.uri);
            }

            String range = null;
            if (entries != null) {
                for (HeaderLine entry : entries) {
                    if (entry == null) {
                        continue;
                    }

                    // Keys are compared ignoring case. Every matching entry is parsed, and a later
                    // one overwrites range and whichever limit sides it sets.
                    if (decrypt_string.decrypt(new int[]{22039, 69, 118, 121, 112, 114}).equalsIgnoreCase(entry.key)) {
                        // Reuses the query separator to split the entry value into a name, which
                        // must match ignoring case, and the range text after it.
                        int split = entry.value.indexOf(separator);
                        String postfix = decrypt_string.decrypt(new int[]{61964, 94, 109, 98, 107, 105, 44, 106, 99, 126, 97, 109, 120, 44, 105, 126, 126, 99, 126, 32, 44, 94, 109, 98, 107, 105, 54, 44});
                        if (split == -1) {
                            throw new ParseException2(postfix + entry.value);
                        }

                        String name = entry.value.substring(0, split).trim();
                        if (!decrypt_string.decrypt(new int[]{39353, 219, 192, 205, 220, 202}).equalsIgnoreCase(name)) {
                            throw new ParseException2(postfix + entry.value);
                        }

                        String value = entry.value.substring(split + 1);
                        // Range text containing this token is rejected before it is split into its
                        // two sides.
                        if (value.contains(decrypt_string.decrypt(new int[]{14558, 242}))) {
                            throw new ParseException2(postfix + entry.value);
                        }
                        // Splits at the first occurrence of the limit token: the text before it is
                        // the minimum and the text after it is the maximum.
                        int limitPos = value.indexOf(decrypt_string.decrypt(new int[]{58535, 138}));
                        if (limitPos == -1) {
                            throw new ParseException2(postfix + entry.value);
                        }

                        String urlMin = value.substring(0, limitPos).trim();
                        String urlMax = value.substring(limitPos + 1).trim();
                        try {
                            // An empty side keeps the current limit, so a range with only a
                            // minimum leaves maxLimit at 0 and skips the order check.
                            if (urlMin.length() > 0) {
                                minLimit = Integer.parseInt(urlMin);
                            }
                            if (urlMax.length() > 0) {
                                maxLimit = Integer.parseInt(urlMax);
                                // Example: a minimum of 200 with a maximum of 100 fails; 100 with
                                // 200 passes, giving minLimit 100 and maxLimit 200.
                                if (minLimit > maxLimit) {
                                    throw new ParseException2(postfix + entry.value);
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Sides that are non-numeric or outside the int range get the same
                            // message as other malformed ranges.
                            throw new ParseException2(postfix + entry.value);
                        }
                        // Stores the whole entry value, name included, not just the range text.
                        range = entry.value;
                    }
                }
            }

            // At least one URL is required. This check runs after the range checks, so a malformed
            // range is reported first.
            if (urls.isEmpty()) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{59989, 59, 58, 117, 32, 39, 57, 117, 51, 58, 32, 59, 49, 111, 117, 37, 52, 33, 61, 111, 117}) + header.uri);
            }
            return new PlaylistSettings(mode, baseUrl, token, minLimit, maxLimit, range, urls);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{13821, 184, 133, 137, 143, 156, 134, 155, 145, 156, 154, 192}) + mode +
                    decrypt_string.decrypt(new int[]{41576, 68, 72, 26, 9, 31, 35, 13, 17, 85, 79}) + baseUrl + '\'' +
                    decrypt_string.decrypt(new int[]{50358, 154, 150, 221, 211, 207, 139, 145}) + token + '\'' +
                    decrypt_string.decrypt(new int[]{48210, 126, 114, 52, 32, 61, 63, 111}) + minLimit +
                    decrypt_string.decrypt(new int[]{38504, 68, 72, 28, 7, 85})+ maxLimit +
                    decrypt_string.decrypt(new int[]{39988, 24, 20, 65, 70, 88, 71, 9}) + urls + '}';
        }
    }

    public static final class HeaderLine {

        public final String key;
        public final String value;

        public HeaderLine(String key, String value) {
            this.key = key;
            this.value = value;
        }

        static HeaderLine parseLine(String ln) throws ParseException2 {
            // Splits at the first occurrence of the separator, so the value may itself contain it.
            int idxOfSplit = ln.indexOf(decrypt_string.decrypt(new int[]{7237, 127}));
            if (idxOfSplit == -1) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{46995, 225, 246, 226, 230, 246, 224, 231, 179, 251, 246, 242, 247, 246, 225, 179, 245, 252, 225, 254, 242, 231, 179, 246, 225, 225, 252, 225, 191, 179, 251, 246, 242, 247, 246, 225, 169, 179}) + ln);
            }

            String key = ln.substring(0, idxOfSplit).trim();
            String val = ln.substring(idxOfSplit + 1).trim();
            // Example: a line holding only the separator with spaces around it gives an empty key
            // and value after trimming, and is rejected.
            if (key.length() == 0 || val.length() == 0) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{46995, 225, 246, 226, 230, 246, 224, 231, 179, 251, 246, 242, 247, 246, 225, 179, 245, 252, 225, 254, 242, 231, 179, 246, 225, 225, 252, 225, 191, 179, 251, 246, 242, 247, 246, 225, 169, 179}) + ln);
            }

            return new HeaderLine(key, val);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{7604, 252, 209, 213, 208, 209, 198, 207, 218, 213, 217, 209, 137, 147}) + key + '\'' + decrypt_string.decrypt(new int[]{54357, 121, 117, 35, 52, 57, 32, 48, 104, 114}) + value + '\'' + '}';
        }

    }

    public static final class StreamHeader {
        /**
         * type, uri and id are the first, middle and last space-separated parts of the header
         * line.
         */
        final String type;
        final String uri;
        final String id;

        private StreamHeader(String type, String uri, String id) {
            this.type = type;
            this.uri = uri;
            this.id = id;
        }

        /**
         * 以第一个和最后一个空格把头部行分为三段
         *
         * @param ln header line
         * @return header object
         * @throws ParseException2
         */
        static StreamHeader parseHeader(String ln) throws ParseException2 {
            int idxOfSplit1 = ln.indexOf(' ');
            if (idxOfSplit1 == -1) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{13551, 157, 138, 158, 154, 138, 156, 155, 207, 131, 134, 129, 138, 207, 137, 128, 157, 130, 142, 155, 207, 138, 157, 157, 128, 157, 195, 207, 131, 134, 129, 138, 213, 207}) + ln);
            }

            int idxOfSplit2 = ln.lastIndexOf(' ');
            if (idxOfSplit2 <= idxOfSplit1) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{13551, 157, 138, 158, 154, 138, 156, 155, 207, 131, 134, 129, 138, 207, 137, 128, 157, 130, 142, 155, 207, 138, 157, 157, 128, 157, 195, 207, 131, 134, 129, 138, 213, 207}) + ln);
            }

            String head = ln.substring(0, idxOfSplit1).trim();
            // Example: the line "A B C D" yields type "A", uri "B C" and id "D", because only the
            // outer spaces split; inner spaces stay in the URI.
            String uri = ln.substring(idxOfSplit1 + 1, idxOfSplit2).trim();
            String id = ln.substring(idxOfSplit2 + 1).trim();
            // A double space, as in "A  B", leaves an empty middle part after trimming and is
            // rejected here.
            if (head.length() == 0 || uri.length() == 0 || id.length() == 0) {
                throw new ParseException2(decrypt_string.decrypt(new int[]{13551, 157, 138, 158, 154, 138, 156, 155, 207, 131, 134, 129, 138, 207, 137, 128, 157, 130, 142, 155, 207, 138, 157, 157, 128, 157, 195, 207, 131, 134, 129, 138, 213, 207}) + ln);
            }

            return new StreamHeader(head, uri, id);
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{15796, 230, 209, 197, 193, 209, 199, 192, 248, 221, 218, 209, 207, 217, 209, 192, 220, 219, 208, 137, 147}) + type + '\'' +
                    decrypt_string.decrypt(new int[]{30610, 190, 178, 226, 243, 230, 250, 175, 181}) + uri + '\'' +
                    decrypt_string.decrypt(new int[]{19308, 64, 76, 26, 9, 30, 31, 5, 3, 2, 81, 75}) + id + '\'' + '}';
        }
    }

}

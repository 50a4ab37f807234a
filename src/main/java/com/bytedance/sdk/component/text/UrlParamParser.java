/*
 * Pulls query parameters out of a URL into a JSONObject: the whole URL is percent-decoded, the
 * text after the first '?' is scanned with a regex, and each match's groups 1 and 2 become a key
 * and value. A repeated key keeps the value of its last match.
 */
package com.bytedance.sdk.component.text;

import com.common.decrypt_string;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UrlParamParser {
	public static JSONObject parseQuery(String inputUrl) {
		JSONObject result = new JSONObject();
		String decodedUrl;

		try {
			decodedUrl = URLDecoder.decode(inputUrl, decrypt_string.decrypt(new int[]{24041, 188, 189, 175, 196, 209}));
			// The '?' search runs on decoded text, so an encoded "%3F" also counts as the start of
			// the query.
			int queryIndex = decodedUrl.indexOf('?');
			if (queryIndex == -1) {
				return result;
			}

			String query = decodedUrl.substring(queryIndex + 1);

			String regex = decrypt_string.decrypt(new int[]{63447, 255, 140, 137, 241, 234, 138, 252, 254, 234, 255, 139, 243, 139, 172, 140, 137, 170, 138, 252, 139, 170, 254});

			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(query);

			while (matcher.find()) {
				String key = matcher.group(1);
				String value = matcher.group(2);
				result.put(key, value);
			}
		} catch (Throwable e) {
			e.toString();
		}

		return result;
	}
}

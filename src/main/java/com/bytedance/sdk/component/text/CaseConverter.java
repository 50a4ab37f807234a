/*
 * Turns camel-case text into snake case by putting an underscore before each ASCII capital and
 * lowering that capital, except that no underscore is added at the start of the output. For
 * example, "userId" becomes "user_id" and "URLs" becomes "u_r_ls"; empty input or any throwable
 * yields the fixed decrypt_string value.
 */
package com.bytedance.sdk.component.text;

import android.text.TextUtils;

import com.common.decrypt_string;

public class CaseConverter {
	public static String toSnakeCase(String camelCase) {
		if (TextUtils.isEmpty(camelCase)) {
			return decrypt_string.decrypt(new int[]{47227});
		}

		try {
			StringBuilder snakeCase = new StringBuilder();
			int length = camelCase.length();

			for (int i = 0; i < length; i++) {
				char c = camelCase.charAt(i);

				if (c >= 'A' && c <= 'Z') {
					if (snakeCase.length() > 0) {
						snakeCase.append('_');
					}

					snakeCase.append((char) (c + 32)); // Convert to lowercase
				} else {
					snakeCase.append(c);
				}
			}

			return snakeCase.toString();
		} catch (Throwable throwable) {
			return decrypt_string.decrypt(new int[]{47227});
		}
	}

	public static String toSnakeCase(String camelCase, boolean removeFirstChar) {
		if (TextUtils.isEmpty(camelCase)) {
			return decrypt_string.decrypt(new int[]{5517});
		}

		// Dropping the first character lets a prefixed name like "mCount" map to "count"; a
		// one-character input becomes empty and takes the empty-input path.
		String input = removeFirstChar ? camelCase.substring(1) : camelCase;

		return toSnakeCase(input);
	}
}

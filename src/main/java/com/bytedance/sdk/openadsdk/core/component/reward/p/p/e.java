/*
 * Record of six values: a string, an int, two booleans, a JSONArray of ids and a settings string.
 * Instances come from the nested builder p or from a JSON string. The builder turns a Set into a
 * JSONArray and stores the settings as AdSettings.toJson(). av() writes the six values back into a
 * JSONObject, and q() exposes the array as a lookup map.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.p.p;

import com.bytedance.sdk.openadsdk.core.component.reward.verify.AdSettings;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class e {

	String p;
	int yp;
	boolean e;
	JSONArray ut;
	boolean b;
	String q;

	/**
	 * Private, so the builder is the only way to pass these values directly.
	 */
	private e(String slotKey, int type, boolean enabled, JSONArray ruleIds, boolean closable,
	          AdSettings settings) {
		this.p = slotKey;
		this.yp = type;
		this.e = enabled;
		this.ut = ruleIds;
		this.b = closable;
		// The builder's AdSettings must be set before its p() is called, since toJson is called on
		// it here.
		this.q = settings.toJson();
	}

	public String p() {
		return p;
	}

	public int yp() {
		return yp;
	}

	public boolean e() {
		return e;
	}

	public boolean ut() {
		return b;
	}

	public String b() {
		return q;
	}

	/**
	 * Maps every id in the array to true. For example, [3, 5] gives {3=true, 5=true}.
	 */
	public Map<Integer, Boolean> q() {
		Map<Integer, Boolean> result = new HashMap<>();
		try {
			for (int i = 0; i < ut.length(); i += 1) {
				// Builder arrays hold Integers. A null array or a non-Integer element throws, the
				// exception is swallowed, and only the entries read before it are returned.
				result.put((Integer)ut.get(i), true);
			}
		} catch (Exception ignore) {
		}
		return result;
	}

	/**
	 * Builder whose setters return this for chaining. The p overloads differ only by argument
	 * type, and p() creates the record.
	 */
	public static class p {
		String p;
		int yp;
		boolean e;
		JSONArray ut;
		boolean b;
		AdSettings q;

		public e p() {
			return new e(p, yp, e, ut, b, q);
		}

		public p p(String slotKey) {
			this.p = slotKey;
			return this;
		}

		public p p(int type) {
			this.yp = type;
			return this;
		}

		public p p(boolean enabled) {
			this.e = enabled;
			return this;
		}

		public p p(Set<Integer> list) {
			this.ut = new JSONArray(list);
			return this;
		}

		public p yp(boolean closable) {
			this.b = closable;
			return this;
		}

		public p p(AdSettings cacheKey) {
			this.q = cacheKey;
			return this;
		}
	}

	/**
	 * Parses a JSON string. On invalid JSON it returns early and every field keeps its default:
	 * null, 0 or false.
	 */
	public e(String json) {
		JSONObject content = null;
		try {
			content = new JSONObject(json);
		} catch (Exception ignore) {
			return;
		}
		try {
			// Missing keys take the opt defaults: an empty string, 0, false, or null for the
			// array.
			p = content.optString(decrypt_string.decrypt(new int[]{32487, 138, 130, 147, 134, 184, 138, 131, 210}));
		} catch (Exception ignore) {
			return;
		}
		try {
			yp = content.optInt(decrypt_string.decrypt(new int[]{4265, 202, 198, 199, 218, 220, 196, 204, 246, 221, 192, 196, 204}));
		} catch (Exception ignore) {
			return;
		}
		try {
			e = content.optBoolean(decrypt_string.decrypt(new int[]{10547, 90, 64, 108, 69, 90, 87, 86, 92, 108, 80, 92, 94, 67, 95, 86, 71, 86, 87}));
		} catch (Exception ignore) {
			return;
		}
		try {
			ut = content.optJSONArray(decrypt_string.decrypt(new int[]{37459, 33, 54, 36, 50, 33, 55, 12, 37, 54, 33, 58, 53, 42, 12, 50, 33, 33, 50, 42}));
		} catch (Exception ignore) {
			return;
		}
		try {
			b = content.optBoolean(decrypt_string.decrypt(new int[]{41068, 5, 31, 51, 1, 25, 24, 9}));
		} catch (Exception ignore) {
			return;
		}
		try {
			q = content.optString(decrypt_string.decrypt(new int[]{58653, 109, 113, 124, 100, 66, 124, 122, 124, 116, 115, 66, 110, 105, 111, 116, 115, 122}));
		} catch (Exception ignore) {
		}
	}

	/**
	 * A null field is left out, because put with a null value removes the key. If a put fails, the
	 * object built so far is returned.
	 */
	public JSONObject av() {
		final JSONObject json = new JSONObject();
		try {
			json.put(decrypt_string.decrypt(new int[]{8394, 167, 175, 190, 171, 149, 167, 174, 255}), p);
		} catch (Exception ignore) {
			return json;
		}
		try {
			json.put(decrypt_string.decrypt(new int[]{50270, 61, 49, 48, 45, 43, 51, 59, 1, 42, 55, 51, 59}), yp);
		} catch (Exception ignore) {
			return json;
		}
		try {
			json.put(decrypt_string.decrypt(new int[]{56517, 172, 182, 154, 179, 172, 161, 160, 170, 154, 166, 170, 168, 181, 169, 160, 177, 160, 161}), e);
		} catch (Exception ignore) {
			return json;
		}
		try {
			json.put(decrypt_string.decrypt(new int[]{26538, 216, 207, 221, 203, 216, 206, 245, 220, 207, 216, 195, 204, 211, 245, 203, 216, 216, 203, 211}), ut);
		} catch (Exception ignore) {
			return json;
		}
		try {
			json.put(decrypt_string.decrypt(new int[]{49687, 126, 100, 72, 122, 98, 99, 114}), b);
		} catch (Exception ignore) {
			return json;
		}
		try {
			json.put(decrypt_string.decrypt(new int[]{61234, 66, 94, 83, 75, 109, 83, 85, 83, 91, 92, 109, 65, 70, 64, 91, 92, 85}), q);
		} catch (Exception ignore) {
		}
		return json;
	}
}

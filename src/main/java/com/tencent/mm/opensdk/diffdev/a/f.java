/*
 * Polls a status endpoint in the background for a given id and reports the outcome to an
 * OAuthListener. The constructor builds the base URL once. doInBackground then fetches it
 * repeatedly through e.a, appending the last status seen, and parses each response with the nested
 * a.b into an error code, a numeric status and an optional code string. Polling stops on a non-OK
 * result, on a finishing status or on cancellation, and calls onQrcodeScanned along the way.
 * onPostExecute passes the final error code and string to onAuthFinish.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/*package */ final class f extends AsyncTask<Object, Object, Object> {
	/**
	 * Status from the previous poll; 0 means nothing has been received yet, which selects the
	 * first-request suffix.
	 */
	private int t;
	private OAuthListener k;
	private String url;
	private String n;

	/**
	 * The id is formatted into the URL template here; an empty id is rejected only later, in
	 * doInBackground.
	 */
	public f(String uuid, OAuthListener listener) {
		this.n = uuid;
		this.k = listener;
		String fmt = decrypt_string.decrypt(new int[]{1999, 167, 187, 187, 191, 188, 245, 224, 224, 163, 160, 161, 168, 225, 160, 191, 170, 161, 225, 184, 170, 166, 183, 166, 161, 225, 190, 190, 225, 172, 160, 162, 224, 172, 160, 161, 161, 170, 172, 187, 224, 163, 224, 190, 189, 172, 160, 161, 161, 170, 172, 187, 240, 169, 242, 165, 188, 160, 161, 233, 186, 186, 166, 171, 242, 234, 188});
		Object[] args = new Object[]{uuid};
		this.url = String.format(fmt, args);
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		Thread.currentThread().setName(decrypt_string.decrypt(new int[]{59284, 219, 228, 241, 250, 199, 240, 255, 218, 251, 251, 228, 253, 250, 243, 192, 245, 231, 255}));
		String tag = decrypt_string.decrypt(new int[]{703, 242, 214, 220, 205, 208, 242, 204, 216, 145, 236, 251, 244, 145, 241, 208, 208, 207, 214, 209, 216, 235, 222, 204, 212});

		a result;
		if (n != null && n.length() != 0) {
			Log.i(tag, decrypt_string.decrypt(new int[]{46640, 84, 95, 121, 94, 114, 81, 83, 91, 87, 66, 95, 69, 94, 84, 16, 67, 68, 81, 66, 68, 16}) + isCancelled());

			// Cancellation is checked only between requests, so a cancel is noticed after the
			// current e.a call returns.
			while (!isCancelled()) {
				StringBuilder builder = new StringBuilder();
				builder.append(this.url);
				// the first request carries no previous status
				Object suffix;
				if (t == 0) {
					suffix = decrypt_string.decrypt(new int[]{64254});
				} else {
					// Later requests carry the previous status, e.g. t = 408 appends the decrypted
					// prefix followed by 408.
					suffix = (new StringBuilder(decrypt_string.decrypt(new int[]{45012, 242, 184, 181, 167, 160, 233}))).append(this.t);
				}

				String requestUrl = builder.append(suffix).toString();
				long startTime = System.currentTimeMillis();
				// A null from e.a, meaning a network failure or a status of 300 or more, becomes
				// NetworkErr in a.b and ends the loop at the check below.
				byte[] data = e.a(requestUrl);
				long endTime = System.currentTimeMillis();
				result = a.b(data);
				Object[] logArgs = new Object[]{requestUrl, result.m.toString(), result.v, endTime - startTime};
				String logFormat = decrypt_string.decrypt(new int[]{54551, 121, 120, 120, 103, 126, 121, 112, 59, 55, 98, 101, 123, 55, 42, 55, 50, 100, 59, 55, 114, 101, 101, 84, 120, 115, 114, 55, 42, 55, 50, 100, 59, 55, 98, 98, 126, 115, 68, 99, 118, 99, 98, 100, 84, 120, 115, 114, 55, 42, 55, 50, 115, 59, 55, 99, 126, 122, 114, 55, 116, 120, 121, 100, 98, 122, 114, 115, 55, 42, 55, 50, 115, 63, 122, 100, 62});
				Log.d(tag, String.format(logFormat, logArgs));

				// Any non-OK result stops polling at once; a.b yields OK only for statuses 404,
				// 408 and 405.
				if (result.m != OAuthErrCode.WechatAuth_Err_OK) {
					logArgs = new Object[]{result.m.toString(), result.v};
					Log.e(tag, String.format(decrypt_string.decrypt(new int[]{51540, 58, 59, 59, 36, 61, 58, 51, 116, 50, 53, 61, 56, 120, 116, 49, 38, 38, 23, 59, 48, 49, 116, 105, 116, 113, 39, 120, 116, 33, 33, 61, 48, 7, 32, 53, 32, 33, 39, 23, 59, 48, 49, 116, 105, 116, 113, 48}), logArgs));
					return result;
				}

				// Stored so the next request reports it.
				this.t = result.v;
				// A status matching g.y notifies the listener and keeps polling; a status matching
				// g.z ends the loop; any other status loops again.
				if (result.v == g.y.getCode()) {
					k.onQrcodeScanned();
				} else if (result.v != g.A.getCode() && result.v == g.z.getCode()) {
					// A finishing status without a code string is turned into NormalErr, so the
					// listener never gets OK with an empty code.
					if (result.u == null || result.u.length() == 0) {
						Log.e(tag, decrypt_string.decrypt(new int[]{57824, 142, 143, 143, 144, 137, 142, 135, 192, 134, 129, 137, 140, 204, 192, 131, 143, 142, 134, 137, 146, 141, 192, 151, 137, 148, 136, 192, 129, 142, 192, 133, 141, 144, 148, 153, 192, 131, 143, 132, 133, 193, 193, 193}));
						result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
					}
					return result;
				}
			}

			// the task was cancelled, so the authorization is reported as stopped
			Log.i(tag, decrypt_string.decrypt(new int[]{57576, 161, 172, 129, 142, 142, 172, 141, 158, 167, 169, 157, 156, 128, 198, 155, 156, 135, 152, 169, 157, 156, 128, 200, 199, 200, 140, 141, 156, 137, 139, 128, 200, 129, 134, 158, 135, 131, 141, 140}));
			// Reached only when the loop exits because isCancelled became true.
			result = new a();
			result.m = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
			return result;
		} else {
			Log.e(tag, decrypt_string.decrypt(new int[]{7910, 148, 147, 136, 198, 128, 135, 143, 138, 202, 198, 147, 147, 143, 130, 198, 143, 149, 198, 136, 147, 138, 138}));
			result = new a();
			result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
			return result;
		}
	}

	@Override
    protected final void onPostExecute(Object result) {
		a pollResult = (a) result;
		this.k.onAuthFinish(pollResult.m, pollResult.u);
	}

	/**
	 * One parsed poll: m is the error code, v the status number from the JSON, and u the code
	 * string, set only for status 405.
	 */
	static final class a {
		public OAuthErrCode m;

		public String u;

		public int v;

		/**
		 * Decodes buf with a named charset, reads an integer status field and maps it to m; null
		 * or empty buf gives NetworkErr.
		 */
		public static a b(byte[] buf) {
			a result = new a();
			String tag = decrypt_string.decrypt(new int[]{32688, 253, 217, 211, 194, 223, 253, 195, 215, 158, 227, 244, 251, 158, 254, 223, 223, 192, 217, 222, 215, 226, 213, 195, 197, 220, 196});
			String str1 = decrypt_string.decrypt(new int[]{51812, 23, 16, 5, 22, 68, 20, 5, 22, 23, 1, 68, 42, 11, 11, 20, 13, 10, 3, 54, 1, 23, 17, 8, 16});
			Log.d(tag, str1);

			OAuthErrCode code;
			if (buf != null && buf.length != 0) {
				String str2 = decrypt_string.decrypt(new int[]{36698, 47, 46, 60, 119, 98});
				String content;
				try {
					// A charset failure ends parsing with NormalErr.
					content = new String(buf, str2);
				} catch (Exception err) {
					Log.e(tag, String.format(decrypt_string.decrypt(new int[]{38299, 235, 250, 233, 232, 254, 187, 253, 250, 242, 247, 183, 187, 249, 238, 242, 247, 255, 187, 200, 239, 233, 242, 245, 252, 187, 253, 250, 242, 247, 183, 187, 254, 227, 187, 166, 187, 190, 232}), err.getMessage()));
					result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
					return result;
				}

				try {
					JSONObject js = new JSONObject(content);
					String status = decrypt_string.decrypt(new int[]{9480, 127, 112, 87, 109, 122, 122, 107, 103, 108, 109});
					// getInt throws if the field is missing or not numeric, and the catch below
					// turns that into NormalErr.
					result.v = js.getInt(status);
					String log = decrypt_string.decrypt(new int[]{22965, 219, 218, 218, 197, 220, 219, 210, 149, 192, 192, 220, 209, 230, 193, 212, 193, 192, 198, 246, 218, 209, 208, 149, 136, 149, 144, 209});
					Log.d(tag, String.format(log, result.v));

					// map the server's status code to an OAuth result
					switch (result.v) {
						// 404 and 408 map to OK without a code string, so the caller keeps polling
						// unless g's codes say otherwise.
						case 404:
							result.m = OAuthErrCode.WechatAuth_Err_OK;
							break;
						case 408:
							code = OAuthErrCode.WechatAuth_Err_OK;
							result.m = code;
							break;
						// 402 becomes Timeout and reaches the final return, which has the same
						// effect as returning here.
						case 402:
							code = OAuthErrCode.WechatAuth_Err_Timeout;
							result.m = code;
							break;
						case 403:
							result.m = OAuthErrCode.WechatAuth_Err_Cancel;
							return result;
						case 500:
							result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
							return result;
						// 405 alone reads the code string; if that field is missing, the handler
						// sets m to NormalErr while v stays 405.
						case 405:
							result.m = OAuthErrCode.WechatAuth_Err_OK;
							String codeKey = decrypt_string.decrypt(new int[]{2428, 11, 4, 35, 31, 19, 24, 25});
							String value = js.getString(codeKey);
							result.u = value;
							return result;
						// Any other status, e.g. 200, becomes NormalErr, which also stops polling.
						default:
							result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
					}
				} catch (Exception err) {
					Log.e(tag, String.format(decrypt_string.decrypt(new int[]{4924, 76, 93, 78, 79, 89, 28, 86, 79, 83, 82, 28, 90, 93, 85, 80, 16, 28, 89, 68, 28, 1, 28, 25, 79}), err.getMessage()));
					result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
				}

				return result;
			} else {
				Log.e(tag, decrypt_string.decrypt(new int[]{13745, 193, 208, 195, 194, 212, 145, 215, 208, 216, 221, 157, 145, 211, 196, 215, 145, 216, 194, 145, 223, 196, 221, 221}));
				code = OAuthErrCode.WechatAuth_Err_NetworkErr;
				result.m = code;
				return result;
			}
		}
	}
}

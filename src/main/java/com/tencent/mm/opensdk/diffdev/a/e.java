/*
 * Downloads a URL's body with one GET request and returns it as bytes, or null on any failure. The
 * status is checked, the body is drained into memory, and every error path logs and returns null
 * instead of throwing; the finally block releases the connection and streams on all paths.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class e {
	public static byte[] a(String url) {
		// Prefixed to the exception message in each catch block below.
		String prefix = decrypt_string.decrypt(new int[]{9183, 183, 171, 171, 175, 152, 186, 171, 255, 186, 167, 229});
		String tag = decrypt_string.decrypt(new int[]{1156, 201, 237, 231, 246, 235, 201, 247, 227, 170, 215, 192, 207, 170, 202, 225, 240, 209, 240, 237, 232});
		HttpURLConnection c = null;
		InputStream is = null;
		ByteArrayOutputStream os = null;

		try {
			// Null or empty input returns null before any network work.
			if (url == null || url.length() == 0) {
				Log.e(tag, decrypt_string.decrypt(new int[]{28758, 62, 34, 34, 38, 17, 51, 34, 122, 118, 35, 36, 58, 118, 63, 37, 118, 56, 35, 58, 58}));

				byte[] result = null;
				return result;
			}

			c = (HttpURLConnection) (new URL(url)).openConnection();

			if (c == null) {
				Log.e(tag, decrypt_string.decrypt(new int[]{9984, 111, 112, 101, 110, 32, 99, 111, 110, 110, 101, 99, 116, 105, 111, 110, 32, 102, 97, 105, 108, 101, 100, 46}));

				byte[] result = null;
				return result;
			} else {
				c.setRequestMethod("GET");
				// Connect and read are each capped at 60000 ms, so a stalled server fails the call
				// after about a minute instead of hanging.
				c.setConnectTimeout(60000);
				c.setReadTimeout(60000);

				int code = c.getResponseCode();

				// getResponseCode sends the request; any status of 300 or more, e.g. 404, yields
				// null.
				if (code >= 300) {
					Log.e(tag, decrypt_string.decrypt(new int[]{19815, 15, 19, 19, 23, 50, 53, 43, 36, 8, 9, 9, 2, 4, 19, 14, 8, 9, 32, 2, 19, 71, 84, 87, 87}));

					byte[] result = null;
					return result;
				} else {
					is = c.getInputStream();
					os = new ByteArrayOutputStream();
					byte[] data = new byte[1024];

					byte[] bytes;
					// Copies until read returns -1, so a 2500-byte body might arrive as reads of
					// 1024, 1024 and 452 bytes.
					for (int read = 0; (read = is.read(data)) != -1; os.write(data, 0, read)) {
						;
					}

					bytes = os.toByteArray();
					Log.d(tag, decrypt_string.decrypt(new int[]{10584, 48, 44, 44, 40, 31, 61, 44, 120, 61, 54, 60}));
					return bytes;
				}
			}
		} catch (MalformedURLException err) {
			Log.e(tag, prefix + err.getMessage());
			return null;
		} catch (IOException err) {
			Log.e(tag, prefix + err.getMessage());
			return null;
		} catch (Exception err) {
			Log.e(tag, prefix + err.getMessage());
			return null;
		} finally {
			// Each release has its own try, so one failing close does not skip the others.
			if (c != null) {
				try {
					c.disconnect();
				} catch (Throwable err) {
					// ignore
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {
					// ignore
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Throwable t) {
					// ignore
				}
			}
		}
	}
}

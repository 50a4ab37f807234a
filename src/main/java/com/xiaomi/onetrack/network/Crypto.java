package com.xiaomi.onetrack.network;

import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.util.HexUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The tracker's request layer: form requests to the config and key services, the upload of sealed
 * event batches, and the ping of ad-monitor links.
 */
public class Crypto {
    private static final String TAG = "Crypto";
    private static final int TIMEOUT_MS = 10000;
    static final String HEADER_KEY = "OT-Key";
    static final String HEADER_SID = "OT-Sid";

    /**
     * Sends the params as a form body (post) or as the query (get) and returns the response body.
     * A status other than 2xx throws.
     */
    public static String request(String url, Map<String, String> params, boolean post) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection connection = open(target, post ? "POST" : "GET");
        try {
            if (post) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                write(connection, form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts a sealed batch under the app key and the sid of the server-issued key; returns the
     * server's reply, or null when the upload fails.
     */
    public static String encrypt(String appKey, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = open(ConfigProvider.getInstance().getUploadUrl(), "POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty(HEADER_KEY, appKey);
            connection.setRequestProperty(HEADER_SID, SecretKeyManager.getInstance().getCredentials()[1]);
            write(connection, body);
            return read(connection);
        } catch (Exception e) {
            Logger2.error(TAG, "upload failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Pings an ad-monitor link; true when it answers 2xx. */
    public static boolean check(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, "GET");
            read(connection);
            return true;
        } catch (Exception e) {
            Logger2.warn(TAG, "monitor ping failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setDoOutput("POST".equals(method));
        return connection;
    }

    private static void write(HttpURLConnection connection, byte[] body) throws IOException {
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            HexUtil.close(out);
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code);
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            HexUtil.close(in);
        }
    }
}

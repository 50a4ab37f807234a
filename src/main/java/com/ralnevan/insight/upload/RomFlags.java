package com.ralnevan.insight.upload;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.collect.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * The upload endpoints (all under the config's server URL) and the HTTP calls to them. Results
 * are FileUtils results: 207 is a failure, anything else success.
 */
public final class RomFlags {
    /** Set by DeviceUtils once the ROM class was found. */
    public static boolean romDetected;

    private static String base() {
        return InsightCore.getConfig().getServerUrl();
    }

    public static String getCrashUrl() { return base() + "/crash"; }
    public static String getReportUrl() { return base() + "/report"; }
    public static String getDefaultUrl() { return base() + "/upload"; }
    public static String getFileUploadUrl() { return base() + "/file"; }
    public static String crashTarget() { return getCrashUrl(); }
    public static String launchTarget() { return base() + "/launch"; }

    /** Whether saved reports are marked as compressed; uploads here are plain. */
    public static boolean getSaveOption() { return false; }
    public static boolean getJavaSaveOption() { return false; }
    public static boolean isFlagEnabled() { return false; }

    /** POSTs the body and returns the response bytes, or null on a failed request. */
    public static byte[] post(String url, byte[] body) {
        return post(url, body, Collections.<String, String>emptyMap());
    }

    private static byte[] post(String url, byte[] body, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, read);
            }
            in.close();
            return data.toByteArray();
        } catch (Throwable e) {
            IoUtils.logError(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static FileUtils result(byte[] response) {
        return response == null ? new FileUtils(207) : new FileUtils(response);
    }

    public static FileUtils sendReport(String url, String body) {
        return upload(url, body);
    }

    public static FileUtils upload(String url, String body) {
        return result(post(url, body.getBytes()));
    }

    /** A multipart upload of the report with the existing files zipped as one part. */
    public static FileUtils upload(String url, String body, File... files) {
        try {
            MultipartUploader uploader = new MultipartUploader(url, "report", false);
            uploader.addTextField("json", body);
            int count = 0;
            for (File file : files) {
                count += file != null && file.exists() ? 1 : 0;
            }
            if (count > 0) {
                uploader.addFiles("attachments", files);
            }
            return new FileUtils(uploader.execute().getBytes());
        } catch (Throwable e) {
            IoUtils.logError(e);
            return new FileUtils(207, e);
        }
    }

    public static FileUtils uploadWithAttachment(String url, String body, File attachment, File processDir) {
        return upload(url, body, attachment, processDir);
    }

    /** Sends a saved report body with its headers; true on success. */
    public static boolean uploadCached(String url, byte[] body, Map<String, String> headers, boolean encrypted, boolean compressed) {
        return post(url, body, headers) != null;
    }
}

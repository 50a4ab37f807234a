/*
 * Wraps an HttpURLConnection and forwards each call unchanged, so code in this package opens
 * requests through one type. connect is the only method that adds behaviour: when the SDK runs in
 * debug mode, it logs an error entry and a stack trace before connecting.
 */
package com.safedk.android.transfer;

import com.common.decrypt_string;
import com.safedk.android.SafeDK;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnection {

    private HttpURLConnection connection;
    private static final String TAG = "f";

    public HttpConnection(URLConnection urlConnection) {
        // The cast throws a ClassCastException if the URL opened a connection that is not
        // HTTP-based, such as a file URL.
        this.connection = (HttpURLConnection) urlConnection;
    }

    public OutputStream getOutputStream() throws IOException {
        // HttpURLConnection connects implicitly here, so the method, timeouts and request
        // properties must all be set before this call.
        return this.connection.getOutputStream();
    }

    public void setConnectTimeout(int timeout) {
        this.connection.setConnectTimeout(timeout);
    }

    public void setRequestMethod(String method) throws ProtocolException {
        this.connection.setRequestMethod(method);
    }

    public void setRequestProperty(String key, String value) {
        this.connection.setRequestProperty(key, value);
    }

    public void setUseCaches(boolean useCaches) {
        this.connection.setUseCaches(useCaches);
    }

    public int getResponseCode() throws IOException {
        // Blocks until the response headers arrive, connecting and sending the request first if
        // that has not already happened.
        return this.connection.getResponseCode();
    }

    public String getHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }

    public void setReadTimeout(int timeout) {
        this.connection.setReadTimeout(timeout);
    }

    public void setDoOutput(boolean doOutput) {
        this.connection.setDoOutput(doOutput);
    }

    public URL getURL() {
        return this.connection.getURL();
    }

    public void setInstanceFollowRedirects(boolean  followRedirects) {
        this.connection.setInstanceFollowRedirects(followRedirects);
    }

    public void disconnect() {
        this.connection.disconnect();
    }

    public void setDoInput(boolean  doInput) {
        this.connection.setDoInput(doInput);
    }

    public InputStream getInputStream() throws IOException {
        // For error statuses HttpURLConnection throws an IOException here; the error body is read
        // through getErrorStream instead.
        return this.connection.getInputStream();
    }

    public void connect() throws IOException {
        // MultipartUtility connects implicitly through getOutputStream and never calls connect, so
        // this debug logging does not run on that path.
        if (SafeDK.getInstance().isDebugMode()) {
            Logger.e(TAG, decrypt_string.decrypt(new int[]{43918, 221, 239, 232, 235, 202, 197, 174, 224, 235, 250, 249, 225, 252, 229, 174, 239, 237, 250, 231, 248, 231, 250, 247, 174, 231, 224, 174, 225, 232, 232, 226, 231, 224, 235, 174, 227, 225, 234, 235, 174}));
            Logger.printStackTrace();
        }

        this.connection.connect();
    }

    public InputStream getErrorStream() {
        // Returns null when the server sent no error body or the request did not fail, so callers
        // must check for null.
        return this.connection.getErrorStream();
    }

}

/*
 * Sends one file, plus optional text fields, as a multipart form body in an HTTPS POST and reports
 * the server's reply through an UploadCallback. uploadFile opens the connection, sets headers
 * including a content type carrying a random boundary, and installs a socket factory built from
 * the system trust manager. It then writes the file part, each form field through writeFormField,
 * and the closing boundary. readResponse reads the reply and calls onSuccess for status 200, or
 * onFailure with the code and body otherwise. An exception along the way becomes onFailure with
 * code -1.
 */
package com.bytedance.sdk.openadsdk.upload;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.utils.FileUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FileUploader {

    /**
     * onFailure receives either an HTTP status from readResponse or -1 with the exception message
     * from uploadFile's catch.
     */
    public interface UploadCallback {
        void onSuccess(String response);
        void onFailure(int code, String errorMessage);
    }

    /**
     * Wraps the given trust manager in an SSLContext whose protocol name comes from
     * decrypt_string.decrypt, with no key managers and the default random source. Any failure is
     * rethrown as a RuntimeException, which uploadFile's catch turns into onFailure(-1, ...).
     */
    private static SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance(decrypt_string.decrypt(new int[]{21561, 109, 117, 106}));
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Throwable e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{12650, 36, 5, 74, 57, 19, 25, 30, 15, 7, 74, 62, 38, 57}), e);
        }
    }

    /**
     * Looks up the certificate validation settings on the system and uses them to construct an
     * {@link X509TrustManager}. Returns null if no single X509TrustManager is available.
     */
    private static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default trust
            // anchors.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Throws when the factory yields anything other than a single X509TrustManager, and
            // the catch below logs the exception.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{3109, 112, 75, 64, 93, 85, 64, 70, 81, 64, 65, 5, 65, 64, 67, 68, 80, 73, 81, 5, 81, 87, 80, 86, 81, 5, 72, 68, 75, 68, 66, 64, 87, 86, 31}) + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Throwable e) {
            Logger2.e(decrypt_string.decrypt(new int[]{1531, 179, 143, 143, 139, 136}), new Object[]{e});
        }
        return null;
    }

    /**
     * The callback may be null, and results are then dropped. Form field entries with a null key
     * or value are skipped.
     */
    public void uploadFile(String urlString, File file, Map<String, String> formFields, UploadCallback callback, Map<String, String> customHeaders) {
        // writeFormField builds its own copies of these two strings rather than receiving them.
        String boundaryPrefix = decrypt_string.decrypt(new int[]{58781, 176, 176});
        String lineEnd = decrypt_string.decrypt(new int[]{45541, 232, 239});

        HttpsURLConnection conn = null;
        DataOutputStream outputStream = null;
        try {
            URL url = new URL(urlString);
            // The cast means a URL whose connection is not HTTPS throws ClassCastException, which
            // is reported as onFailure(-1, ...).
            conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // The read timeout is 20 s and the connect timeout 10 s, and hitting either throws and
            // ends in onFailure(-1, ...).
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // 动态生成随机boundary
            String boundary = UUID.randomUUID().toString();

            // 设置请求头
            if (customHeaders != null) {
                for (Map.Entry<String, String> header : customHeaders.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Set after the custom headers, so this value replaces any caller-supplied header of
            // the same name. The boundary appended here is the same one written between the parts
            // below.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{12844, 111, 67, 66, 88, 73, 66, 88, 1, 120, 85, 92, 73}), decrypt_string.decrypt(new int[]{52092, 17, 9, 16, 8, 21, 12, 29, 14, 8, 83, 26, 19, 14, 17, 81, 24, 29, 8, 29, 71, 30, 19, 9, 18, 24, 29, 14, 5, 65}) + boundary);

            // Must be set before connect(), because the socket factory is used when the connection
            // opens.
            conn.setSSLSocketFactory(createSslSocketFactory(getTrustManager()));
            conn.connect();

            outputStream = new DataOutputStream(conn.getOutputStream());
            // The file part comes first: the opening boundary line, then header lines with the
            // file name and file.length(), a blank line, and then the raw bytes.
            outputStream.writeBytes(boundaryPrefix + boundary + lineEnd);
            outputStream.writeBytes(decrypt_string.decrypt(new int[]{16404, 87, 123, 122, 96, 113, 122, 96, 57, 80, 125, 103, 100, 123, 103, 125, 96, 125, 123, 122, 46, 52, 114, 123, 102, 121, 57, 112, 117, 96, 117, 47, 52, 122, 117, 121, 113, 41, 54, 120, 123, 115, 82, 125, 120, 113, 54, 47, 52, 114, 125, 120, 113, 122, 117, 121, 113, 41, 54}) + file.getName() + decrypt_string.decrypt(new int[]{51864, 186}) + lineEnd);
            outputStream.writeBytes(decrypt_string.decrypt(new int[]{33045, 86, 122, 123, 97, 112, 123, 97, 56, 65, 108, 101, 112, 47, 53, 120, 96, 121, 97, 124, 101, 116, 103, 97, 58, 115, 122, 103, 120, 56, 113, 116, 97, 116}) + lineEnd);
            outputStream.writeBytes(decrypt_string.decrypt(new int[]{60669, 190, 146, 147, 137, 152, 147, 137, 208, 177, 152, 147, 154, 137, 149, 199, 221}) + file.length() + lineEnd + lineEnd);
            // Pushes the part headers out before FileUtils.copyFileToStream streams the file
            // contents into the same stream.
            outputStream.flush();
            FileUtils.copyFileToStream(outputStream, file);
            outputStream.writeBytes(lineEnd);

            // Each field becomes its own part after the file, and writeFormField writes the line
            // break and boundary that come before it.
            if (formFields != null) {
                for (Map.Entry<String, String> entry : formFields.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value != null && key != null) {
                        writeFormField(outputStream, key, value, boundary);
                    }
                }
            }

            // The closing delimiter is the prefix, the boundary, the prefix again and a line end.
            outputStream.writeBytes(boundaryPrefix + boundary + boundaryPrefix + lineEnd);
            outputStream.flush();
            outputStream.close();

            // Called only after the stream is closed, so the whole body has been written before
            // the status is read.
            readResponse(conn, callback);

        } catch (Throwable e) {
            Logger2.e(decrypt_string.decrypt(new int[]{57811, 155, 167, 167, 163, 160}), e);
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
        } finally {
            // Runs on every outcome, and the stream is closed here too in case an exception
            // skipped the close above.
            if (conn != null) {
                conn.disconnect();
            }
            FileUtils.closeQuietly(outputStream);
        }
    }




    /**
     * Writes one text part: a line end that ends the previous part, the boundary line, a header
     * naming the field, a header with value.length(), a blank line, then the value and a trailing
     * line end. For example, the value "abc" gets a length header of 3.
     */
    private void writeFormField(DataOutputStream outputStream, String name, String value, String boundary) throws IOException {
        String lineEnd = decrypt_string.decrypt(new int[]{54132, 121, 126});
        String boundaryPrefix = decrypt_string.decrypt(new int[]{54195, 158, 158});
        outputStream.writeBytes(lineEnd + boundaryPrefix + boundary + lineEnd + decrypt_string.decrypt(new int[]{29283, 32, 12, 13, 23, 6, 13, 23, 78, 39, 10, 16, 19, 12, 16, 10, 23, 10, 12, 13, 89, 67, 5, 12, 17, 14, 78, 7, 2, 23, 2, 88, 67, 13, 2, 14, 6, 94, 65}) + name + decrypt_string.decrypt(new int[]{15886, 44, 53}) + lineEnd + decrypt_string.decrypt(new int[]{26995, 48, 28, 29, 7, 22, 29, 7, 94, 63, 22, 29, 20, 7, 27, 73, 83}) + value.length() + lineEnd + lineEnd + value + lineEnd);
    }

    private void readResponse(HttpURLConnection conn, UploadCallback callback) throws IOException {
        // The body is read line by line, and readLine drops the line breaks, so a reply of "a\nb"
        // reaches the callback as "ab".
        int response = conn.getResponseCode();
        InputStream stream = conn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        // Only status 200 counts as success, and any other code, such as 201, goes to onFailure
        // along with the body.
        if (response == 200) {
            if (callback != null) {
                callback.onSuccess(result.toString());
            }
        } else {
            if (callback != null) {
                callback.onFailure(response, result.toString());
            }
        }
    }
}

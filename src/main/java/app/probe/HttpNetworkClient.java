/*
 * Sends GET, POST and file-download requests through one request method built on
 * HttpURLConnection. For HTTPS it builds an SSLSocketFactory once and sets it on each connection.
 * Each request is timed through an EventSink.Span, which gets a start, then a finish with the
 * response code and a header value, and a failure report if an exception occurs. The result is
 * always {status code as string, body bytes}, and the body is null for downloads, for non-200
 * responses and on failure.
 */
package app.probe;

import android.os.Build;

import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpNetworkClient extends BaseNetworkClient {
    /**
     * Built on the first HTTPS request and reused by later requests on this instance.
     */
    private SSLSocketFactory sslSocketFactory;

    @Override
    public Object[] fetch(String url, String headerArg, String extraHeader) {
        // A GET with no payload; headerArg, when not blank, becomes a formatted request header.
        return request(url, null, headerArg, extraHeader, null, false);
    }

    @Override
    public Object[] download(String url, String savePath, String extraHeader) {
        // No headerArg is sent, and the 200 response body is streamed into the file at savePath
        // instead of memory.
        return request(url, null, null, extraHeader, savePath, false);
    }

    @Override
    public Object[] post(String url, byte[] payload, String headerArg, String extraHeader) {
        String strPrefix = decrypt_string.decrypt(new int[] {});
        String prefix = (String) NativeCall.invoke(16777217, 0, 0L, strPrefix, new byte[] {});
        String prefixedUrl = prefix + url;
        // doPost makes request set the method and write the payload before reading the response
        // code; a null payload throws inside request and ends as a failure.
        return request(url, payload, headerArg, extraHeader, null, true);
    }

    /**
     * code stays -1 when no response code was read. For example, a 404 returns {"404", null} with
     * no failure report, because no exception occurred, and a malformed URL returns {"-1", null}
     * after span.fail.
     */
    private Object[] request(String url, byte[] payload, String headerArg, String extraHeader, String savePath, boolean doPost) {
        EventSink.Span span = new EventSink.Span();
        int code = -1;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        OutputStream target = null;
        byte[] body = null;
        boolean failed = false;
        try {
            // Exceptions end in a failure report; any other throwable is rethrown after cleanup
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection instanceof HttpsURLConnection) {
                    try {
                        // Checked again inside the class lock so that two threads racing here
                        // build only one factory.
                        if (this.sslSocketFactory == null) {
                            synchronized (HttpNetworkClient.class) {
                                if (this.sslSocketFactory == null) {
                                    SSLContext sslContext = SSLContext.getInstance((String) (Build.VERSION.SDK_INT >= 20
                                            ? NativeCall.invoke(16777217, 0, 0L, "", new byte[] {})
                                            : NativeCall.invoke(16777217, 0, 0L, "", new byte[] {})));
                                    // Null arguments make the context use the default key
                                    // managers, trust managers and random source.
                                    sslContext.init(null, null, null);
                                    this.sslSocketFactory = sslContext.getSocketFactory();
                                }
                            }
                        }
                        // Below API 20 the factory is wrapped in ProtocolSocketFactory. Any
                        // exception in this block is swallowed, and the connection keeps its
                        // default factory.
                        if (this.sslSocketFactory != null) {
                            ((HttpsURLConnection) connection).setSSLSocketFactory(Build.VERSION.SDK_INT >= 20
                                    ? this.sslSocketFactory
                                    : new ProtocolSocketFactory(this.sslSocketFactory));
                        }
                    } catch (Exception e) {
                    }
                }
                // Timeouts are in milliseconds: 10 s to connect and 5 s for each read; a timeout
                // throws and marks the request failed.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(5000);
                connection.setRequestProperty((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), (String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
                connection.setRequestProperty((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), (String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
                connection.setRequestProperty((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), (String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
                connection.setRequestProperty((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), (String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
                // Blank or whitespace-only values add no header, because of the trim check.
                if (headerArg != null && headerArg.trim().length() > 0) {
                    connection.setRequestProperty((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}),
                            String.format((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), headerArg));
                }
                if (extraHeader != null && extraHeader.trim().length() > 0) {
                    connection.setRequestProperty((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), extraHeader);
                }
                // Started before any bytes are sent, so the span covers the body upload and the
                // wait for the response code.
                span.start(url);
                if (doPost) {
                    connection.setRequestMethod((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
                    connection.setDoOutput(true);
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(payload);
                    outputStream.flush();
                }
                code = connection.getResponseCode();
                span.finish(connection.getHeaderField((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {})), code);
                // Only 200 reads a body; other codes, such as 204, return a null body without
                // counting as a failure.
                if (code == 200) {
                    inputStream = new BufferedInputStream(connection.getInputStream());
                    if (savePath != null) {
                        target = new FileOutputStream(savePath);
                    } else {
                        target = new ByteArrayOutputStream();
                    }
                    // Copies in 256-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    byte[] buffer = new byte[256];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        target.write(buffer, 0, read);
                    }
                    target.flush();
                    // A download keeps its bytes only in the file, so body stays null.
                    if (target instanceof ByteArrayOutputStream) {
                        body = ((ByteArrayOutputStream) target).toByteArray();
                    } else {
                        body = null;
                    }
                    // Closed here on success so the file is complete before the method returns;
                    // the normal cleanup below therefore skips target.
                    target.close();
                }
            } catch (Exception e) {
                failed = true;
            }
            // On failure a partially written download is deleted. target is a FileOutputStream
            // only when savePath was non-null, so savePath is set here.
            if (failed) {
                closeQuietly(target);
                if (target instanceof FileOutputStream) {
                    new File(savePath).delete();
                }
                String tag = (String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {});
                // connection is null only when opening it threw, and then no header can be read.
                span.fail(connection != null
                        ? connection.getHeaderField((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}))
                        : null, code);
            }
        } catch (Throwable th) {
            closeQuietly(target);
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    String strTag = decrypt_string.decrypt(new int[] {});
                    String tag = (String) NativeCall.invoke(16777217, 0, 0L, strTag, new byte[] {});
                }
            }
            throw rethrow(th);
        }
        closeQuietly(inputStream);
        closeQuietly(outputStream);
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                String strTag = decrypt_string.decrypt(new int[] {});
                String tag = (String) NativeCall.invoke(16777217, 0, 0L, strTag, new byte[] {});
            }
        }
        // failed forces a null body even if bytes were read before the exception.
        return new Object[] { String.valueOf(code), failed ? null : body };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

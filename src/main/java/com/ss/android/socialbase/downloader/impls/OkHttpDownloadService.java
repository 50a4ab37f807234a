/*
 * Runs download HTTP requests on OkHttp and wraps each response as a ResponseConnection. A request
 * is built from the url and the header list, and one header with a special name is not sent.
 * Instead, its value names a CDN IP that selects a client whose DNS resolves every host to that
 * IP. Such clients are cached per host and IP pair in a shared sized cache guarded by its own
 * lock. Without that header, or if building that client fails, the shared client from
 * DownloadManager is used. The call runs synchronously, and the wrapper exposes the response
 * stream, headers, status code, cancel and release.
 */
package com.ss.android.socialbase.downloader.impls;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.network.BaseResponseConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.SizedCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloadService implements IDownloadHttpService {

    /**
     * Always accessed while synchronized on itself. Keys join a host and a CDN IP with a fixed
     * separator.
     */
    private final SizedCache<String, OkHttpClient> clientCache;

    public OkHttpDownloadService() {
        this.clientCache = new SizedCache<>(4, 8);
    }

    @Override
    public ResponseConnection downloadWithConnection(int downloadId, String url, List<KeyValue> headers) throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        String cdnAddr = null;
        if (headers != null && headers.size() > 0) {
            for (KeyValue header : headers) {
                String name = header.getName();
                // While no address has been captured, a header with the special name supplies the
                // CDN address and is not sent. Once a non-null value is captured, later headers
                // with that name are sent like any other. All sent headers have their values
                // passed through formatHeaderValue.
                if (cdnAddr == null && decrypt_string.decrypt(new int[]{24217, 234, 234, 198, 253, 198, 235, 252, 232, 236, 252, 234, 237, 198, 241, 246, 234, 237, 198, 240, 233, 198, 168, 168, 173}).equals(name)) {
                    cdnAddr = header.getValue();
                } else {
                    requestBuilder.addHeader(name, DownloadUtils.formatHeaderValue(header.getValue()));
                }
            }
        }

        OkHttpClient client;
        // An absent or empty CDN address selects the shared client.
        if (!TextUtils.isEmpty(cdnAddr)) {
            client = getOrCreateClient(url, cdnAddr);
        } else {
            client = DownloadManager.getOkHttpClient();
        }

        if (client == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{14179, 0, 2, 13, 68, 23, 67, 4, 6, 23, 67, 11, 23, 23, 19, 32, 15, 10, 6, 13, 23}));
        }

        final Call responseCall = client.newCall(requestBuilder.build());
        // execute blocks the calling thread until the response headers arrive, and network
        // failures propagate as IOException.
        final Response response = responseCall.execute();
        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{43143, 228, 230, 233, 160, 243, 167, 224, 226, 243, 167, 245, 226, 244, 247, 232, 233, 244, 226}));
        }

        final ResponseBody responseBody = response.body();
        // A response without a body falls through to return null rather than a connection.
        if (responseBody != null) {
            InputStream input = responseBody.byteStream();

            InputStream wrapper;
            String contentEncoding = response.header(decrypt_string.decrypt(new int[]{61591, 212, 248, 249, 227, 242, 249, 227, 186, 210, 249, 244, 248, 243, 254, 249, 240}));
            if (contentEncoding != null) {
                // The body stream is wrapped in GZIPInputStream only when the encoding header
                // matches the compared value, ignoring case, and the stream is not already one.
                // Otherwise the raw stream is returned unchanged.
                if (decrypt_string.decrypt(new int[]{34776, 191, 162, 177, 168}).equalsIgnoreCase(contentEncoding) && !(input instanceof GZIPInputStream)) {
                    wrapper = new GZIPInputStream(input);
                } else {
                    wrapper = input;
                }
            } else {
                wrapper = input;
            }
            final InputStream responseStream = wrapper;
            return new BaseResponseConnection() {
                @Override
                public InputStream getInputStream() throws IOException {
                    return responseStream;
                }

                @Override
                public String getResponseHeaderField(String key) {
                    return response.header(key);
                }

                @Override
                public int getResponseCode() throws IOException {
                    return response.code();
                }

                @Override
                public void cancel() {
                    // Cancel is skipped once the call is already canceled.
                    if (responseCall != null && !responseCall.isCanceled()) {
                        responseCall.cancel();
                    }
                }

                @Override
                public void release() {
                    // Closes the body first, then cancels the call. Any Throwable is swallowed, so
                    // release never throws.
                    try {
                        if (responseBody != null) {
                            responseBody.close();
                        }

                        if (responseCall != null && !responseCall.isCanceled()) {
                            responseCall.cancel();
                        }
                    } catch (Throwable ignore) {

                    }
                }

                @Override
                public String getConnectionInfo() {
                    return decrypt_string.decrypt(new int[]{44516});
                }
            };
        }

        return null;
    }

    private OkHttpClient getOrCreateClient(String downloadUrl, String cdnIp) {
        try {
            String host = Uri.parse(downloadUrl).getHost();
            // Both the host and the IP must be non-empty; otherwise the code falls through to the
            // shared client at the end.
            if (!TextUtils.isEmpty(host)
                    && !TextUtils.isEmpty(cdnIp)) {
                String client_key = host + decrypt_string.decrypt(new int[]{31277, 114}) + cdnIp;
                OkHttpClient client;

                // The lock is released while a new client is built, so two callers that miss on
                // the same key can each build one, and the later put replaces the earlier entry.
                synchronized (clientCache) {
                    //fetch from cache
                    client = clientCache.get(client_key);
                    if (client != null) {
                        return client;
                    }
                }

                OkHttpClient.Builder builder = DownloadManager.newOkHttpBuilder();
                // The override ignores the requested hostname and resolves the CDN IP string
                // instead, so every connection made by this client goes to that single address.
                builder.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        //返回CDN IP
                        return Collections.singletonList(InetAddress.getByName(cdnIp));
                    }
                });

                client = builder.build();

                synchronized (clientCache) {
                    clientCache.put(client_key, client);
                }
                return client;
            }
        } catch (Throwable e) {
            // Any Throwable while building the client is printed, and the shared client is
            // returned instead.
            e.printStackTrace();
        }

        return DownloadManager.getOkHttpClient();
    }
}

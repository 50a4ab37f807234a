/*
 * Probes a URL with an HTTP HEAD request through the shared OkHttp client and wraps the reply in a
 * small response object. The request runs synchronously on the calling thread, so this method
 * blocks until the headers arrive or OkHttp throws. A missing client or a null response is turned
 * into an IOException. The returned wrapper keeps both the Response and the Call: header and
 * status reads go to the Response, and close cancels the Call.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureGate;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpConnectionFactory implements HeadConnectionFactory {
    @Override
    public com.ss.android.socialbase.downloader.network.HttpResponse2 createHeadConnection(String urlStr, List<KeyValue> headers) throws IOException {
        OkHttpClient okHttpClient = DownloadManager.getOkHttpClient();
        if (okHttpClient == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{27331, 160, 162, 173, 228, 183, 227, 164, 166, 183, 227, 171, 183, 183, 179, 128, 175, 170, 166, 173, 183}));
        }
        Request.Builder builder = new Request.Builder().url(urlStr).head();
        if (headers != null && headers.size() > 0) {
            for (KeyValue header : headers) {
                // Each value is passed through formatHeaderValue first; addHeader appends rather
                // than replaces, so a name given twice produces two header lines.
                builder.addHeader(header.getName(), DownloadUtils.formatHeaderValue(header.getValue()));
            }
        }
        Call call = okHttpClient.newCall(builder.build());
        final Response response = call.execute();
        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{4818, 177, 179, 188, 245, 166, 242, 181, 183, 166, 242, 160, 183, 161, 162, 189, 188, 161, 183}));
        }
        // Under this gate the body is released at once; the status code and headers stay readable
        // because OkHttp holds them on the Response object itself.
        if (FeatureGate.isEnabled(2097152)) {
            response.close();
        }
        final Call call2 = call;
        return new HttpResponse2() {
            @Override
            public String getHeader(String name) {
                return response.header(name);
            }

            @Override
            public int getStatusCode() throws IOException {
                return response.code();
            }

            @Override
            public void close() {
                // Cancelling is skipped when the call is already canceled, so close may be called
                // more than once.
                if (call2 != null && !call2.isCanceled()) {
                    call2.cancel();
                }
            }
        };
    }
}

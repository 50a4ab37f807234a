package com.bytedance.sdk.component.yp.request;

import com.bytedance.sdk.component.http.request.Request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The component base's HTTP client: a named set of timeouts that makes calls. The work is handed
 * on to OkHttp.
 */
public class RequestConfig {
    private static final OkHttpClient SHARED = new OkHttpClient();
    final OkHttpClient client;
    private final String name;

    RequestConfig(String name, OkHttpClient client) {
        this.name = name;
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public Call2 newCall(Request request) {
        return new Call2(client.newCall(request.toOkHttp()));
    }

    public static class RequestConfigBuilder {
        private final String name;
        private final OkHttpClient.Builder builder = SHARED.newBuilder();

        public RequestConfigBuilder() {
            this(null);
        }

        public RequestConfigBuilder(String name) {
            this.name = name;
        }

        public RequestConfigBuilder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public RequestConfigBuilder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public RequestConfigBuilder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** Runs the interceptor around every call of the built config (on OkHttp's chain). */
        public RequestConfigBuilder addInterceptor(final Interceptor2 interceptor) {
            builder.addInterceptor(chain -> {
                final Request2 request = new Request2(chain.request(), new HttpUrl(chain.request().url()));
                return interceptor.intercept(new Interceptor2.Chain() {
                    @Override
                    public Request2 request() {
                        return request;
                    }

                    @Override
                    public RawResponse proceed(Request2 next) throws IOException {
                        long sent = System.currentTimeMillis();
                        return new RawResponse(chain.proceed(next.toOkHttp()), sent, System.currentTimeMillis());
                    }
                }).toOkHttp();
            });
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(name, builder.build());
        }
    }
}

package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that retries a request up to {@code MAX_ATTEMPTS} times
 * until a successful response is received.
 */
public final class RetryInterceptor implements Interceptor {

    private static final int MAX_ATTEMPTS = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Only IOException is caught and retried; any other exception from proceed ends the loop
        // at once.
        IOException lastException = null;
        Response response = null;
        Request request = chain.request();

        // Every attempt replays the same request, and a successful response is returned at once
        // without further attempts.
        for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {
            try {
                response = chain.proceed(request);

                if (response.isSuccessful()) {
                    return response;
                }

                // The last unsuccessful response is handed to the caller unclosed
                if (attempt < MAX_ATTEMPTS) {
                    // Earlier unsuccessful responses are closed before the next proceed so their
                    // bodies are released.
                    response.close();
                    response = null;
                }
            } catch (IOException e) {
                lastException = e;
            }
        }

        // A non-null response here can only come from the final attempt; otherwise the final
        // attempt threw and that exception propagates.
        if (response == null && lastException != null) {
            throw lastException;
        }

        return response;
    }
}

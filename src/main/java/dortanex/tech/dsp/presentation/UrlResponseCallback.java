package dortanex.tech.dsp.presentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** A tracking link's reply is not read: it is closed. */
public final class UrlResponseCallback implements Callback {
    final UrlFetcher fetcher;

    public UrlResponseCallback(UrlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}

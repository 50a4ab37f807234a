package dortanex.tech.analytics;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Click and view tracking expect no answer: the reply is closed and dropped. */
public final class DummyCallback implements Callback {
    final ISAnalyticService service;

    public DummyCallback(ISAnalyticService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}

package dortanex.tech.analytics.domain.usecases;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Drops a saved event once the server has taken it (HTTP 200); otherwise it stays for a later try. */
public final class EventSenderCallback implements Callback {
    final EventSender sender;

    public EventSenderCallback(EventSender sender) {
        this.sender = sender;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
        if (response.code() == 200) {
            sender.cacheStore.remove(sender.preferences, sender.cacheKey);
        }
    }
}

/*
 * Decides when an HTTP exchange counts as failed, either on a transport error or on any status
 * other than 200, and hands the failed call to its store.
 */
package dortanex.tech.analytics.domain.usecases;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FailedRequestCallback implements Callback {
    final FailedRequestStore owner;

    public FailedRequestCallback(FailedRequestStore owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        FailedRequestStore.handleFailure(owner, call);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing first releases the body; the status code stays readable afterwards.
        response.close();
        // Only exactly 200 counts as success, so other 2xx codes are stored as failures too.
        if (response.code() == 200) {
            return;
        }
        FailedRequestStore.handleFailure(owner, call);
    }
}

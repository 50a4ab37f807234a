/*
 * Adapts an OkHttp call to an AdCallback. A transport failure is passed on as the IOException. Any
 * response that arrives is turned into an AdResponse by ResponseMapper, using a device JSON
 * mapper, and then handed to onSuccess; this class does not check the HTTP status.
 */
package dortanex.tech.dsp.presentation.ads;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import dortanex.tech.dsp.domain.usecases.DataSourceImpls;
import dortanex.tech.dsp.domain.usecases.ResponseMapper;
import dortanex.tech.dsp.unfiled.AdCallback;
import dortanex.tech.dsp.unfiled.AdResponse;

public final class AdResponseCallback implements Callback {
    final BaseAd loader;
    final AdCallback callback;

    public AdResponseCallback(BaseAd loader, AdCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        callback.onFailure(error);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A new mapper is built for each response, so no mapper instance is shared between calls.
        ResponseMapper responseMapper = new ResponseMapper();
        AdResponse adResponse = responseMapper.mapResponse(response, new DataSourceImpls.DeviceJsonMapper());
        callback.onSuccess(adResponse);
    }
}

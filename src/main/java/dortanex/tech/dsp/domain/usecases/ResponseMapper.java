/*
 * Turns an OkHttp response into an AdResponse by delegating to a JSON mapper, which must be a
 * DataSourceImpls.DeviceJsonMapper or the cast throws.
 */
package dortanex.tech.dsp.domain.usecases;

import okhttp3.Response;

import dortanex.tech.dsp.unfiled.AdResponse;

public final class ResponseMapper {
    public AdResponse mapResponse(Response response, app.mapping.ResponseMapper jsonMapper) {
        return ((DataSourceImpls.DeviceJsonMapper) jsonMapper).parseResponse(response);
    }

}

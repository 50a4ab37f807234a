package app.mapping;

import okhttp3.Response;

import org.json.JSONObject;

import dortanex.tech.dsp.unfiled.AdRequest;
import dortanex.tech.dsp.unfiled.AdResponse;

/**
 * Transforms {@link AdRequest} into a JSON representation
 * and parses the raw server {@link Response} into an
 * {@link AdResponse} instance.
 */
public interface ResponseMapper {

    /**
     * Serialises {@code request} into JSON.
     *
     * @param request high-level request descriptor
     * @return JSON representation of the request
     */
    JSONObject toJson(AdRequest request);

    /**
     * Converts the HTTP {@code response} into an {@link AdResponse}.
     *
     * @param response raw OkHttp response
     * @return parsed response
     */
    AdResponse parseResponse(Response response);
}

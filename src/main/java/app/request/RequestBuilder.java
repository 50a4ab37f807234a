package app.request;

import okhttp3.Request;

import org.json.JSONObject;

import dortanex.tech.analytics.domain.models.EventRequest;
import dortanex.tech.unfiled.MediationInfo;

/**
 * Defines methods for constructing HTTP requests and their JSON payloads.
 */
public interface RequestBuilder {
    /**
     * Constructs a JSON payload from the given identifier.
     *
     * @param publisherId identifier to include in the payload
     * @return the generated JSON object
     */
    JSONObject buildJsonPayload(String publisherId);

    /**
     * Builds the mediation body from a format value, a banner width passed as a string, and the
     * mediation info.
     */
    JSONObject buildMediationJson(String formatValue, String bannerWidth, MediationInfo mediationInfo);

    /**
     * Builds the JSON body for an analytics event.
     */
    JSONObject buildEventJson(EventRequest payload);

    /**
     * Creates an OkHttp {@link Request} for the given endpoint and JSON body.
     *
     * @param json prepared JSON body
     * @return the built {@link Request}
     */
    Request buildRequestWithBody(String endpoint, JSONObject json);

    /**
     * Like buildRequestWithBody, but without an endpoint argument.
     */
    Request buildRequest(JSONObject json);
}

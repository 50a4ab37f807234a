/*
 * Turns an EventRequest into JSON and then into an OkHttp request by delegating both steps to the
 * injected gateway, which is treated as an EventRequestFactory.
 */
package dortanex.tech.analytics.domain.usecases;

import app.request.RequestBuilder;

import okhttp3.Request;

import org.json.JSONObject;

import adnetwork.payload.EventRequestFactory;
import dortanex.tech.analytics.domain.models.EventRequest;

public final class EventRequestBuilder {
    /**
     * Every method casts this to EventRequestFactory, so any other RequestBuilder implementation
     * fails with ClassCastException.
     */
    final RequestBuilder gateway;

    public EventRequestBuilder(RequestBuilder gateway) {
        this.gateway = gateway;
    }

    /**
     * Returns null instead of a request when the gateway yields no JSON, so callers must check for
     * it.
     */
    public Request buildRequest(EventRequest eventRequest) {
        JSONObject json = toJson(eventRequest);
        if (json == null) {
            return null;
        }
        return ((EventRequestFactory) gateway).buildRequest(json);
    }

    public JSONObject toJson(EventRequest eventRequest) {
        return ((EventRequestFactory) gateway).buildEventJson(eventRequest);
    }
}

/*
 * Builds an OkHttp request from a raw JSON string and a target URL. The gateway, cast to
 * EventRequestFactory, both parses the string and wraps the result as the request body.
 */
package dortanex.tech.analytics.domain.usecases;

import app.request.RequestBuilder;

import okhttp3.Request;

import org.json.JSONObject;

import adnetwork.payload.EventRequestFactory;

public final class JsonRequestFactory {
    final RequestBuilder gateway;

    public JsonRequestFactory(RequestBuilder gateway) {
        this.gateway = gateway;
    }

    public Request buildRequest(String jsonString, String urlString) {
        // Unlike EventRequestBuilder, no null check is made here, so whatever toJson returns goes
        // straight to the gateway.
        JSONObject json = toJson(jsonString);
        return ((EventRequestFactory) gateway).buildRequestWithBody(urlString, json);
    }

    public JSONObject toJson(String jsonString) {
        return ((EventRequestFactory) gateway).buildJsonPayload(jsonString);
    }
}

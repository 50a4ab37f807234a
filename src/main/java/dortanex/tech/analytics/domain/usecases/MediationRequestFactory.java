/*
 * Builds a mediation report request. The ad network name, app bundle and mediation info become a
 * JSON object through the gateway, cast to EventRequestFactory, and that object is then attached
 * as the body of a request to the given URL.
 */
package dortanex.tech.analytics.domain.usecases;

import app.request.RequestBuilder;

import okhttp3.Request;

import org.json.JSONObject;

import adnetwork.payload.EventRequestFactory;
import dortanex.tech.unfiled.MediationInfo;

public final class MediationRequestFactory {
    final RequestBuilder gateway;

    public MediationRequestFactory(RequestBuilder gateway) {
        this.gateway = gateway;
    }

    public Request buildRequest(String adNetworkName, String appBundle, String urlString, MediationInfo mediationInfo) {
        // The JSON is built before the URL is used, and it is passed on without a null check.
        JSONObject json = toJson(adNetworkName, appBundle, mediationInfo);
        return ((EventRequestFactory) gateway).buildRequestWithBody(urlString, json);
    }

    public JSONObject toJson(String adNetworkName, String appBundle, MediationInfo mediationInfo) {
        return ((EventRequestFactory) gateway).buildMediationJson(adNetworkName, appBundle, mediationInfo);
    }
}

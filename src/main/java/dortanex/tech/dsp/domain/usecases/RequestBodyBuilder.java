package dortanex.tech.dsp.domain.usecases;

import org.json.JSONObject;

import app.mapping.ResponseMapper;
import dortanex.tech.dsp.unfiled.AdRequest;

/** The body of an ad request. */
public final class RequestBodyBuilder {
    public JSONObject build(AdRequest request, ResponseMapper mapper) {
        return mapper.toJson(request);
    }
}

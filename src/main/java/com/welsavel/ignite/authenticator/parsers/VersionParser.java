package com.welsavel.ignite.authenticator.parsers;

import com.welsavel.ignite.authenticator.entities.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the service app's version reply: {"version": text, "odtSupported": flag}.
 */
public final class VersionParser {

    private VersionParser() {
    }

    /** A reply without a version throws; a missing flag means no oneDT support. */
    public static VersionInfo parse(JSONObject json) throws JSONException {
        return new VersionInfo(json.optBoolean("odtSupported", false), json.getString("version"));
    }
}

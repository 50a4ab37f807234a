package com.bytedance.sdk.component.stats.api;

import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.eventlog.api.AdEvent;

import org.json.JSONObject;

import java.util.List;

/**
 * The event log's side of the upload server as the ad SDK hands it in through NetworkPolicy:
 * URLs, the request factory, the body encoding and the settings used to check a response.
 */
public interface NetworkLayer {
    String getUploadUrl();

    String getSingleUrl();

    String getBackupUrl();

    boolean isBackupEnabled();

    PostRequest newRequestBuilder();

    int getEncodeVersion();

    /** The batch body: the events and the device facts. */
    JSONObject buildBatch(List<AdEvent> events, boolean rooted);

    /** The encoded body for this version, or null to send the wrapped JSON instead. */
    byte[] encode(JSONObject batch, int version);

    byte[] encodeSingle(JSONObject event, int version);

    JSONObject wrap(JSONObject body);

    /** Settings that a response signature is checked against. */
    JSONObject getConfig();
}

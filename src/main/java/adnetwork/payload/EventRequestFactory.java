/*
 * Builds the OkHttp POST requests and JSON bodies that carry ad-mediation and analytics events to
 * a fixed backend. The JSON builders (buildJsonPayload, buildMediationJson, buildEventJson) each
 * produce a JSONObject, which a caller then passes to buildRequest or buildRequestWithBody for
 * sending. Each of those two serialises the object with the shared JSON media type and prepends a
 * Base64-decoded base URL. buildEventJson nests a device block from buildDeviceInfo, and
 * buildRequest adds an authorization-style header from buildAuthToken. The JSON builders return
 * null instead of throwing when a put fails.
 */
package adnetwork.payload;

import android.os.Build;
import android.util.Base64;

import com.common.decrypt_string;

import app.request.RequestBuilder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import dortanex.tech.analytics.domain.models.EventRequest;
import dortanex.tech.unfiled.MediationInfo;

public final class EventRequestFactory implements RequestBuilder {

    /**
     * Parsed once and shared by both request builders, so every body they send carries the same
     * content type.
     */
    private static final MediaType jsonMediaType = MediaType.parse(decrypt_string.decrypt(new int[]{37036, 216, 201, 212, 216, 131, 220, 192, 205, 197, 194}));

    /**
     * Base64-decodes two fixed strings, joins them with a fixed separator and Base64-encodes the
     * joined bytes, then prefixes another fixed string; the result is recomputed on every
     * buildRequest call.
     */
    private static String buildAuthToken() {
        String encoded1 = new String(Base64.decode(decrypt_string.decrypt(new int[]{24045, 187, 184, 191, 221, 184, 128, 157, 186, 188, 131, 175, 162, 142, 181, 163, 222, 136, 181, 138, 223, 190, 221, 191, 128, 137, 168, 134, 208}), 0));
        String encoded2 = new String(Base64.decode(decrypt_string.decrypt(new int[]{34437, 211, 239, 199, 199, 228, 194, 230, 180, 210, 193, 237, 234, 231, 232, 181, 181, 210, 192, 245, 252, 203, 238, 245, 206, 225, 208, 177, 184}), 0));
        // Flag 2 is Base64.NO_WRAP, which keeps the encoded value on one line so it can be used as
        // a header value.
        return decrypt_string.decrypt(new int[]{35557, 167, 132, 150, 140, 134, 197}) + Base64.encodeToString((encoded1 + decrypt_string.decrypt(new int[]{18721, 27}) + encoded2).getBytes(), 2);
    }

    /**
     * Plain concatenation, so the endpoint must supply any separator itself, e.g. a leading slash,
     * because none is inserted here.
     */
    private String resolveUrl(String endpoint) {
        return new String(Base64.decode(decrypt_string.decrypt(new int[]{62258, 83, 122, 96, 2, 81, 122, 127, 4, 126, 75, 11, 72, 104, 117, 70, 90, 81, 117, 89, 71, 81, 1, 124, 69, 80, 95, 100, 2, 126, 92, 96, 94, 107, 0, 85, 15}), 0)) + endpoint;
    }

    /**
     * On JSONException this returns null; buildEventJson then puts null, which Android's
     * JSONObject.put treats as removing the key, so the device block is simply absent.
     */
    private JSONObject buildDeviceInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{50776, 46, 61, 42, 43, 49, 55, 54}), decrypt_string.decrypt(new int[]{28309, 164, 187, 162, 187, 165}));
            jsonObject.put(decrypt_string.decrypt(new int[]{27267, 243, 239, 226, 247, 229, 236, 241, 238}), decrypt_string.decrypt(new int[]{29702, 103, 104, 98, 116, 105, 111, 98}));
            // The device field is the model and the manufacturer joined by a fixed separator.
            jsonObject.put(decrypt_string.decrypt(new int[]{10654, 250, 251, 232, 247, 253, 251, 211, 241, 250, 251, 242}), Build.MODEL.concat(decrypt_string.decrypt(new int[]{27079, 231, 187, 231})).concat(Build.MANUFACTURER));
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Sends no extra headers, unlike buildRequest; a null payload throws NullPointerException at
     * toString.
     */
    @Override
    public Request buildRequestWithBody(String endpoint, JSONObject payload) {
        RequestBody body = RequestBody.create(payload.toString(), jsonMediaType);
        String url = resolveUrl(endpoint);
        return new okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .build();
    }

    @Override
    public Request buildRequest(JSONObject payload) {
        RequestBody body = RequestBody.create(payload.toString(), jsonMediaType);
        // This method ignores any endpoint: the URL is always a decoded base plus a fixed path
        // suffix.
        String encodedUrl = new String(Base64.decode(decrypt_string.decrypt(new int[]{819, 82, 123, 97, 3, 80, 123, 126, 5, 127, 74, 10, 95, 87, 94, 101, 70, 87, 123, 126, 70, 80, 0, 125, 68, 81, 94, 101, 3, 127, 93, 97, 95, 106, 1, 84, 14}), 0));
        String url = encodedUrl + decrypt_string.decrypt(new int[]{40964, 43, 97, 114, 97, 106, 112});
        // Two headers are added; the second carries the token from buildAuthToken.
        return new okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .addHeader(decrypt_string.decrypt(new int[]{43460, 135, 171, 170, 176, 161, 170, 176, 233, 144, 189, 180, 161}), decrypt_string.decrypt(new int[]{43895, 3, 18, 15, 3, 88, 7, 27, 22, 30, 25}))
                .addHeader(decrypt_string.decrypt(new int[]{20531, 114, 70, 71, 91, 92, 65, 90, 73, 82, 71, 90, 92, 93}), buildAuthToken())
                .build();
    }

    /**
     * Wraps the content under a single key; a null content leaves the object empty, since put with
     * null removes the key.
     */
    @Override
    public JSONObject buildJsonPayload(String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{24382, 87, 90}), content);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Any put that rejects its value makes the whole method return null; a null info is not caught
     * and throws NullPointerException.
     */
    @Override
    public JSONObject buildMediationJson(String eventName, String adType, MediationInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{43182, 199, 202}), eventName);
            jsonObject.put(decrypt_string.decrypt(new int[]{10683, 206, 213, 210, 207, 242, 255}), adType);
            jsonObject.put(decrypt_string.decrypt(new int[]{32190, 206, 204, 215, 221, 219}), info.getPrice());
            jsonObject.put(decrypt_string.decrypt(new int[]{16116, 151, 129, 134}), info.getCurrency());
            jsonObject.put(decrypt_string.decrypt(new int[]{43255, 150, 147, 147, 162, 153, 158, 131, 190, 179}), info.getPlacementID());
            jsonObject.put(decrypt_string.decrypt(new int[]{17742, 32, 43, 58, 57, 33, 60, 37, 0, 47, 35, 43}), info.getNetworkName());
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Copies the EventRequest fields into one flat object, plus a constant field and the nested
     * device block.
     */
    @Override
    public JSONObject buildEventJson(EventRequest req) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{16091, 169, 190, 170, 174, 190, 168, 175, 146, 159}), req.requestID);
            String drumRequestID = req.drumRequestID;
            // A null value passed to put removes the key, so the unconditional puts below also
            // leave null fields out; this check and the date check have the same effect.
            if (drumRequestID != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{53703, 163, 181, 178, 170, 149, 162, 182, 178, 162, 180, 179, 142, 131}), drumRequestID);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{59173, 85, 68, 87, 64, 75, 81, 119, 64, 84, 80, 64, 86, 81, 108, 97}), req.parentRequestID);
            jsonObject.put(decrypt_string.decrypt(new int[]{40303, 31, 26, 13, 3, 6, 28, 7, 10, 29, 38, 43}), req.publisherID);
            jsonObject.put(decrypt_string.decrypt(new int[]{13856, 66, 85, 78, 68, 76, 69, 105, 100}), req.bundleID);
            jsonObject.put(decrypt_string.decrypt(new int[]{49321, 202, 200, 203, 192, 199, 204, 221, 231, 200, 196, 204}), req.cabinetName);
            jsonObject.put(decrypt_string.decrypt(new int[]{49473, 35, 45, 46, 34, 42, 24, 32, 35, 35, 40, 8, 5}), req.placementName);
            jsonObject.put(decrypt_string.decrypt(new int[]{39014, 3, 16, 3, 8, 18}), req.eventName);
            jsonObject.put(decrypt_string.decrypt(new int[]{17476, 37, 32, 2, 43, 54, 41, 37, 48}), req.adFormat);
            jsonObject.put(decrypt_string.decrypt(new int[]{61791, 49, 58, 43, 17, 62, 50, 58}), req.getNetworkName());
            jsonObject.put(decrypt_string.decrypt(new int[]{7144, 133, 141, 155, 155, 137, 143, 141}), req.message);
            jsonObject.put(decrypt_string.decrypt(new int[]{49935, 124, 123, 106, 127}), req.step);
            jsonObject.put(decrypt_string.decrypt(new int[]{47671, 86, 71, 71, 100, 67, 88, 69, 82, 118, 71, 71, 126, 115}), decrypt_string.decrypt(new int[]{6738}));
            jsonObject.put(decrypt_string.decrypt(new int[]{11341, 62, 41, 38, 18, 36, 35, 43, 34}), buildDeviceInfo());
            if (req.getDateTime() != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{7668, 144, 149, 128, 145, 160, 157, 153, 145}), req.getDateTime());
            }
            return jsonObject;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}

/*
 * Uploads ad events to a server over HTTP POST and turns each reply into an UploadResult.
 * parseResponses handles batches: every report is rebuilt by wrapRecords, then the NetworkLayer
 * builds and encodes the batch or falls back to a wrapped UTF-8 JSON body, and sendRequest posts
 * it. sendRequest checks the reply body's status and a signed server timestamp through
 * checkTimestamp and verifySignature, then sends the same bytes to a backup URL through sendAsync.
 * parseResponse sends one JSON event to a separate URL and reads a numeric code from the reply
 * instead. All paths share the lazily fetched AdLogger, whose NetworkPolicy supplies URLs, the
 * layer and a header value, and a rooted-device flag computed once per instance.
 */
package com.bytedance.sdk.component.av.task;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.stats.api.NetworkLayer;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.stats.api.net.EventUploader;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.bytedance.sdk.component.stats.impl.queue.dispatch.UploadResult;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对接服务端
 */
public class ResponseParser implements EventUploader<AdEvent> {

    /**
     * Reads one string field from the reply and compares it, ignoring case, with a fixed value. A
     * null object or any thrown error yields false, which sendRequest treats as a body-level
     * failure.
     */
    public boolean isSuccessStatus(JSONObject json) {
        if (json != null) {
            try {
                String fieldValue = json.optString(decrypt_string.decrypt(new int[]{43634, 31, 23, 1, 1, 19, 21, 23}));
                String expected = decrypt_string.decrypt(new int[]{53402, 233, 239, 249, 249, 255, 233, 233});
                return fieldValue.equalsIgnoreCase(expected);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    private final String reservedValue = decrypt_string.decrypt(new int[]{28091, 195, 150, 203, 220, 215, 216, 194, 203, 211, 222, 201});

    /**
     * Filled on the first getClient call. parseResponses reads this field directly inside its
     * loop, which works only because getClient has already run earlier in the same iteration.
     */
    private AdLogger client;

    /**
     * Computed once in the constructor and passed to buildBatch for every batch, so the file
     * checks are not repeated per upload.
     */
    private final boolean deviceRooted;

    public ResponseParser() {
        deviceRooted = isDeviceRooted();
    }

    /**
     * Fetches the logger from CacheFactory on first use and caches it. Every network path reaches
     * its NetworkPolicy through this method.
     */
    private AdLogger getClient() {
        if (client == null) {
            client = CacheFactory.getLogger(decrypt_string.decrypt(new int[]{24580, 103, 119, 110}));
        }
        return client;
    }

    /**
     * A null object gives an empty array rather than null, so callers can always read a length.
     */
    public static byte[] toBytes(JSONObject json) {
        return json == null ? new byte[0]
                : json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns true if either of two fixed paths exists. Any exception while checking, such as a
     * security error, is reported as not rooted.
     */
    private static boolean isDeviceRooted() {
        try {
            File file1 = new File(decrypt_string.decrypt(new int[]{24071, 40, 116, 126, 116, 115, 98, 106, 40, 101, 110, 105, 40, 116, 114}));
            if (file1.exists()) {
                return true;
            }
            file1 = new File(decrypt_string.decrypt(new int[]{43077, 106, 54, 60, 54, 49, 32, 40, 106, 61, 39, 44, 43, 106, 54, 48}));
            return file1.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public UploadResult parseResponses(List<AdEvent> reports) {
        // A null result means nothing was sent. It is returned when the policy is missing or
        // disabled, the layer is missing, or the report list is null or empty.
        NetworkPolicy networkConfig = getClient().getNetworkPolicy();
        if (networkConfig == null) {
            return null;
        }
        try {
            if (!networkConfig.isEnabled()) {
                return null;
            }
            NetworkLayer networkLayer = networkConfig.getNetworkLayer();
            if (networkLayer == null || reports == null || reports.isEmpty()) {
                return null;
            }

            ArrayList<AdEvent> acceptedReports = new ArrayList<>();
            // Defaults for the snapshot fields; they remain in use when no report matches or when
            // only one report matches.
            String value = decrypt_string.decrypt(new int[]{36862});
            String firstKey = decrypt_string.decrypt(new int[]{24137, 120, 58, 61, 59, 44, 56, 32, 45});
            String lastKey = decrypt_string.decrypt(new int[]{25475, 177, 237, 231, 241, 230, 242, 234, 231});
            boolean matched = false;

            // Every report is accepted. Reports whose target value equals a fixed type also update
            // the snapshot fields. The first match sets firstKey. Each later match sets both
            // lastKey and firstKey to its own nested field. Example: matches A, B and C leave
            // firstKey = lastKey = C. A single match A leaves firstKey = A and lastKey at its
            // default.
            for (AdEvent report : reports) {
                String log = ReportUtils.getTargetValue(report, getClient());
                String type = decrypt_string.decrypt(new int[]{46309, 150, 141, 138, 146});
                if (TextUtils.equals(type, log)) {
                    value = ReportUtils.getJsonField(report.getJson(), client);
                    if (!matched) {
                        firstKey = ReportUtils.getNestedField(report, client);
                    } else {
                        lastKey = ReportUtils.getNestedField(report, client);
                        firstKey = lastKey;
                    }
                    matched = true;
                }
                acceptedReports.add(report);
            }
            // The encode version is read once so that the encoding, the headers and the body type
            // all agree.
            int encodeVersion = networkLayer.getEncodeVersion();
            if (acceptedReports.isEmpty()) {
                return null;
            }
            // wrapRecords drops any event whose wrapping throws, so the batch can hold fewer
            // events than reports.
            JSONObject batchPayload = networkLayer.buildBatch(wrapRecords(acceptedReports), deviceRooted);
            // A null result means the layer produced no bytes for this version. The else branch
            // then sends plain JSON instead.
            byte[] payload = networkLayer.encode(batchPayload, encodeVersion);
            UploadResult result;
            if (payload != null) {
                // The headers and the body type both derive from encodeVersion through
                // describeStatus, so the type header and the body type match.
                Map<String, String> headers = buildHeaders(encodeVersion);
                String bodyType = describeStatus(encodeVersion);
                result = sendRequest(payload, headers, bodyType);
            } else {
                // Fallback path: the wrapped JSON becomes UTF-8 bytes, and buildStatusParams adds
                // its second header only when that JSON has fields.
                JSONObject jsonPayload = networkLayer.wrap(batchPayload);
                payload = toBytes(jsonPayload);
                Map<String, String> textHeaders = buildStatusParams(jsonPayload);
                String bodyType = decrypt_string.decrypt(new int[]{65316, 69, 84, 84, 72, 77, 71, 69, 80, 77, 75, 74, 11, 78, 87, 75, 74, 31, 4, 71, 76, 69, 86, 87, 65, 80, 25, 81, 80, 66, 9, 28});
                result = sendRequest(payload, textHeaders, bodyType);
            }

            // A stats snapshot is saved only when at least one report matched the fixed type.
            if (!matched) {
                return result;
            }

            int payloadLength = payload != null ? payload.length : 0;
            if (result != null) {
                // The history key joins firstKey, a fixed separator and lastKey.
                String historySaveKey = firstKey + decrypt_string.decrypt(new int[]{25078, 138}) + lastKey;
                ReportUtils.saveStatsSnapshot(result.success, result.code, result.message, historySaveKey, payloadLength, value);
            }

            return result;
        } catch (Throwable e) {
            String errorTag = decrypt_string.decrypt(new int[]{41070, 32, 11, 26, 47, 30, 7, 39, 3, 30, 2});
            String msg = decrypt_string.decrypt(new int[]{55183, 250, 255, 227, 224, 238, 235, 202, 249, 234, 225, 251, 175, 234, 253, 253, 224, 253}) + e.getMessage();
            Logger2.logError(errorTag, msg, getClient());
            return new UploadResult(false, 509, e.getMessage(), false, decrypt_string.decrypt(new int[]{63429, 160, 183, 183, 170, 183}));
        }
    }


    /**
     * Rebuilds each event as a new JSON payload that holds a value field, the event time in
     * milliseconds, that time formatted as a date in Locale.US, and a nested object. The payload
     * keeps the original type, level and flag. An exception while building one event is logged and
     * only that event is left out of the returned list.
     */
    public List<AdEvent> wrapRecords(List<AdEvent> events) {
        String skippedKey = decrypt_string.decrypt(new int[]{15836, 176, 189, 190, 185, 176});
        String nestedKey = decrypt_string.decrypt(new int[]{21629, 13, 28, 15, 28, 16, 14});

        ArrayList<AdEvent> wrapped = new ArrayList<>();
        for (AdEvent event : events) {
            try {
                JSONObject payload = new JSONObject();

                JSONObject raw = event.getJson();
                // optString gives an empty string when the field is absent, and that triggers the
                // fallback to the valueKey field.
                String fieldValue = raw.optString(skippedKey);
                String valueKey = decrypt_string.decrypt(new int[]{35921, 52, 39, 52, 63, 37});
                if (TextUtils.isEmpty(fieldValue)) {
                    fieldValue = raw.optString(valueKey);
                }
                payload.putOpt(valueKey, fieldValue);

                // Events without a stored time are stamped with the current time, so the time and
                // date fields are always present.
                long time = raw.optLong(decrypt_string.decrypt(new int[]{56355, 70, 85, 70, 77, 87, 124, 87, 80}), System.currentTimeMillis());
                payload.putOpt(decrypt_string.decrypt(new int[]{49033, 229, 230, 234, 232, 229, 214, 253, 224, 228, 236, 214, 228, 250}), time);

                // Built per event: a format that cannot be built drops this event alone (see below).
                SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{45220, 221, 221, 221, 221, 137, 233, 233, 137, 192, 192, 132, 236, 236, 158, 201, 201, 158, 215, 215}), Locale.US);
                payload.putOpt(decrypt_string.decrypt(new int[]{28172, 104, 109, 120, 105, 120, 101, 97, 105}), dateFormat.format(new Date(time)));

                JSONObject json = new JSONObject();
                // When the raw event lacks either the nested key or the value key, the nested
                // object is a copy of all raw fields except skippedKey. Example: a raw event with
                // a value field but no nested field goes through the copy branch. Otherwise the
                // existing nested object is reused.
                if (!raw.has(nestedKey) || !raw.has(valueKey)) {
                    // Copy every field except the skipped one
                    Iterator<String> keys = raw.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        if (!TextUtils.equals(k, skippedKey)) {
                            json.putOpt(k, raw.opt(k));
                        }
                    }
                } else {
                    // optJSONObject returns null when the field is not an object. putOpt then adds
                    // nothing, so the payload has no nested field.
                    json = raw.optJSONObject(nestedKey);
                }
                payload.putOpt(nestedKey, json);

                MessageInfo wrappedEvent = new MessageInfo(event.getType(), payload);
                wrappedEvent.setLevel(event.getLevel());
                wrappedEvent.setFlag(event.getFlag());
                wrapped.add(wrappedEvent);
            } catch (Exception e) {
                Logger2.logError(e.getMessage(), getClient());
            }
        }

        return wrapped;
    }


    /**
     * Versions 4 and above add two extra headers, one of which carries the version number. The
     * typeKey header is always added, with the same string that sendRequest receives as bodyType.
     */
    private Map<String, String> buildHeaders(int encodeVersion) {
        Map<String, String> headers = new HashMap<>();
        if (encodeVersion >= 4) {
            headers.put(decrypt_string.decrypt(new int[]{15176, 11, 39, 38, 60, 45, 38, 60, 101, 13, 38, 43, 39, 44, 33, 38, 47}), decrypt_string.decrypt(new int[]{275, 102, 125, 122, 124, 125, 76, 96, 119, 120, 76, 118, 125, 112, 124, 119, 118}));
            String versionKey = decrypt_string.decrypt(new int[]{11056, 72, 29, 64, 87, 92, 83, 73, 64, 88, 85, 66});
            headers.put(versionKey, String.valueOf(encodeVersion));
        }

        String typeValue = describeStatus(encodeVersion);
        String typeKey = decrypt_string.decrypt(new int[]{38583, 244, 216, 217, 195, 210, 217, 195, 154, 227, 206, 199, 210});
        headers.put(typeKey, typeValue);
        return headers;
    }

    /**
     * Header set for the plain JSON fallback. The first header is always present; the second is
     * added only when the wrapped JSON is non-empty.
     */
    private Map<String, String> buildStatusParams(JSONObject json) {
        Map<String, String> headers = new HashMap<>();
        String firstName = decrypt_string.decrypt(new int[]{9134, 237, 193, 192, 218, 203, 192, 218, 131, 250, 215, 222, 203});
        String firstValue = decrypt_string.decrypt(new int[]{61875, 210, 195, 195, 223, 218, 208, 210, 199, 218, 220, 221, 156, 217, 192, 220, 221, 136, 147, 208, 219, 210, 193, 192, 214, 199, 142, 198, 199, 213, 158, 139});
        headers.put(firstName, firstValue);
        if (hasContent(json)) {
            String secondName = decrypt_string.decrypt(new int[]{49300, 215, 251, 250, 224, 241, 250, 224, 185, 209, 250, 247, 251, 240, 253, 250, 243});
            String secondValue = decrypt_string.decrypt(new int[]{19104, 213, 206, 201, 207, 206, 255, 211, 196, 203, 255, 197, 206, 195, 207, 196, 197});
            headers.put(secondName, secondValue);
        }
        return headers;
    }

    /**
     * Posts the payload synchronously to the upload URL with the given headers plus the policy's
     * header value. A missing policy or layer throws here and ends in the 511 result.
     */
    private UploadResult sendRequest(byte[] payload, Map<String, String> headers, String bodyType) {
        String serverValue = decrypt_string.decrypt(new int[]{62252, 73, 94, 94, 67, 94});
        try {
            NetworkPolicy netCfg = getClient().getNetworkPolicy();
            NetworkLayer netLayer = netCfg.getNetworkLayer();
            PostRequest builder = netLayer.newRequestBuilder();
            builder.setUrl(netLayer.getUploadUrl());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            builder.setBodyBytes(bodyType, payload);
            String headerName = decrypt_string.decrypt(new int[]{13932, 57, 31, 9, 30, 65, 45, 11, 9, 2, 24});
            builder.addHeader(headerName, netCfg.getHeaderValue());
            NetResponse response = builder.execute();
            // A null response yields code 510 and does not send the backup copy.
            if (response == null) {
                String tip = decrypt_string.decrypt(new int[]{653, 223, 222, 221, 173, 196, 222, 173, 195, 216, 193, 193});
                String errMsg = decrypt_string.decrypt(new int[]{8980, 113, 102, 102, 123, 102});
                return new UploadResult(false, 510, tip, false, errMsg);
            }
            boolean resultSuccess = false;
            boolean success;
            int innerCode;
            // The body is trusted only for a successful HTTP status with non-empty text. A body
            // that is not valid JSON throws and ends as code 511.
            if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
                JSONObject jsonObject = new JSONObject(response.getBody());
                success = isSuccessStatus(jsonObject);
                // This is 0 only when the reply carries a valid signature on a timestamp within
                // 300 seconds; otherwise it is 512 or 513.
                innerCode = checkTimestamp(jsonObject);
            } else {
                innerCode = 0;
                success = false;
            }
            int statusCode = response.getCode();
            if (response.getHeaders() != null) {
                Map<String, String> responseHeaders = response.getHeaders();
                // Map.get returns null when the header is absent, so the last result field can
                // become null.
                serverValue = responseHeaders.get(decrypt_string.decrypt(new int[]{13187, 251, 174, 247, 247, 174, 239, 236, 228, 234, 231}));
            }
            // Flags a reply that reached the server with HTTP 200 but whose body status was not
            // success.
            boolean overload = !success && statusCode == 200;
            String msg = response.getMessage();
            if (msg == null || TextUtils.isEmpty(msg)) {
                msg = decrypt_string.decrypt(new int[]{18604, 232, 233, 234, 237, 249, 224, 248, 140, 227, 231});
            }

            // A failed timestamp check forces failure with code 512 or 513 and sets the flag.
            // Otherwise the HTTP status becomes the code. Example: HTTP 200, body success and a
            // fresh valid signature give (true, 200, msg, false, serverValue).
            if (innerCode != 0) {
                // Signature check failed: report its code instead of the HTTP status
                msg = decrypt_string.decrypt(new int[]{48919, 69, 68, 71, 55, 81, 86, 94, 91});
                overload = true;
            } else {
                resultSuccess = success;
                innerCode = statusCode;
            }
            // The backup copy is sent after every non-null response, whatever its outcome. It has
            // no effect on the result returned here.
            sendAsync(payload, headers, bodyType);
            return new UploadResult(resultSuccess, innerCode, msg, overload, serverValue);
        } catch (Throwable throwable) {
            String errorText = decrypt_string.decrypt(new int[]{53277, 104, 109, 113, 114, 124, 121, 88, 107, 120, 115, 105, 61, 120, 111, 111, 114, 111}) + throwable.getMessage();
            AdLogger client = getClient();
            Logger2.logError(decrypt_string.decrypt(new int[]{5721, 23, 60, 45, 24, 41, 48, 16, 52, 41, 53}), errorText, client);
            String msg = throwable.getMessage();
            return new UploadResult(false, 511, msg, false, serverValue);
        }
    }

    /**
     * Sends the same bytes and headers to the backup URL asynchronously, only when the payload is
     * non-empty, the policy and layer exist and the layer enables backup. Otherwise it returns
     * without doing anything.
     */
    private void sendAsync(byte[] payload, Map<String, String> headers, String bodyType) {
        if (payload == null || payload.length == 0) {
            return;
        }
        AdLogger client = getClient();
        if (client == null) {
            return;
        }
        NetworkPolicy netCfg = client.getNetworkPolicy();
        if (netCfg == null) {
            return;
        }
        NetworkLayer nLayer = netCfg.getNetworkLayer();
        if (nLayer == null) {
            return;
        }
        if (!nLayer.isBackupEnabled()) {
            return;
        }
        PostRequest builder = nLayer.newRequestBuilder();
        builder.setUrl(nLayer.getBackupUrl());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder.setBodyBytes(bodyType, payload);
        String headerValue = netCfg.getHeaderValue();
        builder.addHeader(decrypt_string.decrypt(new int[]{20927, 234, 204, 218, 205, 146, 254, 216, 218, 209, 203}), headerValue);
        // The callbacks only log the outcome; nothing flows back to the caller.
        builder.execute(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest call, NetResponse response) {
                String tag = decrypt_string.decrypt(new int[]{44112, 30, 53, 36, 17, 32, 57, 25, 61, 32, 60});
                if (response != null && response.isSuccessful()) {
                    String str = decrypt_string.decrypt(new int[]{37230, 1, 0, 60, 11, 29, 30, 1, 0, 29, 11, 84, 78}) + response.getBody();
                    Logger2.logDebug(tag, str, getClient());
                } else {
                    AdLogger client2 = getClient();
                    Logger2.logDebug(tag, decrypt_string.decrypt(new int[]{56841, 102, 103, 91, 108, 122, 121, 102, 103, 122, 108, 51, 41, 71, 108, 125, 91, 108, 122, 121, 102, 103, 122, 108, 41, 96, 122, 41, 103, 124, 101, 101}), client2);
                }
            }

            @Override
            public void onFailure(BaseRequest call, IOException e) {
                String str = decrypt_string.decrypt(new int[]{35495, 200, 201, 225, 198, 206, 203, 210, 213, 194, 157, 135}) + e.getMessage();
                AdLogger client2 = getClient();
                String tag = decrypt_string.decrypt(new int[]{13286, 168, 131, 146, 167, 150, 143, 175, 139, 150, 138});
                Logger2.logDebug(tag, str, client2);
            }
        });
    }

    /**
     * Builds the verification key from an embedded Base64 X.509 string. The algorithm name and the
     * charset come from decrypt_string. Any failure is thrown to the caller.
     */
    private static PublicKey loadPublicKey() throws Exception {
        String keyAlgorithm = decrypt_string.decrypt(new int[]{37447, 21, 20, 6});
        KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
        String charset = decrypt_string.decrypt(new int[]{41282, 23, 22, 4, 111, 122});
        byte[] keyBytes = Base64.decode(decrypt_string.decrypt(new int[]{50728, 101, 110, 95, 95, 108, 121, 113, 98, 99, 71, 114, 97, 64, 94, 75, 102, 105, 121, 109, 106, 106, 121, 105, 108, 123, 95, 105, 95, 123, 105, 98, 106, 105, 99, 92, 66, 96, 106, 31, 120, 108, 67, 78, 68, 110, 68, 29, 74, 112, 28, 80, 7, 26, 29, 69, 109, 17, 80, 26, 7, 107, 30, 67, 76, 34, 16, 95, 126, 79, 82, 112, 110, 65, 107, 30, 31, 98, 80, 3, 69, 77, 88, 92, 93, 25, 64, 100, 29, 28, 112, 79, 70, 120, 70, 97, 3, 105, 94, 80, 112, 64, 109, 79, 102, 7, 3, 108, 114, 125, 69, 90, 122, 120, 76, 94, 106, 3, 125, 114, 109, 107, 105, 95, 109, 105, 105, 121, 21, 21}).getBytes(Charset.forName(charset)), Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Loads the key, converts it to its encoded form and back, and verifies the data's bytes in
     * the platform default charset against the signature after NO_WRAP Base64 decoding. Invalid
     * Base64 or an unknown algorithm throws instead of returning false.
     */
    private boolean verifySignature(String data, String signature) throws Exception {
        PublicKey keyBytes = loadPublicKey();
        byte[] pubKeyBytes = keyBytes.getEncoded();
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKeyBytes);
        String keyAlgorithm = decrypt_string.decrypt(new int[]{40087, 197, 196, 214});
        KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        String signatureAlgorithm = decrypt_string.decrypt(new int[]{43320, 107, 80, 89, 9, 79, 81, 76, 80, 106, 107, 121});
        Signature mine = Signature.getInstance(signatureAlgorithm);

        mine.initVerify(publicKey);
        mine.update(data.getBytes());
        String charsetName = decrypt_string.decrypt(new int[]{12570, 79, 78, 92, 55, 34});
        byte[] signatureBytes = Base64.decode(signature.getBytes(Charset.forName(charsetName)), 2); // 2 是 Base64.NO_WRAP

        return mine.verify(signatureBytes);

    }

    /**
     * Returns 0 for a null reply. For any other reply the default is 512, which stands for a
     * missing, malformed or invalid signature, and 513 stands for a valid signature on a stale
     * timestamp.
     */
    private int checkTimestamp(JSONObject json) {
        String separator = decrypt_string.decrypt(new int[]{18154, 181});
        if (json == null) {
            return 0;
        }
        int result = 512;
        String timestamp;
        String signature;
        JSONObject config;
        try {
            // The field holds the timestamp, the separator and the signature
            String signedText = json.optString(decrypt_string.decrypt(new int[]{60051, 224, 204, 224, 250, 244, 204, 231, 224}));
            if (signedText == null) {
                return 512;
            }
            int index = signedText.indexOf(separator);
            // An index below 5 covers both a missing separator (index -1) and a timestamp part
            // shorter than five characters; both are rejected.
            if (index < 5) {
                return 512;
            }
            timestamp = signedText.substring(0, index);
            signature = signedText.substring(index + 1);
            AdLogger logger = getClient();
            NetworkPolicy policy = logger.getNetworkPolicy();
            NetworkLayer layer = policy.getNetworkLayer();
            config = layer.getConfig();
        } catch (Throwable throwable) {
            return result;
        }
        // This default stays in use when the layer has no config. When the config exists but lacks
        // the field, optString supplies an empty string.
        String configValue = decrypt_string.decrypt(new int[]{58161});
        if (config != null) {
            try {
                configValue = config.optString(decrypt_string.decrypt(new int[]{54462, 218, 219, 200, 215, 221, 219, 225, 215, 218}));
            } catch (Throwable throwable) {
                return result;
            }
        }

        try {
            // The signed text is configValue, the separator and the timestamp. If the signature
            // checks out, the code compares the timestamp with the current time in seconds.
            // Example: now 1000400 and timestamp 1000000 differ by 400, giving 513. Timestamp
            // 1000200 differs by 200, giving 0. A non-numeric timestamp throws and leaves 512.
            if (verifySignature(configValue + separator + timestamp, signature)) {
                long time = (System.currentTimeMillis() / 1000L) - Long.valueOf(timestamp);

                long SERVER_FINE = 300L;
                result = Math.abs(time) > SERVER_FINE ? 513 : 0;
            }
        } catch (Throwable throwable) {
        }
        return result;
    }


    /**
     * Sends one event to the single-event URL. It returns null when the policy is missing or
     * disabled, the JSON is null or empty, or the layer is missing. Unlike the batch path, it does
     * no signature check and sends no backup copy.
     */
    @Override
    public UploadResult parseResponse(JSONObject json) {
        NetworkPolicy networkConfig = getClient().getNetworkPolicy();
        if (networkConfig == null || !networkConfig.isEnabled() || json == null || json.length() <= 0) {
            return null;
        }
        NetworkLayer networkLayer = networkConfig.getNetworkLayer();
        if (networkLayer == null) {
            return null;
        }
        PostRequest builder = networkLayer.newRequestBuilder();
        builder.setUrl(networkLayer.getSingleUrl());

        int encodeVersion = networkLayer.getEncodeVersion();
        // A null result means there is no encoded form, so the wrapped JSON is sent as the body
        // and no version header is added.
        byte[] payload = networkLayer.encodeSingle(json, encodeVersion);
        if (payload == null) {
            builder.setJsonBody(networkLayer.wrap(json));
        } else {
            String bodyType = describeStatus(encodeVersion);
            builder.setBodyBytes(bodyType, payload);
            builder.addHeader(decrypt_string.decrypt(new int[]{35504, 200, 157, 192, 215, 220, 211, 201, 192, 216, 213, 194}), String.valueOf(encodeVersion));
        }


        String headerName = decrypt_string.decrypt(new int[]{6502, 51, 21, 3, 20, 75, 39, 1, 3, 8, 18});
        String headerValue = networkConfig.getHeaderValue();
        builder.addHeader(headerName, headerValue);

        boolean statusSuccess = false;
        int code = 0;
        String apiMsg = decrypt_string.decrypt(new int[]{4602, 159, 136, 136, 149, 136, 218, 143, 148, 145, 148, 149, 141, 148});
        boolean timeout = false;
        try {
            NetResponse response = builder.execute();
            if (response == null) {
                String extra = decrypt_string.decrypt(new int[]{23567, 102, 104, 97, 96, 125, 106});
                // A null response yields code 0 with the default message.
                return new UploadResult(false, 0, apiMsg, false, extra);
            }
            if (response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
                String body = response.getBody();
                JSONObject apiJson = new JSONObject(body);
                // Only a body code of 20000 counts as success, and 60005 sets the fourth result
                // field. A missing code reads as -1, which matches neither.
                int apiCode = apiJson.optInt(decrypt_string.decrypt(new int[]{62628, 199, 203, 192, 193}), -1);
                apiMsg = apiJson.optString(decrypt_string.decrypt(new int[]{50458, 126, 123, 110, 123}), decrypt_string.decrypt(new int[]{44410}));
                statusSuccess = apiCode == 20000;
                if (apiCode == 60005) {
                    timeout = true;
                }
            }

            // The result code is the HTTP status, not the body code read above.
            code = response.getCode();
            if (!response.isSuccessful()) {
                // On HTTP failure the message comes from the response and may be null.
                apiMsg = response.getMessage();
            }
        } catch (Throwable throwable) {
        }
        String extra = decrypt_string.decrypt(new int[]{60167, 110, 96, 105, 104, 117, 98});
        return new UploadResult(statusSuccess, code, apiMsg, timeout, extra);
    }

    /**
     * Picks between two fixed strings using the same version threshold of 4 as buildHeaders, so
     * headers and body type stay in step.
     */
    private String describeStatus(int encodeVersion) {
        if (encodeVersion >= 4) {
            return decrypt_string.decrypt(new int[]{10371, 226, 243, 243, 239, 234, 224, 226, 247, 234, 236, 237, 172, 236, 224, 247, 230, 247, 174, 240, 247, 241, 230, 226, 238});
        }
        return decrypt_string.decrypt(new int[]{6524, 29, 12, 12, 16, 21, 31, 29, 8, 21, 19, 18, 83, 19, 31, 8, 25, 8, 81, 15, 8, 14, 25, 29, 17, 71, 8, 8, 81, 24, 29, 8, 29, 65, 29});
    }

    /**
     * True only for a non-null object with at least one field.
     */
    private boolean hasContent(JSONObject json) {
        return json != null && json.length() > 0;
    }
}

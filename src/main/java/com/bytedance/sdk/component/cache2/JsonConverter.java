package com.bytedance.sdk.component.cache2;

import com.common.decrypt_string;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converter for serializing and deserializing between Java objects and JSON strings.
 * Wraps a {@link JsonAdapter} implementation and checks the format of the strings
 * it handles.
 */
public class JsonConverter {

    /** The underlying adapter used to delegate JSON serialization and parsing. */
    private JsonAdapter converter;

    private JsonConverter(JsonAdapter user) {
        this.converter = user;
    }

    static JsonConverter create(JsonAdapter user) {
        return new JsonConverter(user);
    }

    /**
     * Deserializes a JSON string into a Java object of the given type.
     * Supports {@link JSONObject} type via direct construction.
     * @param json the JSON string to deserialize
     * @param rawType the target Java type
     * @return the deserialized object
     */
    <T> T fromJson(String json, Type rawType) throws JSONException {
        validateJson(json);
        // JSONObject and its subclasses are built directly and bypass the adapter; all other types
        // go to the adapter after the same validation.
        if (rawType.equals(JSONObject.class) ||
            (rawType instanceof Class && JSONObject.class.isAssignableFrom((Class<?>) rawType))) {
            return (T) new JSONObject(json);
        }
        return converter.parse(json, rawType);
    }


    /**
     * Serializes a Java object to a JSON string.
     * If the value is already a {@link JSONObject} or {@link JSONArray}, it is converted
     * directly via {@code toString()}. Otherwise, delegates to the configured adapter.
     * @param value the object to serialize
     * @return the JSON string representation, or a fixed string if value is null
     */
    <T> String toJson(T value) {
        if (value == null) {
            // A null value returns a fixed string without validation.
            return decrypt_string.decrypt(new int[]{27396, 127, 121});
        }
        String json;
        if (value instanceof JSONObject || value instanceof JSONArray) {
            json = value.toString();
        } else {
            json = converter.serialize(value);
        }
        // Validation applies to both branches, including the toString output of JSONObject and
        // JSONArray.
        validateJson(json);
        return json;
    }

    /**
     * Checks the start and end of the given string and reports a mismatch
     * through {@link Logger2#rethrowIfDebug(RuntimeException)}.
     * @param json the string to validate
     */
    private static void validateJson(String json) {
        // Only the first and last characters are checked, not the content between. With debug off,
        // a mismatch passes through.
        if (!json.startsWith(decrypt_string.decrypt(new int[]{62214, 125})) ||
            !json.endsWith(decrypt_string.decrypt(new int[]{43887, 18}))) {
            Logger2.rethrowIfDebug(new IllegalArgumentException(decrypt_string.decrypt(new int[]{36506, 202, 251, 232, 251, 247, 186, 243, 233, 186, 244, 245, 238, 186, 251, 246, 246, 245, 237, 255, 254, 186, 238, 245, 186, 248, 255, 186, 214, 243, 233, 238, 186, 245, 232, 186, 208, 201, 213, 212, 219, 232, 232, 251, 227, 182, 186, 232, 251, 237, 201, 238, 232, 243, 244, 253, 160, 144, 186}) + json));
        }
    }
}

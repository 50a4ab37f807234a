/*
 * Turns a JSON response string into a OneDtConfig. The fallback config, a default string with -1,
 * is returned in three cases: empty input, a missing root object, or a check field whose value
 * differs from a fixed string, ignoring case. Otherwise the config takes a string and a long from
 * the root object, using those same defaults where a key is absent. Any parsing exception is
 * reported to EventDispatcher as ONE_DT_PARSE_ERROR and logged, and the fallback config is
 * returned.
 */
package com.welsavel.ignite.authenticator.parsers;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.OneDtConfig;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.AppLogger;

import org.json.JSONObject;

public final class ResponseParser {

    public static OneDtConfig parseConfig(String jsonResponse) {
        final String LOG_TAG = decrypt_string.decrypt(new int[]{23213,226,195,200,233,249,253,204,223,222,200,223} );
        final String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{61402} );
        // TextUtils.isEmpty is true for both null and "", so neither reaches the JSONObject
        // constructor.
        if (TextUtils.isEmpty(jsonResponse)) {
            AppLogger.error(decrypt_string.decrypt(new int[]{57331,214,128,211,201,211,150,158,131,135,138,211,156,157,150,211,151,135} ), LOG_TAG);
            return new OneDtConfig(DEFAULT_VALUE,-1L);
        }

        OneDtConfig oneMpConfig;
        try {
            // Malformed text throws here and is handled by the catch block below.
            JSONObject jsonObject = new JSONObject(jsonResponse);
            final String ROOT_KEY = decrypt_string.decrypt(new int[]{44513,133,128,149,128} );
            // optJSONObject yields null when the key is absent or holds a non-object value, and
            // both cases return the fallback.
            JSONObject configObject = jsonObject.optJSONObject(ROOT_KEY);
            if (null == configObject)
                return new OneDtConfig(DEFAULT_VALUE,-1L);

            final String EXPECTED_VALUE = decrypt_string.decrypt(new int[]{30115,204,205,198,199,215,202,199} );
            final String CHECK_KEY = decrypt_string.decrypt(new int[]{17921,113,115,110,113,100,115,117,120,79,96,108,100} );
            String checkValue = configObject.optString(CHECK_KEY, DEFAULT_VALUE);
            // The comparison ignores case, so the check value passes in any letter case.
            if (!EXPECTED_VALUE.equalsIgnoreCase(checkValue))
                return new OneDtConfig(DEFAULT_VALUE,-1L);

            final String VALUE_KEY = decrypt_string.decrypt(new int[]{4231,247,245,232,247,226,245,243,254,209,230,235,242,226} );
            // The string value is taken only after the check passes, and an absent key gives the
            // default string.
            String configValue = configObject.optString(VALUE_KEY, DEFAULT_VALUE);

            final String NUMBER_KEY = decrypt_string.decrypt(new int[]{14295,165,178,177,165,178,164,191,131,190,186,178} );
            // optLong returns -1 when the key is missing or its value can't be converted; a
            // numeric string such as "42" gives 42.
            long configNumber = configObject.optLong(NUMBER_KEY, -1L);

            oneMpConfig = new OneDtConfig(configValue, configNumber);

        } catch (Exception e) {
            // The error is reported before the fallback is built, so callers receive a config even
            // though a report was sent.
            EventDispatcher.reportError(EventType.ONE_DT_PARSE_ERROR, e);
            oneMpConfig = new OneDtConfig(DEFAULT_VALUE,-1L);
            AppLogger.error(decrypt_string.decrypt(new int[]{52418,231,177,226,248,226,164,163,171,174,167,166,226,178,163,176,177,167,226,173,172,167,226,166,182} ), LOG_TAG);
        }

        return oneMpConfig;
    }

}

/*
 * Reads an opt-out result from a JSON object. It looks for a nested data object and takes a string
 * value from it, or a default when that value is absent. It then scans that object's item array
 * for an entry whose item field equals a fixed string, ignoring case. Each missing or wrong-typed
 * level returns early, with matched false and whatever value was read so far. Any exception is
 * logged, and the same partial result is returned.
 */
package com.welsavel.ignite.authenticator.parsers;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.entities.ParseResult;
import com.welsavel.ignite.authenticator.logger.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PrivacyParser {
    public static ParseResult parseOptOut(JSONObject jsonObject) {
        boolean matched = false;
        final String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{61580} );
        // The result value starts at the default, so every early return still carries a defined
        // string.
        String resultValue = DEFAULT_VALUE;
        final String ITEM_KEY = decrypt_string.decrypt(new int[]{40766,74,71,78,91} );
        final String ITEMS_KEY = decrypt_string.decrypt(new int[]{58834,180,183,179,166,167,160,183,161} );
        final String DATA_KEY = decrypt_string.decrypt(new int[]{47494,226,231,242,231} );
        final String VALUE_KEY = decrypt_string.decrypt(new int[]{4769,200,198,207,200,213,196,247,196,211,210,200,206,207} );
        try {
            if (!jsonObject.has(DATA_KEY))
                return new ParseResult(matched, resultValue);
            JSONObject internalDataObj = jsonObject.optJSONObject(DATA_KEY);

            if (null == internalDataObj)
                return new ParseResult(matched, resultValue);

            // Read before the item array is checked, so input with a data object but no items
            // still reports this value.
            resultValue = internalDataObj.optString(VALUE_KEY, DEFAULT_VALUE);
            if (!internalDataObj.has(ITEMS_KEY))
                return new ParseResult(matched, resultValue);
            // optJSONArray returns null when the key holds something other than an array, and this
            // case is handled like a missing key.
            final JSONArray ITEMS_ARRAY = internalDataObj.optJSONArray(ITEMS_KEY);
            if (null == ITEMS_ARRAY)
                return new ParseResult(matched, resultValue);

            // Scan the entries from last to first for the expected value
            for (int index = ITEMS_ARRAY.length() - 1; index >= 0; index--) {
                final JSONObject JSON_OBJECT = ITEMS_ARRAY.optJSONObject(index);
                // An array element that is not an object gives null here, and the resulting
                // exception ends in the catch block with matched still false.
                if (JSON_OBJECT.has(ITEM_KEY)) {
                    final String MATCH_VALUE = decrypt_string.decrypt(new int[]{17136,183,181,164,175,160,162,191,160,181,162,164,169} );

                    if (MATCH_VALUE.equalsIgnoreCase(JSON_OBJECT.optString(ITEM_KEY, DEFAULT_VALUE))) {
                        matched = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Only the message is logged, and the method then returns the value gathered before
            // the failure.
            AppLogger.error(decrypt_string.decrypt(new int[]{36478,55,25,16,23,10,27,40,27,12,13,23,17,16,46,31,12,13,27,12,68,94,27,6,29,27,14,10,23,17,16,94,17,16,94,14,31,12,13,27,68,94,91,13} ), e.getMessage());
        }
        return new ParseResult(matched, resultValue);
    }
}

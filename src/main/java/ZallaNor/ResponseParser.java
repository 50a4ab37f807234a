package ZallaNor;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a raw HTTP {@link Response} to extract data items and error
 * information for further processing by the caller.
 */
public final class ResponseParser {

    /**
     * Starts empty and is only appended to, so findMatchingItem can iterate it without a null
     * check.
     */
    public List<ResponseItem> items = new ArrayList<ResponseItem>();
    public String errorMessage;
    public String id;
    public String label;

    /**
     * Attempts to parse the JSON payload from {@code response}; on failure the
     * error is stored in {@link #errorMessage}.
     *
     * @param response raw HTTP response from the backend service
     * @return parsed representation of the backend response
     */
    public static ResponseParser parse(Response response) {
        ResponseParser result = new ResponseParser();
        String defaultString = decrypt_string.decrypt(new int[]{45253});

        try {
            // string() reads the whole body and closes it, so the response body cannot be read
            // again afterwards.
            JSONObject jsonObject = new JSONObject(response.body().string());
            JSONObject data = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{3453, 28, 19, 25, 15, 18, 20, 25}));
            // A response without the data object yields null id and label, no items and no
            // errorMessage, the same shape as an empty success.
            if (data == null) {
                return result;
            }

            // Absent keys take the shared fallback instead of throwing.
            result.id = data.optString(decrypt_string.decrypt(new int[]{55971, 213, 198, 209, 208, 202, 204, 205}), defaultString);
            result.label = data.optString(decrypt_string.decrypt(new int[]{26873, 148, 144, 151, 212, 143, 156, 139, 138, 144, 150, 151}), defaultString);

            JSONArray itemsArray = data.optJSONArray(decrypt_string.decrypt(new int[]{19751, 73, 66, 83, 80, 72, 85, 76, 84}));
            if (itemsArray != null) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    // An element that is not a JSON object throws ClassCastException, which is not
                    // caught here and escapes parse.
                    JSONObject itemJson = (JSONObject) itemsArray.get(i);
                    ResponseItem item = ResponseItem.fromJson(itemJson);
                    result.items.add(item);
                }
            }
        } catch (JSONException e) {
            // Fields and items parsed before the failure are kept; errorMessage is the prefix plus
            // the exception message.
            result.errorMessage = decrypt_string.decrypt(new int[]{17699, 101, 66, 74, 79, 70, 71, 3, 83, 66, 81, 80, 74, 77, 68, 3, 105, 112, 108, 109, 3, 81, 70, 80, 83, 76, 77, 80, 70, 25, 3}) + e.getMessage();
        } catch (IOException e) {
            result.errorMessage = decrypt_string.decrypt(new int[]{14566, 175, 169, 163, 158, 133, 131, 150, 146, 143, 137, 136, 198, 145, 142, 143, 138, 131, 198, 150, 135, 148, 149, 143, 136, 129, 198, 172, 181, 169, 168, 198, 148, 131, 149, 150, 137, 136, 149, 131, 220, 198}) + e.getMessage();
        }

        return result;
    }

    /**
     * Finds the first {@link ResponseItem} whose {@code id} appears in the
     * provided {@code url}.
     *
     * @param url string to search in
     * @return the matching item or {@code null} if none found
     */
    public ResponseItem findMatchingItem(String url) {
        for (ResponseItem item : items) {
            // Substring match in list order, so the first item whose id occurs anywhere in url
            // wins; an empty id matches any url.
            if (url.contains(item.id)) {
                return item;
            }
        }
        return null;
    }
}

package ZallaNor;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Simple data-holder for an individual item returned by the backend.
 */
public final class ResponseItem {

    public String id;
    public String title;
    public String url;

    /**
     * Maps a JSON representation of an item into a {@code ResponseItem}.
     *
     * @param jsonObject raw JSON item from backend
     * @return populated {@code ResponseItem}
     */
    public static ResponseItem fromJson(JSONObject jsonObject) {
        // No key is required; each missing key takes the shared default instead of throwing.
        ResponseItem item = new ResponseItem();
        String defaultString = decrypt_string.decrypt(new int[]{8934});
        // id is the value ResponseParser.findMatchingItem looks for as a substring of a URL.
        item.id = jsonObject.optString(decrypt_string.decrypt(new int[]{20856, 22, 25, 21, 29}), defaultString);
        item.title = jsonObject.optString(decrypt_string.decrypt(new int[]{36800, 182, 165, 178, 179, 169, 175, 174}), defaultString);
        item.url = jsonObject.optString(decrypt_string.decrypt(new int[]{18291, 30, 26, 29, 94, 5, 22, 1, 0, 26, 28, 29}), defaultString);
        return item;
    }
}

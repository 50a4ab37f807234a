package dortanex.tech.dsp.unfiled;

import org.json.JSONException;
import org.json.JSONObject;

/** The device part of an ad request. */
public class DeviceInfo {
    final JSONObject json = new JSONObject();

    private void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // strings are always taken
        }
    }

    public void setPlatform(String platform) { put("platform", platform); }
    public void setOs(String os) { put("os", os); }
    public void setDeviceModel(String model) { put("model", model); }
}

package dortanex.tech.dsp.unfiled;

import org.json.JSONException;
import org.json.JSONObject;

/** An ad request to the ad server, kept as the JSON object it is sent as. */
public class AdRequest {
    final JSONObject json = new JSONObject();

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only a non-finite number is refused, and none is put here
        }
    }

    public void setPublisherId(String publisherId) { put("publisherId", publisherId); }
    public void setUnitId(String unitId) { put("unitId", unitId); }
    public void setPackageName(String packageName) { put("bundle", packageName); }
    public void setIfa(String ifa) { put("ifa", ifa); }
    public void setUserAgent(String userAgent) { put("userAgent", userAgent); }
    public void setAppName(String appName) { put("appName", appName); }
    public void setMacAddress(String macAddress) { put("mac", macAddress); }
    public void setRequestId(String requestId) { put("requestId", requestId); }
    public void setAdLabel(String adLabel) { put("label", adLabel); }
    public void setDeviceInfo(DeviceInfo deviceInfo) { put("device", deviceInfo.json); }
    public void setGeoLocation(GeoLocation geoLocation) { put("geo", geoLocation.json); }

    public JSONObject toJson() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

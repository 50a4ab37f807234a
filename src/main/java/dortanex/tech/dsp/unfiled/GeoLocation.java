package dortanex.tech.dsp.unfiled;

import org.json.JSONException;
import org.json.JSONObject;

/** The location part of an ad request. */
public class GeoLocation {
    final JSONObject json = new JSONObject();

    public void setCoordinates(double latitude, double longitude, float accuracy) {
        try {
            json.put("lat", latitude);
            json.put("lon", longitude);
            json.put("accuracy", (double) accuracy);
        } catch (JSONException ignored) {
            // a location has finite coordinates
        }
    }
}

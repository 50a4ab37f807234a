package dortanex.tech.dsp.domain.usecases;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import dortanex.tech.dsp.unfiled.AdRequest;
import dortanex.tech.dsp.unfiled.AdResponse;

/** The device-side sources of the ad use cases. */
public final class DataSourceImpls {
    private DataSourceImpls() {
    }

    /** Answers from the app's granted permissions. */
    public static class AdUrlChecker implements DataSources.AdUrlChecker {
        @Override
        public boolean canOpen(Activity activity, String name) {
            return activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** Reads the Wi-Fi interface's hardware address, or null when it has none to give. */
    public static class MacAddressReader implements DataSources.MacAddressSource {
        @Override
        public String getMacAddress() {
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] address = nif.getHardwareAddress();
                    if (!"wlan0".equalsIgnoreCase(nif.getName()) || address == null) continue;
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        if (sb.length() > 0) sb.append(':');
                        sb.append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            } catch (Exception ignored) {
                // no interface list: no address
            }
            return null;
        }
    }

    /** The ad request's JSON, and the ad server's reply read into an AdResponse (null if unreadable). */
    public static class DeviceJsonMapper implements app.mapping.ResponseMapper {
        @Override
        public JSONObject toJson(AdRequest request) {
            return request.toJson();
        }

        @Override
        public AdResponse parseResponse(Response response) {
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful() || body == null) return null;
                return new AdResponse(new JSONObject(body.string()));
            } catch (IOException | JSONException e) {
                return null;
            }
        }
    }

    /** Logs what went wrong in a step that goes on without its result. */
    public static class ErrorLogger {
        public void onError(Throwable error) {
            Log.w("dortanex-dsp", String.valueOf(error));
        }
    }

    /** The last location the device knows, when the app may read it. */
    public static class LocationReader {
        public Location getLastLocation(Context context) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) return null;
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
                } catch (SecurityException e) {
                    // not granted for this provider
                }
            }
            return best;
        }
    }
}

/*
 * Supplies a cached device location (latitude, longitude, timestamp). It refreshes the location at
 * most once per retry interval and treats it as stale after the cache timeout.
 * getLocation(Context, int) chooses between two paths, loadLocation and getLocation(Context,
 * boolean), based on SettingsManager. Each path tries the static cachedLocation first, then a JSON
 * entry kept in ConfigCache. After that it uses either the location handed over by
 * PrivacyController (when isLocationAllowed is false) or a background fetchLocation run. The
 * volatile fields lastFetchTime and lastRequestTime are shared between caller threads and the
 * background runnables, and they gate isCacheExpired and isRefreshDue.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.api.settings.privacy.PrivacyController;
import com.bytedance.sdk.openadsdk.api.settings.privacy.PrivacyLocation;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.config.DeviceInfoBuilder;
import com.bytedance.sdk.openadsdk.core.config.SettingsManager;
import com.common.decrypt_string;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    /**
     * Volatile because the runnables passed to Constants.execute write it while callers on other
     * threads read it.
     */
    private static volatile LocationInfo cachedLocation = null;
    /**
     * Millisecond time of the held location, or of the moment a fetch was started. isCacheExpired
     * compares it with cacheTimeout: 1800000 ms is 30 minutes.
     */
    private static volatile long lastFetchTime = 0;
    private static long cacheTimeout = 1800000;
    /**
     * With retryInterval at 60000 ms, isRefreshDue stays false for one minute after this is set,
     * and during that time every entry point returns cachedLocation untouched. The initial 0 makes
     * the first call due.
     */
    private static volatile long lastRequestTime = 0;
    private static long retryInterval = 60000;

    public static LocationInfo getLocation(Context context) {
        return getLocation(context, -1);
    }

    /**
     * The one-argument overload passes -1 here. When SettingsManager reports the target reached,
     * the boolean variant runs with onlyCache set to the negation of
     * DeviceInfoBuilder.isTimeout(). Otherwise loadLocation runs.
     */
    public static LocationInfo getLocation(Context context, int targetTime) {
        if(SettingsManager.getInstance().isTargetReached(targetTime)){
            return getLocation(context, !DeviceInfoBuilder.isTimeout());
        }
        return loadLocation(context);
    }

    /**
     * Nothing is fetched unless the held location is missing or expired and a minute has passed
     * since the last request; in that case the current cachedLocation is returned directly.
     */
    public static LocationInfo loadLocation(Context context) {
        if ((cachedLocation == null || isCacheExpired()) && isRefreshDue()) {
            PrivacyController bridge = BridgeManager.getInstance().getPrivacyController();
            // In this branch the location comes only from PrivacyController, synchronously. A null
            // result returns null and leaves cachedLocation and both timestamps unchanged.
            if (!bridge.isLocationAllowed()) {
                PrivacyLocation loc = bridge.getLocation();
                if (loc == null) return null;
                lastFetchTime = System.currentTimeMillis();
                cachedLocation = new LocationInfo((float) loc.getLatitude(), (float) loc.getLongitude(), System.currentTimeMillis());
                return cachedLocation;
            }

            // Snapshot taken before the stored entry is read, so it can be put back if
            // cachedLocation is null at the end.
            LocationInfo defaultLocationInfo = cachedLocation;
            // cacheTimeout is passed as the freshness limit for the stored entry. Malformed JSON,
            // a missing key or an unparsable float all throw, are caught and printed, and leave
            // cachedLocation as it was.
            String locationStr = ConfigCache.getInstance().getFreshCachedString(decrypt_string.decrypt(new int[]{26535, 212, 195, 204, 248, 198, 195, 248, 203, 200, 196, 198, 211, 206, 200, 201}), cacheTimeout);
            if (!TextUtils.isEmpty(locationStr)) {
                try {
                    JSONObject jsObj = new JSONObject(locationStr);
                    String latitude = jsObj.getString(decrypt_string.decrypt(new int[]{10054, 42, 39, 50, 47, 50, 51, 34, 35}));
                    String longitude = jsObj.getString(decrypt_string.decrypt(new int[]{30772, 88, 91, 90, 83, 93, 64, 65, 80, 81}));
                    long timestamp = jsObj.getLong(decrypt_string.decrypt(new int[]{6664, 100, 106, 123, 124, 97, 101, 109}));
                    // Both coordinates must be non-empty. lastFetchTime takes the stored timestamp
                    // so that isCacheExpired judges the entry's real age. For example, an entry
                    // saved ten minutes ago is not expired, so no fetch follows.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        cachedLocation = new LocationInfo(Float.valueOf(latitude), Float.valueOf(longitude), timestamp);
                        lastFetchTime = timestamp;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // lastFetchTime is set to now before the task starts, so concurrent callers see an
            // unexpired cache and do not launch a second fetch.
            if (isCacheExpired()) {
                lastFetchTime = System.currentTimeMillis();
                final Context appContext = context == null ? SdkContext.getContext() : context.getApplicationContext();
                NamedRunnable namedRunnable = new NamedRunnable(decrypt_string.decrypt(new int[]{62889, 206, 204, 221, 229, 198, 202, 200, 221, 192, 198, 199, 137, 202})) {
                    @Override
                    public void run() {
                        // On success the new location is saved under the same three keys and
                        // becomes cachedLocation. lastRequestTime is set whether or not a location
                        // was found, so the next attempt waits at least a minute.
                        LocationInfo newLocation = fetchLocation(appContext);
                        if (newLocation != null) {
                            try {
                                JSONObject newLocationObject = new JSONObject();
                                newLocationObject.put(decrypt_string.decrypt(new int[]{39860, 216, 213, 192, 221, 192, 193, 208, 209}), Float.toString(newLocation.latitude));
                                newLocationObject.put(decrypt_string.decrypt(new int[]{56216, 244, 247, 246, 255, 241, 236, 237, 252, 253}), Float.toString(newLocation.longitude));
                                newLocationObject.put(decrypt_string.decrypt(new int[]{5224, 4, 10, 27, 28, 1, 5, 13}), newLocation.timestamp);
                                ConfigCache.getInstance().saveJsonEntry(decrypt_string.decrypt(new int[]{41675, 184, 175, 160, 148, 170, 175, 148, 167, 164, 168, 170, 191, 162, 164, 165}), newLocationObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cachedLocation = newLocation;
                        }
                        lastRequestTime = System.currentTimeMillis();
                    }
                };
                // The caller does not wait for the task; this call returns whatever was held
                // before the fetch.
                Constants.execute(namedRunnable);
            } else {
                // The stored entry was fresh, so the retry clock is aligned with that entry's
                // timestamp.
                lastRequestTime = lastFetchTime;
            }

            // Only logs a warning plus the restore; no location from any source is available at
            // this point.
            if (cachedLocation == null) {
                cachedLocation = defaultLocationInfo;
                Logger2.warn(decrypt_string.decrypt(new int[]{61282, 35, 6, 46, 13, 1, 3, 22, 11, 13, 12, 55, 22, 11, 14, 17}),
                        decrypt_string.decrypt(new int[]{37439, 106, 76, 90, 31, 75, 87, 90, 31, 83, 94, 76, 75, 31, 73, 94, 83, 86, 91, 31, 83, 80, 92, 94, 75, 86, 80, 81}));
            }
        }
        return cachedLocation;
    }

    /**
     * Unlike loadLocation, the stored entry is read with Integer.MAX_VALUE as its freshness limit,
     * so an entry of any age is accepted. optString and optLong give empty text and 0 for missing
     * keys instead of throwing.
     */
    public static LocationInfo getLocation(Context context, boolean onlyCache) {
        if ((cachedLocation == null || isCacheExpired()) && isRefreshDue()) {
            String cacheKey = decrypt_string.decrypt(new int[]{39868, 207, 216, 215, 227, 221, 216, 227, 208, 211, 223, 221, 200, 213, 211, 210});
            String fromCache = ConfigCache.getInstance().getFreshCachedString(cacheKey, Integer.MAX_VALUE);
            String TIMESTAMP = decrypt_string.decrypt(new int[]{42257, 125, 115, 98, 101, 120, 124, 116});
            String LONGITUDE = decrypt_string.decrypt(new int[]{21678, 194, 193, 192, 201, 199, 218, 219, 202, 203});
            String LATITUDE = decrypt_string.decrypt(new int[]{49005, 1, 12, 25, 4, 25, 24, 9, 8});
            if (fromCache != null) {
                try {
                    JSONObject jsObj = new JSONObject(fromCache);
                    String latitude = jsObj.optString(LATITUDE);
                    String longitude = jsObj.optString(LONGITUDE);
                    long timestamp = jsObj.optLong(TIMESTAMP);
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        cachedLocation = new LocationInfo(Float.valueOf(latitude), Float.valueOf(longitude), timestamp);
                        lastFetchTime = timestamp;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // With onlyCache, finding any stored entry ends the call here, returning whatever
                // cachedLocation now holds, even null or expired, with no fetch.
                if (onlyCache) {
                    return cachedLocation;
                }
            }
            // A stored entry younger than cacheTimeout makes any fetch unnecessary.
            if (cachedLocation != null && !isCacheExpired()) {
                return cachedLocation;
            }
            // In the privacy branch the result is written back to the store even when
            // cachedLocation is null. In that case an empty JSON object is saved, which later
            // reads skip because its coordinates come back empty.
            PrivacyController bridge = BridgeManager.getInstance().getPrivacyController();
            if (!bridge.isLocationAllowed()) {
                PrivacyLocation loc = bridge.getLocation();
                if (loc != null) {
                    lastFetchTime = System.currentTimeMillis();
                    cachedLocation = new LocationInfo((float) loc.getLatitude(), (float) loc.getLongitude(), System.currentTimeMillis());
                }

                try {
                    JSONObject newLocationObject = new JSONObject();
                    if (cachedLocation != null) {
                        newLocationObject.put(LATITUDE, Float.toString(cachedLocation.latitude));
                        newLocationObject.put(LONGITUDE, Float.toString(cachedLocation.longitude));
                        newLocationObject.put(TIMESTAMP, cachedLocation.timestamp);
                    }
                    ConfigCache.getInstance().saveJsonEntry(cacheKey, newLocationObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return cachedLocation;
            } else {
                // Both timestamps are set to now before launching, which blocks another launch
                // from any caller for the next minute.
                lastFetchTime = System.currentTimeMillis();
                lastRequestTime = System.currentTimeMillis();
                final Context appContext = context == null ? SdkContext.getContext() : context.getApplicationContext();
                NamedRunnable namedRunnable = new NamedRunnable(decrypt_string.decrypt(new int[]{26209, 6, 4, 21, 45, 14, 2, 0, 21, 8, 14, 15, 65, 2})) {
                    @Override
                    public void run() {
                        LocationInfo newLocationInfo = fetchLocation(appContext);
                        // Resetting to 0 makes isRefreshDue true again right after the fetch,
                        // whatever its result. If the fetch found nothing, cachedLocation stays
                        // null and the next call retries at once.
                        lastRequestTime = 0L;
                        if (newLocationInfo != null) {
                            cachedLocation = newLocationInfo;
                            try {
                                JSONObject newLocationObject = new JSONObject();
                                newLocationObject.put(decrypt_string.decrypt(new int[]{25539, 175, 162, 183, 170, 183, 182, 167, 166}), Float.toString(newLocationInfo.latitude));
                                newLocationObject.put(decrypt_string.decrypt(new int[]{18006, 58, 57, 56, 49, 63, 34, 35, 50, 51}), Float.toString(newLocationInfo.longitude));
                                newLocationObject.put(decrypt_string.decrypt(new int[]{51783, 43, 37, 52, 51, 46, 42, 34}), newLocationInfo.timestamp);
                                ConfigCache.getInstance().saveJsonEntry(decrypt_string.decrypt(new int[]{5291, 216, 207, 192, 244, 202, 207, 244, 199, 196, 200, 202, 223, 194, 196, 197}), newLocationObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                Constants.execute(namedRunnable);
            }
        }
        return cachedLocation;
    }

    /**
     * With lastFetchTime still 0 this is always true, since the current time far exceeds 1800000.
     */
    private static boolean isCacheExpired() {
        return System.currentTimeMillis() - lastFetchTime > cacheTimeout;
    }

    private static boolean isRefreshDue() {
        return System.currentTimeMillis() - lastRequestTime > retryInterval;
    }

    /**
     * Without permission through PrivacyController, the location is read via fetchRemoteLocation,
     * waiting at most one second. Any failure returns null. Otherwise the last known location from
     * LocationManager is used if it passes isValidLocation. It is stamped with the current time,
     * not the fix time.
     */
    private static LocationInfo fetchLocation(Context context) {
        PrivacyController bridge = BridgeManager.getInstance().getPrivacyController();
        if (!bridge.isLocationAllowed()) {
            try {
                PrivacyLocation loc = fetchRemoteLocation();
                if (loc != null) {
                    float latitude = Double.valueOf(loc.getLatitude()).floatValue();
                    float longitude = Double.valueOf(loc.getLongitude()).floatValue();
                    long time = System.currentTimeMillis();
                    return new LocationInfo(latitude, longitude, time);
                }
            } catch (Throwable e) {
            }
            return null;
        }

        LocationManager locationManager = getLocationManager(context);
        LocationInfo locationInfo = null;
        if (locationManager != null) {
            try {

                Location location = getBestLastKnownLocation(locationManager);
                if (location != null) {

                    if (isValidLocation(location)) {
                        locationInfo = new LocationInfo((float) location.getLatitude(), (float) location.getLongitude(), System.currentTimeMillis());
                    }
                }

                // Posted even when no location was found. requestUpdates runs on the handler's
                // thread, and Looper.myLooper() there gives that thread's looper for the listener.
                ThreadUtils.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        requestUpdates(context, locationManager);
                    }
                });

            } catch (Throwable e) {
                if (Logger2.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        return locationInfo;
    }

    private static LocationManager getLocationManager(Context context) {
        LocationManager locationManager = null;
        try {
            locationManager = (LocationManager) context.getSystemService(decrypt_string.decrypt(new int[]{35352, 116, 119, 123, 121, 108, 113, 119, 118}));
        } catch (Exception e) {
        }
        return locationManager;
    }

    /**
     * Three providers are tried in a fixed order, stopping at the first non-null result. Each
     * waits up to one second, so the worst case is about three seconds.
     */
    private static Location getBestLastKnownLocation(LocationManager locationManager) {
        Location location = getLocationWithTimeout(locationManager, decrypt_string.decrypt(new int[]{23957, 242, 229, 230}));

        if (location == null) {
            location = getLocationWithTimeout(locationManager, decrypt_string.decrypt(new int[]{60740, 42, 33, 48, 51, 43, 54, 47}));
        }

        if (location == null) {
            location = getLocationWithTimeout(locationManager, decrypt_string.decrypt(new int[]{5942, 70, 87, 69, 69, 95, 64, 83}));
        }

        return location;
    }


    /**
     * The lookup runs on the Constants executor while this thread waits at most one second for it.
     * A timeout, interruption or exception in the task all return null, and the task itself is not
     * cancelled.
     */
    private static Location getLocationWithTimeout(LocationManager locationManager, String provider) {
        try {
            LastKnownLocationTask callable = new LastKnownLocationTask(locationManager, provider);
            final PriorityFutureTask<Location> future = new PriorityFutureTask<>(callable, 1, 2);
            NamedRunnable namedRunnable = new NamedRunnable(decrypt_string.decrypt(new int[]{56398, 41, 43, 58, 2, 47, 61, 58, 5, 32, 33, 57, 32, 2, 33, 45, 47, 58, 39, 33, 32})) {
                @Override
                public void run() {
                    future.run();
                }
            };
            Constants.execute(namedRunnable);
            Location location = future.get(1L, TimeUnit.SECONDS);
            return location;
        } catch (Throwable e) {

        }
        return null;
    }


    /**
     * Same bounded-wait pattern as getLocationWithTimeout, applied to
     * PrivacyController.getLocation. The debug log line includes the result, which may be null.
     */
    private static PrivacyLocation fetchRemoteLocation() {
        try {
            LocationFetcher callable = new LocationFetcher();
            final PriorityFutureTask<PrivacyLocation> future = new PriorityFutureTask<>(callable, 1, 2);
            NamedRunnable namedRunnable = new NamedRunnable(decrypt_string.decrypt(new int[]{16711, 32, 34, 51, 11, 38, 52, 51, 12, 41, 40, 48, 41, 11, 40, 36, 38, 51, 46, 40, 41})) {
                @Override
                public void run() {
                    future.run();
                }
            };
            Constants.execute(namedRunnable);
            PrivacyLocation result = future.get(1L, TimeUnit.SECONDS);
            Logger2.debug(decrypt_string.decrypt(new int[]{14895, 110, 75, 99, 64, 76, 78, 91, 70, 64, 65, 122, 91, 70, 67, 92}), decrypt_string.decrypt(new int[]{62989, 97, 98, 110, 108, 121, 100, 98, 99, 45, 105, 104, 123, 55}) + result);
            return result;
        } catch (Throwable e) {

        }
        return null;
    }


    /**
     * The private constructor limits creation to LocationHelper, which builds one in
     * fetchRemoteLocation.
     */
    public static class LocationFetcher implements Callable<PrivacyLocation> {
        private LocationFetcher() {
        }

        @Override
        public PrivacyLocation call() throws Exception {
            PrivacyLocation loc = BridgeManager.getInstance().getPrivacyController().getLocation();
            return loc;
        }
    }

    /**
     * Reads the provider's last known location and logs it along with how many milliseconds the
     * call took.
     */
    public static class LastKnownLocationTask implements Callable<Location> {
        private LocationManager locationManager;
        private String provider;

        public LastKnownLocationTask(LocationManager locationManager, String provider) {
            this.locationManager = locationManager;
            this.provider = provider;
        }

        @Override
        public Location call() throws Exception {
            long startTime = System.currentTimeMillis();
            Location location = locationManager.getLastKnownLocation(provider);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            String ss = decrypt_string.decrypt(new int[]{53436, 208, 211, 223, 221, 200, 213, 211, 210, 134}) + location + decrypt_string.decrypt(new int[]{39636, 248, 179, 177, 160, 152, 181, 167, 160, 159, 186, 187, 163, 186, 152, 187, 183, 181, 160, 189, 187, 186, 244, 161, 167, 177, 244, 160, 189, 185, 177, 244, 238}) + duration;
            Logger2.debug(decrypt_string.decrypt(new int[]{27872, 161, 132, 172, 143, 131, 129, 148, 137, 143, 142, 181, 148, 137, 140, 147}), ss);
            return location;
        }
    }

    /**
     * Returns the first enabled provider among three names, checked in the same order as
     * getBestLastKnownLocation, or null when none is enabled.
     */
    private static String pickProvider(LocationManager locationManager) {
        String provider = decrypt_string.decrypt(new int[]{27955, 84, 67, 64});
        if (locationManager.isProviderEnabled(provider)) {
            return provider;
        }
        provider = decrypt_string.decrypt(new int[]{28482, 44, 39, 54, 53, 45, 48, 41});
        if (locationManager.isProviderEnabled(provider)) {
            return provider;
        }
        provider = decrypt_string.decrypt(new int[]{55419, 11, 26, 8, 8, 18, 13, 30});
        if (locationManager.isProviderEnabled(provider)) {
            return provider;
        }
        return null;
    }

    /**
     * The listener removes itself after the first update. A callback posted 30000 ms later removes
     * it if no update arrived, and any exception during the request removes it at once. Without an
     * enabled provider the method returns without any request.
     */
    private static void requestUpdates(Context context, LocationManager locationManager) {
        if (context == null || locationManager == null) {
            return;
        }

        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    isValidLocation(location);
                }
                removeUpdates(locationManager, this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        try {
            String provider = pickProvider(locationManager);
            if (TextUtils.isEmpty(provider)) {
                return;
            }
            locationManager.requestSingleUpdate(decrypt_string.decrypt(new int[]{3598, 96, 107, 122, 121, 97, 124, 101}), locationListener, Looper.myLooper());
            // Stop listening if no update arrives in time
            ThreadUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeUpdates(locationManager, locationListener);
                }
            }, 30000);
        } catch (Throwable e) {
            if (Logger2.isDebug()) {
                e.printStackTrace();
            }
            removeUpdates(locationManager, locationListener);
        }
    }

    /**
     * Both null guards and the caught exception let this run twice for one listener, once by the
     * listener and once by the 30-second callback, without failing.
     */
    private static void removeUpdates(LocationManager locationManager, LocationListener locationListener) {
        if (locationManager == null || locationListener == null) {
            return;
        }
        try {
            locationManager.removeUpdates(locationListener);
        } catch (Throwable e) {
            if (Logger2.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A fix is rejected when either coordinate is exactly 0. For example, (0.0, 12.5) is invalid.
     */
    private static boolean isValidLocation(Location location) {
        return location.getLatitude() != 0 && location.getLongitude() != 0;
    }
}

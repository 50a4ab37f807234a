/*
 * Exposes a table of named handlers that web content calls through dispatch. Each handler takes a
 * JSON argument object and returns a JSON reply whose status value is 1 on success, or -1 when the
 * host, its native bridge or the operation is unavailable. The handlers are built once in the
 * constructor and mostly forward to the WebHost held by weak reference, fetching it again on every
 * call. Four sensor listeners push accelerometer, gyroscope, linear-acceleration and orientation
 * readings to the host as events after a start handler registers them through SensorHelper; stop
 * handlers or registerSensors detach them. Orientation reads static arrays in SensorHelper, so
 * each new reading is combined with the last stored value of the other input.
 */
package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nothing here takes a lock. The handler map is filled in the constructor, and sensor callbacks
 * reach the host only through getHost, so a cleared host silently ends event delivery.
 */
public class SensorJsBridge {

    /**
     * Taken from the host once in the constructor and passed to every SensorHelper call. The
     * sensor and vibration handlers therefore never consult the host and do not answer -1 when it
     * is gone.
     */
    private Context context;
    /**
     * Held weakly so the bridge does not keep the host alive. getHost yields null once the host is
     * collected, and every host-dependent handler then answers with status -1 instead of failing.
     */
    private WeakReference<WebHost> hostRef;
    /**
     * Maps each call name to its handler. dispatch looks names up here and the environment handler
     * lists its keys. Being a HashMap, the listed names come out in no fixed order, and a second
     * put under an existing name keeps only the later handler.
     */
    private Map<String, JsHandler> handlers;
    
    // 传感器事件监听器，用于实时推送数据
    private SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The type check keeps this listener from forwarding readings of any other sensor it
            // might be registered for.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The host is looked up again for every reading. Once it is gone, readings are
                // dropped, but the listener stays registered until a stop handler or
                // registerSensors removes it.
                WebHost host = getHost();
                if (host == null) return;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // JSONObject.put rejects NaN and infinite numbers with a JSONException. The catch
                // drops such a reading, and any failure inside sendEvent, without affecting later
                // readings.
                try {
                    JSONObject data = new JSONObject();
                    data.put(decrypt_string.decrypt(new int[]{5470,38}), x);
                    data.put(decrypt_string.decrypt(new int[]{29408,153}), y);
                    data.put(decrypt_string.decrypt(new int[]{53097,19}), z);
                    host.sendEvent(decrypt_string.decrypt(new int[]{64921,248,250,250,252,245,252,235,246,244,252,237,252,235,198,250,248,245,245,251,248,250,242}), data);
                } catch (Throwable error) {
                    // ignored
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 数据精度变化回调，当前不需要处理
        }
    };

    /**
     * Same flow as the accelerometer listener, but the gyroscope reports angular speed in radians
     * per second, and each axis is converted to degrees per second before sending.
     */
    private SensorEventListener gyroListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                WebHost host = getHost();
                if (host == null) return;
                // Math.toDegrees multiplies by 180/π. For example, 1.0 rad/s becomes about 57.3
                // deg/s, and half a turn per second (π rad/s) becomes 180.
                float X = (float) Math.toDegrees(event.values[0]);
                float Y = (float) Math.toDegrees(event.values[1]);
                float Z = (float) Math.toDegrees(event.values[2]);
                try {
                    JSONObject data = new JSONObject();
                    data.put(decrypt_string.decrypt(new int[]{3529,177}), X);
                    data.put(decrypt_string.decrypt(new int[]{58802,203}), Y);
                    data.put(decrypt_string.decrypt(new int[]{215,173}), Z);
                    host.sendEvent(decrypt_string.decrypt(new int[]{36623,104,118,125,96,80,108,110,99,99,109,110,108,100}), data);
                } catch (Throwable error) {
                    // ignored
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 数据精度变化回调，当前不需要处理
        }
    };
    /**
     * Forwards linear acceleration, which Android reports in m/s² with gravity removed. A device
     * at rest therefore reads near 0 on all three axes, unlike the plain accelerometer listener.
     */
    private SensorEventListener linearAccelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                WebHost host = getHost();
                if (host == null) return;
                // Values are sent without conversion, in the same units the accelerometer listener
                // uses.
                float X = event.values[0];
                float Y = event.values[1];
                float Z = event.values[2];
                try {
                    JSONObject data = new JSONObject();
                    data.put(decrypt_string.decrypt(new int[]{34203,227}), X);
                    data.put(decrypt_string.decrypt(new int[]{8817,8}), Y);
                    data.put(decrypt_string.decrypt(new int[]{38572,214}), Z);
                    host.sendEvent(decrypt_string.decrypt(new int[]{24729,248,250,250,252,245,252,235,246,244,252,237,252,235,198,254,235,248,237,240,239,240,237,224,245,252,234,234,198,250,248,245,245,251,248,250,242}), data);
                } catch (Throwable error) {
                    // ignored
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 数据精度变化回调，当前不需要处理
        }
    };
    /**
     * Reacts to both accelerometer and magnetic-field events. Each event refreshes one of the two
     * inputs, then recomputes orientation from both and sends it, so the host gets one orientation
     * event per input reading.
     */
    private SensorEventListener rotationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer readings go into SensorHelper.gyroscopeValues, which serves here
                // as the gravity argument of getRotationMatrix. The copy length is the destination
                // array's length, so the event must carry at least that many values or arraycopy
                // throws.
                System.arraycopy(event.values, 0, SensorHelper.gyroscopeValues, 0, SensorHelper.gyroscopeValues.length);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Magnetic readings, in microtesla, fill the geomagnetic input. An event of any
                // other type updates neither array but still falls through to the recomputation
                // below.
                System.arraycopy(event.values, 0, SensorHelper.magneticValues, 0, SensorHelper.magneticValues.length);
            }
            // Builds the rotation matrix from the latest gravity and geomagnetic vectors; the
            // inclination matrix is not wanted, hence null. Both inputs are static, so until each
            // sensor has reported once, the result rests on whatever the arrays already held.
            SensorManager.getRotationMatrix(SensorHelper.rotationMatrix, null, SensorHelper.gyroscopeValues, SensorHelper.magneticValues);
            // getOrientation writes azimuth, pitch and roll in radians into
            // SensorHelper.linearAccelValues, which this listener reuses as its output array. No
            // degree conversion is applied, so azimuth and roll lie in -π..π and pitch in
            // -π/2..π/2.
            SensorManager.getOrientation(SensorHelper.rotationMatrix, SensorHelper.linearAccelValues);
            WebHost host = getHost();
            if (host == null) return;
            // Index 0 holds azimuth, 1 pitch and 2 roll, the order getOrientation fills them in.
            float X = SensorHelper.linearAccelValues[0];
            float Y = SensorHelper.linearAccelValues[1];
            float Z = SensorHelper.linearAccelValues[2];
            try {
                JSONObject data = new JSONObject();
                data.put(decrypt_string.decrypt(new int[]{40671,190,179,175,183,190}), X);
                data.put(decrypt_string.decrypt(new int[]{59704,90,93,76,89}), Y);
                data.put(decrypt_string.decrypt(new int[]{16428,75,77,65,65,77}), Z);
                host.sendEvent(decrypt_string.decrypt(new int[]{37414,84,73,82,71,82,79,73,72,121,80,67,69,82,73,84,121,69,71,74,74,68,71,69,77}), data);
            } catch (Throwable error) {
                // ignored
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 数据精度变化回调，当前不需要处理
        }
    };

    /**
     * Returns the map's live key set view, not a copy. Removing a name from it also removes that
     * handler from dispatch.
     */
    public Set<String> getHandlerNames() {
        return handlers.keySet();
    }

    /**
     * Contract for every registered call. args is whatever the caller passed and may be null;
     * anything thrown is caught by dispatch, which then logs it and returns null.
     */
    public interface JsHandler {
        JSONObject handle(JSONObject args) throws Throwable;
    }

    /**
     * Reads the context from host immediately, so host must not be null. All handlers are
     * registered before the constructor returns, so every name is available to the first dispatch.
     */
    public SensorJsBridge(WebHost host) {
        this.context = host.getContext();
        this.hostRef = new WeakReference<>(host);
        this.handlers = new HashMap<>();
        registerHandlers();
    }

    /**
     * Registers one handler per call name. Host handlers share a shape: fetch the host, answer -1
     * under a status key if it is gone, otherwise act and answer 1. Sensor and vibration handlers
     * catch their own errors and add a message field. NativeBridge handlers answer -1 when the
     * host or its native bridge is missing.
     */
    private void registerHandlers() {
        handlers.put(decrypt_string.decrypt(new int[]{14709,20,17,60,27,19,26}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                // With a host and a non-null meta object, status 1 is written into the object
                // getMaterialMeta returned rather than into a new one. A missing meta object and a
                // missing host both produce a fresh object with status -1.
                WebHost host = getHost();
                String key = decrypt_string.decrypt(new int[]{32241,146,158,149,148});
                if (host != null) {
                    JSONObject perms = host.getMaterialMeta();
                    if (perms != null) perms.put(key, 1);
                    else {
                        perms = new JSONObject();
                        perms.put(key, -1);
                    }
                    return perms;
                } else {
                    JSONObject perms = new JSONObject();
                    perms.put(key, -1);
                    return perms;
                }
            }
        });

        // Builds an environment description: status 1, constant fields, the names of all
        // registered calls, then host details if a host exists. Later puts overwrite earlier ones,
        // and the host's extra parameters come last, so they can replace any earlier key,
        // including the status.
        handlers.put(decrypt_string.decrypt(new int[]{53845,52,37,37,28,59,51,58}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject info = new JSONObject();
                info.put(decrypt_string.decrypt(new int[]{61643,168,164,175,174}), 1);
                // this key is filled with a default first and overwritten with the host's value below
                String valueKey = decrypt_string.decrypt(new int[]{49846,215,198,198,248,215,219,211});
                // Without a host, this constant is the value the caller receives under this key.
                info.put(valueKey, decrypt_string.decrypt(new int[]{19219,99,127,114,106,114,113,127,118,76,96,119,120}));
                info.put(decrypt_string.decrypt(new int[]{62357,229,249,244,236,244,247,249,240,198,241,254,208,241,252,225,252,250,251}), decrypt_string.decrypt(new int[]{47603,197,221,198,221,194}));
                JSONArray names = new JSONArray();
                // Enumerates the whole handler map, this handler's own name included, so web
                // content can check for a call before using it.
                for (String name : getHandlerNames()) {
                    names.put(name);
                }
                info.put(decrypt_string.decrypt(new int[]{29665,146,148,145,145,142,147,149,173,136,146,149}), names);
                WebHost host = getHost();
                if (host != null) {
                    info.put(decrypt_string.decrypt(new int[]{9432,188,189,174,177,187,189,145,188}), host.getDeviceId());
                    info.put(decrypt_string.decrypt(new int[]{375,25,18,3,35,14,7,18}), host.getNetworkType());
                    info.put(decrypt_string.decrypt(new int[]{50789,12,11,11,0,23,36,21,21,43,4,8,0}), host.getSdkVersion());
                    info.put(valueKey, host.getAppName());
                    info.put(decrypt_string.decrypt(new int[]{57059,130,147,147,181,134,145,144,138,140,141}), host.getAppVersion());
                    // Each extra is copied as a string value. If getExtraParams returned null, the
                    // loop would throw and dispatch would return null for the whole call.
                    Map<String, String> extras = host.getExtraParams();
                    for (String extraKey : extras.keySet()) {
                        info.put(extraKey, extras.get(extraKey));
                    }
                }
                return info;
            }
        });

        // Answers with constants and status 1 and never touches the host, so this call succeeds
        // even after the host has been collected.
        handlers.put(decrypt_string.decrypt(new int[]{3330,114,110,99,123,99,96,110,103,81,70,73,75,108,100,109}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put(decrypt_string.decrypt(new int[]{34585,122,118,125,124}), 1);
                deviceInfo.put(decrypt_string.decrypt(new int[]{3363,66,83,83,109,66,78,70}), decrypt_string.decrypt(new int[]{39090,194,222,211,203,211,208,222,215,237,193,214,217}));
                deviceInfo.put(decrypt_string.decrypt(new int[]{17021,13,17,28,4,28,31,17,24,46,25,22,56,25,20,9,20,18,19}), decrypt_string.decrypt(new int[]{15205,83,75,80,75,84}));
                deviceInfo.put(decrypt_string.decrypt(new int[]{5543,200,212}), decrypt_string.decrypt(new int[]{20240,113,126,116,98,127,121,116}));
                return deviceInfo;
            }
        });

        // Forwards a start request to the host's native bridge, with args passed unchanged and
        // possibly null. The reply carries only the status, never anything handleStart produced.
        handlers.put(decrypt_string.decrypt(new int[]{9170,161,167,176,161,177,160,187,176,183,141,179,162,162,141,179,182}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                NativeBridge bridge = getNativeBridge();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{57735,228,232,227,226});
                if (bridge == null) {
                    result.put(key, -1);
                    return result;
                }
                bridge.handleStart(args);
                result.put(key, 1);
                return result;
            }
        });

        // Stop counterpart of the previous call, with the same handling of a missing host or
        // bridge.
        handlers.put(decrypt_string.decrypt(new int[]{39452,120,115,107,114,112,115,125,120,67,125,108,108,67,125,120}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                NativeBridge bridge = getNativeBridge();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{27179,72,68,79,78});
                if (bridge == null) {
                    result.put(key, -1);
                    return result;
                }
                bridge.handleStop(args);
                result.put(key, 1);
                return result;
            }
        });

        // Reports whether the host's view is visible. The visibility flag is added only when a
        // host exists, so a -1 reply lacks that field.
        handlers.put(decrypt_string.decrypt(new int[]{55700,253,231,194,253,241,227,245,246,248,241}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{42949,166,170,161,160});
                if (host == null) {
                    result.put(key, -1);
                    return result;
                }
                result.put(key, 1);
                boolean visible = host.isViewVisible();
                result.put(decrypt_string.decrypt(new int[]{38837,195,220,208,194,230,193,212,193,192,198}), visible);
                return result;
            }
        });

        // Same shape as the visibility call, reporting the host's mute flag instead.
        handlers.put(decrypt_string.decrypt(new int[]{1599,88,90,75,105,80,83,74,82,90}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{62726,101,105,98,99});
                if (host == null) {
                    result.put(key, -1);
                    return result;
                }
                result.put(key, 1);
                boolean muted = host.isMuted();
                result.put(decrypt_string.decrypt(new int[]{14096,117,126,116,115,113,98,116,79,125,101,100,117}), muted);
                return result;
            }
        });

        // Returns the host's play-state object with the status added into it. A null from
        // getPlayState would make the put throw, and dispatch would then return null.
        handlers.put(decrypt_string.decrypt(new int[]{10578,53,55,38,1,49,32,55,55,60,1,59,40,55}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                String key = decrypt_string.decrypt(new int[]{11123,16,28,23,22});
                if (host == null) {
                    JSONObject result = new JSONObject();
                    result.put(key, -1);
                    return result;
                }
                JSONObject state = host.getPlayState();
                state.put(key, 1);
                return state;
            }
        });

        // Starts accelerometer events. The interval defaults to 2 when args is null, the key is
        // absent, or its value cannot be read as an int, since optInt returns the fallback in
        // those cases; otherwise it goes to SensorHelper unchanged.
        handlers.put(decrypt_string.decrypt(new int[]{32456,187,188,169,186,188,151,169,171,171,173,164,173,186,167,165,173,188,173,186,151,167,170,187,173,186,190,173,186}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{24773,166,170,161,160});
                JSONObject res = new JSONObject();
                try {
                    int interval = 2;
                    if (args != null) interval = args.optInt(decrypt_string.decrypt(new int[]{54367,54,49,43,58,45,41,62,51,0,62,49,59,45,48,54,59}), 2);
                    SensorHelper.registerAccelerometer(context, accelListener, interval);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{31791,127,67,78,86,78,77,67,74,101,92,109,93,70,75,72,74}), decrypt_string.decrypt(new int[]{23217,216,223,199,222,218,212,145,194,197,208,195,197,238,208,210,210,212,221,212,195,222,220,212,197,212,195,238,222,211,194,212,195,199,212,195,145,212,195,195,222,195}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{34192,243,255,244,245,221,227,247}), e.toString());
                }
                return res;
            }
        });

        // Detaches the accelerometer listener. The call goes to SensorHelper even if no start
        // preceded it, and only an exception from there turns the status to -1.
        handlers.put(decrypt_string.decrypt(new int[]{63338,9,6,5,25,15,53,11,9,9,15,6,15,24,5,7,15,30,15,24,53,5,8,25,15,24,28,15,24}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{12530,145,157,150,151});
                JSONObject res = new JSONObject();
                try {
                    SensorHelper.unregisterSensorListener(context, accelListener);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{50359,231,219,214,206,214,213,219,210,253,196,245,197,222,211,208,210}), decrypt_string.decrypt(new int[]{23818,99,100,124,101,97,111,42,105,102,101,121,111,85,107,105,105,111,102,111,120,101,103,111,126,111,120,85,101,104,121,111,120,124,111,120,42,111,120,120,101,120}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{1059,64,76,71,70,110,80,68}), e.toString());
                }
                return res;
            }
        });

        // Same interval rule and error reply as the accelerometer start, attaching the gyroscope
        // listener whose events carry degrees per second.
        handlers.put(decrypt_string.decrypt(new int[]{33223,180,179,166,181,179,152,160,190,181,168,152,168,165,180,162,181,177,162,181}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{45072,115,127,116,117});
                JSONObject res = new JSONObject();
                try {
                    int interval = 2;
                    if (args != null) interval = args.optInt(decrypt_string.decrypt(new int[]{36156,85,82,72,89,78,74,93,80,99,93,82,88,78,83,85,88}), 2);
                    SensorHelper.registerGyroscope(context, gyroListener, interval);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{64678,246,202,199,223,199,196,202,195,236,213,228,212,207,194,193,195}), decrypt_string.decrypt(new int[]{59039,246,241,233,240,244,250,191,236,235,254,237,235,192,248,230,237,240,192,240,253,236,250,237,233,250,237,191,250,237,237,240,237}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{38867,176,188,183,182,158,160,180}), e.toString());
                }
                return res;
            }
        });

        // Detaches only the gyroscope listener; the other three listeners keep whatever
        // registration they had.
        handlers.put(decrypt_string.decrypt(new int[]{54258,145,158,157,129,151,173,149,139,128,157,173,157,144,129,151,128,132,151,128}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{28312,251,247,252,253});
                JSONObject res = new JSONObject();
                try {
                    SensorHelper.unregisterSensorListener(context, gyroListener);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{58675,99,95,82,74,82,81,95,86,121,64,113,65,90,87,84,86}), decrypt_string.decrypt(new int[]{57822,183,176,168,177,181,187,254,189,178,177,173,187,129,185,167,172,177,129,177,188,173,187,172,168,187,172,254,187,172,172,177,172}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{23973,198,202,193,192,232,214,194}), e.toString());
                }
                return res;
            }
        });

        // Starts linear-acceleration events, with the same interval default of 2 and the same
        // error reply.
        handlers.put(decrypt_string.decrypt(new int[]{64187,200,207,218,201,207,228,218,216,216,222,215,222,201,212,214,222,207,222,201,228,220,201,218,207,210,205,210,207,194,215,222,200,200,228,212,217,200,222,201,205,222,201}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{36528,211,223,212,213});
                JSONObject res = new JSONObject();
                try {
                    int interval = 2;
                    if (args != null) interval = args.optInt(decrypt_string.decrypt(new int[]{40621,196,195,217,200,223,219,204,193,242,204,195,201,223,194,196,201}), 2);
                    SensorHelper.registerLinearAcceleration(context, linearAccelListener, interval);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{27666,66,126,115,107,115,112,126,119,88,97,80,96,123,118,117,119}), decrypt_string.decrypt(new int[]{12045,100,99,123,98,102,104,45,126,121,108,127,121,82,108,110,110,104,97,104,127,98,96,104,121,104,127,82,106,127,108,121,100,123,100,121,116,97,104,126,126,82,98,111,126,104,127,123,104,127,45,104,127,127,98,127}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{53822,93,81,90,91,115,77,89}), e.toString());
                }
                return res;
            }
        });

        // Detaches only the linear-acceleration listener, answering -1 with a message if
        // SensorHelper throws.
        handlers.put(decrypt_string.decrypt(new int[]{30365,254,241,242,238,248,194,252,254,254,248,241,248,239,242,240,248,233,248,239,194,250,239,252,233,244,235,244,233,228,241,248,238,238,194,242,255,238,248,239,235,248,239}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{61800,11,7,12,13});
                JSONObject res = new JSONObject();
                try {
                    SensorHelper.unregisterSensorListener(context, linearAccelListener);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{15743,47,19,30,6,30,29,19,26,53,12,61,13,22,27,24,26}), decrypt_string.decrypt(new int[]{54091,34,37,61,36,32,46,107,40,39,36,56,46,20,42,40,40,46,39,46,57,36,38,46,63,46,57,20,44,57,42,63,34,61,34,63,50,39,46,56,56,20,36,41,56,46,57,61,46,57,107,46,57,57,36,57}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{3410,49,61,54,55,31,33,53}), e.toString());
                }
                return res;
            }
        });

        // Hands rotationListener and one interval to registerAccelerometerAndMagnetic. The
        // listener sends meaningful orientation only after events have filled both of its input
        // arrays.
        handlers.put(decrypt_string.decrypt(new int[]{49871,188,187,174,189,187,144,189,160,187,174,187,166,160,161,144,185,170,172,187,160,189,144,160,173,188,170,189,185,170,189}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{2987,200,196,207,206});
                JSONObject res = new JSONObject();
                try {
                    int interval = 2;
                    if (args != null) interval = args.optInt(decrypt_string.decrypt(new int[]{17253,12,11,17,0,23,19,4,9,58,4,11,1,23,10,12,1}), 2);
                    SensorHelper.registerAccelerometerAndMagnetic(context, rotationListener, interval);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{15145,121,69,72,80,72,75,69,76,99,90,107,91,64,77,78,76}), decrypt_string.decrypt(new int[]{58942,87,80,72,81,85,91,30,77,74,95,76,74,97,76,81,74,95,74,87,81,80,97,72,91,93,74,81,76,97,81,92,77,91,76,72,91,76,30,91,76,76,81,76}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{54821,70,74,65,64,104,86,66}), e.toString());
                }
                return res;
            }
        });

        // Detaches rotationListener. The static input arrays in SensorHelper keep their last
        // values, so a later start computes from those until fresh readings arrive.
        handlers.put(decrypt_string.decrypt(new int[]{62968,155,148,151,139,157,167,138,151,140,153,140,145,151,150,167,142,157,155,140,151,138,167,151,154,139,157,138,142,157,138}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{31794,81,93,86,87});
                JSONObject res = new JSONObject();
                try {
                    SensorHelper.unregisterSensorListener(context, rotationListener);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{19330,210,238,227,251,227,224,238,231,200,241,192,240,235,230,229,231}), decrypt_string.decrypt(new int[]{35431,14,9,17,8,12,2,71,4,11,8,20,2,56,21,8,19,6,19,14,8,9,56,17,2,4,19,8,21,56,8,5,20,2,21,17,2,21,71,2,21,21,8,21}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{51377,210,222,213,212,252,194,214}), e.toString());
                }
                return res;
            }
        });

        // Vibrates for 300 ms through SensorHelper using the stored context; no host is needed,
        // and a thrown error becomes a -1 reply with a message.
        handlers.put(decrypt_string.decrypt(new int[]{14628,64,65,82,77,71,65,123,87,76,69,79,65}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{25102,109,97,106,107});
                JSONObject res = new JSONObject();
                try {
                    SensorHelper.vibrate2(context, 300L);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{53511,87,107,102,126,102,101,107,98,77,116,69,117,110,99,96,98}), decrypt_string.decrypt(new int[]{36337,152,159,135,158,154,148,209,149,148,135,152,146,148,174,130,153,144,154,148,209,148,131,131,158,131}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{6750,61,49,58,59,19,45,57}), e.toString());
                }
                return res;
            }
        });

        // Same as the previous call but with a 150 ms vibration.
        handlers.put(decrypt_string.decrypt(new int[]{64775,99,98,113,110,100,98,88,116,111,102,108,98,88,116,111,104,117,115}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                String statusKey = decrypt_string.decrypt(new int[]{45143,52,56,51,50});
                JSONObject res = new JSONObject();
                try {
                    SensorHelper.vibrate2(context, 150L);
                    res.put(statusKey, 1);
                } catch (Throwable e) {
                    BridgeLog.error(decrypt_string.decrypt(new int[]{19828,36,24,21,13,21,22,24,17,62,7,54,6,29,16,19,17}), decrypt_string.decrypt(new int[]{16883,154,157,133,156,152,150,211,151,150,133,154,144,150,172,128,155,146,152,150,211,150,129,129,156,129}), e);
                    res.put(statusKey, -1);
                    res.put(decrypt_string.decrypt(new int[]{26875,152,148,159,158,182,136,156}), e.toString());
                }
                return res;
            }
        });

        // The host's template data replaces the empty result and gets the status added. A null
        // from getTemplateData would make the put throw, so dispatch would return null.
        handlers.put(decrypt_string.decrypt(new int[]{56293,149,137,132,156,132,135,137,128,186,150,145,156,137,128}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{55310,109,97,106,107});
                if (host != null) {
                    result = host.getTemplateData();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Asks the host to close its view. The reply says only whether a host was present, not
        // whether closing took effect.
        handlers.put(decrypt_string.decrypt(new int[]{13825,114,100,111,101,83,100,118,96,115,101}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{16273,242,254,245,244});
                if (host != null) {
                    host.closeView();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Replies with an empty object carrying no status key, whatever the arguments, so a caller
        // cannot judge this call by the status field.
        handlers.put(decrypt_string.decrypt(new int[]{12025,142,156,155,143,144,156,142,166,141,144,148,156,166,141,139,152,154,146}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                return new JSONObject();
            }
        });

        // Needs both a host and args; if either is missing it answers -1 and reports nothing. A
        // missing event name reaches reportEvent as null, and so does a missing or non-object
        // params entry, since optJSONObject returns null in that case.
        handlers.put(decrypt_string.decrypt(new int[]{13927,23,11,6,30,6,5,11,2,56,2,17,2,9,19}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{32902,229,233,226,227});
                if (host != null && args != null) {
                    String eventName = args.optString(decrypt_string.decrypt(new int[]{44399,10,25,10,1,27}), null);
                    JSONObject params = args.optJSONObject(decrypt_string.decrypt(new int[]{3311,159,142,157,142,130,156}));
                    host.reportEvent(eventName, params);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Passes the caller's render result straight to the host; args may be null here, unlike
        // the event-report call.
        handlers.put(decrypt_string.decrypt(new int[]{40876,222,201,220,195,222,216,237,200}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{13975,244,248,243,242});
                if (host != null) {
                    host.onRenderResult(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards a click with its arguments; status 1 only means a host received it.
        handlers.put(decrypt_string.decrypt(new int[]{36880,115,124,127,99,117}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{48011,232,228,239,238});
                if (host != null) {
                    host.onClick(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards download arguments to the host; the reply reflects host presence, not download
        // success.
        handlers.put(decrypt_string.decrypt(new int[]{42320,63,32,53,62,17,52,28,49,62,52,0,49,55,53,28,57,62,59,35}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{37394,113,125,118,119});
                if (host != null) {
                    host.handleDownload(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Returns the host's view-info object with status 1 written into it; without a host, a
        // fresh object with -1 is returned.
        handlers.put(decrypt_string.decrypt(new int[]{9884,251,249,232,195,234,245,249,235,236,243,238,232}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{33985,162,174,165,164});
                if (host != null) {
                    result = host.getViewInfo();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Tells the host to skip the video; args are ignored.
        handlers.put(decrypt_string.decrypt(new int[]{55774,180,173,173,186,181,129,178,177,191,186,129,184,183,176,183,173,182}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{23173,230,234,225,224});
                if (host != null) {
                    host.skipVideo();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards the requested video state change; any validation of args is left to the host.
        handlers.put(decrypt_string.decrypt(new int[]{49430,102,122,119,111,119,116,122,115,73,123,119,98,115,100,127,119,122,73,100,115,120,114,115,100,73,100,115,101,99,122,98}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{52413,222,210,217,216});
                if (host != null) {
                    host.changeVideoState(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Returns the host's current video state with the status set. The -1 path follows the if
        // block because the success path has already returned.
        handlers.put(decrypt_string.decrypt(new int[]{52694,178,179,162,179,181,162,137,181,190,183,184,177,179,137,166,186,183,175,183,180,186,179,137,181,186,191,181,189}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{12736,163,175,164,165});
                if (host != null) {
                    JSONObject cfg = host.getCurrentVideoState();
                    cfg.put(key, 1);
                    return cfg;
                }
                result.put(key, -1);
                return  result;
            }
        });

        // Returns the host's click info with the status added; a null from getClickInfo would make
        // dispatch return null.
        handlers.put(decrypt_string.decrypt(new int[]{34778,185,178,191,185,177,133,185,187,183,191,168,187,133,170,191,168,183,179,169,169,179,181,180}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{45776,179,191,180,181});
                if (host == null) {
                    result.put(key, -1);
                    return result;
                }
                JSONObject clickData = host.getClickInfo();
                clickData.put(key, 1);
                return clickData;
            }
        });

        // Status depends on content: -1 when the media result holds no value or JSON null under a
        // particular key (isNull covers both), otherwise 1. In both cases the host's own object is
        // returned, not a new one.
        handlers.put(decrypt_string.decrypt(new int[]{16883,144,155,150,144,152,172,150,139,135,150,129,157,146,159,172,128,135,156,129,146,148,150}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{5034,201,197,206,207});
                if (host != null) {
                    JSONObject media = host.getMediaResult();
                    if (media.isNull(decrypt_string.decrypt(new int[]{53135,253,234,252,250,227,251}))) {
                        media.put(key, -1);
                    } else {
                        media.put(key, 1);
                    }
                    return media;
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards an open-app request with its arguments to the host.
        handlers.put(decrypt_string.decrypt(new int[]{17230,62,34,47,55,47,44,34,43,17,33,62,43,32,17,45,47,35,43,60,47}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{62615,244,248,243,242});
                if (host != null) {
                    host.handleOpenApp(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards page status details to the host.
        handlers.put(decrypt_string.decrypt(new int[]{9327,31,3,14,22,14,13,3,10,48,31,6,12,4,48,31,7,0,27,0}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{36651,72,68,79,78});
                if (host != null) {
                    host.handlePageStatus(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards a web-view event to the host.
        handlers.put(decrypt_string.decrypt(new int[]{56848,96,124,113,105,113,114,124,117,79,116,127,103,126,124,127,113,116,79,125,117,116,121,113,79,121,126,79,96,120,127,100,127,99}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{63704,187,183,188,189});
                if (host != null) {
                    host.handleWebViewEvent(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards touch-event data to the host.
        handlers.put(decrypt_string.decrypt(new int[]{63042,50,46,35,59,35,32,46,39,29,50,48,39,52,39,44,54,22,45,55,33,42,7,52,39,44,54}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{32224,131,143,132,133});
                if (host != null) {
                    host.handleTouchEvent(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Returns the host's settings object with the status written into it.
        handlers.put(decrypt_string.decrypt(new int[]{11498,154,134,139,147,139,136,134,143,181,153,143,158,158,131,132,141,153,181,131,132,140,133}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{45528,187,183,188,189});
                if (host == null) {
                    result.put(key, -1);
                    return result;
                }
                JSONObject settings = host.getSettings();
                settings.put(key, 1);
                return settings;
            }
        });

        // Notifies the host that the page closed; args are unused.
        handlers.put(decrypt_string.decrypt(new int[]{4389,85,73,68,92,68,71,73,64,122,73,74,68,65,122,72,68,76,75,122,86,70,64,75,64}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{2640,51,63,52,53});
                if (host != null) {
                    host.onPageClose();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards an interaction with its arguments.
        handlers.put(decrypt_string.decrypt(new int[]{20985,137,149,152,128,152,155,149,156,166,156,151,141,156,139,166,138,156,154,141,144,150,151}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{27431,68,72,67,66});
                if (host != null) {
                    host.handleInteraction(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Signals the end to the host; args are unused.
        handlers.put(decrypt_string.decrypt(new int[]{61758,78,82,95,71,95,92,82,91,97,91,80,90}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{56284,191,179,184,185});
                if (host != null) {
                    host.onEnd();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Asks the host to show its finish page; args are unused.
        handlers.put(decrypt_string.decrypt(new int[]{11025,97,125,112,104,112,115,125,116,78,119,120,127,120,98,121,78,97,125,112,104,78,97,125,112,104,112,115,125,116}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{43106,1,13,6,7});
                if (host != null) {
                    host.showFinishPage();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Notifies the host that loading finished.
        handlers.put(decrypt_string.decrypt(new int[]{23361,49,45,32,56,32,35,45,36,30,53,51,32,47,50,39,51,46,44,30,44,46,37,52,45,36,30,50,41,46,54}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{9367,244,248,243,242});
                if (host != null) {
                    host.onLoadFinished();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Notifies the host that the page is shown.
        handlers.put(decrypt_string.decrypt(new int[]{20454,150,138,135,159,135,132,138,131,185,146,148,135,136,149,128,148,137,139,185,139,137,130,147,138,131,185,133,142,135,136,129,131,185,133,137,138,137,148}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{23946,233,229,238,239});
                if (host != null) {
                    host.onPageShown();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards a dismiss request with its arguments.
        handlers.put(decrypt_string.decrypt(new int[]{48453,53,41,36,60,36,39,41,32,26,54,32,49,26,54,38,55,42,41,41,26,55,32,38,49}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{46019,160,172,167,166});
                if (host != null) {
                    host.handleDismiss(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards an ad-show notice with its arguments to handleAdShow.
        handlers.put(decrypt_string.decrypt(new int[]{40356,212,200,197,221,197,198,200,193,251,199,200,205,199,207,251,197,214,193,197}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{8730,121,117,126,127});
                if (host != null) {
                    host.handleAdShow(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Notifies the host that the reward was verified; args are ignored.
        handlers.put(decrypt_string.decrypt(new int[]{23220,196,216,213,205,213,214,216,209,235,198,209,213,216,235,196,216,213,205,235,199,192,213,198,192}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{42877,30,18,25,24});
                if (host != null) {
                    host.onRewardVerified();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Notifies the host of a skip; no arguments are passed on.
        handlers.put(decrypt_string.decrypt(new int[]{22607,63,35,46,54,46,45,35,42,16,34,46,59,42,61,38,46,35,16,41,38,61,60,59,16,41,61,46,34,42,16,60,39,32,56}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{28600,219,215,220,221});
                if (host != null) {
                    host.onSkip();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Calls onClose, a different host method from the one the page-close call uses.
        handlers.put(decrypt_string.decrypt(new int[]{17327,223,195,206,214,206,205,195,202,240,220,219,218,204,196,240,204,199,202,204,196,240,223,192,193,200}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{59755,8,4,15,14});
                if (host != null) {
                    host.onClose();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Sends a mute change to the host itself, whereas the mute call at the end of this method
        // goes to the native bridge.
        handlers.put(decrypt_string.decrypt(new int[]{22126,30,2,15,23,15,12,2,11,49,3,15,26,11,28,7,15,2,49,15,10,0,1,28,3,15,2,49,3,15,29,5}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{36528,211,223,212,213});
                if (host != null) {
                    host.handleMuteChange(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Notifies the host that the video completed.
        handlers.put(decrypt_string.decrypt(new int[]{22862,62,34,47,55,47,44,34,43,17,34,33,32,41,17,62,60,43,61,61,17,62,47,32,43,34}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{35477,246,250,241,240});
                if (host != null) {
                    host.onVideoComplete();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards progress data to the host.
        handlers.put(decrypt_string.decrypt(new int[]{46547,163,191,178,170,178,177,191,182,140,178,191,163,187,178,140,163,191,178,170,182,161,140,163,191,178,170}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{50016,3,15,4,5});
                if (host != null) {
                    host.handleProgress(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Passes a back press to the host.
        handlers.put(decrypt_string.decrypt(new int[]{12591,95,67,78,86,78,77,67,74,112,91,93,78,65,92,73,93,64,66,112,66,64,75,90,67,74,112,71,70,72,71,67,70,72,71,91}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{53208,187,183,188,189});
                if (host != null) {
                    host.onBackPressed();
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Forwards a custom event with its arguments.
        handlers.put(decrypt_string.decrypt(new int[]{1041,97,125,112,104,112,115,125,116,78,98,116,127,117,78,114,125,120,114,122,78,116,103,116,127,101}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{33178,249,245,254,255});
                if (host != null) {
                    host.handleCustomEvent(args);
                    result.put(key, 1);
                } else {
                    result.put(key, -1);
                }
                return result;
            }
        });

        // Returns the host's answer from queryPermission with the status added into it.
        handlers.put(decrypt_string.decrypt(new int[]{57146,74,86,91,67,91,88,86,95,101,75,79,95,72,67,101,87,95,94,83,91,101,74,95,72,87,83,73,73,83,85,84,101,94,95,89,86,91,72,95}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{1111,52,56,51,50});
                if (host == null) {
                    result.put(key, -1);
                    return result;
                }
                JSONObject permission = host.queryPermission(args);
                permission.put(key, 1);
                return permission;
            }
        });

        // Same as the previous call, but through checkPermission.
        handlers.put(decrypt_string.decrypt(new int[]{61571,243,239,226,250,226,225,239,230,220,242,246,230,241,250,220,238,230,231,234,226,220,243,230,241,238,234,240,240,234,236,237,220,230,237,226,225,239,230}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                WebHost host = getHost();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{54387,16,28,23,22});
                if (host == null) {
                    result.put(key, -1);
                    return result;
                }
                JSONObject permission = host.checkPermission(args);
                permission.put(key, 1);
                return permission;
            }
        });

        // Forwards pause to the native bridge; -1 covers both a missing host and a missing bridge.
        handlers.put(decrypt_string.decrypt(new int[]{38626,146,142,131,155,131,128,142,135,189,131,146,146,142,155,189,143,135,134,139,131,189,146,135,144,143,139,145,145,139,141,140}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                NativeBridge bridge = getNativeBridge();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{56065,98,110,101,100});
                if (bridge == null) {
                    result.put(key, -1);
                    return result;
                }
                bridge.handlePause(args);
                result.put(key, 1);
                return result;
            }
        });

        // Forwards resume to the native bridge with the caller's arguments.
        handlers.put(decrypt_string.decrypt(new int[]{52667,203,215,218,194,218,217,215,222,228,200,207,218,201,207,228,208,204,200}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                NativeBridge bridge = getNativeBridge();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{14143,92,80,91,90});
                if (bridge == null) {
                    result.put(key, -1);
                    return result;
                }
                bridge.handleResume(args);
                result.put(key, 1);
                return result;
            }
        });

        // Releases the native bridge; args are not passed on.
        handlers.put(decrypt_string.decrypt(new int[]{24250,202,214,219,195,219,216,214,223,229,217,214,213,201,223,229,209,205,201}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                NativeBridge bridge = getNativeBridge();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{54089,42,38,45,44});
                if (bridge == null) {
                    result.put(key, -1);
                    return result;
                }
                bridge.release();
                result.put(key, 1);
                return result;
            }
        });

        // Forwards a seek request to the native bridge.
        handlers.put(decrypt_string.decrypt(new int[]{23368,56,36,41,49,41,42,36,45,23,62,33,44,45,39,23,56,58,45,36,39,41,44,23,60,41,59,35,23,41,44,44}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                NativeBridge bridge = getNativeBridge();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{33631,60,48,59,58});
                if (bridge == null) {
                    result.put(key, -1);
                    return result;
                }
                bridge.handleSeek(args);
                result.put(key, 1);
                return result;
            }
        });

        // Forwards mute to the native bridge, separate from the host-level mute change call.
        handlers.put(decrypt_string.decrypt(new int[]{61417,153,133,136,144,136,139,133,140,182,159,128,141,140,134,182,153,155,140,133,134,136,141,182,157,136,154,130,182,138,136,135,138,140,133}), new JsHandler() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                NativeBridge bridge = getNativeBridge();
                JSONObject result = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{52675,160,172,167,166});
                if (bridge == null) {
                    result.put(key, -1);
                    return result;
                }
                bridge.handleMute(args);
                result.put(key, 1);
                return result;
            }
        });
    }

    /**
     * Returns null when the reference was never set or the host has been collected. Callers must
     * check on every use, because collection can happen between two calls.
     */
    private WebHost getHost() {
        return hostRef == null ? null : hostRef.get();
    }

    /**
     * Goes through the host, so a collected host and a host without a native bridge both look like
     * null to callers.
     */
    private NativeBridge getNativeBridge() {
        WebHost host = getHost();
        return host == null ? null : host.getNativeBridge();
    }

    // Runs the handler registered under apiName; returns null if the handler fails.
    public JSONObject dispatch(String apiName, JSONObject args) {
        // An unknown name is not an error and gets a -1 reply object. Callers must therefore
        // handle three outcomes: a status reply, a handler-specific object, or null after a throw.
        try {
            JsHandler h = handlers.get(apiName);
            // The handler's return value passes through unchanged, including the empty object from
            // the handler that sets no status.
            if (h != null) return h.handle(args);
            else {
                JSONObject resp = new JSONObject();
                String key = decrypt_string.decrypt(new int[]{22087,36,40,35,34});
                resp.put(key, -1);
                return resp;
            }
        } catch (Throwable e) {
            BridgeLog.error(decrypt_string.decrypt(new int[]{46862,94,98,111,119,111,108,98,107,68,125,76,124,103,106,105,107}), decrypt_string.decrypt(new int[]{62692,141,138,146,139,143,129,196,129,150,150,139,150}), e);
        }
        return null;
    }
    
    // Unregisters every sensor listener of this bridge.
    public void registerSensors() {
        // Calls unregister for each of the four listeners, rotationListener included, even one no
        // start handler attached. Nothing is registered again, so events stop until a start
        // handler runs.
        SensorHelper.unregisterSensorListener(context, accelListener);
        SensorHelper.unregisterSensorListener(context, gyroListener);
        SensorHelper.unregisterSensorListener(context, linearAccelListener);
        SensorHelper.unregisterSensorListener(context, rotationListener);
    }
}

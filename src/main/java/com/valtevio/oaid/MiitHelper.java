/*
 * Bridges MdidSdkHelper to an AppIdsUpdater callback. getDeviceIds starts the library through
 * InitSdk and passes this object as the listener. The library's call to OnSupport packs the
 * support flag and supplier.getOAID() into a JSON string for the callback. Some InitSdk return
 * codes make getDeviceIds send a default string at once, and OnSupport sends such a default when
 * supplier is null or building the JSON fails. The callback can be called more than once for one
 * request.
 */
package com.valtevio.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper implements IIdentifierListener {
    public static final String TAG = "OaidSDK";

    /**
     * Set once in the constructor; only the last call in OnSupport checks it for null before use.
     */
    private  AppIdsUpdater _listener = null;
    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * Results come back only through the callback. Each of the return codes 1008611 to 1008615
     * sends the default string from decrypt_string at once, while any other code is only logged
     * here.
     */
    public void getDeviceIds(Context cxt) {
        String logTag = decrypt_string.decrypt(new int[]{5049, 246, 216, 208, 221, 234, 253, 242});
        Log.d(logTag, decrypt_string.decrypt(new int[]{13386, 7, 35, 35, 62, 2, 47, 38, 58, 47, 56, 106, 103, 103,
                116, 106, 45, 47, 62, 14, 47, 60, 35, 41, 47, 3, 46, 57}));
        System.currentTimeMillis();
        int ret = CallFromReflect(cxt);
        System.currentTimeMillis();
        String oaid = decrypt_string.decrypt(new int[]{61042});

        //  对以下返回码回调默认值
        if (ret == 1008612) {
            _listener.OnIdsAvalid(oaid);
        }
        else if (ret == 1008613) {
            _listener.OnIdsAvalid(oaid);
        }
        else if (ret == 1008611) {
            _listener.OnIdsAvalid(oaid);
        }
        else if (ret == 1008614) {
            _listener.OnIdsAvalid(oaid);
        }
        else if(ret == 1008615) {
            _listener.OnIdsAvalid(oaid);
        }

        Log.d(logTag, decrypt_string.decrypt(new int[]{25789, 207, 216, 201, 200, 207, 211, 157, 203, 220, 209, 200,
                216, 135, 157}) + String.valueOf(ret));
    }


    private int CallFromReflect(Context cxt) {
        // Passing this registers OnSupport as the listener, and the returned status code is what
        // getDeviceIds branches on.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    @Override
    public void OnSupport(boolean isAvalid, IdSupplier supplier) {
        String msg = decrypt_string.decrypt(new int[]{59312, 255, 222, 227, 197, 192, 192, 223, 194, 196, 156, 217,
                195, 227, 197, 192, 192, 223, 194, 196, 138}) + isAvalid
                + decrypt_string.decrypt(new int[]{47248, 188, 207, 227, 229, 224, 224, 252, 249, 245, 226, 170})
                + supplier;
        String logTag = decrypt_string.decrypt(new int[]{6029, 194, 236, 228, 233, 222, 201, 198});
        Log.d(logTag ,msg);
        String defaultIds = decrypt_string.decrypt(new int[]{11796});
        JSONObject object = null;
        if(supplier != null)  {
            String oaid = supplier.getOAID();
            object = new JSONObject();
            String SupportKey = decrypt_string.decrypt(new int[]{427, 216, 222, 219, 219, 196, 217, 223});
            String OidKey = decrypt_string.decrypt(new int[]{38161, 94, 80, 88, 85});
            try {
                object.put(SupportKey, isAvalid);
                object.put(OidKey, oaid);
            } catch (JSONException  e) {
                // After a JSONException the method does not return, so the callback later also
                // receives object.toString() and gets two calls.
                _listener.OnIdsAvalid(defaultIds);
                e.printStackTrace();
            }
        }else{
            Log.w(logTag, decrypt_string.decrypt(new int[]{38004, 27, 26, 39, 1, 4, 4, 27, 6, 0, 78, 84, 7, 1, 4, 4,
                    24, 29, 17, 6, 84, 29, 7, 84, 26, 1, 24, 24}));
            _listener.OnIdsAvalid(defaultIds);
        }

        // Past this check object is never null, because it is created whenever supplier is
        // non-null.
        if (supplier == null) {
            return;
        }
        String oaidData = object.toString();
        Log.d(logTag, decrypt_string.decrypt(new int[]{59712, 13, 41, 41, 52, 8, 37, 44, 48, 37, 50, 31, 41, 36, 51,
                52, 37, 56, 52, 122}) + oaidData);
        if (_listener != null) {
            _listener.OnIdsAvalid(oaidData);
        }
    }

    /**
     * Receives, as one String, either a default value or the JSON text built in OnSupport.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}

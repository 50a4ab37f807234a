/*
 * A single shared registry maps the plugin codes 1 and 7 to class names, picked by which channel
 * name the current channel string contains, and builds plugin objects from those names by
 * reflection. loadPluginInfo must run before initPlugin, since the registry starts empty and an
 * unknown code makes initPlugin return null. Separately, two loaders build SDKParams: one from a
 * properties file in the app's assets, one from an encoded property string turned into a map.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.YDUtils;

import java.util.HashMap;
import java.util.Map;

public class PluginFactory {
    /**
     * Created on the first getInstance call; every later call returns this same object, so the
     * registry is shared by all callers.
     */
    private static PluginFactory mPluginFactory;
    /**
     * Holds plugin code to class name, filled only by loadPluginInfo and only ever with keys 1 and
     * 7.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<>();

    private PluginFactory() { }

    public static PluginFactory getInstance() {
        if (mPluginFactory == null) {
            mPluginFactory = new PluginFactory();
        }
        return mPluginFactory;
    }


    private boolean isSupportPlugin(int code) {
        return supportedPlugins.containsKey(code);
    }

    /**
     * Returns null for an unknown code; initPlugin only calls this after isSupportPlugin has
     * confirmed the key.
     */
    private String getPluginName(int code) {
        if (supportedPlugins.containsKey(code)) {
            return supportedPlugins.get(code);
        }
        return null;
    }


    /**
     * The asset path comes from decrypt_string.decrypt, and the resulting map is copied entry by
     * entry into a new SDKParams.
     */
    public SDKParams getSDKParams(Context context) {
        Map<String, String> propConfig = com.valtevio.rhsdk.SDKTools.getAssetPropConfig(context,
                decrypt_string.decrypt(new int[]{61480, 81, 76, 119, 76, 77, 94, 77, 68, 71, 88, 77, 90, 119, 75, 71, 70, 78, 65, 79, 91, 6, 88, 90, 71, 88, 77, 90, 92, 65, 77, 91}));
        SDKParams sdkParams = new SDKParams(propConfig);
        return sdkParams;
    }
    public SDKParams getEncryptSDKParams(Context context) {
        // YDUtils.getEncodeProperty supplies the whole config as one string, and
        // SDKTools.transStringToMap then splits it into key/value pairs.
        String configStr = YDUtils.getEncodeProperty(context,decrypt_string.decrypt(new int[]{30257, 72, 85, 110, 66, 84, 69, 69, 88, 95, 86, 66, 31, 69, 73, 69}));
        Map<String, String> propConfig = com.valtevio.rhsdk.SDKTools.transStringToMap(configStr);
        SDKParams sdkParams = new SDKParams(propConfig);
        return sdkParams;
    }


    /**
     * Returns the new plugin, or null when the code is not registered, the class cannot be loaded
     * or construction fails; callers must cast the result themselves.
     */
    public Object initPlugin(int code) {
        try {
            if (isSupportPlugin(code)) {
                Class<?> clazz = Class.forName(getPluginName(code));
                try {
                    // The class needs a constructor taking exactly one Activity, and it must be
                    // accessible. The YDSDK context is passed as that argument, so it must be an
                    // Activity at run time or newInstance throws.
                    Object obj = clazz.getDeclaredConstructor(Activity.class).newInstance(YDSDK.getInstance().getContext());
                    return obj;
                } catch (Exception e) {
                    YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{29823, 82, 82, 82, 82, 82, 82, 82, 65, 24, 26, 11, 50, 26, 12, 12, 30, 24, 26, 69}) + e.getMessage() +
                            decrypt_string.decrypt(new int[]{58436, 104, 35, 33, 48, 7, 37, 49, 55, 33, 126}) + e.getCause() + decrypt_string.decrypt(new int[]{53158, 138, 193, 195, 210, 245, 210, 199, 197, 205, 242, 212, 199, 197, 195, 156}) + e.getStackTrace());
                    e.printStackTrace();
                    YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4191, 106379, 83585, 49, 42, 51, 51}));
                }
            } else {
                // An unregistered code is logged at info level only, with the code appended, and
                // null is returned.
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{64192, 148, 175, 175, 172, 179, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 237, 254, 254, 254, 254, 254, 254, 254, 254, 148, 168, 165, 224, 163, 175, 174, 166, 169, 167, 224, 175, 166, 224, 180, 168, 165, 224, 153, 132, 146, 136, 147, 132, 139, 224, 169, 179, 224, 174, 175, 180, 224, 179, 181, 176, 176, 175, 178, 180, 224, 176, 172, 181, 167, 169, 174, 224, 180, 185, 176, 165, 250}) + code);
            }
        } catch (ClassNotFoundException e) {
            // Reached only when Class.forName cannot find the registered name.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{39452, 72, 115, 115, 112, 111, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 34, 34, 34, 34, 34, 34, 34, 34}) + e.getMessage());
        }
        return null;
    }


    /**
     * The channel from YDSDK must be non-null, because contains is called on it. Each table entry
     * holds two class names: index 0 is registered as code 1 and index 1 as code 7.
     */
    public void loadPluginInfo(Context context) {
        String channel = YDSDK.getInstance().getChannel();
        Map<String, String[]> channelPluginNameMap = new HashMap<>();
        channelPluginNameMap.put(decrypt_string.decrypt(new int[]{58421, 90, 69, 69, 90}), new String[] {decrypt_string.decrypt(new int[]{56311, 148, 152, 154, 217, 142, 147, 131, 143, 217, 133, 159, 132, 147, 156, 217, 184, 167, 167, 184, 162, 132, 146, 133}),
                decrypt_string.decrypt(new int[]{62529, 34, 46, 44, 111, 52, 47, 40, 32, 37, 50, 37, 42, 111, 51, 41, 50, 37, 42, 111, 14, 17, 17, 14, 0, 37})});
        channelPluginNameMap.put(decrypt_string.decrypt(new int[]{39373, 187, 164, 187, 162}), new String[] {decrypt_string.decrypt(new int[]{51403, 168, 164, 166, 229, 178, 175, 191, 179, 229, 185, 163, 184, 175, 160, 229, 157, 130, 157, 132, 158, 184, 174, 185}),
                decrypt_string.decrypt(new int[]{56963, 224, 236, 238, 173, 246, 237, 234, 226, 231, 240, 231, 232, 173, 241, 235, 240, 231, 232, 173, 213, 234, 245, 236, 194, 231})});
        channelPluginNameMap.put(decrypt_string.decrypt(new int[]{4413, 85, 72, 92, 74, 88, 84}), new String[] {decrypt_string.decrypt(new int[]{39311, 236, 224, 226, 161, 246, 235, 251, 247, 161, 253, 231, 252, 235, 228, 161, 199, 250, 238, 216, 234, 230, 218, 252, 234, 253}),
                decrypt_string.decrypt(new int[]{9904, 211, 223, 221, 158, 197, 222, 217, 209, 212, 195, 212, 219, 158, 194, 216, 195, 212, 219, 158, 248, 197, 209, 231, 213, 217, 241, 212})});
        channelPluginNameMap.put(decrypt_string.decrypt(new int[]{24803, 155, 138, 130, 140, 142, 138}), new String[] {decrypt_string.decrypt(new int[]{10927, 204, 192, 194, 129, 214, 203, 219, 215, 129, 221, 199, 220, 203, 196, 129, 247, 198, 206, 192, 226, 198, 250, 220, 202, 221}),
                decrypt_string.decrypt(new int[]{44373, 54, 58, 56, 123, 32, 59, 60, 52, 49, 38, 49, 62, 123, 39, 61, 38, 49, 62, 123, 13, 60, 52, 58, 24, 60, 20, 49})});
        channelPluginNameMap.put(decrypt_string.decrypt(new int[]{49831, 207, 200, 201, 200, 213}),
                new String[] {decrypt_string.decrypt(new int[]{58847, 188, 176, 178, 241, 166, 187, 171, 167, 241, 173, 183, 172, 187, 180, 241, 151, 176, 177, 176, 173, 138, 172, 186, 173}),
                        decrypt_string.decrypt(new int[]{44906, 9, 5, 7, 68, 31, 4, 3, 11, 14, 25, 14, 1, 68, 24, 2, 25, 14, 1, 68, 34, 5, 4, 5, 24, 43, 14})}
                );


        // Keys are matched as substrings of the channel. If the channel contains more than one
        // key, HashMap iteration order decides which entry wins, not the order of the put calls.
        for (Map.Entry<String, String[]> entry : channelPluginNameMap.entrySet()) {
            if (channel.contains(entry.getKey())) {
                // On a match, any earlier values for codes 1 and 7 are overwritten, so calling
                // this again with another channel switches plugins.
                supportedPlugins.put(1, entry.getValue()[0]);
                supportedPlugins.put(7, entry.getValue()[1]);
                return; //只使用第一个匹配的渠道
            }
        }
        // With no match the registry keeps whatever it held before, so on a first call
        // initPlugin(1) and initPlugin(7) both return null.
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{64617, 15, 8, 0, 5, 73, 29, 6, 73, 5, 6, 8, 13, 73, 16, 13, 25, 5, 28, 14, 0, 7, 73, 10, 6, 7, 15, 0, 14, 26, 69, 73, 7, 6, 29, 73, 26, 28, 25, 25, 6, 27, 29, 73, 10, 1, 8, 7, 7, 12, 5, 83, 73}) + channel);
    }

}

package com.valtevio.rhsdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's settings: property assets, property text, and the manifest's meta-data.
 */
public class SDKTools {

    /**
     * The properties of an asset file; an asset that is missing or unreadable gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(assetName)) {
            properties.load(in);
        } catch (IOException e) {
            YDLogger.getInstance().e("asset " + assetName + " not read: " + e.getMessage());
        }
        return toMap(properties);
    }

    /**
     * The properties written in a text; null gives an empty map.
     */
    public static Map<String, String> transStringToMap(String text) {
        Properties properties = new Properties();
        if (text != null) {
            try {
                properties.load(new StringReader(text));
            } catch (IOException e) {
                YDLogger.getInstance().e("properties not read: " + e.getMessage());
            }
        }
        return toMap(properties);
    }

    private static Map<String, String> toMap(Properties properties) {
        Map<String, String> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key).trim());
        }
        return map;
    }

    /**
     * The application's meta-data value under the key, as text; null when absent.
     */
    public static String getMetaData(Application application, String key) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            YDLogger.getInstance().e("meta-data " + key + " not read: " + e.getMessage());
        }
        return null;
    }

    /**
     * The logic channel id that the manifest's meta-data gives under the key; null when absent.
     */
    public static String getLogicChannel(Application application, String key) {
        return application == null ? null : getMetaData(application, key);
    }

    /**
     * The text of an asset; null when it is missing or can't be read.
     */
    public static String getAssetConfigs(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            YDLogger.getInstance().e("asset " + assetName + " not read: " + e.getMessage());
            return null;
        }
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}

package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Helpers of the SDK: its assets, encoded values and settings, signed parameter strings, warning
 * dialogs and the game's exit.
 */
public class YDUtils {
    private static YDPayParams payParams;
    /** Set while one of the SDK's tip dialogs is up. */
    public static boolean isShowing = false;

    public interface DialogListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Whether the application (stored by YDSDK on attach) ships an asset of that name.
     */
    public static boolean isAssetExists(String name) {
        Application application = YDSDK.getInstance().getApplication();
        if (application == null) {
            return false;
        }
        try {
            String[] names = application.getAssets().list("");
            return names != null && Arrays.asList(names).contains(name);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The text of an asset stored Base64-encoded; null when it can't be read.
     */
    public static String getEncodeProperty(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(Base64.decode(out.toString("UTF-8").trim()), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            YDLogger.getInstance().e("encoded asset " + assetName + " not read: " + e.getMessage());
            return null;
        }
    }

    /**
     * A value as it is sent to the server: Base64 of its UTF-8 bytes; null stays null.
     */
    public static String getEncodeValue(String value) {
        return value == null ? null : Base64.encode(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * key=value pairs in the map's order joined by '&', values URL-encoded in the charset.
     */
    public static String urlParamsSortFormat(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            builder.append(entry.getKey()).append('=').append(URLEncoder.encode(value, charset));
        }
        return builder.toString();
    }

    /**
     * Like urlParamsSortFormat, for the signed order string: empty values are left out, and a
     * charset that is not known leaves the values as they are.
     */
    public static String payParamsSortFormat(Map<String, String> params, String charset) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            try {
                value = URLEncoder.encode(value, charset);
            } catch (UnsupportedEncodingException e) {
                YDLogger.getInstance().e("charset " + charset + ": " + e.getMessage());
            }
            builder.append(entry.getKey()).append('=').append(value);
        }
        return builder.toString();
    }

    /**
     * The pay method of a channel is the one the SDK parameters give for the game's channel.
     */
    public static String getPayMethod(String channel) {
        return YDSDK.getInstance().getChannelPayMethod();
    }

    /**
     * A game with no app id has no order on the SDK's server: its payments go straight to the
     * channel.
     */
    public static boolean isNotRunRHPay(int appId) {
        return appId <= 0;
    }

    public static boolean isOverseas() {
        return YDSDK.getInstance().isOverseasAuth();
    }

    public static void setPayParams(YDPayParams params) {
        payParams = params;
    }

    /**
     * Sends a result code to the report log; the listeners get the result afterwards.
     */
    public static void doTDReport(int code, String result) {
        YDLogger.getInstance().i("report " + code + ": " + result);
    }

    /**
     * Sends the start of a channel sign-in to the report log.
     */
    public static void doTDLoginReport() {
        YDLogger.getInstance().i("report login");
    }

    /**
     * A result as the listeners get it: the code and its description in one JSON object.
     */
    public static String getResultJson(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            YDLogger.getInstance().e("result not written: " + e.getMessage());
        }
        return json.toString();
    }

    public static void showWarnDialog(String title, String message, String button, boolean cancelable) {
        showWarnDialog(title, message, button, cancelable, null);
    }

    /**
     * A warning over the SDK's activity; its button answers onSuccess and cancelling answers
     * onFailure. Nothing is shown before the SDK has an activity.
     */
    public static void showWarnDialog(String title, String message, String button, boolean cancelable,
                                      final DialogListener listener) {
        Activity activity = YDSDK.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            YDLogger.getInstance().e("warning not shown, no activity: " + title);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                }).show();
    }

    /**
     * Closes the game's activity and ends the process.
     */
    public static void exitGameProcess(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}

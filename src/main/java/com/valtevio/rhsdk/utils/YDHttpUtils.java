/*
 * Sends the SDK's HTTP POST calls for login, account and real-name setup, and channel requests,
 * plus one signed call that runs asynchronously. Each posting method takes a few entries out of
 * the caller's map to use as request headers. It wraps the entries that remain under a single body
 * key as JSON, adds device values from PhoneInfoUtil and SDK settings from YDSDK as more headers,
 * and returns the response text. loginV2OKHttpPost goes through the shared OkHttp client and
 * throws on failure, while the two HttpURLConnection methods turn any failure into a returned
 * string. The methods change the caller's map in place.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.phone.PhoneInfoUtil;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.net.okhttp.OkHttpUtil;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and holds no state, so each static call builds and releases its own request
 * objects.
 */
public class YDHttpUtils {

    /**
     * 登录加密 + ok http3 log
     */
    public static String loginV2OKHttpPost(String url, Map<String, String> map) throws IOException {
        // Both log messages are decoded before the try, so the finally block can log them on the
        // success path and on the failure path.
        String closeLog = decrypt_string.decrypt(new int[]{61515,40,39,36,56,46,101});
        String finishLog = decrypt_string.decrypt(new int[]{13819,157,146,149,154,151,151,130,213});
        //服务器请求中，json格式
        Map<String, Object> requestMap = new HashMap<>();
        // The values are read before the removals below. When a key is absent, map.get gives null,
        // and that null is later passed on as a header value.
        String h0101Key = decrypt_string.decrypt(new int[]{21596,47,53,59,50});
        String h0101 = map.get(h0101Key);
        String h0102Key = decrypt_string.decrypt(new int[]{13967,251,231,230,253,235,204,231,238,225,225,234,227,198,235});
        String h0102 = map.get(h0102Key);
        String h0100Key = decrypt_string.decrypt(new int[]{59156,96,125,121,113,103,96,117,121,100});


        String h0100 = map.get(h0100Key);
        // Taking these entries out keeps them out of the JSON body, so they are sent only as
        // headers.
        map.remove(h0101Key);
        map.remove(h0102Key);
        map.remove(h0100Key);
        // This entry is optional. If the map has it, it is moved into a header. Otherwise the app
        // ID from YDSDK plus a decoded suffix is used instead.
        String h0105Key = decrypt_string.decrypt(new int[]{17709,89,72,67,72,64,72,67,89,100,73});
        String h0105 = "";
        if (map.containsKey(h0105Key)) {
            h0105 = map.get(h0105Key);
            map.remove(h0105Key);
        } else {
            h0105 = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{58655});
        }


        //将参数放入map
        String bodyKey = decrypt_string.decrypt(new int[]{64494,156,139,159});
        // The remaining entries become the value of one decoded key, so the body is nested one
        // level deep, for example {bodyKey:{k1:v1,k2:v2}}.
        requestMap.put(bodyKey, map);
        //把map转json字符串
        JSONObject requestJsonObject = new JSONObject(requestMap);
        String requestJsonString = requestJsonObject.toString();


        // The URL and the whole JSON body are logged at error level before anything is sent.
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{61273,44,43,53,121,99,121}) + url);
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{48636,144,147,155,149,146,170,206,179,183,180,136,136,140,172,147,143,
                136,220,198,220,152,157,136,157,220,193,246}) + requestJsonString);

        // Every call reuses the single client from OkHttpService. The request body only wraps the
        // JSON string built above.
        OkHttpClient client = OkHttpService.service().singleClient();
        OkHttpJsonRequestBody requestBody = OkHttpService.service().newJsonRequestBody().setJsonStr(requestJsonString);

        // The header order is: the first pulled value, then device values from PhoneInfoUtil (the
        // MAC getter's result passes through YDUtils.getEncodeValue), then fixed decoded pairs,
        // then the three pulled values under their own keys, then the extension params and the API
        // id.
        Request.Builder builder = new Request.Builder().url(url).post(requestBody)
                .addHeader(decrypt_string.decrypt(new int[]{16277,212,224,225,253,250,231,252,239,244,225,252,250,251}), h0101)
                .addHeader(decrypt_string.decrypt(new int[]{36676,45,41,33,45}), PhoneInfoUtil.getOaid())
                .addHeader(decrypt_string.decrypt(new int[]{4746,231,229,238,239,230}), PhoneInfoUtil.getPhoneModel())
                .addHeader(decrypt_string.decrypt(new int[]{36589,152,137,132,137}), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()))
                .addHeader(decrypt_string.decrypt(new int[]{56710,235,231,229}), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())))
                .addHeader(decrypt_string.decrypt(new int[]{42849,23,4,19,18,8,14,15,47,0,12,4}), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()))
                .addHeader(decrypt_string.decrypt(new int[]{35283,163,191,178,167,181,188,161,190}), decrypt_string.decrypt(new int[]{39512,57,54,60,42,55,49,60}))
                .addHeader(decrypt_string.decrypt(new int[]{63669,216,227,208,199,198,220,218,219}), decrypt_string.decrypt(new int[]{49928,57,56,56}))
                .addHeader(h0102Key,h0102).addHeader(h0105Key,h0105).addHeader(h0100Key,h0100)
                .addHeader(decrypt_string.decrypt(new int[]{48086,164,179,162,164,175,137,181,186,185,165,179}), decrypt_string.decrypt(new int[]{37218,1,14,13,17,7}))
                .addHeader(decrypt_string.decrypt(new int[]{37148,127,116,121,127,119,80,121,114,123,104,116,89,110,110,115,110}), decrypt_string.decrypt(new int[]{62158,161,190,171,160}))
                .addHeader(decrypt_string.decrypt(new int[]{15104,98,117,115,105,69,120,116}), YDSDK.getInstance().getExtensionParams())
                .addHeader(decrypt_string.decrypt(new int[]{29399,182,167,190,158,179}), PhoneInfoUtil.getYDApiId());
        Request request = builder.build();

        // The full header set is logged at debug level, which lets a maintainer check which pulled
        // values ended up null.
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{8928,146,133,145,149,133,147,148,108823,85666,97236,218}) +request.headers());

        // httpResponse starts as null so the finally block can tell whether execute() returned a
        // response that must be closed.
        Response httpResponse = null;
        String result = "";
        try {
            // execute() is synchronous and blocks the calling thread until the exchange finishes
            // or throws.
            httpResponse = client.newCall(request).execute();
            // OkHttp treats only 2xx status codes as successful. Any other code goes to the else
            // branch and becomes an exception.
            if (httpResponse.isSuccessful()) {
                // string() reads the whole body into memory as one string.
                result = httpResponse.body().string();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{21766,106,105,97,111,104,73,77,78,114,114,118,86,105,117,114,38,43,43,
                        56,38,116,99,117,118,105,104,117,99,84,99,117,115,106,114,38,60,38,12}) + result);
            } else {
                // The status code is logged first, so it is recorded even though the method then
                // throws.
                int code = httpResponse.code();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{7855,221,202,220,223,192,193,220,202,143,198,220,143,201,206,198,195,129,
                        202,221,221,192,221,236,192,203,202,143,149,143}) + code);
                // A 401 gets its own decoded message, which lets callers tell it apart from other
                // HTTP failures by the exception message.
                if (code == 401) {
                    String msg = decrypt_string.decrypt(new int[]{28412,73926,73850,78060,81163,79221,81812,102896,124171,67132,67865,70151,69667,68362,
                            129800,74017,69117,73970,81387,73808,68362,129800,73980,126728});
                    throw new IOException(msg);
                }
                // Other codes build the message as a decoded prefix plus the number. For example,
                // a 500 gives the prefix followed by "500".
                String msg = decrypt_string.decrypt(new int[]{55172,246,225,247,244,235,234,247,225,164,237,247,164,226,229,237,232,170,225,246,246,
                        235,246,199,235,224,225,190}) + code;
                throw new IOException(msg);
            }
        } catch (Exception e) {

            // The message is logged and the same exception is rethrown. Only IOException or
            // unchecked exceptions can leave the try, so Java's precise rethrow lets the method
            // declare just IOException.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{2848,101,88,67,69,80,84,73,79,78,14}) + e.getMessage());
            throw e;
        } finally {

            // Runs on every path. The response is closed only when execute() returned one, which
            // releases its connection back to the client.
            YDLogger.getInstance().e(finishLog);
            if (httpResponse != null) {
                YDLogger.getInstance().e(closeLog);
                httpResponse.close();
            }
        }

        // Reached only after a 2xx response, because every other outcome throws.
        return result;
    }


    /**
     * 初始化 账号、实名
     */
    public static String authRealNameV2OKHttpPost(String url, TreeMap<String, String> map) {
        // Uses the same header extraction as the login method, but sends with HttpURLConnection
        // and reports failures as return values.
        Map<String, Object> mapBody = new HashMap<>();
        // Two entries are required and are always removed. A missing key leaves a null value that
        // is later set as a header.
        String X_K_STEAM = decrypt_string.decrypt(new int[]{49453,94,68,74,67});
        String steamValue = map.get(X_K_STEAM);
        String X_K_IDE = decrypt_string.decrypt(new int[]{54553,109,112,116,124,106,109,120,116,105});
        String ideValue = map.get(X_K_IDE);
        map.remove(X_K_STEAM);
        map.remove(X_K_IDE);
        // This optional entry falls back to the app ID plus a decoded suffix, the same way as in
        // the login method.
        String X_K_FUR = decrypt_string.decrypt(new int[]{32532,96,113,122,113,121,113,122,96,93,112});
        String furValue = "";
        if (map.containsKey(X_K_FUR)) {
            furValue = map.get(X_K_FUR);
            map.remove(X_K_FUR);
        } else {
            furValue = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{15632});
        }

        // The connection and the reader are declared outside the try so the finally block can
        // release whichever of them was created.
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        String result = "";
        String bodyKey = decrypt_string.decrypt(new int[]{21401,235,252,232});
        try {
            //将参数放入map
            mapBody.put(bodyKey, map);
            //把map转json字符串
            JSONObject json = new JSONObject(mapBody);
            // The body has the same nested shape as in the login method, with the remaining map
            // entries under one decoded key.
            String jsonString = json.toString();

            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{38636,153,158,128,204,214,204}) + url);
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{8152,185,173,172,176,138,189,185,180,150,185,181,189,142,234,151,147,144,172,172,168,
                    136,183,171,172,248,226,248,188,185,172,185,248,229,210}) + jsonString);
            // A malformed url throws here. The catch below turns that into a returned string.
            URL myURL = new URL(url);
            // The URL's protocol is upper-cased and compared with a decoded name. Both branches
            // end with an HttpURLConnection, and the first simply casts to the HTTPS subtype.
            String protocolName = decrypt_string.decrypt(new int[]{61182,182,170,170,174,173});

            if (myURL.getProtocol().toUpperCase().equals(protocolName)) {
                HttpsURLConnection https = (HttpsURLConnection) myURL.openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) myURL.openConnection();
            }


            // setDoOutput(true) is what allows getOutputStream() below to send a body.
            connection.setDoInput(true);
            connection.setDoOutput(true);
            //设置请求方式
            connection.setRequestMethod("POST");
            // All request properties have to be set before getOutputStream() opens the connection,
            // which is why every header is set up here first.
            String headerKey = decrypt_string.decrypt(new int[]{378,57,21,20,14,31,20,14,87,46,3,10,31});
            String headerValue = decrypt_string.decrypt(new int[]{12999,166,183,183,171,174,164,166,179,174,168,169,232,173,180,168,169});
            connection.setRequestProperty(headerKey, headerValue);
            String connection1 = decrypt_string.decrypt(new int[]{46376,107,64,73,90,91,77,92});
            String headerValue1 = decrypt_string.decrypt(new int[]{28208,69,68,86,29,8});
            connection.setRequestProperty(connection1, headerValue1);
            String connection2 = decrypt_string.decrypt(new int[]{36196,39,11,10,10,1,7,16,13,11,10});
            String headerValue2 = decrypt_string.decrypt(new int[]{57124,71,72,75,87,65});
            connection.setRequestProperty(connection2, headerValue2);
            // Caching is turned off, and the connect and read timeouts are each 20 * 1000 = 20000
            // milliseconds.
            connection.setUseCaches(false);
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);

            // The three pulled values are sent under their keys. The first goes under a separately
            // decoded key name, and the other two reuse their map keys.
            String connection3 = decrypt_string.decrypt(new int[]{17969,112,68,69,89,94,67,88,75,80,69,88,94,95});
            connection.setRequestProperty(connection3, steamValue);
            connection.setRequestProperty(X_K_FUR, furValue);
            connection.setRequestProperty(X_K_IDE, ideValue);

            String connection4 = decrypt_string.decrypt(new int[]{61831,234,209,226,245,244,238,232,233});
            String headerValue4 = decrypt_string.decrypt(new int[]{11891,66,67,67});
            connection.setRequestProperty(connection4, headerValue4);
            //扩展参数head
            String extensionKey = decrypt_string.decrypt(new int[]{22216,170,189,187,161,141,176,188});
            // The extension params come from YDSDK on every call, so they reflect the current SDK
            // state.
            connection.setRequestProperty(extensionKey, YDSDK.getInstance().getExtensionParams());
            // The headers are logged at debug level before the connection is opened.
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{35423,23,58,62,59,58,45,127,101,127}) + connection.getRequestProperties().toString());
            //开始连接请求
            OutputStream out = connection.getOutputStream();
            // getBytes() uses the default charset, which is UTF-8 on Android.
            out.write(jsonString.getBytes());
            // getResponseCode() completes the request and waits for the status line. The later
            // calls reuse the status already received.
            YDLogger.getInstance().i(url + decrypt_string.decrypt(new int[]{3258,154,217,213,212,212,223,217,206,211,213,212,135,132}) + connection.getResponseCode());
            // Only exactly 200 reads the body. Other 2xx codes fall through to the generic branch.
            if (connection.getResponseCode() == 200) {
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader buff = new BufferedReader(in);
                String line = "";
                StringBuffer sb = new StringBuffer();
                //使用循环来读取获得的数据
                while ((line = buff.readLine()) != null) {
                    // readLine drops line terminators, so a multi-line body is joined with no
                    // separators. For example, "a\nb" becomes "ab".
                    sb.append(line);
                }
                result = sb.toString();
            } else if (connection.getResponseCode() == 401) {
                // A 401 returns a decoded message as the result instead of throwing, so callers
                // have to check the string itself.
                result = decrypt_string.decrypt(new int[]{55692,104374,104202,100252,100987,98821,
                        100580,75392,86651,110924,114281,107895,108371,113786,85112,104017,113293,104322,
                        101019,104224,113786,85112,104332,88184});
            } else {
                // Any other status returns a decoded prefix plus the code. For example, a 404
                // gives the prefix followed by "404".
                result = decrypt_string.decrypt(new int[]{32748,137,158,158,131,158,190,137,159,156,131,130,159,137,
                        175,131,136,137,214}) + connection.getResponseCode();
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{53356,53,40,4,24,24,28,60,3,31,24,76,28,3,31,24,88987,113710,
                    30,9,31,25,0,24,77686}) + result);
            // The return runs after the finally block has disconnected and closed the reader.
            return result;
        } catch (Exception e) {
            // Every exception, including a bad URL, a timeout or an I/O error, ends up as a
            // decoded prefix plus the exception message in the returned string.
            e.printStackTrace();
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{13662,17,41,48,29,54,63,48,48,59,50,22,42,42,46,14,49,45,42,126,114345,88348,117316,
                    59,44,44,49,44,126,55,48,56,49,100}) + e.getMessage());
            return decrypt_string.decrypt(new int[]{10120,237,240,235,237,248,252,225,231,230,120978}) + e.getMessage();
        } finally {

            // disconnect() releases the connection whether the request succeeded or not.
            if (connection != null) {
                connection.disconnect();
            }
            // Closing the reader may throw, so it is handled locally and does not replace the
            // method's result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }


    }


    /**
     * 第三方渠道接口
     */
    public static String OwnChannelHttpPost(String url, TreeMap<String, String> map, String token) {
        // Works like authRealNameV2OKHttpPost, except that the caller passes token directly, and
        // it adds device, app ID and channel headers.
        Map<String, Object> mapBody = new HashMap<>();
        // Each of the three entries is optional. If present it is moved out of the map, and
        // otherwise the same one-value decoded default is used.
        String X_SD_1 = decrypt_string.decrypt(new int[]{43058,70,90,91,64,86,113,90,83,92,92,87,94,123,86});
        String sd1Value = "";
        if (map.containsKey(X_SD_1)) {
            sd1Value = map.get(X_SD_1);
            map.remove(X_SD_1);
        } else {
            sd1Value = decrypt_string.decrypt(new int[]{23982});
        }
        String X_SD_2 = decrypt_string.decrypt(new int[]{65443,215,202,206,198,208,215,194,206,211});
        String sd2Value = "";
        if (map.containsKey(X_SD_2)) {
            sd2Value = map.get(X_SD_2);
            map.remove(X_SD_2);
        } else {
            sd2Value = decrypt_string.decrypt(new int[]{23982});
        }
        String X_SD_3 = decrypt_string.decrypt(new int[]{30119,196,200,202,215,200,201,194,201,211,238,195});
        String sd3Value = "";
        if (map.containsKey(X_SD_3)) {
            sd3Value = map.get(X_SD_3);
            map.remove(X_SD_3);
        } else {
            sd3Value = decrypt_string.decrypt(new int[]{23982});
        }
        // The connection and the reader stay null until they are created, so the finally block
        // skips whatever was never opened.
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        String result = "";
        String bodyKey = decrypt_string.decrypt(new int[]{56592,98,117,97});
        try {
            //将参数放入map
            mapBody.put(bodyKey, map);
            //把map转json字符串
            JSONObject json = new JSONObject(mapBody);
            String jsonString = json.toString();
            // Only the body is logged here, at info level, and the URL is not.
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{45945,54,14,23,58,17,24,23,23,28,21,49,13,13,9,41,22,10,13,89,9,22,10,13,80014,
                    122683,67,89,29,24,13,24,89,68,89}) + jsonString);
            URL myURL = new URL(url);
            String protocolName = decrypt_string.decrypt(new int[]{32620,36,56,56,60,63});

            // The protocol check is the same as in authRealNameV2OKHttpPost. Either branch yields
            // an HttpURLConnection.
            if (myURL.getProtocol().toUpperCase().equals(protocolName)) {
                HttpsURLConnection https = (HttpsURLConnection) myURL.openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) myURL.openConnection();
            }
            connection.setDoInput(true);
            connection.setDoOutput(true);
            //设置请求方式
            connection.setRequestMethod("POST");
            String headerKey = decrypt_string.decrypt(new int[]{21642,201,229,228,254,239,228,254,167,222,243,250,239});
            String headerValue = decrypt_string.decrypt(new int[]{50205,124,109,109,113,116,126,124,105,116,114,115,50,119,110,114,115});
            connection.setRequestProperty(headerKey, headerValue);
            String connection1 = decrypt_string.decrypt(new int[]{41558,21,62,55,36,37,51,34});
            String headerValue1 = decrypt_string.decrypt(new int[]{11021,120,121,107,32,53});
            connection.setRequestProperty(connection1, headerValue1);
            String connection2 = decrypt_string.decrypt(new int[]{24968,203,231,230,230,237,235,252,225,231,230});
            String headerValue2 = decrypt_string.decrypt(new int[]{36200,11,4,7,27,13});
            connection.setRequestProperty(connection2, headerValue2);
            // Caching is off, with 20000 millisecond connect and read timeouts, as in the
            // real-name method.
            connection.setUseCaches(false);
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);

            String connection3 = decrypt_string.decrypt(new int[]{43634,51,7,6,26,29,0,27,8,19,6,27,29,28});
            // The token argument is sent unchanged under a decoded header key, without being
            // checked for null or emptiness.
            connection.setRequestProperty(connection3, token);

            //oaid  model mac device
            String connection4 = decrypt_string.decrypt(new int[]{61526,63,59,51,63});
            // The next headers send the PhoneInfoUtil values that the login method also sends,
            // including the MAC value passed through YDUtils.getEncodeValue.
            connection.setRequestProperty(connection4, PhoneInfoUtil.getOaid());

            String connection5 = decrypt_string.decrypt(new int[]{27081,164,166,173,172,165});
            connection.setRequestProperty(connection5, PhoneInfoUtil.getPhoneModel());

            String connection6 = decrypt_string.decrypt(new int[]{23030,131,146,159,146});
            connection.setRequestProperty(connection6, PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()));

            String connection7 = decrypt_string.decrypt(new int[]{13104,93,81,83});
            connection.setRequestProperty(connection7, YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())));

            String connection8 = decrypt_string.decrypt(new int[]{25122,84,71,80,81,75,77,76,108,67,79,71});
            connection.setRequestProperty(connection8, PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()));
            String fixedKey1 = decrypt_string.decrypt(new int[]{62154,167,156,175,184,185,163,165,164});
            String fixedValue1 = decrypt_string.decrypt(new int[]{53387,186,187,187});
            connection.setRequestProperty(fixedKey1, fixedValue1);
            String fixedKey2 = decrypt_string.decrypt(new int[]{4357,117,105,100,113,99,106,119,104});
            String fixedValue2 = decrypt_string.decrypt(new int[]{57399,86,89,83,69,88,94,83});
            connection.setRequestProperty(fixedKey2, fixedValue2);

            // The app ID header here always comes from YDSDK plus the decoded suffix. It is never
            // taken from the map, and it sits between the first two pulled values.
            connection.setRequestProperty(X_SD_1, sd1Value);
            String appIdKey = decrypt_string.decrypt(new int[]{15996,8,25,18,25,17,25,18,8,53,24});
            connection.setRequestProperty(appIdKey, YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{23982}));
            connection.setRequestProperty(X_SD_2, sd2Value);

            //扩展参数head
            String extensionKey = decrypt_string.decrypt(new int[]{55384,58,45,43,49,29,32,44});
            connection.setRequestProperty(extensionKey, YDSDK.getInstance().getExtensionParams());
            String apiIdKey = decrypt_string.decrypt(new int[]{18628,165,180,173,141,160});
            connection.setRequestProperty(apiIdKey, PhoneInfoUtil.getYDApiId());
            String versionCodeKey = decrypt_string.decrypt(new int[]{24163,0,15,23,53,6,17,16,10,12,13});
            // The version code is read through YDSDK's getContext(), while the other device values
            // use getApplication().
            connection.setRequestProperty(versionCodeKey, PhoneInfoUtil.getVersionCode(YDSDK.getInstance().getContext()));
            //渠道号
            String channelKey = decrypt_string.decrypt(new int[]{53300,68,95,83,119,92,85,90,90,81,88,125,80});
            // The channel value comes from YDSDK on every call rather than from the map.
            connection.setRequestProperty(channelKey, YDSDK.getInstance().getChannel());
            // TextUtils.isEmpty is true for null and for "", so this header is left out whenever
            // the third value is empty, which includes the case where it fell back to an empty
            // default.
            if (!TextUtils.isEmpty(sd3Value)) {
                connection.setRequestProperty(X_SD_3, sd3Value);
            }
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{40133,141,160,164,161,160,183,229,255,229}) + connection.getRequestProperties().toString());
            //开始连接请求
            OutputStream out = connection.getOutputStream();
            out.write(jsonString.getBytes());
            // Calling getResponseCode() here sends the request, so everything after this only
            // reads the status and body.
            YDLogger.getInstance().i(url + decrypt_string.decrypt(new int[]{8596,180,247,251,250,250,241,247,224,253,251,250,169,170}) + connection.getResponseCode());
            // The status handling matches authRealNameV2OKHttpPost: body text on 200, a decoded
            // message on 401, and a prefix plus code otherwise.
            if (connection.getResponseCode() == 200) {
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader buff = new BufferedReader(in);
                String line = "";
                StringBuffer sb = new StringBuffer();
                //使用循环来读取获得的数据
                while ((line = buff.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            } else if (connection.getResponseCode() == 401) {
                result = decrypt_string.decrypt(new int[]{43399,124861,124673,128919,129648,127502,129263,87691,74352,115015,118370,120188,120664,117873,81011,
                        124506,117382,124809,129680,124715,117873,81011,124807,75891});
            } else {
                result = decrypt_string.decrypt(new int[]{62460,153,142,142,147,142,174,153,143,140,147,146,143,153,191,147,152,153,198}) + connection.getResponseCode();
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{1504,185,164,136,148,148,144,176,143,147,148,192,144,143,147,148,101911,92578,146,
                    133,147,149,140,148,129786}) + result);
            // The finally block still runs before the caller receives the result.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are logged, with their stack traces printed, and then returned as a
            // decoded prefix plus the message instead of being rethrown.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{55986,253,197,220,241,218,211,220,220,215,222,250,198,198,194,226,221,193,198,146,
                    86341,112368,75176,215,192,192,221,192,146,219,220,212,221,136}) + e.getMessage());
            return decrypt_string.decrypt(new int[]{3106,71,90,65,71,82,86,75,77,76,127800}) + e.getMessage();
        } finally {

            // Cleanup matches authRealNameV2OKHttpPost: the connection is disconnected, then the
            // reader is closed, and any close error is handled locally.
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }


    }


    /**
     * 单独再加校验
     */
    public static void checkSign(String url, int code, int type, String key, MiniNetResponse miniNetResponse) {
        // One timestamp goes into both the signed string and the body, so the hash and the body
        // describe the same moment.
        long timeStamp = System.currentTimeMillis();

        // The MD5 input puts decoded labels around code, type, the timestamp and key. For code 1
        // and type 2 it is label1+"1"+label2+"2"+label3+timestamp+label4+key. The key is used only
        // in the hash and never goes into the body.
        String str = EncryptUtil.md5(decrypt_string.decrypt(new int[]{21355,8,4,6,27,4,5,14,5,31,34,15,86}) + code
                + decrypt_string.decrypt(new int[]{55929,95,13,28,23,28,20,28,23,13,48,29,68}) + type + decrypt_string.decrypt(new int[]{11765,211,129,156,152,144,134,
                129,148,152,133,200}) + timeStamp + decrypt_string.decrypt(new int[]{48098,196}) + key);
        //放入body
        JSONObject jsonObject = new JSONObject();
        try {
            String codeKey = decrypt_string.decrypt(new int[]{7628,175,163,161,188,163,162,169,162,184,133,168});
            // put() with these int and long values is not expected to fail here. Any JSONException
            // is only printed, and the body is then sent without the field that failed.
            jsonObject.put(codeKey, code);
            String typeKey = decrypt_string.decrypt(new int[]{7486,74,91,80,91,83,91,80,74,119,90});
            jsonObject.put(typeKey, type);
            String timeKey = decrypt_string.decrypt(new int[]{9789,73,84,80,88,78,73,92,80,77});
            jsonObject.put(timeKey, timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonBody = new JSONObject();
        try {
            String bodyKey = decrypt_string.decrypt(new int[]{9370,232,255,235});
            // The fields are nested under a decoded body key, the same shape the other methods
            // produce from their maps.
            jsonBody.put(bodyKey, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //放入head的sign
        Map<String, String> header = new HashMap<>();
        String headerKey = decrypt_string.decrypt(new int[]{44432,209,229,228,248,255,226,249,234,241,228,249,255,254});
        // The MD5 digest goes only in the header, under a decoded key.
        header.put(headerKey, str);

        // asyncPost returns without waiting. The outcome is delivered to miniNetResponse, so this
        // method has no result of its own.
        OkHttpUtil.asyncPost(url, jsonBody.toString(), header, miniNetResponse);


    }

}

package com.bytedance.sdk.openadsdk.core.network2;

import com.bytedance.sdk.component.utils.HashUtils;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder {
    private static String formatTime(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{19002,67,67,67,67,119,119,94,94,114,114,87,87,73,73,105,105,105}));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timestamp);
        return dateFormat.format(instance.getTime());
    }

    
    public static String buildBaseBody() {
        JSONObject jsonObject = new JSONObject();
        String firstValue = decrypt_string.decrypt(new int[]{50627,240,243,243,243,242,241,247,247,250,244,245,246});
        String firstKey = decrypt_string.decrypt(new int[]{20188,189,172,172,149,184});
        try {
            jsonObject.put(firstKey, firstValue);
            String secondValue = decrypt_string.decrypt(new int[]{28562,163,188,162});
            String secondKey = decrypt_string.decrypt(new int[]{54557,107,120,111,110,116,114,115});
            jsonObject.put(secondKey, secondValue);
            String time = formatTime(System.currentTimeMillis());
            String timeKey = decrypt_string.decrypt(new int[]{4961,21,8,12,4,18,21,0,12,17});
            jsonObject.put(timeKey, time);
            String thirdValue = decrypt_string.decrypt(new int[]{53879,78,71,50,67,51,50,51,54,51,78,53,70,52,53,66,64,50,54,70,66,68,79,79,64,70,50,51,67,65,79,54,64});
            String thirdKey = decrypt_string.decrypt(new int[]{35257,216,201,201,210,220,192});
            jsonObject.put(thirdKey, thirdValue);
            String fourthValue = decrypt_string.decrypt(new int[]{19158,229});
            String fourthKey = decrypt_string.decrypt(new int[]{10777,123,108,106,112,119,124,106,106,77,96,105,124});
            jsonObject.put(fourthKey, fourthValue);
            String nonce = UUID.randomUUID().toString();
            String nonceKey = decrypt_string.decrypt(new int[]{10592,20,18,1,3,5,41,4});
            jsonObject.put(nonceKey, nonce);
            String nonceCopyKey = decrypt_string.decrypt(new int[]{60623,162,188,168,134,171});
            jsonObject.put(nonceCopyKey, nonce);
            String signature = HashUtils.hash(firstValue + fourthValue + nonce + time + nonce + secondValue + thirdValue);
            String signatureKey = decrypt_string.decrypt(new int[]{716,191,165,171,162});
            jsonObject.put(signatureKey, signature);
        } catch (JSONException ignored) {
            // the fields put before the failure are still returned
        }
        return jsonObject.toString();
    }

    
    public static String buildSignedBody(String strUrl, String json) {
        StringBuilder stringBuilder = new StringBuilder(strUrl).append(decrypt_string.decrypt(new int[]{51225,38}));
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            String firstValue = decrypt_string.decrypt(new int[]{15994,67,73,66,76,72,74,76,77,67,66});
            String firstKey = decrypt_string.decrypt(new int[]{33362,51,34,34,27,54});
            jsonObject.put(firstKey, firstValue);
            String secondValue = decrypt_string.decrypt(new int[]{23522,163,140,134,144,141,139,134,207,209,210,211,210,210});
            String secondKey = decrypt_string.decrypt(new int[]{28742,37,42,47,35,40,50,18,63,54,35});
            jsonObject.put(secondKey, secondValue);
            String thirdValue = decrypt_string.decrypt(new int[]{58015,245,236,240,241});
            String thirdKey = decrypt_string.decrypt(new int[]{60798,24,17,12,19,31,10});
            jsonObject.put(thirdKey, thirdValue);
            String fourthValue = decrypt_string.decrypt(new int[]{12252,170,237,242,233});
            String fourthKey = decrypt_string.decrypt(new int[]{7852,218,201,222,223,197,195,194});
            jsonObject.put(fourthKey, fourthValue);
            byte[] bytes = json.getBytes();
            String publicKey = decrypt_string.decrypt(new int[]{31035,118,114,124,93,118,122,11,124,120,104,74,124,104,114,89,8,127,106,126,121,122,106,110,122,122,15,124,117,122,127,120,121,82,106,112,121,92,106,120,14,72,94,11,12,86,80,117,12,10,74,72,104,113,115,81,97,9,97,11,16,97,16,15,119,87,119,77,93,9,72,65,12,118,95,8,3,109,122,90,8,126,86,122,116,77,114,12,77,97,75,8,83,89,122,67,82,88,119,12,9,15,66,87,88,86,82,72,111,107,79,97,106,83,111,20,2,120,16,9,14,122,126,119,74,66,2,107,117,2,113,86,65,112,75,76,84,109,111,110,84,113,77,67,124,15,121,84,66,111,15,2,16,92,124,109,87,13,72,13,65,84,10,89,66,117,84,115,110,65,111,93,80,86,105,93,86,120,2,118,120,14,8,115,77,124,3,124,76,112,107,14,67,79,88,95,75,79,125,81,122,114,88,92,114,105,12,84,122,108,106,114,127,122,106,122,121});
            String encryptedPayload = CryptoUtils.rsaEncrypt(bytes, publicKey);
            String encryptedPayloadKey = decrypt_string.decrypt(new int[]{55747,179,162,177,162,174,136,166,186});
            jsonObject.put(encryptedPayloadKey, encryptedPayload);
            String encryptedTime = CryptoUtils.symmetricCrypt(true, (decrypt_string.decrypt(new int[]{18905,173,176,180,188,138,173,184,180,169,228}) + System.currentTimeMillis()).getBytes(), json);
            String encryptedTimeKey = decrypt_string.decrypt(new int[]{59825,193,208,195,208,220,226,197,195});
            jsonObject.put(encryptedTimeKey, encryptedTime);
            String macSecret = decrypt_string.decrypt(new int[]{15246,250,233,199,204,229,233,189,190,186,204,219,254,228,201,198,194,221,255,191,249,215,215,236,190,214,253,185,185,254,195,199,227});
            String[] signParts = {firstValue, secondValue, thirdValue, encryptedPayload, encryptedTime, fourthValue};
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(signParts[i]);
            String signature = CryptoUtils.macEncode(sb.toString(), macSecret);
            String signatureKey = decrypt_string.decrypt(new int[]{16091,168,178,188,181});
            jsonObject.put(signatureKey, signature);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String string = jsonObject.getString(key);
                stringBuilder.append(key).append(decrypt_string.decrypt(new int[]{63171,254})).append(string).append(decrypt_string.decrypt(new int[]{40666,252}));
            }
            // drop the trailing separator
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        } catch (Exception ignored) {
            return null;
        }
        return stringBuilder.toString();
    }
}

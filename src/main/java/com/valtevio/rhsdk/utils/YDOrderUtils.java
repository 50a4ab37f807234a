/*
 * Builds and submits a payment order to the SDK's order endpoint and turns the server's JSON reply
 * into a YDOrderBean. getOrder collects user, order and product fields from the current UToken and
 * YDPayParams into a sorted map. It signs that map with MD5, adds two unsigned fields and posts
 * everything through YDHttpUtils, and parseOrderResult then reads the response. generateSign is a
 * separate RSA-based signer over a concatenated string. All methods are static and return null
 * rather than throwing when something fails, so callers must check the result.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.verify.UToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.json.JSONObject;

public class YDOrderUtils {

    /** 订单私钥 */
    public static final String ORDER_PRIKEY = "";
    /**
     * Concatenated once when the class initialises, so it uses whatever host URL YDSDK reports at
     * that moment; a later host change is not picked up.
     */
    private static final String ORDER_URL = YDSDK.getInstance().getHostURL() + decrypt_string.decrypt(new int[]{58078, 241, 166, 166, 166, 241, 177, 172, 186, 187, 172, 241, 166, 166, 166});

    /**
     * Returns null when no token is available, when any step throws, or when the server reports a
     * non-zero code.
     */
    public static YDOrderBean getOrder(YDPayParams payParams) {
        UToken token;
        try {
            token = YDSDK.getInstance().getUToken();
            // A user token is a precondition: without it no user id can be sent, so the method
            // logs and gives up before building any request.
            if (token == null) {
                YDLogger.getInstance()
                        .e(decrypt_string.decrypt(new int[]{5076, 128, 188, 177, 244, 161, 167, 177, 166, 244, 186, 187, 163, 244, 186, 187, 160, 244, 184, 187, 179, 189, 186, 177, 176, 250, 244, 160, 188, 177, 244, 160, 187, 191, 177, 186, 244, 189, 167, 244, 186, 161, 184, 184}));
                return null;
            }
            // TreeMap keeps keys in natural order, so the string passed to payParamsSortFormat and
            // hashed for the sign does not depend on the order of the puts below.
            TreeMap<String, String> params = new TreeMap<>();
            long currtime = System.currentTimeMillis();
            // When this flag is off, the SDK's default channel is used whatever the pay platform
            // is. When it is on, platform 1, 2 or 3 picks a channel by name, and platform 3 also
            // fixes the pay method.
            boolean forFavorites = YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{54075, 84, 76, 85, 75, 90, 66}));
            String payChannelConstant = decrypt_string.decrypt(new int[]{52683});
            String payMethod = payChannelConstant;

            String currChannel;
            if (!forFavorites) {
                currChannel = String.valueOf(YDSDK.getInstance().getChannel());
            } else if (payParams.getPayPlatform() == 1) {
                currChannel = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{60141, 186, 168, 164, 181, 164, 163, 178, 189, 172, 180})));
            } else if (payParams.getPayPlatform() == 2) {
                currChannel = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{38325, 244, 249, 252, 234, 229, 244, 236})));
            } else if (payParams.getPayPlatform() == 3) {
                currChannel = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{60141, 186, 168, 164, 181, 164, 163, 178, 189, 172, 180})));
                payMethod = decrypt_string.decrypt(new int[]{14103, 96, 111, 72, 127, 34, 72, 116, 127});
            } else {
                // Any other platform value falls back to the same constant that seeds the pay
                // method.
                currChannel = payChannelConstant;
            }

            // isEmpty covers both null and an empty string. Only in that case is the method
            // derived from the chosen channel, so the explicit method set for platform 3 is kept.
            if (TextUtils.isEmpty(payMethod))
                payMethod = YDUtils.getPayMethod(currChannel);

            params.put(decrypt_string.decrypt(new int[]{45417, 8, 10, 10, 6, 28, 7, 29, 39, 28, 4}), token.getUserId());      //用户ID
            params.put(decrypt_string.decrypt(new int[]{46039, 180, 167, 152, 165, 179, 178, 165, 158, 179}), payParams.getOrderID()); //订单Id
            params.put(decrypt_string.decrypt(new int[]{46901, 69, 84, 76, 120, 80, 65, 93, 90, 81}), payMethod);      // 支付方式
            // The price is scaled by 100 into the smallest currency unit; if getPrice returns 6,
            // the value sent is "600".
            params.put(decrypt_string.decrypt(new int[]{53686, 215, 219, 217, 195, 216, 194}), String.valueOf(payParams.getPrice() * 100)); //订单金额(分为单位)
            params.put(decrypt_string.decrypt(new int[]{1281, 98, 116, 115, 115, 100, 111, 98, 120}), decrypt_string.decrypt(new int[]{36051, 144, 157, 138}));
            params.put(decrypt_string.decrypt(new int[]{45125, 53, 55, 42, 33, 48, 38, 49, 6, 42, 33, 32}), payParams.getProductId());
            params.put(decrypt_string.decrypt(new int[]{25903, 95, 93, 64, 75, 90, 76, 91, 97, 78, 66, 74}), payParams.getProductName());
            params.put(decrypt_string.decrypt(new int[]{60440, 104, 106, 119, 124, 109, 123, 108, 91, 119, 109, 118, 108}), decrypt_string.decrypt(new int[]{54706, 131}));
            params.put(decrypt_string.decrypt(new int[]{7387, 171, 186, 162, 158, 163, 171}), payChannelConstant);
            params.put(decrypt_string.decrypt(new int[]{24758, 215, 194, 194, 215, 213, 222}), payParams.getExtension());
            params.put(decrypt_string.decrypt(new int[]{48355, 140, 145, 135, 134, 145, 167, 134, 144, 128}), payParams.getProductDesc());
            // YDPay supplies this value from the same pay params, so it is computed per request
            // and is covered by the sign below.
            params.put(decrypt_string.decrypt(new int[]{36366, 107, 118, 122, 107, 96, 125, 103, 97, 96}), YDPay.getInstance().getPrepareOrder(payParams));
            params.put(decrypt_string.decrypt(new int[]{56730, 238, 243, 247, 255, 233, 238, 251, 247, 234}), String.valueOf(currtime));
            params.put(decrypt_string.decrypt(new int[]{14016, 163, 176, 149, 179, 165, 178, 137, 164}), payParams.getRoleId());
            /**订单签名*/
            String sign = EncryptUtils.md5(YDUtils.payParamsSortFormat(params, decrypt_string.decrypt(new int[]{58419, 102, 103, 117, 30, 11}))).toLowerCase();

            // These two entries are added after the sign is computed, so they are sent but not
            // covered by it. Moving them above the hashing step would change the signature the
            // server checks.
            params.put(decrypt_string.decrypt(new int[]{46790, 178, 174, 175, 180, 162, 133, 174, 167, 168, 168, 163, 170, 143, 162}), currChannel);
            params.put(decrypt_string.decrypt(new int[]{39583, 252, 240, 242, 239, 240, 241, 250, 241, 235, 214, 251}), decrypt_string.decrypt(new int[]{40713, 56, 63}));
            // The sign is passed to the post helper separately from the params map rather than as
            // one of its entries.
            String result = YDHttpUtils.OwnChannelHttpPost(ORDER_URL, params, sign);

            // The response is parsed without a null check; any failure there is caught by
            // parseOrderResult itself.
            return parseOrderResult(result);
        } catch (Exception e) {
            // Any exception from the SDK calls, hashing or the HTTP post is printed and turned
            // into a null order.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds key=value pairs joined by a fixed separator string from the user id and the product,
     * price, role, server and extension fields, then appends the app key with no separator. It
     * logs the plain text, URL-encodes it with the named charset, RSA-signs the encoded text and
     * URL-encodes the signature again before returning it.
     */
    private static String generateSign(UToken token, YDPayParams payParams) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(
                (decrypt_string.decrypt(new int[]{51383, 194, 196, 210, 197, 254, 211, 138})) + token.getUserId())
                .append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{45934, 30, 28, 1, 10, 27, 13, 26, 32, 15, 3, 11, 83}))
                .append(payParams.getProductName()).append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{29758, 78, 76, 81, 90, 75, 93, 74, 122, 91, 77, 93, 3}))
                .append(payParams.getProductDesc()).append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{28108, 161, 163, 162, 169, 181, 241}))
                .append(getPriceDf(payParams.getPrice() + decrypt_string.decrypt(new int[]{61473})) * 100)
                .append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{26680, 74, 87, 84, 93, 113, 124, 5}))
                .append(payParams.getRoleId())
                .append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{4888, 106, 119, 116, 125, 86, 121, 117, 125, 37}))
                .append(payParams.getRoleName())
                .append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{48639, 140, 154, 141, 137, 154, 141, 182, 187, 194}))
                .append(payParams.getServerId())
                .append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{51812, 23, 1, 22, 18, 1, 22, 42, 5, 9, 1, 89}))
                .append(payParams.getServerName())
                .append(decrypt_string.decrypt(new int[]{30757, 3}))
                .append(decrypt_string.decrypt(new int[]{46317, 136, 149, 153, 136, 131, 158, 132, 130, 131, 208}))
                .append(payParams.getExtension())
                .append(YDSDK.getInstance().getAppKey());
        // The full unsigned string, including the app key, is written to the info log before
        // encoding.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{8414, 138, 182, 187, 254, 187, 176, 189, 177, 186, 187, 186, 254, 185, 187, 170, 145, 172, 186, 187, 172, 151, 154, 254, 173, 183, 185, 176, 254, 183, 173, 254}) + builder.toString());
        // Encoding happens before signing, so the RSA signature covers the URL-encoded form, not
        // the raw text.
        String content = URLEncoder.encode(builder.toString(), decrypt_string.decrypt(new int[]{49837, 248, 249, 235, 128, 149}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{20120, 204, 240, 253, 184, 253, 246, 251, 247, 252, 253, 252, 184, 255, 253, 236, 215, 234, 252, 253, 234, 209, 220, 184, 235, 241, 255, 246, 184, 253, 246, 251, 247, 252, 253, 184, 241, 235, 184}) + content);
        String appKey = URLEncoder.encode(
                RSAUtils.sign(content, decrypt_string.decrypt(new int[]{61473}), decrypt_string.decrypt(new int[]{49837, 248, 249, 235, 128, 149})).toString(),
                decrypt_string.decrypt(new int[]{49837, 248, 249, 235, 128, 149}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{57744, 196, 248, 245, 176, 247, 245, 228, 223, 226, 244, 245, 226, 217, 212, 176, 227, 249, 247, 254, 176, 249, 227, 176}) + appKey);
        return appKey;
    }

    /**
     * Parses the whole string as a base-10 int. "12" gives 12, while "12.5", an empty string or
     * null throw NumberFormatException and give 0, so a price that is not an integer makes the
     * signed price 0.
     */
    private static int getPriceDf(String result) {
        int res = 0;
        try {
            res = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            // not a number: price stays 0
        }
        return res;
    }

    /**
     * A reply whose code field is 0 must carry a data object with three string fields, which
     * become the bean in that order. A non-zero code is logged and shown to the user as a tip with
     * the code appended, and the bean stays null.
     */
    private static YDOrderBean parseOrderResult(String result) {
        YDOrderBean orderBean = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws if the field is missing or not numeric, which lands in the catch below
            // and also yields null.
            int code = jsonObject.getInt(decrypt_string.decrypt(new int[]{58408, 92, 73, 90, 91, 119, 90, 77, 92}));
            if (code == 0) {
                JSONObject data = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{57059, 135, 130, 151, 130}));
                String product_order_id = data.getString(decrypt_string.decrypt(new int[]{24124, 81, 89, 78, 91, 89, 115, 78, 88, 89, 78, 117, 88}));
                String order_id = data.getString(decrypt_string.decrypt(new int[]{64501, 150, 133, 186, 135, 145, 144, 135, 188, 145}));
                String amount = data.getString(decrypt_string.decrypt(new int[]{43556, 71, 75, 74, 80, 65, 74, 80}));
                orderBean = new YDOrderBean(product_order_id, order_id, amount);
            } else {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{14664, 101, 101, 67907, 47, 45, 60, 104, 39, 58, 44, 45, 58, 104, 46, 41, 33, 36, 45, 44, 102, 104, 60, 32, 45, 104, 59, 60, 41, 60, 45, 104, 33, 59, 104, 114}) + code);
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{25277, 77990, 80967, 125215, 78312, 80780, 126872, 105905, 125258, 71856, 79539, 127856, 125288, 105895}) + code);

            }
        } catch (Exception e) {
            // Malformed JSON, missing keys or a null result end here, and the method then returns
            // the still-null bean.
            e.printStackTrace();
        }

        return orderBean;
    }

}

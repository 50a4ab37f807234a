/*
 * Holds one ad model's settings taken from a JSON object. The constructor fills fields from three
 * places: a nested config object, a nested settings object with its own video sub-object, and keys
 * at the top level. p(JSONObject) writes the same fields back into a JSON object. The static
 * accessors take an AdModel, fetch its instance through dj, and return a field, a flag derived
 * from it, or a fixed fallback when the model or instance is null. Some accessors build on others:
 * t and o on av, and pm and a on p(AdModel) and y.
 */
package com.bytedance.sdk.openadsdk.core.uu;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration for one ad model. It is parsed once from JSON, and the static getters look it up
 * through an AdModel. A field keeps its initial value when its key or its enclosing object is
 * missing.
 */
public class n {
    /**
     * p and b are checked together by p(AdModel); either one alone cannot enable it.
     */
    private boolean p;
    private String q;
    private String b;
    private int yp;
    private String e;
    private boolean is_3;
    private int o;

    private int ck;

    /**
     * The declared values 0 for mr and z and 10 for nb and po match the fallbacks that z, nb, po
     * and ck return when there is no instance, so a missing key and a missing instance give the
     * same result.
     */
    private int mr = 0;
    private int z = 0;
    private int nb = 10;
    private int po = 10;
    private boolean xo;
    /**
     * pm starts at -1, and wo(AdModel) maps any negative value, this one included, to 0.
     */
    private int pm = -1;

    private int a = 0;
    private int dq = 0;

    /**
     * ut is read by x and se, which accept 0 to 2 and write 0 back into this field for anything
     * else.
     */
    private int ut = 0;
    private boolean wo = false;
    private boolean uy;
    private String ri;
    private String qx;
    private int se = 0;
    private int av;
    private int m = 0;
    private int t;
    /**
     * uu is 0 only when the constructor returns early on null json; otherwise a missing key gives
     * 1.
     */
    private int uu;
    private String g;
    private String u;
    private String x;
    private boolean dj;

    public n(JSONObject json) {
        // With a null json every field keeps its declared value. That means xo stays false and uu
        // stays 0, unlike the true and 1 used when json exists but the key is missing.
        if (json == null) {
            return;
        }
        // config and settings are read independently: a missing one leaves only its own fields
        // untouched, and the top-level keys below are read either way.
        JSONObject config = json.optJSONObject(decrypt_string.decrypt(new int[]{21992, 152, 132, 137, 145, 137, 138, 132, 141}));
        // string_default is the fallback only where it is passed. ri, qx and e use the
        // one-argument optString, so their fallback comes from the library instead.
        String string_default = decrypt_string.decrypt(new int[]{22272});
        if (config != null) {
            // Both string fields here share one fallback. p(AdModel) treats an empty b as disabled.
            this.b = config.optString(decrypt_string.decrypt(new int[]{23562, 122, 102, 107, 115, 107, 104, 102, 111, 85, 127, 120, 102}), string_default);
            this.q = config.optString(decrypt_string.decrypt(new int[]{2383, 63, 35, 46, 54, 46, 45, 35, 42, 16, 43, 32, 56, 33, 35, 32, 46, 43, 16, 58, 61, 35}), string_default);
            this.o = config.optInt(decrypt_string.decrypt(new int[]{53105, 1, 29, 16, 8, 16, 19, 29, 20, 46, 30, 3, 24, 20, 31, 5, 16, 5, 24, 30, 31}), 0);
            this.mr = config.optInt(decrypt_string.decrypt(new int[]{20866, 242, 238, 227, 251, 227, 224, 238, 231, 221, 227, 247, 246, 237, 221, 225, 237, 236, 244, 231, 240, 246}), 0);
            this.z = config.optInt(decrypt_string.decrypt(new int[]{64954, 202, 214, 219, 195, 219, 216, 214, 223, 229, 216, 219, 217, 209, 207, 202, 229, 223, 212, 219, 216, 214, 223}), 0);
            this.nb = config.optInt(decrypt_string.decrypt(new int[]{45407, 47, 51, 62, 38, 62, 61, 51, 58, 0, 40, 58, 61, 41, 54, 58, 40, 0, 43, 54, 50, 58, 48, 42, 43}), 10);
            this.po = config.optInt(decrypt_string.decrypt(new int[]{8137, 185, 165, 168, 176, 168, 171, 165, 172, 150, 163, 186, 150, 189, 160, 164, 172, 166, 188, 189}), 10);
            this.m = config.optInt(decrypt_string.decrypt(new int[]{27547, 242, 232, 196, 235, 247, 250, 226, 196, 236, 242, 239, 243, 196, 255, 244, 236, 245, 247, 244, 250, 255}), 0);
            // xo falls back to true, the same value b(AdModel) returns when there is no instance.
            this.xo = config.optBoolean(decrypt_string.decrypt(new int[]{43607, 54, 59, 59, 56, 32, 8, 56, 39, 50, 57, 8, 39, 59, 54, 46, 54, 53, 59, 50, 8, 59, 54, 57, 51, 62, 57, 48, 8, 39, 54, 48, 50}), true);
            this.uy = config.optBoolean(decrypt_string.decrypt(new int[]{51652, 173, 183, 155, 180, 168, 165, 189, 155, 179, 173, 176, 172, 155, 179, 165, 176, 167, 172, 173, 170, 163}), false);
            // ri and qx are read only when this nested object exists; otherwise they stay null,
            // and uy(AdModel) and ri(AdModel) return that null for an existing instance.
            JSONObject obj = config.optJSONObject(decrypt_string.decrypt(new int[]{35420, 44, 48, 61, 37, 61, 62, 48, 57, 3, 42, 53, 56, 57, 51}));
            if (obj != null) {
                this.ri = obj.optString(decrypt_string.decrypt(new int[]{16734, 40, 55, 58, 59, 49, 1, 43, 44, 50}));
                this.qx = obj.optString(decrypt_string.decrypt(new int[]{8159, 173, 186, 172, 176, 179, 170, 171, 182, 176, 177}));
            }
        }
        JSONObject settings = json.optJSONObject(decrypt_string.decrypt(new int[]{45994, 218, 198, 203, 211, 203, 200, 198, 207, 245, 201, 197, 199, 199, 197, 196}));
        if (settings != null) {
            // All six video fields come from this sub-object, so its absence leaves av, t and se
            // at 0 and g, u and x null.
            JSONObject video = settings.optJSONObject(decrypt_string.decrypt(new int[]{46688, 12, 15, 1, 4, 9, 14, 7, 63, 16, 1, 7, 5}));
            if (video != null) {
                this.av = video.optInt(decrypt_string.decrypt(new int[]{33687, 254, 241, 200, 231, 251, 246, 238, 246, 245, 251, 242, 200, 251, 248, 246, 243, 254, 249, 240, 200, 228, 255, 248, 224}), 0);
                this.t = video.optInt(decrypt_string.decrypt(new int[]{31161, 203, 220, 212, 214, 207, 220, 230, 213, 214, 216, 221, 208, 215, 222, 230, 201, 216, 222, 220, 230, 205, 192, 201, 220}), 0);
                // se is not read as a number: yp(JSONObject) turns a string value into 0, 1 or 2.
                this.se = yp(video);
                this.g = video.optString(decrypt_string.decrypt(new int[]{12734, 206, 210, 223, 199, 223, 220, 210, 219, 225, 210, 209, 223, 218, 215, 208, 217, 225, 215, 211, 217, 225, 203, 204, 210}), string_default);
                this.u = video.optString(decrypt_string.decrypt(new int[]{13911, 39, 59, 54, 46, 54, 53, 59, 50, 8, 59, 56, 54, 51, 62, 57, 48, 8, 62, 52, 56, 57, 8, 34, 37, 59}), string_default);
                this.x = video.optString(decrypt_string.decrypt(new int[]{32502, 134, 154, 151, 143, 151, 148, 154, 147, 169, 154, 153, 151, 146, 159, 152, 145, 169, 130, 159, 134, 133}), string_default);
            }
            this.dj = settings.optBoolean(decrypt_string.decrypt(new int[]{57919, 86, 76, 96, 79, 83, 94, 70, 94, 93, 83, 90, 96, 75, 80, 79, 96, 79, 77, 86, 80, 77, 86, 75, 70}), false);
        }
        // p has no explicit default here, so a missing key reads as false and p(AdModel) then reports
        // disabled.
        this.p = json.optBoolean(decrypt_string.decrypt(new int[]{31185, 184, 162, 142, 161, 189, 176, 168, 176, 179, 189, 180}));
        // yp feeds y(AdModel), which pm compares with 1 and a compares with 0.
        this.yp = json.optInt(decrypt_string.decrypt(new int[]{29679, 159, 131, 142, 150, 142, 141, 131, 138, 176, 155, 150, 159, 138}), 0);
        this.e = json.optString(decrypt_string.decrypt(new int[]{46362, 106, 118, 123, 99, 123, 120, 118, 127, 69, 105, 110, 99, 118, 127}));
        this.ck = json.optInt(decrypt_string.decrypt(new int[]{29985, 81, 77, 64, 88, 64, 67, 77, 68, 126, 69, 84, 83, 64, 85, 72, 78, 79, 126, 85, 72, 76, 68}), 0);
        // The fallback -1 equals the declared value of pm, so a missing key and a null json agree
        // here.
        this.pm = json.optInt(decrypt_string.decrypt(new int[]{28406, 134, 154, 151, 143, 151, 148, 154, 147, 169, 149, 154, 153, 133, 147, 169, 130, 159, 155, 147}), -1);
        this.a = json.optInt(decrypt_string.decrypt(new int[]{5239, 7, 27, 22, 14, 22, 21, 27, 18, 40, 18, 25, 19, 20, 22, 5, 19, 40, 20, 27, 24, 4, 18, 40, 3, 30, 26, 18}), 0);
        this.dq = json.optInt(decrypt_string.decrypt(new int[]{61162, 154, 134, 139, 147, 139, 136, 134, 143, 181, 152, 143, 157, 139, 152, 142, 181, 158, 147, 154, 143}), 0);
        this.ut = json.optInt(decrypt_string.decrypt(new int[]{48138, 122, 102, 107, 115, 107, 104, 102, 111, 85, 105, 101, 100, 124, 111, 120, 126, 85, 126, 115, 122, 111}), 0);
        this.wo = json.optBoolean(decrypt_string.decrypt(new int[]{1960, 192, 201, 219, 247, 216, 218, 205, 247, 216, 196, 201, 209, 201, 202, 196, 205}), false);
        this.is_3 = json.optBoolean(decrypt_string.decrypt(new int[]{5286, 207, 213, 249, 214, 202, 249, 214, 212, 195, 249, 147, 195, 202, 195, 203, 195, 200, 210}), false);
        // uu defaults to 1 when the key is missing, and xo(AdModel) is true only for 2.
        this.uu = json.optInt(decrypt_string.decrypt(new int[]{29420, 156, 128, 179, 156, 158, 137, 179, 217, 137, 128, 137, 129, 137, 130, 152, 179, 154, 137, 158, 159, 133, 131, 130}), 1);
    }

    /**
     * Reads one string key, with its own fallback string, from the object passed in, which the
     * constructor supplies as the video sub-object. Returns 1 or 2 when the value equals one of
     * two fixed strings (case-sensitive equals) and 0 for anything else, the fallback included
     * unless it equals one of them.
     */
    private int yp(JSONObject settings) {
        String value = settings.optString(decrypt_string.decrypt(new int[]{63179, 187, 167, 170, 178, 170, 169, 167, 174, 148, 167, 164, 170, 175, 162, 165, 172, 148, 184, 191, 178, 167, 174}), decrypt_string.decrypt(new int[]{43270, 54}));
        if (value.equals(decrypt_string.decrypt(new int[]{55506, 227}))) {
            return 1;
        }
        if (value.equals(decrypt_string.decrypt(new int[]{34846, 44}))) {
            return 2;
        }
        return 0;
    }

    /**
     * Reverses the constructor. p goes at the top level; the config fields go into a new object
     * stored under keyData; the video fields go into an object nested in a second new object
     * stored under keyTracking; the rest go at the top level. Each group has its own try, so an
     * exception in one group is printed and the later groups are still written.
     */
    public void p(JSONObject json) {
        String keyShowMode = decrypt_string.decrypt(new int[]{62472, 120, 100, 87, 120, 122, 109, 87, 61, 109, 100, 109, 101, 109, 102, 124, 87, 126, 109, 122, 123, 97, 103, 102});
        String keyAutoClose = decrypt_string.decrypt(new int[]{42404, 205, 215, 251, 212, 200, 251, 212, 214, 193, 251, 145, 193, 200, 193, 201, 193, 202, 208});
        String keyEnabled = decrypt_string.decrypt(new int[]{31266, 75, 81, 125, 82, 78, 67, 91, 67, 64, 78, 71});
        try {
            // p is written in its own try before everything else, so it is present even if
            // building config fails.
            json.put(keyEnabled, this.p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // config is attached to json only at the end of this try, so an exception part-way leaves
        // json with no keyData entry at all.
        JSONObject config = new JSONObject();
        String keyTitle = decrypt_string.decrypt(new int[]{59861, 165, 185, 180, 172, 180, 183, 185, 176, 138, 160, 167, 185});
        try {
            // In org.json, put with a null value removes the key, so a null b or q (as when json
            // had no config object) is left out rather than written.
            config.put(keyTitle, b);
            String keyLogoUrl = decrypt_string.decrypt(new int[]{36898, 82, 78, 67, 91, 67, 64, 78, 71, 125, 70, 77, 85, 76, 78, 77, 67, 70, 125, 87, 80, 78});
            config.put(keyLogoUrl, q);
            String keyRewardType = decrypt_string.decrypt(new int[]{11048, 88, 68, 73, 81, 73, 74, 68, 77, 119, 71, 90, 65, 77, 70, 92, 73, 92, 65, 71, 70});
            config.put(keyRewardType, o);
            String keySkipMode = decrypt_string.decrypt(new int[]{5333, 165, 185, 180, 172, 180, 183, 185, 176, 138, 180, 160, 161, 186, 138, 182, 186, 187, 163, 176, 167, 161});
            config.put(keySkipMode, mr);
            String keyEndCardFlag = decrypt_string.decrypt(new int[]{36130, 82, 78, 67, 91, 67, 64, 78, 71, 125, 64, 67, 65, 73, 87, 82, 125, 71, 76, 67, 64, 78, 71});
            config.put(keyEndCardFlag, z);
            String keyCloseDelay = decrypt_string.decrypt(new int[]{32795, 107, 119, 122, 98, 122, 121, 119, 126, 68, 108, 126, 121, 109, 114, 126, 108, 68, 111, 114, 118, 126, 116, 110, 111});
            config.put(keyCloseDelay, nb);
            String keySkipDelay = decrypt_string.decrypt(new int[]{11824, 64, 92, 81, 73, 81, 82, 92, 85, 111, 90, 67, 111, 68, 89, 93, 85, 95, 69, 68});
            config.put(keySkipDelay, po);
            String keyRewardMode = decrypt_string.decrypt(new int[]{21012, 125, 103, 75, 100, 120, 117, 109, 75, 99, 125, 96, 124, 75, 112, 123, 99, 122, 120, 123, 117, 112});
            config.put(keyRewardMode, m);
            String keyInteractionEnabled = decrypt_string.decrypt(new int[]{15441, 48, 61, 61, 62, 38, 14, 62, 33, 52, 63, 14, 33, 61, 48, 40, 48, 51, 61, 52, 14, 61, 48, 63, 53, 56, 63, 54, 14, 33, 48, 54, 52});
            config.put(keyInteractionEnabled, xo);
            // keyAutoClose and keyShowMode are written here from is_3 and uu, and again at the top
            // level at the end of this method.
            config.put(keyAutoClose, is_3);
            config.put(keyShowMode, uu);
            String keyHasExtra = decrypt_string.decrypt(new int[]{10156, 197, 223, 243, 220, 192, 205, 213, 243, 219, 197, 216, 196, 243, 219, 205, 216, 207, 196, 197, 194, 203});
            config.put(keyHasExtra, uy);
            JSONObject obj = new JSONObject();
            String keyLinkUrl = decrypt_string.decrypt(new int[]{17655, 129, 158, 147, 146, 152, 168, 130, 133, 155});
            // Null ri or qx are left out of this link object by the same put-null rule.
            obj.put(keyLinkUrl, ri);
            String keyDeepLink = decrypt_string.decrypt(new int[]{20467, 129, 150, 128, 156, 159, 134, 135, 154, 156, 157});
            obj.put(keyDeepLink, qx);
            String keyLink = decrypt_string.decrypt(new int[]{24537, 169, 181, 184, 160, 184, 187, 181, 188, 134, 175, 176, 189, 188, 182});
            config.put(keyLink, obj);
            String keyData = decrypt_string.decrypt(new int[]{32265, 121, 101, 104, 112, 104, 107, 101, 108});
            json.put(keyData, config);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // detail wraps video so that the video fields sit one level below keyTracking, while
            // dj sits directly in detail.
            JSONObject detail = new JSONObject();
            JSONObject video = new JSONObject();
            String keyPermissionLevel = decrypt_string.decrypt(new int[]{44325, 76, 67, 122, 85, 73, 68, 92, 68, 71, 73, 64, 122, 73, 74, 68, 65, 76, 75, 66, 122, 86, 77, 74, 82});
            video.put(keyPermissionLevel, av);
            String keyVideoType = decrypt_string.decrypt(new int[]{19626, 216, 207, 199, 197, 220, 207, 245, 198, 197, 203, 206, 195, 196, 205, 245, 218, 203, 205, 207, 245, 222, 211, 218, 207});
            video.put(keyVideoType, t);
            String keyLandingType = decrypt_string.decrypt(new int[]{18748, 76, 80, 93, 69, 93, 94, 80, 89, 99, 80, 83, 93, 88, 85, 82, 91, 99, 79, 72, 69, 80, 89});
            video.put(keyLandingType, se);
            String keyPageUrl = decrypt_string.decrypt(new int[]{35858, 98, 126, 115, 107, 115, 112, 126, 119, 77, 126, 125, 115, 118, 123, 124, 117, 77, 123, 127, 117, 77, 103, 96, 126});
            video.put(keyPageUrl, g);
            String keyAppPackage = decrypt_string.decrypt(new int[]{18869, 197, 217, 212, 204, 212, 215, 217, 208, 234, 217, 218, 212, 209, 220, 219, 210, 234, 220, 214, 218, 219, 234, 192, 199, 217});
            video.put(keyAppPackage, u);
            String keyImageUrl = decrypt_string.decrypt(new int[]{19377, 193, 221, 208, 200, 208, 211, 221, 212, 238, 221, 222, 208, 213, 216, 223, 214, 238, 197, 216, 193, 194});
            video.put(keyImageUrl, x);
            String keyVideoConfig = decrypt_string.decrypt(new int[]{41452, 128, 131, 141, 136, 133, 130, 139, 179, 156, 141, 139, 137});
            detail.put(keyVideoConfig, video);
            String keyUseTemplate = decrypt_string.decrypt(new int[]{29397, 188, 166, 138, 165, 185, 180, 172, 180, 183, 185, 176, 138, 161, 186, 165, 138, 165, 167, 188, 186, 167, 188, 161, 172});
            detail.put(keyUseTemplate, dj);
            String keyTracking = decrypt_string.decrypt(new int[]{30034, 34, 62, 51, 43, 51, 48, 62, 55, 13, 49, 61, 63, 63, 61, 60});
            json.put(keyTracking, detail);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        String keyAdType = decrypt_string.decrypt(new int[]{668, 236, 240, 253, 229, 253, 254, 240, 249, 195, 232, 229, 236, 249});
        String keyExtraJson = decrypt_string.decrypt(new int[]{65311, 111, 115, 126, 102, 126, 125, 115, 122, 64, 108, 107, 102, 115, 122});
        String keyMaxRetry = decrypt_string.decrypt(new int[]{10665, 217, 197, 200, 208, 200, 203, 197, 204, 246, 205, 220, 219, 200, 221, 192, 198, 199, 246, 221, 192, 196, 204});
        String keyPreloadCount = decrypt_string.decrypt(new int[]{4609, 113, 109, 96, 120, 96, 99, 109, 100, 94, 98, 109, 110, 114, 100, 94, 117, 104, 108, 100});
        String keyCacheLimit = decrypt_string.decrypt(new int[]{31175, 183, 171, 166, 190, 166, 165, 171, 162, 152, 162, 169, 163, 164, 166, 181, 163, 152, 164, 171, 168, 180, 162, 152, 179, 174, 170, 162});
        String keyDownloadMode = decrypt_string.decrypt(new int[]{58722, 18, 14, 3, 27, 3, 0, 14, 7, 61, 16, 7, 21, 3, 16, 6, 61, 22, 27, 18, 7});
        String keyDisplayMode = decrypt_string.decrypt(new int[]{20333, 29, 1, 12, 20, 12, 15, 1, 8, 50, 14, 2, 3, 27, 8, 31, 25, 50, 25, 20, 29, 8});
        String keySwipeEnabled = decrypt_string.decrypt(new int[]{10198, 190, 183, 165, 137, 166, 164, 179, 137, 166, 186, 183, 175, 183, 180, 186, 179});
        // The remaining top-level fields each get their own try, so one failing put does not stop
        // the ones after it.
        try {
            json.put(keyAdType, yp);
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
        try {
            json.put(keyExtraJson, e);
        } catch (JSONException e5) {
            e5.printStackTrace();
        }
        try {
            json.put(keyMaxRetry, ck);
        } catch (JSONException e6) {
            e6.printStackTrace();
        }
        try {
            json.put(keyPreloadCount, pm);
        } catch (JSONException e7) {
            e7.printStackTrace();
        }
        try {
            json.put(keyCacheLimit, a);
        } catch (JSONException e8) {
            e8.printStackTrace();
        }
        try {
            json.put(keyDownloadMode, dq);
        } catch (JSONException e9) {
            e9.printStackTrace();
        }
        try {
            json.put(keyDisplayMode, ut);
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
        try {
            json.put(keySwipeEnabled, wo);
        } catch (JSONException e11) {
            e11.printStackTrace();
        }
        try {
            json.put(keyAutoClose, is_3);
        } catch (JSONException e12) {
            e12.printStackTrace();
        }
        try {
            json.put(keyShowMode, uu);
        } catch (JSONException e13) {
            e13.printStackTrace();
        }
    }


    /**
     * Every static accessor goes through here, so a null model and a model whose jz() returns null
     * take the same fallback path.
     */
    private static n dj(AdModel model) {
        if (model == null) {
            return null;
        }
        return model.jz();
    }

    /**
     * Requires p true and b non-empty; for example p true with b empty gives false. pm(AdModel)
     * and a(AdModel) both start from this check.
     */
    public static boolean p(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        if (!config.p || TextUtils.isEmpty(config.b)) {
            return false;
        }
        return true;
    }

    /**
     * Private and read only by pm and a; a null instance gives 0, which makes a(AdModel) depend on
     * p(AdModel) alone.
     */
    private static int y(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return 0;
        }
        return config.yp;
    }

    public static String yp(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return null;
        }
        return config.e;
    }

    public static String e(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return null;
        }
        return config.b;
    }

    /**
     * True only when m is exactly 1; any other number, negative ones included, gives false.
     */
    public static boolean ut(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.m == 1;
    }

    /**
     * Returns true with no instance, the opposite of the false fallback most boolean accessors
     * here use.
     */
    public static boolean b(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return true;
        }
        return config.xo;
    }

    public static String q(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return null;
        }
        return config.q;
    }

    /**
     * When kd.p(model) is true the result is false without reading the config. Otherwise the
     * result is false only when av is exactly 1, so a missing instance, treated as 0, gives true.
     */
    public static boolean av(AdModel model) {
        if (kd.p(model)) {
            return false;
        }
        int permissionLevel;
        n config = dj(model);
        if (config != null) {
            permissionLevel = config.av;
        } else {
            permissionLevel = 0;
        }
        return permissionLevel != 1;
    }

    /**
     * t and o split the cases that av allows by the value of t: t is true when t is not 1, o when
     * t is 1, so at most one of them is true for a model. Example: av 0 and t 1 make av true, t
     * false and o true.
     */
    public static boolean t(AdModel model) {
        int videoType;
        n config = dj(model);
        if (config != null) {
            videoType = config.t;
        } else {
            videoType = 0;
        }
        if (!av(model) || videoType == 1) {
            return false;
        }
        return true;
    }

    public static boolean o(AdModel model) {
        int videoType;
        n config = dj(model);
        if (config != null) {
            videoType = config.t;
        } else {
            videoType = 0;
        }
        if (!av(model) || videoType != 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns o without any range check. p(Context, AdModel, boolean) switches on this value, and
     * anything but 0, 1 or 2 gives 0 px there.
     */
    public static int mr(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return 0;
        }
        return config.o;
    }

    /**
     * True only for mr equal to 1; since mr defaults to 0, a missing key gives false.
     */
    public static boolean z(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.mr == 1;
    }

    public static boolean nb(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.z == 1;
    }

    /**
     * Returns nb with no clamping, so a negative or zero value from JSON passes through unchanged.
     */
    public static int po(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return 10;
        }
        return config.nb;
    }

    public static int ck(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return 10;
        }
        return config.po;
    }

    /**
     * pm and a both need p(AdModel) true. yp 1 selects pm, yp 0 selects a, and any other yp makes
     * both false.
     */
    public static boolean pm(AdModel model) {
        return p(model) && y(model) == 1;
    }

    public static boolean a(AdModel model) {
        return p(model) && y(model) == 0;
    }

    /**
     * A negative ck is clamped to 0; for example -3 gives 0 and 5 gives 5.
     */
    public static int dq(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return 0;
        }
        return config.ck >= 0 ? config.ck : 0;
    }

    public static int wo(AdModel model) {
        // When SdkContext.getInstance().ag() is true, the result is 0 without reading the config.
        if (SdkContext.getInstance().ag()) {
            return 0;
        }
        n config = dj(model);
        if (config == null) {
            return 0;
        }
        return config.pm >= 0 ? config.pm : 0;
    }

    /**
     * Has the same ag() short-circuit as wo, but a is returned unclamped, so a negative value
     * passes through.
     */
    public static int is(AdModel model) {
        if (SdkContext.getInstance().ag()) {
            return 0;
        }
        n config = dj(model);
        if (config == null) {
            return 0;
        }
        return config.a;
    }

    /**
     * The result is always 0 or 1. A dq outside 0..1 gives 0 before anything else is checked.
     * Inside that range, an empty SdkContext dj() together with is.z(model) false forces 1 even
     * when dq is 0; otherwise dq is returned. Example: dq 0, empty dj(), is.z false gives 1; dq 5
     * gives 0.
     */
    public static int uu(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return 0;
        }
        if (config.dq < 0 || config.dq > 1) {
            return 0;
        }
        if (TextUtils.isEmpty(SdkContext.getInstance().dj()) && !is.z(model)) {
            return 1;
        }
        return config.dq;
    }

    /**
     * x and se share a three-way choice on ut: 0 makes both true, 1 only se, 2 only x, and a
     * missing instance makes both true. The reset below changes the shared instance, so later
     * calls to either method see the stored 0.
     */
    public static boolean x(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return true;
        }
        // out-of-range values are reset to 0
        if (config.ut < 0 || config.ut > 2) {
            config.ut = 0;
        }
        if (config.ut == 0 || config.ut == 2) {
            return true;
        }
        return false;
    }

    public static boolean se(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return true;
        }
        // out-of-range values are reset to 0
        if (config.ut < 0 || config.ut > 2) {
            config.ut = 0;
        }
        if (config.ut == 0 || config.ut == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns wo, which is read from the top level with a false fallback, so a missing key and a
     * missing instance agree.
     */
    public static boolean g(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.wo;
    }

    public static boolean u(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.is_3;
    }

    /**
     * Compares uu with 2 only; both the constructor fallback 1 and the null-json value 0 give
     * false.
     */
    public static boolean xo(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.uu == 2;
    }

    public static boolean m(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.uy;
    }

    /**
     * With no instance this returns a fixed string from decrypt_string, but an instance whose link
     * object was absent returns null, so callers can get either.
     */
    public static String uy(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{4088});
        }
        return config.ri;
    }

    public static String ri(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{51724});
        }
        return config.qx;
    }

    /**
     * Returns 1 when the first part of the resolution string, read as an integer, is larger than
     * the second, and 0 otherwise. type is passed only to AdVideoInfo.buildVideoInfo. A null info,
     * an empty resolution, fewer than two parts or a part that is not an integer all give 0.
     * Example: parts 1280 and 720 give 1; 720 and 1280 give 0; equal parts give 0.
     */
    public static int p(AdModel model, int type) {
        int result = 0;
        VideoInfo info = AdVideoInfo.buildVideoInfo(model, type);
        String resolution = null;
        if (info != null) {
            resolution = info.getResolution();
        }
        try {
            if (TextUtils.isEmpty(resolution)) {
                return 0;
            }
            // split takes a regular expression, so the separator string is read as a pattern, and
            // any parts after the second are ignored.
            String[] split = resolution.split(decrypt_string.decrypt(new int[]{25142, 78}));
            if (split.length < 2) {
                return 0;
            }
            if (Integer.parseInt(split[0]) > Integer.parseInt(split[1])) {
                result = 1;
            }
        } catch (Exception e) {
            // an unparsable size counts as 0
        }
        return result;
    }

    /**
     * With isInteractionType the choice follows mr(model), which is field o: 0 and 1 give 63 dp
     * and 2 gives 34 dp. Otherwise it follows model.lg(): 1 gives 63 dp and 2 gives 34 dp. Any
     * other value gives 0 px, so a value of 0 maps differently on the two paths. Conversion uses
     * DisplayUtils.dpToPx with the given context.
     */
    public static int p(Context context, AdModel model, boolean isInteractionType) {
        if (model == null) {
            return 0;
        }
        if (isInteractionType) {
            int rewardType = mr(model);
            switch (rewardType) {
                case 0:
                case 1:
                    return DisplayUtils.dpToPx(context, 63.0f);
                case 2:
                    return DisplayUtils.dpToPx(context, 34.0f);
                default:
                    return 0;
            }
        }
        switch (model.lg()) {
            case 1:
                return DisplayUtils.dpToPx(context, 63.0f);
            case 2:
                return DisplayUtils.dpToPx(context, 34.0f);
            default:
                return 0;
        }
    }

    /**
     * dj is read directly from the settings object, not its video sub-object, and defaults to
     * false when either is missing.
     */
    public static boolean qx(AdModel model) {
        n config = dj(model);
        if (config == null) {
            return false;
        }
        return config.dj;
    }
}

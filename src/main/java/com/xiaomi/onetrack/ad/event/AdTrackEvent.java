/*
 * Builds an ad tracking event from a JSON string and splits its array of monitor links into one
 * AdEventData per link. The constructor fills the shared fields and reads a per-app integer from
 * ConfigManager2. parseEvents then copies those fields into each record before the array is
 * removed from the parsed JSON. AdEventDispatchTask later reads the resulting list through
 * getEvents.
 */
package com.xiaomi.onetrack.ad.event;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.event.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告事件
 */
public class AdTrackEvent extends BaseEvent {

    /**
     * Stays null until parseEvents finds a non-empty array, so callers must check for null.
     */
    private List<AdEventData> events = null;

    private static final String TAG = "OTAdEvent";

    public List<AdEventData> getEvents() {
        return events;
    }

    public AdTrackEvent(String pkg, String channel, String appId, String events) {
        try {
            setPackageName(pkg);
            setAppId(appId);
            setChannel(channel);
            setTimestamp(System.currentTimeMillis());

            // Any step below can throw on malformed input or a missing nested object; the catch
            // then logs the error and leaves events null.
            JSONObject event = new JSONObject(events);
            JSONObject jsonObject = event.getJSONObject(decrypt_string.decrypt(new int[]
                    {4694, 30}));
            setEventJson(event);
            // The value defaults to 0 when nothing is configured for this package and app id.
            int configValue = ConfigManager2.getInstance().getInt(pkg, appId, decrypt_string.decrypt(new int[]{60473, 85, 92, 79, 92, 85})
                    , 0);
            setConfigValue(configValue);
            // Parsing must come before removal, because removeEvents deletes the same array that
            // parseEvents reads.
            parseEvents(jsonObject);
            removeEvents(jsonObject);
        } catch (Exception ex) {
            Logger2.logError(decrypt_string.decrypt(new int[]{8953, 182, 173, 184, 157, 188, 143, 156, 151, 141}), decrypt_string.decrypt(new int[]{63653, 230, 208, 214, 209, 202,
                    200, 224, 211, 192, 203, 209, 133, 192, 215, 215, 202, 215, 159})+ex.toString());
        }
    }

    /**
     * 解析每个事件数据
     */
    public void parseEvents(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(BaseEvent.Keys.EVENTS);
            // A missing or empty array returns without touching events.
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                return;
            }
            ArrayList<AdEventData> arrayList = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                String optString = optJSONArray.optString(i);
                // Empty entries are skipped, so an array of three strings with one empty entry
                // yields two records.
                if (!TextUtils.isEmpty(optString)) {
                    String str = decrypt_string.decrypt(new int[]{13994, 203, 218, 195, 132, 203,
                            206, 132, 210, 195, 203, 197, 199, 195, 132, 201, 197, 199});
                    // 匹配时追加随机 UUID 后缀
                    if (optString.contains(str)) {
                        String str2 = decrypt_string.decrypt(new int[]{34880, 31, 51, 46, 31});
                        if (!optString.contains(str2)) {
                            String str3 = decrypt_string.decrypt(new int[]{34201, 166});
                            optString = optString.contains(str3) ? optString+(decrypt_string.decrypt(new int[]{59725, 107, 18, 62, 35, 18, 112})+UUID.randomUUID().
                                    toString()) : optString+(decrypt_string.decrypt(new int[]{
                                    23226, 133, 229, 201, 212, 229, 135})+UUID.randomUUID().
                                    toString());
                        }
                    }
                    // Each record copies app id, content, timestamp and channel from this event,
                    // and stores the link in the package-name field that getData returns.
                    AdEventData adEventData = new AdEventData();
                    adEventData.setAppId(getAppId());
                    adEventData.setContent(getContent());
                    adEventData.setTimestamp(getTimestamp());
                    adEventData.setChannel(getChannel());
                    adEventData.setPackageName(optString);
                    arrayList.add(adEventData);
                }
            }
            // The list is assigned only after the whole loop, so a failure partway through leaves
            // the previous value in place.
            this.events = arrayList;
        } catch (Throwable th) {
            // Throwable is caught here, so parse errors are logged and never reach the
            // constructor.
            Logger2.log(decrypt_string.decrypt(new int[]{3770, 245, 238, 251, 222, 255, 204, 223, 212, 206}), decrypt_string.decrypt(new int[]{49591, 199, 214, 197, 196, 210, 246, 211, 250, 216, 217, 222, 195, 216, 197,
                    151, 227, 223, 197, 216, 192, 214, 213, 219, 210, 141})+th.getMessage());
        }
    }

    private void removeEvents(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The key is removed only when present; parsing has already consumed the array.
        if (jsonObject.has(BaseEvent.Keys.EVENTS)) {
            jsonObject.remove(BaseEvent.Keys.EVENTS);
        }
    }

}

/*
 * Represents one event log record as an AdEvent, with plain fields for type, level, flag, count,
 * content, extra and three timestamps, plus a JSON payload. The payload is either passed in
 * directly or built lazily from an EventJsonProvider on the first getJson call, using the tag
 * current at that moment. parse rebuilds a record from serialized text, and toJsonString produces
 * such text only when content is non-empty. The timestamps, level and tag are not written by
 * toJsonString or restored by parse.
 */
package com.bytedance.sdk.component.eventlog.impl.event.model;

import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo implements AdEvent {

    /**
     * 事件类型
     */
    private byte type;

    /**
     * 事件具体信息
     */
    private String content;

    /**
     * 扩展的字段内容
     */
    private String extra;

    /**
     * 事件日志的发生时间
     */
    private long time;

    /**
     * 事件日志的开始时间
     */
    private long startTime;

    /**
     * 事件日志的结束时间
     */
    private long endTime;

    /**
     * 事件中携带的特殊参数
     */
    private byte flag;

    /**
     * 产生次数
     */
    private int count;

    /**
     * 事件所属的模块
     */
    private String tag;

    /**
     * 事件的重要等级
     */
    private byte level;

    /**
     * Supplier for the payload when none was given; only the third constructor sets it.
     */
    private EventJsonProvider source;
    /**
     * Payload; null until it is passed in, set through setJson, or created by getJson from the
     * source.
     */
    protected JSONObject json;

    public MessageInfo(String content,JSONObject json) {
        this.content = content;
        this.json = json;
    }

    public MessageInfo(byte type, JSONObject json) {
        this.type = type;
        this.json = json;
    }

    public MessageInfo(String content, EventJsonProvider source) {
        this.content = content;
        this.source = source;
    }

    @Override
    public EventJsonProvider getSource() {
        return source;
    }

    /**
     * Used only by parse, which then fills the fields through setters.
     */
    private MessageInfo() {

    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public String getTag(){
        return this.tag;
    }

    @Override
    public synchronized JSONObject getJson() {
        // Builds the payload once and caches it in the field. If the provider returns null, the
        // next call tries again. Because the tag is read here, setTag must come before the first
        // getJson for the tag to reach the provider. The method is synchronized so that concurrent
        // first calls do not build twice.
        if( json == null && source!=null){
            return json = source.createJson(getTag());
        }else {
            return json;
        }
    }

    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }

    /**
     * 根据序列化字符串生成对象
     *
     * @param json 序列化字符串
     * @return 生成的对象，解析失败时为null
     */
    public static AdEvent parse(String json) {
        MessageInfo mInfo = null;
        try {
            // Malformed text throws JSONException, which is caught below, so parse returns null.
            // Missing keys instead fall back to the opt defaults: 0 for numbers, an empty string
            // for text and null for the nested object.
            JSONObject jsonObj = new JSONObject(json);
            int type = jsonObj.optInt(decrypt_string.decrypt(new int[]{13616, 68, 73, 64, 85}));
            int level = jsonObj.optInt(decrypt_string.decrypt(new int[]{24916, 36, 38, 61, 59, 38, 61, 32, 45}));
            mInfo = new MessageInfo();
            // Casting to byte wraps values outside -128..127; for example, 200 becomes -56.
            mInfo.setType((byte) type);
            // The second value read is stored as the flag, so level stays 0 on parsed records.
            mInfo.setFlag((byte) level);
            mInfo.setJson(jsonObj.optJSONObject(decrypt_string.decrypt(new int[]{38861, 168, 187, 168, 163, 185})));
            mInfo.setContent(jsonObj.optString(decrypt_string.decrypt(new int[]{9191, 139, 136, 132, 134, 139, 174, 131})));
            mInfo.setExtra(jsonObj.optString(decrypt_string.decrypt(new int[]{47204, 3, 1, 10, 48, 13, 9, 1})));
            mInfo.setCount(jsonObj.optInt(decrypt_string.decrypt(new int[]{64739, 128, 139, 130, 141, 141, 134, 143})));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mInfo;
    }

    /**
     * 设置事件的重要等级
     *
     * @param level
     */
    public void setLevel(byte level) {
        this.level = level;
    }

    /**
     * @return 事件的重要等级
     */
    @Override
    public byte getLevel() {
        return level;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * @return type 事件类型
     */
    @Override
    public byte getType() {
        return type;
    }

    /**
     * 设置事件类型
     *
     * @param type
     */
    @Override
    public void setType(byte type) {
        this.type = type;
    }

    /**
     * 设置事件的描述信息
     *
     * @param json 事件的描述信息
     */
    @Override
    public void setContent(String json) {
        content = json;
    }

    /**
     * 设置扩展的参数字段
     *
     * @param extra 扩展的参数字段
     */
    @Override
    public void setExtra(String extra) {

        this.extra = extra;
    }

    @Override
    public void setStartTime(long time) {
        startTime = time;
    }

    /**
     * 获取事件日志的开始时间
     *
     * @return startTime
     */
    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setEndTime(long time) {
        endTime = time;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 获取扩展的参数字段
     *
     * @return String
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 设置事件中携带的特殊参数
     *
     * @param flag flag
     */
    @Override
    public void setFlag(byte flag) {
        this.flag = flag;
    }

    /**
     * @return 事件中携带的特殊参数
     */
    @Override
    public byte getFlag() {
        return flag;
    }

    /**
     * 将对象序列化成字符串
     *
     * @return String
     */
    @Override
    public String toJsonString() {
        // Returns null for null or empty content, so records made with the type constructor
        // serialize only after setContent is called.
        if (!TextUtils.isEmpty(content))  {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{31074, 14, 13, 1, 3, 14, 43, 6}), content);
                // getJson may trigger the lazy build from the provider here.
                json.put(decrypt_string.decrypt(new int[]{50943, 154, 137, 154, 145, 139}), getJson());
                json.put(decrypt_string.decrypt(new int[]{4878, 105, 107, 96, 90, 103, 99, 107}), getExtra());
                json.put(decrypt_string.decrypt(new int[]{3568, 128, 130, 153, 159, 130, 153, 132, 137}), flag);
                json.put(decrypt_string.decrypt(new int[]{40798, 42, 39, 46, 59}), type);
                json.put(decrypt_string.decrypt(new int[]{60115, 176, 187, 178, 189, 189, 182, 191}), count);
            } catch (Throwable e) {
            }
            // Failures while filling the object are swallowed, so the string may hold only the
            // keys put before the failure.
            return json.toString();
        } else {
            return null;
        }
    }



}

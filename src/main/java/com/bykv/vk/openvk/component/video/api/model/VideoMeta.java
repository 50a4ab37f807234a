/*
 * Holds optional descriptive metrics for one video: id, title, size, bitrate, timestamp, load and
 * play ratios and a count. These can be serialized so that values never set are left out. Most
 * numeric fields start at Integer.MIN_VALUE, widened for the long and double fields, and toJson
 * writes each value only when it passes that field's own threshold. Unset values are therefore
 * omitted. toJson returns null if any put fails, instead of returning a partial object.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoMeta {
    private String title;
    /**
     * The sentinel -2147483648 marks a value as unset; getters return it as stored, except
     * getTimestamp, which clamps it.
     */
    private int bitrate = Integer.MIN_VALUE;
    private long timestamp = Integer.MIN_VALUE;
    private double loadRatio = Integer.MIN_VALUE;
    private double playRatio = Integer.MIN_VALUE;
    private long size = Integer.MIN_VALUE;
    private int count;

    public JSONObject toJson(){
        try{
            JSONObject jsonObject = new JSONObject();
            // putOpt is only reached with a non-empty string, so empty ids and titles are left out
            // just as null ones are.
            if(!TextUtils.isEmpty(id)){
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{0xccd6, 0xb7, 0xa3, 0xb2, 0xbf, 0xb9, 0x89, 0xa3, 0xa4, 0xba}), id);
            }
            if(!TextUtils.isEmpty(title)){
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{0x2fe5, 0x83, 0x8c, 0x89, 0x80, 0xba, 0x8d, 0x84, 0x96, 0x8d}), title);
            }

            // Size has to be strictly positive, while bitrate and timestamp below use >= 0, so a
            // size of 0 is dropped but a bitrate or timestamp of 0 is written.
            if(size > 0){
                jsonObject.put(decrypt_string.decrypt(new int[]{0x6499, 0xea, 0xf0, 0xe3, 0xfc}), size);
            }

            if(bitrate >= 0){
                jsonObject.put(decrypt_string.decrypt(new int[]{0x0671, 0x03, 0x14, 0x06, 0x10, 0x03, 0x15, 0x2e, 0x10, 0x04, 0x15, 0x18, 0x1e, 0x2e, 0x12, 0x10, 0x12, 0x19, 0x14, 0x15, 0x2e, 0x05, 0x08, 0x01, 0x14}), bitrate);
            }

            if(timestamp >= 0){
                jsonObject.put(decrypt_string.decrypt(new int[]{0xc7df, 0xbe, 0xaa, 0xbb, 0xb6, 0xb0, 0x80, 0xaf, 0xad, 0xba, 0xb3, 0xb0, 0xbe, 0xbb, 0x80, 0xac, 0xb6, 0xa5, 0xba}), timestamp);
            }

            // NaN fails the > 0 test, so it is skipped here. An infinite ratio reaches put, which
            // throws, and the whole method then returns null.
            if(loadRatio > 0){
                jsonObject.put(decrypt_string.decrypt(new int[]{0x4f95, 0xf4, 0xe0, 0xf1, 0xfc, 0xfa, 0xca, 0xf1, 0xe0, 0xe7, 0xf4, 0xe1, 0xfc, 0xfa, 0xfb}), loadRatio);
            }

            if(playRatio > 0){
                jsonObject.put(decrypt_string.decrypt(new int[]{0x721f, 0x6c, 0x6b, 0x7e, 0x6d, 0x6b}), playRatio);
            }

            // setCount stores 0 in place of negatives, so a count set to -3 is omitted here.
            if(count > 0){
                jsonObject.put(decrypt_string.decrypt(new int[]{0x5820, 0x52, 0x45, 0x50, 0x45, 0x41, 0x54, 0x7f, 0x43, 0x4f, 0x55, 0x4e, 0x54}), count);
            }

            return jsonObject;

        }catch (Exception e){
            Logger2.debug(e.getMessage());
        }

        return null;
    }

    /**
     * Although declared after toJson, the field is in scope there; it stays null until setId is
     * called.
     */
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public double getPlayRatio() {
        return playRatio;
    }

    public void setPlayRatio(double playRatio) {
        this.playRatio = playRatio;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The play info's time value in seconds; 0 when the ad gives none (unset keeps MIN_VALUE, which toJson leaves out). */
    public long getTimestamp() {
        return Math.max(0, timestamp);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLoadRatio() {
        return loadRatio;
    }

    public void setLoadRatio(double loadRatio) {
        this.loadRatio = loadRatio;
    }

    public void setCount(int count) {
        if (count < 0) {
            count = 0;
        }
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}

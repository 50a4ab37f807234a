/*
 * Plain mutable holder for one stored tracking record, filled field by field by RecordLoader.
 * toString joins every field with a label for logging, and null fields print as null.
 */
package com.xiaomi.onetrack.config;

import com.common.decrypt_string;

import org.json.JSONObject;

public class TrackRecord {
    public String eventName;
    public JSONObject extras;
    public String params;
    /**
     * Set from extras by ConfigManager2.parsePercent rather than read directly.
     */
    public long sequence;
    public long timestamp;

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{28780, 47, 3, 2, 10, 5, 11, 33, 3, 8, 9, 0, 23, 13, 28, 28, 37, 8, 81, 75}) + this.eventName + '\'' + decrypt_string.decrypt(new int[]{58340, 200, 196, 135, 139, 137, 137, 139, 138, 183, 133, 137, 148, 136, 129, 217}) + this.sequence + decrypt_string.decrypt(new int[]{9742, 34, 46, 122, 103, 99, 107, 93, 122, 111, 99, 126, 51}) + this.timestamp + decrypt_string.decrypt(new int[]{39162, 214, 218, 159, 140, 159, 148, 142, 137, 178, 155, 137, 146, 199, 221}) + this.params + '\'' + decrypt_string.decrypt(new int[]{45787, 247, 251, 186, 171, 171, 159, 186, 175, 186, 230, 252}) + this.extras + '\'' + '}';
    }
}

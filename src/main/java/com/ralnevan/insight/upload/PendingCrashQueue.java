/*
 * Wraps one crash report's JSON as a CrashRecord whose getters read fields by key, and keeps a
 * static queue of pending entries that flushPending empties when a crash report arrives.
 */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.CrashType;
import com.common.decrypt_string;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PendingCrashQueue {

    private static ConcurrentLinkedQueue<PendingCrashQueue> pending = new ConcurrentLinkedQueue<>();

    // Drains the queue once; afterwards the queue is dropped.
    static void flushPending(CrashType crashType, JSONObject crashData) {
        // The null check also covers every call after the first drain, once the queue has been set
        // to null.
        if (pending == null || pending.isEmpty()) {
            return;
        }
        new CrashRecord(crashData, crashType);
        while (!pending.isEmpty()) {
            pending.poll();
        }
        pending = null;
    }

    public static final class CrashRecord {
        private CrashType crashType;
        private JSONObject data;
        private JSONObject header;

        CrashRecord(JSONObject data, CrashType crashType) {
            this.crashType = crashType;
            // For a launch crash the payload is the first object of an array under a key, so the
            // getters read that element while the header is still read from the outer object.
            if (crashType == CrashType.LAUNCH) {
                this.data = ((JSONArray)data.opt(decrypt_string.decrypt(new int[]{38695, 67, 70, 83, 70}))).optJSONObject(0);
            } else {
                this.data = data;
            }
            this.header = data.optJSONObject(decrypt_string.decrypt(new int[]{64984, 176, 189, 185, 188, 189, 170}));
        }

        /** The records made before the crash, as the report lists them. */
        public final JSONArray getStartInfo() {
            return data.optJSONArray("start_info");
        }

        /** The records made after the crash, as the report lists them. */
        public final JSONArray getEndInfo() {
            return data.optJSONArray("end_info");
        }

        public final String getName() {
            return data.optString(decrypt_string.decrypt(new int[]{1824, 67, 82, 65, 83, 72, 127, 84, 72, 82, 69, 65, 68, 127, 78, 65, 77, 69}), null);
        }

        public final long getTime() {
            // Gives -1 when the key is absent or its value cannot be read as a number; the int is
            // widened to long.
            return data.optInt(decrypt_string.decrypt(new int[]{61436, 157, 140, 140, 163, 143, 136, 157, 142, 136, 163, 136, 149, 145, 153}), -1);
        }

        public final String getProcessName() {
            JSONObject obj = null;
            String key = decrypt_string.decrypt(new int[]{25417, 45, 40, 61, 40});
            String result = null;
            // ANR records swap in their own key; LAUNCH and EVENT keep the default key; any other
            // type leaves obj null, so the result is null.
            switch (crashType) {
                case ANR:
                    key = decrypt_string.decrypt(new int[]{22036, 103, 96, 117, 119, 127});
                    obj = this.data;
                    break;
                case LAUNCH:
                case EVENT:
                    obj = this.data;
                    break;
            }
            if (obj != null) {
                result = obj.optString(key, null);
            }
            return result;
        }

    }

}

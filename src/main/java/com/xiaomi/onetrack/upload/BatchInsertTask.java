/*
 * Turns an upload response string into events. EventUploader.parse yields a list of JSON objects.
 * Two string fields are read from each and passed, with the raw response, to
 * EventManager.addEvent. The uploader is then told the response is finished, and any exception
 * ends the run and is only logged.
 */
package com.xiaomi.onetrack.upload;

import com.common.decrypt_string;
import com.xiaomi.onetrack.api.EventManager;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class BatchInsertTask implements Runnable {
    final EventUploader uploader;

    final String response;

    BatchInsertTask(EventUploader uploader, String response) {
        this.uploader = uploader;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // A null or empty list skips the loop but still reaches finish below.
            List<JSONObject> list = EventUploader.parse(this.response);
            if (list != null && list.size() > 0) {
                Iterator<JSONObject> iterator = list.iterator();
                while (iterator.hasNext()) {
                    JSONObject event = iterator.next();
                    // optString returns an empty string, not null, when a key is absent, so
                    // addEvent always gets non-null name and data.
                    String name = event.optString(decrypt_string.decrypt(new int[] { 55049, 108, 127, 108, 103, 125, 71, 104, 100, 108 }));
                    String data = event.optString(decrypt_string.decrypt(new int[] { 64640, 228, 225, 244, 225 }));
                    EventManager.getInstance().addEvent(this.response, name, data);
                }
            }
            // Reached only when parsing and every addEvent succeed; an exception anywhere earlier
            // skips finish.
            this.uploader.finish(this.response);
        } catch (Exception exception) {
            String str = decrypt_string.decrypt(new int[] { 16253, 9, 15, 28, 30, 22, 46, 4, 14, 9, 24, 16, 52, 16, 13, 62, 28, 30, 21, 24, 93, 24, 
                    11, 24, 19, 9, 93, 24, 15, 15, 
                    18, 15, 71, 93 }) + exception.toString();
            Logger2.error(decrypt_string.decrypt(new int[] { 48339, 128, 170, 160, 167, 182, 190, 154, 190, 163, 
                    144, 178, 176, 187, 182, 158, 178, 189, 178, 180, 
                    182, 161 }), str);
        } 
    }
}

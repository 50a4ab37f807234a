/*
 * Runnable that records one event. It inserts the event into EventStore, adds it to AdEventStore,
 * logs its name and JSON, then asks UploaderEngine for an upload in the event's own mode.
 */
package com.xiaomi.onetrack.upload;

import com.common.decrypt_string;
import com.xiaomi.onetrack.ad.AdEventStore;
import com.xiaomi.onetrack.event.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

class UploadTask implements Runnable {
    final BaseEvent event;
    final EventStore owner;

    UploadTask(EventStore eventStore, BaseEvent baseEvent) {
        this.owner = eventStore;
        this.event = baseEvent;
    }

    @Override
    public void run() {
        String str = decrypt_string.decrypt(new int[]{41511, 98, 81, 66, 73, 83, 106, 70, 73, 70, 64, 66, 85});
        try {
            // The steps run in order, and any exception stops the rest. If the insert fails, the
            // ad store is not updated and no upload is triggered.
            this.owner.insert(this.event);
            AdEventStore.getInstance().add(this.event);
            Logger2.debug(str, decrypt_string.decrypt(new int[]{50640, 177, 180, 180, 149, 166, 181, 190, 164, 234, 240}) + this.event.getName() + decrypt_string.decrypt(new int[]{60936, 108, 105, 124, 105, 50}) + this.event.getJson().toString());
            UploaderEngine.getInstance().triggerUpload(this.event.getMode(), false);
        } catch (Exception e) {
            Logger2.error(str, decrypt_string.decrypt(new int[]{19472, 85, 102, 117, 126, 100, 93, 113, 126, 113, 119, 117, 98, 62, 113, 116, 116, 85, 102, 117, 126, 100, 48, 117, 104, 115, 117, 96, 100, 121, 127, 126, 42, 48}), e);
        }
    }
}

/*
 * Handles a received broadcast Intent. For either of two recognised actions it asks UploaderEngine
 * to trigger an upload and then fires the ad monitor timer at once; any other action is ignored.
 */
package com.xiaomi.onetrack.upload;

import android.content.Intent;

import com.common.decrypt_string;
import com.xiaomi.onetrack.admonitor.AdMonitorTimer;
import com.xiaomi.onetrack.util.Logger2;

class BroadcastTask implements Runnable {
    final EventHost host;
    final Intent intent;

    BroadcastTask(EventHost eventHost, Intent intent) {
        this.host = eventHost;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        String decrypt = decrypt_string.decrypt(new int[]{44776, 137, 134, 140, 154, 135, 129, 140, 198, 129, 134, 156, 141, 134, 156, 198, 137, 139, 156, 129, 135, 134, 198, 187, 171, 186, 173, 173, 166, 183, 167, 174, 174});
        String decrypt2 = decrypt_string.decrypt(new int[]{38203, 90, 85, 95, 73, 84, 82, 95, 21, 82, 85, 79, 94, 85, 79, 21, 90, 88, 79, 82, 84, 85, 21, 104, 120, 105, 126, 126, 117, 100, 116, 117});
        if (!action.equals(decrypt) && !action.equals(decrypt2)) {
            return;
        }
        Logger2.debug(decrypt_string.decrypt(new int[]{10627, 198, 245, 230, 237, 247, 206, 226, 237, 226, 228, 230, 241}), decrypt_string.decrypt(new int[]{56246, 197, 213, 196, 211, 211, 216, 150, 217, 216, 153, 217, 208, 208}));
        // The second action maps to upload mode 0 and the first to mode 2. false is passed as the
        // second argument in both cases.
        UploaderEngine.getInstance().triggerUpload(action.equals(decrypt2) ? 0 : 2, false);
        // The timer fires only after the upload request has returned.
        AdMonitorTimer.getInstance().triggerImmediately();
    }
}

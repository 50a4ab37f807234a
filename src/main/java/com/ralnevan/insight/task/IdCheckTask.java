/*
 * Polls for a device id on a delay and, once the common parameters give a non-empty id that
 * differs from one reserved value, stores it in the shared device-id cache and logs it; while no
 * usable id exists it reschedules itself through the base task.
 */
package com.ralnevan.insight.task;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

public final class IdCheckTask extends BaseTask {

    IdCheckTask(Handler handler) {
        // Passes the handler and a 15000 ms value to the base task.
        super(handler, 15000L);
    }

    @Override
    public final void run() {
        String msg;
        // The do/while(false) never loops; it only lets the success path break out to the shared
        // log call.
        do {
            // Once a cached id exists the task returns without rescheduling, which ends the
            // polling.
            if (InsightCore.getDeviceIdCache().hasDeviceId()) {
                return;
            }
            String did = InsightCore.getCommonParams().getDeviceId();
            if (!TextUtils.isEmpty(did) && !decrypt_string.decrypt(new int[]{8836, 180}).equals(did)) {
                InsightCore.getDeviceIdCache().setDeviceId(did);
                msg = decrypt_string.decrypt(new int[]{15751, 220, 195, 226, 241, 238, 228, 226, 206, 227, 211, 230, 244, 236, 218, 167, 227, 238, 227, 167, 238, 244, 167}) + did;
                break;
            }
            // no usable id yet, check again later
            schedule(getDelay());
            msg = decrypt_string.decrypt(new int[]{43699, 232, 247, 214, 197, 218, 208, 214, 250, 215, 231, 210, 192, 216, 238, 147, 215, 218, 215, 147, 218, 192, 147, 221, 198, 223, 223, 159, 147, 208, 220, 221, 199, 218, 221, 198, 214, 147, 208, 219, 214, 208, 216, 157});
        } while(false);
        IoUtils.log(msg);
    }
}

package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

/** Sends one log on a pool thread and reports 0 (sent) or -1 back to LogSendHandler. */
class LogTask implements Runnable {
    final LogDto logDto;
    final LogSender sender;
    final String id;

    LogTask(LogDto logDto, LogSender sender, String id) {
        this.logDto = logDto;
        this.sender = sender;
        this.id = id;
    }

    final int sendOnce() {
        try {
            HttpResponse response = sender.send(logDto, true);
            return response != null && response.succ ? 0 : -1;
        } catch (Throwable th) {
            Log.e("efs.send", "send failed", th);
            return -1;
        }
    }

    @Override
    public void run() {
        LogSendHandler.getInstance().postLogTask(id, sendOnce());
    }
}

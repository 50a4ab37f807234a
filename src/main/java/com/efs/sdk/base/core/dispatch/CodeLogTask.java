package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.model.LogDto;

/** LogTask for code logs: the result goes back as a code-log result. */
final class CodeLogTask extends LogTask {
    CodeLogTask(LogDto logDto, LogSender sender, String id) {
        super(logDto, sender, id);
    }

    @Override
    public void run() {
        LogSendHandler.getInstance().postCodeTask(id, sendOnce());
    }
}

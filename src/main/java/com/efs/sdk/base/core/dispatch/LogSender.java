package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.http.HttpResponse;

/** Uploads one cached log; deleteOnSuccess removes its file after a successful post. */
public interface LogSender {
    HttpResponse send(LogDto logDto, boolean deleteOnSuccess);
}

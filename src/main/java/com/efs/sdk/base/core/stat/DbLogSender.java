package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.dispatch.LogSender;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.net.HttpSender;
import com.efs.sdk.base.core.net.RequestParams;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.http.HttpResponse;

/** Sends a stats log file as is, outside the flow limit, and drops it once sent. */
public final class DbLogSender implements LogSender {
    @Override
    public HttpResponse send(LogDto logDto, boolean deleteOnSuccess) {
        RequestParams params = RequestParams.fromGlobalEnv();
        params.requestId = logDto.getLogType();
        params.timestamp = logDto.getBodySize();
        HttpResponse response = HttpSender.getInstance().postFile(RemoteConfig.getInstance().getServerUrl(true),
                params, logDto.getFile(), false);
        if (response.succ && deleteOnSuccess) {
            FileUtil.delete(logDto.getFile());
        }
        return response;
    }
}

/*
 * Uploads one LogDto to the server URL from RemoteConfig, copying the log's fields into request
 * parameters built from the global env. Byte bodies (type 0) go through postBytes and file bodies
 * (type 1) through postFile, and each call is told whether flow limiting applies. Any other body
 * type sends nothing and returns a new HttpResponse.
 */
package com.efs.sdk.base.core.dispatch;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.net.HttpSender;
import com.efs.sdk.base.core.net.RequestParams;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

public final class PrimaryLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto logDto, boolean deleteOnSuccess) {
        RequestParams fromGlobalEnv = RequestParams.fromGlobalEnv();
        fromGlobalEnv.extra = logDto.getCp();
        fromGlobalEnv.bizType = logDto.getDe();
        fromGlobalEnv.hostType = logDto.getLogProtocol();
        fromGlobalEnv.requestId = logDto.getLogType();
        fromGlobalEnv.timestamp = logDto.getBodySize();
        String serverUrl = RemoteConfig.getInstance().getServerUrl(false);
        Log.i(decrypt_string.decrypt(new int[]{36195, 6, 5, 16, 77, 47, 12, 4, 48, 6, 13, 7, 34, 0, 23, 10, 12, 13}), decrypt_string.decrypt(new int[]{36316, 175, 185, 178, 184, 252, 184, 189, 168, 189, 252, 169, 174, 176, 252, 181, 175, 252}).concat(String.valueOf(serverUrl)));
        HttpResponse postBytes = logDto.getLogBodyType() == 0 ? HttpSender.getInstance().postBytes(serverUrl, fromGlobalEnv, logDto.getData(), logDto.isLimitByFlow()) : 1 == logDto.getLogBodyType() ? HttpSender.getInstance().postFile(serverUrl, fromGlobalEnv, logDto.getFile(), logDto.isLimitByFlow()) : new HttpResponse();
        // The log file is deleted only when the post succeeded and the caller asked for it, so a
        // failed upload leaves the file in place.
        if (postBytes.succ && deleteOnSuccess) {
            FileUtil.delete(logDto.getFile());
        }
        return postBytes;
    }
}

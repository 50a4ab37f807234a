/*
 * Sends one LogDto through HttpSender, filling request parameters from the global env and the
 * log's own fields, to the URL RemoteConfig returns for getServerUrl(false). Type 0 bodies are
 * posted as bytes and type 1 bodies as a file, with the log's flow-limit flag passed along. Other
 * types produce a new HttpResponse without any request.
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

public final class SecondaryLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto logDto, boolean deleteOnSuccess) {
        RequestParams fromGlobalEnv = RequestParams.fromGlobalEnv();
        fromGlobalEnv.extra = logDto.getCp();
        fromGlobalEnv.bizType = logDto.getDe();
        fromGlobalEnv.hostType = logDto.getLogProtocol();
        fromGlobalEnv.requestId = logDto.getLogType();
        fromGlobalEnv.timestamp = logDto.getBodySize();
        String serverUrl = RemoteConfig.getInstance().getServerUrl(false);
        Log.i(decrypt_string.decrypt(new int[]{36280, 221, 222, 203, 150, 244, 215, 223, 235, 221, 214, 220, 249, 219, 204, 209, 215, 214, 150, 251, 215, 220, 221, 212, 215, 223}), decrypt_string.decrypt(new int[]{19688, 155, 141, 134, 140, 200, 140, 137, 156, 137, 200, 157, 154, 132, 200, 129, 155, 200}).concat(String.valueOf(serverUrl)));
        // The result decides cleanup: the file is removed only on success with deleteOnSuccess
        // set, and the response is returned for the caller to inspect either way.
        HttpResponse postBytes = logDto.getLogBodyType() == 0 ? HttpSender.getInstance().postBytes(serverUrl, fromGlobalEnv, logDto.getData(), logDto.isLimitByFlow()) : 1 == logDto.getLogBodyType() ? HttpSender.getInstance().postFile(serverUrl, fromGlobalEnv, logDto.getFile(), logDto.isLimitByFlow()) : new HttpResponse();
        if (postBytes.succ && deleteOnSuccess) {
            FileUtil.delete(logDto.getFile());
        }
        return postBytes;
    }
}

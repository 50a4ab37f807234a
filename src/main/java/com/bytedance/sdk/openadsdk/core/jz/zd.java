/*
 * Sets a PostRequest body from a JSONObject. If SdkContext reports encryption as enabled, the body
 * goes through ResponseParser.loadEncryptedBytes. A result of type 4 is sent as raw bytes with a
 * header carrying that type, and any other result is sent as its JSONObject. A null result or a
 * thrown error falls back to the CodecUtils.encode text form.
 */
package com.bytedance.sdk.openadsdk.core.jz;

import android.util.Pair;

import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.openadsdk.core.config.ResponseParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;

public class zd extends PostRequest {
    public zd(RequestConfig config) {
        super(config);
    }

    /**
     * A Throwable from the parser is logged and then handled like a null result.
     */
    public void p(JSONObject body, String extra) {
        Pair result = null;
        try {
            result = ResponseParser.getInstance().loadEncryptedBytes(body.toString(), extra);
        } catch (Throwable th) {
            Logger2.e(th.getMessage());
        }
        // Null result or type: send the encoded text of the original body instead.
        if (result == null || result.first == null) {
            setBodyText(CodecUtils.encode(body).toString());
            return;
        }
        // type 4 carries the body as raw bytes
        if (((Integer) result.first).intValue() == 4) {
            byte[] bytes = (byte[]) result.second;
            setBodyBytes(decrypt_string.decrypt(new int[]{40139, 170, 187, 187, 167, 162, 168, 170, 191, 162, 164, 165, 228, 164, 168, 191, 174, 191, 230, 184, 191, 185, 174, 170, 166}), bytes);
            // The async flag is set only on this raw-bytes path.
            setAsync(true);
            // The header value is the type as text, here always "4".
            String type = String.valueOf(result.first);
            addHeader(decrypt_string.decrypt(new int[]{8134, 190, 235, 182, 161, 170, 165, 191, 182, 174, 163, 180}), type);
            return;
        }
        // Any other type expects the second element to be a JSONObject; anything else fails the
        // cast.
        setJsonBody((JSONObject) result.second);
    }

    public void yp(JSONObject body, String extra) {
        // The processed (encrypted) path runs only while encryption is on; otherwise the body is sent wrapped.
        if (SdkContext.getInstance().isEncryptEnabled()) {
            p(body, extra);
            return;
        }
        setBodyText(CodecUtils.encode(body).toString());
    }

    public void e(JSONObject body, String extra) {
        // Same as yp(...).
        if (SdkContext.getInstance().isEncryptEnabled()) {
            p(body, extra);
            return;
        }
        setBodyText(CodecUtils.encode(body).toString());
    }
}

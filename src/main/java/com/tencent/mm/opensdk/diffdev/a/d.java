/*
 * Fetches a login QR code in the background and hands the result to a listener. doInBackground
 * fills the URL template h with the auth parameters, fetches the body through e.a and parses it
 * with the nested a.a. onPostExecute then runs on the main thread. On success it passes the QR
 * image to the listener and starts an f task with the response's n value. On any failure it ends
 * the flow through onAuthFinish with the error code and a null auth code. a() cancels whichever
 * stage is current.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public final class d extends AsyncTask
{
    // qrcode request URL; the system property "opensdk.qrconnect.url" points it elsewhere (tests: this machine)
    private static String h = System.getProperty("opensdk.qrconnect.url", "https://open.weixin.qq.com/connect/sdk/qrconnect?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s");
    private String appId;
    /**
     * The follow-up task, which is created only after the QR code has been fetched successfully
     * and is null until then.
     */
    private f l;
    /**
     * The listener that receives every result of this task and of its follow-up f.
     */
    private OAuthListener k;
    private String i;
    private String scope;
    private String signature;
    private String j;
    
    public d(final String appId, final String scope, final String nonce, final String timestamp, final String signature, final OAuthListener listener) {
        this.appId = appId;
        this.scope = scope;
        this.i = nonce;
        this.j = timestamp;
        this.signature = signature;
        this.k = listener;
    }
    
    /**
     * Cancels this task before the follow-up exists. Once the follow-up exists, this task has
     * already finished, so only f is cancelled.
     */
    public final boolean a() {
        final String TAG = decrypt_string.decrypt(new int[]{49721, 116, 80, 90, 75, 86, 116, 74, 94, 23, 106, 125,
                114, 23, 126, 92, 77, 104, 107, 122, 86, 93, 92, 109, 88, 74, 82});
        Log.i(TAG, decrypt_string.decrypt(new int[]{17892, 135, 133, 138, 135, 129, 136, 176, 133, 151, 143}));
        if (null == this.l) {
            // cancel(true) also interrupts the background thread if the fetch is still running.
            return this.cancel(true);
        }
        return this.l.cancel(true);
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        Thread.currentThread().setName(decrypt_string.decrypt(new int[]{62288, 31, 32, 53, 62, 3, 52, 59, 23, 53, 36,
                1, 2, 19, 63, 52, 53, 4, 49, 35, 59}));
        final String TAG = decrypt_string.decrypt(new int[]{48372, 185, 157, 151, 134, 155, 185, 135, 147, 218, 167,
                176, 191, 218, 179, 145, 128, 165, 166, 183, 155, 144, 145, 160, 149, 135, 159});
        Log.i(TAG, decrypt_string.decrypt(new int[]{14070, 146, 153, 191, 152, 180, 151, 149, 157, 145, 132, 153, 131,
                152, 146}));
        // The arguments are filled in the order appId, nonce (i), timestamp (j), scope and
        // signature, which must match the order of the %s slots in h.
        final String formatUrl = String.format(d.h, this.appId, this.i, this.j, this.scope, this.signature);
        // Only the e.a fetch is timed, and the elapsed milliseconds go only to the debug log.
        final long now = System.currentTimeMillis();
        final byte[] data = e.a(formatUrl);
        final long cost = System.currentTimeMillis() - now;
        Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{1685, 241, 250, 220, 251, 215, 244, 246, 254, 242,
                231, 250, 224, 251, 241, 185, 181, 224, 231, 249, 181, 168, 181, 176, 230, 185, 181, 225, 252, 248, 240,
                181, 246, 250, 251, 230, 224, 248, 240, 241, 181, 168, 181, 176, 241, 189, 248, 230, 188}),
                formatUrl, cost));
        // The parsing runs on the background thread. a.a returns a non-null result on every path,
        // so onPostExecute can read result.m without a null check.
        return a.a(data);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        // AsyncTask calls this on the main thread, and not at all after the task was cancelled.
        final a result = (a) o;
        final String TAG = decrypt_string.decrypt(new int[]{7374, 131, 167, 173, 188, 161, 131, 189, 169, 224, 157,
                138, 133, 224, 137, 171, 186, 159, 156, 141, 161, 170, 171, 154, 175, 189, 165});
        if (result.m == OAuthErrCode.WechatAuth_Err_OK) {
            Log.d(TAG, decrypt_string.decrypt(new int[]{26017, 206, 207, 241, 206, 210, 213, 228, 217, 196, 194, 212,
                    213, 196, 141, 129, 198, 196, 213, 129, 208, 211, 194, 206, 197, 196, 129, 210, 212, 194, 194, 196,
                    210, 210, 129, 200, 204, 198, 227, 212, 199, 242, 200, 219, 196, 129, 156, 129}) + result.s.length);
            // The listener gets the QR data first, and only then does the follow-up task start,
            // with the same listener.
            this.k.onAuthGotQrcode(result.p, result.s);
            this.l = new f(result.n, this.k);
            // On API 11 and above the follow-up uses the same thread-pool executor as the client
            // uses for this task.
            if (Build.VERSION.SDK_INT >= 11) {
                this.l.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            this.l.execute(new Void[0]);
            return;
        }
        Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{51144, 167, 166, 152, 167, 187, 188, 141, 176, 173,
                171, 189, 188, 173, 228, 232, 175, 173, 188, 232, 185, 186, 171, 167, 172, 173, 232, 174, 169, 161,
                164, 228, 232, 135, 137, 189, 188, 160, 141, 186, 186, 139, 167, 172, 173, 232, 245, 232, 237, 187}),
                result.m));
        // On failure no follow-up starts. The listener gets the error code with a null auth code,
        // and b clears the client's task reference.
        this.k.onAuthFinish(result.m, null);
    }
    
    /**
     * The parsed response. m is the outcome code, q and r are the server's error code and message,
     * s holds the decoded image bytes, and n and o are strings read from a successful response.
     */
    static final class a
    {
        public OAuthErrCode m;
        public int q;
        public String r;
        public byte[] s;
        public String n;
        public String p;
        public String o;

        private a() {
        }
        
        public static a a(final byte[] buf) {
            final a authRsp = new a();
            final String TAG = decrypt_string.decrypt(new int[]{17138, 191, 155, 145, 128, 157, 191, 129, 149, 220,
                    161, 182, 185, 220, 181, 151, 134, 163, 160, 177, 157, 150, 151, 160, 151, 129, 135, 158, 134});
            // A null or empty body, from a failed fetch, is reported as a network error.
            if (null == buf || buf.length == 0) {
                Log.e(TAG, decrypt_string.decrypt(new int[]{50219, 91, 74, 89, 88, 78, 11, 77, 74, 66, 71, 7, 11, 73,
                        94, 77, 11, 66, 88, 11, 69, 94, 71, 71}));
                authRsp.m = OAuthErrCode.WechatAuth_Err_NetworkErr;
                return authRsp;
            }
            String content = null;
            try {
                // If decoding the bytes into text throws, the result is a normal error.
                content = new String(buf, decrypt_string.decrypt(new int[]{11536, 101, 100, 118, 61, 40}));
            }
            catch (Exception e2) {
                Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{36232, 248, 233, 250, 251, 237, 168, 238,
                        233, 225, 228, 164, 168, 234, 253, 225, 228, 236, 168, 219, 252, 250, 225, 230, 239, 168, 238,
                        233, 225, 228, 164, 168, 237, 240, 168, 181, 168, 173, 251}), e2.getMessage()));
                authRsp.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                return authRsp;
            }
            try {
                final JSONObject json = new JSONObject(content);
                // getInt throws when the field is missing, and the catch below then turns that
                // into a normal error.
                final int errcode = json.getInt(decrypt_string.decrypt(new int[]{18557, 24, 15, 15, 30, 18, 25, 24}));
                // A non-zero server code gives a normal error with q set to that code. r uses
                // optString, so a missing message becomes an empty string rather than an
                // exception.
                if (errcode != 0) {
                    Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{49073, 195, 212, 194, 193, 145, 212, 195,
                            195, 210, 222, 213, 212, 145, 140, 145, 148, 213}), errcode));
                    authRsp.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                    authRsp.q = errcode;
                    authRsp.r = json.optString(decrypt_string.decrypt(new int[]{4022, 211, 196, 196, 219, 197, 209}));
                    return authRsp;
                }
                final JSONObject jsonQrcode = json.getJSONObject(decrypt_string.decrypt(new int[]{12515, 146, 145, 128,
                        140, 135, 134}));
                final String img = jsonQrcode.getString(decrypt_string.decrypt(new int[]{54851, 50, 49, 32, 44, 39, 38,
                        33, 34, 48, 38, 117, 119}));
                // getString throws for a missing field, while an empty value here is reported as a
                // JSON decode error.
                if (img == null || img.length() == 0) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{40724, 100, 117, 102, 103, 113, 52, 114, 117, 125, 120,
                            56, 52, 101, 102, 119, 123, 112, 113, 86, 117, 103, 113, 34, 32, 52, 125, 103, 52, 122, 97,
                            120, 120}));
                    authRsp.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                    return authRsp;
                }
                // Flag 0 is Base64.DEFAULT. Malformed input throws, which the catch below reports
                // as a normal error, and an empty decode result is reported as a JSON decode
                // error.
                final byte[] imageBytes = Base64.decode(img, 0);
                if (imageBytes == null || imageBytes.length == 0) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{7465, 89, 72, 91, 90, 76, 9, 79, 72, 64, 69, 5, 9, 88,
                            91, 74, 70, 77, 76, 107, 92, 79, 9, 64, 90, 9, 71, 92, 69, 69}));
                    authRsp.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                    return authRsp;
                }
                // m is set to OK before n and o are read. If either getString throws, the catch
                // overwrites m with a normal error, so OK survives only when both fields are
                // present.
                authRsp.m = OAuthErrCode.WechatAuth_Err_OK;
                authRsp.s = imageBytes;
                authRsp.n = json.getString(decrypt_string.decrypt(new int[]{65014, 131, 131, 159, 146}));
                authRsp.o = json.getString(decrypt_string.decrypt(new int[]{4023, 214, 199, 199, 217, 214, 218, 210}));
                Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{61864, 216, 201, 218, 219, 205, 136, 219,
                        221, 203, 203, 132, 136, 219, 201, 222, 205, 136, 193, 198, 136, 197, 205, 197, 199, 218, 209,
                        132, 136, 221, 221, 193, 204, 136, 149, 136, 141, 219, 132, 136, 201, 216, 216, 198, 201, 197,
                        205, 136, 149, 136, 141, 219, 132, 136, 193, 197, 207, 234, 221, 206, 228, 205, 198, 207, 220,
                        192, 136, 149, 136, 141, 204}), authRsp.n, authRsp.o, authRsp.s.length));
                return authRsp;
            }
            catch (Exception e) {
                Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{20269, 93, 76, 95, 94, 72, 13, 71, 94, 66, 67,
                        13, 75, 76, 68, 65, 1, 13, 72, 85, 13, 16, 13, 8, 94}), e.getMessage()));
                authRsp.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                return authRsp;
            }
        }
    }
}

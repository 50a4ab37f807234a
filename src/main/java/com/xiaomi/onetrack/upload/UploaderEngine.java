/*
 * Drains queued analytics events to the server from a single shared engine that owns a background
 * HandlerThread and the UploadHandler bound to its looper. triggerUpload and setEnabled only
 * forward requests to that handler, while uploadEvents does the work. It reads one batch at a time
 * from EventStore, turns the events into JSON, gzips them, AES-encrypts them with the
 * SecretKeyManager key, and passes the result with the app key to Crypto.encrypt. The string that
 * call returns is parsed as the JSON response, and a batch is deleted from the store only after
 * that response carries code 0.
 */
package com.xiaomi.onetrack.upload;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.Base64Utils;
import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.network.Crypto;
import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.util.HexUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传模块调度中心，负责从事件库中读取数据然后进行上传
 */
public class UploaderEngine {

    private static final String TAG = "UploaderEngine";

    // 返回结果包含的字段
    private static final String CODE_KEY = "code";
    public static final String APP_ID_KEY = "appId";
    public static final String CONFIG_KEY = "config";
    public static final String VERSION_KEY = "version";

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Assigned once in initHandler during construction; the null checks in triggerUpload and
     * setEnabled only log when it is missing.
     */
    private UploadHandler handler;

    private UploaderEngine() {
        initHandler();
    }

    /**
     * The thread must be started before getLooper(), which waits for the looper to be ready and
     * returns null for a thread that is not alive.
     */
    private void initHandler() {
        HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{24624, 95, 94, 85, 68, 66, 81, 83, 91, 111, 69, 64, 92, 95, 81, 84, 85, 66, 111, 71, 95, 66, 91, 85, 66}));
        thread.start();
        handler = new UploadHandler(thread.getLooper());
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final UploaderEngine INSTANCE = new UploaderEngine();
    }

    /**
     * 获取单例
     */
    public static UploaderEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 手工触发数据上传
     */
    public synchronized void triggerUpload(int uploadMode, boolean realtime) {
        if (handler != null) {
            // The handler decides when the upload runs; this call only queues the request with its
            // mode and realtime flag.
            handler.schedule(uploadMode, realtime);
        } else {
            Logger2.e(decrypt_string.decrypt(new int[]{63077, 48, 21, 9, 10, 4, 1, 0, 23, 32, 11, 2, 12, 11, 0}), decrypt_string.decrypt(new int[]{33464, 146, 146, 146, 152, 209, 213, 200, 215, 203, 203, 209, 218, 212, 221, 148, 152, 205, 200, 212, 215, 217, 220, 152, 204, 209, 213, 221, 202, 152, 203, 208, 215, 205, 212, 220, 152, 214, 215, 204, 152, 218, 221, 152, 214, 205, 212, 212}));
        }
    }

    public void setEnabled(boolean value) {
        if (handler != null) {
            // Turns the handler's periodic timers on or off; nothing is uploaded directly here.
            handler.scheduleTimers(value);
        } else {
            Logger2.e(decrypt_string.decrypt(new int[]{36964, 49, 20, 8, 11, 5, 0, 1, 22, 33, 10, 3, 13, 10, 1}), decrypt_string.decrypt(new int[]{14657, 107, 107, 107, 97, 40, 44, 49, 46, 50, 50, 40, 35, 45, 36, 109, 97, 52, 49, 45, 46, 32, 37, 97, 53, 40, 44, 36, 51, 97, 50, 41, 46, 52, 45, 37, 97, 47, 46, 53, 97, 35, 36, 97, 47, 52, 45, 45}));
        }
    }

    public boolean uploadEvents(int uploadMode) {
        String tag = decrypt_string.decrypt(new int[]{23434, 223, 250, 230, 229, 235, 238, 239, 248, 207, 228, 237, 227, 228, 239});
        Logger2.i(tag, decrypt_string.decrypt(new int[]{43861, 129062, 128851, 73902, 129155, 118309, 116795, 128454, 128291, 124255, 124021, 118309, 116795}));

        // Each pass handles one batch. It returns true when the store has no more batches, after
        // the last batch, or when a delete removes nothing. It returns false on a send failure and
        // leaves the unsent events stored for a later attempt.
        while (true) {
            UploadBatch batch = EventStore.getInstance().getBatch(uploadMode);
            if (batch == null) {
                Logger2.i(tag, decrypt_string.decrypt(new int[]{46636, 121037, 80799, 119117, 129242, 114856, 81308, 125305, 129046, 117846, 84256, 124255, 125482, 80376, 123122, 0, 12, 92, 94, 69, 67, 94, 69, 88, 85, 17}) + uploadMode);
                return true;
            }

            // The ids are taken before sending so exactly the rows that were sent can be deleted
            // afterwards.
            ArrayList<Long> ids = batch.eventIds;

            boolean result = sendEncrypted(batch.events);
            Logger2.i(tag, decrypt_string.decrypt(new int[]{15145, 92, 89, 69, 70, 72, 77, 9, 90, 92, 74, 74, 76, 90, 90, 19}) + result);

            if (!result) {
                return false;
            }

            // Deleting only after a confirmed send keeps events from being lost on failure. When
            // no rows are removed, the loop ends instead of reading the store again.
            if (EventStore.getInstance().deleteEvents(ids) == 0) {
                Logger2.e(tag, decrypt_string.decrypt(new int[]{35029, 177, 176, 185, 176, 161, 176, 245, 145, 151, 245, 179, 180, 188, 185, 176, 177, 244}), new Throwable());
                return true;
            }

            // 最后一批数据上传完成后结束循环
            if (batch.isLast) {
                Logger2.i(tag, decrypt_string.decrypt(new int[]{62894, 224, 193, 142, 195, 193, 220, 203, 142, 220, 203, 205, 193, 220, 202, 221, 142, 200, 193, 220, 142, 222, 220, 199, 193, 147}) + uploadMode);
                return true;
            }
        }
    }


    /**
     * 压缩（gzip）并加密后发送
     *
     * @param array 待上传的数据
     * @return 是否发送成功
     */
    private boolean sendEncrypted(JSONArray array) {
        String tag = decrypt_string.decrypt(new int[]{20629, 192, 229, 249, 250, 244, 241, 240, 231, 208, 251, 242, 252, 251, 240});

        try {
            // The app key goes to Crypto.encrypt together with the AES-encrypted payload.
            String appKey = ConfigProvider.getInstance().getKey();
            String jsonString = array.toString();
            Logger2.i(tag, decrypt_string.decrypt(new int[]{11990, 246, 166, 183, 175, 186, 185, 183, 178, 236}) + jsonString);

            // The data is compressed before it is encrypted, because encrypted bytes no longer
            // compress. If gzip fails it returns null, and encrypt then also returns null.
            byte[] compressed = gzip(jsonString);
            byte[] encrypt = encrypt(compressed);

            Logger2.i(tag, decrypt_string.decrypt(new int[]{46198, 20, 19, 16, 25, 4, 19, 86, 12, 31, 6, 86, 23, 24, 18, 86, 19, 24, 21, 4, 15, 6, 2, 90, 86, 26, 19, 24, 75}) + jsonString.length() +
                    decrypt_string.decrypt(new int[]{33229, 225, 237, 172, 171, 185, 168, 191, 240}) + encrypt.length);
            String cipherText = Crypto.encrypt(appKey, encrypt);
            Logger2.i(tag, decrypt_string.decrypt(new int[]{49285, 246, 224, 235, 225, 193, 228, 241, 228, 209, 234, 214, 224, 247, 243, 224, 247, 165, 247, 224, 246, 245, 234, 235, 246, 224, 191, 165}) + cipherText);
            // A null or empty reply counts as a failed send, so uploadEvents keeps the batch.
            if (TextUtils.isEmpty(cipherText)) {
                return false;
            }

            return handleResponse(cipherText);
        } catch (Exception e) {
            Logger2.e(tag, decrypt_string.decrypt(new int[]{43140, 193, 252, 231, 225, 244, 240, 237, 235, 234, 164, 243, 236, 237, 232, 225, 164, 241, 244, 232, 235, 229, 224, 237, 234, 227, 164}), e);
        }

        return false;
    }


    /**
     * 使用GZip压缩为二进制串
     */
    private static byte[] gzip(String str) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gs = null;
        byte[] bytes = null;
        try {
            // The buffer starts at the UTF-8 byte length of the input. For a 1000-byte JSON string
            // it allocates 1000 bytes before compression.
            bos = new ByteArrayOutputStream(str.getBytes(decrypt_string.decrypt(new int[]{50370, 151, 150, 132, 239, 250})).length);
            gs = new GZIPOutputStream(bos);
            gs.write(str.getBytes(decrypt_string.decrypt(new int[]{50370, 151, 150, 132, 239, 250})));
            // finish() writes the remaining deflate data and the gzip trailer. Without it,
            // toByteArray would return an incomplete stream.
            gs.finish();
            bytes = bos.toByteArray();
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{60096, 149, 176, 172, 175, 161, 164, 165, 178, 133, 174, 167, 169, 174, 165}), decrypt_string.decrypt(new int[]{31626, 170, 240, 227, 250, 206, 235, 254, 235, 170, 236, 235, 227, 230, 239, 238, 171, 170}) + e.toString());
        } finally {
            // Both streams are closed in finally on the success path and the failure path. On an
            // exception the method returns null.
            HexUtil.close(bos);
            HexUtil.close(gs);
        }

        return bytes;
    }

    /**
     * 加密
     */
    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger2.e(decrypt_string.decrypt(new int[]{17997, 24, 61, 33, 34, 44, 41, 40, 63, 8, 35, 42, 36, 35, 40}), decrypt_string.decrypt(new int[]{26403, 64, 76, 77, 87, 70, 77, 87, 3, 74, 80, 3, 77, 86, 79, 79}));
            return null;
        }
        // The first credential is a Base64 string, decoded here to the raw key bytes that
        // AesCrypto uses.
        String secretKey = SecretKeyManager.getInstance().getCredentials()[0];
        return AesCrypto.encrypt(data, Base64Utils.decode(secretKey));
    }

    /**
     * 处理返回结果
     */
    private boolean handleResponse(String response) {
        String tag = decrypt_string.decrypt(new int[]{62227, 70, 99, 127, 124, 114, 119, 118, 97, 86, 125, 116, 122, 125, 118});
        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when "code" is missing or not numeric, so such a response takes the
            // success branch.
            int code = json.optInt(decrypt_string.decrypt(new int[]{20265, 74, 70, 77, 76}));
            switch (code) {
                case 0:
                    Logger2.i(tag, decrypt_string.decrypt(new int[]{5262, 95902, 83473, 83807, 99471, 94718, 96224, 83646, 95107, 83503, 93793}));

                    // The whole response object goes to ConfigManager, which reads any
                    // configuration it carries.
                    ConfigManager.getInstance().update(json);
                    return true;
                case -3:
                    Logger2.e(tag, decrypt_string.decrypt(new int[]{27450, 73, 83, 93, 84, 91, 78, 79, 72, 95, 26, 95, 66, 74, 83, 72, 95, 94, 22, 26, 77, 83, 86, 86, 26, 79, 74, 94, 91, 78, 95}));
                    // Code -3 starts a fetch of a new secret key and returns false. The batch
                    // stays stored, so a later upload can encrypt it with the refreshed key.
                    SecretKeyManager.getInstance().fetchSecretKey();
                    return false;
                default:
                    Logger2.e(tag, decrypt_string.decrypt(new int[]{38999, 18, 37, 37, 56, 37, 109, 119, 36, 35, 54, 35, 34, 36, 119, 52, 56, 51, 50, 106}) + code);
                    return false;
            }
        } catch (Exception e) {
            // A reply that is not valid JSON lands here and counts as a failed send.
            Logger2.e(tag, decrypt_string.decrypt(new int[]{16498, 2, 19, 0, 1, 23, 39, 2, 30, 29, 19, 22, 27, 28, 21, 32, 23, 1, 7, 30, 6, 82, 23, 10, 17, 23, 2, 6, 27, 29, 28, 82}), e);
        }

        return false;
    }
}

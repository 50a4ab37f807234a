/*
 * Sends tracking URLs on a background executor and keeps each one in a RecordStore, so that a
 * failed send can be retried later from a shrinking budget. upload() wraps each given URL in a new
 * UploadRecord with a budget of five and queues one UploadTask per URL. uploadPending() queues one
 * task that reads every stored record and queues an UploadTask for each. Each UploadTask checks
 * the network policy and stores the record on its first attempt. It then fills placeholders in the
 * URL and sends it with headers. Depending on the response, it deletes the stored record, updates
 * it or drops it.
 */
package com.bytedance.sdk.component.tracking.internal.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.av.task.PriorityTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class EventUploader implements com.bytedance.sdk.component.tracking.internal.upload.Uploader {

    /**
     * Captured once from the logger at construction; getContext() falls back to the logger when
     * this is null.
     */
    private final Context context;
    private final RecordStore recordStore;
    /**
     * The logger is asked for the network policy on every call rather than once, so a policy set
     * or changed later is picked up by new tasks.
     */
    private AdLogger sdk;

    public EventUploader(RecordStore recordStore,AdLogger builder) {
        this.context = builder.getContext();
        this.recordStore = recordStore;
        this.sdk = builder;
    }

    public Context getContext() {
        return context == null ? sdk.getContext() : context;
    }

    @Override
    public void init() {

    }

    /**
     * 提交 url 列表，每个 url 生成一条上报任务
     */
    @Override
    public void upload(String tag, List<String> urlRequest, boolean useLocal, Map<String, String> extraParams) {
        // Returns without queuing anything if the policy, the context or the executor is missing,
        // if the policy is disabled, or if the list is null or empty.
        NetworkPolicy policy = sdk.getNetworkPolicy();
        if (policy == null || sdk.getContext() == null || policy.getExecutor() == null) {
            return;
        }
        if (!policy.isEnabled()) {
            return;
        }
        if (urlRequest == null || urlRequest.size() == 0) {
            return;
        }
        for (String s : urlRequest) {
            // Random UUID, a separator and the current millis; this id is the key that the store
            // later uses to update and delete the row.
            String recordId = UUID.randomUUID().toString() + decrypt_string.decrypt(new int[]{60233, 22}) + System.currentTimeMillis();

            // A budget of 5 marks a record as new: UploadTask.run inserts it into the store only
            // when it still sees exactly 5.
            UploadRecord uploadRecord = new UploadRecord(recordId, s, useLocal, 5);
            // Every task from this call shares the same extraParams map; tasks rebuilt from stored
            // records get null instead.
            EventUploader.UploadTask task = new EventUploader.UploadTask(uploadRecord, tag,extraParams);
            policy.getExecutor().execute(task);
        }
    }

    /**
     * 提交库中所有未传的 url
     */
    @Override
    public void uploadPending(String tag) {
        NetworkPolicy policy = sdk.getNetworkPolicy();
        if (policy == null || sdk.getContext() == null) {
            return;
        }
        if (!policy.isEnabled()) {
            return;
        }
        // The store query runs inside this task, on the executor, not on the caller's thread; if
        // the executor is null the task is built but never run.
        PriorityTask task = new PriorityTask(decrypt_string.decrypt(new int[]{27356, 168, 174, 189, 191, 183, 154, 189, 181, 176, 185, 184, 137, 174, 176, 175})) {
            @Override
            public void run() {
                List<UploadRecord> uploadRecords = recordStore.queryAll();
                EventUploader.this.uploadRecords(uploadRecords, tag);
            }
        };
        task.setPriority(1);
        if (policy.getExecutor() != null) {
            policy.getExecutor().execute(task);
        }
    }

    /**
     * Each stored record keeps the retry count read from the store. A record that has failed at
     * least once therefore goes straight to update or delete, not insert.
     */
    private void uploadRecords(List<UploadRecord> uploadRecords, String tag) {
        if (uploadRecords == null || uploadRecords.size() == 0) {
            return;
        }
        NetworkPolicy policy = sdk.getNetworkPolicy();
        for (UploadRecord uploadRecord : uploadRecords) {
            if (policy != null &&  policy.getExecutor() != null) {
                UploadTask task = new UploadTask(uploadRecord, tag,null);
                policy.getExecutor().execute(task);
            }
        }
    }

    /**
     * Inner class, so each task reaches the outer sdk, recordStore and getContext() of the
     * uploader that created it.
     */
    public class UploadTask extends PriorityTask {

        private final UploadRecord record;
        /**
         * Holds the tag passed to upload or uploadPending; it is what fillPlaceholders writes into
         * the id tokens.
         */
        private final String replacementId;
        private final Map<String, String> extras;

        private UploadTask(UploadRecord record, String replacementId,Map<String, String> extras) {
            super(decrypt_string.decrypt(new int[]{63392, 225, 196, 211, 243, 212, 193, 212, 211}));
            this.record = record;
            this.replacementId = replacementId;
            this.extras = extras;
        }

        /**
         * 用当前时间和 replacementId 替换 url 中的占位符
         * @param url
         * @return
         */
        private String fillPlaceholders(String url) {
            // Both time tokens receive the same millis value. Both id tokens are replaced only
            // when replacementId is non-empty, otherwise they stay in the URL; a null or empty URL
            // is returned unchanged.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(decrypt_string.decrypt(new int[]{39776, 27, 52, 51, 29})) || url.contains(decrypt_string.decrypt(new int[]{25403, 100, 100, 111, 104, 100, 100}))) {
                    long curTime = System.currentTimeMillis();
                    url = url.replace(decrypt_string.decrypt(new int[]{39776, 27, 52, 51, 29}), String.valueOf(curTime))
                    .replace(decrypt_string.decrypt(new int[]{25403, 100, 100, 111, 104, 100, 100}), String.valueOf(curTime));
                }
                if (url.contains(decrypt_string.decrypt(new int[]{17678, 117, 91, 71, 74, 115})) || url.contains(decrypt_string.decrypt(new int[]{27799, 200, 200, 194, 222, 211, 200, 200}))) {
                    if (!TextUtils.isEmpty(replacementId)) {
                        url = url.replace(decrypt_string.decrypt(new int[]{17678, 117, 91, 71, 74, 115}),replacementId)
                                .replace(decrypt_string.decrypt(new int[]{27799, 200, 200, 194, 222, 211, 200, 200}),replacementId);
                    }
                }
            }
            return url;
        }


        /**
         * run() drops a record whose URL fails this check without sending it or touching the
         * store.
         */
        boolean isAcceptedUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return url.startsWith(decrypt_string.decrypt(new int[]{11937, 201, 213, 213, 209, 155, 142, 142})) ||
                    url.startsWith(decrypt_string.decrypt(new int[]{36496, 248, 228, 228, 224, 227, 170, 191, 191}));
        }

        String fillRandomAndTime(String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    // One random long is drawn per call, and String.replace fills every occurrence
                    // of the token with that same value.
                    Random random = createRandom();
                    try {
                        url = url.replace(decrypt_string.decrypt(new int[]{57700, 63, 23, 23, 59, 22, 5, 10, 0, 11, 9, 57}),String.valueOf(random.nextLong()));
                       url = url.replace(decrypt_string.decrypt(new int[]{43243, 176, 152, 152, 180, 159, 130, 134, 142, 152, 159, 138, 134, 155, 182}),String.valueOf(System.currentTimeMillis()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return url;
        }

        @Override
        public void run() {
            NetworkPolicy policy = sdk.getNetworkPolicy();
            if (policy == null || sdk.getContext() == null) {
                return;
            }
            if (!policy.isEnabled()) {
                return;
            }
            if (!isAcceptedUrl(record.getUrl())) {
                return;
            }
            // A count of zero means the budget is spent: the row is removed and nothing is sent.
            if (record.getRetryCount() == 0) {
                recordStore.delete(record);
                return;
            }
            try {
                policy.prepare();
                // Only a record fresh from upload() has 5 here, so it is written once. Example:
                // five failures take the count 5→4→3→2→1→0, and the row is updated four times and
                // deleted at the last.
                if (record.getRetryCount() == 5) {
                    recordStore.insert(record);
                }
                // When offline the task returns with the count unchanged, leaving the stored
                // record for a later uploadPending().
                if (!policy.isNetworkAvailable(EventUploader.this.getContext())) {
                    return;
                }
                long submitTime = System.currentTimeMillis();
                String url = record.getUrl();
                // Only the sent copy is rewritten; the record keeps the raw URL, so each retry
                // fills in fresh time and random values.
                if (policy.getUploadMode() == 0) {
                    url = fillPlaceholders(record.getUrl());
                    if (record.isUseLocal()) {
                        url = fillRandomAndTime(url);
                    }
                }
                BaseRequest request2 = policy.createRequest();
                // A null request ends the attempt without decrementing the count.
                if (request2 == null) {
                    return;
                }
                request2.addHeader(decrypt_string.decrypt(new int[]{20565, 0, 38, 48, 39, 120, 20, 50, 48, 59, 33}), policy.getHeaderValue());
                request2.addHeader(decrypt_string.decrypt(new int[]{43079, 36, 52, 45, 24, 36, 43, 46, 34, 41, 51, 24, 52, 40, 50, 53, 36, 34, 24, 33, 53, 40, 42}), decrypt_string.decrypt(new int[]{1494, 231}));
                // All extras are packed into one JSON object and sent as a single header value.
                if (extras != null) {
                    JSONObject object = new JSONObject();
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        object.put(entry.getKey(),entry.getValue());
                    }
                    request2.addHeader(decrypt_string.decrypt(new int[]{63755, 104, 120, 97, 84, 110, 115, 127, 121, 106, 84, 98, 101, 109, 100}),object.toString());
                }
                request2.setUrl(url);
                NetResponse response = null;
                // Any throwable from execute leaves response null, which the code below treats as
                // a failure; recordSuccess runs only when execute returned.
                try {
                    response = request2.execute();
                    policy.recordSuccess(response.isSuccessful());
                } catch (Throwable ignored) {
                }
                String logTag = decrypt_string.decrypt(new int[]{62710, 130, 132, 151, 149, 157, 131, 132, 154});
                // On success the row is removed and the elapsed millis since submitTime is
                // reported.
                if (response != null && response.isSuccessful()) {
                    recordStore.delete(record);
                    Logger2.debug(logTag, decrypt_string.decrypt(new int[]{46720, 244, 242, 225, 227, 235, 160, 243, 245, 227, 227, 229, 243, 243, 160, 186, 160}) + record.getUrl());
                    policy.reportUpload(true, 200, null, url, System.currentTimeMillis() - submitTime);
                } else {
                    // For response code 8848 the row is deleted, then the decrement and
                    // update/delete steps below still run.
                    if (response != null && response.getCode() == 8848) {
                        // 删除记录后仍按失败流程处理
                        Logger2.error(logTag, decrypt_string.decrypt(new int[]{9377, 195, 205, 206, 194, 202, 129, 212, 211, 205, 129, 155, 129}) + response.getMessage());
                        recordStore.delete(record);
                    }
                    com.bytedance.sdk.component.av.log.Logger2.logDebug(logTag, decrypt_string.decrypt(new int[]{6327, 195, 197, 214, 212, 220, 151, 209, 214, 222, 219, 151, 141, 151}) + record.getUrl(), sdk);
                    // The decrement is applied to the in-memory record first, and the result
                    // decides between deleting the row and writing the new count back.
                    record.setRetryCount(record.getRetryCount() - 1);
                    if (record.getRetryCount() == 0) {
                        //等于 0 也删除数据库中
                        recordStore.delete(record);
                        com.bytedance.sdk.component.av.log.Logger2.logDebug(logTag, decrypt_string.decrypt(new int[]{21981, 169, 175, 188, 190, 182, 253, 187, 188, 180, 177, 253, 188, 179, 185, 253, 185, 184, 177, 184, 169, 184, 253, 231, 253}) + record.getUrl(), sdk);
                    } else {
                        //修改数据库中上报次数
                        recordStore.update(record);
                    }

                    // When there is no response, the failure is reported with code 0 and a null
                    // message.
                    if (response != null) {
                        policy.reportUpload(false, response.getCode(), response.getMessage(), url, System.currentTimeMillis());
                    } else {
                        policy.reportUpload(false, 0, null, url, System.currentTimeMillis());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * On API 26 and later this tries the strong SecureRandom and falls back to a default
     * SecureRandom on any throwable; earlier versions always get the default one.
     */
    private static Random createRandom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable e) {
                return new SecureRandom();
            }
        } else {
            return new SecureRandom();
        }
    }
}

package com.bytedance.sdk.component.tracking.internal.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.network.NetResponse;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    // Tokens of the accepted URL prefix and of the time and id placeholders.
    static final String PREFIX = decrypt_string.decrypt(new int[]{11937, 201, 213, 213, 209, 155, 142, 142});
    static final String TS = decrypt_string.decrypt(new int[]{39776, 27, 52, 51, 29});
    static final String ID = decrypt_string.decrypt(new int[]{17678, 117, 91, 71, 74, 115});

    final List<String> log = new ArrayList<>();
    final List<String> sent = new ArrayList<>();
    final List<Map<String, String>> sentHeaders = new ArrayList<>();
    final Deque<NetResponse> answers = new ArrayDeque<>();
    boolean online = true;

    /** The ad SDK's side of the event log: a direct executor and requests answered in turn. */
    final NetworkPolicy policy = new NetworkPolicy() {
        public boolean isEnabled() { return true; }
        public boolean isLogEnabled() { return false; }
        public String getLogTag() { return "t"; }
        public Executor getExecutor() { return Runnable::run; }
        public void prepare() { }
        public boolean isNetworkAvailable(Context context) { return online; }
        public int getUploadMode() { return 0; }
        public String getHeaderValue() { return "h"; }
        public void recordSuccess(boolean success) { }
        public void reportUpload(boolean ok, int code, String msg, String url, long time) {
            log.add("report " + ok + " " + code);
        }
        public BaseRequest createRequest() {
            return new BaseRequest(null) {
                public NetResponse execute() {
                    sent.add(url);
                    sentHeaders.add(headers);
                    return answers.poll();
                }
            };
        }
    };
    final AdLogger logger = new AdLogger() {
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public NetworkPolicy getNetworkPolicy() { return policy; }
        public DbConfig getDbProvider() { return null; }
        public Codec getEncoder() { return new Codec() { public String encode(String v) { return v; } public String decode(String v) { return v; } }; }
        public String getLoggerName() { return "t"; }
    };
    final List<UploadRecord> stored = new ArrayList<>();
    final RecordStore store = new RecordStore() {
        public List<UploadRecord> queryAll() { return new ArrayList<>(stored); }
        public void insert(UploadRecord r) { log.add("insert " + r.getRetryCount()); }
        public void update(UploadRecord r) { log.add("update " + r.getRetryCount()); }
        public void delete(UploadRecord r) { log.add("delete " + r.getRetryCount()); }
    };
    final EventUploader uploader = new EventUploader(store, logger);

    static NetResponse answer(boolean ok, int code) {
        return new NetResponse(ok, code, "m", null, "", 0, 0);
    }

    @Test
    public void eachAcceptedUrlIsSentOnceWithPlaceholdersFilledAndDroppedFromTheStore() {
        answers.add(answer(true, 200));
        uploader.upload("tag7", Arrays.asList(PREFIX + "/p?t=" + TS + "&id=" + ID, "ftp://elsewhere"),
                false, Collections.singletonMap("k", "v"));
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches(".*/p\\?t=\\d+&id=tag7"));
        assertTrue(sentHeaders.get(0).values().contains("{\"k\":\"v\"}"));
        assertEquals(Arrays.asList("insert 5", "delete 5", "report true 200"), log);
    }

    @Test
    public void failuresUseUpRetriesAndOfflineKeepsTheRecord() {
        online = false;
        uploader.upload("t", Collections.singletonList(PREFIX + "/a"), false, null);
        assertEquals(Arrays.asList("insert 5"), log);
        assertTrue(sent.isEmpty());

        online = true;
        log.clear();
        answers.add(answer(false, 8848));
        uploader.upload("t", Collections.singletonList(PREFIX + "/b"), false, null);
        assertEquals(Arrays.asList("insert 5", "delete 5", "update 4", "report false 8848"), log);
        assertTrue(sentHeaders.get(0).size() == 2);

        // Reloaded records: the last retry fails and deletes the row; an exhausted one is not sent.
        log.clear();
        sent.clear();
        stored.add(new UploadRecord("1", PREFIX + "/c", false, 1));
        stored.add(new UploadRecord("2", PREFIX + "/d", false, 0));
        uploader.uploadPending("t");
        assertEquals(1, sent.size());
        assertEquals(Arrays.asList("delete 0", "report false 0", "delete 0"), log);
    }
}

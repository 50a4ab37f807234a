package com.bytedance.sdk.component.av.queue.dispatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.bytedance.sdk.component.network.NetworkClient2;
import com.bytedance.sdk.component.stats.api.NetworkLayer;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

/** Test helper: the event log as the host's start registers it, uploading to a loopback URL and storing in a table "report" of the given database. */
public final class TestEventLog {
    private TestEventLog() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object v = answer.apply(m.getName(), a);
            return v != null || !m.getReturnType().isPrimitive() ? v : m.getReturnType() == boolean.class ? (Object) false : (Object) 0;
        });
    }

    /** Registers the log under its name (batches go out as {"events": [...]}); with a memory queue for ad events when primaryQueue. */
    public static AdLogger register(String name, String url, SQLiteDatabase db, boolean primaryQueue) {
        NetworkLayer layer = proxy(NetworkLayer.class, (m, a) -> switch (m) {
            case "getUploadUrl" -> url;
            case "newRequestBuilder" -> new PostRequest(new NetworkClient2.ClientBuilder().build().getClient());
            case "buildBatch" -> {
                JSONArray events = new JSONArray();
                for (Object e : (List<?>) a[0]) events.put(((AdEvent) e).getJson());
                yield new JSONObject(Collections.singletonMap("events", events));
            }
            case "wrap" -> a[0];
            default -> null;
        });
        NetworkPolicy policy = proxy(NetworkPolicy.class, (m, a) -> switch (m) {
            case "isEnabled", "isNetworkAvailable" -> true;
            case "getExecutor", "getPriorityExecutor" -> (java.util.concurrent.Executor) Runnable::run;
            case "getNetworkLayer" -> layer;
            case "getHeaderValue" -> "h";
            default -> null;
        });
        DbConfig tables = proxy(DbConfig.class, (m, a) -> m.equals("getDatabase") ? db : m.equals("getCacheTable") ? "report" : "other");
        AdLogger logger = new AdLogger() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public NetworkPolicy getNetworkPolicy() { return policy; }
            public DbConfig getDbProvider() { return tables; }
            public Codec getEncoder() { return new Codec() { public String encode(String v) { return v; } public String decode(String v) { return v; } }; }
            public String getLoggerName() { return name; }
            public RangeConfig getTertiaryQueueConfig() { return RangeConfig.defaults(); }
            public RangeConfig getPrimaryQueueConfig() { return primaryQueue ? RangeConfig.defaults() : AdLogger.super.getPrimaryQueueConfig(); }
        };
        CacheFactory.register(name, logger);
        // The log's store table (the store's columns, tokens only).
        db.execSQL("CREATE TABLE report (" + decrypt_string.decrypt(new int[]{24401, 56, 53}) + ", " + decrypt_string.decrypt(new int[]{23136, 22, 1, 12, 21, 5})
                + ", " + decrypt_string.decrypt(new int[]{43925, 242, 240, 251, 202, 225, 252, 248, 240}) + ", " + decrypt_string.decrypt(new int[]{41336, 10, 29, 12, 10, 1})
                + ", " + decrypt_string.decrypt(new int[]{51230, 123, 112, 125, 108, 103, 110, 106}) + ")");
        return logger;
    }
}

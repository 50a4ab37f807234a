package com.ralnevan.insight.runtime.dispatch;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/** Adds the common fields to each report and batches logged errors into one report. */
public final class CrashHandlerManager extends CrashHandlerBase {
    private static final CrashHandlerManager INSTANCE = new CrashHandlerManager();

    public static CrashHandlerManager getInstance() {
        return INSTANCE;
    }

    /** Adds the kind, process, app id and, when missing, the header and crash time. */
    @Override
    public CrashEntity process(CrashType type, CrashEntity entity) {
        if (entity == null) {
            return null;
        }
        JSONObject json = entity.getJson();
        long time = json.optLong("crash_time", System.currentTimeMillis());
        entity.put("crash_type", type.name());
        entity.put("process_name", RuntimeInfoCollector.getProcessName());
        entity.put("aid", InsightCore.getConfig().getId());
        if (!json.has("crash_time")) {
            entity.put("crash_time", time);
        }
        if (json.optJSONObject(CrashEntity.HEADER) == null) {
            entity.setHeader(Header.create(time).toJson());
        }
        return entity;
    }

    /** Like process, and gives the report an id. */
    public CrashEntity assemble(CrashType type, CrashEntity entity) {
        CrashEntity result = process(type, entity);
        result.put("id", UUID.randomUUID().toString());
        return result;
    }

    /** One report of a batch of logged errors: their JSON under "data", the header given. */
    public CrashEntity buildReport(List<LogEntity> entities, JSONObject header) {
        JSONArray data = new JSONArray();
        for (LogEntity entity : entities) {
            if (entity != null) {
                data.put(entity.getJson());
            }
        }
        if (data.length() == 0) {
            return null;
        }
        CrashEntity report = new CrashEntity();
        report.put("data", data);
        report.setHeader(header);
        return report;
    }
}

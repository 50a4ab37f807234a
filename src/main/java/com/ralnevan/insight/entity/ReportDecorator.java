package com.ralnevan.insight.entity;

/** Stamps a report with the time it was made ready for upload. */
public final class ReportDecorator {
    public static void decorate(org.json.JSONObject report) {
        try {
            report.put("upload_time", System.currentTimeMillis());
        } catch (Throwable ignored) {
        }
    }
}

package com.ralnevan.insight.runtime;

/**
 * The SDK's two background threads: one for collection and upload work, one for the report
 * queue.
 */
public final class TaskExecutor {
    private static volatile Scheduler worker;
    private static volatile Scheduler reports;

    public static Scheduler getInstance() {
        if (worker == null) {
            synchronized (TaskExecutor.class) {
                if (worker == null) {
                    worker = new Scheduler("insight-worker");
                }
            }
        }
        return worker;
    }

    public static Scheduler getScheduler() {
        if (reports == null) {
            synchronized (TaskExecutor.class) {
                if (reports == null) {
                    reports = new Scheduler("insight-reports");
                }
            }
        }
        return reports;
    }
}

package com.xiaomi.onetrack.config;

/**
 * Runs CommonConfigUpdater.update on the task executor.
 */
class ConfigUpdateTask implements Runnable {
    @Override
    public void run() {
        CommonConfigUpdater.update();
    }
}

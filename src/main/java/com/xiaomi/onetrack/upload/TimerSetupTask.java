package com.xiaomi.onetrack.upload;

/**
 * Before the upload timers start, sweeps week-old events, which also refreshes whether the store
 * is empty (ConfigProvider.setEnabled).
 */
class TimerSetupTask implements Runnable {
    final UploadHandler handler;

    TimerSetupTask(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        EventStore.getInstance().cleanOldRecords();
    }
}

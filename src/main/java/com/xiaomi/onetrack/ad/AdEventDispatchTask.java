/*
 * Runnable that passes each per-link record of one ad event into the event store, then wakes the
 * ad monitor timer.
 */
package com.xiaomi.onetrack.ad;

import com.xiaomi.onetrack.ad.event.AdEventData;
import com.xiaomi.onetrack.ad.event.AdTrackEvent;
import com.xiaomi.onetrack.admonitor.AdMonitorTimer;
import com.xiaomi.onetrack.event.BaseEvent;

import java.util.List;

/**
 * 广告事件分发任务
 */
class AdEventDispatchTask implements Runnable {
    final BaseEvent event;
    // 外部类的引用
    final AdEventStore owner;

    /**
     * 构造方法
     * @param adEventStore 广告事件仓库
     * @param baseEvent 基类事件
     */
    AdEventDispatchTask(AdEventStore adEventStore, BaseEvent baseEvent) {
        this.owner = adEventStore;
        this.event = baseEvent;
    }

    /**
     * 处理事件
     */
    @Override
    public void run() {
        List<AdEventData> events;
        // Only an AdTrackEvent with a non-null, non-empty list is stored, and the records go to
        // the store one by one in list order.
        if (event instanceof AdTrackEvent && (events = ((AdTrackEvent) event).getEvents()) != null && events.size() > 0) {
            // 遍历事件数据
            for (AdEventData eventData : events) {
                AdEventStore.handleEvent(owner,eventData);
            }
        }
        // This runs for every event, even when nothing was stored.
        AdMonitorTimer.getInstance().triggerImmediately();
    }
}

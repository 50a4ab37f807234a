package com.bytedance.sdk.component.av.strategy;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.core.dispatch.HandlerSelector;
import com.bytedance.sdk.component.av.cache.queue.BaseAdQueue;
import com.bytedance.sdk.component.av.cache.queue.PrimaryAdQueue;
import com.bytedance.sdk.component.av.cache.queue.QuaternaryAdQueue;
import com.bytedance.sdk.component.av.cache.queue.QuinaryAdQueue;
import com.bytedance.sdk.component.av.cache.queue.SecondaryAdQueue;
import com.bytedance.sdk.component.av.cache.queue.SenaryAdQueue;
import com.bytedance.sdk.component.av.cache.queue.TertiaryAdQueue;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * An ordered list of memory queues. Each is added only when HandlerSelector enables it for the
 * config. The insertion order (tertiary, quinary, secondary, quaternary, senary, primary) decides
 * which queue answers first in delete, queryLocal and tryHandle.
 */
public class StrategyChain implements Chain {
    private List<BaseAdQueue> strategies = new ArrayList<>();

    public StrategyChain(Queue<String> recentLog, AdLogger config) {
        if (HandlerSelector.useTertiaryQueue(config)) {
            this.strategies.add(new TertiaryAdQueue(config.getTertiaryQueueConfig(), recentLog, config));
        }

        if (HandlerSelector.useQuinaryQueue(config)) {
            // The return value here is discarded. The range used is the custom one when set,
            // otherwise the default.
            config.getDefaultRange();
            RangeConfig range;
            if (config.getCustomRange() != null) {
                range = config.getCustomRange();
            } else {
                range = config.getDefaultRange();
            }
            this.strategies.add(new QuinaryAdQueue(range, recentLog, config));
        }

        if (HandlerSelector.useSecondaryQueue(config)) {
            this.strategies.add(new SecondaryAdQueue(config.getDefaultRange(), recentLog, config));
        }

        if (HandlerSelector.useQuaternaryQueue(config)) {
            this.strategies.add(new QuaternaryAdQueue(config.getDefaultRange(), recentLog, config));
        }

        if (HandlerSelector.useSenaryQueue(config)) {
            this.strategies.add(new SenaryAdQueue(config.getSenaryQueueConfig(), recentLog, config));
        }

        if (HandlerSelector.usePrimaryQueue(config)) {
            this.strategies.add(new PrimaryAdQueue(config.getPrimaryQueueConfig(), recentLog, config));
        }
    }

    @Override
    public void dispatch(AdEvent adEvent, int maxRetry) {
        // Every enabled queue receives the event. maxRetry is not used.
        for (BaseAdQueue strategy : strategies) {
            strategy.enqueue(adEvent);
        }
    }

    @Override
    public QueryResult delete(int ignored, List<AdEvent> adEvents) {
        // Stops at the first queue that reports success. Otherwise it returns the last queue's
        // result, or null when no queue is enabled.
        QueryResult result = null;
        for (BaseAdQueue strategy : strategies) {
            result = strategy.acknowledge(ignored, adEvents);
            if (result.isSuccess()) {
                return result;
            }
        }
        return result;
    }

    @Override
    public List<AdEvent> query(int ignored, AdEvent ignored2, String ignored3) {
        return null;
    }

    @Override
    public List<AdEvent> queryLocal(int count, AdEvent requestMetadata, List<String> filterIds) {
        // The first non-empty pull wins. Returns null when every queue is empty or none is
        // enabled.
        for (BaseAdQueue strategy : strategies) {
            List<AdEvent> cachedResults = strategy.pull(count, requestMetadata, filterIds, decrypt_string.decrypt(new int[]{
                    32934, 193, 195, 210
            }));
            if (cachedResults != null && cachedResults.size() != 0) {
                return cachedResults;
            }
        }
        return null;
    }

    @Override
    public boolean tryHandle(int ignored, boolean isLegacy, String metadata, AdEvent sourceEvent) {
        // True as soon as any queue reports capacity, and false when no queue is enabled.
        for (BaseAdQueue strategy : strategies) {
            if (strategy.hasCapacity(ignored, metadata, sourceEvent)) {
                return true;
            }
        }
        return false;
    }
}

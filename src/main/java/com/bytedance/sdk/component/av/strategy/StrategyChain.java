/*
 * Builds an ordered list of strategies from the queues that HandlerSelector enables for a config,
 * and spreads the Chain operations across them. dispatch gives each event to every strategy.
 * delete, queryLocal and tryHandle walk the list in order and stop at the first success. Every
 * strategy receives the same recentLog queue, which CacheDispatcher fills with its pending ids,
 * and the same config.
 */
package com.bytedance.sdk.component.av.strategy;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.core.dispatch.HandlerSelector;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class StrategyChain implements Chain {
    /**
     * The order of this list is the order in which strategies are consulted by delete, queryLocal
     * and tryHandle.
     */
    private List<com.bytedance.sdk.component.av.yp.p.yp.p<AdEvent>> strategies = new ArrayList<>();

    /**
     * When no queue is enabled the list stays empty: dispatch does nothing, queryLocal returns
     * null and tryHandle returns false.
     */
    public StrategyChain(Queue<String> recentLog, AdLogger config) {
        if (HandlerSelector.useTertiaryQueue(config)) {
            this.strategies.add(new com.bytedance.sdk.component.av.yp.p.yp.e(config.getTertiaryQueueConfig(), recentLog, config));
        }

        if (HandlerSelector.useQuinaryQueue(config)) {
            config.getDefaultRange();
            RangeConfig range;
            // A custom range takes precedence over the default range for this strategy.
            if (config.getCustomRange() != null) {
                range = config.getCustomRange();
            } else {
                range = config.getDefaultRange();
            }
            this.strategies.add(new com.bytedance.sdk.component.av.yp.p.yp.av(range, recentLog, config));
        }

        if (HandlerSelector.useSecondaryQueue(config)) {
            this.strategies.add(new com.bytedance.sdk.component.av.yp.p.yp.ut(config.getDefaultRange(), recentLog, config));
        }

        if (HandlerSelector.useQuaternaryQueue(config)) {
            this.strategies.add(new com.bytedance.sdk.component.av.yp.p.yp.b(config.getDefaultRange(), recentLog, config));
        }

        if (HandlerSelector.useSenaryQueue(config)) {
            this.strategies.add(new com.bytedance.sdk.component.av.yp.p.yp.q(config.getSenaryQueueConfig(), recentLog, config));
        }

        if (HandlerSelector.usePrimaryQueue(config)) {
            this.strategies.add(new com.bytedance.sdk.component.av.yp.p.yp.yp(config.getPrimaryQueueConfig(), recentLog, config));
        }
    }

    @Override
    public void dispatch(AdEvent adEvent, int maxRetry) {
        for (com.bytedance.sdk.component.av.yp.p.yp.p<AdEvent> strategy : strategies) {
            strategy.yp(adEvent);
        }
    }

    @Override
    public QueryResult delete(int ignored, List<AdEvent> adEvents) {
        // Returns the first successful result; if none succeeds, it returns the last strategy's
        // result, or null when the list is empty.
        QueryResult result = null;
        for (com.bytedance.sdk.component.av.yp.p.yp.p<AdEvent> strategy : strategies) {
            result = strategy.p(ignored, adEvents);
            if (result.isSuccess()) {
                return result;
            }
        }
        return result;
    }

    /**
     * Querying goes through queryLocal; CacheDispatcher never calls this method on the chain.
     */
    @Override
    public List<AdEvent> query(int ignored, AdEvent ignored2, String ignored3) {
        return null;
    }

    @Override
    public List<AdEvent> queryLocal(int count, AdEvent requestMetadata, List<String> filterIds) {
        // The first strategy to return a non-empty list wins, and later strategies are not asked;
        // each call passes the same fixed string as its last argument.
        for (com.bytedance.sdk.component.av.yp.p.yp.p<AdEvent> strategy : strategies) {
            List<AdEvent> cachedResults = strategy.yp(count, requestMetadata, filterIds, decrypt_string.decrypt(new int[]{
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
        // isLegacy is not passed on, so strategies see only the channel, id and event.
        for (com.bytedance.sdk.component.av.yp.p.yp.p<AdEvent> strategy : strategies) {
            if (strategy.yp(ignored, metadata, sourceEvent)) {
                return true;
            }
        }
        return false;
    }
}

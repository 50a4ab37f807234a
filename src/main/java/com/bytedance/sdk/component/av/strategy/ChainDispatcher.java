/*
 * Sends ad events to a chain of up to six storage handlers chosen at construction from
 * HandlerSelector flags. Writes fan out: dispatch timestamps an event and passes it to every
 * handler in order. Reads and removals stop at the first handler that answers: delete at the first
 * successful result, fetchFromHandlers and queryLocal at the first non-empty list, and tryHandle
 * at the first handler that contains the event.
 */
package com.bytedance.sdk.component.av.strategy;

import android.content.Context;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.eventlog.core.dispatch.HandlerSelector;
import com.bytedance.sdk.component.av.log.EventReporter;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.bytedance.sdk.component.av.cache.db.AdDbCache;
import com.bytedance.sdk.component.av.cache.db.AltReportCache;
import com.bytedance.sdk.component.av.cache.db.BackupLogStore;
import com.bytedance.sdk.component.av.cache.db.LogHandler;
import com.bytedance.sdk.component.av.cache.db.LogStore;
import com.bytedance.sdk.component.av.cache.db.RealtimeHandler;
import com.bytedance.sdk.component.av.cache.db.ReportCache;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ChainDispatcher implements Chain {
    private AdLogger config;
    private AltReportCache primaryHandler;
    private LogHandler secondaryHandler;
    private ReportCache tertiaryHandler;
    private LogStore quaternaryHandler;
    private BackupLogStore fifthHandler;
    private RealtimeHandler sixthHandler;

    private RangeConfig primarySource;
    private RangeConfig secondarySource;
    private RangeConfig tertiarySource;
    private RangeConfig quaternarySource;
    private RangeConfig fifthSource;
    private RangeConfig sixthSource;

    /**
     * Holds the enabled handlers in fixed order, first to sixth; each loop below walks this list,
     * so the order decides which handler answers first. A handler field stays null when its flag
     * is off.
     */
    private List<AdDbCache> handlers = new ArrayList<AdDbCache>();

    /**
     * The tertiary and quaternary handlers always use the default source; the secondary one falls
     * back to it only when no secondary source is configured.
     */
    public ChainDispatcher(AdLogger config) {
        this.config = config;
        Context appContext = config.getContext();
        if (HandlerSelector.isPrimaryEnabled(config)) {
            primarySource = this.config.getPrimarySource();
            primaryHandler = new AltReportCache(appContext, primarySource, this.config);
            handlers.add(primaryHandler);
        }
        if (HandlerSelector.isSecondaryEnabled(config)) {
            if (this.config.getSecondarySource() != null) {
                secondarySource = this.config.getSecondarySource();
            } else {
                secondarySource = this.config.getDefaultSource();
            }
            secondaryHandler = new LogHandler(appContext, secondarySource, this.config);
            handlers.add(secondaryHandler);
        }
        if (HandlerSelector.isTertiaryEnabled(config)) {
            tertiarySource = this.config.getDefaultSource();
            tertiaryHandler = new ReportCache(appContext, tertiarySource, this.config);
            handlers.add(tertiaryHandler);
        }
        if (HandlerSelector.isQuaternaryEnabled(config)) {
            quaternarySource = this.config.getDefaultSource();
            quaternaryHandler = new LogStore(appContext, quaternarySource, this.config);
            handlers.add(quaternaryHandler);
        }
        if (HandlerSelector.isFifthEnabled(config)) {
            fifthSource = this.config.getBackupSource();
            fifthHandler = new BackupLogStore(appContext, fifthSource, this.config);
            handlers.add(fifthHandler);
        }
        if (HandlerSelector.isSixthEnabled(config)) {
            sixthSource = this.config.getRealtimeSource();
            sixthHandler = new RealtimeHandler(appContext, sixthSource, this.config);
            handlers.add(sixthHandler);
        }
    }

    @Override
    public List<AdEvent> query(int eventLabel, AdEvent base, String key) {
        return null;
    }

    @Override
    public void dispatch(AdEvent event, int priority) {
        // Null events are ignored; others have their time overwritten with the current clock
        // before any handler sees them.
        if (event == null) return;
        try {
            event.setTime(System.currentTimeMillis());

            // A throwable from one handler ends the loop, so later handlers miss the event, and
            // one failure is counted.
            for (AdDbCache handler : handlers) {
                handler.addAd(event);
            }


        } catch (Throwable t) {
            t.printStackTrace();
            EventReporter.increment(DispatchState.NetworkState.failure(), 1, config);
        }
    }

    @Override
    public QueryResult delete(int count, List<AdEvent> bases) {
        Logger2.logDebug(decrypt_string.decrypt(new int[]{62379,207,201,232,202,200,195,206,139,195,202,197,207,199,206,249,206,216,222,199,223,139,216,223,202,217,223}), config);
        QueryResult result = null;
        for (AdDbCache handler : handlers) {
            result = handler.buildResult(count, bases);
            if (result.isSuccess()) {
                break;
            }
        }

        Logger2.logDebug(decrypt_string.decrypt(new int[]{28387,135,129,160,130,128,139,134,195,139,130,141,135,143,134,177,134,144,150,143,151,195,134,141,135}), config);
        return result;
    }

    /**
     * Passes the arguments to fetchAds in the order priority, count, event; a null or empty list
     * moves on to the next handler, and null is returned when every handler comes back empty.
     */
    public List<AdEvent> fetchFromHandlers(AdEvent event, int count, int priority) {
        for (AdDbCache handler : handlers) {
            List<AdEvent> out = handler.fetchAds(priority, count, event);
            if (out != null && out.size() != 0) {
                return out;
            }
        }
        return null;
    }

    @Override
    public List<AdEvent> queryLocal(int sampleCount, AdEvent evt, List<String> recentList) {
        for (AdDbCache h : handlers) {

            List<AdEvent> result = h.queryAds(sampleCount, evt, recentList, decrypt_string.decrypt(new int[]{25218,230,224}));
            if (result != null && result.size() != 0) {
                return result;
            }
        }
        return null;
    }

    @Override
    public boolean tryHandle(int kind, boolean strictMode, String query, AdEvent evtCtx) {
        for (AdDbCache handler : handlers) {
            if (handler.containsEvent(kind, query, evtCtx)) {
                return true;
            }
        }
        return false;
    }
}

package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.av.db.DbOperations;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.av.strategy.QueryResult;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the event log's database stores, each over the table getTableName() names. Accepted
 * entries are buffered in p_4 and inserted
 * in delayed batches, so many adds cost one insert.
 */
public abstract class AdDbCache {

    private final Context yp_3;

    private RangeConfig ut;

    protected final List<AdEvent> p_4 = new ArrayList<>();

    private boolean b = false;

    // Writes the buffered entries to the database in one batch.
    private final Runnable q = new Runnable() {
        @Override
        public void run() {
            List<AdEvent> batch;
            // Copy and clear under the lock so entries added during the insert go into the next
            // batch. Resetting b lets the next add schedule a new flush.
            synchronized(AdDbCache.this) {
                if(p_4.isEmpty()) {
                    b = false;
                    return;
                }
                batch = new ArrayList<>(p_4);
                p_4.clear();
                b = false;
            }
            // The insert runs outside the lock, so adds are not held up by database work.
            insert(batch);
        }
    };

    // Schedules a single delayed flush of the buffer.
    private void yp() {
        // b stays true until q runs, so any number of adds within the delay cause one post. The
        // only caller holds the instance lock.
        if(!b) {
            ThreadUtils.getHandler().postDelayed(q, FLUSH_DELAY_MS);
            b = true;
        }
    }

    private AdLogger e_3;

    /** Adds within this window share one insert (the dispatch thread's default idle delay). */
    private static final long FLUSH_DELAY_MS = 200;

    public abstract String getTableName();

    /** Whether this store keeps the event. */
    public abstract boolean isStorable(AdEvent event);

    /** Reads up to the range's maximum in the given order; modes 1 and 2 also purge old rows. */
    public abstract List<AdEvent> loadRecordsFor(String orderBy, int mode);

    /** Reads up to max stored events in the given order. */
    public abstract List<AdEvent> loadRecords(int max, String orderBy, int mode);

    /** Deletes the events' rows and returns the database's answer. */
    public abstract String delete(List<AdEvent> events);

    public boolean p(String source) {
        if(ut == null) {
            return false;
        }
        int currentCount = ut();
        Logger2.logInfo(decrypt_string.decrypt(new int[]{30727,100,111,98,100,108,39,97,107,114,116,111,39,99,101,39}) +getTableName()+decrypt_string.decrypt(new int[]{11714,226,161,173,183,172,182,248}) +currentCount, e_3);
        return currentCount >= 1;
    }

    public boolean containsEvent(int code, String caller, AdEvent detector) {
        if(ut == null) {
            return false;
        }
        int currentCount = ut();
        int minRequired = ut.getMin();
        Logger2.logInfo(decrypt_string.decrypt(new int[]{28559,236,231,234,236,228,175,235,237,175}) +getTableName()+decrypt_string.decrypt(new int[]{24431,79,12,0,26,1,27,85}) +currentCount+decrypt_string.decrypt(new int[]{40815,79,34,14,23,44,14,12,7,10,44,0,26,1,27,85}) +minRequired+decrypt_string.decrypt(new int[]{12490,234,167,175,185,185,171,173,175,240}) +ReportUtils.getCodeName(code), e_3);
        return currentCount >= minRequired;
    }

    public AdDbCache(Context context, AdLogger logger, RangeConfig config) {
        yp_3 = context;
        e_3 = logger;
        ut = config;
    }

    public Context getContext() {
        return yp_3;
    }

    public List<AdEvent> queryAds(int limit, AdEvent detector, List<String> excluded, String caller) {
        List<AdEvent> validAds = loadRecordsFor(decrypt_string.decrypt(new int[]{21750,169,159,146}), limit);
        if(p(validAds, excluded)) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{23507,183,177,243}) +caller+decrypt_string.decrypt(new int[]{8354,130}) +getTableName()+decrypt_string.decrypt(new int[]{25173,117,50,48,33,117,38,60,47,48,111}) +validAds.size(), e_3);
            return validAds;
        }
        return null;
    }

    public List<AdEvent> fetchAds(int sdkCode, int currentCount, AdEvent detector) {
        if(ut == null) {
            return null;
        }

        if(detector == null) {
            return null;
        }

        if(!ReportUtils.isRetryableCode(sdkCode)) {
            return null;
        }

        if(!isStorable(detector)) {
            return null;
        }

        // The request asks for the gap to the maximum: a maximum of 10 with currentCount 4 asks
        // for 6 rows.
        int maxCount = ut.getMax();

        if(maxCount > currentCount) {
            return loadRecords(maxCount - currentCount, decrypt_string.decrypt(new int[]{32541,66,116,121}), sdkCode);
        }

        return null;
    }

    /**
     * Only the first element is checked by getTableName(). Rows are deleted only for codes 200, -1 and -3;
     * other codes record the code and keep the rows.
     */
    public QueryResult buildResult(int code, List<AdEvent> ads) {
        QueryResult result = new QueryResult();
        if(ads == null || ads.size() == 0 || ads.get(0) == null) {
            result.setSuccess(false);
            return result;
        }
        if(isStorable(ads.get(0))) {
            if(code == 200 || code == -1 || code == -3) {
                result.setMessage(delete(ads));
            } else {
                result.setMessage(decrypt_string.decrypt(new int[]{5404,127,115,120,121,38}) +code);
            }
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
        }
        return result;
    }

    /**
     * Returns the first column of the first row, or 0 on a null cursor or any exception. The
     * cursor is always closed.
     */
    public int ut() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = DbOperations.query(getContext(), getTableName(), new String[]{decrypt_string.decrypt(new int[]{13402,57,53,47,52,46,114,107,115})}, null, null, null, null, null, e_3);
            if(cursor != null) {
                // On an empty cursor getInt throws; the catch leaves count at 0.
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch(Exception e) {
        } finally {
            if(cursor != null) {
                try {
                    cursor.close();
                } catch(Exception e) {
                }
            }
        }
        return count;
    }

    /**
     * Removes buffered entries whose key is in keys. Entries with a null or empty key are kept,
     * and errors are logged, not thrown.
     */
    public void removeByKeys(List<String> keys) {
        try {
            if(keys == null || keys.isEmpty()) {
                return;
            }
            Iterator<AdEvent> it = p_4.iterator();
            while(it.hasNext()) {
                AdEvent detector = it.next();
                if(detector != null) {
                    String key = detector.getId();
                    if(!TextUtils.isEmpty(key) && keys.contains(key)) {
                        it.remove();
                    }
                }
            }
        } catch(Throwable t) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{28452,96,102,109,74,87,65,86,80,105,65,73,118,65,84,75}), getTableName() +decrypt_string.decrypt(new int[]{4647,67,66,75,66,83,66,106,66,74,107,78,84,83,29,7}) +t.getMessage(), e_3);
        }
    }

    /**
     * Filters matchingAds in place and returns true if anything remains. With no keys the list is
     * returned unchanged.
     */
    private boolean p(List<AdEvent> matchingAds, List<String> keysToRemove) {
        try {
            if(matchingAds == null || matchingAds.isEmpty() || keysToRemove == null || keysToRemove.isEmpty()) {
                return matchingAds != null && !matchingAds.isEmpty();
            }
            Iterator<AdEvent> it = matchingAds.iterator();
            while(it.hasNext()) {
                AdEvent detector = it.next();
                if(detector != null) {
                    String key = detector.getId();
                    if(!TextUtils.isEmpty(key) && keysToRemove.contains(key)) {
                        it.remove();
                    }
                }
            }
        } catch(Throwable t) {
            Logger2.logInfo(decrypt_string.decrypt(new int[]{43195,255,249,242,213,200,222,201,207,246,222,214,233,222,203,212}), decrypt_string.decrypt(new int[]{19478,114,115,122,115,98,115,91,115,123,90,127,101,98,44,54}) +t.getMessage(), e_3);
        }

        return matchingAds != null && !matchingAds.isEmpty();
    }

    /**
     * Buffers only accepted entries with a non-null av() and a non-empty key. Every buffered add
     * makes sure a flush is scheduled.
     */
    public synchronized void addAd(AdEvent detector) {
        if(isStorable(detector)) {
            if(detector.getJson() != null && !TextUtils.isEmpty(detector.getId())) {
                p_4.add(detector);
                yp();
            }
        }
    }

    public void insert(List<AdEvent> ads) {
        DbOperations.insert(getContext(), getTableName(), ads, e_3);
    }
}

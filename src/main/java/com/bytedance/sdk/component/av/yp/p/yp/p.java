/*
 * Keeps a thread-safe in-memory queue of ad events that pass the subclass filter p(event), and
 * overrides p_2's checks on that queue. Events enter through yp(T) and are polled out in batches
 * capped by the RangeConfig maximum. p(int, List) then removes queued events whose ids match a
 * sent list when the result code is in a fixed set. The string e_3 prefixes each debug log so the
 * concrete queues can be told apart.
 */
package com.bytedance.sdk.component.av.yp.p.yp;

import com.bytedance.sdk.component.av.strategy.p_2;
import com.bytedance.sdk.component.av.strategy.QueryResult;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class p<T extends com.bytedance.sdk.component.eventlog.api.AdEvent> extends p_2 {

    /**
     * Events are matched by getId() when a result arrives, so two queued events with the same id
     * are not both removed.
     */
    public Queue<T> yp = new ConcurrentLinkedQueue<>();
    /**
     * getMin() sets the readiness threshold and getMax() the batch size when polling.
     */
    public com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig p_4;
    private Queue<String> b;
    public String e_3 = null;
    public com.bytedance.sdk.component.eventlog.api.AdLogger ut;

    public p(com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig config, Queue<String> queue, String source, com.bytedance.sdk.component.eventlog.api.AdLogger logger) {
        p_4 = config;
        b = queue;
        ut = logger;
        e_3 = source;
    }

    /**
     * Null events and events the subclass filter rejects are dropped silently, so each queue holds
     * only its own kind.
     */
    public void yp(T event) {
        if(yp == null || event == null) {
            return;
        }
        if(p(event)) {
            yp.offer(event);
        }
    }

    // Drops the reported entries from the in-memory queue once the result code marks them as handled.
    private void yp(int code, List<T> sent) {
        // Only -1, 200, 509 and -3 lead to removal; any other code, such as 500, returns before
        // logging and leaves the queue as it is.
        if(code != -1 && code != 200 && code != 509 && code != -3) {
            return;
        }
        com.bytedance.sdk.component.av.log.Logger2.logDebug(e_3 +decrypt_string.decrypt(new int[]{30226,50,127,119,127,125,96,107,50,97,123,104,119,100616}) +yp.size(), ut);

        if(sent == null || sent.size() == 0 || yp == null || yp.size() == 0) {
            return;
        }

        // With two queued events sharing an id, the later one wins in the map, so only that one is
        // removed.
        HashMap<String, T> map = new HashMap<>();
        for(T t: yp) {
            if(t != null) {
                map.put(t.getId(), t);
            }
        }

        for(T t: sent) {
            if(t != null) {
                String key = t.getId();
                T obj = map.get(key);
                if(obj != null) {
                    yp.remove(obj);
                }
            }
        }
    }

    public QueryResult p(int code, List<T> sent) {
        QueryResult result = new QueryResult();
        // Only the head of the list is checked against the filter; an empty list or a null head
        // gives success false and leaves the queue alone.
        if(sent == null || sent.size() == 0 || sent.get(0) == null) {
            result.setSuccess(false);
            return result;
        }
        if(p(sent.get(0))) {
            yp(code, sent);
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
        }
        return result;
    }

    @Override
    public boolean p(String source) {
        int count = yp.size();
        com.bytedance.sdk.component.av.log.Logger2.logDebug(source +decrypt_string.decrypt(new int[]{3101,61,126,117,120,126,118,91,113,104,110,117,80,120,120,105,61,48,48,35,61}) +e_3 +decrypt_string.decrypt(new int[]{19297,65,2,0,2,9,4,48,20,4,20,4,50,8,27,4,91}) +count, ut);
        // Any queued event makes this true, whatever the configured minimum.
        return count >= 1;
    }

    @Override
    public boolean yp(int stdCode, String stdReqId, com.bytedance.sdk.component.eventlog.api.AdEvent adE) {
        int currentCount = yp.size();
        int lowLimit = p_4.getMin();
        com.bytedance.sdk.component.av.log.Logger2.logDebug(stdReqId +decrypt_string.decrypt(new int[]{57243,187,248,243,254,248,240,222,237,254,245,239,216,244,246,254,214,254,254,239,187,182,182,165,187}) +e_3 +decrypt_string.decrypt(new int[]{22742,246,181,183,181,190,179,135,163,179,163,179,133,191,172,179,236}) +currentCount +decrypt_string.decrypt(new int[]{12191,191,210,254,231,220,254,252,247,250,220,240,234,241,235,165}) +lowLimit+decrypt_string.decrypt(new int[]{15730,82,31,23,1,1,19,21,23,72}) +com.bytedance.sdk.component.av.log.ReportUtils.getCodeName(stdCode), ut);
        // With getMin() at 5, four queued events give false and five give true.
        return currentCount >= lowLimit;
    }

    @Override
    public List<com.bytedance.sdk.component.eventlog.api.AdEvent> yp(int limit, com.bytedance.sdk.component.eventlog.api.AdEvent adE, List<String> extraValues, String stdReqId) {
        List<com.bytedance.sdk.component.eventlog.api.AdEvent> list = new ArrayList<>();
        int count = 0;
        // Polling takes entries out of the queue and ignores limit. With p_4.getMax() at 3 and 5
        // queued, 3 are returned and 2 stay. A value of 0 or less drains everything.
        while(true) {
            // poll takes from the head, so events come back oldest first and leave the queue here.
            T t = yp.poll();
            if(t == null) {
                break;
            }
            list.add(t);
            count++;
            if(count == p_4.getMax())
                break;
        }
        return list;
    }
}

/*
 * Coordinates an in-memory strategy chain with a persistence dispatcher for AdEvents, and tracks
 * in pendingKeys the ids handed out by query that delete has not yet cleared. dispatch always
 * stores non-null events in persistence, and also feeds them to the chain when the priority isn't
 * 5 and the network is up. query reads from the chain first. It falls back to persistence while
 * excluding pending ids, or for channels 1 and 2 tops up the chain's results from persistence.
 * Returned events are stamped with extras and their ids are queued as pending. dispatch, delete,
 * query and tryHandle all lock on the instance.
 */
package com.bytedance.sdk.component.av.strategy;

import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CacheDispatcher implements Chain {

    /**
     * Gets every non-null dispatched event, and is the fallback or top-up source in query.
     */
    private final ChainDispatcher persistence;
    /**
     * Built over the same pendingKeys queue, so its strategies see the ids that query has handed
     * out.
     */
    private final Chain strategyChain;

    private AdLogger config;

    /**
     * Concurrent queue because the same instance is shared with StrategyChain. Queue.remove drops
     * one occurrence, so an id offered twice needs two deletes to leave the queue.
     */
    private final Queue<String> pendingKeys = new ConcurrentLinkedQueue<>();

    public CacheDispatcher(AdLogger config) {
        this.config = config;
        this.strategyChain = new StrategyChain(pendingKeys, this.config);
        this.persistence = new ChainDispatcher(this.config);
    }

    /**
     * Persistence gets events whatever the network state, so events dispatched offline, or at
     * priority 5, are still stored even though the chain skips them.
     */
    @Override
    public synchronized void dispatch(AdEvent event, int priority) {
        if (priority != 5 && this.config.getNetworkPolicy().isNetworkAvailable(this.config.getContext())
                && this.strategyChain != null && event != null) {
            this.strategyChain.dispatch(event, priority);
        }
        if (this.persistence != null && event != null) {
            this.persistence.dispatch(event, priority);
        }
    }

    /**
     * Runs three independent steps, each in its own try block, so a failure in one still lets the
     * rest run. A failed result from the first two steps is kept only if the persistence step
     * throws as well.
     */
    @Override
    public QueryResult delete(int scope, List<AdEvent> events) {
        synchronized (this) {
            QueryResult operationResult = null;

            try {
                for (AdEvent event : events) {
                    this.pendingKeys.remove(event.getId());
                }
            } catch (Throwable e) {
                operationResult = new QueryResult();
                operationResult.setSuccess(false);
                operationResult.setMessage(decrypt_string.decrypt(new int[]{
                        42868, 7, 17, 26, 16, 29, 26, 19, 84, 17, 12, 23, 17, 4, 0, 29, 27, 26, 78
                }) + e.getMessage());
                Logger2.logError(e.getMessage(), this.config);
            }
            try {
                this.strategyChain.delete(scope, events);
            } catch (Throwable e) {
                operationResult = new QueryResult();
                operationResult.setSuccess(false);
                operationResult.setMessage(decrypt_string.decrypt(new int[]{
                        25673, 36, 44, 36, 105, 44, 49, 42, 44, 57, 61, 32, 38, 39, 115
                }) + e.getMessage());
                Logger2.logError(e.getMessage(), this.config);
            }

            try {
                // Replaces any failure result from the earlier steps, so a successful persistence
                // delete decides the returned outcome.
                operationResult = this.persistence.delete(scope, events);
                Logger2.logDebug(decrypt_string.decrypt(new int[]{
                        19407, 144, 171, 170, 163, 170, 187, 170
                }), decrypt_string.decrypt(new int[]{
                        3511, 151, 212, 216, 211, 210, 141
                }) + scope);
            } catch (Exception e) {
                operationResult = new QueryResult();
                operationResult.setSuccess(false);
                operationResult.setMessage(decrypt_string.decrypt(new int[]{
                        60708, 64, 70, 4, 65, 92, 71, 65, 84, 80, 77, 75, 74, 30
                }) + e.getMessage());
                Logger2.logError(e.getMessage(), this.config);
            }

            return operationResult;
        }
    }

    /**
     * The event is passed on as request metadata, and cls is only recorded as an extra on each
     * returned event.
     */
    @Override
    public List<AdEvent> query(int channel, AdEvent event, String cls) {
        synchronized (this) {
            // No exclusions are passed to the chain; pending ids are filtered only on the
            // persistence paths.
            List<AdEvent> result = this.strategyChain.queryLocal(channel, event, null);
            String source;
            if (result == null || result.size() == 0) {
                // A snapshot of the pending ids is taken; it is sent to persistence and also
                // applied again below, in case persistence still returns any of them.
                List<String> exclusions = new ArrayList<>(pendingKeys);
                int elementCount = exclusions.size();
                result = this.persistence.queryLocal(channel, event, exclusions);

                if (result != null && result.size() != 0) {
                    int resultCount = result.size();

                    // Keying by id removes duplicates. Example: ids a, a, b, c, d with c pending
                    // give a, b and d, three events, in HashMap order rather than their original
                    // order.
                    HashMap<String, AdEvent> dataMap = new HashMap<>();
                    for (AdEvent item : result) {
                        dataMap.put(item.getId(), item);
                    }
                    if (elementCount != 0) {
                        for (String requestId : exclusions) {
                            AdEvent difference = dataMap.get(requestId);
                            if (difference != null) {
                                dataMap.remove(requestId);
                            }
                        }
                    }

                    // The list returned by persistence is cleared and refilled in place.
                    result.clear();
                    Set<String> uniqueIds = dataMap.keySet();
                    int uniqueCount = dataMap.size();

                    for (String id : uniqueIds) {
                        result.add(dataMap.get(id));
                    }

                    source = decrypt_string.decrypt(new int[]{
                            41872, 244, 242, 207, 227, 245, 254, 244, 249, 254, 247
                    });
                    // The summary text is built but never logged
                    String summary = resultCount + decrypt_string.decrypt(new int[]{
                            37656, 71
                    }) + elementCount +
                            decrypt_string.decrypt(new int[]{
                                    62595, 220
                            }) + uniqueCount + decrypt_string.decrypt(new int[]{
                            33063, 120
                    }) + result.size() + decrypt_string.decrypt(new int[]{
                            64478, 129
                    }) + channel;
                } else {
                    source = decrypt_string.decrypt(new int[]{
                            7749, 33, 39
                    });
                    String summary = elementCount + decrypt_string.decrypt(new int[]{
                            34791, 184
                    }) + channel;
                }
            } else {
                int nextLevels = result.size();
                // For channels other than 1 and 2, the chain's results are returned unchanged.
                if (channel != 1 && channel != 2) {
                    source = decrypt_string.decrypt(new int[]{
                            23436, 225, 233, 225
                    });
                    String summary = nextLevels + decrypt_string.decrypt(new int[]{
                            35843, 92
                    }) + channel;
                } else {
                    // Merge the locally cached events with further ones from the persistence layer,
                    // skipping those that are already pending
                    List<AdEvent> retryEvent = this.persistence.fetchFromHandlers(result.get(0), nextLevels, channel);
                    // A null or empty top-up leaves the chain's results as they are.
                    if (retryEvent != null && retryEvent.size() != 0) {
                        int size1 = retryEvent.size();
                        // Persistence events are added first and pending ones are removed; chain
                        // events are put last, so on an id clash the chain's copy wins. Example:
                        // chain x and y, persistence y, z and w, w pending: the result holds x, y
                        // (the chain's copy) and z.
                        HashMap<String, AdEvent> mergeEvent = new HashMap<>();

                        for (AdEvent tempEvent : retryEvent) {
                            mergeEvent.put(tempEvent.getId(), tempEvent);
                        }

                        List<String> tempRetry = new ArrayList<>(pendingKeys);
                        int tempRetrySize = tempRetry.size();
                        // Each top-up event is checked by a linear scan of the pending snapshot.
                        for (AdEvent tempEvent : retryEvent) {
                            boolean flag = false;
                            Iterator<String> tempIterator = tempRetry.iterator();
                            while (tempIterator.hasNext()) {
                                String tempRequestId = tempIterator.next();
                                if (TextUtils.equals(tempEvent.getId(), tempRequestId)) {
                                    Logger2.logDebug(decrypt_string.decrypt(new int[]{
                                            10126, 174, 234, 251, 254, 226, 231, 237, 239, 250, 235, 174, 234, 235, 226, 235, 250, 235, 174
                                    }), this.config);
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag) {
                                mergeEvent.remove(tempEvent.getId());
                            }
                        }

                        for (AdEvent temp : result) {
                            mergeEvent.put(temp.getId(), temp);
                        }
                        result.clear();
                        Set<String> key1 = mergeEvent.keySet();
                        int key1size = mergeEvent.size();
                        for (String temp : key1) {
                            result.add(mergeEvent.get(temp));
                        }
                        source = decrypt_string.decrypt(new int[]{
                                4261, 200, 192, 200, 250, 193, 199, 250, 214, 192, 203, 193, 204, 203, 194
                        });
                        String summary = nextLevels + decrypt_string.decrypt(new int[]{
                                30076, 35
                        }) + size1 + decrypt_string.decrypt(new int[]{
                                30987, 84
                        }) + tempRetrySize + decrypt_string.decrypt(new int[]{
                                55105, 30
                        }) + key1size + decrypt_string.decrypt(new int[]{
                                3831, 168
                        }) + channel;
                        retryEvent.clear();
                    } else {
                        source = decrypt_string.decrypt(new int[]{
                                38676, 121, 113, 121, 75, 114, 120, 97, 103, 124
                        });
                        String summary = nextLevels + decrypt_string.decrypt(new int[]{
                                37042, 237
                        }) + channel;
                    }
                }
            }

            // The method never returns null; when nothing is found, no ids become pending.
            if (result == null || result.isEmpty()) {
                ArrayList<AdEvent> emptyList = new ArrayList<>();
                return emptyList;
            }

            // Each returned event gets a timestamp, a source label and cls as extras. Its id is
            // queued so that later persistence queries exclude it until delete removes it.
            for (AdEvent temp : result) {
                ReportUtils.putEventExtras(temp, decrypt_string.decrypt(new int[]{
                        9413, 162, 160, 177, 154, 177, 182
                }), System.currentTimeMillis(), decrypt_string.decrypt(new int[]{
                        63723, 140, 142, 159, 180, 159, 146, 155, 142
                }), source, decrypt_string.decrypt(new int[]{
                        24869, 72, 64, 64, 122, 74, 87, 76
                }), cls);

                this.pendingKeys.offer(temp.getId());
            }
            return result;
        }
    }

    /**
     * The chain is tried first on every channel, and persistence only on channels 1 and 2. The
     * first handler that accepts wins, which logs a warning and returns true.
     */
    @Override
    public boolean tryHandle(int channel, boolean cached, String eventId, AdEvent event) {
        synchronized (this) {
            if (this.strategyChain.tryHandle(channel, cached, eventId, event)) {
                Logger2.logWarn(decrypt_string.decrypt(new int[]{
                        25278, 225, 209, 206, 202
                }), decrypt_string.decrypt(new int[]{
                        6737, 50, 48, 50, 57, 52, 28, 48, 63, 48, 54, 52, 35, 113, 50, 57, 52, 50, 58, 113, 35, 52, 34, 36, 61, 37, 113, 107, 113, 60, 52, 60, 62, 35, 40, 113, 60, 52, 52, 37, 113
                }) + eventId, this.config);
                return true;
            }
            if ((channel == 1 || channel == 2) && this.persistence.tryHandle(channel, cached, eventId, event)) {
                Logger2.logWarn(decrypt_string.decrypt(new int[]{
                        51557, 58, 10, 21, 17
                }), decrypt_string.decrypt(new int[]{
                        43793, 114, 112, 114, 121, 116, 92, 112, 127, 112, 118, 116, 99, 49, 114, 121, 116, 114, 122, 49, 99, 116, 98, 100, 125, 101, 49, 43, 49, 117, 115, 49, 124, 116, 116, 101, 49
                }) + eventId, this.config);
                return true;
            }
            return false;
        }
    }

    /**
     * CacheDispatcher is not itself a local source; query combines the chain's and persistence's
     * local lookups instead.
     */
    @Override
    public List<AdEvent> queryLocal(int channel, AdEvent event, List<String> exclusions) {
        return null;
    }
}

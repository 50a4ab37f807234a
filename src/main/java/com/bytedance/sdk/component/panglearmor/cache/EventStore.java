/*
 * Keeps three stored lists of timestamped JSON events, each limited in length and pruned to a time
 * window taken from RemoteConfig. The constructor reads the lists from SharedPreferences once.
 * addEvent then changes a list in memory and writes the whole list back after each addition.
 * incrementHourlyCount and recordStatus merge repeated calls within one clock hour into a single
 * entry before passing it to addEvent. getRecentEvents returns a time-bounded view of the primary
 * list, and one shared instance is reached through getInstance.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStore {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile EventStore instance;

    /**
     * Stays null when SoftDecTool returns no preferences; loadList then yields empty lists and
     * saveList does nothing.
     */
    private SharedPreferences prefs = null;

    private LinkedList<JSONObject> primaryEvents = null;
    private LinkedList<JSONObject> secondaryEvents = null;
    private LinkedList<JSONObject> tertiaryEvents = null;

    /**
     * Largest number of entries a list may hold, set once in the constructor.
     */
    private long maxSize = 0;

    public EventStore() {
        prefs = SoftDecTool.getSharedPreferences(decrypt_string.decrypt(new int[]{11619, 19, 10, 23, 11, 2, 17}));
        primaryEvents = loadList(decrypt_string.decrypt(new int[]{61447, 116, 119, 88, 102, 105, 96, 107, 98}));
        secondaryEvents = loadList(decrypt_string.decrypt(new int[]{32154, 233, 234, 197, 233, 249, 232, 255, 255, 244}));
        tertiaryEvents = loadList(decrypt_string.decrypt(new int[]{42218, 153, 154, 181, 132, 143, 158}));

        // Integer division of the report interval by the sample interval, e.g. 3,600,000 / 60,000
        // = 60 entries; the sample interval must be nonzero, because long division by zero throws
        // ArithmeticException.
        maxSize = RemoteConfig.getInstance().getReportIntervalMs() / RemoteConfig.getInstance().getSampleIntervalMs();
    }

    public static EventStore getInstance() {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live in-memory list for one of three fixed keys, not a copy, or null for any
     * other key; a caller that changes the returned list changes what addEvent and saveList later
     * see.
     */
    public LinkedList<JSONObject> getList(String key) {
        if (decrypt_string.decrypt(new int[]{29927, 148, 151, 184, 134, 137, 128, 139, 130}).equals(key)) return primaryEvents;
        
        if (decrypt_string.decrypt(new int[]{12140, 31, 28, 51, 31, 15, 30, 9, 9, 2}).equals(key)) return secondaryEvents;
        
        if (decrypt_string.decrypt(new int[]{4735, 12, 15, 32, 17, 26, 11}).equals(key)) return tertiaryEvents;
        
        return null;
    }

    /**
     * Appends to, trims and prunes the named list in place, then stores the whole list; an unknown
     * list name is ignored. This method takes no lock itself, while incrementHourlyCount and
     * recordStatus call it while holding the instance monitor.
     */
    public void addEvent(JSONObject event, String listName) {
        LinkedList<JSONObject> list = getList(listName);
        if (list == null) return;

        list.add(event);
        // At most one entry, the oldest, is dropped per call.
        if (list.size() > maxSize) {
            list.removeFirst();
        }

        long now = System.currentTimeMillis();
        long windowStart = now - RemoteConfig.getInstance().getReportIntervalMs();
        JSONObject boundaryEvent = null;

        // Drop entries outside the window; the newest expired one may be kept below
        Iterator<JSONObject> it = list.iterator();
        while (it.hasNext()) {
            JSONObject e = it.next();
            // A missing timestamp reads as 0 and therefore falls before the window.
            long ts = e.optLong(decrypt_string.decrypt(new int[]{20663, 195}), 0);
            if (ts < windowStart) {
                // Entries are visited in append order, so the last expired entry seen replaces any
                // earlier one as the candidate to keep.
                boundaryEvent = e;
                it.remove();
            } else if (ts > now) {
                it.remove();
            }
        }

        // When fewer than two entries remain, one point from before the window is put back at the
        // front, e.g. remaining [now-10s] plus expired [now-2h] gives [now-2h, now-10s].
        if (boundaryEvent != null && list.size() < 2) {
            list.addFirst(boundaryEvent);
        }

        // Rewrites the whole stored string for this list on every call.
        saveList(listName, list);
    }

    /**
     * Counts calls per clock hour, but only for one accepted list name; any other name returns
     * with no change. If the newest stored entry falls in the same hour, its count is added to
     * this call's 1 and that entry is removed, so a previous count of 3 becomes a single entry
     * holding 4.
     */
    public void incrementHourlyCount(String listName) {
        synchronized (this) {
            final long now = System.currentTimeMillis();
            if (!decrypt_string.decrypt(new int[]{42123, 234, 229, 239, 249, 228, 226, 239, 165, 226, 229, 255, 238, 229, 255, 165, 234, 232, 255, 226, 228, 229, 165, 216, 200, 217, 206, 206, 197, 212, 196, 205, 205}).equals(listName)) {
                return;
            }
            
            LinkedList<JSONObject> list = getList(decrypt_string.decrypt(new int[]{55069, 110, 109, 66, 110, 126, 111, 120, 120, 115}));

            int count = 1;
            // Entries from the same hour are merged into one
            if (list != null && list.size() > 0) {
                JSONObject last = list.getLast();
                // Hours are whole epoch hours (milliseconds / 3,600,000), so bucket boundaries
                // fall on UTC hours, not local ones.
                long lastHour = last.optLong(decrypt_string.decrypt(new int[]{37901, 121}), 0) / (60 * 60 * 1000);
                long currentHour = now / (60 * 60 * 1000);

                if (lastHour == currentHour) {
                    count += last.optInt(decrypt_string.decrypt(new int[]{37360, 134, 145, 156}), 0);
                    list.removeLast();
                }
            }

            JSONObject hourlyEvent = new JSONObject();
            try {
                hourlyEvent.put(decrypt_string.decrypt(new int[]{13654, 34}), now);
                hourlyEvent.put(decrypt_string.decrypt(new int[]{61633, 183, 160, 173}), count);
            } catch (JSONException e) {
                // Wraps the checked JSONException in an unchecked one, so callers do not have to
                // handle it.
                throw new RuntimeException(e);
            }
            addEvent(hourlyEvent, decrypt_string.decrypt(new int[]{14270, 205, 206, 225, 205, 221, 204, 219, 219, 208}));
        }
    }

    /**
     * Records one status mask per clock hour. Status 4 sets bit value 1, any other positive status
     * sets 2, and zero or a negative status sets nothing. A same-hour entry is merged with OR,
     * e.g. an earlier mask of 1 plus status 7 gives 1 | 2 = 3.
     */
    public void recordStatus(int status) {
        synchronized (this) {
            final long now = System.currentTimeMillis();

            int statusMask = 0;
            if (status == 4) {
                statusMask = 1;
            } else if (status > 0) {
                statusMask = 2;
            }

            LinkedList<JSONObject> list = getList(decrypt_string.decrypt(new int[]{25776, 195, 192, 239, 222, 213, 196}));

            // Entries from the same hour are merged into one
            if (list != null && list.size() > 0) {
                JSONObject last = list.getLast();
                long lastHour = last.optLong(decrypt_string.decrypt(new int[]{51321, 13}), 0) / (60 * 60 * 1000);
                long currentHour = now / (60 * 60 * 1000);

                if (lastHour == currentHour) {
                    statusMask |= last.optInt(decrypt_string.decrypt(new int[]{61129, 191, 168, 165}), 0);
                    list.removeLast();
                }
            }

            JSONObject statusEvent = new JSONObject();
            try {
                statusEvent.put(decrypt_string.decrypt(new int[]{18401, 149}), now);
                statusEvent.put(decrypt_string.decrypt(new int[]{732, 170, 189, 176}), statusMask);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            addEvent(statusEvent, decrypt_string.decrypt(new int[]{10696, 187, 184, 151, 166, 173, 188}));
        }
    }

    /**
     * Rebuilds a list from one stored string by splitting on a separator pattern (String.split
     * takes a regular expression). Empty pieces are skipped, and any piece that fails to parse is
     * logged and dropped, so one bad entry does not lose the rest.
     */
    private LinkedList<JSONObject> loadList(String key) {
        LinkedList<JSONObject> list = new LinkedList<>();
        if (prefs == null) return list;
        
        String json = prefs.getString(key, decrypt_string.decrypt(new int[]{12034}));

        if (!TextUtils.isEmpty(json)) {
            String[] split = json.split(decrypt_string.decrypt(new int[]{1415, 219, 251}));
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        list.add(new JSONObject(s));
                    } catch (Exception e) {
                        Logger2.log(decrypt_string.decrypt(new int[]{48849, 178, 178, 163, 189, 190, 182}), decrypt_string.decrypt(new int[]{22231, 182, 179, 179, 247, 187, 190, 164, 163, 247, 190, 163, 178, 186, 247, 177, 182, 190, 187, 178, 179}));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Writes each entry followed by a separator, the form that loadList reads back. apply writes
     * to disk asynchronously.
     */
    public void saveList(String key, LinkedList<JSONObject> list) {
        if (list == null || prefs == null) return;
        StringBuilder sb = new StringBuilder();
        for (JSONObject obj : list) {
            sb.append(obj.toString());
            sb.append(decrypt_string.decrypt(new int[]{34593, 125, 93}));
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, sb.toString());
        editor.apply();
    }

    /**
     * With windowMs 0 this returns the live primary list itself. Otherwise it builds a new list of
     * primary entries younger than windowMs, with the last older entry placed at the front when
     * fewer than two qualify. Unlike addEvent, entries stamped in the future count as recent,
     * because now - ts is then negative. E.g. a 60,000 ms window with entries at now-90,000 and
     * now-30,000 returns both, the older one first.
     */
    public LinkedList<JSONObject> getRecentEvents(long windowMs) {
        if (windowMs == 0) {
            return primaryEvents;
        }

        LinkedList<JSONObject> recent = new LinkedList<>();
        long now = System.currentTimeMillis();
        JSONObject boundaryEvent = null;

        for (JSONObject e : primaryEvents) {
            long ts = e.optLong(decrypt_string.decrypt(new int[]{19334, 242}), 0);
            if (now - ts < windowMs) {
                recent.add(e);
            } else {
                boundaryEvent = e;
            }
        }

        if (boundaryEvent != null && recent.size() < 2) {
            recent.addFirst(boundaryEvent);
        }

        return recent;
    }
}

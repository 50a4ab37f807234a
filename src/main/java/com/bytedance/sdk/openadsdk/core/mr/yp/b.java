/*
 * Keeps a set of listeners keyed by their hash code and relays each listener callback to every one
 * of them. Registration through p(listener) and the clear-all yp() change the shared concurrent
 * map while the callback methods walk it. The walk is weakly consistent, so a listener added or
 * cleared mid-dispatch may or may not be seen. Every callback except the two-string one builds a
 * yp.p task carrying the listener, an event name and the arguments, and that task's run later
 * picks the listener method by the name. The two-string callback calls each listener directly.
 */
package com.bytedance.sdk.openadsdk.core.mr.yp;

import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Fans every callback out to the registered listeners; delivery goes through yp
public class b implements p {
    /**
     * Keyed by hashCode, so registering the same listener again replaces it instead of adding a
     * copy, and two distinct listeners with equal hash codes keep only the later one.
     */
    private final ConcurrentHashMap<Integer, p> p =
                            new ConcurrentHashMap<>();

    /**
     * Null listeners are ignored, and registration may come from any thread because the map is
     * concurrent.
     */
    public void p(p eventListener) {
        if (eventListener != null) {
            p.put(eventListener.hashCode(), eventListener);
        }
    }

    /**
     * Drops every listener, but tasks already built by a dispatch still hold their own listener
     * reference and run anyway.
     */
    public void yp() {
        if (!p.isEmpty()) {
            p.clear();
        }
    }

    /**
     * Sends the no-argument event: the task gets only a listener and a name, so its longs stay 0
     * and its strings null.
     */
    @Override
    public void p() {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            new yp.p()
                    .p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{9871, 224, 225, 198, 235, 227, 234})).p();
        }
    }

    @Override
    public void p(long current, long total, String fileName, String appName) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            // Argument order is kept end to end: current, total, fileName and appName reach the
            // listener in this order.
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{45258, 165, 164, 142, 165, 189, 164, 166, 165, 171, 174, 139, 169, 190, 163, 188, 175}))
                    .p(current)
                    .yp(total)
                    .yp(fileName)
                    .e(appName)
                    .p();
        }
    }

    /**
     * Same shape as the other four-argument callbacks. Only the event name differs, and that name
     * decides which listener method run calls.
     */
    @Override
    public void yp(long current, long total, String fileName, String appName) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{290, 77, 76, 102, 77, 85, 76, 78, 77, 67, 70, 114, 67, 87, 81, 71, 70}))
                    .p(current)
                    .yp(total)
                    .yp(fileName)
                    .e(appName)
                    .p();
        }
    }

    @Override
    public void e(long current, long total, String fileName, String appName) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{49256, 7, 6, 44, 7, 31, 6, 4, 7, 9, 12, 46, 9, 1, 4, 13, 12}))
                    .p(current)
                    .yp(total)
                    .yp(fileName)
                    .e(appName)
                    .p();
        }
    }

    @Override
    public void p(String fileName, String appName) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            // The install event is told once, at once, on the caller's thread; no task is queued.
            entry.getValue().p(fileName, appName);
        }
    }

    @Override
    public void p(long total, String fileName, String appName) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            // Here total lands in the task's first long, and fileName and appName in its two
            // strings, matching the three-argument call in run.
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{50227, 92, 93, 119, 92, 68, 93, 95, 92, 82, 87, 117, 90, 93, 90, 64, 91, 86, 87}))
                    .p(total)
                    .yp(fileName)
                    .e(appName)
                    .p();
        }
    }

    /**
     * True when at least one listener is registered. The size is a snapshot and can change right
     * after it is read.
     */
    public boolean e() {
        return p.size() > 0;
    }
}

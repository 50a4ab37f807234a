package com.bytedance.sdk.openadsdk.core.mr.yp;

import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Fans every callback out to the registered listeners; delivery goes through yp
public class b implements p {
    /**
     * Keyed by the listener's hashCode. Registering the same listener twice keeps one entry, and
     * two listeners with equal hash codes replace each other.
     */
    private final ConcurrentHashMap<Integer, p> p =
                            new ConcurrentHashMap<>();

    public void p(p eventListener) {
        // A null listener is never stored.
        if (eventListener != null) {
            p.put(eventListener.hashCode(), eventListener);
        }
    }

    public void yp() {
        if (!p.isEmpty()) {
            p.clear();
        }
    }

    @Override
    public void p() {
        // ConcurrentHashMap iteration is weakly consistent. Listeners added or cleared during this
        // loop may or may not be reached, and no ConcurrentModificationException is thrown.
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            // Each listener gets its own task. The name string selects which listener method
            // yp.run calls.
            new yp.p()
                    .p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{9871, 224, 225, 198, 235, 227, 234})).p();
        }
    }

    @Override
    public void p(long timestamp, long duration, String eventType, String data) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            // Argument order is kept end to end: timestamp, duration, eventType and data reach the
            // listener in this order, despite the builder's crossed field names.
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{45258, 165, 164, 142, 165, 189, 164, 166, 165, 171, 174, 139, 169, 190, 163, 188, 175}))
                    .p(timestamp)
                    .yp(duration)
                    .yp(eventType)
                    .e(data)
                    .p();
        }
    }

    @Override
    public void yp(long position, long total, String state, String info) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{290, 77, 76, 102, 77, 85, 76, 78, 77, 67, 70, 114, 67, 87, 81, 71, 70}))
                    .p(position)
                    .yp(total)
                    .yp(state)
                    .e(info)
                    .p();
        }
    }

    @Override
    public void e(long startTime, long endTime, String status, String message) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{49256, 7, 6, 44, 7, 31, 6, 4, 7, 9, 12, 46, 9, 1, 4, 13, 12}))
                    .p(startTime)
                    .yp(endTime)
                    .yp(status)
                    .e(message)
                    .p();
        }
    }

    @Override
    public void p(String param1, String param2) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            // The install event is told once, at once, on the caller's thread; no task is queued.
            entry.getValue().p(param1, param2);
        }
    }

    @Override
    public void p(long value, String unit, String type) {
        for (Iterator<Map.Entry<Integer, p>> iterator =
             p.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, p> entry = iterator.next();
            if (entry == null) {
                iterator.remove();
                continue;
            }
            // Here value lands in the task's first long, and unit and type in its two strings,
            // matching the three-argument call in run.
            new yp.p().p(entry.getValue())
                    .p(decrypt_string.decrypt(new int[]{50227, 92, 93, 119, 92, 68, 93, 95, 92, 82, 87, 117, 90, 93, 90, 64, 91, 86, 87}))
                    .p(value)
                    .yp(unit)
                    .e(type)
                    .p();
        }
    }

    /**
     * True while at least one listener is registered.
     */
    public boolean e() {
        return p.size() > 0;
    }
}

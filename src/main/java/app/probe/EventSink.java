package app.probe;

import org.json.JSONObject;

/**
 * Receives the timings, failures and events of the library's requests. A sink that accepts its
 * config through enable becomes the one that every Span reports to.
 */
public abstract class EventSink {

    private static volatile EventSink active;

    public abstract void recordTiming(long start, long end, String service, String status, String name, int code, JSONObject extra);

    public abstract void recordBatch(String eventName, JSONObject metric, JSONObject category, JSONObject macro);

    public abstract boolean isEnabled(String config);

    public abstract void recordFailure(long start, long end, String service, String status, String name, int code, JSONObject extra);

    /** Makes sink the active one when it accepts config; false leaves the active sink as it was. */
    public static boolean enable(EventSink sink, String config) {
        if (!sink.isEnabled(config)) {
            return false;
        }
        active = sink;
        return true;
    }

    /**
     * Times one request, from start to finish or fail, and reports it to the active sink with the
     * request's URL and the status header the server sent.
     */
    public static final class Span {
        private String url;
        private long start;

        public void start(String url) {
            this.url = url;
            this.start = System.currentTimeMillis();
        }

        public void finish(String status, int code) {
            EventSink sink = active;
            if (sink != null) {
                sink.recordTiming(start, System.currentTimeMillis(), url, status, url, code, null);
            }
        }

        public void fail(String status, int code) {
            EventSink sink = active;
            if (sink != null) {
                sink.recordFailure(start, System.currentTimeMillis(), url, status, url, code, null);
            }
        }
    }
}

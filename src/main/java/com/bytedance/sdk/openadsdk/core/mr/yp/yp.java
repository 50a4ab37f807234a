package com.bytedance.sdk.openadsdk.core.mr.yp;

import android.os.Looper;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.common.decrypt_string;

// Delivers one event to a listener on the main thread
public class yp extends NamedRunnable {
    private String b;
    private String q;
    private long e;
    private long ut;
    private String p;
    private com.bytedance.sdk.openadsdk.core.mr.yp.p yp_4;

    public yp(String name) {
        super(name);
    }

    @Override
    public void run() {
        // A task built without a listener does nothing.
        if (yp_4 == null) {
            return;
        }

        // route the event name to the matching listener method
        if (p.equals(decrypt_string.decrypt(new int[]{21973, 186, 187, 156, 177, 185, 176}))) {
            // A name that matches no branch ends run without any call.
            yp_4.p();
        } else if (p.equals(decrypt_string.decrypt(new int[]{13127, 40, 41, 14, 41, 52, 51, 38, 43, 43, 34, 35}))) {
            yp_4.p(b, q);
        } else if (p.equals(decrypt_string.decrypt(new int[]{52067, 12, 13, 39, 12, 20, 13, 15, 12, 2, 7, 34, 0, 23, 10, 21, 6}))) {
            yp_4.p(e, ut, b, q);
        } else if (p.equals(decrypt_string.decrypt(new int[]{40147, 188, 189, 151, 188, 164, 189, 191, 188, 178, 183, 149, 178, 186, 191, 182, 183}))) {
            yp_4.e(e, ut, b, q);
        } else if (p.equals(decrypt_string.decrypt(new int[]{37308, 211, 210, 248, 211, 203, 210, 208, 211, 221, 216, 236, 221, 201, 207, 217, 216}))) {
            yp_4.yp(e, ut, b, q);
        } else if (p.equals(decrypt_string.decrypt(new int[]{28128, 143, 142, 164, 143, 151, 142, 140, 143, 129, 132, 166, 137, 142, 137, 147, 136, 133, 132}))) {
            yp_4.p(e, b, q);
        }
    }

    private static void yp(Runnable runnable) {
        // Off the main looper the task is posted to the main handler. On the main thread it runs
        // inline, so the listener is called before the builder's p() returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandlerHolder.getHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The constructor is package-private, so only classes in this package can build and send
     * events.
     */
    public static class p {
        private com.bytedance.sdk.openadsdk.core.mr.yp.p q;
        private long yp_3;
        private long e;
        private String ut;
        private String b;
        private String p;

        p() {}

        public p p(String name) {
            this.p = name;
            return this;
        }

        public p p(com.bytedance.sdk.openadsdk.core.mr.yp.p listener) {
            this.q = listener;
            return this;
        }

        public p p(long value) {
            this.yp_3 = value;
            return this;
        }

        public p yp(long value) {
            this.e = value;
            return this;
        }

        public p yp(String value) {
            this.ut = value;
            return this;
        }

        public p e(String value) {
            this.b = value;
            return this;
        }

        /**
         * Field names cross over here. The first long (yp_3) becomes e and the second (e) becomes
         * ut. yp(String) lands in b and e(String) in q, which is the order run passes them on.
         */
        public void p() {
            yp eventTask = new yp(decrypt_string.decrypt(new int[]{44525, 153, 153, 178, 142, 158, 135, 178, 137, 130, 154, 131, 129, 130, 140, 137, 178, 153, 133, 159, 136, 140, 137}));
            eventTask.q = b;
            eventTask.b = ut;
            eventTask.ut = e;
            eventTask.e = yp_3;
            eventTask.p = p;
            eventTask.yp_4 = q;
            yp.yp(eventTask);
        }
    }
}

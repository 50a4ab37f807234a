package com.bytedance.sdk.openadsdk.core.ugeno.e;

import com.bytedance.sdk.component.adexpress.yp.po;
import com.xiaomi.ad.mediation.sdk.ir;

/** The settings of one ugeno render, with the report of how it ended. */
public class p extends po {
    private final a report = new a();

    public p(int timeoutMillis, po.a stats) {
        super(timeoutMillis, stats);
    }

    public a dj() {
        return report;
    }

    /** The render's report: the code it ended with. */
    public static class a {
        private volatile ir last;

        public void p(ir report) {
            last = report;
        }

        public ir last() {
            return last;
        }
    }
}

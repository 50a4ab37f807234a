/*
 * Chain step that runs a template render under a deadline. p(chain) schedules a TimeoutTask for
 * the configured milliseconds and installs a render callback on the renderer. On success, the
 * callback reports code 0, hands the rendered view to the chain's listener and calls
 * chain.p(true). On a render failure, it reports the code and then either passes control on
 * through chain.p(this) or notifies the listener. If the task fires first, it calls
 * renderer.p(true) and reports code 137 through notifyFailure. The finished flag in notifyFailure
 * stops a second report from that method once it has run to its end.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.yp.av;
import com.bytedance.sdk.component.adexpress.yp.ck;
import com.bytedance.sdk.component.adexpress.yp.mr;
import com.bytedance.sdk.component.adexpress.yp.pm;
import com.bytedance.sdk.component.adexpress.yp.po;
import com.bytedance.sdk.component.adexpress.yp.t;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.ugeno.render.e;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.ir;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutController implements mr {
    private Context context;
    private e renderer;
    private po config;
    private ScheduledFuture<?> timeoutFuture;
    private AtomicBoolean finished;

    public TimeoutController(Context context, e renderer, t listener, po config) {
        this.context = context;
        this.renderer = renderer;
        this.config = config;
        this.finished = new AtomicBoolean(false);

        // The listener is handed to the renderer at construction, before any render is started.
        this.renderer.p(listener);

    }

    @Override
    public boolean p(final mr.p chain) {
        int timeoutMillis = this.config.q();
        // A negative timeout fails at once with code 137, with no task scheduled and no render
        // callback installed.
        if (timeoutMillis < 0) {
            notifyFailure(chain, 137);
            return true;
        }

        // The task is created with type 1, the only type its run method acts on.
        this.timeoutFuture = Constants.getScheduler().schedule(new TimeoutTask(1, chain), (long) timeoutMillis, TimeUnit.MILLISECONDS);


        this.renderer.p(new av() {
            @Override
            public void p(View view, ck renderInfo) {
                if (chain.e()) {
                    return;
                }
                // Success is reported with code 0 before the view reaches the listener.
                ir renderReport = new ir();
                renderReport.a(0);
                ((com.bytedance.sdk.openadsdk.core.ugeno.e.p) config).dj().p(renderReport);
                config.b().wo();

                pm listener = chain.yp();
                if (listener == null) return;

                listener.p(renderer, renderInfo);
                chain.p(true);
            }

            @Override
            public void p(int i, String str) {
                ir renderReport = new ir();
                renderReport.a(i);
                ((com.bytedance.sdk.openadsdk.core.ugeno.e.p) config).dj().p(renderReport);

                // When chain.yp(this) holds, control passes on through chain.p(this) and the
                // listener is not told. The timeout task is not cancelled on this path.
                if (chain.yp(TimeoutController.this)) {
                    chain.p(TimeoutController.this);
                    return;
                }

                if (chain.e()) return;

                pm listener = chain.yp();
                if (listener == null) return;
                // The timeout is cancelled only once a listener exists, just before chain.p(true)
                // and the failure code reach it.
                cancelTimeout();
                chain.p(true);
                listener.a_(i);
            }
        });

        return true;
    }

    private void cancelTimeout() {
        try {
            // cancel(false) lets a timeout task that is already running finish. The future is
            // cleared, so later calls skip the cancel.
            if (this.timeoutFuture != null && !this.timeoutFuture.isCancelled()) {
                this.timeoutFuture.cancel(false);
                this.timeoutFuture = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        // The debug log runs only if the cancel step threw nothing.
        try {
            Logger2.debug(decrypt_string.decrypt(new int[]{59666, 64, 119, 124, 118, 119, 96, 91, 124, 102, 119, 96, 113, 119, 98, 102, 125, 96}), decrypt_string.decrypt(new int[]{16341, 160, 178, 176, 187, 245, 135, 176, 187, 177, 176, 167, 245, 182, 180, 187, 182, 176, 185, 245, 161, 188, 184, 176, 186, 160, 161, 245, 161, 188, 184, 176, 167}));
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    private void notifyFailure(mr.p chain, int i) {
        // Nothing is reported when chain.e() is already true or this controller has already
        // finished. Otherwise the timeout is cancelled and the code is reported before the chain
        // decides who handles the failure.
        if (chain.e()) return;
        if (this.finished.get()) return;
        cancelTimeout();
        ir renderReport = new ir();
        renderReport.a(i);
        ((com.bytedance.sdk.openadsdk.core.ugeno.e.p) this.config).dj().p(renderReport);
        if (chain.yp(this)) {
            chain.p(this);
        } else {
            if (chain.e()) return;
            pm listener = chain.yp();
            if (listener == null) return;

            chain.p(true);
            listener.a_(i);
        }
        // Set only after notifying. The early returns on chain.e() or a null listener above leave
        // it false.
        this.finished.getAndSet(true);

    }

    @Override
    public void p() {

    }


    /**
     * Runnable handed to the scheduler, which runs it once the timeout elapses; any type other
     * than 1 does nothing.
     */
    public class TimeoutTask implements Runnable {
        mr.p listener;
        private int type;

        TimeoutTask(int type, mr.p listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (this.type == 1) {
                Logger2.debug(decrypt_string.decrypt(new int[]{3261, 239, 216, 211, 217, 216, 207, 244, 211, 201, 216, 207, 222, 216, 205, 201, 210, 207}), decrypt_string.decrypt(new int[]{48101, 144, 130, 128, 139, 197, 183, 128, 139, 129, 128, 151, 197, 145, 140, 136, 128, 138, 144, 145}));
                // renderer.p(true) is called before the failure is reported with code 137, the
                // same code used for a negative timeout.
                renderer.p(true);
                notifyFailure(listener, 137);
            }
        }
    }
}

package com.bytedance.sdk.openadsdk.core.ugeno.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bytedance.sdk.component.adexpress.yp.av;
import com.bytedance.sdk.component.adexpress.yp.ck;
import com.bytedance.sdk.component.adexpress.yp.mr;
import com.bytedance.sdk.component.adexpress.yp.pm;
import com.bytedance.sdk.openadsdk.core.ugeno.e.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A ugeno render under a time limit: success in time, the limit passing, failure handed on. */
@RunWith(RobolectricTestRunner.class)
public class TimeoutControllerTest {
    /** A renderer that keeps its callback so the test answers when it likes. */
    static class HeldRenderer extends e {
        av callback;

        @Override
        protected void yp(av callback) {
            this.callback = callback;
        }
    }

    /** The chain the renderers run in (as the SDK's render flow drives it): the next step on failure. */
    static class RenderChain implements mr.p {
        private final List<mr> steps = new ArrayList<>();
        private final pm listener;
        private volatile boolean finished;

        RenderChain(List<mr> steps, pm listener) {
            this.steps.addAll(steps);
            this.listener = listener;
        }

        void start() {
            steps.get(0).p(this);
        }

        @Override
        public boolean e() {
            return finished;
        }

        @Override
        public pm yp() {
            return listener;
        }

        @Override
        public void p(boolean finished) {
            this.finished = finished;
        }

        @Override
        public boolean yp(mr step) {
            int index = steps.indexOf(step);
            return index >= 0 && index < steps.size() - 1;
        }

        @Override
        public void p(mr step) {
            if (yp(step)) steps.get(steps.indexOf(step) + 1).p(this);
        }
    }

    static class Listener implements pm {
        final CountDownLatch done = new CountDownLatch(1);
        Object renderer;
        int code = Integer.MIN_VALUE;

        @Override
        public void p(Object renderer, ck info) {
            this.renderer = renderer;
            done.countDown();
        }

        @Override
        public void a_(int code) {
            this.code = code;
            done.countDown();
        }
    }

    private final p.a[] reports = new p.a[1];

    private TimeoutController controller(HeldRenderer renderer, int timeout, int[] ends) {
        p config = new p(timeout, () -> ends[0]++);
        reports[0] = config.dj();
        return new TimeoutController(RuntimeEnvironment.getApplication(), renderer, null, config);
    }

    @Test
    public void renderInTimeReachesListenerAndLateOneDoesNot() throws Exception {
        int[] ends = {0};
        HeldRenderer renderer = new HeldRenderer();
        Listener listener = new Listener();
        new RenderChain(Collections.singletonList(controller(renderer, 5000, ends)), listener).start();
        renderer.callback.p(new View(RuntimeEnvironment.getApplication()), new ck());
        assertSame(renderer, listener.renderer);
        assertEquals(1, ends[0]);
        assertEquals(0, reports[0].last().b());

        HeldRenderer slow = new HeldRenderer();
        Listener late = new Listener();
        new RenderChain(Collections.singletonList(controller(slow, 50, ends)), late).start();
        late.done.await(5, TimeUnit.SECONDS);
        assertEquals(137, late.code);
        slow.callback.p(new View(RuntimeEnvironment.getApplication()), new ck());
        assertNull(late.renderer);
        assertEquals(137, reports[0].last().b());
    }

    @Test
    public void negativeLimitFailsAtOnceAndFailureGoesToTheNextStep() {
        Listener listener = new Listener();
        new RenderChain(Collections.singletonList(controller(new HeldRenderer(), -1, new int[1])), listener).start();
        assertEquals(137, listener.code);

        HeldRenderer first = new HeldRenderer();
        HeldRenderer second = new HeldRenderer();
        Listener chained = new Listener();
        new RenderChain(Arrays.<mr>asList(controller(first, 5000, new int[1]), controller(second, 5000, new int[1])), chained).start();
        first.callback.p(3, "x");
        assertEquals(Integer.MIN_VALUE, chained.code);
        second.callback.p(4, "y");
        assertEquals(4, chained.code);
    }

    @Test
    public void failureBeforeTheLimitIsTheOnlyOneReported() throws Exception {
        HeldRenderer renderer = new HeldRenderer();
        Listener listener = new Listener();
        new RenderChain(Collections.singletonList(controller(renderer, 50, new int[1])), listener).start();
        renderer.callback.p(4, "y");
        Thread.sleep(300); // past the limit: no later timeout failure
        assertEquals(4, listener.code);
    }
}

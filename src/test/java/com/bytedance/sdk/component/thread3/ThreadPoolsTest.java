package com.bytedance.sdk.component.thread3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.executor.ScalingThreadPool;
import com.bytedance.sdk.component.executor2.PriorityTask;
import com.bytedance.sdk.component.thread.pool.PriorityExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolsTest {
    private static NamedRunnable task(String name, int priority, final CountDownLatch done, final CountDownLatch gate) {
        return new NamedRunnable(name, priority) {
            @Override
            public void run() {
                try {
                    if (gate != null) {
                        gate.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException ignored) {
                }
                if (done != null) {
                    done.countDown();
                }
            }
        };
    }

    @Test
    public void namedRunnableRunsOnTheSharedPriorityPool() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        Constants.execute(task("a", 5, done, null));
        Constants.submit(task("b", 1, done, null));
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertSame(ThreadPoolConfig.INSTANCE.getCommonExecutor(), Constants.getExecutor());
        // a higher priority sorts first in the pool's priority queue
        assertTrue(new PriorityTask(task("hi", 9, null, null)).compareTo(new PriorityTask(task("lo", 1, null, null))) < 0);
    }

    @Test
    public void scalingPoolGrowsCoreWhileTheQueueBacksUp() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        ScalingThreadPool pool = new ScalingThreadPool(1, 8, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("t"));
        for (int i = 0; i < 4; i++) {
            pool.execute(task("w" + i, 5, null, gate));
        }
        assertEquals(Math.min(5, Constants.MAX_CORE_POOL_SIZE), pool.getCorePoolSize());
        gate.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void managerHandsOutAnIdleRegisteredPool() throws Exception {
        PriorityExecutor pool = new PriorityExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("idle"));
        pool.prestartAllCoreThreads();
        ThreadPoolExecutor got = ThreadPoolManager.INSTANCE.obtainExecutor("q", "idle");
        assertSame(pool, got);
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        Thread.sleep(50);
        assertNotSame(pool, ThreadPoolManager.INSTANCE.obtainExecutor("q", "idle"));
    }
}

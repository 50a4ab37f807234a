/*
 * Resizes the core pool with the backlog when Constants reports dynamic core sizing on. Before
 * each submission, execute raises the core size by four, up to Constants.MAX_CORE_POOL_SIZE, once
 * the queue holds at least twice the core size. After each task, afterExecute resets the size to
 * the configured value as soon as the queue is empty. When an OutOfMemoryError interrupts
 * submission, the task is parked in this pool's own queue, and the error is rethrown only if the
 * queue refuses it.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.ThreadPoolConfig;
import com.bytedance.sdk.component.executor2.PriorityTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScalingThreadPool extends BasePoolExecutor {

    public ScalingThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                             BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // afterExecute runs on the worker thread after every task, so the pool shrinks back as
        // soon as the backlog is gone.
        if (Constants.isDynamicCoreSizeEnabled()) {
            restoreCoreSize();
        }
    }

    private void restoreCoreSize() {
        BlockingQueue<Runnable> queue = getQueue();
        int originCoreSize = ThreadPoolConfig.INSTANCE.getCoreSize();
        int currentCoreSize = getCorePoolSize();
        // For example, a core size grown to 8 with a configured size of 4 drops back to 4 only
        // when no tasks are queued.
        if (currentCoreSize != originCoreSize && queue != null && queue.size() == 0) {
            setCorePoolSize(originCoreSize);
        }
    }

    private boolean expandCoreSize() {
        BlockingQueue<Runnable> queue = getQueue();
        int coreSize = getCorePoolSize();
        // Example: with core 4 and a higher cap, expected is 8, and expansion needs at least 8
        // queued tasks. Once core reaches the cap, expected equals core and nothing changes.
        int expectedCoreSize = Math.min(coreSize + 4, Constants.MAX_CORE_POOL_SIZE);
        if (coreSize < expectedCoreSize && queue != null && queue.size() >= coreSize * 2) {
            try {
                setCorePoolSize(expectedCoreSize);
                return true;
            } catch (Exception e) {
                String str = e.getMessage();
                Logger2.e(decrypt_string.decrypt(new int[]{17999, 13, 38, 53, 12, 32, 61, 42, 27, 39, 61, 42, 46, 43, 31, 32, 32, 35}), str);
            }
        }

        return false;
    }

    @Override
    public void dispatch(Runnable runnable) {
        // dispatch bypasses this class's execute, so dispatched tasks never trigger core
        // expansion.
        if (runnable instanceof PriorityTask) {
            ((PriorityTask) runnable).setRecordEnabled(false);
        }
        super.dispatch(runnable);
    }

    @Override
    protected void rejectTask(Runnable runnable, OutOfMemoryError error) {
        boolean taskAccepted = false;

        try {
            if (runnable != null) {
                // Queuing the task lets an existing worker run it later instead of losing it.
                taskAccepted = getQueue().offer(runnable);
            } else {
                // A null task means setCorePoolSize failed; with nothing to save, the error is
                // swallowed.
                taskAccepted = true;
                Constants.setEnabled(false);
            }
            // Stops idle core threads from timing out.
            allowCoreThreadTimeOut(false);
        } catch (Throwable e) {
            // ignored; taskAccepted decides whether the error is rethrown
        }

        // The original error propagates when offer returned false or threw.
        if (!taskAccepted) {
            throw error;
        }
    }

    @Override
    public boolean isOverloaded() {
        BlockingQueue<Runnable> queue = getQueue();
        // For example, core 4 means overloaded above 8 queued tasks, the same factor of two that
        // expandCoreSize uses.
        return queue != null && queue.size() > getCorePoolSize() * 2;
    }

    @Override
    public void execute(Runnable runnable) {
        if (Constants.isDynamicCoreSizeEnabled()) {
            expandCoreSize();
        }
        super.execute(runnable);
    }
}

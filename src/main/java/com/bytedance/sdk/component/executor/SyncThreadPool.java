/*
 * Shares work with the common executor from ThreadPoolConfig and keeps no backlog of its own.
 * execute first hands a task to the common executor while that executor is nearly idle. Otherwise
 * it runs the task here, unless every thread is busy, in which case it forwards the task to the
 * common executor. A ForwardedTask wrapper marks a task as already routed, so execute accepts it
 * without routing it again. After each task, a worker may take one queued task from the common
 * executor and run it here.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread3.ThreadPoolConfig;
import com.bytedance.sdk.component.executor2.PriorityTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SyncThreadPool extends BasePoolExecutor {

    public SyncThreadPool(int corePoolSize,
                            int maximumPoolSize,
                            long keepAliveTime,
                          TimeUnit unit,
                            ThreadFactory threadFactory) {
        // A SynchronousQueue holds nothing, so each task needs an idle or new thread up to the
        // maximum, or it goes to the rejection handler.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new SynchronousQueue<Runnable>(), threadFactory);
        try {
            // Core threads also expire after keepAliveTime, so an idle pool can shrink to zero
            // threads.
            allowCoreThreadTimeOut(true);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        BlockingQueue<Runnable> commonQueue = ThreadPoolConfig.INSTANCE.getCommonExecutor().getQueue();
        if (commonQueue.size() == 0) {
            return;
        }
        int activeCount = getActiveCount();
        int maximumPoolSize = getMaximumPoolSize();
        int corePoolSize = getCorePoolSize();

        // Example: with max 10 and core 4, a task is taken when 10 or more threads are active or
        // fewer than 6 are; at 6 to 9 active threads it is not.
        if (activeCount >= maximumPoolSize || activeCount < maximumPoolSize - corePoolSize) {
            if (isShutdown() || isTerminated() || isTerminating()) {
                return;
            }

            // poll removes the task from the common queue; dispatch runs it here without execute's
            // routing, so it is not sent straight back.
            Runnable runnable = commonQueue.poll();
            if (runnable != null) {
                dispatch(runnable);
            }
        }
    }

    @Override
    public void dispatch(Runnable runnable) {
        // A wrapped task dispatched here has its drop-on-reject flag cleared.
        if (runnable instanceof PriorityTask) {
            ((PriorityTask) runnable).setDropOnReject(false);
        }
        super.dispatch(runnable);
    }

    @Override
    protected void rejectTask(Runnable runnable, OutOfMemoryError error) {
        if (runnable != null) {
            // The failed task moves to the common executor, and the error is not rethrown.
            ThreadPoolConfig.INSTANCE.getCommonExecutor().execute(new ForwardedTask(runnable));
        }

        try {
            // After a failed submission, stops core threads from timing out.
            allowCoreThreadTimeOut(false);
        } catch (Exception e) {
            Logger2.log(decrypt_string.decrypt(new int[]{29457, 83, 120, 118, 69, 121, 99, 116, 112, 117, 65, 126, 126, 125}), new Object[]{e});
        }

    }

    @Override
    public boolean isOverloaded() {
        // With no queue, once the maximum number of threads is active, a new task cannot start
        // here.
        return getActiveCount() >= getMaximumPoolSize();
    }

    @Override
    public void execute(Runnable runnable) {
        // Tasks that were already forwarded go straight in, so they never bounce between the two
        // pools.
        if (runnable instanceof ForwardedTask) {
            super.execute(runnable);
        } else {
            if (!tryRunOnCommonExecutor(runnable)) {
                if (isOverloaded()) {
                    ThreadPoolConfig.INSTANCE.getCommonExecutor().execute(new ForwardedTask(runnable));
                } else {
                    super.execute(runnable);
                }
            }
        }
    }

    // Hands the task to the common executor while it is idle enough
    private boolean tryRunOnCommonExecutor(Runnable runnable) {
        ThreadPoolExecutor commonExecutor = ThreadPoolConfig.INSTANCE.getCommonExecutor();
        // Example: with a common core size of 4, the common queue must be empty and at most 2 of
        // its threads active.
        if (commonExecutor.getQueue().size() == 0 && commonExecutor.getActiveCount() < commonExecutor.getCorePoolSize() - 1) {
            commonExecutor.execute(new ForwardedTask(runnable));
            return true;
        }

        return false;
    }

}

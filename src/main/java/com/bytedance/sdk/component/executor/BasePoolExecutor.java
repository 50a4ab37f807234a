/*
 * Abstract ThreadPoolExecutor base that sends every submission, through either execute or
 * dispatch, down one guarded path. When the common flag in ThreadPoolConfig is off, this pool runs
 * the task, wrapped in a PriorityTask unless it already is one. When the flag is on, the task is
 * logged and submitted to the config's scheduled executor instead. An OutOfMemoryError raised
 * while submitting, such as a failed worker-thread start, goes to the subclass's rejectTask and is
 * then reported to the optional monitor.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.ExecutorMonitor;
import com.bytedance.sdk.component.thread3.ThreadPoolConfig;
import com.bytedance.sdk.component.executor.policy.RejectPolicies;
import com.bytedance.sdk.component.executor2.PriorityTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BasePoolExecutor extends ThreadPoolExecutor {

    public BasePoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        // With no explicit handler, RejectPolicies.DEFAULT_HANDLER handles a saturated pool.
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, RejectPolicies.DEFAULT_HANDLER);
    }

    public BasePoolExecutor(int corePoolSize,
                            int maximumPoolSize,
                            long keepAliveTime,
                            TimeUnit unit,
                            BlockingQueue<Runnable> workQueue,
                            ThreadFactory threadFactory,
                            RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public void dispatch(Runnable runnable) {
        executeSafely(runnable);
    }

    /**
     * dispatch calls this private method directly, so a subclass override of execute is skipped
     * for dispatched tasks.
     */
    private void executeSafely(Runnable runnable) {
        try {
            if (!ThreadPoolConfig.INSTANCE.isCommonEnabled()) {
                // Skipping re-wrapping keeps any flags a subclass's dispatch set on an existing
                // PriorityTask.
                if (runnable instanceof PriorityTask) {
                    super.execute(runnable);
                } else {
                    super.execute(new PriorityTask(runnable));
                }
            } else {
                Logger2.log(decrypt_string.decrypt(new int[]{55187, 209, 242, 224, 246, 199, 251, 225, 246, 242, 247, 195, 252, 252, 255}), decrypt_string.decrypt(new int[]{52465, 146, 131, 144, 130, 153, 152, 159, 150, 209, 149, 131, 158, 129, 209, 133, 144, 130, 154, 209, 203}) + runnable);
                ThreadPoolConfig.INSTANCE.getScheduledExecutor().submit(runnable);
            }
        } catch (OutOfMemoryError e) {
            // Thread creation failed: let the subclass take over the task and report the error
            if (ThreadPoolConfig.INSTANCE.isDynamicEnabled()) {
                Constants.setEnabled(false);
            }
            // rejectTask may rethrow e, as ScalingThreadPool does when its queue refuses the task;
            // the monitor below is then not notified.
            rejectTask(runnable, e);

            ExecutorMonitor monitor = ThreadPoolConfig.INSTANCE.getMonitor();
            if (monitor != null) {
                monitor.onOutOfMemory(e);
            }
        }
    }

    public boolean isOverloaded() {
        // The base pool never reports overload; subclasses supply their own test.
        return false;
    }

    /**
     * Receives the task whose submission failed, or null when the error came from setCorePoolSize;
     * implementations may rethrow e.
     */
    protected abstract void rejectTask(Runnable runnable, OutOfMemoryError e);

    @Override
    public void execute(Runnable runnable) {
        executeSafely(runnable);
    }

    @Override
    public void setCorePoolSize(int corePoolSize) {
        try {
            // An invalid size, for example a negative one, throws IllegalArgumentException; it is
            // only logged, and the core size stays unchanged.
            super.setCorePoolSize(corePoolSize);
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{32939, 233, 202, 216, 206, 255, 195, 217, 206, 202, 207, 251, 196, 196, 199}), e.getMessage());
        } catch (OutOfMemoryError e) {
            // No task is pending here, so null tells the subclass it has nothing to re-route.
            rejectTask(null, e);
        }
    }
}

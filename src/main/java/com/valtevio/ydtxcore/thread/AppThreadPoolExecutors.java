/*
 * Thread pools that can refuse to be shut down, plus factories for a disk-work pool and a network
 * pool, and a thread factory that names each thread and sets its priority. The disk pool hands
 * tasks straight to threads through a SynchronousQueue. Once all its threads are busy, its
 * rejection handler sends work to an overflow pool that it creates on first use. Pool sizes come
 * from the CPU count, clamped to between 4 and 8. Pools built with forbidQuit ignore shutdown and
 * shutdownNow, so they can only be stopped through forceShutdown.
 */
package com.valtevio.ydtxcore.thread;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppThreadPoolExecutors extends ThreadPoolExecutor {
    public static final String TAG = "AppThreadPoolExecutors";
    /**
     * Capacity of the bounded queues used by the network pool and by pools from newCoreThread;
     * when all threads are busy and the queue is full, a new task goes to the pool's rejection
     * handler.
     */
    public static final int maxTaskSize = 128;
    /**
     * When true, shutdown and shutdownNow do nothing, and only forceShutdown stops the pool.
     */
    private boolean forbidQuit;

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, String threadName, boolean forbidQuit) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, new ThreadFactoryImpl(threadName), forbidQuit);
    }

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, boolean forbidQuit) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
        this.forbidQuit = forbidQuit;
    }

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, String threadName) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadName, false);
    }

    public void shutdown() {
        if (!this.forbidQuit) {
            super.shutdown();
        }
    }

    public List<Runnable> shutdownNow() {
        if (this.forbidQuit) {
            // Returns null rather than an empty list, so callers must check for null before using
            // the result.
            return null;
        }
        return super.shutdownNow();
    }

    /**
     * Ignores forbidQuit; this is an ordinary shutdown, so queued tasks still run and running
     * threads are not interrupted.
     */
    public void forceShutdown() {
        super.shutdown();
    }

    public static AppThreadPoolExecutors createAppDiskThread() {
        // Core 4, maximum twice computeThreadSize (8 to 16; 6 CPUs gives 12), 5 ms keep-alive.
        // SynchronousQueue holds no tasks, so with every thread busy, execute goes directly to the
        // rejection handler.
        AppThreadPoolExecutors appThreadPoolExecutors = new AppThreadPoolExecutors(4, computeThreadSize() * 2, 5, TimeUnit.MILLISECONDS, new SynchronousQueue(), decrypt_string.decrypt(new int[]{42946, 166, 171, 177, 169, 150, 170, 176, 167, 163, 166}), true);
        appThreadPoolExecutors.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            // Overflow pool, created on the first rejection and reused for every later rejection
            // from this disk pool.
            AppThreadPoolExecutors multiWorkThread = null;

            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                // Locking on the class object means concurrent rejections build only one overflow
                // pool; the execute call below runs outside the lock, after the field is set.
                synchronized((AppThreadPoolExecutors.class))  {
                    if (this.multiWorkThread == null) {
                        String threadName;
                        try {
                            threadName = decrypt_string.decrypt(new int[]{3028, 163, 187, 166, 191, 128, 188, 166, 177, 181, 176});
                        } catch (Throwable th) {
                            throw new IllegalMonitorStateException();
                        }
                        // Fixed at 4 threads with an unbounded queue, so this pool queues overflow
                        // work instead of rejecting it for lack of capacity.
                        this.multiWorkThread = new AppThreadPoolExecutors(4, 4, 1, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadName, false);
                        // Lets even core threads exit after 1 ms idle, so an idle overflow pool
                        // keeps no threads alive.
                        this.multiWorkThread.allowCoreThreadTimeOut(true);
                    }
                }
                this.multiWorkThread.execute(runnable);
            }
        });
        appThreadPoolExecutors.allowCoreThreadTimeOut(true);
        return appThreadPoolExecutors;
    }


    /**
     * Clamps the processor count to 4..8: 2 CPUs give 4, 6 give 6, 12 give 8. The result is logged
     * at error level.
     */
    public static int computeThreadSize() {
        int cPUSupportThreadSize = getCPUSupportThreadSize();
        if (cPUSupportThreadSize > 8) {
            cPUSupportThreadSize = 8;
        } else {
            cPUSupportThreadSize = Math.max(cPUSupportThreadSize, 4);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decrypt_string.decrypt(new int[]{40877, 218, 194, 223, 198, 249, 197, 223, 200, 204, 201, 141, 254, 196, 215, 200, 151}));
        stringBuilder.append(cPUSupportThreadSize);
        Log.e(decrypt_string.decrypt(new int[]{42962, 147, 162, 162, 134, 186, 160, 183, 179, 182, 130, 189, 189, 190, 151, 170, 183, 177, 167, 166, 189, 160, 161}), stringBuilder.toString());
        return cPUSupportThreadSize;
    }

    public static AppThreadPoolExecutors createAppNetThread() {
        // Fixed at 4 threads with a queue of 128. No handler is set, so ThreadPoolExecutor's
        // default AbortPolicy throws RejectedExecutionException when the queue is full.
        AppThreadPoolExecutors appThreadPoolExecutors = new AppThreadPoolExecutors(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue(maxTaskSize), decrypt_string.decrypt(new int[]{11415, 249, 242, 227, 195, 255, 229, 242, 246, 243}), true);
        appThreadPoolExecutors.allowCoreThreadTimeOut(true);
        return appThreadPoolExecutors;
    }

    public static int getCPUSupportThreadSize() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static  class ThreadFactoryImpl implements ThreadFactory {
        public static final String prex = "MC";
        private final AtomicInteger total = new AtomicInteger();
        /**
         * Default name, kept when the constructor gets a null or empty name.
         */
        private String threadName = decrypt_string.decrypt(new int[]{27798, 242, 243, 240, 247, 227, 250, 226});

        public ThreadFactoryImpl(String threadName) {
            if (!TextUtils.isEmpty(threadName)) {
                this.threadName = threadName;
            }
        }

        public Thread newThread(Runnable runnable) {
            // Threads are forced to non-daemon and given priority 10, which is
            // Thread.MAX_PRIORITY.
            Thread thread = new Thread(runnable, createThreadName());
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(10);
            return thread;
        }


        private String createThreadName() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(decrypt_string.decrypt(new int[]{33628, 17, 31}));
            String separator = decrypt_string.decrypt(new int[]{8409, 134});
            stringBuffer.append(separator);
            stringBuffer.append(this.threadName);
            stringBuffer.append(separator);
            // The counter belongs to each factory instance and counts 0, 1, 2, and so on, so two
            // factories with the same name produce repeated thread names.
            stringBuffer.append(this.total.getAndIncrement());
            return stringBuffer.toString();
        }
    }
}

/*
 * Holds process-wide thread-pool settings in one singleton and lazily builds three executors from
 * them: a priority-queue common pool, a pool of the SyncThreadPool type, and a one-thread
 * scheduler that ThreadPoolManager uses for trimming. Each executor is created once under
 * double-checked locking on a volatile field. The size and keep-alive setters push their value
 * into the live pools, creating those pools first if needed. getDefaultExecutor picks one of the
 * two worker pools by a flag.
 */
package com.bytedance.sdk.component.thread3;

import com.bytedance.sdk.component.thread.core.ScheduleConfig;
import com.bytedance.sdk.component.executor.ScalingThreadPool;
import com.bytedance.sdk.component.executor.SyncThreadPool;
import com.bytedance.sdk.component.executor2.ConfigType;
import com.bytedance.sdk.component.executor2.ListenerRegistry;
import com.common.decrypt_string;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolConfig {
	public static final int cpuCount = Constants.CPU_COUNT;
	public static final ThreadPoolConfig INSTANCE = new ThreadPoolConfig();
	public volatile boolean enabled = true;
	private long keepAliveMillis = 5000L;
	private long maxKeepAliveMillis = 20000L;
	private volatile boolean trimEnabled = true;
	private boolean coreTimeoutEnabled = true;
	private long queueDelayMillis = 100;
	private volatile boolean useCachedExecutor;
	private volatile ThreadPoolExecutor commonExecutor;
	private volatile ThreadPoolExecutor cachedExecutor;
	private volatile ScheduledExecutorService scheduledExecutor;
	private volatile boolean monitorEnabled = true;
	private volatile boolean commonEnabled;
	private boolean dynamicEnabled = true;
	private boolean reportEnabled = true;
	private ExecutorMonitor monitor;
	/**
	 * Caps the default core size at four: 8 CPUs give 4, 2 CPUs give 2.
	 */
	private int coreSize = Math.min(cpuCount, 4);
	private int maxSize = 50;
	private ConfigType configType;
	private int flags;
	private ListenerRegistry listenerRegistry;
	private boolean ioThreadNames;

	private ThreadPoolConfig() {
	}

	public boolean hasFlag(int flag) {
		// True only when every bit of flag is set: with flags 0b101, hasFlag(0b100) is true,
		// hasFlag(0b110) is false, and hasFlag(0) is always true.
		return (this.flags & flag) == flag;
	}

	public boolean isCoreTimeoutEnabled() {
		return this.coreTimeoutEnabled;
	}

	public boolean isDynamicEnabled() {
		return this.dynamicEnabled;
	}

	public void setDynamicEnabled(boolean enabled) {
		this.dynamicEnabled = enabled;
	}

	public ConfigType getConfigType() {
		return this.configType;
	}

	public long getQueueDelayMillis() {
		return this.queueDelayMillis;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean b) {
		this.enabled = b;
	}

	public boolean isIoThreadNames() {
		return this.ioThreadNames;
	}

	public ListenerRegistry getListenerRegistry() {
		// Created on first request, without locking.
		if (this.listenerRegistry == null) {
			this.listenerRegistry = new ListenerRegistry();
		}
		return this.listenerRegistry;
	}

	public int getCoreSize() {
		return this.coreSize;
	}

	public void setCoreSize(int n) {
		this.coreSize = n;
		// Both pools are built here if missing, so they start with the new size;
		// ThreadPoolExecutor rejects a negative size with IllegalArgumentException.
		this.getCommonExecutor().setCorePoolSize(n);
		this.getCachedExecutor().setCorePoolSize(n);
	}

	/** Hands in the pool that getCommonExecutor (so Constants.execute) runs tasks on from now on. */
	public void setExecutor(ThreadPoolExecutor executor) {
		// A null argument is ignored, keeping the current or lazily built pool.
		if (executor != null) {
			this.commonExecutor = executor;
		}
	}

	public ThreadPoolExecutor getCommonExecutor() {
		if (this.commonExecutor == null) {
			// The second check inside the lock ensures that concurrent first callers share one
			// instance.
			synchronized (this) {
				if (this.commonExecutor == null) {
					// Threads beyond the core count idle up to maxKeepAliveMillis (20 s); they
					// come from a NamedThreadFactory at priority 10 but as plain Thread objects.
					this.commonExecutor = new ScalingThreadPool(this.coreSize, this.maxSize, this.maxKeepAliveMillis, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new NamedThreadFactory(10, decrypt_string.decrypt(new int[]{18884, 168})) {
						@Override
						protected Thread createThread(ThreadGroup r, Runnable runnable, String name) {
							return new Thread(r, runnable, name);
						}
					});
				}
			}
		}
		return this.commonExecutor;
	}

	public ThreadPoolExecutor getCachedExecutor() {
		if (this.cachedExecutor == null) {
			synchronized (this) {
				if (this.cachedExecutor == null) {
					// Unlike the common pool, this one takes no queue argument and uses the
					// shorter keepAliveMillis (5 s).
					this.cachedExecutor = new SyncThreadPool(this.coreSize, this.maxSize, this.keepAliveMillis, TimeUnit.MILLISECONDS, new NamedThreadFactory(10, decrypt_string.decrypt(new int[]{58679, 85})) {
						@Override
						protected Thread createThread(ThreadGroup threadGroup, Runnable target, String name) {
							return new Thread(threadGroup, target, name);
						}
					});
				}
			}
		}
		return this.cachedExecutor;
	}

	public void setMaxSize(int n) {
		// The maxSize field is read only when a pool is first built; this call builds both pools
		// if needed and then resizes them to n.
		this.getCommonExecutor().setMaximumPoolSize(n);
		this.getCachedExecutor().setMaximumPoolSize(n);
	}

	public void setMonitorEnabled(boolean b) {
		this.useCachedExecutor = b;
	}

	public ScheduledExecutorService getScheduledExecutor() {
		if (this.scheduledExecutor == null) {
			synchronized (this) {
				if (this.scheduledExecutor == null) {
					// One core thread runs every delayed job; its name depends on ioThreadNames
					// when the thread is created, and refused jobs go to
					// ScheduleConfig.REJECTED_HANDLER.
					this.scheduledExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
						@Override
						public Thread newThread(Runnable runnable) {
							return new Thread(runnable, ThreadPoolConfig.this.ioThreadNames ? decrypt_string.decrypt(new int[]{54059, 72, 88, 65, 6, 91, 6, 92, 91}) : decrypt_string.decrypt(new int[]{31503, 108, 124, 101, 34, 120, 127}));
						}
					}, ScheduleConfig.REJECTED_HANDLER);
				}
			}
		}
		return this.scheduledExecutor;
	}

	public ThreadPoolExecutor getDefaultExecutor() {
		return this.useCachedExecutor ? this.getCachedExecutor() : this.getCommonExecutor();
	}

	public void setKeepAliveMillis(long millis) {
		this.keepAliveMillis = millis;
		// Only this pool follows the value; the common pool keeps maxKeepAliveMillis.
		this.getCachedExecutor().setKeepAliveTime(millis, TimeUnit.MILLISECONDS);
	}

	public ExecutorMonitor getMonitor() {
		return this.monitor;
	}

	public void setTrimEnabled(boolean b) {
		this.trimEnabled = b;
	}

	public boolean isCommonEnabled() {
		return this.commonEnabled;
	}

	public void setCommonEnabled(boolean b) {
		this.commonEnabled = b;
	}
}

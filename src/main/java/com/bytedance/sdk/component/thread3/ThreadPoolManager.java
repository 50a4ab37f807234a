/*
 * Keeps a list of registered executors and helps callers reuse idle ones. obtainExecutor and
 * dumpExecutor look for pools with idle threads and nothing queued, pass statistics to a
 * StatsCallback when one is set, and schedule a trim. The trim runs 100 ms later on
 * ThreadPoolConfig's scheduler: it sets each idle pool's keep-alive to 1 ns with core timeout on,
 * so spare threads can exit, and restores the saved settings 10 ms after that. Registration and
 * lookups lock the manager; saved settings lock their own map.
 */
package com.bytedance.sdk.component.thread3;

import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.bytedance.sdk.component.executor2.MonitoredThreadFactory;
import com.bytedance.sdk.component.executor2.WrappedQueue;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
	/**
	 * Building the singleton also builds the config's scheduler, because the constructor schedules
	 * a job on it.
	 */
	public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

	/**
	 * When set, receives the active thread counts around each trim and the sizes of the trimmed
	 * pools.
	 */
	private PoolSizeCallback keepAliveCallback;
	/**
	 * 统计
	 */
	private StatsCallback statsCallback;
	/**
	 * Soft references let a pool reachable only from here be collected; cleared entries stay in
	 * the list and are skipped by lookups.
	 */
	private final List<SoftReference<ThreadPoolExecutor>> executorRefs = new ArrayList<>();
	/**
	 * Original keep-alive, core timeout (1 or 0) and pending trim count of pools being trimmed.
	 */
	private final Map<ThreadPoolExecutor, long[]> savedSettings = new HashMap<>();

	private ThreadPoolManager() {
		// One-off log entry a minute after creation.
		scheduler().schedule(new Runnable() {
			@Override
			public void run() {
				Logger2.log(decrypt_string.decrypt(new int[]{52975, 191, 187, 135, 157, 138, 142, 139, 187, 135, 157, 138, 142, 139, 191, 128, 128, 131, 172, 142, 140, 135, 138}), decrypt_string.decrypt(new int[]{56172, 5, 2, 5, 24, 76, 27, 3, 30, 7, 60, 3, 3, 0, 76, 31, 25, 15, 15, 9, 31, 31}));
			}
		}, 1, TimeUnit.MINUTES);
	}

	private ScheduledExecutorService scheduler() {
		return ThreadPoolConfig.INSTANCE.getScheduledExecutor();
	}

	public synchronized void register(PriorityExecutor executor) {
		// Removing first keeps a single entry per executor even if register is called twice.
		unregister(executor);
		executorRefs.add(new SoftReference<>(executor));
	}

	public synchronized void unregister(PriorityExecutor executor) {
		Iterator<SoftReference<ThreadPoolExecutor>> iterator = executorRefs.iterator();
		while (iterator.hasNext()) {
			ThreadPoolExecutor ref = iterator.next().get();
			// Matches by identity; entries whose pool was already collected yield null and are
			// removed only when null is passed in.
			if (ref == executor) {
				iterator.remove();
			}
		}
	}

	public String getQueueName(BlockingQueue queue) {
		if (queue instanceof WrappedQueue) {
			return ((WrappedQueue) queue).getName();
		}
		return queue.getClass().getName();
	}

	public ThreadPoolExecutor obtainExecutor(String queueName, String threadName) {
		// The thread name goes in as findExecutors' queueName argument; because it is non-null,
		// pools backed by a PriorityBlockingQueue are excluded, and the result is ordered most
		// idle first.
		List<ThreadPoolExecutor> list = findExecutors(threadName, false, true);
		reportThreadStats(list, queueName);
		ThreadPoolExecutor executor = null;
		// Null is returned when no pool qualifies; the trim is scheduled either way.
		if (list.size() > 0) {
			executor = list.get(0);
		}
		String msg = decrypt_string.decrypt(new int[]{13830, 96, 111, 104, 98, 64, 116, 99, 99, 67, 126, 99, 101, 115, 114, 105, 116, 38, 119, 115, 99, 115, 99, 69, 106, 103, 117, 117, 59}) + threadName + decrypt_string.decrypt(new int[]{43736, 244, 248, 190, 177, 182, 188, 143, 177, 172, 187, 176, 229}) + executor;
		Logger2.log(decrypt_string.decrypt(new int[]{27427, 115, 119, 75, 81, 70, 66, 71, 119, 75, 81, 70, 66, 71, 115, 76, 76, 79, 96, 66, 64, 75, 70}), msg);
		scheduleTrim();

		return executor;
	}

	private List<ThreadPoolExecutor> findExecutors(String queueName, boolean returnFirst, boolean sortByActive) {
		// Same lock as register and unregister, so the list cannot change during the scan.
		synchronized (this) {
			Logger2.log(decrypt_string.decrypt(new int[]{30050, 50, 54, 10, 16, 7, 3, 6, 54, 10, 16, 7, 3, 6, 50, 13, 13, 14, 33, 3, 1, 10, 7}), decrypt_string.decrypt(new int[]{5020, 251, 249, 232, 212, 253, 239, 218, 238, 249, 249, 204, 243, 243, 240, 208, 245, 239, 232, 188, 237, 233, 249, 233, 249, 223, 240, 253, 239, 239, 161}) + queueName + decrypt_string.decrypt(new int[]{36453, 73, 69, 10, 11, 9, 28, 35, 12, 23, 22, 17, 88}) + returnFirst + decrypt_string.decrypt(new int[]{16121, 213, 217, 151, 156, 156, 157, 170, 150, 139, 141, 196}) + sortByActive);
			List<ThreadPoolExecutor> list = new ArrayList<>();
			for (SoftReference<ThreadPoolExecutor> sr : executorRefs) {
				if (sr == null) {
					continue;
				}
				ThreadPoolExecutor executor = sr.get();
				if (executor == null) {
					continue;
				}
				BlockingQueue queue = executor.getQueue();
				boolean isPriorityQueue;
				// For a WrappedQueue, the wrapped queue decides whether the pool counts as a
				// priority pool.
				if (queue instanceof WrappedQueue) {
					isPriorityQueue = ((WrappedQueue) queue).getDelegate() instanceof PriorityBlockingQueue;
				} else {
					isPriorityQueue = (queue instanceof PriorityBlockingQueue);
				}
				// A pool qualifies only when it is running, has nothing queued, is not excluded as
				// a priority pool, and has at least one thread not running a task.
				if (!executor.isShutdown() && !executor.isTerminated() && !executor.isTerminating() && executor.getQueue().isEmpty() && !(queueName != null && isPriorityQueue)) {
					if (executor.getActiveCount() < executor.getPoolSize()) {
						list.add(executor);
						if (returnFirst) {
							break;
						}
					}
				}
			}
			if (sortByActive && !returnFirst) {
				// Pool counts change while sorting, so the comparator can be inconsistent and the
				// sort can throw; the catch keeps the list in whatever order the sort left it.
				try {
					Collections.sort(list, new Comparator() {
						@Override
						public int compare(Object lhs, Object rhs) {
							return compareIdle((ThreadPoolExecutor) lhs, (ThreadPoolExecutor) rhs);
						}

						public int compareIdle(ThreadPoolExecutor lhs, ThreadPoolExecutor rhs) {
							// Orders by idle threads, descending: A with 5 threads and 2 active (3
							// idle) sorts after B with 4 threads and none active (4 idle).
							int i1 = lhs.getPoolSize() - lhs.getActiveCount();
							int i2 = rhs.getPoolSize() - rhs.getActiveCount();
							if (i2 > i1) {
								return 1;
							} else if (i1 > i2) {
								return -1;
							} else {
								return 0;
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Logger2.log(decrypt_string.decrypt(new int[]{38177, 113, 117, 73, 83, 68, 64, 69, 117, 73, 83, 68, 64, 69, 113, 78, 78, 77, 98, 64, 66, 73, 68}), decrypt_string.decrypt(new int[]{45427, 7, 22, 30, 3, 63, 26, 0, 7, 78}) + list.size() + decrypt_string.decrypt(new int[]{22744, 244, 248, 181, 155, 185, 187, 176, 189, 229}) + executorRefs.size());
			return list;
		}
	}

	public void scheduleTrim() {
		// Trimming happens only while the config enables core timeout, and always 100 ms after the
		// request.
		if (ThreadPoolConfig.INSTANCE.isCoreTimeoutEnabled()) {
			scheduler().schedule(new Runnable() {
				@Override
				public void run() {
					reportPoolSizes();
				}
			}, 100, TimeUnit.MILLISECONDS);
		}
	}

	private void reportPoolSizes() {
		int activeCount = 0;
		// With a null queueName, priority-queue pools are included here, unlike in obtainExecutor.
		List<ThreadPoolExecutor> threadPools = findExecutors(null, false, false);
		if (threadPools == null || threadPools.size() == 0) {
			return;
		}
		if (keepAliveCallback != null) {
			// Counting is skipped without a callback; the count before the trims and the count
			// right after both go to the callback.
			activeCount = ThreadGroupUtils.getActiveThreadCount();
		}
		Map<String, Integer> poolSizes = new HashMap<>();
		for (ThreadPoolExecutor pool : threadPools) {
			if (pool == null) {
				continue;
			}
			ThreadFactory factory = pool.getThreadFactory();
			if (factory instanceof NamedThreadFactory) {
				// Keys join the factory's label with the pool's hashCode, so two pools sharing a
				// prefix stay distinct.
				poolSizes.put(((NamedThreadFactory) factory).namePrefix + decrypt_string.decrypt(new int[]{17596, 227}) + pool.hashCode(), pool.getPoolSize());
			} else if (factory instanceof MonitoredThreadFactory) {
				poolSizes.put(((MonitoredThreadFactory) factory).getFactoryClassName() + decrypt_string.decrypt(new int[]{17596, 227}) + pool.hashCode(), pool.getPoolSize());
			} else {
				poolSizes.put(factory.getClass().getName() + decrypt_string.decrypt(new int[]{17596, 227}) + pool.hashCode(), pool.getPoolSize());
			}
			resetKeepAlive(pool);
		}
		if (keepAliveCallback != null) {
			int newActiveCount = ThreadGroupUtils.getActiveThreadCount();
			keepAliveCallback.onPoolSizes(activeCount, newActiveCount, poolSizes);
		}
	}

	private void resetKeepAlive(final ThreadPoolExecutor tpe) {
		String msg = decrypt_string.decrypt(new int[]{44037, 113, 119, 108, 104, 81, 109, 119, 96, 100, 97, 85, 106, 106, 105, 37, 117, 81, 109, 119, 96, 100, 97, 85, 106, 106, 105, 64, 125, 96, 102, 112, 113, 106, 119, 56}) + tpe;
		Logger2.log(decrypt_string.decrypt(new int[]{15390, 78, 74, 118, 108, 123, 127, 122, 74, 118, 108, 123, 127, 122, 78, 113, 113, 114, 93, 127, 125, 118, 123}), msg);
		final long[] saved;
		synchronized (savedSettings) {
			// The first trim of a pool records its real keep-alive in nanoseconds and its
			// core-timeout flag. Overlapping trims reuse that record instead of capturing the
			// temporary 1 ns, and slot 2 counts pending restores.
			long[] s = savedSettings.get(tpe);
			if (s == null) {
				s = new long[]{tpe.getKeepAliveTime(TimeUnit.NANOSECONDS), tpe.allowsCoreThreadTimeOut() ? 1 : 0, 0};
				savedSettings.put(tpe, s);
			}
			s[2]++;
			saved = s;
		}
		final long keepAlive = saved[0];
		final boolean coreTimeout = saved[1] != 0;
		// Keep-alive must be positive before core timeout is turned on, or
		// allowCoreThreadTimeOut(true) throws IllegalArgumentException.
		tpe.setKeepAliveTime(1L, TimeUnit.NANOSECONDS);
		if (tpe.allowsCoreThreadTimeOut()) {
			// ThreadPoolExecutor wakes idle workers only when core timeout changes to true, so an
			// already enabled flag is toggled off and on to make waiting threads poll again with
			// the 1 ns timeout.
			tpe.allowCoreThreadTimeOut(false);
			tpe.allowCoreThreadTimeOut(true);
		} else {
			tpe.allowCoreThreadTimeOut(true);
		}
		scheduler().schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (savedSettings) {
					// With two trims 5 ms apart the count reaches 2; the first restore drops it to
					// 1 and returns, and only the second restores the originals.
					if (--saved[2] > 0) {
						return;
					}
					savedSettings.remove(tpe);
					// Core timeout is still on at this point and setKeepAliveTime rejects zero
					// while it is on, so a saved zero becomes 60 ns.
					tpe.setKeepAliveTime((keepAlive == 0) ? 60 : keepAlive, TimeUnit.NANOSECONDS);
					tpe.allowCoreThreadTimeOut(coreTimeout);
				}
			}
		}, 10, TimeUnit.MILLISECONDS);
	}

	private void reportThreadStats(List<ThreadPoolExecutor> pools, String queueName) {
		// Nothing is gathered without a StatsCallback or without pools.
		if (pools == null || pools.size() == 0 || statsCallback == null) {
			return;
		}
		Map<String, Integer> poolSizes = new HashMap<>();
		for (ThreadPoolExecutor pool : pools) {
			if (pool == null) {
				continue;
			}
			ThreadFactory factory = pool.getThreadFactory();
			if (factory instanceof NamedThreadFactory) {
				poolSizes.put(((NamedThreadFactory) factory).namePrefix + decrypt_string.decrypt(new int[]{4340, 171}) + pool.hashCode(), pool.getPoolSize());
			} else if (factory instanceof MonitoredThreadFactory) {
				poolSizes.put(((MonitoredThreadFactory) factory).getFactoryClassName() + decrypt_string.decrypt(new int[]{4340, 171}) + pool.hashCode(), pool.getPoolSize());
			} else {
				poolSizes.put(factory.getClass().getName() + decrypt_string.decrypt(new int[]{4340, 171}) + pool.hashCode(), pool.getPoolSize());
			}
		}
		Map<String, Integer> blockSizes = new HashMap<>();
		ThreadGroup threadGroup = ThreadGroupUtils.getRootThreadGroup();
		int activeCount = threadGroup.activeCount();
		// Same headroom as getActiveThreadCount (10 threads give 15 slots); threadCount is the
		// number of slots actually filled.
		Thread[] threads = new Thread[activeCount + activeCount / 2];
		int threadCount = threadGroup.enumerate(threads);
		int blocks = 0;
		for (int i = 0; i < threadCount; i++) {
			Thread t = threads[i];
			Thread.State state = t.getState();
			// A thread counts as blocked when it waits on a monitor or waits with or without a
			// timeout; its name is rewritten by the replaceAll pattern and counted under the
			// result.
			if (state == Thread.State.BLOCKED || state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
				blocks++;
				String name = t.getName();
				name = name.replaceAll(decrypt_string.decrypt(new int[]{64335, 20, 127, 98, 118, 18}), decrypt_string.decrypt(new int[]{56940}));
				Integer sizes = blockSizes.get(name);
				// The first thread under a name stores 1, and each later one adds 1.
				blockSizes.put(name, (sizes == null) ? 1 : (sizes + 1));
			}
		}
		if (statsCallback != null) {
			statsCallback.onStats(poolSizes, blockSizes, threadCount, blocks, queueName);
		}
	}

	public void dumpExecutor(String queueName) {
		List<ThreadPoolExecutor> list = findExecutors(null, false, true);
		if (list == null || list.size() == 0) {
			return;
		}
		reportThreadStats(list, queueName);
		String msg = decrypt_string.decrypt(new int[]{11452, 200, 206, 213, 209, 250, 213, 206, 207, 200, 249, 209, 204, 200, 197, 236, 211, 211, 208, 156, 218, 206, 217, 217, 236, 211, 211, 208, 207, 129}) + list.size();
		Logger2.log(decrypt_string.decrypt(new int[]{33766, 182, 178, 142, 148, 131, 135, 130, 178, 142, 148, 131, 135, 130, 182, 137, 137, 138, 165, 135, 133, 142, 131}), msg);
		// The list is sorted by idle threads, so index 0 is the most idle pool; it is trimmed at
		// once, and the scheduled trim then covers every idle pool.
		ThreadPoolExecutor last = list.get(0);
		if (last != null) {
			resetKeepAlive(last);
		}
		scheduleTrim();
	}

	public interface PoolSizeCallback {
		/**
		 * i is the active thread count measured before trimming, newActiveCount the count right
		 * after, and poolSizes maps pool labels to thread counts.
		 */
		void onPoolSizes(int i, int newActiveCount, Map<String, Integer> poolSizes);
	}

	public interface StatsCallback {
		/**
		 * block maps thread names to blocked counts, all is the number of threads enumerated, and
		 * block2 is how many of them were blocked.
		 */
		void onStats(Map<String, Integer> poolSizes, Map<String, Integer> block, int all, int block2, String queueName);
	}
}

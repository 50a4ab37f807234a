/*
 * Builds non-daemon threads for one named pool: every thread joins a shared ThreadGroup, is named
 * from namePrefix, a separator and a counter starting at 1, and runs at a priority clamped into
 * Java's range. createThread is the hook that subclasses override to choose the Thread class.
 * ThreadPoolManager reads namePrefix to label pool sizes.
 */
package com.bytedance.sdk.component.thread3;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义 线程的拥有的优先级
 */
public class NamedThreadFactory implements ThreadFactory {
	public final String namePrefix;
	private final AtomicInteger threadCounter = new AtomicInteger(1);     //线程index
	private final ThreadGroup threadGroup;
	private int priority;

	public NamedThreadFactory(int priority, String pool) {
		this.priority = priority;
		this.threadGroup = new ThreadGroup(decrypt_string.decrypt(new int[]{27410, 113, 97, 120, 77, 117, 77}) + pool);
		// The IO-name choice is read from ThreadPoolConfig once here, so later changes to that
		// setting do not rename this factory's threads.
		this.namePrefix = decrypt_string.decrypt(new int[]{37959, 36, 52, 45, 24}) + (ThreadPoolConfig.INSTANCE.isIoThreadNames() ? decrypt_string.decrypt(new int[]{58681, 73}) : decrypt_string.decrypt(new int[]{51912})) + pool;
	}

	public NamedThreadFactory(String pool) {
		this(Thread.NORM_PRIORITY, pool);
	}

	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement keeps numbers unique across concurrent callers: the first thread gets 1,
		// the next 2.
		Thread t = this.createThread(this.threadGroup, r, this.namePrefix + decrypt_string.decrypt(new int[]{50546, 45}) + this.threadCounter.getAndIncrement());
		if (t.isDaemon()) {
			t.setDaemon(false);
		}

		// An out-of-range value is clamped and stored back, so a factory built with 15 runs its
		// threads at 10; setPriority would otherwise throw IllegalArgumentException.
		if (this.priority > Thread.MAX_PRIORITY) {
			this.priority = Thread.MAX_PRIORITY;
		} else if (this.priority < Thread.MIN_PRIORITY) {
			this.priority = Thread.MIN_PRIORITY;
		}

		t.setPriority(this.priority);
		return t;
	}

	protected Thread createThread(ThreadGroup r, Runnable runnable, String name) {
		return (new NamedThread(r, runnable, name));
	}
}

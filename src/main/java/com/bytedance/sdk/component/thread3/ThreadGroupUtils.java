/*
 * Reaches a ThreadGroup held in a static field of ThreadGroup through reflection and counts its
 * live threads. Lookup failures are logged through Logger2 and turn into null or zero.
 */
package com.bytedance.sdk.component.thread3;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.lang.reflect.Field;

public final class ThreadGroupUtils {
	private static void logError(Throwable e) {
		String message = String.valueOf(e.getMessage());
		Logger2.log(decrypt_string.decrypt(new int[]{27096, 136, 172, 176, 170, 189, 185, 188, 141, 172, 177, 180}), message);
	}

	public static int getActiveThreadCount() {
		ThreadGroup threadGroup = getRootThreadGroup();
		if (threadGroup == null) {
			return 0;
		} else {
			// activeCount is only an estimate, so enumerate gets an array half again as large (15
			// slots for 10 threads), and its exact fill count is returned; if enumerate throws,
			// the estimate stands.
			int count = threadGroup.activeCount();
			try {
				count = threadGroup.enumerate(new Thread[count + count / 2]);
			} catch (Throwable e) {
			}
			return count;
		}
	}

	public static ThreadGroup getRootThreadGroup() {
		try {
			Field field = ThreadGroup.class.getDeclaredField(decrypt_string.decrypt(new int[]{8133, 182, 188, 182, 177, 160, 168, 145, 173, 183, 160, 164, 161, 130, 183, 170, 176, 181}));
			field.setAccessible(true);
			// Passing the Class as the target works only for a static field; any failure is logged
			// and the method falls through to null.
			return (ThreadGroup) field.get(ThreadGroup.class);

		} catch (Exception e) {
			logError(e);
		}
		return null;
	}
}

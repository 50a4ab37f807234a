/*
 * Replaces the Executor held in a static field of a connection-pool class with one shared
 * single-thread executor created by this class. The class name is tried first, and a fallback name
 * is loaded only if the first lookup throws. Lookup and reflection errors are swallowed, so hook
 * does nothing visible when neither class or field is found.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class OkHttpHook {
    private static final String TAG = "OkHttpHook";
    private static volatile ExecutorService connection_pool_proxy;

    public static void hook(){
        hookConnectionPool();
    }

    private static synchronized void hookAndroidFrameworkOkhttp() {
    }

    public static void hookConnectionPool() {
        // Locking on the class serializes concurrent hook calls and shares the monitor with
        // getProxyExecutor.
        synchronized (OkHttpHook.class){
            //hook连接池线程
            Class connection_pool_class = null;
            try {
                connection_pool_class = Class.forName(decrypt_string.decrypt(new int[]{58195,60,56,59,39,39,35,96,125,58,61,39,54,33,61,50,63,125,48,60,61,61,54,48,39,58,60,61,125,1,54,50,63,16,60,61,61,54,48,39,58,60,61,3,60,60,63,}));
                setProxyConnectionPool(connection_pool_class);
            } catch (Exception e) {}

            // The fallback runs only when the first Class.forName failed. If the first class loads
            // but has no Executor field, no second class is tried.
            if (connection_pool_class == null) {
                try {
                    connection_pool_class = Class.forName(decrypt_string.decrypt(new int[]{9716,155,159,156,128,128,132,199,218,183,155,154,154,145,151,128,157,155,154,164,155,155,152,}));
                    setProxyConnectionPool(connection_pool_class);
                } catch (Exception e) {}
            }
        }
    }

    private static void setProxyConnectionPool(Class<?> connection_pool_class) {
        if(connection_pool_class == null){
            return;
        }

        try {
            for (Field field : connection_pool_class.getDeclaredFields()) {
                //如果是属于Executor接口的成员变量
                if (Executor.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    // The null target means the field must be static; on an instance field the
                    // exception is caught and printed.
                    field.set(null, getProxyExecutor());
                    Log.i(decrypt_string.decrypt(new int[]{31149,226,198,229,217,217,221,229,194,194,198,}), decrypt_string.decrypt(new int[]{32323,51,49,44,59,58,99,44,40,43,55,55,51,28,32,55,28,51,44,44,47,}));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *分支线程线程池代理类线程池
     */
    private static ExecutorService getProxyExecutor() {
        synchronized (OkHttpHook.class){
            if (connection_pool_proxy == null) {
                TimeUnit unit = TimeUnit.SECONDS;
                LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
                ThreadFactory threadFactory = Util.threadFactory(decrypt_string.decrypt(new int[]{43859,30,16,12,28,56,27,39,39,35,12,16,60,61,61,54,48,39,58,60,61,3,60,60,63,}), true);
                // One core thread, one maximum and an unbounded queue, so submitted tasks run one
                // at a time in order. Util.threadFactory with true makes the threads daemon
                // threads.
                connection_pool_proxy = new ThreadPoolExecutor(1, 1,
                        0, unit, linkedBlockingQueue, threadFactory);
            }
            return connection_pool_proxy;
        }
    }

}

/*
 * Retries an OkHttp call once when the request fails with an IOException whose class is exactly on
 * a whitelist. Before each attempt, intercept writes a counter header into the live Request object
 * through reflection. When the call fails, that header is read back and compared with a threshold.
 * If the check passes, ObjLock blocks the thread for one second and a clone of the call is run
 * synchronously. AvoidErrorCycle holds the header logic, and canErrorAttempt exposes the same
 * check to other code.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpExceptionInterceptor implements Interceptor {
    protected static final String key_attempt = "AppAttemptSize";
    private ObjLock lock = new ObjLock();

    /**
     * 只对白名单内的异常尝试获取
     */
    private List<Class<? extends IOException>> whiteList = new CopyOnWriteArrayList<>();

    public OkHttpExceptionInterceptor() {
        // Registering OkHttpAppException here means that, unless more classes are added, only that
        // exact type can cause a retry.
        addWhiteException(OkHttpAppException.class);
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        try {
            Request request = chain.request();
            // The counter is written into the request before proceeding, so it is already present
            // when the catch block checks it after a failure.
            AvoidErrorCycle.addErrorMark(request);
            return chain.proceed(request);
        } catch (IOException e) {
            // Both parts must hold: the exception class is whitelisted, and the counter header on
            // chain.request() is still below the threshold. Anything else is rethrown unchanged.
            if (isWhiteException(e)
                    && AvoidErrorCycle.checkErrorMarkWithLog(chain.request())) {
                // The retry's response is returned in place of the failure, and any IOException it
                // throws propagates to the caller.
                return cloneCallExecute(chain);
            }
            throw e;
        }
    }



    /**
     * Lets code signal a failure that this interceptor may retry; it adds no state beyond
     * IOException.
     */
    public static class OkHttpAppException extends IOException {
        /** Constructs a new {@code IOException} with the current stack trace and the detail message of
         * the specified cause. */
        public OkHttpAppException(Throwable cause) {
            super(cause);
        }

        /** Constructs a new {@code IOException} with the specified detail message and cause. */
        public OkHttpAppException(String s, Throwable cause) {
            super(s, cause);
        }

        /** Constructs a new {@code IOException} with the current stack trace and the specified detail
         * message. */
        public OkHttpAppException(String s) {
            super(s);
        }

        /** Constructs a new {@code IOException} with its stack trace and detail message filled in. */
        public OkHttpAppException() {
            super();
        }
    }


    /**
     * The list is a CopyOnWriteArrayList, so adding a class while isWhiteException iterates does
     * not throw ConcurrentModificationException; the loop sees a snapshot.
     */
    public void addWhiteException(Class<? extends IOException> clazz) {
        this.whiteList.add(clazz);
    }

    private Response cloneCallExecute(Chain chain) throws IOException {
        // Blocks the calling thread for one second before the retry starts.
        lock.sleep(1000);
        LogUtils.i(decrypt_string.decrypt(new int[]{59720,41,60,60,45,37,56,60,104,45,58,58,39,58,104,58,45,57,61,45,59,60,104,}));
        // clone() builds a new Call for the call's original request, and execute() runs it on this
        // thread through the whole interceptor chain again.
        return chain.call().clone().execute();
    }

    /**
     * 只对白内的异常进行重连
     */
    protected boolean isWhiteException(IOException e) {
        boolean isWhiteException = false;
        for (Class clazz : whiteList) {
            // The classes are compared with equals, so a subclass of a whitelisted exception does
            // not match.
            if (e.getClass().equals(clazz)) {
                isWhiteException = true;
                break;
            }
        }
        LogUtils.i(decrypt_string.decrypt(new int[]{32878,25,6,7,26,11,78,11,22,13,11,30,26,7,1,0,78,7,29,84,78,}), isWhiteException);
        return isWhiteException;
    }

    public static boolean canErrorAttempt(Request request){
        return AvoidErrorCycle.checkErrorMark(request);
    }

    public static class AvoidErrorCycle {
        /**
         * A retry is allowed only while the parsed header value is below this number, which in
         * practice means 0 or a negative value.
         */
        private static final int error_attempt_size = 1;
        private static void addErrorMark(Request request) {
            Headers headers = request.headers();
            String headerKey = decrypt_string.decrypt(new int[]{39776,33,16,16,33,20,20,5,13,16,20,51,9,26,5,});
            String headerValue = headers.get(headerKey);
            // If the header is missing or empty it starts at a fixed initial value. Otherwise the
            // number is incremented and a fixed suffix is appended.
            if (TextUtils.isEmpty(headerValue)) {
                headerValue = decrypt_string.decrypt(new int[]{45520,224,});
            } else {
                try {
                    // If the value is not an integer, the exception is caught and the header is
                    // written back unchanged.
                    headerValue = (Integer.valueOf(headerValue) + 1) + decrypt_string.decrypt(new int[]{9322,});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Headers.Builder newHeaderBuilder = headers.newBuilder();
            newHeaderBuilder.set(headerKey, headerValue);
            // OkHttp's Request has no setter for its headers, so the rebuilt Headers replace the
            // old ones in place.
            replaceOldRequestHeaders(request, newHeaderBuilder.build());
        }

        private static void replaceOldRequestHeaders(Request request, Headers headers) {
            try {
                Field[] fields = request.getClass().getDeclaredFields();
                for (Field field : fields) {
                    // The first declared field of type Headers is overwritten. If none exists or
                    // access fails, the request is left as it was and the error is only printed.
                    if (field.getType().equals(Headers.class)) {
                        field.setAccessible(true);
                        field.set(request, headers);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static boolean checkErrorMarkWithLog(Request request) {
            boolean yes = checkErrorMark(request);
            LogUtils.i(decrypt_string.decrypt(new int[]{57059,128,139,134,128,136,195,134,145,145,140,145,195,142,130,145,136,207,141,134,134,135,195,130,151,151,134,142,147,151,217,195,}), yes);
            return yes;
        }

        private static boolean checkErrorMark(Request request) {
            Headers headers = request.headers();
            String headerValue = headers.get(decrypt_string.decrypt(new int[]{507,186,139,139,186,143,143,158,150,139,143,168,146,129,158,}));
            boolean yes = false;
            try {
                // For a missing header, parseInt(null) throws and the result stays false. For "0",
                // 1 > 0 gives true; for "1", it gives false.
                yes = error_attempt_size > Integer.parseInt(headerValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return yes;
        }
    }

    private static class ObjLock{
        private final Lock lock = new ReentrantLock();

        public void waitTime(long millisecond){
            LogUtils.i(decrypt_string.decrypt(new int[]{5522,225,230,243,224,230,178,254,253,241,249,188,225,230,243,224,230,178,}),millisecond);
            lock.lock();
            try{
                // The Condition is created locally and nothing else can signal it, so the thread
                // simply waits up to the timeout with the lock released.
                lock.newCondition().await(millisecond, TimeUnit.MILLISECONDS);
                LogUtils.i(decrypt_string.decrypt(new int[]{25630,109,106,127,108,106,62,114,113,125,117,48,123,112,122,62,}),millisecond);
            } catch (InterruptedException e) {
                // The interrupt is only printed and the thread's interrupted status is not
                // restored; sleep below handles interrupts the same way.
                e.printStackTrace();
            } finally{
                lock.unlock();
            }
        }

        public void sleep(long millisecond){
            LogUtils.i(decrypt_string.decrypt(new int[]{6043,232,239,250,233,239,187,247,244,248,240,181,232,239,250,233,239,187,}),millisecond);
            try {
                Thread.sleep(millisecond);
                LogUtils.i(decrypt_string.decrypt(new int[]{399,252,251,238,253,251,175,227,224,236,228,161,234,225,235,175,}),millisecond);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}

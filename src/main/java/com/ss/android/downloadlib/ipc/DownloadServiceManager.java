/*
 * Binds to a remote download service and forwards DownloadRequest objects to it through
 * IDownloadService. The service action, expected service package and packageName come from
 * DownloadGlobals' extra JSON on the first bind. createBindIntent resolves the action to a single
 * service in that package. enqueue sends a request straight away while a binder is held; otherwise
 * it starts a bind and queues the request, and onServiceConnected drains the queue and then
 * notifies listeners. enqueue and both connection callbacks synchronize on lock.
 */
package com.ss.android.downloadlib.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.envcheck.ConfigReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownloadServiceManager {
    private static volatile DownloadServiceManager instance = null;

    private Context context;
    /**
     * Null until onServiceConnected; reset to null on disconnect and on unbind.
     */
    public IDownloadService service;

    private boolean useDefaultFlag = true;
    /**
     * These three are static, filled together in bind, and shared by every use of the manager.
     */
    private static String servicePackage = "";
    private static String packageName = "";
    private static String serviceAction = "";

    private boolean forceBind = false;
    /**
     * Within this class only the two connection callbacks write this flag, and both write false.
     */
    private volatile boolean connected = false; // 是否正在connected中

    /**
     * Requests waiting for a binder; enqueue adds to it and flushPending empties it.
     */
    private final List<Pair<DownloadRequest, IResultCallback>> pendingRequests = new ArrayList<>();
    public final List<ConnectionListener> listeners = new ArrayList<>();

    private String fallbackName = decrypt_string.decrypt(new int[]{42741});

    public final Object lock = new Object();

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Holding lock means enqueue cannot add a request while the queue is being drained.
            synchronized (lock) {
                setConnected(false);
                DownloadServiceManager.this.service = IDownloadService.Stub.asInterface(service);
                // service is assigned first because flushPending calls service.enqueue directly.
                flushPending();
                for (ConnectionListener listener : listeners) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                setConnected(false);
                // Queued requests are kept here; they are sent on the next connect or dropped by
                // unbind.
                DownloadServiceManager.this.service = null;
                for (ConnectionListener listener : listeners) {
                    listener.onDisconnected();
                }
            }
        }
    };

    private DownloadServiceManager() {
    }

    public static DownloadServiceManager getInstance() {
        if (instance == null) {
            synchronized (DownloadServiceManager.class) {
                if (instance == null) {
                    instance = new DownloadServiceManager();
                }
            }
        }

        return instance;
    }


    // 绑定service服务，context为保存获取到的context
    public boolean bind(Context context, boolean forceBind) {
        // The config is read only while the action is still empty, so an empty result means it is
        // read again on the next call.
        if (TextUtils.isEmpty(serviceAction)) {
            JSONObject extraJson = DownloadGlobals.getExtraJson();
            // One JSON field holds the key that ConfigReader.decrypt uses for the other three.
            String obfKey = extraJson.optString(decrypt_string.decrypt(new int[]{57415,52}));
            serviceAction = ConfigReader.decrypt(extraJson.optString(decrypt_string.decrypt(new int[]{12756,165})), obfKey);
            servicePackage = ConfigReader.decrypt(extraJson.optString(decrypt_string.decrypt(new int[]{36793,204})), obfKey);
            packageName = ConfigReader.decrypt(extraJson.optString(decrypt_string.decrypt(new int[]{37207,32})), obfKey);
        }
        this.forceBind = forceBind;
        if (context != null) {
            // The application context outlives the caller, so the stored context can still be used
            // by unbind and later binds.
            this.context = context.getApplicationContext();
            if (TextUtils.isEmpty(packageName)) {
                // Falls back to the host app's own package when the config gives none.
                packageName = this.context.getPackageName();
            }
            // Skips a second bindService call while a binder is held.
            if (this.service == null && !isConnected()) {
                Intent bindIntent = createBindIntent(context);
                // BIND_AUTO_CREATE starts the service if needed, and BIND_WAIVE_PRIORITY stops the
                // remote process's priority from being raised to match this app's. The result says
                // whether the bind was started.
                return this.context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
            }
        }
        // Also returned when context is null, so enqueue queues the request even though no bind
        // took place.
        return true;
    }

    // 解绑定
    public void unbind() {
        if (this.service != null) {
            // context is the one stored by bind; a non-null service means bind has already run.
            context.unbindService(serviceConnection);
            this.service = null;
        }
        // Listeners and queued requests are cleared even when nothing was bound.
        this.listeners.clear();
        this.pendingRequests.clear();
    }

    public Intent createBindIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(serviceAction);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(intent, 0);
        // Continues only when exactly one service answers the action; zero or several give null.
        // The loop body runs once, since it either breaks or returns.
        if (resolveInfoList != null && resolveInfoList.size() == 1) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                final String packageName = resolveInfo.serviceInfo.packageName;
                final String className = resolveInfo.serviceInfo.name;
                if (!servicePackage.equals(packageName)) {
                    break;
                }
                final ComponentName component = new ComponentName(packageName, className);
                // Copies the intent before setting the explicit component on it.
                intent = new Intent(intent);
                intent.setComponent(component);
                return intent;
            }
        }

        return null;
    }

    // 向Service发送请求，未连接时先缓存
    public void enqueue(DownloadRequest request, IResultCallback callback) {
        synchronized (lock) {
            // Overwrites whatever packageName the caller had set with the configured one.
            request.packageName = packageName;
            if (TextUtils.isEmpty(request.source)) {
                request.source = fallbackName;
            }
            if (this.service != null) {
                try {
                    this.service.enqueue(request, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (isConnected() || bind(context, forceBind)) {
                pendingRequests.add(Pair.create(request, callback));
            }
        }
    }

    /**
     * Called from onServiceConnected with lock held and service set. Requests whose send throws
     * are logged and still removed by the clear.
     */
    public void flushPending() {
        for (Pair<DownloadRequest, IResultCallback> j : pendingRequests) {
            try {
                service.enqueue(j.first, j.second);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        pendingRequests.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Both methods are called while lock is held.
     */
    public interface ConnectionListener {
        void onConnected();
        void onDisconnected();
    }
}

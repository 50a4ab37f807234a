/*
 * Keeps one lazily bound connection to a remote service and runs service tasks against it on a
 * background Handler. zzp records each caller's TaskCompletionSource in zzf, counts active
 * requests in zzl and posts a zzm request to the handler. The static zzm binds on first use,
 * queues tasks in zze while a bind is outstanding and runs them directly once a service interface
 * is held. When the binder dies, queued tasks are handed a RemoteException and every pending
 * source is failed with one. zzr decrements the count and posts a zzn only when the count reaches
 * zero.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class zzt {
    /**
     * Handlers shared by every instance and keyed by zzd; access is guarded by synchronizing on
     * the map itself.
     */
    private static final Map zza;
    /**
     * True while a bindService call is outstanding, so zzm queues tasks instead of binding a
     * second time.
     */
    private boolean zzh;
    private ServiceConnection zzm;
    /**
     * Connected service interface; while it is null and no bind is pending, zzm starts a new bind.
     */
    private IInterface zzn;
    /**
     * Lock guarding zzf and the checks on zzl.
     */
    private final Object zzg = new Object();
    /**
     * TaskCompletionSources of requests not yet completed; each one removes itself from the set
     * when its task completes.
     */
    private final Set zzf;
    /**
     * Tasks waiting for the connection, kept in arrival order.
     */
    private final List zze = new ArrayList();
    private final WeakReference zzj = new WeakReference((Object) null);
    private final IBinder.DeathRecipient zzk;
    private final String zzd;
    
    /**
     * Number of requests started by zzp and not yet released by zzr.
     */
    private final AtomicInteger zzl;
    private final Context zzb;
    private final zzi zzc;
    private final Intent zzi;
    private final com.google.android.play.core.review.zze zzo;
    
    /**
     * Creates the HandlerThread lazily at background priority 10 and reuses it for every later
     * call with the same zzd, so work from instances sharing that name runs serially on one
     * thread.
     */
    public final Handler zzc() {
        Map map = zzt.zza;
        synchronized (map) {
            if (!map.containsKey(this.zzd)) {
                HandlerThread handlerThread = new HandlerThread(this.zzd, 10);
                handlerThread.start();
                map.put(this.zzd, new Handler(handlerThread.getLooper()));
            }
            return (Handler) map.get(this.zzd);
        }
    }
    
    public final IInterface zze() {
        return this.zzn;
    }
    
    /**
     * RemoteException(String) exists only from API 15, so older releases get an exception with no
     * message.
     */
    private final RemoteException zzs() {
        if (Build.VERSION.SDK_INT < 15) {
            return new RemoteException();
        }
        return new RemoteException(String.valueOf(this.zzd).concat(decrypt_string.decrypt(new int[]{52880, 176, 170, 176, 210, 249, 254, 244, 245, 226, 176, 248, 241, 227, 176, 244, 249, 245, 244, 190})));
    }
    
    /**
     * trySetException leaves sources that have already completed untouched, and clearing the set
     * afterwards means none of them is failed a second time.
     */
    private final void zzt() {
        synchronized (this.zzg) {
            Iterator iterator = this.zzf.iterator();
            while (iterator.hasNext()) {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource)iterator.next();
                taskCompletionSource.trySetException(this.zzs());
            }
            this.zzf.clear();
        }
    }
    
    public zzt(Context context, zzi logger, String handlerName, Intent bindIntent, com.google.android.play.core.review.zze reviewHelper, zzo listener, byte[] args) {
        zzt client = this;
        // Runs on a binder thread when the remote process dies; it ends by failing all pending
        // sources through zzt.
        this.zzk = () -> {
            client.zzc.zzd(decrypt_string.decrypt(new int[]{52371, 225, 246, 227, 252, 225, 231, 209, 250, 253, 247, 246, 225, 215, 246, 242, 231, 251}), new Object[0]);
            zzo deathListener = (zzo) client.zzj.get();
            if (deathListener != null) {
                client.zzc.zzd(decrypt_string.decrypt(new int[]{44740, 167, 165, 168, 168, 173, 170, 163, 228, 171, 170, 134, 173, 170, 160, 161, 182, 128, 173, 161, 160}), new Object[0]);
                deathListener.zza();
            }
            else {
                client.zzc.zzd(decrypt_string.decrypt(new int[]{56529, 244, 162, 241, 235, 241, 147, 184, 191, 181, 180, 163, 241, 185, 176, 162, 241, 181, 184, 180, 181, 255}), new Object[]{client.zzd});
                // Each queued task receives its own RemoteException before the queue is emptied.
                Iterator iterator = client.zze.iterator();
                while (iterator.hasNext()) {
                    ((zzj) iterator.next()).zzc(client.zzs());
                }
                client.zze.clear();
            }
            client.zzt();
        };
        this.zzf = new HashSet();
        this.zzl = new AtomicInteger(0);
        this.zzb = context;
        this.zzc = logger;
        // zzd names both the handler thread and the message of the exceptions built by zzs.
        this.zzd = decrypt_string.decrypt(new int[]{10351, 12, 0, 2, 65, 8, 0, 0, 8, 3, 10, 65, 14, 1, 11, 29, 0, 6, 11, 65, 9, 6, 1, 28, 4, 22, 65, 6, 1, 14, 31, 31, 29, 10, 25, 6, 10, 24, 28, 10, 29, 25, 6, 12, 10, 65, 38, 1, 46, 31, 31, 61, 10, 25, 6, 10, 24, 60, 10, 29, 25, 6, 12, 10});
        this.zzi = bindIntent;
        this.zzo = reviewHelper;
    }

    static Context zza(zzt client) {
        return client.zzb;
    }

    static ServiceConnection zzb(zzt client) {
        return client.zzm;
    }

    static IInterface zzd(zzt client) {
        return client.zzn;
    }

    static zzi zzf(zzt client) {
        return client.zzc;
    }

    static List zzg(zzt client) {
        return client.zze;
    }

    static void zzi(zzt client, ServiceConnection connection) {
        client.zzm = null;
    }

    /**
     * Clears the bind-in-progress flag so that a later zzm call can bind again.
     */
    static void zzj(zzt client, boolean binding) {
        client.zzh = false;
    }

    /**
     * Once this is set and zzh is cleared, zzm runs tasks immediately instead of queuing them.
     */
    static void zzk(zzt client, IInterface service) {
        client.zzn = service;
    }

    static void zzl(zzt client) {
        client.zzt();
    }

    // Binds to the service on first use; while binding, tasks are queued, once bound they run directly.
    static void zzm(zzt client, zzj task) {
        if (client.zzn == null && !client.zzh) {
            client.zzc.zzd(decrypt_string.decrypt(new int[]{27521, 200, 239, 232, 245, 232, 224, 245, 228, 161, 227, 232, 239, 229, 232, 239, 230, 161, 245, 238, 161, 245, 233, 228, 161, 242, 228, 243, 247, 232, 226, 228, 175}), new Object[0]);
            client.zze.add(task);
            zzs connection = new zzs(client, null);
            client.zzm = connection;
            client.zzh = true;
            // Flag 1 is Context.BIND_AUTO_CREATE. If bindService returns false, the flag is reset
            // and every queued task, this one included, is handed a zzu, so the next call tries
            // binding again.
            if (!client.zzb.bindService(client.zzi, connection, 1)) {
                client.zzc.zzd(decrypt_string.decrypt(new int[]{49251, 37, 2, 10, 15, 6, 7, 67, 23, 12, 67, 1, 10, 13, 7, 67, 23, 12, 67, 23, 11, 6, 67, 16, 6, 17, 21, 10, 0, 6, 77}), new Object[0]);
                client.zzh = false;
                Iterator iterator = client.zze.iterator();
                while (iterator.hasNext()) {
                    ((zzj) iterator.next()).zzc(new zzu());
                }
                client.zze.clear();
            }
            return;
        }
        // For example, a second call that arrives before the connection finds zzn null but zzh
        // true, so it is queued behind the first.
        if (client.zzh) {
            client.zzc.zzd(decrypt_string.decrypt(new int[]{22201, 238, 216, 208, 205, 208, 215, 222, 153, 205, 214, 153, 219, 208, 215, 221, 153, 205, 214, 153, 205, 209, 220, 153, 202, 220, 203, 207, 208, 218, 220, 151}), new Object[0]);
            client.zze.add(task);
            return;
        }
        // Reached only while a service is held and no bind is pending.
        task.run();
    }

    static void zzn(zzt client) {
        client.zzc.zzd(decrypt_string.decrypt(new int[]{58809, 213, 208, 215, 210, 237, 214, 253, 220, 216, 205, 209}), new Object[0]);
        try {
            // linkToDeath throws RemoteException if the remote process has already died; that case
            // is logged and not rethrown.
            client.zzn.asBinder().linkToDeath(client.zzk, 0);
        } catch (RemoteException e) {
            client.zzc.zzc(e, decrypt_string.decrypt(new int[]{22261, 153, 156, 155, 158, 161, 154, 177, 144, 148, 129, 157, 213, 147, 148, 156, 153, 144, 145}), new Object[0]);
        }
    }

    static void zzo(zzt client) {
        client.zzc.zzd(decrypt_string.decrypt(new int[]{55633, 36, 63, 61, 56, 63, 58, 5, 62, 21, 52, 48, 37, 57}), new Object[0]);
        // Pairs with zzn: the same recipient object, zzk, is removed.
        client.zzn.asBinder().unlinkToDeath(client.zzk, 0);
    }
    
    public final void zzp(zzj serviceTask, final TaskCompletionSource taskCompletionSource) {
        synchronized (this.zzg) {
            // Because the source is registered before the request is posted, a binder death in
            // between still fails it.
            this.zzf.add(taskCompletionSource);
            taskCompletionSource.getTask().addOnCompleteListener(task ->{
               synchronized(zzg) {
                   this.zzf.remove(taskCompletionSource);
               }
            });
        }
        synchronized (this.zzg) {
            // getAndIncrement returns the old count. The first caller sees 0 and logs nothing; a
            // second concurrent caller sees 1 and logs, and the count becomes 2.
            if (this.zzl.getAndIncrement() > 0) {
                this.zzc.zza(decrypt_string.decrypt(new int[]{54188, 237, 192, 222, 201, 205, 200, 213, 140, 207, 195, 194, 194, 201, 207, 216, 201, 200, 140, 216, 195, 140, 216, 196, 201, 140, 223, 201, 222, 218, 197, 207, 201, 130}));
            }
        }
        zzm serviceRequest = new zzm(this, serviceTask.zzb(), serviceTask);
        // The task runs on the shared handler thread, not on the caller's thread.
        this.zzc().post(serviceRequest);
    }
    public final void zzr(TaskCompletionSource taskCompletionSource) {
        synchronized (this.zzg) {
            this.zzf.remove(taskCompletionSource);
        }
        synchronized (this.zzg) {
            // The get() > 0 guard keeps the count from going below zero. For example, 2 becomes 1
            // and the method returns early; 1 becomes 0 and falls through; at 0 nothing is
            // decremented and it also falls through.
            if (this.zzl.get() > 0 && this.zzl.decrementAndGet() > 0) {
                this.zzc.zzd(decrypt_string.decrypt(new int[]{23903, 19, 58, 62, 41, 54, 49, 56, 127, 43, 55, 58, 127, 60, 48, 49, 49, 58, 60, 43, 54, 48, 49, 127, 48, 47, 58, 49, 127, 57, 48, 45, 127, 48, 43, 55, 58, 45, 127, 48, 49, 56, 48, 54, 49, 56, 127, 60, 62, 51, 51, 44, 113}));
                return;
            }
        }
        zzn serviceUnbinder = new zzn(this);
        // Posted to the same handler as zzp's requests, so it runs after any requests already
        // queued there.
        this.zzc().post(serviceUnbinder);
    }
    
    
    static {
        zza = new HashMap();
    }

    
}

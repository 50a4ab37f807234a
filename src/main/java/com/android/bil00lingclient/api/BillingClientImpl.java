package com.android.bil00lingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_bil00ling.zze;
import com.google.android.gms.internal.play_bil00ling.zzel;
import com.google.android.gms.internal.play_bil00ling.zzeu;
import com.google.android.gms.internal.play_bil00ling.zzey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The client's calls to the store's billing service (zzco), run by the *Task callables. Each call
 * answers its listener once; a service that cannot be reached answers zzcj.zzm.
 */
public final class BillingClientImpl {
    /** Request key of the product ids and answer key of the product details (JSON strings). */
    public static final String PRODUCT_IDS = "PRODUCT_IDS";
    public static final String PRODUCT_DETAILS = "PRODUCT_DETAILS";
    private static final String zza = "BillingClient";
    private final String zzb;
    private final zzco zzc;
    private final zzch zzd = new zzch();
    private final long zzg = System.currentTimeMillis();
    private final AtomicInteger zzf = new AtomicInteger();
    private final ScheduledExecutorService zzh = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, zza);
        thread.setDaemon(true);
        return thread;
    });
    private final zzey zzi = new zzey(zzh);

    public BillingClientImpl(Context context, zzco service) {
        this.zzb = context.getPackageName();
        this.zzc = service;
    }

    /** Runs one of the *Task calls on the client's thread; its future fails with a timeout after 28.5 s. */
    public final zzeu zzC(Callable task) {
        return zzel.zzb((zzeu) zzi.submit(task), 28500L, TimeUnit.MILLISECONDS, zzh);
    }

    private Bundle zzA() {
        return zze.zze(zzb, zzg);
    }

    private BillingResult zzE(RemoteException e, int operation) {
        zze.zzm(zza, "The billing service could not be called.", e);
        zzd.zza(zzcg.zzb(2, operation, zzcj.zzm));
        return zzcj.zzm;
    }

    final void zzs(AcknowledgePurchaseResponseListener listener, AcknowledgePurchaseParams params) {
        BillingResult result;
        try {
            Bundle reply = zzc.zza(zzb, params.zza(), zzA());
            result = zzcj.zza(zze.zzb(reply, zza), zze.zzh(reply, zza));
            if (result.getResponseCode() == 0) {
                zzd.zzc(zzcg.zzd(3));
            } else {
                zzd.zza(zzcg.zzb(23, 3, result));
            }
        } catch (RemoteException e) {
            result = zzE(e, 3);
        }
        listener.onAcknowledgePurchaseResponse(result);
    }

    final zzdc zzn(String productType, List productIds, String unused) {
        Bundle request = new Bundle();
        request.putStringArrayList(PRODUCT_IDS, new ArrayList<String>(productIds));
        try {
            Bundle reply = zzc.zzb(zzb, productType, request, zzA());
            int code = zze.zzb(reply, zza);
            List details = code == 0 && reply.getStringArrayList(PRODUCT_DETAILS) != null
                    ? reply.getStringArrayList(PRODUCT_DETAILS) : new ArrayList();
            if (code != 0) {
                zzd.zza(zzcg.zzb(23, 8, zzcj.zza(code, zze.zzh(reply, zza))));
            }
            return new zzdc(code, zze.zzh(reply, zza), details);
        } catch (RemoteException e) {
            BillingResult result = zzE(e, 8);
            return new zzdc(result.getResponseCode(), result.getDebugMessage(), new ArrayList());
        }
    }

    final void zzu(BillingConfigResponseListener listener) {
        try {
            zzc.zzc(zzb, zzA(), new BillingConfigCallback(listener, zzd, zzf.incrementAndGet(), null));
        } catch (RemoteException e) {
            listener.onBillingConfigResponse(zzE(e, 13), null);
        }
    }

    final void zzx(AlternativeBillingOnlyReportingDetailsListener listener) {
        try {
            zzc.zzd(zzb, zzA(), new AlternativeBillingOnlyTokenCallback(listener, zzd, zzf.incrementAndGet(), null));
        } catch (RemoteException e) {
            listener.onAlternativeBillingOnlyTokenResponse(zzE(e, 15), null);
        }
    }

    /** The dialog's result goes to the receiver, or to the store's screen through ProxyBillingActivityV2. */
    final void zzB(AlternativeBillingOnlyInformationDialogListener listener, Activity activity, ResultReceiver receiver) {
        try {
            zzc.zze(zzb, zzA(), new ProxyBillingResultReceiver(new WeakReference(activity), receiver, null));
        } catch (RemoteException e) {
            listener.onAlternativeBillingOnlyInformationDialogResponse(zzE(e, 16));
        }
    }
}

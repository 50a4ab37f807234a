/*
 * ServiceConnection for a zzt client. Each callback logs the component name and posts a task
 * through the client's zzc(), so the connection work runs there rather than inside the callback
 * itself.
 */
package com.google.android.play.core.review.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.decrypt_string;

final class zzs implements ServiceConnection {
    final zzt zza;

    zzs(zzt client, zzr ignored) {
        this.zza = client;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        zzi logger = zzt.zzf(this.zza);
        logger.zzd(decrypt_string.decrypt(new int[]{56995, 240, 198, 209, 213, 202, 192, 198, 224, 204, 205, 205, 198, 192, 215, 202, 204, 205, 234, 206, 211, 207, 141, 204, 205, 240, 198, 209, 213, 202, 192, 198, 224, 204, 205, 205, 198, 192, 215, 198, 199, 139, 134, 208, 138}), componentName);
        zzt client = this.zza;
        zzp connectedTask = new zzp(this, iBinder);
        // Posting defers the handling of the binder, so onServiceConnected returns at once; zzp
        // receives both this connection and the binder.
        client.zzc().post(connectedTask);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        zzi logger = zzt.zzf(this.zza);
        logger.zzd(decrypt_string.decrypt(new int[]{57510, 245, 195, 212, 208, 207, 197, 195, 229, 201, 200, 200, 195, 197, 210, 207, 201, 200, 239, 203, 214, 202, 136, 201, 200, 245, 195, 212, 208, 207, 197, 195, 226, 207, 213, 197, 201, 200, 200, 195, 197, 210, 195, 194, 142, 131, 213, 143}), componentName);
        zzt client = this.zza;
        // A disconnect carries no binder, so zzq is built from this connection alone.
        zzq disconnectedTask = new zzq(this);
        client.zzc().post(disconnectedTask);
    }
}

package com.android.bil00lingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.common.decrypt_string;
import com.google.android.gms.internal.play_bil00ling.zze;

/**
 * Opens the store's screen (the PendingIntent that ProxyBillingResultReceiver put in the intent)
 * and sends its result to the receiver put beside it.
 */
public class ProxyBillingActivityV2 extends Activity {
    private static final String TAG = "ProxyBillingActivityV2";
    private ResultReceiver zza;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            zza = savedInstanceState.getParcelable("result_receiver");
            return;
        }
        // The same keys under which ProxyBillingResultReceiver put them.
        zza = getIntent().getParcelableExtra(decrypt_string.decrypt(new int[]{60346, 219, 214, 206, 223, 200, 212, 219, 206, 211, 204, 223, 229, 216, 211, 214, 214, 211, 212, 221, 229, 213, 212, 214, 195, 229, 222, 211, 219, 214, 213, 221, 229, 200, 223, 201, 207, 214, 206, 229, 200, 223, 217, 223, 211, 204, 223, 200}));
        PendingIntent screen = getIntent().getParcelableExtra(decrypt_string.decrypt(new int[]{14313, 168, 165, 189, 172, 187, 167, 168, 189, 160, 191, 172, 182, 171, 160, 165, 165, 160, 167, 174, 182, 166, 167, 165, 176, 182, 173, 160, 168, 165, 166, 174, 182, 160, 167, 189, 172, 167, 189}));
        try {
            startIntentSenderForResult(screen.getIntentSender(), 110, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            zze.zzm(TAG, "The store's screen could not be opened.", e);
            zzb(6, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            zzb(zze.zzf(data, TAG).getResponseCode(), data == null ? null : data.getExtras());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("result_receiver", zza);
    }

    private void zzb(int responseCode, Bundle extras) {
        if (zza != null) {
            zza.send(responseCode, extras);
            zza = null;
        }
        finish();
    }
}

package com.tencent.mm.opensdk.diffdev.a;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every listener of the client, on the thread that runs it, that the QR code was scanned.
 */
final class c implements Runnable {
    private final b b;

    c(b b) {
        this.b = b;
    }

    @Override
    public void run() {
        List<OAuthListener> listenerSnapshot = new ArrayList<OAuthListener>(this.b.f.c);
        for (OAuthListener listener : listenerSnapshot) {
            listener.onQrcodeScanned();
        }
    }
}

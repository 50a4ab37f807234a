/*
 * Acts as the internal listener of client a, forwarding task events to that client's listener list
 * c. onAuthFinish clears the client's running-task field before it notifies, so a listener may
 * start a new auth from inside the callback. Both forwarding methods iterate over a copy of c, so
 * listeners can add or remove themselves while being notified. The scan event is not forwarded
 * directly: it is posted as a c runnable on the client's main-thread handler.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

final class b implements OAuthListener {
    /**
     * The owning client, whose fields d, c and handler this listener reads and resets.
     */
    final a f;

    b(final a client) {
        this.f = client;
    }

    @Override
    public final void onAuthFinish(final OAuthErrCode errCode, final String authCode) {
        final String TAG = decrypt_string.decrypt(new int[]{53837, 0, 36, 46, 63, 34, 0, 62, 42, 99, 30, 9, 6, 99, 1,
                36, 62, 57, 40, 35, 40, 63, 26, 63, 44, 61, 61, 40, 63});
        Object[] args = new Object[2];
        args[0] = errCode.toString();
        args[1] = authCode;
        Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{42366, 17, 16, 63, 11, 10, 22, 56, 23, 16, 23, 13,
                22, 82, 94, 27, 12, 12, 61, 17, 26, 27, 94, 67, 94, 91, 13, 82, 94, 31, 11, 10, 22, 61, 17, 26, 27,
                94, 67, 94, 91, 13}), args));
        // the running auth task is done
        this.f.d = null;
        // Listeners are iterated over a copy, so a listener that removes itself or adds another
        // during the callback cannot break the loop.
        final List<OAuthListener> listenerSnapshot = new ArrayList<OAuthListener>();
        listenerSnapshot.addAll(this.f.c);
        for (final OAuthListener oAuthListener : listenerSnapshot) {
            oAuthListener.onAuthFinish(errCode, authCode);
        }
    }

    @Override
    public final void onAuthGotQrcode(final String qrcodeImgPath, final byte[] imgBuf) {
        final String TAG = decrypt_string.decrypt(new int[]{37920, 109, 73, 67, 82, 79, 109, 83, 71, 14, 115, 100, 107,
                14, 108, 73, 83, 84, 69, 78, 69, 82, 119, 82, 65, 80, 80, 69, 82});
        final StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{41439, 176, 177, 158, 170, 171,
                183, 152, 176, 171, 142, 173, 188, 176, 187, 186, 243, 255, 174, 173, 188, 176, 187, 186, 150, 178,
                184, 143, 190, 171, 183, 255, 226, 255}));
        sb.append(qrcodeImgPath);
        Log.d(TAG, sb.toString());
        // The same copy is used here as in onAuthFinish, for the same reason.
        final List<OAuthListener> listenerSnapshot = new ArrayList<OAuthListener>();
        listenerSnapshot.addAll(this.f.c);
        for (final OAuthListener oAuthListener : listenerSnapshot) {
            oAuthListener.onAuthGotQrcode(qrcodeImgPath, imgBuf);
        }
    }

    @Override
    public final void onQrcodeScanned() {
        Log.d(decrypt_string.decrypt(new int[]{30644, 249, 221, 215, 198, 219, 249, 199, 211, 154, 231, 240, 255, 154,
                248, 221, 199, 192, 209, 218, 209, 198, 227, 198, 213, 196, 196, 209, 198}),
                decrypt_string.decrypt(new int[]{40307, 28, 29, 34, 1, 16, 28, 23, 22, 32, 16, 18, 29, 29, 22, 23}));
        // a.auth sets the handler before any task starts; if the handler is still null, the scan
        // event is dropped.
        if (this.f.handler != null) {
            this.f.handler.post(new c(this));
        }
    }
}

/*
 * Runnable holding one listener whose run method passes it to VideoBridge.reportVideoCreative, so
 * that report can be handed to any executor or handler.
 */
package com.safedk.android.internal.partials;

import com.fyb00er.inneractive.sdk.external.VideoContentListener;

final class VideoBridge$1 implements Runnable {
    final VideoContentListener listener;

    VideoBridge$1(VideoContentListener videoContentListener) {
        this.listener = videoContentListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        VideoBridge.reportVideoCreative(this.listener);
    }
}

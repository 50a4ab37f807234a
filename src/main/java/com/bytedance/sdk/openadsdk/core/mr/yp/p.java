package com.bytedance.sdk.openadsdk.core.mr.yp;

/**
 * Hears the states of an app download that b fans out: idle, then active, paused, failed (each
 * with current and total bytes, file name and app name), finished (total, file name, app name) and
 * installed (file name, app name).
 */
public interface p {
    void p();

    void p(long current, long total, String fileName, String appName);

    void yp(long current, long total, String fileName, String appName);

    void e(long current, long total, String fileName, String appName);

    void p(String fileName, String appName);

    void p(long total, String fileName, String appName);

    /**
     * Passes a download's states on to the app's listener. One adapter stands for one app listener
     * and ad: b keys listeners by hash code, so the same pair registered twice is kept once.
     */
    final class p_2 implements p {
        private final com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener listener;
        private final com.bytedance.sdk.openadsdk.core.config3.AdModel ad;

        private p_2(com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener listener, com.bytedance.sdk.openadsdk.core.config3.AdModel ad) {
            this.listener = listener;
            this.ad = ad;
        }

        /** Null for a null listener (b stores none). */
        public static p p(com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener listener, com.bytedance.sdk.openadsdk.core.config3.AdModel ad) {
            return listener == null ? null : new p_2(listener, ad);
        }

        @Override
        public void p() {
            listener.onIdle();
        }

        @Override
        public void p(long current, long total, String fileName, String appName) {
            listener.onDownloadActive(total, current, fileName, appName);
        }

        @Override
        public void yp(long current, long total, String fileName, String appName) {
            listener.onDownloadPaused(total, current, fileName, appName);
        }

        @Override
        public void e(long current, long total, String fileName, String appName) {
            listener.onDownloadFailed(total, current, fileName, appName);
        }

        @Override
        public void p(String fileName, String appName) {
            listener.onInstalled(fileName, appName);
        }

        @Override
        public void p(long total, String fileName, String appName) {
            listener.onDownloadFinished(total, fileName, appName);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof p_2 && ((p_2) other).listener == listener && ((p_2) other).ad == ad;
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(System.identityHashCode(listener), System.identityHashCode(ad));
        }
    }
}

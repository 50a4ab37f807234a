package com.efs.sdk.net;

/** Settings of the app-traffic recorder. */
public final class NetManager {
    private static final NetConfigManager CONFIG = new NetConfigManager();

    public static NetConfigManager getNetConfigManager() {
        return CONFIG;
    }

    /** What to keep of each request and response; headers by default, bodies on request. */
    public static final class NetConfigManager {
        public volatile boolean requestHeader = true;
        public volatile boolean requestBody;
        public volatile boolean responseHeader = true;
        public volatile boolean responseBody;

        public boolean getNetRequestHeaderCollectState() {
            return requestHeader;
        }

        public boolean getNetRequestBodyCollectState() {
            return requestBody;
        }

        public boolean getNetResponseHeaderCollectState() {
            return responseHeader;
        }

        public boolean getNetResponseBodyCollectState() {
            return responseBody;
        }
    }
}

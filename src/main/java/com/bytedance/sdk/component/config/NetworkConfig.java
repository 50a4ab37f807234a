package com.bytedance.sdk.component.config;

import java.util.Map;

/**
 * The network config that ConfigStore parses and FrequencyLimiter applies: failure and timeout
 * thresholds (count, paths, hosts), the host mapping, refresh spacing and jitter.
 */
public class NetworkConfig {
    public boolean debug;
    public boolean logEnabled;
    public Map<String, Integer> intHeaders;
    public Map<String, String> stringHeaders;
    public int maxConnections = 10;
    public int minThreads = 1;
    public int maxThreads = 1;
    public int queueSize = 10;
    public int corePoolSize = 1;
    public int keepAliveSeconds = 1;
    public int cacheSeconds = 600;
    public int timeoutSeconds = 0;
    public String proxyHost = "";

    @Override
    public String toString() {
        return "NetworkConfig{debug=" + debug + ", log=" + logEnabled + ", hosts=" + stringHeaders
                + ", errors=" + maxConnections + "/" + minThreads + "/" + maxThreads
                + ", timeouts=" + queueSize + "/" + corePoolSize + "/" + keepAliveSeconds
                + ", cache=" + cacheSeconds + "s, jitter=" + timeoutSeconds + "s}";
    }
}

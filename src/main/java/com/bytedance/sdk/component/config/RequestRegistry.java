package com.bytedance.sdk.component.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Per slot (SDK instance), the one FrequencyLimiter and LocationReporter of that slot. */
public class RequestRegistry {
    private static final RequestRegistry INSTANCE = new RequestRegistry();
    private final Map<Integer, FrequencyLimiter> limiters = new HashMap<>();
    private final Map<Integer, LocationReporter> reporters = new HashMap<>();

    public static RequestRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized FrequencyLimiter getLimiter(int slot) {
        FrequencyLimiter limiter = limiters.get(slot);
        if (limiter == null) {
            limiter = new FrequencyLimiter(slot);
            limiters.put(slot, limiter);
        }
        return limiter;
    }

    public synchronized LocationReporter getPolicy(int slot, Context context) {
        LocationReporter reporter = reporters.get(slot);
        if (reporter == null && context != null) {
            reporter = new LocationReporter(context.getApplicationContext(), slot);
            reporters.put(slot, reporter);
        }
        return reporter;
    }
}

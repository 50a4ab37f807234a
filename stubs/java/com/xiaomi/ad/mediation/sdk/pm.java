package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside security SDK's entry point (not in this source). a(context, config)
 * registers a named client configuration, b(name) starts that client, a(name) hands out the
 * started client of that name (null otherwise). There is no security service here, so no token
 * is ever delivered to the configuration's observer.
 */
public class pm {
    private static final Map<String, pn> configs = new ConcurrentHashMap<>();
    private static final Map<String, pp> clients = new ConcurrentHashMap<>();

    public static void a(Context context, pn config) {
        if (config != null && config.name != null) {
            configs.put(config.name, config);
        }
    }

    public static void b(String name) {
        pn config = name == null ? null : configs.get(name);
        if (config != null && !clients.containsKey(name)) {
            clients.put(name, new pp(config));
        }
    }

    public static pp a(String name) {
        return name == null ? null : clients.get(name);
    }
}

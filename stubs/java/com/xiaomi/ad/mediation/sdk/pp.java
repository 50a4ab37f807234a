package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside security SDK's started client (not in this source): b(token) takes the
 * app's current token, a(event) takes an event for the service, a(url, body) signs a request. With
 * no security service, events only queue here and a signature has no key to sign with, so the
 * signed headers are empty.
 */
public class pp {
    private final pn config;
    private volatile String token;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    pp(pn config) {
        this.config = config;
        this.token = config.lastToken;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(String event) {
        if (event != null) {
            events.add(event);
        }
    }

    public Map<String, String> a(String url, byte[] body) {
        return new HashMap<>();
    }
}

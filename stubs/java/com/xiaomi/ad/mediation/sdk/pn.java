package com.xiaomi.ad.mediation.sdk;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside security SDK's client configuration (not in this source): a named
 * client for an app id and licence, with an error code, a token observer, custom parameters, the
 * last token and a mode; built with pn.a.
 */
public class pn {
    final String name;
    final String appId;
    final String license;
    final int errorCode;
    final PglITokenObserver observer;
    final Map<String, String> params;
    final String lastToken;
    final int mode;

    private pn(a b) {
        name = b.name;
        appId = b.appId;
        license = b.license;
        errorCode = b.errorCode;
        observer = b.observer;
        params = new HashMap<>(b.params);
        lastToken = b.lastToken;
        mode = b.mode;
    }

    public static class a {
        private final String name;
        private final String appId;
        private final String license;
        private final int errorCode;
        private PglITokenObserver observer;
        private final Map<String, String> params = new HashMap<>();
        private String lastToken;
        private int mode;

        public a(String name, String appId, String license, int errorCode) {
            this.name = name;
            this.appId = appId;
            this.license = license;
            this.errorCode = errorCode;
        }

        public a a(PglITokenObserver observer) {
            this.observer = observer;
            return this;
        }

        public a a(String key, String value) {
            params.put(key, value);
            return this;
        }

        public a a(String lastToken) {
            this.lastToken = lastToken;
            return this;
        }

        public a a(int mode) {
            this.mode = mode;
            return this;
        }

        public pn a() {
            return new pn(this);
        }
    }
}

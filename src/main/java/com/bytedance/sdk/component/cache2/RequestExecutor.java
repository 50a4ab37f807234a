package com.bytedance.sdk.component.cache2;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the bridge functions registered under a bridge: checks what the calling page may call
 * (through the UrlRouter's strategy), converts the params and answers at once (Handler2) or later
 * (OneShotTask, through its callback).
 */
class RequestExecutor {
    /** A result to send now (success) or none yet (a task that answers later). */
    static final class Result2 {
        final boolean success;
        final String message;

        Result2(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    private final Map<String, Handler2<?, ?>> handlers = new ConcurrentHashMap<>();
    private final Map<String, OneShotTask.Factory> factories = new ConcurrentHashMap<>();
    private final Set<OneShotTask<?, ?>> running = ConcurrentHashMap.newKeySet();
    private final BaseRequest owner;
    private final UrlRouter router;
    private final Set<String> whiteList;
    private final JsonConverter converter;

    RequestExecutor(RequestBuilder builder, BaseRequest owner, UrlRouter router) {
        this.owner = owner;
        this.router = router;
        this.whiteList = builder.whiteList;
        this.converter = builder.transport;
    }

    void register(String name, Handler2<?, ?> handler) {
        handler.setTag(name);
        handlers.put(name, handler);
    }

    void register(String name, OneShotTask.Factory factory) {
        factories.put(name, factory);
    }

    private void checkPermission(RequestInfo2 info) throws RequestException {
        UrlRouter.MatchResult match = router.match(info.url, whiteList);
        boolean allowed;
        if (match.type == Strategy.WHITELISTED) {
            allowed = true;
        } else if (match.type == Strategy.PROTECTED) {
            allowed = !match.hosts.contains(info.name);
        } else {
            allowed = match.paths.contains(info.name) && !match.hosts.contains(info.name);
        }
        if (!allowed) {
            throw new RequestException(-1, "permission denied: " + info.name);
        }
    }

    /** Returns null when no function of the call's name is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Result2 execute(final RequestInfo2 info, RequestContext context) throws Exception {
        Handler2 handler = handlers.get(info.name);
        OneShotTask.Factory factory = factories.get(info.name);
        if (handler == null && factory == null) {
            return null;
        }
        checkPermission(info);
        String data = TextUtils.isEmpty(info.data) ? "{}" : info.data;
        if (handler != null) {
            Object params = converter.fromJson(data, handler.getParamType());
            return new Result2(true, converter.toJson(handler.invoke(params, context)));
        }
        final OneShotTask task = factory.create();
        task.setTag(info.name);
        running.add(task);
        task.start(converter.fromJson(data, task.getParamType()), context, new OneShotTask.Callback2() {
            @Override
            public void onSuccess(Object value) {
                running.remove(task);
                owner.sendResponse(converter.toJson(value), info);
            }

            @Override
            public void onError(Throwable error) {
                running.remove(task);
                owner.sendResponse(LogFormatter.formatError(error != null ? error : new RequestException(0, info.name + " failed")), info);
            }
        });
        return new Result2(false, null);
    }

    /** Cancels the tasks still running and drops every function. */
    void clear() {
        for (OneShotTask<?, ?> task : running) {
            task.cancel();
        }
        running.clear();
        handlers.clear();
        factories.clear();
    }
}

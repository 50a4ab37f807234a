package com.bytedance.sdk.component.net.connection.route.selector;

import com.bytedance.sdk.component.net.connection.Route;

import java.util.LinkedHashSet;
import java.util.Set;

/** Routes that failed lately; they are tried last until one connects. */
public final class RouteDatabase {
    private final Set<Route> failedRoutes = new LinkedHashSet<>();

    public synchronized void failed(Route route) {
        failedRoutes.add(route);
    }

    public synchronized void connected(Route route) {
        failedRoutes.remove(route);
    }

    public synchronized boolean shouldPostpone(Route route) {
        return failedRoutes.contains(route);
    }
}

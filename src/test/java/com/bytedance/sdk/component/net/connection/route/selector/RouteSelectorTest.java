package com.bytedance.sdk.component.net.connection.route.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.net.connection.Address2;
import com.bytedance.sdk.component.net.connection.Call2;
import com.bytedance.sdk.component.net.connection.EventListener2;
import com.bytedance.sdk.component.net.connection.HttpUrl;
import com.bytedance.sdk.component.net.connection.Route;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.List;

public class RouteSelectorTest {
    @Test
    public void directRoutesComeFromDnsAndFailedOnesArePostponed() throws IOException {
        Address2 address = new Address2(new HttpUrl(URI.create("http://localhost:8123/x")), Proxy.NO_PROXY, null,
                host -> java.util.Arrays.asList(InetAddress.getByName("127.0.0.1"), InetAddress.getByName("127.0.0.2")));
        RouteDatabase db = new RouteDatabase();
        final StringBuilder events = new StringBuilder();
        EventListener2 listener = new EventListener2() {
            @Override
            public void dnsEnd(Call2 call, String host, List<InetAddress> addresses) {
                events.append(host).append(addresses.size());
            }
        };
        RouteSelector selector = new RouteSelector(address, db, new Call2() { }, listener);
        List<Route> routes = selector.next().getAll();
        assertEquals(2, routes.size());
        assertEquals(8123, routes.get(0).socketAddress().getPort());
        assertEquals("localhost2", events.toString());
        assertFalse(selector.hasNext());

        selector.connectFailed2(routes.get(0), new IOException("refused"));
        RouteSelector again = new RouteSelector(address, db, new Call2() { }, listener);
        List<Route> retry = again.next().getAll();
        assertEquals(routes.get(1), retry.get(0));
        assertTrue(again.hasNext());
        assertEquals(routes.get(0), again.next().getAll().get(0));
    }
}

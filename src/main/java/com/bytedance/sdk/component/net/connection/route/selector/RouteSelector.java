/*
 * Enumerates connection routes, each a proxy plus a target socket address, for one Address2. The
 * constructor fills the proxy list; each next() call consumes proxies in order, resolves the
 * socket addresses to dial for each one, and sorts the resulting routes into fresh ones and ones
 * RouteDatabase says to postpone. It returns a Selection of the first proxy's fresh routes, or,
 * once proxies run out, all postponed routes at once. connectFailed2 feeds failures back to the
 * proxy selector and RouteDatabase, which changes what later next() calls postpone.
 */
package com.bytedance.sdk.component.net.connection.route.selector;

import com.bytedance.sdk.component.net.connection.Address2;
import com.bytedance.sdk.component.net.connection.Call2;
import com.bytedance.sdk.component.net.connection.EventListener2;
import com.bytedance.sdk.component.net.connection.HttpUrl;
import com.bytedance.sdk.component.net.connection.Route;
import com.bytedance.sdk.component.net.connection.route.ProxyUtil;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 决定connect到远端服务器时的代理及目标地址
 * 例如：1. 外部设置的代理；2. 系统中读取的代理；3. 目标地址的优选IP，不考虑SSL
 */
public final class RouteSelector {
    private final Address2 address;
    //维护的黑名单列表
    private final RouteDatabase routeDatabase;
    //日志相关
    private final Call2 call;
    private final EventListener2 eventListener;

    // State for negotiating the next proxy to use.
    private List<Proxy> proxies = Collections.emptyList();
    /**
     * Index of the next proxy in proxies that next() will consume; set to 0 only when the proxy
     * list is built.
     */
    private int nextProxyIndex;

    // target addresses for the current proxy
    private List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();
    // routes postponed by routeDatabase
    private final List<Route> postponedRoutes = new ArrayList<>();

    /**
     * 构造代理和服务器地址等状态
     * @param address Address类，链接的远端服务器信息，含SSL信息、dns等
     * @param routeDatabase 记录的黑名单
     * @param call 日志相关
     * @param eventListener 日志相关监听器
     * @throws IOException
     */
    public RouteSelector(Address2 address, RouteDatabase routeDatabase, Call2 call,
                         EventListener2 eventListener) throws IOException {
        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;

        // The fields must be assigned before this call because resetNextProxies reads
        // address.proxySelector() when no explicit proxy is given.
        resetNextProxies(address.url(), address.proxy());
    }

    /**
     * 是否还有可用的路由（代理和服务器组合）
     */
    public boolean hasNext() {
        // Postponed routes keep the selector alive after all proxies are consumed, so a caller can
        // still receive them as a final Selection.
        return hasNextProxy() || !postponedRoutes.isEmpty();
    }


    //选择下个路由
    public Selection next() throws IOException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // Example: proxies [A, B]; A resolves to two addresses that are both postponed, B to one
        // fresh address. The loop moves both A routes to postponedRoutes, finds routes empty,
        // consumes B and stops with one route; the A routes come back only when a later call finds
        // no fresh route.
        List<Route> routes = new ArrayList<>();
        // 有代理的话使用代理
        while (hasNextProxy()) {
            // 尝试代理路由
            // 取下一个代理，然后构造到服务器的地址，详见下面方法
            Proxy proxy = nextProxy();
            // 1) nextInetSocketAddress构造访问服务器的路由列表
            // 2) 由外部路由策略选择更优到服务器路由，如黑名单
            for (int i = 0, size = inetSocketAddresses.size(); i < size; i++) {
                Route route = new Route(address, proxy, inetSocketAddresses.get(i));
                // Postponed routes are kept across next() calls rather than discarded.
                if (routeDatabase.shouldPostpone(route)) {
                    postponedRoutes.add(route);
                } else {
                    routes.add(route);
                }
            }

            // 产生了更优路由，结束代理-路由组合的构造
            if (!routes.isEmpty()) {
                break;
            }
        }

        // Reached when no remaining proxy produced a fresh route, including a proxy whose DNS
        // lookup returned nothing; clearing afterwards means the postponed routes are handed out
        // once.
        if (routes.isEmpty()) {
            //如果没有更优路由，则使用延迟使用的路由
            routes.addAll(postponedRoutes);
            postponedRoutes.clear();
        }

        return new Selection(routes);
    }


    /**
     * Only non-direct proxies are reported to the ProxySelector, while every failed route, direct
     * or not, is recorded in routeDatabase.
     */
    public void connectFailed2(Route failedRoute, IOException failure) {
        //代理如果没有连接上也标记为失败，等下次重新从预选列表里选
        //添加到黑名单
        if (failedRoute.proxy().type() != Proxy.Type.DIRECT && address.proxySelector() != null) {
            // tell the proxy selector that the proxy could not be reached
            address.proxySelector().connectFailed(
                    address.url().uri(), failedRoute.proxy().address(), failure);
        }

        routeDatabase.failed(failedRoute);
    }



    //初始化代理列表
    private void resetNextProxies(HttpUrl url, Proxy proxy) throws IOException {
        //proxyList!=null，则使用代理
        if (proxy != null) {
            // only the proxy specified at construction time is used
            proxies = Collections.singletonList(proxy);
        } else {
            try {
                // An IllegalArgumentException from the ProxySelector is turned into an IOException
                // with no message.
                List<Proxy> proxiesOrNull = address.proxySelector().select(url.uri());
                // A null or empty answer falls back to Proxy.NO_PROXY, meaning a direct
                // connection.
                if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {
                    proxies = ProxyUtil.immutableList(proxiesOrNull);
                } else {
                    //如果没有配置代理，则直连
                    proxies = ProxyUtil.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
                }
            } catch (IllegalArgumentException e) {
                throw new IOException();
            }
        }

        nextProxyIndex = 0;
    }

    //是否有下个代理
    private boolean hasNextProxy() {
        return nextProxyIndex < proxies.size();
    }

    //从proxies列表中取下一个proxy
    //构造的inetSocketAddresses含目标网络列表，可能有多个
    private Proxy nextProxy() throws IOException {
        // Reaching here with no proxy left throws SocketException naming the host and the proxies
        // tried.
        if (!hasNextProxy()) {
            throw new SocketException(decrypt_string.decrypt(new int[]{5347, 173, 140, 195, 145, 140, 150, 151, 134, 195, 151, 140, 195}) + address.url().host()
                    + decrypt_string.decrypt(new int[]{60728, 3, 24, 93, 64, 80, 89, 77, 75, 76, 93, 92, 24, 72, 74, 87, 64, 65, 24, 91, 87, 86, 94, 81, 95, 77, 74, 89, 76, 81, 87, 86, 75, 2, 24}) + proxies);
        }

        // 初始化inetSocketAddresses
        Proxy result = proxies.get(nextProxyIndex++);
        // The index is advanced before resolving, so a failing lookup still moves past this proxy.
        resetNextInetSocketAddress(result);

        return result;
    }

    /**
     * 构造访问服务器路由
     *
     */
    private void resetNextInetSocketAddress(Proxy proxy) throws IOException {
        // 重置服务器列表
        // Clear the addresses. Necessary if the lookup below throws!
        inetSocketAddresses = new ArrayList<>();

        String socketHost;
        int socketPort;
        // 如果是直连，目标服务器是远端服务器
        if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS) {
            // DIRECT and SOCKS dial the origin's host and port; an HTTP proxy is dialed at its own
            // address instead.
            socketHost = address.url().host();
            socketPort = address.url().port();
        } else {
            // 如果是代理，就是连接到代理
            SocketAddress proxyAddress = proxy.address();
            // Only InetSocketAddress proxy addresses are supported; any other SocketAddress type
            // raises IllegalArgumentException naming its class.
            if (!(proxyAddress instanceof InetSocketAddress)) {
                throw new IllegalArgumentException(
                        decrypt_string.decrypt(new int[]{56997, 245, 215, 202, 221, 220, 139, 196, 193, 193, 215, 192, 214, 214, 141, 140, 133, 204, 214, 133, 203, 202, 209, 133, 196, 203, 133, 236, 203, 192, 209, 246, 202, 198, 206, 192, 209, 228, 193, 193, 215, 192, 214, 214, 159, 133}) + proxyAddress.getClass());
            }
            InetSocketAddress proxySocketAddress = (InetSocketAddress) proxyAddress;
            // getHostString gives the literal IP when the proxy address is resolved and the stored
            // host name when it is not.
            socketHost = getHostString(proxySocketAddress);
            socketPort = proxySocketAddress.getPort();
        }

        // Ports outside 1..65535, such as 0 or 70000, raise SocketException before any lookup.
        if (socketPort < 1 || socketPort > 65535) {
            throw new SocketException(decrypt_string.decrypt(new int[]{34479, 225, 192, 143, 221, 192, 218, 219, 202, 143, 219, 192, 143}) + socketHost + decrypt_string.decrypt(new int[]{51225, 35}) + socketPort
                    + decrypt_string.decrypt(new int[]{1864, 115, 104, 56, 39, 58, 60, 104, 33, 59, 104, 39, 61, 60, 104, 39, 46, 104, 58, 41, 38, 47, 45}));
        }

        // 如果是socks，直接使用目标服务器域名+端口（走socks代理的好处是，dns由socks服务解析，而非本地）
        if (proxy.type() == Proxy.Type.SOCKS) {
            // An unresolved address keeps the host name intact for the SOCKS proxy and skips
            // dnsStart and dnsEnd.
            inetSocketAddresses.add(InetSocketAddress.createUnresolved(socketHost, socketPort));
        } else {
            // 如果不是socks，要把域名转换为ip，故要进行dns解析
            eventListener.dnsStart(call, socketHost);

            //Try each address for best behavior in mixed IPv4/IPv6 environments
            List<InetAddress> addresses = address.dns().lookup(socketHost);
            // An empty lookup returns without dnsEnd and leaves the address list empty, so this
            // proxy contributes no routes and next() moves on.
            if (addresses.isEmpty()) {
                return;
            }

            eventListener.dnsEnd(call, socketHost, addresses);

            // One socket address per resolved IP, in lookup order, all sharing the same port.
            for (int i = 0, size = addresses.size(); i < size; i++) {
                InetAddress inetAddress = addresses.get(i);
                inetSocketAddresses.add(new InetSocketAddress(inetAddress, socketPort));
            }
        }
    }

    static String getHostString(InetSocketAddress socketAddress) {
        InetAddress address = socketAddress.getAddress();
        // A null InetAddress means the socket address was created unresolved.
        if (address == null) {
            //元素皆为null为未解析的地址（为proxy设置的时候）
            return socketAddress.getHostName();
        } else {
            // Returns the IP address string in textual presentation.
            return address.getHostAddress();
        }
    }

    /**
     * 路由的选择结果
     * 多了路由间转化时候的功能
     */
    public static final class Selection {
        /**
         * Held by reference; getAll returns a copy, so changes to that copy do not affect
         * iteration.
         */
        private final List<Route> routes;
        /**
         * Cursor into routes that advances by one per next() and is never reset.
         */
        private int nextIndex = 0;

        Selection(List<Route> routes) {
            this.routes = routes;
        }

        //这里其实暴露了的新建链接时候的迭代功能
        public boolean hasNext() {
            return nextIndex < routes.size();
        }

        //迭代的下个路由
        //如果使用代理，套了代理
        public Route next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            return routes.get(nextIndex++);
        }

        public List<Route> getAll() {
            return new ArrayList<>(routes);
        }
    }
}

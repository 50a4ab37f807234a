/*
 * Runs a singleton local proxy that accepts player connections on its own socket and hands each
 * one to a SocketProxyTask. start() launches a thread that binds a ServerSocket on a system-chosen
 * port and installs the LocalProxySelector. It then confirms with a self-connection handshake
 * (ProxyPinger against respondToHandshake) that the socket answers, and only then moves state from
 * 0 to 1 and enters the accept loop. Running tasks report back through connectionListener, which
 * files them by source type in connectionsByType under that map's lock. getProxyUrl rewrites
 * source URLs to point at this server only while state is 1. release() moves state to 2 for good
 * and cancels every tracked task.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.util.DigestUtils;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache3.DirectFileCache;
import com.bykv.vk.openvk.component.video.cache3.FileCache;
import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地代理服务器（单例）
 *
 *  接收系统的请求，创建本地的服务连接和缓存进来
 */
public class ProxyServer {

    //单例模式
    private static volatile ProxyServer instance;

    //端口号
    private volatile int port;

    //服务套接字--将其收到的输入流转为Socket，并处理socket服务
    private volatile ServerSocket serverSocket;

    //服务状态：0 未启动，1 运行中，2 已释放
    private final AtomicInteger state = new AtomicInteger(0);

    //按类型保存的连接任务 connectionsByType 和其 connectionListener 监听
    private final SparseArray<Set<SocketProxyTask>> connectionsByType = new SparseArray<>(2);
    /**
     * Each SocketProxyTask built in the accept loop gets this listener, so the tracking sets
     * always reflect the tasks that are running. Both callbacks lock connectionsByType, which is
     * why closeConnections cancels tasks outside that lock.
     */
    private final SocketProxyTask.Listener connectionListener = new SocketProxyTask.Listener() {
        @Override
        public void onStart(SocketProxyTask connection) {
            synchronized (connectionsByType) {
                //添加任务到对应类型的集合中
                Set<SocketProxyTask> connections = connectionsByType.get(connection.getSourceType());
                // Only the types 0 and 1 set up in the constructor have a set, so a task of any
                // other source type is run but never tracked, found or cancelled by
                // closeConnections.
                if (connections != null) {
                    connections.add(connection);
                }
            }
        }

        @Override
        public void onEnd(SocketProxyTask connection) {
            if (VideoCacheManager.debugMode) {
                Log.d(decrypt_string.decrypt(new int[]{40308, 36, 6, 27, 12, 13, 39, 17, 6, 2, 17, 6}),
                        decrypt_string.decrypt(new int[]{39380, 181, 178, 160, 177, 166, 145, 172, 177, 183, 161, 160,
                        177, 248, 244, 132, 166, 187, 172, 173, 128, 181, 167, 191, 238, 244}) + connection);
            }
            // The type is read before taking the lock so the lock covers only the set lookup and
            // removal; a task whose type has no set is ignored.
            int type = connection.getSourceType();

            //类型
            synchronized (connectionsByType) {
                //根据类型移除任务
                Set<SocketProxyTask> connections = connectionsByType.get(type);
                if (connections != null) {
                    connections.remove(connection);
                }
            }
        }
    };

    //判断指定类型和URL是否存在请求
    boolean hasConnection(int type, String url) {
        // A null URL can never match, so it returns false without taking the lock.
        if (url == null) {
            return false;
        }
        synchronized (connectionsByType) {
            Set<SocketProxyTask> connections = connectionsByType.get(type);
            if (connections != null) {
                for (SocketProxyTask connection : connections) {
                    // Matching is by exact string equality with the task's videoUrl, so two
                    // spellings of the same address count as different.
                    if (connection != null && url.equals(connection.videoUrl)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Required by getProxyUrl when isSound is true; if it is null, that call falls back to the
     * first origin URL.
     */
    private volatile DirectFileCache proxyHandler;

    /**
     * Makes start() spawn the server thread only on its first call. It is never reset, and
     * release() leaves state at 2, so this instance cannot be started again.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    private volatile PreloadStore primaryRoute;

    private volatile PreloadStore fallbackRoute;

    //配置类
    private volatile CacheStore cache;

    /**
     * Required by getProxyUrl when isSound is false, in the same way proxyHandler is for the sound
     * path.
     */
    private volatile FileCache cacheStore;

    /**
     * Double-checked locking: the volatile instance field lets the unlocked first check see a
     * fully built object, and the second check under the class lock stops two threads from each
     * creating one.
     */
    public static ProxyServer getInstance() {
        if (instance == null) {
            synchronized (ProxyServer.class) {
                if (instance == null) {
                    instance = new ProxyServer();
                }
            }
        }
        return instance;
    }

    /**
     * Only types 0 and 1 get tracking sets; the listener and hasConnection treat every other type
     * as absent.
     */
    private ProxyServer() {
        //创建套接集合，存放线程任务
        connectionsByType.put(0, new HashSet<SocketProxyTask>());
        connectionsByType.put(1, new HashSet<SocketProxyTask>());
    }

    PreloadStore getPrimaryRoute() {
        return primaryRoute;
    }

    PreloadStore getFallbackRoute() {
        return fallbackRoute;
    }

    //设置配置
    void setCache(CacheStore cache) {
        this.cache = cache;
    }

    //设置缓存仓库
    void setCacheStore(FileCache cacheStore) {
        this.cacheStore = cacheStore;
    }

    /**
     * 输出本地代理链接
     * @param isSound d是否生效
     * @param isM3U8 是否是m3u8
     * @param url 预缓存的地址
     * @param originUrl 系统本身的地址
     */
    public String getProxyUrl(boolean isSound, boolean isM3U8, String url, String... originUrl) {
        String tag = decrypt_string.decrypt(new int[]{1626, 47, 40, 54});
        // With no origin URLs there is nothing to fall back to, so this is the only case that
        // returns null; every later failure returns originUrl[0].
        if (originUrl == null || originUrl.length == 0) {
            log(tag, decrypt_string.decrypt(new int[]{25570, 151, 144, 142, 194, 139, 145, 194, 135, 143, 146, 150,
                    155}));
            return null;
        }

        // Each check below returns the first original URL unchanged, so a caller can play straight
        // from the source whenever the proxy cannot serve. The order is empty url, missing config,
        // missing handler for the chosen path, server not running, then URL filtering and path
        // building.
        if (TextUtils.isEmpty(url)) {
            log(decrypt_string.decrypt(new int[]{32587, 32, 46, 50}),
                    decrypt_string.decrypt(new int[]{3103, 116, 122, 102, 63, 118, 108, 63, 122, 114, 111, 107, 102}));
            return originUrl[0];
        }

        if (cache == null) {
            log(decrypt_string.decrypt(new int[]{8789, 49, 55}),
                    decrypt_string.decrypt(new int[]{2683, 45, 18, 31, 30, 20, 43, 9, 20, 3, 2, 63, 57, 91, 18, 8,
                    91, 21, 14, 23, 23}));
            return originUrl[0];
        }

        // The isSound flag picks which handler must be present: proxyHandler for sound, cacheStore
        // otherwise.
        if ((isSound ? proxyHandler : cacheStore) == null) {
            log(decrypt_string.decrypt(new int[]{35224, 251, 249, 251, 240, 253}),
                    decrypt_string.decrypt(new int[]{58965, 22, 52, 54, 61, 48, 117, 60, 38, 117, 59, 32, 57, 57}));
            return originUrl[0];
        }

        // Proxy URLs are produced only while the server is running (1); before start finishes (0)
        // or after release (2) the source is used directly.
        int state = this.state.get();
        if (state != 1) {
            log(decrypt_string.decrypt(new int[]{17811, 224, 231, 242, 231, 246}),
                    decrypt_string.decrypt(new int[]{34237, 237, 207, 210, 197, 196, 238, 216, 207, 203, 216,
                    207, 157, 212, 206, 157, 211, 210, 201, 157, 207, 200, 211, 211, 212, 211, 218, 145, 157}) + state);
            return originUrl[0];
        }

        // A null list means no origin URL passed the supported-prefix filter, so nothing could be
        // proxied.
        List<String> originUrlList = VideoProxyUtils.filterBySupportedPrefix(originUrl);
        if (originUrlList == null) {
            log(tag, decrypt_string.decrypt(new int[]{58330, 175, 168, 182, 250, 180, 181, 174, 250, 169, 174, 187,
                    168, 174, 250, 173, 179, 174, 178, 250, 178, 174, 174, 170, 245, 178, 174, 174, 170, 169}));
            return originUrl[0];
        }

        /**
         * 返回代理播放列表的 URL
         * 传入的 Origin url
         * 预缓存的原始 url
         * 覆盖的URL数组
         */
        String proxyPlaylistPath = ProxyPlaylist.buildQueryUrl(url, isM3U8 ? url : DigestUtils.hashString(url), originUrlList);
        // The path above is keyed by the URL itself for m3u8 and by its digest otherwise, followed
        // by the filtered origin list. A null path means it could not be built, so the source is
        // used directly.
        if (proxyPlaylistPath == null) {
            log(tag, decrypt_string.decrypt(new int[]{49882, 185, 181, 183, 184, 179, 180, 191, 250, 170, 168, 181,
                    162, 163, 250, 175, 168, 182, 250, 191, 168, 168, 181, 168}));
            return originUrl[0];
        }

        String portSeparator = decrypt_string.decrypt(new int[]{57424, 106});
        String prefix = decrypt_string.decrypt(new int[]{6601, 161, 189, 189, 185, 186, 243, 230, 230});

        // Both branches join the scheme prefix, host, separator, current port and the playlist
        // path. The sound branch adds an extra segment carrying the literal "1" between two fixed
        // pieces, so the two kinds of request reach the server under different paths.
        String result = isSound ? prefix + getHost() + portSeparator + port + decrypt_string.decrypt(new int[]{58926, 17, 72, 19})
                + "1" + decrypt_string.decrypt(new int[]{53251, 37}) + proxyPlaylistPath
                : prefix + getHost() + portSeparator + port + decrypt_string.decrypt(new int[]{30127, 144}) + proxyPlaylistPath;
        // replaceFirst swaps only the first occurrence of the pattern in the assembled string;
        // later occurrences stay as built.
        result = result.replaceFirst(decrypt_string.decrypt(new int[]{50396, 175}),
                decrypt_string.decrypt(new int[]{1512}));
        return result;
    }

    public void start() {
        // The compareAndSet lets only the first caller create the thread, even with concurrent
        // calls. Binding, verification and the state change all happen later on that thread, so
        // state may still be 0 right after this returns.
        if (started.compareAndSet(false, true)) {
            //创建容器服务线程
            Thread waitConnectionThread = new NamedThread(serverRunnable,
                    decrypt_string.decrypt(new int[]{28574, 236, 177, 206, 236, 241, 230, 231, 205, 251, 236, 232, 251,
                    236}));
            waitConnectionThread.setName(decrypt_string.decrypt(new int[]{24737, 194, 210, 203, 254, 209, 211, 206,
                    217, 216, 254, 210, 196, 211, 215, 196, 211}));
            waitConnectionThread.start();
        }
    }

    private void release() {
        // The two compareAndSet calls let release run its cleanup at most once, from either the
        // not-started or the running state. A second call finds state at 2 and does nothing.
        if (state.compareAndSet(1, 2) || state.compareAndSet(0, 2)) {
            VideoProxyUtils.closeQuietly(serverSocket);
            closeConnections();
        }
    }

    private void closeConnections() {
        // Tasks are copied and cleared under the lock but cancelled outside it. This way cancel()
        // never runs while holding connectionsByType, which the listener callbacks also lock.
        List<SocketProxyTask> allConnections = new ArrayList<>();

        // The SparseArray is walked by index with keyAt, so every registered type is drained
        // whatever its key.
        synchronized (connectionsByType) {
            //记录大小
            int size = connectionsByType.size();
            for (int i = 0; i < size; i++) {
                Set<SocketProxyTask> connections = connectionsByType.get(connectionsByType.keyAt(i));
                if (connections != null) {
                    allConnections.addAll(connections);
                    connections.clear();
                }
            }
        }

        for (SocketProxyTask connection : allConnections) {
            connection.cancel();
        }
    }

    private static void log(String tag, String message) {
    }

    /**
     * 本地服务代理启动流程
     * 1.创建本地服务套接并完成握手验证
     * 2.循环接收连接，为每个连接提交代理任务
     */
    private final Runnable serverRunnable = new Runnable() {
        @Override
        public void run() {
            String tag = decrypt_string.decrypt(new int[]{36782, 254, 220, 193, 214, 215, 253, 203, 220, 216, 203, 220});

            //创建一个本地服务套接
            try {
                // Port 0 lets the system pick a free port and 50 is the backlog of pending
                // connections. A bind failure releases the server (state 0 to 2), so getProxyUrl
                // keeps returning source URLs.
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(getHost()));
            }  catch (IOException e) {
                if (VideoCacheManager.debugMode) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{38950, 69, 84, 67, 71, 82, 67, 6, 117, 67, 84, 80, 67,
                            84, 117, 73, 69, 77, 67, 82, 6, 67, 84, 84, 73, 84, 7, 6, 6}) + Log.getStackTraceString(e));
                }
                String ex = Log.getStackTraceString(e);
                log(decrypt_string.decrypt(new int[]{32344, 59, 42, 61, 57, 44, 61, 120, 11, 61, 42, 46, 61, 42, 11,
                        55, 59, 51, 61, 44, 120, 61, 42, 42, 55, 42}), ex);
                release();
                return;
            }

            //获取该本地服务的port
            port = serverSocket.getLocalPort();

            // getLocalPort returns -1 only for an unbound socket, so this treats that case as a
            // failed start.
            if (port == -1) {
                log(decrypt_string.decrypt(new int[]{42904, 235, 247, 251, 243, 253, 236, 184, 246, 247, 236, 184,
                        250, 247, 237, 246, 252}), decrypt_string.decrypt(new int[]{7542}));
                release();
                return;
            }

            //安装本地代理
            LocalProxySelector.install(getHost(), port);

            // 确认是否存在代理，不存在即释放服务
            if (!verifyServer()) {
                // verifyServer has already called release on failure, so the thread just ends
                // here.
                return;
            }

            String stateMessage = decrypt_string.decrypt(new int[]{33193, 219, 220, 199, 147, 137, 137, 218, 221, 200,
                    221, 204, 137, 148, 137});
            Logger2.info(tag, stateMessage, state);
            // If release ran during verification, state is already 2 and this compareAndSet fails,
            // so the accept loop never starts.
            if (!state.compareAndSet(0, 1)) {
                return;
            }

            Logger2.info(tag, stateMessage, state);
            if (VideoCacheManager.debugMode) {
                Logger2.info(tag, decrypt_string.decrypt(new int[]{2416, 0, 2, 31, 8, 9, 80, 3, 21, 2, 6, 21, 2, 80,
                        3, 4, 17, 2, 4, 81}));
            }

            //接收连接失败的次数，超过3次即停止服务
            int cop = 0;
            Socket socket;

            // A release from another thread closes serverSocket, so a blocked accept throws. The
            // loop then re-checks state, sees 2 and exits.
            while (state.get() == 1) {
                try {
                    try {
                        //套接转向客户端服务
                        socket = serverSocket.accept();
                    } catch (IOException e) {
                        e.printStackTrace();
                        log(decrypt_string.decrypt(new int[]{54466, 163, 161, 161, 167, 178, 182, 226, 167, 176,
                                176, 173, 176}), Log.getStackTraceString(e));
                        // The failure count is never reset after a successful accept, so it counts
                        // failures over the whole loop. For example, the fourth failure raises cop
                        // to 4, which exceeds 3 and stops the server.
                        if (++cop > 3) {
                            break;
                        }
                        continue;
                    }

                    // The volatile field is read once into a local so a concurrent setCache cannot
                    // change the config between the null check and the builder.
                    CacheStore cache = ProxyServer.this.cache;

                    if (cache != null) {
                        //为该连接创建代理任务并提交到线程池
                        SocketProxyTask task = new SocketProxyTask.Builder()
                                .setCacheConfig(cache)
                                .setSocket(socket)
                                .setListener(connectionListener)
                                .build();

                        final SocketProxyTask r = task;
                        String threadName = decrypt_string.decrypt(new int[]{17865, 153, 187, 166, 177, 176, 157,
                                168, 186, 162});
                        // Each task runs on the shared executor, keeping this thread free to
                        // accept the next connection.
                        NamedRunnable namedRunnable = new NamedRunnable(threadName, 10) {
                            @Override
                            public void run() {
                                r.run();
                            }
                        };
                        Constants.getExecutor().execute(namedRunnable);
                    } else {
                        // Without a config no task can be built, so the connection is closed
                        // rather than left open.
                        VideoProxyUtils.closeQuietly(socket);
                    }
                } catch (Throwable th) {
                    // Any other error stops the loop, and the release call below then shuts the
                    // server down.
                    String stackTraceString = Log.getStackTraceString(th);
                    Log.e(tag, decrypt_string.decrypt(new int[]{28529, 1, 3, 30, 9, 8, 81, 2, 20, 3, 7, 20, 3, 81, 18,
                            3, 16, 2, 25, 20, 21, 80, 81, 81}) + stackTraceString);
                    log(decrypt_string.decrypt(new int[]{32075, 46, 57, 57, 36, 57}), stackTraceString);
                    break;
                }
            }
            if (VideoCacheManager.debugMode) {
                Logger2.info(tag, decrypt_string.decrypt(new int[]{26829, 189, 191, 162, 181, 180, 237, 190, 168, 191,
                        187, 168, 191, 237, 174, 161, 162, 190, 168, 169, 236}));
            }
            // Reached on every loop exit, so the socket is closed and tracked tasks are cancelled
            // even when the loop ended on its own.
            release();
        }
    };

    //通过自连接握手验证本地服务是否可用
    private boolean verifyServer() {
        String tag = decrypt_string.decrypt(new int[]{51427, 147, 138, 141, 132, 195, 134, 145, 145, 140, 145});

        /**
         * 创建一个ProxyPinger(心跳检测器)，结果是个boolean
         * 将任务提交到线程池中异步执行
         */
        ProxyPinger pinger = new ProxyPinger(getHost(), port);
        // The pinger must be submitted to another thread because this thread's own accept, in
        // respondToHandshake, answers it. Calling future.get() first would leave the ping
        // unanswered until its 2000 ms read timeout, and verification would fail.
        PriorityFutureTask future = new PriorityFutureTask(pinger, 5, 1);
        Constants.getExecutor().submit(future);

        //在当前线程应答pinger发起的握手
        respondToHandshake();

        //等待pinger的结果，不通则释放服务
        boolean isVerify;
        String logTag = decrypt_string.decrypt(new int[]{40366, 254, 220, 193, 214, 215, 253, 203, 220, 216, 203, 220});
        try {
            // A false reply or any thrown error, including failure inside the pinger, releases the
            // server and returns false, so the caller only has to return.
            isVerify = (boolean) future.get();
            if (!isVerify) {
                Log.e(logTag, decrypt_string.decrypt(new int[]{30215, 87, 110, 105, 96, 39, 98, 117, 117, 104, 117}));
                log(tag, decrypt_string.decrypt(new int[]{23963}));
                release();
                return false;
            }
            Logger2.info(logTag, decrypt_string.decrypt(new int[]{38091, 187, 162, 165, 172, 159, 174, 184, 191, 241,
                    235}));
            if (VideoCacheManager.debugMode) {
                Logger2.info(logTag, decrypt_string.decrypt(new int[]{35000, 232, 209, 214, 223, 152, 247, 243, 153}));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            log(tag, Log.getStackTraceString(th));
            release();
            return false;
        }
        return true;
    }

    private void respondToHandshake() {
        Socket socket = null;
        try {
            socket = serverSocket.accept();
            // The 2000 ms read timeout bounds the wait for the request line. The accept above has
            // no timeout and waits until the pinger connects.
            socket.setSoTimeout(2000);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line = buffer.readLine();
            // The reply is written only when the request line matches exactly. Otherwise the
            // socket is just closed, the pinger's readLine returns no matching line, and it
            // reports false.
            if (decrypt_string.decrypt(new int[]{51180, 188, 133, 130, 139}).equals(line)) {
                OutputStream out = socket.getOutputStream();
                out.write(decrypt_string.decrypt(new int[]{60013, 34, 38, 103}).getBytes(VideoProxyUtils.CHARSET));
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            String tag = decrypt_string.decrypt(new int[]{6010, 10, 19, 20, 29, 90, 31, 8, 8, 21, 8});
            log(tag, Log.getStackTraceString(e));
        } finally {
            VideoProxyUtils.closeQuietly(socket);
        }
        Logger2.info(decrypt_string.decrypt(new int[]{51819, 59, 25, 4, 19, 18, 56, 14, 25, 29, 14, 25}),
                decrypt_string.decrypt(new int[]{37754, 27, 20, 9, 13, 31, 8, 42, 19, 20, 29, 64, 90}));
    }

    private String getHost() {
        String base64Encrypted = decrypt_string.decrypt(new int[]{36471, 58, 35, 62, 68, 59, 29, 54, 2, 58, 52, 67,
                15});
        // The host string is decoded from Base64 (flag 0, the default) on every call rather than
        // being stored, and the bytes are turned into a String with the platform default charset.
        byte[] decode = Base64.decode(base64Encrypted.getBytes(), 0);
        return new String(decode);
    }

    /**
     * 心跳检测器
     */
    public static final class ProxyPinger implements Callable<Boolean> {
        private final String host;
        private final int port;

        ProxyPinger(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public Boolean call() {
            Socket socket = null;
            String message = decrypt_string.decrypt(new int[]{22624, 3, 1, 12, 12, 90, 64});
            String tag = decrypt_string.decrypt(new int[]{59627, 187, 153, 132, 147, 146, 184, 142, 153, 157, 142,
                    153});
            try {
                Logger2.info(tag, message);
                // Connects to the address and port the server just bound, so success shows the
                // listening socket is reachable from this process.
                socket = new Socket(host, port);
                // The 2000 ms timeout bounds the wait for the reply. A timeout throws, which the
                // catch below turns into false.
                socket.setSoTimeout(2000);

                //拿port主动去请求
                OutputStream out = socket.getOutputStream();
                out.write(decrypt_string.decrypt(new int[]{5650, 66, 123, 124, 117, 24}).getBytes(VideoProxyUtils.CHARSET));
                out.flush();

                //等待回复
                BufferedReader buffer = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // The server reads the request with readLine, so it gets a complete line only once
                // a line terminator arrives or its own timeout passes. The reply is likewise read
                // as one line and compared exactly.
                String line = buffer.readLine();
                //比较是否相同
                return decrypt_string.decrypt(new int[]{37646, 65, 69}).equals(line);
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.info(tag, message + e.getMessage());
                log(decrypt_string.decrypt(new int[]{54667, 251, 226, 229, 236, 171, 238, 249, 249, 228, 249}),
                        Log.getStackTraceString(e));
            } finally {
                //关闭当前的连接
                VideoProxyUtils.closeQuietly(socket);
            }
            // Reached only after an exception, so any failure to connect, write or read counts as
            // a failed check.
            return false;
        }
    }
}

/*
 * Keeps two lists of reusable SSWebView instances, a main pool and a spare pool, each capped by a
 * limit read from AdConfigManager when the singleton is built. Callers take a view with obtain or
 * obtainSpare and hand it back with release or recycle. Handing it back resets the view's state
 * and settings and clears its callback binding. The view then joins the matching list, or is
 * destroyed if that list is full. Callback bindings and JS bridge holders live in maps keyed by
 * the view's hashCode, so a reused view keeps its holder and only the target is swapped. Only the
 * JS bridge interface calls are routed to the main thread, by runOnMainThread.
 */
package com.bytedance.sdk.component.adexpress.webpool;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.core.config.AdConfig2;
import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.jsbridge.JsBridgeTarget;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebView 池化管理器，维护可复用的 WebView 实例
 */

public class WebViewPool {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built pool.
     */
    private static volatile WebViewPool Instance;
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private List<SSWebView> pool;
    private List<SSWebView> spare;
    private Map<Integer, ClientBinding> bindings;
    private Map<Integer, JsBridgeHolder> jsBridges;

    /**
     * Static defaults of 10 that the constructor replaces with config values; a list holds at most
     * this many views, because adding is refused once size reaches the limit.
     */
    private static int poolLimit = 10;
    private static int spareLimit = 10;
    private static final byte[] lock = new byte[0];

    private WebViewPool() {
        pool = new ArrayList<>();
        spare = new ArrayList<>();
        bindings = new HashMap<>();
        jsBridges = new HashMap<>();

        // With no config, both limits keep their defaults of 10.
        AdConfig2 adConfig = AdConfigManager.getInstance().getConfig();
        if (adConfig != null) {
            poolLimit = adConfig.getPoolMaxSize();
            spareLimit = adConfig.getSpareMaxSize();
        }
    }

    public static WebViewPool getInstance() {
        if (null == Instance) {
            synchronized (WebViewPool.class) {
                if (null == Instance) {
                    Instance = new WebViewPool();
                }
            }
        }
        return Instance;
    }

    /**
     * Takes the oldest spare view from index 0, so views come back in the order recycleSpare
     * appended them; returns null when the spare list is empty.
     */
    public SSWebView obtainSpare(Context context, String source) {
        if (getSpareSize() <= 0) {
            return null;
        }
        SSWebView webView = spare.remove(0);
        if (webView == null) {
            return null;
        }

        // The logged count is taken after the removal, so it shows the views still left.
        String msg = new StringBuilder().append(decrypt_string.decrypt(new int[]{22568,79,77,92,8,127,77,74,126,65,77,95,8,78,90,71,69,8,88,71,71,68,19,8,75,93,90,90,77,70,92,8,73,94,73,65,68,73,74,68,77,8,75,71,93,70,92,18,8})).append(spare.size()).toString();
        Logger2.log(decrypt_string.decrypt(new int[]{28088,239,221,218,238,209,221,207,232,215,215,212}), msg);
        return webView;
    }

    /**
     * Stores a view for later obtainSpare calls. With the limit at 10 and 10 views held, the view
     * is destroyed instead, and the caller must not use it again.
     */
    public void recycleSpare(SSWebView webView) {
        if (webView == null) {
            return;
        }
        if (spare.size() >= spareLimit) {
            Logger2.log(decrypt_string.decrypt(new int[]{63028,99,81,86,98,93,81,67,100,91,91,88}), decrypt_string.decrypt(new int[]{54224,135,181,178,134,185,181,167,240,160,191,191,188,240,185,163,240,182,165,188,188,77020,180,181,163,164,162,191,169,240,167,181,178,166,185,181,167}));
            webView.destroy();
            return;
        }
        // The contains check keeps one instance from being listed twice and later handed to two
        // callers.
        if (!spare.contains(webView)) {
            spare.add(webView);
            Logger2.log(decrypt_string.decrypt(new int[]{63028,99,81,86,98,93,81,67,100,91,91,88}), new StringBuilder().append(decrypt_string.decrypt(new int[]{29871,221,202,204,214,204,195,202,143,248,202,205,249,198,202,216,101283,204,218,221,221,202,193,219,143,206,217,206,198,195,206,205,195,202,143,204,192,218,193,219,149,143})).append(spare.size()).toString());
        }
    }

    /**
     * Order matters here: the view is reset and its callback unbound before it is stored, so a
     * later user never receives the previous page's content or events.
     */
    public void recycle(SSWebView webView) {
        if (webView == null) {
            return;
        }
        resetWebView(webView);
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{35128,107,124,115,103,113,118,114,125,123,108,103,127,116,119,122,121,116}));

        unbindCallback(webView);

        recycleSpare(webView);
    }

    /**
     * Main-pool counterpart of obtainSpare: removes and returns the first view, or null when the
     * pool is empty.
     */
    public SSWebView obtain(Context context, String source) {
        if (getPoolSize() <= 0) {
            return null;
        }
        SSWebView webView = pool.remove(0);
        if (webView == null) {
            return null;
        }
        String msg = new StringBuilder().append(decrypt_string.decrypt(new int[]{24274,181,183,166,242,133,183,176,132,187,183,165,242,180,160,189,191,242,162,189,189,190,233,242,177,167,160,160,183,188,166,242,179,164,179,187,190,179,176,190,183,242,177,189,167,188,166,232,242})).append(getPoolSize()).toString();
        Logger2.log(decrypt_string.decrypt(new int[]{29153,182,132,131,183,136,132,150,177,142,142,141}), msg);
        return webView;
    }

    /**
     * Main-pool counterpart of recycle: it resets and unbinds first, then stores the view through
     * recycleToPool.
     */
    public void release(SSWebView webView) {
        if (webView == null) {
            return;
        }
        resetWebView(webView);
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{26672,99,116,123,111,121,126,122,117,115,100,111,119,124,127,114,113,124}));

        unbindCallback(webView);

        recycleToPool(webView);
    }

    /**
     * Public entry that skips resetWebView, so a view passed here directly keeps whatever state it
     * already has.
     */
    public void recycleToPool(SSWebView webView) {
        if (webView == null) {
            return;
        }
        if (pool.size() >= poolLimit) {
            Logger2.log(decrypt_string.decrypt(new int[]{5680,103,85,82,102,89,85,71,96,95,95,92}), decrypt_string.decrypt(new int[]{60636,139,185,190,138,181,185,171,252,172,179,179,176,252,181,175,252,186,169,176,176,70608,184,185,175,168,174,179,165,252,171,185,190,170,181,185,171}));
            webView.destroy();
            return;
        }
        if (!pool.contains(webView)) {
            pool.add(webView);
            Logger2.log(decrypt_string.decrypt(new int[]{5680,103,85,82,102,89,85,71,96,95,95,92}), new StringBuilder().append(decrypt_string.decrypt(new int[]{37292,222,201,207,213,207,192,201,140,251,201,206,250,197,201,219,93856,207,217,222,222,201,194,216,140,205,218,205,197,192,205,206,192,201,140,207,195,217,194,216,150,140})).append(getPoolSize()).toString());
        }
    }

    /**
     * Returns false only for null; the view is destroyed but stays in any list or map that still
     * holds it.
     */
    public boolean destroyView(SSWebView webView) {
        if (webView == null) {
            return false;
        }
        Logger2.log(decrypt_string.decrypt(new int[]{62666,157,175,168,156,163,175,189,154,165,165,166}), decrypt_string.decrypt(new int[]{39462,113,67,68,112,79,67,81,6,84,67,72,66,67,84,6,64,71,79,74,6,71,72,66,6,71,68,71,72,66,73,72}));
        webView.destroy();
        return true;
    }

    /**
     * Each non-null view is destroyed before its list is cleared, so cleared views are not left
     * holding native resources.
     */
    public void clearPools() {
        // 清理外界池
        for (SSWebView webView : pool) {
            if (webView != null) {
                webView.destroy();
            }
        }
        pool.clear();
        // 清理备用池
        for (SSWebView webView : spare) {
            if (webView != null) {
                webView.destroy();
            }
        }
        spare.clear();
    }

    public int getPoolSize() {
        return pool.size();
    }

    public int getSpareSize() {
        return spare.size();
    }

    /**
     * Views currently held in both lists together, for example 3 pooled plus 2 spare gives 5.
     */
    public int getTotalSize() {
        return pool.size() + getSpareSize();
    }

    /**
     * Returns a reused view to a fixed baseline, so the next ad does not inherit the previous
     * one's children, clients, listeners or settings.
     */
    private void resetWebView(SSWebView webView) {
        // 解除所有WebView和WebView的子View，WebView是通过调用该WebView.addView添加进来的View
        webView.removeAllViews();
        // Runs after child views are removed, so the state reset acts on a view with no leftover
        // children.
        webView.resetState();
        // 初始化WebSetting属性
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setDownloadListener(null);
        webView.setJavaScriptEnabled(true);// 设置是否支持js
        webView.setAppCacheEnabled(false);// 设置是否使用缓存
        webView.setSupportZoom(false);// 支持缩放
        webView.setUseWideViewPort(true);// 是否支持HTML的<meta>标签
        webView.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js是否可以打开窗口
        webView.setDomStorageEnabled(true);
        webView.setBuiltInZoomControls(false);// 设置内置的缩放控件
        webView.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 设置网页在加载的时候布局
        webView.setLoadWithOverviewMode(false);
        webView.setUserAgentString(decrypt_string.decrypt(new int[]{6855,166,169,163,181,168,174,163,152,164,171,174,162,169,179}));

        webView.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{42008,77,76,94,53,32}));
        // Font size 16 is the baseline text size each reused view starts from.
        webView.setDefaultFontSize(16);
    }

    /**
     * Null view or null callback is a silent no-op. A view that was bound before reuses its
     * ClientBinding, and only the callback inside it is replaced. The binding is then registered
     * as a JavaScript interface on every call.
     */
    public void bindCallback(SSWebView webView, BindingCallback callback) {
        if (webView == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        ClientBinding binding = bindings.get(webView.hashCode());
        if (binding != null) {
            binding.setCallback(callback);
        } else {
            binding = new ClientBinding(callback);
            bindings.put(webView.hashCode(), binding);
        }
        webView.addJavascriptInterface(binding, decrypt_string.decrypt(new int[]{27975,20,3,12,24,14,9,13,2,4,19,24,0,11,8,5,6,11}));
    }

    /**
     * The binding stays in the map with a null callback, so the next bindCallback for this view
     * reuses the same object.
     */
    public void unbindCallback(SSWebView webView) {
        if (webView == null) {
            return;
        }

        ClientBinding binding = bindings.get(webView.hashCode());
        if (binding != null) {
            binding.setCallback(null);
        }
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{23681,210,197,202,222,200,207,203,196,194,213,222,198,205,206,195,192,205}));
    }

    /**
     * Runs the task at once when already on the main looper, otherwise posts it to the main
     * handler. In the posted case the caller returns before the task has run.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            HandlerUtils.getMainHandler().post(runnable);
        }
    }

    /**
     * Any null view, null target or empty tag makes this a silent no-op. The holder map is updated
     * on the calling thread, while the interface itself is added on the main thread.
     */
    public void addJsBridge(final WebView webView, JsBridgeTarget jsObject, final String tag) {
        if (webView == null) {
            return;
        }
        if (jsObject == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        JsBridgeHolder holder = jsBridges.get(webView.hashCode());
        if (holder != null) {
            holder.setTarget(jsObject);
        } else {
            holder = new JsBridgeHolder(jsObject);
            jsBridges.put(webView.hashCode(), holder);
        }

        // Copied to a final local so the anonymous Runnable can capture the holder chosen above.
        final JsBridgeHolder bridgeHolder = holder;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.addJavascriptInterface(bridgeHolder, tag);
            }
        });
    }

    /**
     * Clears the holder's target right away and keeps the holder for reuse. Removing the named
     * interface runs on the main thread, possibly after this method returns.
     */
    public void removeJsBridge(final WebView webView, final String tag) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        JsBridgeHolder holder = jsBridges.get(webView.hashCode());
        if (holder != null) {
            holder.setTarget(null);
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.removeJavascriptInterface(tag);
            }
        });
    }
}

package com.bytedance.sdk.openadsdk.core.bridge;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdRequestData;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeLoader;
import com.common.decrypt_string;

/**
 * Applies main-looper routing to a BaseBridgeLoader whose callbacks carry a single AdRequestData.
 * This covers error, loaded, cached and ad-cached notifications. Each method checks whether the
 * current looper is the main one. If it is, the method calls the superclass directly. If not, it
 * wraps the same call in a Runnable posted to MainHandlerHolder's handler. The object also
 * remembers when it was created.
 */
public class MainThreadAdBridgeD extends BaseBridgeLoader implements BridgeListener {
    /**
     * Construction time in epoch milliseconds, returned as-is by getCreateTime.
     */
    private long mCreateTime = System.currentTimeMillis();
    public MainThreadAdBridgeD(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int type, String msg) {
        // Substitutes a fixed fallback message when none is given, so the superclass always gets a
        // string.
        if (msg == null) msg = decrypt_string.decrypt(new int[]{48384,121386,117477,123394,123704});
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(type, msg);
        } else {
            // msg was reassigned, so the anonymous Runnable needs this final copy.
            final String finalMsg = msg;
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeD.super.onError(type, finalMsg);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(final AdRequestData mAdRequestData) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdLoaded(mAdRequestData);
        } else {
            // Off the main looper, the superclass call is deferred; the caller returns before it
            // runs, so ordering against later direct calls is not guaranteed.
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeD.super.onAdLoaded(mAdRequestData);
                }
            });
        }
    }

    @Override
    public void onCached() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onCached();
        } else {
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeD.super.onCached();
                }
            });
        }
    }

    @Override
    public void onAdCached(final AdRequestData mAdRequestData) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdCached(mAdRequestData);
        } else {
            // The request object is captured by reference; changes made to it before the posted
            // run are visible to the callback.
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeD.super.onAdCached(mAdRequestData);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }
}

/*
 * Wraps a Bridge in a BaseBridgeAdapter subclass and delivers its error and list-loaded callbacks
 * through the superclass. A call made on the main looper's thread is forwarded at once. A call
 * from any other thread is posted to the handler from MainHandlerHolder and runs later. The
 * instance also records its creation time for getCreateTime.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeAdapter;
import com.common.decrypt_string;

import java.util.List;

public class MainThreadAdBridgeA extends BaseBridgeAdapter implements BridgeListener {
    /**
     * Wall-clock milliseconds taken once, when the instance is built; getCreateTime returns it
     * unchanged.
     */
    private long mCreateTime = System.currentTimeMillis();
    public MainThreadAdBridgeA(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int type, String msg) {
        // A null message is replaced with a fixed fallback string, so the superclass never
        // receives null.
        if (msg == null) msg = decrypt_string.decrypt(new int[]{47058,119032,114743,125136,125418});
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(type, msg);
        } else {
            // msg is reassigned above, so it is not effectively final; this copy is what the
            // anonymous Runnable can capture.
            final String finalMsg = msg;
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeA.super.onError(type, finalMsg);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(final List<AdMaterialData> mAdModelList) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdLoaded(mAdModelList);
        } else {
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeA.super.onAdLoaded(mAdModelList);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }
}

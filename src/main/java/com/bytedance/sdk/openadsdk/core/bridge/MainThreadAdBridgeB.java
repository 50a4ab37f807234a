/*
 * Gives a Bridge wrapped as a BaseBridgeHandler the same thread routing for its error and
 * AdCreativeData-list callbacks. On the main looper's thread each callback goes straight to the
 * superclass. From other threads the superclass call is posted to MainHandlerHolder's handler, so
 * it has not run yet when the method returns.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.ad.data.AdCreativeData;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeHandler;
import com.common.decrypt_string;

import java.util.List;

public class MainThreadAdBridgeB extends BaseBridgeHandler implements BridgeListener {
    /**
     * Creation time in epoch milliseconds, set by the field initializer and never changed
     * afterwards.
     */
    private long mCreateTime = System.currentTimeMillis();

    public MainThreadAdBridgeB(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int type, String msg) {
        // A null message gets a fixed fallback text, so both paths below pass a non-null string.
        if (msg == null) msg = decrypt_string.decrypt(new int[]{42381,115367,119400,129679,129973});
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(type, msg);
        } else {
            // The Runnable needs an effectively final variable, and msg stops being one once it is
            // reassigned.
            final String finalMsg = msg;
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeB.super.onError(type, finalMsg);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(final List<AdCreativeData> mAdModelList) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdLoaded(mAdModelList);
        } else {
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadAdBridgeB.super.onAdLoaded(mAdModelList);
                }
            });
        }
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }
}

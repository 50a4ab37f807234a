/*
 * Decides whether an ad action may go ahead: a subclass supplies the actual rule through
 * isAllowed, and canShow wraps it with a completeness check, an enabled switch and a no-network
 * hint. Context and AdModel must be set before canShow is called, because while either is missing
 * the check passes outright. A true result also sets two static ActionState flags that are shared
 * outside this class. isBlocked is a helper for subclasses: it maps a per-model mode and the
 * current network type to a block decision.
 */
package com.bytedance.sdk.openadsdk.core.ad.report.event;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.GlobalSettings;
import com.common.decrypt_string;

/**
 * 广告动作Set
 */
public abstract class AdActionGuard {

    protected Context context;

    protected AdModel adModel;

    protected int status;

    protected boolean enabled = true;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 校验当前广告是否可以展示
     *
     * @return true 可以展示，否则不可以，主要是上报场景中上下文Context和AdModel不能为空校验
     */
    public boolean canShow() {
        // This runs before the enabled check, so a disabled guard that lacks a context or model
        // still returns true.
        if (adModel == null || context == null) {
            // 上下文等信息不完整,忽略校验
            return true;
        }

        if (!enabled) {
            return false;
        }

        // The toast is only a hint and never changes the result; any failure while showing it is
        // swallowed.
        if (NetworkUtils.getNetworkType(context) == 0) {
            try {
                Toast.makeText(context, ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{16932, 80, 80, 123, 74, 75, 123, 74, 65, 80, 83, 75, 86, 79})), Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
                // 提示失败不影响校验结果
            }
        }

        boolean allowNet = isAllowed();

        if (allowNet) {
            // The flags are only ever set to true here and are not reset on a false result.
            ActionState.allowed = true;
            ActionState.confirmed = true;
        }

        return allowNet;
    }

    abstract boolean isAllowed();

    public int getStatus() {
        return status;
    }

    protected boolean isBlocked() {
        int netType = NetworkUtils.getNetworkType(context);

        if (adModel == null) {
            return false;
        }

        int networkMode = CacheSettings.getPrefetchCount(adModel);

        // Mode -1 blocks unless the network type counts as restricted. Mode 0 never blocks. Mode 2
        // blocks on every network type except 4. Mode 3 always blocks. Any other mode never blocks
        // on a restricted network and otherwise compares a threshold with the cache size.
        switch (networkMode) {
            case -1:
                return !GlobalSettings.getInstance().isRestrictedNetwork(netType);
            case 0:
                break;
            case 2:

                if (netType == 4) {
                    break;
                }

                return true;
            case 3:
                return true;
            default:
                // 其他取值走默认校验
                if (GlobalSettings.getInstance().isRestrictedNetwork(netType)) {
                    break;
                }

                ReportItem report = adModel.getReportItem();
                // If the timeout is 0, the threshold is 104857600 bytes. A cache size of 200 MB
                // then reaches the threshold, so nothing is blocked. A cache size of 50 MB falls
                // below it, so the action is blocked.
                long reportValue = report != null && report.getTimeout() > 0 ? report.getTimeout() : 104857600; // 100M = 1024 * 1024 * 100
                if (reportValue <= CacheSettings.getCacheSizeBytes(adModel)) {
                    break;
                }
                return true;
        }

        return false;
    }

}

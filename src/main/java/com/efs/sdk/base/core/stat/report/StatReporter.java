package com.efs.sdk.base.core.stat.report;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.ReportCenter;
import com.efs.sdk.base.core.stat.StatEvent;

/** Reports flow-limit refusals as stat events. */
public final class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void reportFlowLimit(int configVersion) {
        reportFlowLimit(configVersion, null);
    }

    public void reportFlowLimit(int configVersion, String key) {
        if (!ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
            return;
        }
        ReportCenter center = ReportCenter.Holder.getInstance();
        StatEvent event = new StatEvent("efs_stat", "flow_limit", center.config.appKey);
        event.put("cver", configVersion);
        if (key != null) {
            event.put("key", key);
        }
        center.sender.send(event);
    }
}

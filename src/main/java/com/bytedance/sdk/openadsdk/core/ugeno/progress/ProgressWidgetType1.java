/*
 * Holds an x instance built with type 1 and the shared settings, configures it from the data map
 * of yp_3, and calls its p() or yp() methods as visibility changes. p(Object...) registers this
 * widget on yp_3 and applies up to three optional values from the map. o() calls progress.p() only
 * while yp_3's view is shown, and installs a callback that passes a value of 1 on to p_4. The
 * remaining overrides have empty bodies.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.progress;

import android.content.Context;

import com.bytedance.sdk.component.utils.x;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.hl;
import com.xiaomi.ad.mediation.sdk.ii;
import com.xiaomi.ad.mediation.sdk.io_2;
import com.xiaomi.ad.mediation.sdk.ir;

import java.util.Map;

import org.json.JSONObject;

public class ProgressWidgetType1 extends hl implements ii {

    private x progress;

    public ProgressWidgetType1(Context context) {
        super(context);
        progress = new x(context, 1, BridgeManager.getInstance().getSettings());
    }


    @Override
    public boolean p(Object... object) {
        yp_3.p(this);
        // Same type 1 and settings as the constructor, built from the inherited context t.
        if (progress == null) {
            progress = new x(t, 1, BridgeManager.getInstance().getSettings());
        }
        io_2 data = yp_3.ct();
        if (data != null) {
            Map<String, Object> dataMap = data.c();
            if (dataMap != null) {
                Object floatArg = dataMap.get(decrypt_string.decrypt(new int[]{4313, 170, 177, 184, 178, 188, 134, 175, 184, 181,
                        172, 188}));
                // Only Integer values are applied, so a Double or String under this key is
                // ignored; the integer reaches the float overload of p.
                if (floatArg instanceof Integer) {
                    progress.p(((Integer) floatArg).floatValue());
                }

                Object intArg = dataMap.get(decrypt_string.decrypt(new int[]{47979, 8, 10, 7, 8, 30, 7, 10, 31, 2, 4, 5, 52, 6,
                        14, 31, 3, 4, 15}));
                // This Integer goes to the int overload of p, not the float one above.
                if (intArg instanceof Integer) {
                    progress.p(((Integer) intArg).intValue());
                }

                Object jsonArg = dataMap.get(decrypt_string.decrypt(new int[]{45836, 127, 100, 109, 103, 105, 83, 101, 98, 120,
                        105, 126, 109, 111, 120, 83, 111, 99, 98, 106}));
                if (jsonArg instanceof JSONObject) {
                    progress.e((JSONObject) jsonArg);
                }
            }
        }
        // Returns false whatever was applied.
        return false;
    }

    @Override
    public void o() {
        if (progress != null && yp_3.o().isShown()) {
            progress.p();
            // A new listener is set on every o() call made while the view is shown. It forwards
            // only the value 1, passing yp_3, q and e.b() to p_4, and does nothing while p_4 is
            // null.
            progress.p(new x.p() {
                @Override
                public void p(int type) {
                    if (p_4 != null && type == 1) {
                        p_4.a(yp_3, q, e.b());
                    }
                }
            });
        }
    }

    /**
     * Makes the same progress.yp() call that p(false) makes.
     */
    @Override
    public void mr() {
        if (progress != null) {
            progress.yp();
        }
    }

    @Override
    public void p() {

    }

    @Override
    public void yp() {

    }

    /**
     * true calls progress.p() and false calls progress.yp(), the same calls o() and mr() make.
     */
    @Override
    public void p(boolean isVisible) {
        if (progress != null) {
            if (isVisible) {
                progress.p();
            } else {
                progress.yp();
            }
        }
    }

    @Override
    public void t() {

    }

    @Override
    public void q() {

    }

    @Override
    public void e() {

    }

    @Override
    public void ut() {

    }

    @Override
    public void av() {

    }

    @Override
    public void b() {

    }

    @Override
    public void p(ir bridgeEvent) {

    }
}

/*
 * Follows the type 1 widget's pattern with an x instance built with type 2 and the shared
 * settings, but reads four optional values from yp_3's data map and passes them to yp and p
 * overloads. Unlike type 1, the callback that passes a value of 2 on to p_4 is installed in
 * p(Object...) rather than in o(). o() only calls progress.p() while yp_3's view is shown, and
 * mr() calls progress.yp(). The remaining overrides have empty bodies.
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

public class ProgressWidgetType2 extends hl implements ii {

    private x progress;

    public ProgressWidgetType2(Context context) {
        super(context);
        progress = new x(context, 2, BridgeManager.getInstance().getSettings());
    }


    @Override
    public boolean p(Object... object) {
        yp_3.p(this);
        // Rebuilt from the inherited context t with the same type 2 and settings as the
        // constructor.
        if (progress == null) {
            progress = new x(t, 2, BridgeManager.getInstance().getSettings());
        }
        io_2 data = yp_3.ct();
        if (data != null) {
            Map<String, Object> dataMap = data.c();
            if (dataMap != null) {
                Object floatArg = dataMap.get(decrypt_string.decrypt(new int[]{56352, 82, 79, 84, 65, 84, 73, 79, 78, 127, 65, 78,
                        71, 76, 69}));
                // Only Integer values are applied, so other number types under this key are
                // ignored; the integer reaches the float overload of yp.
                if (floatArg instanceof Integer) {
                    progress.yp(((Integer) floatArg).floatValue());
                }

                Object intArg = dataMap.get(decrypt_string.decrypt(new int[]{64717, 174, 172, 161, 174, 184, 161, 172, 185, 164,
                        162, 163, 146, 160, 168, 185, 165, 162, 169, 146, 185, 186, 164, 190, 185}));
                if (intArg instanceof Integer) {
                    // This Integer goes to the int overload of yp, not the float one above.
                    progress.yp(((Integer) intArg).intValue());
                }

                Object jsonArg = dataMap.get(decrypt_string.decrypt(new int[]{52463, 155, 152, 134, 156, 155, 176, 140, 128, 129,
                        137, 134, 136}));
                if (jsonArg instanceof JSONObject) {
                    // The two JSON objects go to different methods: this one to p, the next one to
                    // yp.
                    progress.p((JSONObject) jsonArg);
                }

                Object secondJsonArg = dataMap.get(decrypt_string.decrypt(new int[]{3746, 214, 213, 203, 209, 214, 253, 203, 204, 214,
                        199, 208, 195, 193, 214, 253, 193, 205, 204, 196}));
                if (secondJsonArg instanceof JSONObject) {
                    progress.yp((JSONObject) secondJsonArg);
                }
            }

            // Set only when yp_3.ct() returned data, even if that data's map was null. With null
            // data no listener is installed, so p_4 hears of the value 2 only after a call that
            // had data. The listener ignores any other value and does nothing while p_4 is null.
            progress.p(new x.p() {
                @Override
                public void p(int type) {
                    if (p_4 != null && type == 2) {
                        p_4.a(yp_3, q, e.b());
                    }
                }
            });
        }
        // Returns false whatever was applied.
        return false;
    }


    @Override
    public void o() {
        // Unlike type 1, no listener is installed here.
        if (progress != null && yp_3.o().isShown()) {
            progress.p();
        }
    }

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

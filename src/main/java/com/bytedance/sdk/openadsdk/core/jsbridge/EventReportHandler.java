/*
 * Reports an ad event from the bridge to the ad session and replies with a success code. Each call
 * builds a new task through the registered Factory. onStart logs the request in debug mode, checks
 * the weakly held session and parses the params into an AdModel. If the model has no material, it
 * fills it from the model's ugeno data. It then passes the model and event type to reportEvent and
 * delivers a result holding 200.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config3.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.dynamic.UgenoModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 上报事件。
 */
public class EventReportHandler extends OneShotTask<JSONObject, JSONObject> {
    private WeakReference<AdSession> controllerRef;

    @Override
    protected void onStart(JSONObject params, RequestContext context) throws Exception {
        // The request is logged only in debug mode; a null request is logged with a fixed
        // placeholder instead of its text.
        if (BridgeManager.getInstance().isDebugEnabled()) {
            String msg = decrypt_string.decrypt(new int[]{20128, 251, 234, 243, 226, 141, 242, 229, 241, 253, 128, 214, 197, 210, 211, 201, 207, 206, 154, 128, 147, 128, 196, 193, 212, 193, 157}) + (params != null ? params.toString() : decrypt_string.decrypt(new int[]{30944}));
            Logger2.debug(decrypt_string.decrypt(new int[]{31438, 157, 171, 160, 170, 141, 161, 163, 163, 171, 188, 173, 171, 130, 175, 160, 170, 167, 160, 169, 158, 175, 169, 171, 131, 171, 186, 175}), msg);
        }
        // A null reference field returns without delivering or failing, unlike a collected session
        // below, which calls failEmpty.
        if (this.controllerRef == null) {
            return;
        }

        AdSession controller = controllerRef.get();

        if (controller == null) {
            failEmpty();
            return;
        }

        // A null request, and below a null parsed model, also return with nothing delivered.
        if (params == null) {
            return;
        }

        AdModel model = AdModelParser.parse(params);
        // The event type defaults to -1 when the key is absent and is passed on unchanged, so
        // reportEvent then receives -1.
        int eventType = params.optInt(decrypt_string.decrypt(new int[]{38230, 60, 9, 58, 63, 32, 51, 9, 37, 55, 55, 37, 9, 38, 55, 36, 55, 59, 9, 63, 56, 34, 51, 36, 55, 53, 34, 63, 57, 56, 9, 34, 47, 38, 51}), -1);

        if (model == null) {
            return;
        }

        // 模型中缺少物料时，尝试从 ugeno 模型的数据中补全
        if (model.getMaterial() == null) {
            UgenoModel ugenoModel = model.getUgenoModel();
            if (ugenoModel != null) {
                JSONObject materialJson = ugenoModel.getData();
                if (materialJson != null) {
                    model.setMaterial(AdMaterial.fromJson(materialJson));
                }
            }
        }

        // Reporting happens before the reply, so the 200 code only confirms that reportEvent
        // returned, not any outcome inside the session.
        controller.reportEvent(model, eventType);

        try {
            JSONObject respJson = new JSONObject();
            respJson.put(decrypt_string.decrypt(new int[]{13946, 25, 21, 30, 31}), 200);
            deliver(respJson);
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{18143, 167, 186, 190, 172, 166}), e.getMessage());
        }
    }

    @Override
    protected void onCancel() {

    }

    public static void register(NetworkRequest2 networkRequest2, AdSession controller) {
        Factory query = new Factory() {
            @Override
            public OneShotTask create() {
                return new EventReportHandler(controller);
            }
        };

        networkRequest2.addHandler(decrypt_string.decrypt(new int[]{13348, 71, 75, 73, 73, 75, 74, 103, 75, 74, 82, 65, 86, 80}), query);
    }

    public EventReportHandler(AdSession controller) {
        this.controllerRef = new WeakReference<>(controller);
    }
}

/*
 * Turns a DynamicRenderInfo's raw JSON into a DynamicNode tree and hands it to the RenderEngine
 * given through setEngine. render chooses the thread: render type 1 parses on the caller's thread,
 * and any other type queues the same parse on AdExpressExecutor. parseTemplate reads the template,
 * two objects and a schema string out of the raw JSON, has TemplateTreeBuilder build the node,
 * then adds an optional node id and state texts before rendering. setEngine has to run before
 * render, because engine.renderNode is called without a null check and a null engine ends in the
 * outer catch, which only prints the stack trace.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.engine.RenderEngine;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.util.AdExpressExecutor;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DynamicTemplateParser implements RenderCallback {

    private RenderEngine engine;

    @Override
    public void setEngine(RenderEngine engine) {
        this.engine = engine;
    }

    @Override
    public void render(final DynamicRenderInfo renderType) {
        if (renderType.getRenderType() == 1) {
            Logger2.info(decrypt_string.decrypt(new int[] {35404, 8, 53, 34, 45, 33, 37, 47, 2, 45, 56, 37, 58, 41, 28, 45, 62, 63, 41, 62}),
                    decrypt_string.decrypt(new int[] {16299, 219, 202, 217, 216, 206, 139, 196, 197, 139, 222, 194, 139, 223, 195, 217, 206, 202, 207}));
            parseTemplate(renderType);
        } else {
            // With any other render type, render returns before the node is built, and parsing and
            // renderNode both run on the executor task; the trailing 5 goes to execute as given.
            AdExpressExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[] {25035, 175, 178, 165, 170, 166, 162, 168, 187, 170, 185, 184, 174})) {
                @Override
                public void run() {
                    Logger2.info(decrypt_string.decrypt(new int[] {21598, 26, 39, 48, 63, 51, 55, 61, 16, 63, 42, 55, 40, 59, 14, 63, 44, 45, 59, 44}),
                            decrypt_string.decrypt(new int[] {60683, 123, 106, 121, 120, 110, 43, 100, 101, 43, 101, 100, 101, 43, 126, 98, 43, 127, 99, 121, 110, 106, 111}));
                    parseTemplate(renderType);
                }
            }, 5);
        }
    }

    private void parseTemplate(DynamicRenderInfo renderInfo) {
        try {
            JSONObject rawJson = renderInfo.getRawJson();
            String templateStr = rawJson.optString(decrypt_string.decrypt(new int[] {56131, 55, 38, 46, 51, 47, 34, 55, 38, 28, 19, 47, 54, 36, 42, 45}));
            // A missing template key makes optString return an empty string, which new JSONObject
            // rejects, so nothing is rendered.
            JSONObject template = new JSONObject(templateStr);

            JSONObject data = rawJson.optJSONObject(decrypt_string.decrypt(new int[] {36696, 59, 42, 61, 57, 44, 49, 46, 61}));
            JSONObject extra = rawJson.optJSONObject(decrypt_string.decrypt(new int[] {13177, 56, 29, 42, 16, 3, 28}));
            String jsonArr = rawJson.optString(decrypt_string.decrypt(new int[] {45542, 130, 143, 128, 128, 185, 146, 131, 139, 150, 138, 135, 146, 131, 185, 182, 138, 147, 129, 143, 136}));
            JSONObject schema = new JSONObject(jsonArr);

            TemplateTreeBuilder builder = new TemplateTreeBuilder(template, data, extra, schema);
            // data must be present here: optDouble on a null data throws, and the outer catch then
            // drops the whole render.
            DynamicNode node = builder.createView(renderInfo.getContainerWidth(), renderInfo.getScreenType(), data.optDouble(decrypt_string.decrypt(new int[] {27254, 5, 21, 25, 4, 19, 41, 19, 14, 23, 21, 2, 41, 31, 71, 78, 24})), data.optString(decrypt_string.decrypt(new int[] {9848, 27, 23, 21, 21, 29, 22, 12, 39, 22, 13, 21, 39, 17, 73, 64, 22})), renderInfo);
            // Node id and state texts are optional; any failure here, including an absent or
            // unparsable string, is swallowed so the node built above still reaches the engine.
            try {
                String child = data.optString(decrypt_string.decrypt(new int[] {51762, 86, 75, 92, 83, 95, 91, 81, 109, 81, 64, 87, 83, 70, 91, 68, 87}));
                JSONObject child1 = new JSONObject(child);
                node.setNodeId(child1.optString(decrypt_string.decrypt(new int[] {9192, 139, 135, 132, 135, 154})));
                node.parseStateTexts(child1.optJSONArray(decrypt_string.decrypt(new int[] {3767, 218, 214, 195, 210, 197, 222, 214, 219, 232, 212, 210, 217, 195, 210, 197})));
            } catch (Throwable ignored) {
            }
            engine.renderNode(node);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

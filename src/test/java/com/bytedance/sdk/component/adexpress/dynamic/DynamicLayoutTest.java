package com.bytedance.sdk.component.adexpress.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicTemplateParser;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TemplateDataMerger;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.dynamic.render.DynamicRenderManager;
import com.bytedance.sdk.component.adexpress.dynamic.render.WidgetFactory;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressResultCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** A template JSON parsed into a node tree, measured, laid out and made into widgets. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLayoutTest {
    // The template's keys and size modes are hidden; they are used here only as tokens.
    private static final String FIXED = k(18594, 196, 203, 218, 199, 198);
    private static final String AUTO = k(13406, 63, 43, 42, 49);
    // element types, hidden too: the root box (type code 8) and a text (code 0)
    private static final String ROOT = k(52221, 143, 146, 146, 137);
    private static final String TEXT = k(2596, 80, 77, 80, 72, 65);

    private static String k(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static JSONObject element(String id, String type, double width, double height, String heightMode) throws Exception {
        JSONObject values = new JSONObject().put(k(61061, 242, 236, 225, 241, 237), width)
                .put(k(45244, 212, 217, 213, 219, 212, 200), height)
                .put("ratio", FIXED).put("positionType", heightMode).put("backgroundColor", "#ff0000").put("items", "start");
        return new JSONObject().put(k(42287, 70, 75), id).put(k(13557, 129, 140, 133, 144), type)
                .put(k(62045, 43, 60, 49, 40, 56, 46), values);
    }

    // height 0: the template takes the height of its content (a fixed height asks the window
    // service by a hidden name, which the host does not know)
    private static JSONObject raw(JSONObject template, JSONObject data) throws Exception {
        JSONObject size = new JSONObject().put(k(26669, 90, 68, 73, 89, 69), 300)
                .put(k(35463, 239, 226, 238, 224, 239, 243), 0).put(k(40014, 39, 61, 2, 47, 32, 42, 61, 45, 47, 62, 43), true);
        JSONObject raw = new JSONObject().put(k(56131, 55, 38, 46, 51, 47, 34, 55, 38, 28, 19, 47, 54, 36, 42, 45), template.toString())
                .put(k(13177, 56, 29, 42, 16, 3, 28), size)
                .put(k(45542, 130, 143, 128, 128, 185, 146, 131, 139, 150, 138, 135, 146, 131, 185, 182, 138, 147, 129, 143, 136), "{}");
        if (data != null) {
            raw.put(k(36696, 59, 42, 61, 57, 44, 49, 46, 61), data);
        }
        return raw;
    }

    private static DynamicNode render(JSONObject template, JSONObject data) throws Exception {
        return render(raw(template, data));
    }

    private static DynamicNode render(JSONObject raw) {
        DynamicNode[] out = new DynamicNode[1];
        DynamicTemplateParser parser = new DynamicTemplateParser();
        parser.setEngine(node -> out[0] = node);
        parser.render(new DynamicRenderInfo(raw, 1, 300, 0, "uid", 0, false));
        return out[0];
    }

    private static JSONObject template() throws Exception {
        JSONObject root = element("root", ROOT, 300, 200, AUTO);
        return root.put(k(48499, 16, 27, 26, 31, 23, 1, 22, 29),
                new JSONArray().put(new JSONArray().put(element("a", TEXT, 100, 50, FIXED)).put(element("b", "unknown", 80, 40, FIXED))));
    }

    @Test
    public void templateIsParsedMeasuredAndLaidOut() throws Exception {
        DynamicNode node = render(template(), new JSONObject());
        assertNotNull(node);
        List<DynamicNode> row = node.getChildRows().get(0);
        assertEquals("a", row.get(0).getTag());
        // frames are written back into the margins: left/top = x/y, right/bottom = width/height
        assertEquals(0f, row.get(0).getMarginLeft(), 0.01f);
        assertEquals(100f, row.get(0).getMarginRight(), 0.01f);
        assertEquals(50f, row.get(0).getMarginBottom(), 0.01f);
        assertEquals(100f, row.get(1).getMarginLeft(), 0.01f);
        assertEquals(80f, row.get(1).getMarginRight(), 0.01f);
    }

    @Test
    public void overlappingRowsTakeTheTallestRowsHeight() throws Exception {
        // a box type whose rows lie on top of each other: the box is as tall as its tallest row
        JSONObject box = element("box", k(33086, 93, 95, 76, 81, 75, 77, 91, 82), 300, 10, AUTO);
        box.put(k(48499, 16, 27, 26, 31, 23, 1, 22, 29), new JSONArray()
                .put(new JSONArray().put(element("a", TEXT, 100, 50, FIXED)))
                .put(new JSONArray().put(element("b", TEXT, 100, 40, FIXED))));
        JSONObject root = element("root", ROOT, 300, 200, AUTO);
        root.put(k(48499, 16, 27, 26, 31, 23, 1, 22, 29), new JSONArray().put(new JSONArray().put(box)));
        DynamicNode node = render(root, new JSONObject());
        assertEquals(50f, node.getChildRows().get(0).get(0).getMarginBottom(), 0.01f);
    }

    private static ExpressRenderInfo[] renderViews(DynamicRenderInfo info, View[] view) {
        ExpressRenderInfo[] result = new ExpressRenderInfo[1];
        Context context = RuntimeEnvironment.getApplication();
        new DynamicRenderManager(context, new ThemeStatusBroadcastReceiver(), false, new DynamicTemplateParser(), info, null)
                .render(new ExpressResultCallback() {
                    @Override
                    public void onRenderSuccess(View v, ExpressRenderInfo i) {
                        view[0] = v;
                        result[0] = i;
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        result[0] = new ExpressRenderInfo(false, code, message);
                    }
                });
        return result;
    }

    @Test
    public void templateIsRenderedIntoAViewTree() throws Exception {
        View[] view = new View[1];
        assertTrue(renderViews(new DynamicRenderInfo(raw(template(), new JSONObject()), 1, 300, 0, "uid", 0, false), view)[0].isSuccess());
        // each laid-out node becomes the widget of its type, placed at its frame
        ViewGroup root = (ViewGroup) ((ViewGroup) view[0]).getChildAt(0);
        assertTrue(root instanceof DynamicRoot);
        assertTrue(root.getChildAt(0) instanceof DynamicTextView);
        View unknown = root.getChildAt(1);
        assertTrue(unknown instanceof DynamicUnKnowView);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) unknown.getLayoutParams();
        assertEquals(Math.round(100 * density), params.leftMargin);
        assertEquals(Math.round(80 * density), params.width);
    }

    @Test
    public void renderFailsOnBadRequests() throws Exception {
        DynamicRenderInfo info = new DynamicRenderInfo(raw(template(), new JSONObject()), 1, 300, 0, "uid", 0, false);
        info.setTimeout(-1);
        assertEquals(127, renderViews(info, new View[1])[0].getCode());
        assertEquals(123, renderViews(new DynamicRenderInfo(new JSONObject(), 1, 300, 0, "uid", 0, false), new View[1])[0].getCode());
        assertNull(WidgetFactory.createWidget(RuntimeEnvironment.getApplication(), null, new DynamicNode()));
    }

    @Test
    public void nodeWhoseTemplateItemLacksItsSectionsKeepsItsOwnJson() throws Exception {
        // the root asks for template item 7, whose data has neither section the merge needs
        JSONObject root = element("root", ROOT, 300, 200, AUTO)
                .put(k(28374, 162, 175, 166, 179), k(59063, 212, 194, 196, 195, 216, 218, 154, 212, 216, 218, 199, 216, 217, 210, 217, 195, 154, 193, 210, 196, 196, 210, 219))
                .put(k(47000, 251, 247, 245, 232, 247, 246, 253, 246, 236, 209, 252), 7);
        JSONObject item = new JSONObject().put(k(47912, 65, 76), 7)
                .put(k(20289, 34, 46, 44, 49, 46, 47, 36, 47, 53, 13, 32, 56, 46, 52, 53), "{}");
        JSONObject raw = raw(root, new JSONObject()).put(k(45542, 130, 143, 128, 128, 185, 146, 131, 139, 150, 138, 135, 146, 131, 185, 182, 138, 147, 129, 143, 136),
                new JSONObject().put(k(51603, 240, 230, 224, 231, 252, 254, 204, 240, 252, 254, 227, 252, 253, 246, 253, 231, 224), new JSONArray().put(item).toString()).toString());
        DynamicNode node = render(raw);
        assertNotNull(node);
        assertEquals("root", node.getTag());
    }

    @Test
    public void eachMergeStartsFromTheStoredTemplateItem() throws Exception {
        // the two sections the merge reads from a template item's data
        String base = k(23918, 13, 27, 29, 26, 1, 3, 45, 1, 3, 30, 1, 0, 11, 0, 26, 42, 11, 8, 15, 27, 2, 26, 56, 15, 2, 27, 11, 29);
        String merged = k(44180, 226, 245, 248, 225, 241, 231);
        TemplateInfo.TemplateItem item = new TemplateInfo.TemplateItem();
        item.itemType = 7;
        item.itemData = new JSONObject().put(base, new JSONObject().put("color", "red")).put(merged, new JSONObject().put("size", 1));
        List<TemplateInfo.TemplateItem> items = Collections.singletonList(item);
        // two nodes of one template ask for the same item, each with its own data
        new TemplateDataMerger().findAndMerge(items, 7, new JSONObject().put(merged, new JSONObject().put("text", "first")));
        JSONObject second = new TemplateDataMerger().findAndMerge(items, 7, new JSONObject().put(merged, new JSONObject()));
        assertEquals("red", second.getJSONObject(merged).getString("color"));
        assertFalse(second.getJSONObject(merged).has("text"));
    }

    @Test
    public void withoutDataNothingIsRendered() throws Exception {
        assertNull(render(element("root", ROOT, 300, 200, AUTO), null));
    }
}

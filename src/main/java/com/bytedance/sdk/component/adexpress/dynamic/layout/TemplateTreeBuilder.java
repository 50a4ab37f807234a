/*
 * Builds a laid-out DynamicNode tree from a template JSON, a data JSON, a size JSON and template
 * info. createView flattens the data first, then parses the template recursively through parseNode
 * and parseElement, sets size limits on the root in applyLayout, and runs LayoutCalculator within
 * the SizeSpec bounds. While parsing, style values are filled from the flattened data through
 * resolveExpression, resolveTextContent, fillDataFields and applyAssetSource. The data lookups
 * only work after the reader has been flattened. The static typeMapping supplies default durations
 * for some element types.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTypeInfo;
import com.bytedance.sdk.component.adexpress.dynamic.model.JsonFlattener;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateTreeBuilder {

    /**
     * Set again for every node whose tag matches the merge tag in parseNode, so it only ever holds
     * the merger from the latest such node.
     */
    private TemplateDataMerger expressBuilder;
    /**
     * Reads values out of dataJson, and is flattened once at the start of createView. Every lookup
     * in resolveExpression, fillDataFields and getDataKey goes through it.
     */
    private JsonFlattener dataReader;
    private JSONObject templateJson;
    private JSONObject dataJson;
    /**
     * Size limits used by applyLayout and as the layout bounds in createView.
     */
    private SizeSpec sizeSpec;
    private TemplateInfo templateInfo;


    /**
     * Keeps the raw template and data and builds the reader and SizeSpec at once. A null size JSON
     * gives a SizeSpec with zero width and height and exact false.
     */
    public TemplateTreeBuilder(JSONObject template, JSONObject data, JSONObject size, JSONObject info) {
        templateJson = template;
        dataJson = data;
        dataReader = new JsonFlattener(dataJson);
        sizeSpec = SizeSpec.fromJson(size);
        templateInfo = TemplateInfo.parseTemplate(info);
    }

    /**
     * Maps element type ids to duration values. parseElement applies one only when the node config
     * is not drawn.
     */
    private static HashMap<String, String> typeMapping = new HashMap<>();
    static {
        typeMapping.put(decrypt_string.decrypt(new int[]{26249,250,252,235,253,224,253,229,236}), decrypt_string.decrypt(new int[]{18241,37,36,50,34,51,40,49,53,40,46,47}));
        typeMapping.put(decrypt_string.decrypt(new int[]{16547,208,204,214,209,192,198}), decrypt_string.decrypt(new int[]{62268,79,83,73,78,95,89,64,93,76,76,18,93,76,76,99,82,93,81,89}));
        typeMapping.put(decrypt_string.decrypt(new int[]{63878,245,229,244,227,227,232,245,238,233,242}), decrypt_string.decrypt(new int[]{31422,218,199,208,223,211,215,221,225,221,204,219,223,202,215,200,219,144,205,221,204,219,219,208,205,214,209,202}));
    }

    /**
     * Flattening must come before parseNode, because parsing resolves data keys through the
     * reader. If templateType is not valid JSON, the exception is printed and NodeFactory gets a
     * null extra schema. A result height of exactly 65536 makes the method return null instead of
     * a node.
     */
    public DynamicNode createView(double screenW, int screenH, double screendpi, String dpiName, DynamicRenderInfo info) {
        dataReader.flatten();
        JSONObject extraSchema = null;
        try {
            extraSchema = new JSONObject(templateInfo.templateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DynamicNode viewModel = parseNode(NodeFactory.build(templateJson, extraSchema), null);
        applyLayout(viewModel);
        LayoutCalculator layout = new LayoutCalculator(screenW, screenH, screendpi, dpiName, info);
        // Bounds come straight from SizeSpec, with a default size of 0. The root is laid out from
        // origin 0,0, and reset runs before the result is read.
        LayoutCalculator.LayoutBounds bounds = new LayoutCalculator.LayoutBounds();
        bounds.maxWidth = sizeSpec.width;
        bounds.maxHeight  = sizeSpec.height;
        bounds.defaultSize = 0;
        layout.setBounds(bounds);
        layout.layout(viewModel, 0, 0);
        layout.reset();
        if (layout.result.height == 65536) {
            return null;
        }
        return layout.result.node;
    }

    /**
     * Caps the root width at the screen width in dp unless SizeSpec is exact. The configured width
     * is used if AdConfigManager has a config, otherwise the real screen width. For example, a
     * spec width of 400 on a 360dp screen with exact false gives 360.
     */
    private void applyLayout(DynamicNode node) {
        if (node == null) {
            return;
        }
        int screenWidth;
        if(AdConfigManager.getInstance().getConfig() != null){
            screenWidth = AdConfigManager.getInstance().getConfig().getWidth();
        }else{
            screenWidth = DisplayUtils.getScreenWidth(AdExpressConfig.getContext());
        }
        int width = DisplayUtils.pxToDp(AdExpressConfig.getContext(), screenWidth);
        float layoutWidth = sizeSpec.exact ? sizeSpec.width : Math.min(sizeSpec.width, width);
        // A spec height of 0 takes this branch: bottom margin is 0 and one decoded style text is
        // applied. A nonzero height is capped against the real screen height the same way the
        // width is, and gets a different style text.
        if(sizeSpec.height == 0){
            node.setMarginRight(layoutWidth);
            node.getStyle().getNode().setStyleText(decrypt_string.decrypt(new int[]{14178,3,23,22,13}));
            node.setMarginBottom(0);
        }else{
            node.setMarginRight(layoutWidth);
            int height = DisplayUtils.pxToDp(AdExpressConfig.getContext(), DisplayUtils.getRealScreenHeight(AdExpressConfig.getContext()));
            node.setMarginBottom(sizeSpec.exact ? sizeSpec.height : Math.min(sizeSpec.height, height));
            node.getStyle().getNode().setStyleText(decrypt_string.decrypt(new int[]{25644,74,69,84,73,72}));
        }
    }

    /**
     * Returns null for null JSON. For the merge tag, the node JSON is swapped for the merged
     * result from templateInfo.items by the node's id, and a null merge keeps the original.
     * Children are read as an array of rows, each parsed recursively with this node as parent.
     */
    public DynamicNode parseNode(JSONObject json, DynamicNode parent) {
        if (json == null) {
            return null;
        }
        String tag = json.optString(decrypt_string.decrypt(new int[]{28374,162,175,166,179}));
        if (TextUtils.equals(tag, decrypt_string.decrypt(new int[]{59063,212,194,196,195,216,218,154,212,216,218,199,216,217,210,217,195,154,193,210,196,196,210,219}))) {
            int expressId = json.optInt(decrypt_string.decrypt(new int[]{47000,251,247,245,232,247,246,253,246,236,209,252}));
            if (templateInfo != null) {
                expressBuilder = new TemplateDataMerger();
                //templateInfo json merge nodeInfo
                JSONObject expressNode = expressBuilder.findAndMerge(templateInfo.items, expressId, json);
                if (expressNode != null) {
                    json = expressNode;
                }
            }
        }
        DynamicNode node = parseElement(json);
        node.setParent(parent);
        JSONArray childJsonArray = json.optJSONArray(decrypt_string.decrypt(new int[]{48499,16,27,26,31,23,1,22,29}));
        // With no children array, children are explicitly set to null and no rows are set.
        if (childJsonArray == null) {
            node.setChildren((List<DynamicNode>) null);
            return node;
        }
        List<DynamicNode> totalChildren = new ArrayList<>();
        List<List<DynamicNode>> groupChildren = new ArrayList<>();
        int rowNum = 0;
        // Entries that are not arrays are skipped. Each array becomes one row in groupChildren,
        // and its nodes are also added to the flat totalChildren list in order.
        for (int i = 0; i < childJsonArray.length(); i++) {
            JSONArray childJsonObjArray = childJsonArray.optJSONArray(i);
            if (childJsonObjArray != null) {
                List<DynamicNode> children = new ArrayList<>();
                // For one tag the row length comes from the style's count, not from the array
                // length. Other tags use every entry of the row.
                rowNum = TextUtils.equals(tag, decrypt_string.decrypt(new int[]{4624,100,113,119,61,119,98,127,101,96})) ? node.getStyle().getNode().getCount() : childJsonObjArray.length();
                for (int j = 0; j < rowNum; j++) {
                    JSONObject childJson = childJsonObjArray.optJSONObject(j);
                    DynamicNode childNode = parseNode(childJson, node);
                    // When the feature flag is on and the parent's style type matches, each child
                    // takes the parent's text value, unless that text is empty or equals one
                    // excluded value.
                    if(AdExpressConfig.isEnabled()){
                        String baseType = node.getStyle().getType();
                        if(decrypt_string.decrypt(new int[]{12657,2,26,24,1,92,6,24,5,25,92,5,24,28,20}).equals(baseType)){
                            String style = node.getTextValue();
                            if(!decrypt_string.decrypt(new int[]{45969,229,227,240,255,226,225,240,227,244,255,229}).equals(style) && !TextUtils.isEmpty(node.getTextValue())){
                                childNode.setTextValue(node.getTextValue());
                            }
                        }
                    }
                    totalChildren.add(childNode);
                    children.add(childNode);
                }
                groupChildren.add(children);
            }
        }
        // Children and rows are only set when at least one was parsed. So a children array made
        // only of non-array entries leaves both unset rather than empty.
        if (totalChildren.size() > 0) {
            node.setChildren(totalChildren);
        }
        if (groupChildren.size() > 0) {
            node.setChildRows(groupChildren);
        }
        return node;
    }

    /**
     * Turns one JSON element into a DynamicNode. The tag and id are read, and the element's
     * section mapper is merged by tag. The first entry of a second mapper array is merged with it
     * to serve as the parent config. Style fields are only filled when the section mapper exists.
     */
    public DynamicNode parseElement(JSONObject json) {
        String tag = json.optString(decrypt_string.decrypt(new int[]{13557,129,140,133,144}));
        String try$ = json.optString(decrypt_string.decrypt(new int[]{42287,70,75}));
        JSONObject nodeMapper = json.optJSONObject(decrypt_string.decrypt(new int[]{62045,43,60,49,40,56,46}));
        JsonUtils.mergeSection(tag, nodeMapper);
        JSONObject expressMapper = JsonUtils.getFirstSection(json.optJSONArray(decrypt_string.decrypt(new int[]{7773,46,62,56,51,56,11,60,49,40,56,46})));
        expressMapper = JsonUtils.mergeSectionInto(tag, expressMapper, nodeMapper);
        DynamicNode node = new DynamicNode();
        // An empty id falls back to the node's own hash code, so every node gets a non-empty tag.
        if (TextUtils.isEmpty(try$)) {
            node.setTag(String.valueOf(node.hashCode()));
        } else {
            node.setTag(try$);
        }
        // fillDataFields runs before margins, so its attributes are set whatever the margin
        // values. Margins and bottom padding come straight from the mapper.
        if (nodeMapper != null) {
            fillDataFields(node);
            node.setMarginLeft((float) nodeMapper.optDouble(decrypt_string.decrypt(new int[]{25932,52})));
            node.setMarginTop((float) nodeMapper.optDouble(decrypt_string.decrypt(new int[]{5295,214})));
            node.setMarginRight((float) nodeMapper.optDouble(decrypt_string.decrypt(new int[]{61061,242,236,225,241,237})));
            node.setMarginBottom((float) nodeMapper.optDouble(decrypt_string.decrypt(new int[]{45244,212,217,213,219,212,200})));
            node.setPaddingBottom(nodeMapper.optInt(decrypt_string.decrypt(new int[]{15159,69,82,90,86,94,89,96,94,83,67,95})));
            DynamicTypeInfo styleInfo = new DynamicTypeInfo();
            styleInfo.setType(tag);
            styleInfo.setSubtype(nodeMapper.optString(decrypt_string.decrypt(new int[]{47544,220,217,204,217})));
            styleInfo.setLabel(nodeMapper.optString(decrypt_string.decrypt(new int[]{29297,23,24,29,5,20,3,53,16,5,16})));
            styleInfo.setExtra(nodeMapper.optString(decrypt_string.decrypt(new int[]{24225,197,192,213,192,228,217,213,211,192,232,207,199,206})));
            DynamicConfig config = DynamicConfig.parse(nodeMapper);
            styleInfo.setNode(config);
            // The parent config comes from the merged parent mapper. If that parses to null, the
            // node's own config is used as the parent too.
            DynamicConfig parent = DynamicConfig.parse(expressMapper);
            if(parent == null){
                styleInfo.setParentNode(config);
            } else{
                styleInfo.setParentNode(parent);
            }
            // Text placeholders in both configs are resolved against the data before the
            // type-specific handling below.
            resolveTextContent(config);
            resolveTextContent(parent);
            // For one tag, the type and source are rewritten from a media type value in the data
            // JSON (see applyAssetSource).
            if (TextUtils.equals(tag, decrypt_string.decrypt(new int[]{10909,235,244,249,248,242,176,244,240,252,250,248,176,255,232,249,250,248,233}))) {
                if (dataJson != null) {
                    applyAssetSource(styleInfo, dataJson.optInt(decrypt_string.decrypt(new int[]{18829,228,224,236,234,232,210,224,226,233,232})));
                }
            }
            String typeId = styleInfo.getType();
            DynamicConfig nodeConfig = styleInfo.getNode();
            // typeId is read after applyAssetSource, so a type it rewrote is what gets looked up
            // here.
            if (typeMapping.containsKey(typeId) && !nodeConfig.isDrawn()) {
                nodeConfig.setDuration(typeMapping.get(typeId));
            }
            // A drawn config keeps its subtype as written. Otherwise the subtype is treated as
            // data keys and replaced by the first non-empty value found.
            String styleId = nodeConfig.isDrawn() ? styleInfo.getSubtype() : resolveExpression(styleInfo.getSubtype());
            // With the flag on, certain types override styleId with values from fixed data keys.
            // The last check also needs the config's autoplay flag.
            if(AdExpressConfig.isEnabled()){
                if (TextUtils.equals(typeId, decrypt_string.decrypt(new int[]{44573,110,105,124,111})) || TextUtils.equals(typeId, decrypt_string.decrypt(new int[]{46594,118,103,122,118,93,113,118,99,112}))) {
                    styleId = resolveExpression(decrypt_string.decrypt(new int[]{18130,182,171,188,179,191,187,177,141,177,160,183,179,166,187,164,183,252,161,177,189,160,183,141,183,170,179,177,166,141,187,227,234,188,174}));
                }
                if (TextUtils.equals(typeId, decrypt_string.decrypt(new int[]{54418,225,241,253,224,247,191,241,253,231,252,230})) || TextUtils.equals(typeId,decrypt_string.decrypt(new int[]{29400,171,187,183,170,189,245,187,183,173,182,172,245,172,161,168,189,245,233})) || TextUtils.equals(typeId, decrypt_string.decrypt(new int[]{10507,120,104,100,121,110,38,104,100,126,101,127,38,127,114,123,110,38,57}))) {
                    styleId = resolveExpression(decrypt_string.decrypt(new int[]{64668,248,229,242,253,241,245,255,195,255,238,249,253,232,245,234,249,178,255,243,241,241,249,242,232,195,242,233,241,195,245,173,164,242,224}));
                }
                if (decrypt_string.decrypt(new int[]{61641,187,166,166,189}).equals(typeId) && config.isAutoplay()) {
                    styleId = resolveExpression(decrypt_string.decrypt(new int[]{14808,177,181,185,191,189,246,232,246,173,170,180}));
                }
            }
            // For two tags, a non-empty data key is appended to styleId after a fixed separator.
            // Other tags get styleId alone.
            if (!TextUtils.isEmpty(getDataKey()) && (TextUtils.equals(decrypt_string.decrypt(new int[]{42108,16,19,27,19,81,9,18,21,19,18}), tag) || TextUtils.equals(decrypt_string.decrypt(new int[]{46987,231,228,236,228}), tag))) {
                styleInfo.setSubtype(styleId + decrypt_string.decrypt(new int[]{14721,224,229,249,187}) + getDataKey());
            } else {
                styleInfo.setSubtype(styleId);
            }
            styleInfo.setLabel(resolveExpression(styleInfo.getLabel()));
            node.setStyle(styleInfo);
        }
        return node;
    }

    /**
     * Fills five attributes from the flattened data and marks the node visible, but only if every
     * value is present and non-empty. The first missing or empty value returns early and leaves
     * the node untouched. The fifth value prefers one key and falls back to another.
     */
    private void fillDataFields(DynamicNode node) {
        if (node == null || dataReader == null) return;
        Object firstValue = dataReader.getValue(decrypt_string.decrypt(new int[]{3238,207,203,199,193,195,136,150,136,211,212,202}));
        if (firstValue == null) return;
        String firstText = String.valueOf(firstValue);
        if (TextUtils.isEmpty(firstText)) return;
        Object secondValue = dataReader.getValue(decrypt_string.decrypt(new int[]{65150,10,23,10,18,27}));
        if (secondValue == null) return;
        String secondText = String.valueOf(secondValue);
        if (TextUtils.isEmpty(secondText)) return;
        Object thirdValue = dataReader.getValue(decrypt_string.decrypt(new int[]{32513,101,100,114,98,115,104,113,117,104,110,111}));
        if (thirdValue == null) return;
        String thirdText = String.valueOf(thirdValue);
        if (TextUtils.isEmpty(thirdText)) return;
        Object fourthValue = dataReader.getValue(decrypt_string.decrypt(new int[]{20752,121,115,127,126}));
        if (fourthValue == null) return;
        String fourthText = String.valueOf(fourthValue);
        if (TextUtils.isEmpty(fourthText)) return;
        Object preferredValue = dataReader.getValue(decrypt_string.decrypt(new int[]{35982,239,254,254,160,239,254,254,209,224,239,227,235}));
        Object fallbackValue = dataReader.getValue(decrypt_string.decrypt(new int[]{45261,190,162,184,191,174,168}));
        if (preferredValue == null && fallbackValue == null) return;
        String fifthText = String.valueOf(preferredValue != null ? preferredValue : fallbackValue);
        if (TextUtils.isEmpty(fifthText)) return;
        node.putAttribute(decrypt_string.decrypt(new int[]{21871,6,2,14,8,10,58,29,3}), firstText);
        node.putAttribute(decrypt_string.decrypt(new int[]{65150,10,23,10,18,27}), secondText);
        node.putAttribute(decrypt_string.decrypt(new int[]{32513,101,100,114,98,115,104,113,117,104,110,111}), thirdText);
        node.putAttribute(decrypt_string.decrypt(new int[]{20752,121,115,127,126}), fourthText);
        node.putAttribute(decrypt_string.decrypt(new int[]{23150,15,30,30,49,0,15,3,11}), fifthText);
        node.setVisible(true);
    }

    /**
     * Media types 5, 15, 50 and 154 take the second branch. Any other value takes the first. Both
     * branches set the type to a fixed section tag and copy that section's string into the
     * duration and subtype of the node and parent configs. A non-empty section source is copied
     * into both configs.
     */
    private void applyAssetSource(DynamicTypeInfo style, int mediaType) {
        String keySrc = decrypt_string.decrypt(new int[]{1129,10,5,0,10,2,40,27,12,8});
        if (mediaType != 5 && mediaType != 15 && mediaType != 50 && mediaType != 154) {
            String secTag = decrypt_string.decrypt(new int[]{51650,171,175,163,165,167});
            style.setType(secTag);
            String sec$ = JsonUtils.getSectionString(secTag);
            DynamicConfig node$ = style.getNode();
            node$.setDuration(sec$);
            style.getParentNode().setDuration(sec$);
            String src$ = JsonUtils.getSectionStringByKey(secTag, keySrc);
            if (!TextUtils.isEmpty(src$)) {
                node$.setSource(src$);
                style.getParentNode().setSource(src$);
            }
            // Only the first branch reads the flagged JSON, when present, to set category,
            // autoplay, priority, ratio and retry count.
            JSONObject expressMapper = node$.getFlaggedJson();
            if (expressMapper != null) {
                node$.setCategory(expressMapper.optString(decrypt_string.decrypt(new int[]{53423,198,194,206,200,202,227,192,219,219,198,202,251,192,220,255,206,219,199})));
                node$.setAutoplay(expressMapper.optBoolean(decrypt_string.decrypt(new int[]{58273,192,207,200,204,192,213,200,206,207,210,237,206,206,209})));
                node$.setPriority(expressMapper.optInt(decrypt_string.decrypt(new int[]{29929,133,134,157,157,128,140,168,153,153,167,136,132,140,164,136,145,165,140,135,142,157,129})));
                node$.setRatio(expressMapper.optInt(decrypt_string.decrypt(new int[]{16096,140,143,148,148,137,133,161,132,164,133,147,131,173,129,152,172,133,142,135,148,136})));
                node$.setRetryCount(expressMapper.optInt(decrypt_string.decrypt(new int[]{36269,193,194,217,217,196,200,236,201,249,196,217,193,200,224,204,213,225,200,195,202,217,197})));
            }
            style.setSubtype(sec$);
            if (sec$ != null) {
                // The extra JSON is built only when the delimiter occurs after index 0. The text
                // before its last occurrence is the prefix for two data lookups, and a JSON error
                // is printed and leaves extra partly filled.
                int idx = sec$.lastIndexOf(decrypt_string.decrypt(new int[]{31601,95}));
                if(idx > 0){
                    String prefix = sec$.substring(0, idx);
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put(decrypt_string.decrypt(new int[]{24042,157,131,142,158,130}), resolveExpression(prefix + decrypt_string.decrypt(new int[]{35624,6,95,65,76,92,64})));
                        extra.put(decrypt_string.decrypt(new int[]{35837,149,152,148,154,149,137}), resolveExpression(prefix + decrypt_string.decrypt(new int[]{30237,51,117,120,116,122,117,105})));
                    }catch (JSONException e) {e.printStackTrace();}
                    style.setExtra(extra.toString());
                }
            }
            // Sync runs last so it sees every value set above. The second branch calls
            // applyDefaults instead.
            node$.sync();
        } else {
            String secTag = decrypt_string.decrypt(new int[]{52556,58,37,40,41,35});
            style.setType(secTag);
            String sec$ = JsonUtils.getSectionString(secTag);
            style.getNode().setDuration(sec$);
            String src$ = JsonUtils.getSectionStringByKey(secTag, keySrc);
            if (!TextUtils.isEmpty(src$)) {
                style.getNode().setSource(src$);
                style.getParentNode().setSource(src$);
            }

            style.getParentNode().setDuration(sec$);
            style.setSubtype(sec$);
            style.getNode().applyDefaults();
        }
    }

    /**
     * Splits the value by a fixed separator and returns the string form of the first key that
     * exists in the reader with a non-empty value. Empty input, or no matching key, returns a
     * fixed default.
     */
    private String resolveExpression(String value) {
        if (TextUtils.isEmpty(value)) {
            return decrypt_string.decrypt(new int[]{23891});
        }
        String[] result = value.split(decrypt_string.decrypt(new int[]{44825,69,101}));
        for (String s : result) {
            if (dataReader.hasKey(s)) {
                String value2 = String.valueOf(dataReader.getValue(s));
                if (!TextUtils.isEmpty(value2)) {
                    return value2;
                }
            }
        }
        return decrypt_string.decrypt(new int[]{23891});
    }

    /**
     * Without a reader, returns a fixed default. Otherwise returns the string form of one fixed
     * data key's value.
     */
    private String getDataKey() {
        if (dataReader == null) {
            return decrypt_string.decrypt(new int[]{10628});
        }
        return String.valueOf(this.dataReader.getValue(decrypt_string.decrypt(new int[]{62697,136,141,145,182,135,136,132,140})));
    }

    /**
     * Picks the scale text, which is replaced by the locale-language entry of the layout JSON when
     * the flag is on and that entry is non-empty. One language code is first mapped to another
     * before the lookup.
     */
    private void resolveTextContent(DynamicConfig node) {
        if (node == null) {
            return;
        }
        String scale = node.getScale();
        if (AdExpressConfig.isEnabled()) {
            String localeLanguage = DisplayUtils.getLocaleLanguage(AdExpressConfig.getContext());
            if(decrypt_string.decrypt(new int[]{13789,167,181}).equals(localeLanguage)) localeLanguage = decrypt_string.decrypt(new int[]{57767,196,201});
            if (!TextUtils.isEmpty(localeLanguage) && node.getLayoutJson() != null) {
                String content = node.getLayoutJson().optString(localeLanguage);
                if (!TextUtils.isEmpty(content)) {
                    scale = content;
                }
            }
        }
        if (TextUtils.isEmpty(scale)) {
            return;
        }
        // Both markers are two characters long, which is why the offsets are +2. With the start
        // marker at index 2 and the end marker at 7, the key is substring(4, 7), and the result is
        // chars 0 to 1, the resolved value, then everything from index 9 on.
        int start = scale.indexOf(decrypt_string.decrypt(new int[]{7981,86,86}));
        int end = scale.indexOf(decrypt_string.decrypt(new int[]{43426,223,223}));
        // A missing marker, or an end marker found before the start marker, stores the scale
        // unchanged. A locale substitution still takes effect in this case.
        if (start < 0 || end < 0 || end < start) {
            node.setScale(scale);
            return;
        }
        String fieldCode = scale.substring(start + 2, end);
        String fieldValue = resolveExpression(fieldCode);
        StringBuilder builder = new StringBuilder(scale.substring(0, start));
        // When the key resolves to an empty value, the placeholder is simply dropped from the
        // text.
        if (!TextUtils.isEmpty(fieldValue)) {
            builder.append(fieldValue);
        }
        builder.append(scale.substring(end + 2));
        node.setScale(builder.toString());
    }

    /**
     * Width and height limits plus a flag. When the flag is set, applyLayout uses the limits as
     * given instead of capping them at the screen size.
     */
    public static class SizeSpec {
        float width;
        float height;
        boolean exact;

        /**
         * A null JSON returns the default zero width, zero height and non-exact spec.
         */
        public static SizeSpec fromJson(JSONObject json) {
            SizeSpec sizeSpec = new SizeSpec();
            if (json != null) {
                sizeSpec.width = (float) json.optDouble(decrypt_string.decrypt(new int[]{26669,90,68,73,89,69}));
                sizeSpec.height = (float) json.optDouble(decrypt_string.decrypt(new int[]{35463,239,226,238,224,239,243}));
                sizeSpec.exact = json.optBoolean(decrypt_string.decrypt(new int[]{40014,39,61,2,47,32,42,61,45,47,62,43}));
            }
            return sizeSpec;
        }
    }
}

/*
 * Holds one node of a parsed layout template: its parent, its children both as a flat list and
 * grouped into rows, margins, paddings, tag, visibility, free-form attributes and per-state texts.
 * Most derived values read the DynamicConfig returned by style.getNode(). The style must therefore
 * be set before isTextType, getTextValue, hasNegativeMetrics, buildKey or the size methods are
 * called. The two margin sums feed getOuterWidth and getOuterHeight.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对应模板结构信息
 */

public class DynamicNode {
    private DynamicNode parent;
    /**
     * The children grouped into rows, kept separately from the children field; it may contain null
     * or empty rows until removeEmptyRows runs.
     */
    private List<List<DynamicNode>> childRows;
    private List<DynamicNode> children;
    private DynamicTypeInfo style;
    private float marginLeft;
    private float marginRight;
    private float marginBottom;
    private float marginTop;
    private float paddingLeft;
    private float paddingBottom;
    private float paddingTop;
    private String tag;

    private boolean visible;

    private Map<String, String> attributes = new HashMap<>();
    private String nodeId;
    /**
     * Texts keyed by an integer state value and filled by parseStateTexts; getStateTexts returns
     * this live map itself.
     */
    private Map<Integer, String> stateTexts = new HashMap<>();

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public Map<Integer, String> getStateTexts() {
        return stateTexts;
    }

    /**
     * Each array element adds one entry, with its integer read from one key and its string from
     * another; a repeated integer overwrites the earlier text. A null element throws inside the
     * loop, the Throwable is swallowed, and entries added before it remain.
     */
    public void parseStateTexts(JSONArray l) {
        try {
            if (l == null || l.length() == 0) {
                return;
            }
            for (int i = 0; i < l.length(); i++) {
                JSONObject item = l.optJSONObject(i);
                Map<Integer, String> stateNodes = stateTexts;
                String propEnum = decrypt_string.decrypt(new int[]{9917, 212, 217});
                // optInt gives 0 when the key is missing, so all elements without it land on key
                // 0.
                Integer stateEnum = item.optInt(propEnum);
                String stateVal = decrypt_string.decrypt(new int[]{8433, 135, 144, 157, 132, 148});
                String value = item.optString(stateVal);
                stateNodes.put(stateEnum, value);
            }
        } catch (Throwable e) {
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public float getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }


    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public DynamicTypeInfo getStyle() {
        return style;
    }

    public void setStyle(DynamicTypeInfo style) {
        this.style = style;
    }


    public List<DynamicNode> getChildren() {
        return children;
    }

    public void setChildren(List<DynamicNode> children) {
        this.children = children;
    }

    public void setParent(DynamicNode parent) {
        this.parent = parent;
    }

    public DynamicNode getParent() {
        return this.parent;
    }

    public void setChildRows(List<List<DynamicNode>> rows) {
        this.childRows = rows;
    }

    public List<List<DynamicNode>> getChildRows() {
        return this.childRows;
    }

    /**
     * True for both a null list and an empty one.
     */
    public boolean hasNoChildren() {
        return children == null || children.size() <= 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /**
     *   该方法会移除空的行。
     */
    public void removeEmptyRows() {
        if (this.childRows == null || this.childRows.size() <= 0) {
            return ;
        }
        // A fresh list replaces childRows, so code still holding the old list keeps the unfiltered
        // rows; for example [[], [a], null] becomes [[a]].
        List<List<DynamicNode>> rows = new ArrayList<>() ;
        for (List<DynamicNode> row : this.childRows) {
            if (row != null && row.size() > 0) {          // 移除空的 row ，类似于 childRows = [ [ ] ,[ ] ]
                rows.add(row) ;
            }
        }
        this.childRows = rows ;
    }

    public boolean isTextType() {
        // Compares the config's getRatio value against a fixed string; TextUtils.equals also
        // counts two nulls as equal.
        return TextUtils.equals(style.getNode().getRatio(), decrypt_string.decrypt(new int[]{25017, 223, 213, 220, 193}));
    }

    public String getTextValue() {
        return style.getNode().getCategory() ;
    }

    public void setTextValue(String text) {
        style.getNode().setText(text);
    }

    @Override
    public String toString() {
        // The labels are decoded on every call and joined with the fields; the style and children
        // appear through their own toString.
        String s1 = decrypt_string.decrypt(new int[]{35071, 187, 134, 145, 158, 146, 150, 156, 179, 158, 134, 144, 138, 139, 170, 145, 150, 139, 132, 150, 155, 194, 216});
        String s2 = decrypt_string.decrypt(new int[]{51599, 163, 175, 247, 178});
        String s3 = decrypt_string.decrypt(new int[]{52187, 247, 251, 162, 230});
        String s4 = decrypt_string.decrypt(new int[]{57924, 104, 100, 51, 45, 32, 48, 44, 121});
        String s5 = decrypt_string.decrypt(new int[]{48791, 187, 183, 255, 242, 254, 240, 255, 227, 170});
        String s6 = decrypt_string.decrypt(new int[]{56607, 51, 63, 109, 122, 114, 126, 118, 113, 72, 118, 123, 107, 119, 34});
        String s7 = decrypt_string.decrypt(new int[]{44131, 79, 67, 17, 12, 12, 23, 33, 17, 10, 0, 8, 94});
        String s8 = decrypt_string.decrypt(new int[]{29174, 218, 214, 149, 158, 159, 154, 146, 132, 147, 152, 180, 132, 159, 149, 157, 163, 152, 159, 130, 133, 203});

        return s1 + tag + '\'' +
                s2 + marginLeft +
                s3 + marginTop +
                s4 + marginRight +
                s5 + marginBottom +
                s6 + paddingBottom +
                s7 + style +
                s8 + children +
                '}';
    }

    public boolean hasNegativeMetrics() {
        // True as soon as any one of the four config values is below zero.
        return style.getNode().getLeftValue() < 0 || style.getNode().getRetryLimit() < 0 || style.getNode().getTopValue() < 0 || style.getNode().getBottomValue() < 0 ;
    }

    public String buildKey(int position) {
        StringBuilder builder = new StringBuilder() ;
        // The same separator goes between every part and the position always comes last, so nodes
        // with equal type, tag and layout text still get distinct keys: type T, tag a and position
        // 2 give T, a, the layout text, then 2.
        String splitFlag = decrypt_string.decrypt(new int[]{ 46271, 133 });
        builder.append(style.getType()) ;
        builder.append(splitFlag) ;
        builder.append(tag) ;
        // The layout text is appended only when a config exists; without one the key is just type,
        // tag and position.
        if (style.getNode() != null) {
            builder.append(splitFlag) ;
            builder.append(style.getNode().getLayoutJsonText()) ;
        }
        builder.append(splitFlag) ;
        builder.append(position) ;

        return builder.toString() ;
    }

    public int horizontalMarginSum() {
        DynamicConfig configs = style.getNode();
        return configs.getWidthValue() + configs.getMaxWidth();
    }

    public int verticalMarginSum() {
        DynamicConfig configs = style.getNode() ;
        return configs.getHeightValue() + configs.getMaxHeight() ;
    }

    public float getOuterWidth() {
        DynamicConfig node = style.getNode();
        // The border width is doubled to cover both sides; with a margin sum of 10, paddings of 3
        // and 5 and a border of 1, the result is 10 + 3 + 5 + 2 = 20.
        float v = horizontalMarginSum() + node.getPaddingHorizontal() + node.getPaddingVertical() + 2 * node.getBorderWidth();
        return v;
    }

    public float getOuterHeight() {
        DynamicConfig node = style.getNode() ;
        // Mirrors getOuterWidth, using the vertical sum and two other config values and again
        // adding the border twice.
        return verticalMarginSum() + node.getAlphaValue() + node.getScore() + 2 * node.getBorderWidth() ;
    }
}

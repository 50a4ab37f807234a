/*
 * Places a measured DynamicNode tree into absolute frames. layout measures the root through
 * DynamicMeasurer, then layoutNode walks child rows recursively, reads each child's size from the
 * measurer's cache, spreads rows and children over the free space by the parent's alignment
 * strings, and builds the LayoutNode tree kept in result. Each frame is also written back into the
 * DynamicNode's margins as left = x, top = y, right = width, bottom = height. applyLayout then
 * walks the finished tree and logs each frame. Children with layout type 1 or 2 sit outside the
 * flow and are placed by alignChild or computeOffset.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.Offset;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class LayoutCalculator {
    /**
     * Root of the current layout; a null argument to layout keeps the previous root, and
     * computeOffset measures layout-type-2 children against this root's size.
     */
    private DynamicNode node;
    public LayoutNode result;
    protected DynamicMeasurer measurer;
    /**
     * Read by computeOffset in its right and bottom branches; it stays null until setBounds, so
     * set it before laying out such children.
     */
    private LayoutBounds bounds;

    public LayoutCalculator(double nextNodeWidth, int topBottomMargin, double nextNodeHeight, String nextNodeTag, DynamicRenderInfo info) {
        this.measurer = new DynamicMeasurer(nextNodeWidth, topBottomMargin, nextNodeHeight, nextNodeTag, info);
    }


    public void setBounds(LayoutBounds info) {
        this.bounds = info;
    }

    public void reset() {
        this.measurer.clearCache();
    }

    public void layout(DynamicNode dynamicNode, float containerWidth, float containerHeight) {
        if (dynamicNode != null) {
            this.node = dynamicNode;
        }

        DynamicNode dynamicNode1 = this.node;

        // The root's right and bottom margins are read as its width and height limits; layout
        // later overwrites them with the computed size, so a repeated layout measures against the
        // previous result.
        float mw = dynamicNode1.getMarginRight();
        float mh = dynamicNode1.getMarginBottom();
        // The height is limited by the bottom margin only when the display type matches the
        // literal; otherwise 65536 is passed as the limit.
        float h = TextUtils.equals(dynamicNode1.getStyle().getConfig().getDisplayType(), decrypt_string.decrypt(new int[]{29294, 8, 7, 22, 11, 10})) ? mh : 65536.0F;


        // Clearing first keeps sizes cached for an earlier tree or earlier limits out of this
        // measurement.
        this.measurer.clearCache();
        this.measurer.getOrMeasure(dynamicNode1, mw, h);
        DynamicMeasurer.MeasuredSize rootSize = this.measurer.getCachedView(dynamicNode1);
        LayoutNode root = new LayoutNode();
        // x and y take the containerWidth and containerHeight arguments, so these set the root's
        // origin, not its size.
        root.x = containerWidth;
        root.y = containerHeight;
        root.width = rootSize != null ? rootSize.width : mw;
        root.height = rootSize != null ? rootSize.height : mh;
        root.name = decrypt_string.decrypt(new int[] {42625, 243, 238, 238, 245});
        root.available = 1280.0F;
        root.node = dynamicNode1;
        root.node.setMarginLeft(root.x);
        root.node.setMarginTop(root.y);
        root.node.setMarginRight(root.width);
        root.node.setMarginBottom(root.height);
        this.result = layoutNode(root, 0.0F);
        applyLayout(this.result);
    }


    /**
     * Only logs frames, depth first, and changes nothing; the empty list at index 0 of each rows
     * list and any null row are skipped.
     */
    public void applyLayout(LayoutNode node) {
        if (node == null) {
            return;
        }

        String logMessage = decrypt_string.decrypt(new int[]{25357, 99, 108, 121, 100, 123, 104, 45, 125, 108, 127, 126, 104, 127, 55, 45, 121, 116, 125, 104, 45, 48, 45}) + node.node.getStyle().getType() + decrypt_string.decrypt(new int[]{58318, 245, 238, 185, 167, 170, 186, 166, 238, 243, 238}) + node.width + decrypt_string.decrypt(new int[]{10572, 119, 108, 36, 41, 37, 43, 36, 56, 108, 113, 108}) + node.height + decrypt_string.decrypt(new int[]{25114, 33, 58, 98, 58, 39, 58}) + node.x + decrypt_string.decrypt(new int[]{22734, 245, 238, 183, 238, 243, 238}) + node.y;
        Logger2.info(decrypt_string.decrypt(new int[]{5228, 40, 21, 2, 13, 1, 5, 15, 47, 13, 2, 26, 13, 31}), logMessage);

        List<List<LayoutNode>> children = node.rows;
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                List<LayoutNode> rows = children.get(i);
                if (rows == null || rows.size() <= 0) {
                    continue;
                }
                for (LayoutNode row : rows) {
                    applyLayout(row);
                }
            }
        }
    }

    /**
     * Lays out parent's child rows inside its frame and returns parent itself with rows filled; a
     * LayoutNode without a DynamicNode or without non-empty child rows comes back unchanged.
     * available is only passed on to the recursive calls, except that it becomes the 1-based row
     * index when parent's tag matches the literal.
     */
    public LayoutNode layoutNode(LayoutNode parent, float available) {
        DynamicNode node = parent.node;
        if (node == null) {
            return parent;
        }

        node.removeEmptyRows();

        List<List<DynamicNode>> rows = node.getChildRows();
        if (rows == null || rows.size() <= 0) {
            return parent;
        }

        DynamicConfig config = node.getStyle().getConfig();
        float paddingTop = config.getAlphaValue();
        float paddingRight = config.getPaddingRight();
        float paddingBottom = config.getScore();
        float paddingLeft = config.getPaddingLeft();
        float padding = config.getPadding();
        String justifyContent = config.getMinWidth();
        String alignItems = config.getBackgroundTint();

        // Side paddings move the start point and shrink the inner box, while the uniform padding
        // only shrinks innerW and innerH by twice its value. Example: width 300, paddingLeft 10,
        // paddingRight 10, padding 5 give x0 = parent.x + 10 and innerW = 270.
        float x0 = parent.x + paddingLeft;
        float y0 = parent.y + paddingTop;
        float innerW = parent.width - paddingLeft - paddingRight;
        float innerH = parent.height - paddingTop - paddingBottom;

        Offset pos = new Offset(x0, y0);
        innerW -= 2 * padding;
        innerH -= 2 * padding;

        if (parent.rows == null) {
            parent.rows = new ArrayList<>();
        }

        // Vertical free space comes from the cached group height of each whole row; a row with no
        // cached group adds nothing.
        float childrenTotalH = 0.0f;
        for (List<DynamicNode> row : rows) {
            DynamicMeasurer.MeasuredSize rowSize = this.measurer.getCachedGroup(row);
            if (rowSize != null) {
                childrenTotalH += rowSize.height;
            }
        }

        String spaceBetweenMode = decrypt_string.decrypt(new int[] {27479, 36, 39, 54, 52, 50, 122, 53, 50, 35, 32, 50, 50, 57});
        String spaceEvenlyMode = decrypt_string.decrypt(new int[] {30147, 176, 179, 162, 160, 166, 238, 162, 177, 172, 182, 173, 167});
        String endMode = decrypt_string.decrypt(new int[] {26343, 129, 139, 130, 159, 202, 130, 137, 131});
        String centerMode = decrypt_string.decrypt(new int[] {7341, 206, 200, 195, 217, 200, 223});

        // Rows are spread only when they leave room. Example with innerH 200, total 140 and 2
        // rows: centerMode starts at 30, endMode at 60, spaceEvenlyMode uses distribute(20) as
        // both start and gap, spaceBetweenMode starts at 0 with distribute(60) as gap;
        // spaceBetweenMode with one row, and any other value, stack rows from the top.
        boolean needsVFlex = childrenTotalH < innerH;
        float vStart = 0.0f;
        float vGap = 0.0f;
        if (needsVFlex) {
            if (TextUtils.equals(alignItems, centerMode)) {
                vStart = (innerH - childrenTotalH) / 2.0f;
            } else if (TextUtils.equals(alignItems, endMode)) {
                vStart = innerH - childrenTotalH;
            } else if (TextUtils.equals(alignItems, spaceEvenlyMode)) {
                vGap = WeightDistributor.distribute((innerH - childrenTotalH) / (rows.size() + 1));
                vStart = vGap;
            } else if (TextUtils.equals(alignItems, spaceBetweenMode) && rows.size() > 1) {
                vGap = WeightDistributor.distribute((innerH - childrenTotalH) / (rows.size() - 1));
            }
        }

        pos.y += vStart;

        int i = 0;
        while (i < rows.size()) {
            List<DynamicNode> row = rows.get(i);
            // child rows are stored starting at index 1
            i++;
            // parent.rows is padded so index i exists; with i = 1 and an empty list, two lists are
            // added and index 0 stays empty.
            if (i >= parent.rows.size()) {
                int newSize = (i - parent.rows.size()) + 1;
                for (int m = 0; m < newSize; m++) {
                    parent.rows.add(new ArrayList<>());
                }
            }

            // occupiedW leaves out children whose display value matches the literal and
            // out-of-flow children; the rest gives availableW, clamped at 0 and stored on each
            // child of the row.
            float occupiedW = 0.0f;
            for (DynamicNode row1 : row) {
                DynamicConfig cfg = row1.getStyle().getConfig();
                String display = cfg.getRatio();
                if (!TextUtils.equals(display, decrypt_string.decrypt(new int[] {18869, 211, 217, 208, 205})) && cfg.getLayoutType() != 1 && cfg.getLayoutType() != 2) {
                    DynamicMeasurer.MeasuredSize childSize = this.measurer.getCachedView(row1);
                    if (childSize != null) {
                        occupiedW += childSize.width;
                    }
                }
            }

            float availableW = Math.max(innerW - occupiedW, 0.0f);
            float childrenTotalW = 0.0f;
            for (DynamicNode row1 : row) {
                DynamicConfig cfg = row1.getStyle().getConfig();
                if (cfg.getLayoutType() != 1 && cfg.getLayoutType() != 2) {
                    DynamicMeasurer.MeasuredSize childSize = this.measurer.getCachedView(row1);
                    if (childSize != null) {
                        childrenTotalW += childSize.width;
                    }
                }
            }

            // Horizontal spreading mirrors the vertical one for each row, using justifyContent;
            // its divisors use row.size(), which counts out-of-flow children too. Example: innerW
            // 270, total 170 and 3 children give hStart 50 under centerMode and a gap of
            // distribute(50) under spaceBetweenMode.
            boolean needsHFlex = childrenTotalW < innerW;
            float hStart = 0.0f;
            float hGap = 0.0f;
            if (needsHFlex) {
                if (TextUtils.equals(justifyContent, centerMode)) {
                    hStart = (innerW - childrenTotalW) / 2.0f;
                } else if (TextUtils.equals(justifyContent, endMode)) {
                    hStart = innerW - childrenTotalW;
                } else if (TextUtils.equals(justifyContent, spaceEvenlyMode)) {
                    float wSpace = innerW - childrenTotalW;
                    hGap = WeightDistributor.distribute(wSpace / (row.size() + 1));
                    hStart = hGap;
                } else if (TextUtils.equals(justifyContent, spaceBetweenMode) && row.size() > 1) {
                    float wSpace = innerW - childrenTotalW;
                    hGap = WeightDistributor.distribute(wSpace / (row.size() - 1.0f));
                }
            }

            pos.x += hStart;

            // Row height is the tallest in-flow child; out-of-flow children neither raise it nor
            // advance pos.
            float rowH = 0.0f;
            for (DynamicNode row1 : row) {
                float h = 0.0f;
                if (this.measurer.getCachedView(row1) != null) {
                    h = this.measurer.getCachedView(row1).height;
                }

                DynamicConfig cfg = row1.getStyle().getConfig();
                if (cfg.getLayoutType() != 1 && cfg.getLayoutType() != 2) {
                    rowH = Math.max(rowH, h);
                }
            }

            for (DynamicNode child : row) {
                DynamicMeasurer.MeasuredSize childSize = this.measurer.getCachedView(child);
                DynamicConfig cfg = child.getStyle().getConfig();
                float mTop = cfg.getMarginTop();
                float mRight = cfg.getMaxWidth();
                float mBottom = cfg.getMarginBottom();
                float mLeft = cfg.getWidthValue();
                // A child without a cached size gets zero outer size, so its inner width and
                // height are just minus its margins.
                float outerW = childSize == null ? 0.0f : childSize.width;
                float outerH = childSize == null ? 0.0f : childSize.height;
                float inlineW = outerW - mRight - mLeft;
                float inlineH = outerH - mTop - mBottom;

                String parentTag = node.getTag();
                String expectedTag = decrypt_string.decrypt(new int[] {64865, 19, 14, 14, 21});
                if (TextUtils.equals(parentTag, expectedTag)) {
                    available = i;
                }

                // In-flow children use the shared pos object itself; its values are copied into
                // childNode before pos moves.
                Offset offset = pos;
                // Layout type 1 is aligned inside parent's frame, so its offset already includes
                // parent.x and parent.y.
                if (cfg.getLayoutType() == 1) {
                    offset = alignChild(parent, cfg, inlineW, inlineH);
                }

                // Layout type 2 is placed against the layout root's cached size, not parent's, and
                // its offset is not shifted by parent's origin.
                if (cfg.getLayoutType() == 2) {
                    Offset relative = computeOffset(cfg, this.measurer.getCachedView(this.node), new DynamicMeasurer.MeasuredSize(inlineW, inlineH));
                    offset = relative;
                }

                String crossAlign = config.getItems();
                float vAdjust = 0.0f;
                // Children shorter than the row are aligned by parent's config unless it matches
                // the literal. Example: rowH 40 and outerH 30 add 5 under centerMode, 10 under
                // endMode and 0 otherwise.
                if (rowH > outerH && !TextUtils.equals(crossAlign, decrypt_string.decrypt(new int[] {27649, 103, 109, 100, 121, 44, 114, 117, 96, 115, 117}))) {
                    if (crossAlign.equals(centerMode)) {
                        vAdjust = (rowH - outerH) / 2.0f;
                    } else if (crossAlign.equals(endMode)) {
                        vAdjust = rowH - outerH;
                    }
                }

                LayoutNode childNode = new LayoutNode();
                // The frame excludes margins: x and y move in by the left and top margins, and
                // width and height lose both margins on their axis.
                childNode.x = offset.x + mLeft;
                childNode.y = offset.y + mTop + vAdjust;
                childNode.width = outerW - mRight - mLeft;
                childNode.height = outerH - mTop - mBottom;
                childNode.name = parent.name + decrypt_string.decrypt(new int[] {25153, 111}) + child.getTag();
                childNode.parent = parent;
                childNode.node = child;
                childNode.available = availableW;
                childNode.rowNodes = row;
                childNode.node.setMarginLeft(childNode.x);
                childNode.node.setMarginTop(childNode.y);
                childNode.node.setMarginRight(childNode.width);
                childNode.node.setMarginBottom(childNode.height);

                // A child's subtree is laid out before its next sibling is placed, and the result
                // is stored under the same index i as its row.
                LayoutNode result = layoutNode(childNode, available);
                List<LayoutNode> rowsL = parent.rows.get(i);
                rowsL.add(result);

                if (cfg.getLayoutType() != 1 && cfg.getLayoutType() != 2) {
                    pos.x += outerW + hGap;
                }
            }

            // Each row starts again at x0, so hStart does not carry over, and the next row starts
            // below the tallest child plus vGap.
            pos.x = x0;
            pos.y += rowH + vGap;
        }

        return parent;
    }

    /**
     * Places a layout-type-2 child by its edge flags, left before right and top before bottom;
     * with no flag on an axis that coordinate is 0. The right edge uses parent.width capped by
     * bounds.maxWidth when nonzero, while the bottom edge replaces parent.height with
     * bounds.maxHeight when nonzero. Example: width 300, maxWidth 250, mLeft 10 and child width 50
     * give x = 190.
     */
    private Offset computeOffset(DynamicConfig cfg, DynamicMeasurer.MeasuredSize parent, DynamicMeasurer.MeasuredSize child) {
        float x = cfg.getFixedWidth();
        float y = cfg.getFixedHeight();
        float mLeft = cfg.getMarginLeft();
        float mTop = cfg.getRetryLimit();
        boolean left = cfg.isBackgroundSet();
        boolean right = cfg.isFlagged();
        boolean top = cfg.isDeleted();
        boolean bottom = cfg.isShown();

        float finalX;
        if (left) {
            finalX = x;
        } else if (right) {
            float mRight = parent.width;
            if (bounds.maxWidth != 0.0f) {
                mRight = Math.min(bounds.maxWidth, mRight);
            }
            finalX = mRight - mLeft - child.width;
        } else {
            finalX = 0.0f;
        }

        float finalY;
        if (top) {
            finalY = y;
        } else if (bottom) {
            float mBottom;
            if (bounds.maxHeight != 0.0f) {
                mBottom = bounds.maxHeight;
            } else {
                mBottom = parent.height;
            }
            finalY = mBottom - mTop - child.height;
        } else {
            finalY = 0.0f;
        }

        return new Offset(finalX, finalY);
    }

    /**
     * Aligns a layout-type-1 child within parent's frame, starting from parent's origin. The four
     * align literals, in order, select edge flags on both axes, horizontal centering, vertical
     * centering, or centering on both; axes that are not centered follow the edge flags measured
     * from parent's frame without bounds, and any other align value leaves the child at parent's
     * origin. Example: parent.x 20, width 300 and w 100 centered give 120.
     */
    private Offset alignChild(LayoutNode parent, DynamicConfig cfg, float w, float h) {
        float finalX = parent.x;
        float finalY = parent.y;
        float parentW = parent.width;
        float parentH = parent.height;
        float x = cfg.getFixedWidth();
        float y = cfg.getFixedHeight();
        float mLeft = cfg.getMarginLeft();
        float mTop = cfg.getRetryLimit();
        String align = cfg.getColor();

        if (TextUtils.equals(align, decrypt_string.decrypt(new int[] {16392, 56}))) {
            if (cfg.isBackgroundSet()) {
                finalX = parent.x + x;
            } else if (cfg.isFlagged()) {
                finalX = parent.x + parentW - mLeft - w;
            }

            if (cfg.isDeleted()) {
                finalY = parent.y + y;
            } else if (cfg.isShown()) {
                finalY = parent.y + parentH - mTop - h;
            }
        } else if (TextUtils.equals(align, decrypt_string.decrypt(new int[] {42414, 159}))) {
            finalX = parent.x + (parentW - w) / 2.0f;
            if (cfg.isDeleted()) {
                finalY = parent.y + y;
            } else if (cfg.isShown()) {
                finalY = parent.y + parentH - mTop - h;
            }
        } else if (TextUtils.equals(align, decrypt_string.decrypt(new int[] {53536, 18}))) {
            finalY = parent.y + (parentH - h) / 2.0f;

            if (cfg.isBackgroundSet()) {
                finalX = parent.x + x;
            } else if (cfg.isFlagged()) {
                finalX = parent.x + parentW - mLeft - w;
            }
        } else if (TextUtils.equals(align, decrypt_string.decrypt(new int[] {13084, 47}))) {
            finalX = parent.x + (parentW - w) / 2.0f;
            finalY = parent.y + (parentH - h) / 2.0f;
        }

        return new Offset(finalX, finalY);
    }

    /**
     * Caps read by computeOffset, where a zero maxWidth or maxHeight means no cap; only this
     * package can create or fill it.
     */
    public static class LayoutBounds {
        float maxWidth;
        float maxHeight;
        float defaultSize;

        LayoutBounds() {
        }
    }
}

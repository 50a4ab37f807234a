package com.bytedance.sdk.component.adexpress.dynamic.model;

import java.util.List;

/** The frame worked out for one node of a dynamic template, with its children row by row. */
public class LayoutNode {
    public float x;
    public float y;
    public float width;
    public float height;
    public String name;
    public float available;
    public DynamicNode node;
    public LayoutNode parent;
    public List<DynamicNode> rowNodes;
    public List<List<LayoutNode>> rows;
}

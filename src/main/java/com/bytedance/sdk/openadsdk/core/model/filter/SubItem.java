package com.bytedance.sdk.openadsdk.core.model.filter;

/** One filter entry of a render config: its type, id, value and extra text. */
public class SubItem {
    public int type;
    public String id;
    public String value;
    public String extra;
}

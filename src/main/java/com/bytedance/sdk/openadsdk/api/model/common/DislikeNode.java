package com.bytedance.sdk.openadsdk.api.model.common;

import java.util.List;

/**
 * One entry of the dislike menu the app shows: a reason with an id and a name, which the user can
 * select, possibly with sub-options of its own.
 */
public abstract class DislikeNode {
    /** The host-side object this node mirrors, if any. */
    protected final Object source;

    protected DislikeNode(Object source) {
        this.source = source;
    }

    public abstract String getId();

    public abstract String getName();

    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);

    public abstract List<DislikeNode> getOptions();

    public abstract void addOption(DislikeNode option);

    public abstract boolean isValid();

    public abstract boolean hasOptions();
}

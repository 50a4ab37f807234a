package com.xiaomi.ad.mediation.sdk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The template engine's node (the engine is this program's own; see {@link in}): a component that
 * may have a view, with its id, parent, children, the events the template gives it by type, the
 * interactions bound to it and the data context of its tree. It is the {@link Widget} the dynamic
 * renderer names, and the target of the actions it fires: their chained action fires from it.
 */
public abstract class gt<T extends View> implements Widget<T>, AdCacheChecker.Target {
    protected String id;
    protected String type;
    protected int width = -2;
    protected int height = -2;
    protected org.json.JSONObject data;
    protected gt<?> parent;
    protected final List<gt> p_5 = new ArrayList<>();
    protected final Map<Integer, jc> cg = new HashMap<>();
    protected final List<hl> interactions = new ArrayList<>();
    protected io_2 context;
    /** What fired the node's last action (it fires the chained one), or null. */
    protected is.b actionTrigger;

    /** The component's view, or null. */
    public abstract T o();

    /** The node's id in the template, or null. */
    public String getId() {
        return id;
    }

    /** The node's type name in the template. */
    public String qx() {
        return type;
    }

    /** The width the template gives the node (px, or -1 match / -2 wrap). */
    public int y() {
        return width;
    }

    /** The height the template gives the node (px, or -1 match / -2 wrap). */
    public int jz() {
        return height;
    }

    /** The data bound to the node's tree. */
    public org.json.JSONObject mr() {
        return yp(this).data;
    }

    /** This node or the first node below it with the given id, else null. */
    public gt e(String wantedId) {
        if (wantedId != null && wantedId.equals(id)) return this;
        for (gt child : p_5) {
            gt found = child.e(wantedId);
            if (found != null) return found;
        }
        return null;
    }

    /** The node with the id in this node's subtree (as e), else null. */
    public gt ut(String wantedId) {
        return e(wantedId);
    }

    /** Sets the view's visibility. */
    public void yp(int visibility) {
        if (o() != null) o().setVisibility(visibility);
    }

    /** Whether the template gives this node an event of the type. */
    public boolean p(int type) {
        return cg.containsKey(type);
    }

    /** The root of the node's tree. */
    public gt yp(gt node) {
        gt root = node;
        while (root != null && root.parent != null) root = root.parent;
        return root;
    }

    /** The data context bound to the node's tree. */
    public io_2 ct() {
        return yp(this).context;
    }

    /** How the node's interactions take touches (BaseUgenoView sets 0 once the ad's template is ready). */
    protected int interactionMode = -1;

    public void setInteractionMode(int mode) {
        this.interactionMode = mode;
    }

    /** Binds an interaction to the node. */
    public void p(hl interaction) {
        if (!interactions.contains(interaction)) interactions.add(interaction);
    }

    @Override
    public T getView() {
        return o();
    }

    @Override
    public int getWidth() {
        return y();
    }

    @Override
    public int getHeight() {
        return jz();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Widget<View> findWidget(String name) {
        return e(name);
    }

    @Override
    public boolean hasEventType(int type) {
        return p(type);
    }

    @Override
    public gt getParentWidget() {
        return parent;
    }

    @Override
    public void setVisibility(int visibility) {
        yp(visibility);
    }

    @Override
    public android.graphics.Rect getViewBounds() {
        android.graphics.Rect bounds = new android.graphics.Rect();
        T view = o();
        if (view != null && view.isLaidOut()) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            bounds.set(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        }
        return bounds;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void release() {
        for (hl interaction : interactions) interaction.mr();
        if (o() != null) o().clearAnimation();
    }

    @Override
    public void onActionResult(org.json.JSONObject next) {
        if (actionTrigger != null && next != null) actionTrigger.p(next);
    }
}

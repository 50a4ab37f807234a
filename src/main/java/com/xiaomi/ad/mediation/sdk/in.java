package com.xiaomi.ad.mediation.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The template engine: builds a tree of components and their views from a layout JSON and binds
 * data to it. A node is {"type", "id", "props": {name: value}, "layout": {width, height, margin},
 * "events": [{"type": n, ...}], "interactions": [{"type", "name", "event": n}], "children": [...]}.
 * Types are the registered component classes ("View" a container, "Text", "Image", "Video", "Timer" and
 * "List" built in) and interaction classes. A prop value "${a.b}" is taken from the bound data.
 * Touches on every view go to the touch listener, a view coming on the screen to the show listener;
 * a click on a node with events of type 1 fires them to the event listeners (a listener may then
 * fire the event's "next").
 * Interactions are bound and started once data is bound; when one finishes, the event listeners
 * hear it as a named event of its node.
 */
public class in {
    private static final Map<String, Class<? extends gs>> TYPES = new HashMap<>();
    private static final Map<String, Class<? extends hl>> INTERACTIONS = new HashMap<>();

    static {
        TYPES.put("View", ContainerWidget.class);
        TYPES.put("Text", ka.class);
        TYPES.put("Timer", ji.class);
        TYPES.put("List", he.class);
        TYPES.put("Image", jn.class);
        TYPES.put("Video", com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent.class);
    }

    private final Context context;
    private final Map<gs, JSONObject> boundProps = new LinkedHashMap<>();
    private final Map<gs, gs.a> layoutParams = new HashMap<>();
    private final Map<String, io_2> extras = new HashMap<>();
    private final Map<String, Object> extraValues = new HashMap<>();
    private final List<is> eventListeners = new ArrayList<>();
    private final List<hl> interactions = new ArrayList<>();
    private il touchListener;
    private ij showListener;
    private gt<View> root;

    public in(Context context) {
        this.context = context;
    }

    /** Registers a component class (with a constructor taking a Context) under a type name. */
    public static void register(String type, Class<? extends gs> component) {
        TYPES.put(type, component);
    }

    /** Registers an interaction class (with a constructor taking a Context) under a type name. */
    public static void registerInteraction(String type, Class<? extends hl> interaction) {
        INTERACTIONS.put(type, interaction);
    }

    /**
     * Builds the tree of the layout; null when the layout or one of its types is not known. The
     * tree built before goes: its interactions are stopped, and its props and extras dropped.
     */
    @SuppressWarnings("unchecked")
    public gt<View> a(JSONObject layout) {
        for (hl interaction : interactions) interaction.mr();
        interactions.clear();
        boundProps.clear();
        layoutParams.clear();
        extraValues.clear();
        try {
            root = layout == null ? null : (gt<View>) build(layout);
        } catch (Exception e) {
            root = null;
        }
        return root;
    }

    /**
     * Builds the tree of the template and binds the data to it; the extras' entries join the data
     * context beside the data (null: none). Null when the template or one of its types is unknown.
     */
    public gt<View> a(JSONObject template, JSONObject data, JSONObject extras) {
        gt<View> built = a(template);
        if (built == null) return null;
        for (Iterator<String> keys = extras == null ? null : extras.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            extraValues.put(key, extras.opt(key));
        }
        b(data);
        return built;
    }

    /** Releases the rendered tree: the root, its interactions (stopped) and the listeners go (RewardPopupBase on its dialog's dismissal). */
    public void a() {
        a((JSONObject) null);
        eventListeners.clear();
        touchListener = null;
        showListener = null;
    }

    public void a(il listener) {
        this.touchListener = listener;
    }

    public void a(ij listener) {
        this.showListener = listener;
    }

    public void a(is listener) {
        if (listener != null) eventListeners.add(listener);
    }

    /** Hands named values (e.g. the ad) to the data context. */
    public void a(String name, io_2 values) {
        extras.put(name, values);
    }

    /** Binds data: the data context of the tree, and every "${path}" prop from the data. */
    public void b(JSONObject data) {
        if (root == null) return;
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, io_2> extra : extras.entrySet()) values.put(extra.getKey(), extra.getValue().c());
        values.putAll(extraValues);
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, data.opt(key));
            }
        }
        io_2 bound = new io_2();
        bound.a(context);
        bound.a(values);
        root.context = bound;
        root.data = data;
        for (Map.Entry<gs, JSONObject> entry : boundProps.entrySet()) {
            JSONObject props = entry.getValue();
            for (Iterator<String> names = props.keys(); names.hasNext(); ) {
                String name = names.next();
                String value = props.optString(name);
                if (value.startsWith("${") && value.endsWith("}")) {
                    Object found = lookup(data, value.substring(2, value.length() - 1));
                    entry.getKey().bind(name, found == null ? "" : String.valueOf(found));
                }
            }
        }
        for (hl interaction : interactions) {
            interaction.p();
            interaction.o();
        }
    }

    private static Object lookup(JSONObject data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof JSONObject)) return null;
            current = ((JSONObject) current).opt(part);
        }
        return current;
    }

    @SuppressLint("ClickableViewAccessibility")
    private gs build(JSONObject node) throws Exception {
        Class<? extends gs> type = TYPES.get(node.optString("type"));
        if (type == null) throw new IllegalArgumentException("unknown type " + node.optString("type"));
        final gs component = type.getConstructor(Context.class).newInstance(context);
        component.id = node.optString("id", null);
        component.type = node.optString("type");
        gs.a params = component.p();
        JSONObject layout = node.optJSONObject("layout");
        for (Iterator<String> names = layout == null ? null : layout.keys(); names != null && names.hasNext(); ) {
            String name = names.next();
            params.p(context, name, layout.optString(name));
        }
        component.width = (int) params.p;
        component.height = (int) params.yp;
        layoutParams.put(component, params);
        View view = component.build();
        JSONObject props = node.optJSONObject("props");
        if (props != null) {
            for (Iterator<String> names = props.keys(); names.hasNext(); ) {
                String name = names.next();
                String value = props.optString(name);
                if (value.startsWith("${")) boundProps.put(component, props);
                else component.p(name, value);
            }
        }
        component.ut();
        JSONArray events = node.optJSONArray("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event != null) component.cg.put(event.optInt("type"), new jc(component, event.optInt("type"), event));
        }
        JSONArray specs = node.optJSONArray("interactions");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            JSONObject spec = specs.getJSONObject(i);
            Class<? extends hl> kind = INTERACTIONS.get(spec.optString("type"));
            if (kind == null) throw new IllegalArgumentException("unknown interaction " + spec.optString("type"));
            hl interaction = kind.getConstructor(Context.class).newInstance(context);
            interaction.yp_3 = component;
            interaction.q = spec.optString("name");
            interaction.e = new jc(component, spec.optInt("event"), spec);
            interaction.p_4 = (widget, name, eventType) -> {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", eventType);
                } catch (JSONException ignored) {
                    // an int always goes in
                }
                ht.a args = new ht.a(json);
                for (is listener : eventListeners) listener.p(widget, name, args);
            };
            interactions.add(interaction);
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (showListener != null) showListener.p(component);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnTouchListener((v, motionEvent) -> {
            if (touchListener != null) touchListener.p(component, motionEvent);
            return false;
        });
        if (component.p(1)) view.setOnClickListener(v -> fire((jc) component.cg.get(1)));
        JSONArray children = node.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            gs child = build(children.getJSONObject(i));
            component.p(child, layoutParams.get(child).p());
        }
        return component;
    }

    private void fire(final jc event) {
        is.b trigger = next -> fire(new jc(event.a(), next.optInt("type"), next));
        for (is listener : eventListeners) listener.p(event, trigger, null);
    }
}

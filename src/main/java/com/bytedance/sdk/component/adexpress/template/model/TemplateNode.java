/*
 * Converts a template node tree to and from JSON. A node holds an id, type and name, a list of
 * resources, a map of child nodes keyed by string, and optional extra attributes. toJsonObject
 * writes these out, recursing into each child. fromJsonObject reads them back, recursing the same
 * way. A node whose id, type or name is empty counts as invalid: toJsonString gives null for it,
 * and fromJsonObject drops it, so one incomplete child disappears from its parent's map without
 * being reported.
 */
package com.bytedance.sdk.component.adexpress.template.model;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Template node with resources, child nodes and extra attributes, convertible to and from JSON.
 */
public class TemplateNode {

    private String name;
    private String type;
    private String id;

    private List<NodeResource> resources;

    /**
     * A ConcurrentHashMap accepts no null keys or values, so a child can only be stored under a
     * non-null key with a non-null node.
     */
    private Map<String, TemplateNode> children = new ConcurrentHashMap<>();

    // Optional extra attributes of the node.
    private NodeAttributes extra;

    public Map<String, TemplateNode> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExtra(NodeAttributes extra) {
        this.extra = extra;
    }

    public NodeAttributes getExtra() {
        return extra;
    }

    /**
     * Creates the list on first access. Together with setResources, this means the getter never
     * returns null.
     */
    public List<NodeResource> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public void setResources(List<NodeResource> resources) {
        // A null argument becomes an empty list, so callers can iterate the result without a null
        // check.
        this.resources = (resources == null) ? new ArrayList<NodeResource>() : resources;
    }

    /**
     * optString yields an empty string for a missing key, so a parsed node that lacks any of the
     * three fields fails this check.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getId()) && !TextUtils.isEmpty(getType()) && !TextUtils.isEmpty(getName());
    }

    /**
     * Builds the JSON form of this node and its whole subtree. Any Throwable thrown while building
     * it, including one from a child, makes the method return null rather than a partial object.
     */
    public JSONObject toJsonObject() {
        try {
            JSONObject json = new JSONObject();
            // putOpt skips null values, so a node with a null name simply has no entry for that
            // key.
            json.putOpt(decrypt_string.decrypt(new int[]{20784, 94, 81, 93, 85}), getName());
            json.putOpt(decrypt_string.decrypt(new int[]{15237, 243, 224, 247, 246, 236, 234, 235}), getType());
            json.putOpt(decrypt_string.decrypt(new int[]{54844, 81, 93, 85, 82}), getId());
            JSONArray resArray = new JSONArray();
            String urlKey = decrypt_string.decrypt(new int[]{52113, 252, 245, 164});
            String nameKey = decrypt_string.decrypt(new int[]{55409, 4, 3, 29});
            List<NodeResource> resources = getResources();
            if (resources != null) {
                for (NodeResource r : getResources()) {
                    JSONObject resObj = new JSONObject();
                    resObj.putOpt(nameKey, r.getName());
                    resObj.putOpt(urlKey, r.getUrl());
                    resObj.putOpt(decrypt_string.decrypt(new int[]{39539, 31, 22, 5, 22, 31}), r.getType());
                    resArray.put(resObj);
                }
            }
            json.putOpt(decrypt_string.decrypt(new int[]{62666, 184, 175, 185, 165, 191, 184, 169, 175, 185}),
                    resArray);

            // The children entry is written only when at least one child produced a value. An
            // empty map therefore adds nothing to the output.
            if (!children.isEmpty()) {
                JSONObject childrenJson = new JSONObject();
                // Flag, used to track whether there are valid children.
                boolean hasValidChildren = false;
                for (String key : children.keySet()) {
                    TemplateNode node = children.get(key);
                    // In a ConcurrentHashMap, get can return null if the key was removed after
                    // keySet was iterated, so such a key is skipped.
                    if (node != null) {
                        // A child whose own conversion fails returns null here. put with a null
                        // value removes the key, so that child is left out.
                        JSONObject child = node.toJsonObject();
                        childrenJson.put(key, child);
                        hasValidChildren = true;
                    }
                }
                if (hasValidChildren) {
                    json.put(decrypt_string.decrypt(new int[]{18293, 16, 27, 18, 28, 27, 16, 6}), childrenJson);
                }
            }

            // The extra attributes reuse the same two key strings as the resources: the name goes
            // under nameKey and the value under urlKey.
            if (extra != null) {
                JSONObject extraObj = new JSONObject();
                extraObj.put(nameKey, extra.name);
                extraObj.put(urlKey, extra.value);

                JSONObject paramsJson = new JSONObject();
                List<Pair<String, String>> params = extra.getParams();
                if (params != null) {
                    for (Pair<String, String> param : params) {
                        // If two params share a key, the later put overwrites the earlier one, so
                        // only the last value survives in the JSON.
                        paramsJson.put(param.first, param.second);
                    }
                }

                extraObj.put(decrypt_string.decrypt(new int[]{55572, 121, 117, 100}), paramsJson);
                json.putOpt(decrypt_string.decrypt(new int[]{
                                18068, 230, 241, 231, 251, 225, 230, 247, 241, 231,
                                203, 245, 230, 247, 252, 253, 226, 241}),
                        extraObj);
            }

            return json;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Serialises the node only when it is valid. It gives null both for an invalid node and for a
     * failed conversion.
     */
    public String toJsonString() {
        if (isValid()) {
            JSONObject json = toJsonObject();
            if (json != null) {
                return json.toString();
            }
        }
        return null;
    }

    /**
     * Returns null for null input or malformed JSON, because the parse exception is swallowed.
     */
    public static TemplateNode fromJsonString(String jsonString) {
        if (jsonString == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonString);
            return fromJsonObject(json);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null when json is null, or when the parsed node fails isValid. For example, a node
     * with an id and a type but no name is discarded, along with any children it parsed.
     */
    public static TemplateNode fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        TemplateNode node = new TemplateNode();
        node.setName(json.optString(decrypt_string.decrypt(new int[]{59421, 115, 124, 112, 120})));
        node.setType(json.optString(decrypt_string.decrypt(new int[]{31646, 232, 251, 236, 237, 247, 241, 240})));
        node.setId(json.optString(decrypt_string.decrypt(new int[]{56484, 201, 197, 205, 202})));

        String resList = decrypt_string.decrypt(new int[]{13615, 93, 74, 92, 64, 90, 93, 76, 74, 92});
        JSONArray resArrayJson = json.optJSONArray(resList);
        List<NodeResource> resourceList = new ArrayList<>();
        String urlKey = decrypt_string.decrypt(new int[]{63856, 29, 20, 69});
        String nameKey = decrypt_string.decrypt(new int[]{5947, 78, 73, 87});
        // Resources are read in array order. The resource type comes from optInt, which gives 0
        // when the key is missing or not numeric.
        if (resArrayJson != null && resArrayJson.length() > 0) {
            for (int i = 0; i < resArrayJson.length(); i++) {
                JSONObject resJson = resArrayJson.optJSONObject(i);
                NodeResource resource = new NodeResource();
                resource.setName(resJson.optString(nameKey));
                resource.setUrl(resJson.optString(urlKey));
                resource.setType(resJson.optInt(decrypt_string.decrypt(new int[]{64017, 125, 116, 103, 116, 125})));
                resourceList.add(resource);
            }
        }
        node.setResources(resourceList);

        // Parse child nodes.
        JSONObject childrenJson;
        String childrenKey = decrypt_string.decrypt(new int[]{43780, 97, 106, 99, 109, 106, 97, 119});
        try {
            // optJSONObject returns null when the children value is absent or is not an object, so
            // the node then keeps an empty children map.
            childrenJson = json.optJSONObject(childrenKey);
            if (childrenJson != null) {
                Iterator<String> it = childrenJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // A child value that is not an object, or that parses into an invalid node,
                    // comes back null and is not added to the map.
                    TemplateNode child = fromJsonObject(childrenJson.optJSONObject(key));
                    if (child != null) {
                        node.getChildren().put(key, child);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{
                            10140, 249, 242, 251, 245, 242, 249}),
                    decrypt_string.decrypt(new int[]{
                            43211, 187, 170, 185, 184, 174, 235, 174, 179, 168, 174, 187, 191,
                            162, 164, 165, 241}) +
                            e.getMessage());
        }

        // Parse extra attributes.
        String extraKey = decrypt_string.decrypt(new int[]{
                31947, 185, 174, 184, 164, 190, 185, 168, 174,
                184, 148, 170, 185, 168, 163, 162, 189, 174});
        // has() alone is not enough here: if the value is not a JSON object, optJSONObject returns
        // null and no extra is set.
        if (json.has(extraKey)) {
            JSONObject extraJson = json.optJSONObject(extraKey);
            if (extraJson != null) {
                NodeAttributes attribute = new NodeAttributes();
                attribute.setName(extraJson.optString(nameKey));
                attribute.setValue(extraJson.optString(urlKey));
                // The params sub-object replaces extraJson. If it is missing, the attribute is
                // still set, but its params list stays null.
                extraJson = extraJson.optJSONObject(decrypt_string.decrypt(new int[]{57423, 34, 46, 63}));
                if (extraJson != null) {
                    Iterator<String> keyIterator = extraJson.keys();
                    List<Pair<String, String>> params = new ArrayList<>();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        // optString turns non-string values into their string form. For example, a
                        // number 5 is stored as the string "5".
                        String value = extraJson.optString(key);
                        params.add(new Pair<>(key, value));
                    }
                    attribute.setParams(params);
                }
                node.setExtra(attribute);
            }
        }

        // The children and extra are parsed before this validity test, so all of that work is
        // discarded when the node is invalid.
        return (node.isValid() ? node : null);
    }

    /**
     * Extra attributes of a node: name, value and key-value params.
     */
    public static class NodeAttributes {

        private String name;
        private String value;
        /**
         * Holds key-value pairs in the order they were read. This list is null until setParams is
         * called.
         */
        private List<Pair<String, String>> params;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** The value is the extra archive's address. */
        public String getUrl() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setParams(List<Pair<String, String>> params) {
            this.params = params;
        }

        public List<Pair<String, String>> getParams() {
            return params;
        }
    }

    public static class NodeResource {

        private int type;
        private String name;
        private String url;

        @Override
        public boolean equals(Object obj) {
            // Two resources are equal only if both have a non-null name and a non-null URL and
            // these match. The resource type is ignored, so resources that differ only in type
            // compare as equal.
            if (obj instanceof NodeResource) {
                return name != null && name.equals(((NodeResource) obj).getName()) &&
                        url != null && url.equals(((NodeResource) obj).getUrl());
            }
            // For an object that is not a NodeResource, this falls back to Object identity, which
            // gives false.
            return super.equals(obj);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

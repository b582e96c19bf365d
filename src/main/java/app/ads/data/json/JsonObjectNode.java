/*
 * Builds and reads a JSON object node whose members keep insertion order; put returns the node
 * itself, so calls can be chained.
 */
package app.ads.data.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: keys in insertion order, each holding a node.
 */
public final class JsonObjectNode extends JsonNode {
    private final Map<String, JsonNode> members = new LinkedHashMap<>();

    /**
     * Putting an existing key replaces its node but keeps the key's original position, as
     * LinkedHashMap does.
     */
    public JsonObjectNode put(String key, JsonNode value) {
        members.put(key, value);
        return this;
    }

    public boolean has(String key) {
        return members.containsKey(key);
    }

    public JsonNode get(String key) {
        return members.get(key);
    }

    @Override
    public JsonObjectNode asObject() {
        return this;
    }

    @Override
    public String toString() {
        return members.toString();
    }
}

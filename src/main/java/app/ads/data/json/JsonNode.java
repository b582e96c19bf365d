package app.ads.data.json;

/**
 * A value in a JSON tree. Each kind of node answers only for its own type; asking an object node
 * for a boolean, or the reverse, throws IllegalStateException.
 */
public abstract class JsonNode {
    public JsonObjectNode asObject() {
        throw new IllegalStateException("Not a JSON object: " + this);
    }

    public boolean asBoolean() {
        throw new IllegalStateException("Not a JSON boolean: " + this);
    }
}

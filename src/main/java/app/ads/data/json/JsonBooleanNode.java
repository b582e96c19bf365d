/*
 * A JSON boolean node: asBoolean returns the stored value and toString prints true or false.
 */
package app.ads.data.json;

public final class JsonBooleanNode extends JsonNode {
    private final boolean value;

    public JsonBooleanNode(boolean value) {
        this.value = value;
    }

    @Override
    public boolean asBoolean() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

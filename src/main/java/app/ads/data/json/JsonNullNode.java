package app.ads.data.json;

/**
 * JSON null, kept as a node so that a key can hold it.
 */
public final class JsonNullNode extends JsonNode {
    @Override
    public String toString() {
        return "null";
    }
}

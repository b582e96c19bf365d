/*
 * An element node that owns an ordered child list. appendChild links each child back to this
 * element and records the child's position, which HtmlNode.nextSibling uses.
 */
package lib.html.nodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HtmlElement extends HtmlNode {
    public final String tagName;
    public final Map<String, String> attributes;
    private final List<HtmlNode> children = new ArrayList<>();

    public HtmlElement(String tagName, Map<String, String> attributes) {
        this.tagName = tagName;
        this.attributes = attributes;
    }

    @Override
    public List<HtmlNode> childNodes() {
        return children;
    }

    public void appendChild(HtmlNode child) {
        child.parentNode = this;
        // This is the size before the add, so the first child gets 0.
        child.siblingIndex = children.size();
        children.add(child);
    }
}

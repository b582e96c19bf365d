/*
 * Base of the node tree. Leaves have no children, and parentNode and siblingIndex, both set by
 * HtmlElement.appendChild, let a node find its next sibling and its root.
 */
package lib.html.nodes;

import java.util.Collections;
import java.util.List;

public abstract class HtmlNode {
    public HtmlNode parentNode;
    int siblingIndex;

    public List<HtmlNode> childNodes() {
        return Collections.emptyList();
    }

    public int childNodeSize() {
        return childNodes().size();
    }

    public HtmlNode nextSibling() {
        if (parentNode == null) {
            return null;
        }
        List<HtmlNode> siblings = parentNode.childNodes();
        // Null for the last child.
        return siblingIndex + 1 < siblings.size() ? siblings.get(siblingIndex + 1) : null;
    }

    public HtmlNode root() {
        HtmlNode node = this;
        while (node.parentNode != null) {
            node = node.parentNode;
        }
        return node;
    }
}

/*
 * Callbacks for a walk over a node tree, each given the node's depth.
 */
package lib.html.select;

import lib.html.nodes.HtmlNode;

public interface HtmlNodeVisitor {
    void head(HtmlNode node, int depth);

    void tail(HtmlNode node, int depth);
}

package lib.html.nodes;

/** A run of text, kept as written (entities are not decoded). */
public class HtmlTextNode extends HtmlNode {
    public final String text;

    public HtmlTextNode(String text) {
        this.text = text;
    }
}

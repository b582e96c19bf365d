package lib.html.nodes;

/** A comment; data is the text between "<!--" and "-->". */
public class HtmlComment extends HtmlNode {
    public final String data;

    public HtmlComment(String data) {
        this.data = data;
    }
}

package lib.html.nodes;

import java.util.Collections;

import lib.html.parser.HtmlParser;

public class HtmlDocument extends HtmlElement {
    public final String baseUri;
    public HtmlParser parser;
    public OutputSettings outputSettings = new OutputSettings();

    public HtmlDocument(String baseUri) {
        super("#document", Collections.emptyMap());
        this.baseUri = baseUri;
    }

    /** One per document; nothing writes HTML out yet, so it holds no setting. */
    public static class OutputSettings {
    }
}

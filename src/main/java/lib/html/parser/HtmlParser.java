/*
 * Holds the parser's tree builder, its settings and the list that collects parse error messages.
 */
package lib.html.parser;

import java.util.ArrayList;
import java.util.List;

public class HtmlParser {
    public final TreeBuilder treeBuilder;
    public final Settings settings = new Settings();
    public final List<String> errors = new ArrayList<>();

    public HtmlParser(TreeBuilder treeBuilder) {
        this.treeBuilder = treeBuilder;
    }

    /** None yet: names are always lower-cased. */
    public static class Settings {
    }
}

package lib.html.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lib.html.nodes.HtmlComment;
import lib.html.nodes.HtmlDocument;
import lib.html.nodes.HtmlElement;
import lib.html.nodes.HtmlTextNode;

/**
 * Puts each token's node into the innermost open element. The caller sets every field; the
 * HTML5 ones (head, form, formatting, table, frameset) are not used by this plain builder.
 */
public class TreeBuilder {
    static final String VOID_TAGS = " br img input meta link hr area base col embed param source track wbr ";

    public HtmlDocument document;
    public HtmlParser parser;
    public HtmlParser.Settings settings;
    public CharReader reader;
    public ParseToken currentToken;
    public Tokenizer tokenizer;
    public ArrayList<HtmlElement> stack;
    public String baseUri;
    public TreeBuilderState state, originalState;
    public HtmlElement headElement, formElement;
    public ArrayList<HtmlElement> formattingElements;
    public List<String> pendingTableCharacters;
    public ParseToken.EndTagToken emptyEnd;
    public boolean baseUriSetFromDoc, framesetOk, fosterInserts;

    public void process(ParseToken token) {
        currentToken = token;
        HtmlElement current = stack.isEmpty() ? document : stack.get(stack.size() - 1);
        switch (token.type) {
            case StartTag:
                ParseToken.Tag tag = (ParseToken.Tag) token;
                HtmlElement element = new HtmlElement(tag.name, new LinkedHashMap<>(tag.attributes));
                current.appendChild(element);
                if (!tag.selfClosing && !VOID_TAGS.contains(" " + element.tagName + " ")) {
                    stack.add(element);
                }
                break;
            case EndTag:
                // closes the innermost open element of that name and those inside it; no match: ignored
                String name = ((ParseToken.Tag) token).name;
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).tagName.equals(name)) {
                        stack.subList(i, stack.size()).clear();
                        break;
                    }
                }
                break;
            case Character:
            case Comment:
                String data = ((ParseToken.CharacterToken) token).data;
                current.appendChild(token.type == ParseToken.Kind.Comment ? new HtmlComment(data) : new HtmlTextNode(data));
                break;
            default:
                // EOF: elements still open simply end here
        }
    }
}

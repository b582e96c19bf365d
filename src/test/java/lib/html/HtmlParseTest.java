/*
 * Checks AdUtils.parse and traverseNodes on small HTML snippets by flattening each visited tree
 * into a trace string. The cases are lower-cased tag and attribute names, quoted, unquoted and
 * valueless attributes, void and self-closing tags, and text and comments kept in order with the
 * doctype dropped. They also cover unclosed tags ending at end of input, stray end tags being
 * ignored, parse errors being recorded, and output settings coming from a node's document.
 */
package lib.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.ads.helpers.AdUtils;
import lib.html.nodes.HtmlComment;
import lib.html.nodes.HtmlDocument;
import lib.html.nodes.HtmlElement;
import lib.html.nodes.HtmlNode;
import lib.html.nodes.HtmlTextNode;
import lib.html.select.HtmlNodeVisitor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlParseTest {
    /** Walks the parsed tree: "depth:node" on head, "/depth" on tail, the document left out. */
    private static String walk(String html) {
        StringBuilder out = new StringBuilder();
        AdUtils.traverseNodes(new HtmlNodeVisitor() {
            @Override
            public void head(HtmlNode node, int depth) {
                if (node instanceof HtmlDocument) {
                    return;
                } else if (node instanceof HtmlElement) {
                    HtmlElement e = (HtmlElement) node;
                    // Attributes print with their own toString, for example "{class=a}"; an empty
                    // attribute set prints nothing.
                    out.append(depth).append(':').append(e.tagName).append(e.attributes.isEmpty() ? "" : e.attributes);
                } else if (node instanceof HtmlTextNode) {
                    out.append(depth).append(":'").append(((HtmlTextNode) node).text).append('\'');
                } else {
                    // Any other node is treated as a comment; a different node type would make the
                    // cast throw.
                    out.append(depth).append(":!").append(((HtmlComment) node).data);
                }
                out.append(' ');
            }

            @Override
            public void tail(HtmlNode node, int depth) {
                // tail does not skip the document, so every trace ends with "/0".
                out.append('/').append(depth).append(' ');
            }
        }, AdUtils.parse(html));
        return out.toString().trim();
    }

    @Test
    public void parseBuildsTreeWalkedInOrder() {
        // p sits at depth 1, its text "Hi " and b at depth 2, and b's text at depth 3.
        assertEquals("1:p{class=a} 2:'Hi ' /2 2:b 3:'there' /3 /2 /1 /0",
                walk("<p class=a>Hi <b>there</b></p>"));
    }

    @Test
    public void attributesVoidAndSelfClosingTags() {
        // The valueless checked prints as "checked=", and spaces around "=" are allowed. <p/>
        // closes at once, so z becomes a sibling of p rather than its child.
        assertEquals("1:a{href=x y, id=3, checked=, title=t} 2:br /2 2:img{src=i} /2 2:p /2 2:'z' /2 /1 /0",
                walk("<A HREF=\"x y\" id = 3 checked title='t'><br><img src='i'/><p/>z"));
    }

    @Test
    public void textAndCommentsKeepOrder() {
        // The comment keeps its surrounding spaces, and the doctype leaves no node in the trace.
        assertEquals("1:'a' /1 1:! c  /1 1:'b' /1 1:i 2:'c' /2 /1 1:'d' /1 /0",
                walk("a<!-- c -->b<!DOCTYPE html><i>c</i>d"));
    }

    @Test
    public void unclosedTagsEndAtInputEndAndStrayEndTagsAreIgnored() {
        // </q> matches no open element and is skipped, so "y" stays inside p.
        assertEquals("1:div 2:p 3:'x' /3 3:'y' /3 /2 /1 /0", walk("<div><p>x</q>y"));
        HtmlDocument doc = AdUtils.parse("<p>x<a href='y");
        // The unterminated attribute quote records one parser error, and p ends up with a single
        // child.
        assertEquals(1, doc.parser.errors.size());
        assertEquals(1, doc.childNodes().get(0).childNodeSize());
    }

    @Test
    public void outputSettingsComeFromTheNodesDocument() {
        HtmlDocument doc = AdUtils.parse("<p>x</p>");
        HtmlNode text = doc.childNodes().get(0).childNodes().get(0);
        // A text node inside a parsed tree returns the very settings object of its document.
        assertSame(doc.outputSettings, AdUtils.outputSettings(text));
        HtmlTextNode detached = new HtmlTextNode("x");
        // A detached node gets a new settings object on every call, and each parse has its own
        // settings.
        assertNotSame(AdUtils.outputSettings(detached), AdUtils.outputSettings(detached));
        assertNotSame(doc.outputSettings, AdUtils.parse("").outputSettings);
    }
}

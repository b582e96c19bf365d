/*
 * A small state machine in which each read call handles one step from the reader's current
 * position. A step either moves the tokenizer to another state, adds to its text, or emits a token
 * through Tokenizer.emit, which returns to Data. For <a href="x">, Data stops at '<', TagOpen sees
 * a letter, TagName reads "a", BeforeAttributeName reads "href" and then '=', AttributeValue reads
 * x, and the final '>' emits the tag.
 */
package lib.html.parser;

import java.util.Locale;

public enum TokenizerState {
    Data, TagOpen, TagName, BeforeAttributeName, AttributeValue, Comment, Declaration;

    static final String SPACE = " \t\n\r\f";

    public void read(Tokenizer t, CharReader r) {
        char c = r.current();
        switch (this) {
            case Data:
                t.charsBuilder.append(r.consumeToAny("<"));
                if (r.current() == CharReader.EOF) {
                    t.emit(t.eof);
                } else {
                    r.advance();
                    t.state = TagOpen;
                }
                break;
            case TagOpen:
                if (Character.isLetter(c)) {
                    t.startTag(t.startTag);
                } else if (c == '/' && Character.isLetter(r.peek(1))) {
                    r.advance();
                    t.startTag(t.endTag);
                } else if (c == '!' || c == '?') {
                    r.advance();
                    // "<!--" starts a comment, and any other "<!" or "<?" is skipped as a
                    // declaration.
                    t.state = r.matchConsume("--") ? Comment : Declaration;
                } else {
                    t.charsBuilder.append('<');
                    t.state = Data;
                }
                break;
            case TagName:
                t.tag.name = r.consumeToAny(SPACE + "/>").toLowerCase(Locale.ROOT);
                t.state = BeforeAttributeName;
                break;
            case BeforeAttributeName:
                // also reads the "=" after an attribute name
                r.advance();
                if (c == '>') {
                    t.emit(t.tag);
                } else if (c == '/') {
                    // "/>" closes a self-closing tag; another '/' is skipped
                    t.tag.selfClosing = r.current() == '>';
                } else if (c == CharReader.EOF) {
                    t.errors.add("Unexpected end of input in tag " + t.tag.name);
                    t.state = Data;
                } else if (c == '=' && t.attributeName != null) {
                    t.state = AttributeValue;
                } else if (SPACE.indexOf(c) < 0) {
                    // c was already consumed by the advance above, so it is put back in front of
                    // the rest of the name. The empty value stands for a bare attribute until a
                    // value replaces it.
                    t.attributeName = (c + r.consumeToAny(SPACE + "/=>")).toLowerCase(Locale.ROOT);
                    t.tag.attributes.put(t.attributeName, "");
                }
                break;
            case AttributeValue:
                // quoted up to the same quote, or unquoted up to a space or '>'
                if (SPACE.indexOf(c) >= 0) {
                    r.advance();
                    break;
                }
                boolean quoted = c == '"' || c == '\'';
                if (quoted) {
                    r.advance();
                }
                // A quoted value may hold spaces and '>', and the matching quote is skipped below.
                t.tag.attributes.put(t.attributeName, r.consumeToAny(quoted ? String.valueOf(c) : SPACE + ">"));
                if (quoted) {
                    r.advance();
                }
                t.attributeName = null;
                t.state = BeforeAttributeName;
                break;
            case Comment:
                t.comment.data = r.consumeTo("-->");
                t.emit(t.comment);
                break;
            default:
                // Declaration: a doctype or other "<!" / "<?" markup, skipped
                r.consumeToAny(">");
                r.advance();
                t.state = Data;
        }
    }
}

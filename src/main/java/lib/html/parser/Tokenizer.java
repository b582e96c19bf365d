package lib.html.parser;

import java.util.List;

/** Turns characters into tokens; text gathers in charsBuilder until a token is pending. */
public class Tokenizer {
    public CharReader reader;
    public final List<String> errors;
    public TokenizerState state = TokenizerState.Data;
    public boolean isEmitPending;
    public ParseToken emitPending;
    public StringBuilder charsBuilder = new StringBuilder();
    public String charsString;
    public ParseToken.CharacterToken charPending = new ParseToken.CharacterToken();
    final ParseToken.StartTagToken startTag = new ParseToken.StartTagToken();
    final ParseToken.EndTagToken endTag = new ParseToken.EndTagToken();
    final ParseToken.CommentToken comment = new ParseToken.CommentToken();
    final ParseToken.EOFToken eof = new ParseToken.EOFToken();
    /** The tag being read and the attribute name waiting for a value. */
    ParseToken.Tag tag;
    String attributeName;

    public Tokenizer(CharReader reader, List<String> errors) {
        this.reader = reader;
        this.errors = errors;
    }

    void startTag(ParseToken.Tag token) {
        tag = token;
        attributeName = null;
        state = TokenizerState.TagName;
    }

    void emit(ParseToken token) {
        emitPending = token;
        isEmitPending = true;
        state = TokenizerState.Data;
    }
}

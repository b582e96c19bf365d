/*
 * Token types passed from the tokenizer to TreeBuilder.process, which switches on type. Each
 * Tokenizer keeps one instance per kind and hands out the same object every time.
 */
package lib.html.parser;

import java.util.LinkedHashMap;
import java.util.Map;

/** A token from the tokenizer; instances are reused, so reset() clears them after use. */
public abstract class ParseToken {
    public enum Kind { Character, StartTag, EndTag, Comment, EOF }

    public final Kind type;

    ParseToken(Kind type) {
        this.type = type;
    }

    public void reset() {
    }

    public static class CharacterToken extends ParseToken {
        public String data;

        public CharacterToken() {
            this(Kind.Character);
        }

        CharacterToken(Kind type) {
            super(type);
        }

        @Override
        public void reset() {
            data = null;
        }
    }

    public abstract static class Tag extends ParseToken {
        public String name;
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public boolean selfClosing;

        Tag(Kind type) {
            super(type);
        }

        /**
         * Clears the name, the attributes and the self-closing flag, so a reused start or end tag
         * carries nothing over from the previous tag.
         */
        @Override
        public void reset() {
            name = null;
            attributes.clear();
            selfClosing = false;
        }
    }

    public static class StartTagToken extends Tag {
        public StartTagToken() {
            super(Kind.StartTag);
        }
    }

    public static class EndTagToken extends Tag {
        public EndTagToken() {
            super(Kind.EndTag);
        }
    }

    /**
     * Extends CharacterToken so that the tree builder reads a comment's text through the same data
     * field as plain text.
     */
    public static class CommentToken extends CharacterToken {
        public CommentToken() {
            super(Kind.Comment);
        }
    }

    public static class EOFToken extends ParseToken {
        public EOFToken() {
            super(Kind.EOF);
        }
    }
}

package lib.html.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/** Reads characters through a buffer refilled from the reader. */
public class CharReader {
    public static final char EOF = '\uffff';
    public Reader reader;
    public char[] charBuffer;
    /** Dropped by the caller at the end; no cache is kept. */
    public String[] stringCache;
    private int pos;
    private int len;

    public CharReader(Reader reader, int bufferSize) {
        this.reader = reader;
        charBuffer = new char[bufferSize];
    }

    /** True once need chars are buffered; false if the input ends first. */
    private boolean fill(int need) {
        if (len - pos < need) {
            len -= pos;
            System.arraycopy(charBuffer, pos, charBuffer, 0, len);
            pos = 0;
            try {
                while (len < need) {
                    int n = reader.read(charBuffer, len, charBuffer.length - len);
                    if (n < 0) {
                        break;
                    }
                    len += n;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return len - pos >= need;
    }

    public char current() {
        return peek(0);
    }

    public char peek(int offset) {
        return fill(offset + 1) ? charBuffer[pos + offset] : EOF;
    }

    public void advance() {
        if (pos < len) {
            pos++;
        }
    }

    public boolean matchConsume(String seq) {
        boolean match = fill(seq.length()) && seq.equals(new String(charBuffer, pos, seq.length()));
        if (match) {
            pos += seq.length();
        }
        return match;
    }

    public String consumeToAny(String stops) {
        StringBuilder out = new StringBuilder();
        for (char c; (c = current()) != EOF && stops.indexOf(c) < 0; pos++) {
            out.append(c);
        }
        return out.toString();
    }

    /** Consumes through seq (or to the end); returns what came before it. */
    public String consumeTo(String seq) {
        StringBuilder out = new StringBuilder();
        while (!matchConsume(seq) && current() != EOF) {
            out.append(charBuffer[pos++]);
        }
        return out.toString();
    }
}

package httpclient;

import java.net.URI;

/**
 * A request URL, read from its string form; path and query stay percent-encoded.
 */
public final class RequestUrl {
    private final URI uri;

    public RequestUrl(String url) {
        uri = URI.create(url);
    }

    /** The path, "/" when the URL has none. */
    public String encodedPath() {
        String path = uri.getRawPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    /** The query without "?", or null when the URL has none. */
    public String encodedQuery() {
        return uri.getRawQuery();
    }
}

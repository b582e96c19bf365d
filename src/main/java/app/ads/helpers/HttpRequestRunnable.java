/*
 * Performs one blocking HTTP request and reduces its outcome to a status code, a body and a
 * throwable. A separate callback thread then hands these to the handler. Each cache key has two
 * preference entries, one for the ETag and one for the body, and both are written only on a 200
 * that carries an ETag.
 */
package app.ads.helpers;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * One REST call to OneSignal.apiUrl + url. With a cacheKey the stored ETag is sent and a 304 is
 * answered from the stored body. The handler runs on a new thread stored in callbackThread[0].
 */
public class HttpRequestRunnable implements Runnable {
    private final Thread[] callbackThread;
    private final String url, method, cacheKey;
    private final JSONObject jsonBody;
    private final ResponseHandler handler;
    private final int timeout;

    public HttpRequestRunnable(Thread[] callbackThread, String url, String method, JSONObject jsonBody,
                               ResponseHandler handler, int timeout, String cacheKey) {
        this.callbackThread = callbackThread;
        this.url = url;
        this.method = method;
        this.jsonBody = jsonBody;
        this.handler = handler;
        this.timeout = timeout;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        // A null method defaults to GET, and the verb also decides below whether a body may be
        // written.
        String verb = method == null ? "GET" : method;
        // These are the per-cache-key preference names for the saved ETag and the saved response
        // body.
        String prefs = PreferenceStore.PREFS_NAME, etagKey = "PREFS_OS_ETAG_PREFIX_" + cacheKey,
                bodyKey = "PREFS_OS_HTTP_CACHE_PREFIX_" + cacheKey;
        int status = 0;
        String body = null;
        Throwable error = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(OneSignal.apiUrl + url).openConnection();
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            con.setRequestMethod(verb);
            String etag = cacheKey == null ? null : PreferenceStore.getString(prefs, etagKey, null);
            if (etag != null) {
                con.setRequestProperty("If-None-Match", etag);
            }
            // The body is written as UTF-8 JSON only when one is given and
            // AdUtils.permitsRequestBody allows it for this verb.
            if (jsonBody != null && AdUtils.permitsRequestBody(verb)) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(jsonBody.toString().getBytes("UTF-8"));
                }
            }
            status = con.getResponseCode();
            // A 304 is reported as 200 with the stored body, so handlers never see 304; if nothing
            // was stored, the body is null.
            if (status == 304) {
                status = 200;
                body = PreferenceStore.getString(prefs, bodyKey, null);
            } else if (status / 100 == 2) {
                body = read(con.getInputStream());
                etag = con.getHeaderField("ETag");
                if (cacheKey != null && status == 200 && etag != null) {
                    PreferenceStore.saveString(prefs, etagKey, etag);
                    PreferenceStore.saveString(prefs, bodyKey, body);
                }
            } else {
                // Error bodies come from the error stream, which can be null and then gives a null
                // response.
                body = read(con.getErrorStream());
            }
            con.disconnect();
        } catch (Throwable t) {
            status = 0;
            error = t;
        }
        // The values are copied into final locals so that the lambda can capture them.
        final int code = status;
        final String response = body;
        final Throwable throwable = error;
        // The thread is stored in the shared array before it starts, so the holder of
        // callbackThread can reach it once run has stored it.
        callbackThread[0] = new Thread(() -> {
            // Success means any 2xx status, including a 304 rewritten to 200; status 0 from an
            // exception goes to onFailure along with the throwable.
            if (code / 100 == 2) {
                handler.onSuccess(response);
            } else {
                handler.onFailure(code, response, throwable);
            }
        }, "OS_REST_CALLBACK");
        callbackThread[0].start();
    }

    private static String read(InputStream in) {
        if (in == null) {
            return null;
        }
        // The \A delimiter makes next() return the whole stream as one token, and an empty stream
        // yields "" rather than null.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}

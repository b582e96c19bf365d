/*
 * Stands up an HTTP server on a loopback port chosen by the system and points OneSignal.apiUrl at
 * it, so requests from the code under test land here. Each incoming exchange is recorded as a
 * Request in arrival order. It is answered with whatever status and body reply() set last, except
 * for a matching If-None-Match, which gets an empty 304. await() lets a test block until a given
 * request has arrived.
 */
package app.ads.helpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.*;

/** Loopback server at OneSignal.apiUrl (ETag "e1"); as a handler it queues "status body" for answer(). */
public class LocalServer extends ResponseHandler {
    /**
     * One recorded exchange, whose toString gives "METHOD path body", the form tests compare
     * against.
     */
    public static class Request {
        public String method, path, body;

        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    /**
     * Copy-on-write because the server's handler thread appends while the test thread reads in
     * await().
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    /**
     * Defaults 200 and "{}" until reply() runs; the handler reads both on every request, so a
     * change affects only requests that come after it.
     */
    private int status = 200;
    private String body = "{}";

    public LocalServer() throws IOException {
        server.createContext("/", ex -> {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            requests.add(r);
            byte[] bytes = body.getBytes("UTF-8");
            ex.getResponseHeaders().add("ETag", "e1");
            // A client that echoes the ETag gets a 304 with length -1 and no body, whatever
            // reply() has set.
            boolean cached = "e1".equals(ex.getRequestHeaders().getFirst("If-None-Match"));
            ex.sendResponseHeaders(cached ? 304 : status, cached ? -1 : bytes.length);
            ex.getResponseBody().write(cached ? new byte[0] : bytes);
            ex.close();
        });
        server.start();
        // The URL gets the chosen port and ends in "/", so a relative path such as "players" is
        // recorded as "/players".
        OneSignal.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void reply(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public Request await(int index) throws InterruptedException {
        // Polls every 10 ms for at most 500 tries (about 5 s); if the request never arrives,
        // requests.get throws instead of returning null.
        for (int i = 0; i < 500 && requests.size() <= index; i++) {
            Thread.sleep(10);
        }
        return requests.get(index);
    }

    @Override
    public void onSuccess(String response) {
        // Success is always reported as 200, so a 201 reply reaches answer() as "200 ...".
        onFailure(200, response, null);
    }

    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
        answers.add(statusCode + " " + response);
    }

    public String answer() throws InterruptedException {
        // Returns null when nothing is queued within 5 seconds.
        return answers.poll(5, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }
}

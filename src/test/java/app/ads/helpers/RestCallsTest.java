/*
 * Checks the AdUtils REST helpers against a LocalServer that setUp creates and tearDown stops. It
 * covers a POST reaching the right path with its body, and a main-thread request being refused. A
 * cached GET answered with 304 must give back the first body, and saving a notification with
 * receipts enabled must send a receipt PUT.
 */
package app.ads.helpers;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RestCallsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "app-id");
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String post(JSONObject body) throws InterruptedException {
        // The post runs on its own thread because makeRequest refuses the main thread; answer()
        // waits up to 5 s for the result.
        new Thread(() -> AdUtils.post("players", body, server)).start();
        return server.answer();
    }

    @Test
    public void postGivesBodyOrStatus() throws Exception {
        server.reply(201, "{\"id\":1}");
        // The 201 reply reaches the handler as "200" through LocalServer.onSuccess.
        assertEquals("200 {\"id\":1}", post(new JSONObject().put("a", 1)));
        assertEquals("POST /players {\"a\":1}", server.await(0).toString());
        server.reply(400, "no");
        // A null body still sends a request; the 400 reaches onFailure with the server's body.
        assertEquals("400 no", post(null));
    }

    @Test(expected = MainThreadException.class)
    public void makeRequestRefusesTheMainThread() {
        AdUtils.makeRequest("players", "GET", null, server, 1000, null);
    }

    @Test
    public void cachedGetAnswers304FromStore() throws Exception {
        for (String body : new String[] {"v1", "v2"}) {
            server.reply(200, body);
            // The second pass still yields "200 v1" rather than v2. The client sends back the ETag
            // it received, the server answers 304, and the earlier body is handed to the handler.
            AdUtils.getAsync("apps/x", server, "key");
            assertEquals("200 v1", server.answer());
        }
    }

    @Test
    public void shownNotificationSendsReceipt() throws Exception {
        // With receipts enabled and a stored player id, saveNotification sends a PUT carrying
        // app_id and player_id.
        PreferenceStore.saveBool(PreferenceStore.PREFS_NAME, "PREFS_OS_RECEIVE_RECEIPTS_ENABLED", true);
        PreferenceStore.saveString(PreferenceStore.PREFS_NAME, "GT_PLAYER_ID", "p1");
        NotificationGenerationJob job = new NotificationGenerationJob(OneSignal.appContext);
        job.jsonPayload = new JSONObject().put("custom", "{\"i\":\"n1\"}");
        AdUtils.saveNotification(job, false, true);
        assertEquals("PUT /notifications/n1/report_received {\"app_id\":\"app-id\",\"player_id\":\"p1\"}", server.await(0).toString());
    }
}

/*
 * Runs AdUtils.processBundleFromReceiver end to end under Robolectric. A push bundle with a custom
 * id is posted and stored, and a repeat or an id already in
 * OSNotificationWorkManager.notificationIds is flagged as a duplicate. Button JSON becomes
 * notification actions. An in-app preview is fetched from LocalServer and shown in a WebView
 * instead of a notification, and a bundle that is not a push is reported at once. setUp resets
 * static state that would otherwise carry over between tests: the consent flag, the database
 * singleton and the in-progress id set.
 */
package app.ads.helpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.onesignal.OSNotificationWorkManager;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushFlowTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        OneSignal.initWithContext(context, "app-id");
        OneSignal.requiresUserPrivacyConsent = false;
        // Closes the previous test's database before dropping it, so getInstance opens a new one.
        if (NotificationDatabase.instance != null) {
            NotificationDatabase.instance.close();
        }
        NotificationDatabase.instance = null;
        // Leftover ids in this static set would make new pushes count as duplicates.
        OSNotificationWorkManager.notificationIds.clear();
    }

    private Bundle bundle(String custom) {
        Bundle bundle = new Bundle();
        bundle.putString("custom", custom);
        bundle.putString("alert", "Hello");
        return bundle;
    }

    /**
     * The result may arrive on another thread, so a latch waits for it.
     */
    private ProcessedBundleResult process(Bundle bundle) throws InterruptedException {
        final ProcessedBundleResult[] out = new ProcessedBundleResult[1];
        final CountDownLatch latch = new CountDownLatch(1);
        AdUtils.processBundleFromReceiver(context, bundle, result -> {
            out[0] = result;
            latch.countDown();
        });
        // Waits at most 10 s; on timeout the assert fails the test instead of returning null.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // Idles the main looper so display work queued there runs before the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void newPushIsPostedAndStoredThenDuplicate() throws Exception {
        Bundle bundle = bundle("{\"i\":\"n1\"}");
        ProcessedBundleResult result = process(bundle);
        assertTrue(result.pushPayload);
        assertFalse(result.isDup);
        assertEquals(1, posted().size());
        Cursor cursor = NotificationDatabase.getInstance(context).query("notification", new String[]{"message"},
                "notification_id = ?", new String[]{"n1"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Hello", cursor.getString(0));
        cursor.close();
        // Sending the same bundle again carries the same id n1, so it is flagged as a duplicate
        // and nothing new is posted.
        assertTrue(process(bundle).isDup);
        assertEquals(1, posted().size());
    }

    @Test
    public void idBeingProcessedIsDuplicate() throws Exception {
        OSNotificationWorkManager.notificationIds.add("n4");
        assertTrue(process(bundle("{\"i\":\"n4\"}")).isDup);
        assertTrue(posted().isEmpty());
    }

    @Test
    public void buttonsBecomeActions() throws Exception {
        Bundle bundle = bundle("{\"i\":\"n2\"}");
        // Both entries become actions, including the button with no "i".
        bundle.putString("o", "[{\"n\":\"Yes\",\"i\":\"y\"},{\"n\":\"No\"}]");
        process(bundle);
        Notification.Action[] actions = posted().get(0).actions;
        assertEquals(2, actions.length);
        assertEquals("Yes", actions[0].title.toString());
    }

    @Test
    public void otherBundleIsReportedAtOnce() {
        final ProcessedBundleResult[] out = new ProcessedBundleResult[1];
        // A bundle without custom invokes the callback before the call returns, so no waiting is
        // needed.
        AdUtils.processBundleFromReceiver(context, new Bundle(), result -> out[0] = result);
        assertFalse(out[0].pushPayload);
    }

    @Test
    public void inAppPreviewIsFetchedAndShown() throws Exception {
        // Creating the server redirects apiUrl to it; this test stops it itself at the end.
        LocalServer server = new LocalServer();
        server.reply(200, "<p>preview</p>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProcessedBundleResult result = process(bundle("{\"i\":\"n3\",\"a\":{\"os_in_app_message_preview_id\":\"p1\"}}"));
        assertTrue(result.inAppPreviewShown);
        assertEquals("/in_app_messages/device_preview", server.await(0).path);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Up to 200 rounds of 10 ms, idling the main looper each time, until the content view's
        // last child is a WebView.
        for (int i = 0; i < 200 && !(content.getChildAt(content.getChildCount() - 1) instanceof WebView); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("<p>preview</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // Showing the preview posts no system notification.
        assertTrue(posted().isEmpty());
        server.stop();
    }

    @Test
    public void privacyConsentBlocksUntilGiven() {
        // Not blocked while consent is not required; blocked once it is required and not stored;
        // unblocked after the stored consent flag is set.
        assertFalse(OneSignal.shouldBlockForPrivacyConsent("m"));
        OneSignal.requiresUserPrivacyConsent = true;
        assertTrue(OneSignal.shouldBlockForPrivacyConsent("m"));
        PreferenceStore.saveBool(PreferenceStore.PREFS_NAME, "ONESIGNAL_USER_PROVIDED_CONSENT", true);
        assertFalse(OneSignal.shouldBlockForPrivacyConsent("m"));
    }
}

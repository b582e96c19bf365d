/*
 * Drives AdUtils notification display under Robolectric and checks two things: the notification
 * posted to the shadow NotificationManager and the rows stored in the "notification" table. Each
 * test starts from an initialized app context and a nulled NotificationDatabase singleton, so rows
 * from earlier tests are not reused. Helpers build jobs with a fixed title and alert and a fresh
 * notification id, show them on a worker thread, read one column back, and mark Android ids
 * dismissed. The tests cover collapse keys, automatic grouping, group summaries, extenders, and
 * the static payload, ContentValues and Bundle readers.
 */
package app.ads.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationDisplayTest {
    private Context context;
    private NotificationManager manager;
    private ShadowNotificationManager shadow;
    /**
     * Supplies ids "n1", "n2" and so on. JUnit makes a new instance per test, so every test starts
     * again at "n1", which displaysAndStoresNotification relies on.
     */
    private int sent;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Drops the cached database so getInstance opens a new one for this test.
        NotificationDatabase.instance = null;
        OneSignal.initWithContext(context, "app-id");
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        shadow = shadowOf(manager);
    }

    private NotificationGenerationJob job(String payload) throws JSONException {
        NotificationGenerationJob job = new NotificationGenerationJob(context);
        // The given payload is parsed leniently, which allows forms like "{collapse_key:'c'}".
        // Alert, title and a custom string are then added; the first call, for example, gets
        // custom {"i":"n1"}.
        job.jsonPayload = new JSONObject(payload).put("alert", "Hi").put("title", "T")
                .put("custom", new JSONObject().put("i", "n" + ++sent).toString());
        return job;
    }

    /** Runs processJobForDisplay off the main thread, as it requires. */
    private int show(NotificationGenerationJob job) throws Exception {
        int[] id = new int[1];
        Thread thread = new Thread(() -> id[0] = AdUtils.processJobForDisplay(new NotificationController(job), false, true));
        thread.start();
        // Joining waits until display has finished and makes the write to id[0] visible to this
        // thread.
        thread.join();
        return id[0];
    }

    private int show(String payload) throws Exception {
        return show(job(payload));
    }

    /** One column of all rows, oldest first, joined by ",". */
    private String rows(String column) {
        // Ordering by _id gives insert order; the cursor is closed after reading, and no rows
        // yields "".
        Cursor cursor = NotificationDatabase.getInstance(context).query("notification", new String[]{column}, null, null, null, null, "_id");
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            out.append(out.length() > 0 ? "," : "").append(cursor.getString(0));
        }
        cursor.close();
        return out.toString();
    }

    private String extra(int id, String key) {
        // Reads the posted notification from the shadow; String.valueOf turns a missing extra into
        // the text "null".
        return String.valueOf(shadow.getNotification(id).extras.getCharSequence(key));
    }

    private void dismiss(int id) {
        NotificationGenerationJob job = new NotificationGenerationJob(context);
        // A bare job carrying only the Android id is all markNotificationAsDismissed receives
        // here.
        job.notification.androidNotificationId = id;
        AdUtils.markNotificationAsDismissed(job);
    }

    @Test
    public void displaysAndStoresNotification() throws Exception {
        int id = show("{}");
        assertEquals("T", extra(id, Notification.EXTRA_TITLE));
        assertEquals("Hi", extra(id, Notification.EXTRA_TEXT));
        // Checks one row: id n1 from the counter, the same Android id that was posted, title T and
        // message Hi.
        assertEquals("n1|" + id + "|T|Hi", rows("notification_id") + "|" + rows("android_notification_id") + "|" + rows("title") + "|" + rows("message"));
    }

    @Test
    public void collapseKeyReplacesEarlierNotification() throws Exception {
        int first = show("{collapse_key:'c'}");
        // A second notification with the same collapse key reuses the first Android id, so only
        // one stays posted; the older row reads dismissed 1 and the newer one 0.
        assertEquals(first, show("{collapse_key:'c'}"));
        assertEquals(1, shadow.size());
        assertEquals("1,0", rows("dismissed"));
    }

    @Test
    public void fourthGrouplessNotificationGroupsAllUnderSummary() throws Exception {
        for (int i = 0; i < 4; i++) {
            show("{}");
        }
        // After four shows without a group, a summary is posted under this id with text "4 new
        // messages". That makes five posted notifications, all in group "os_group_undefined".
        assertEquals("4 new messages", extra(-718463522, Notification.EXTRA_TEXT));
        assertEquals(5, shadow.size());
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            assertEquals("os_group_undefined", notification.getNotification().getGroup());
        }
    }

    @Test
    public void groupSummaryFollowsItsChildren() throws Exception {
        int a = show("{grp:'g'}");
        int b = show("{grp:'g'}");
        int c = show("{grp:'g'}");
        NotificationDatabase db = NotificationDatabase.getInstance(context);
        // Asks the database for the Android id of group "g"'s summary.
        int summary = AdUtils.getSummaryNotificationId(db, "g");
        assertEquals("3 new messages", extra(summary, Notification.EXTRA_TEXT));
        assertTrue((shadow.getNotification(summary).flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        dismiss(a);
        // With a dismissed, recounting the group's children gives "2 new messages".
        AdUtils.updateSummaryNotificationAfterChildRemoved(context, db, "g", true);
        assertEquals("2 new messages", extra(summary, Notification.EXTRA_TEXT));
        dismiss(b);
        // c is cancelled in the manager but not dismissed in the database, so the update posts it
        // again. The is_summary check then shows the repost added no row: the summary row first by
        // _id, then the three children.
        manager.cancel(c);
        AdUtils.updateSummaryNotificationAfterChildRemoved(context, db, "g", true);
        assertNotNull(shadow.getNotification(c));
        assertEquals("restored job not saved again", "1,0,0,0", rows("is_summary"));
        dismiss(c);
        // Once the last child is dismissed, an update with false removes the summary; in the
        // opened column only the summary row reads 1.
        AdUtils.updateSummaryNotificationAfterChildRemoved(context, db, "g", false);
        assertNull(shadow.getNotification(summary));
        assertEquals("1,0,0,0", rows("opened"));
    }

    @Test
    public void extenderTitleReachesNotificationAndRow() throws Exception {
        NotificationGenerationJob job = job("{}");
        // The extender overrides the builder's title; the override must reach both the posted
        // notification and the stored title column.
        job.notification.notificationExtender = builder -> builder.setContentTitle("X");
        assertEquals("X", extra(show(job), Notification.EXTRA_TITLE));
        assertEquals("X", rows("title"));
    }

    @Test
    public void payloadReaders() throws Exception {
        // custom is itself a JSON string holding the id under "i" and, inside "a", the preview id.
        JSONObject payload = new JSONObject("{custom:'{\"i\":\"n9\",\"a\":{\"os_in_app_message_preview_id\":\"p1\"}}'}");
        assertEquals("n9", AdUtils.getNotificationIdFromJson(payload));
        assertEquals("p1", AdUtils.getInAppPreviewId(payload));
        assertNull(AdUtils.getNotificationIdFromJson(null));
        // A custom string with no "i", or one that does not parse, gives null rather than
        // throwing.
        assertNull(AdUtils.getNotificationIdFromCustom("{}"));
        assertNull(AdUtils.getNotificationIdFromCustom("oops"));
        assertNull(AdUtils.getInAppPreviewId(new JSONObject("{custom:'{}'}")));
        assertNull(AdUtils.getInAppPreviewId(new JSONObject("{custom:'bad'}")));
        try {
            // getCustomJson throws JSONException when the payload has no "custom" key.
            AdUtils.getCustomJson(new JSONObject());
            fail();
        } catch (JSONException expected) {
        }
        ContentValues values = new ContentValues();
        values.put("a", "TRUE");
        values.put("b", "1");
        values.put("c", 2);
        values.put("d", "yes");
        values.put("e", 0);
        // Per these asserts, "TRUE", "1" and the int 2 read as true, while "yes", 0 and an absent
        // key read as false.
        assertTrue(AdUtils.getAsBoolean(values, "a") && AdUtils.getAsBoolean(values, "b") && AdUtils.getAsBoolean(values, "c"));
        assertFalse(AdUtils.getAsBoolean(values, "d") || AdUtils.getAsBoolean(values, "e") || AdUtils.getAsBoolean(values, "f"));
        Bundle bundle = new Bundle();
        bundle.putString("u", " https://x ");
        bundle.putString("v", "HTTP://x");
        bundle.putDouble("n", Double.NaN);
        assertTrue(AdUtils.isHttpUrlExtra(bundle, "u"));
        assertFalse(AdUtils.isHttpUrlExtra(bundle, "v") || AdUtils.isHttpUrlExtra(bundle, "w"));
        JSONObject json = AdUtils.bundleAsJSONObject(bundle);
        // The string is copied untrimmed, and the NaN double is left out of the JSON.
        assertEquals(" https://x |false", json.getString("u") + "|" + json.has("n"));
    }
}

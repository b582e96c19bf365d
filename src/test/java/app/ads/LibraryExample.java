/*
 * Walks through three uses of the library inside a Robolectric activity: filling a banner slot
 * from a one-network ad config, turning a push bundle into posted notifications, and printing an
 * HTML snippet's node tree. Each part prints what it produced rather than asserting it.
 */
package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.LinearLayout;

import app.ads.helpers.AdUtils;
import app.ads.helpers.OneSignal;
import app.ads.mediation.sdk.listeners.common.AdConfigLoader;
import app.ads.video.sdk.AdConfigStore;
import lib.html.nodes.HtmlElement;
import lib.html.nodes.HtmlNode;
import lib.html.nodes.HtmlTextNode;
import lib.html.select.HtmlNodeVisitor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example, not a test: what an app does with it, run under Robolectric.
 * Run it with: mvn -B test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneSignal.initWithContext(activity, "example-app");

        // An ad config with one network for the banner slot, then the waterfall from its start.
        AdConfigLoader.configStore = new AdConfigStore("{\"web\":{\"banner\":\"https://ads.example/banner.html\"}}");
        LinearLayout container = new LinearLayout(activity);
        // Starts the banner waterfall at its first step, with the container as the slot. The next
        // line reads child 0 right away, so it relies on the banner view being added during this
        // call.
        AdConfigLoader.loadNextBanner(0, container, 0);
        System.out.println("Banner slot holds: " + container.getChildAt(0).getClass().getSimpleName());

        // A push message as a receiver hands it in.
        Bundle bundle = new Bundle();
        // The bundle holds the keys a push receiver passes on: a "custom" JSON with an id under
        // "i", plus title and alert.
        bundle.putString("custom", "{\"i\":\"example-1\"}");
        bundle.putString("title", "Welcome");
        bundle.putString("alert", "Your first message");
        CountDownLatch processed = new CountDownLatch(1);
        AdUtils.processBundleFromReceiver(activity, bundle, result -> processed.countDown());
        // Waits at most 10 seconds for the callback, then goes on either way.
        processed.await(10, TimeUnit.SECONDS);
        // Runs the main looper's queued tasks, so anything posted there during processing happens
        // before the active notifications are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
            // "android.title" and "android.text" are the extras keys that the platform builder
            // fills from the content title and text.
            System.out.println("Notification " + posted.getId() + ": " + posted.getNotification().extras.getCharSequence("android.title")
                    + " / " + posted.getNotification().extras.getCharSequence("android.text"));
        }

        // A line of HTML, walked as a tree.
        AdUtils.traverseNodes(new HtmlNodeVisitor() {
            @Override
            public void head(HtmlNode node, int depth) {
                String name = node instanceof HtmlElement ? "<" + ((HtmlElement) node).tagName + ">"
                        : node instanceof HtmlTextNode ? "\"" + ((HtmlTextNode) node).text + "\"" : node.getClass().getSimpleName();
                // Indents two spaces per level of depth.
                System.out.println("  ".repeat(depth) + name);
            }

            @Override
            public void tail(HtmlNode node, int depth) {
            }
        }, AdUtils.parse("<p class=a>Hi <b>there</b></p>"));
    }
}

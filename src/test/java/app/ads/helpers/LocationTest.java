/*
 * Robolectric tests of the AdUtils location helpers. A simulated GPS fix must reach a listener
 * registered on a connected client, and the last location must read null after disconnect. The GPS
 * update dialog must not appear again once its neutral button has been clicked.
 */
package app.ads.helpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.location.*;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void locationWhenConnected() {
        GoogleApiClient client = new GoogleApiClient(app);
        Location[] got = new Location[1];
        client.connect();
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals.
        AdUtils.requestLocationUpdates(client, new LocationRequest(), l -> got[0] = l);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(new Location("gps"));
        // Runs the queued main-looper tasks so the location callback is delivered before the
        // asserts.
        ShadowLooper.idleMainLooper();
        assertNotNull(got[0]);
        assertNotNull(AdUtils.getLastLocation(client));
        client.disconnect();
        assertNull(AdUtils.getLastLocation(client));
    }

    @Test
    public void gpsDialogUntilNeverAsk() {
        OneSignal.initWithContext(app, "app-id");
        shadowOf(app.getPackageManager()).addPackage("com.google.android.gms");
        Robolectric.buildActivity(Activity.class).setup();
        AdUtils.showUpdateGpsDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // Clears the recorded dialog so the null check below can only see a dialog created by the
        // second call.
        ShadowAlertDialog.reset();
        AdUtils.showUpdateGpsDialog();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

// Stand-in for Play services' LocationServices: FusedLocationApi hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        public Location getLastLocation(GoogleApiClient client) {
            // The client is not checked for a connection here; the real API needs a connected
            // client.
            LocationManager manager = client.context.getSystemService(LocationManager.class);
            String provider = manager.getBestProvider(new Criteria(), true);
            return provider == null ? null : manager.getLastKnownLocation(provider);
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationManager manager = client.context.getSystemService(LocationManager.class);
            // The request's settings are ignored here (no time or distance limit), and updates
            // arrive on the main looper rather than as the real request specifies.
            manager.requestLocationUpdates(manager.getBestProvider(new Criteria(), true), 0, 0,
                    listener::onLocationChanged, Looper.getMainLooper());
        }
    }
}

// Stand-in for Play services' LocationRequest: no settings are read.
package com.google.android.gms.location;

public class LocationRequest {
}

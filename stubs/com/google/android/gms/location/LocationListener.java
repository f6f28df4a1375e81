/*
 * Stand-in for Google Play services' fused location LocationListener
 * (com.google.android.gms:play-services-location; see FusedLocationProviderApi).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

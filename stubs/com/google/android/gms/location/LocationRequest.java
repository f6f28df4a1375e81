/*
 * Stand-in for Google Play services' LocationRequest (see FusedLocationProviderApi).
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    float smallestDisplacement;
    /** Milliseconds between updates; an hour unless set, as in the real LocationRequest. */
    long interval = 60 * 60 * 1000;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacementMeters) {
        smallestDisplacement = smallestDisplacementMeters;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}

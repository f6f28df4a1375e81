/*
 * Stand-in for Google Maps' MarkerOptions (see com.google.android.gms.maps.SupportMapFragment).
 */
package com.google.android.gms.maps.model;

/**
 * Marker settings; unlike Google Maps' MarkerOptions, this stub offers no getPosition.
 */
public final class MarkerOptions {

    private BitmapDescriptor icon;
    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}

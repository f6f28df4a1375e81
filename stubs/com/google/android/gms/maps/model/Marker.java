/*
 * Stand-in for Google Maps' Marker (see com.google.android.gms.maps.SupportMapFragment): one row
 * of the plain map.
 */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {

    private final MarkerOptions options;
    private final View row;

    public Marker(MarkerOptions options, View row) {
        this.options = options;
        this.row = row;
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void remove() {
        if (row.getParent() != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
    }
}

/*
 * Stand-in for Google Maps' GoogleMap (see SupportMapFragment): markers are rows under the camera
 * line, and a tap on a row goes to the OnMarkerClickListener. Map type, the my-location layer and
 * info windows have nothing to draw here.
 */
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout rows;
    private final TextView camera;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(LinearLayout rows) {
        this.rows = rows;
        camera = new TextView(rows.getContext());
        camera.setText("Camera: not placed");
        rows.addView(camera);
    }

    public void setMapType(int type) {
    }

    /**
     * There is no permission check here; the real map throws SecurityException when the app lacks
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView row = new TextView(rows.getContext());
        row.setText(options.getTitle());
        if (options.getIcon() != null && options.getIcon().bitmap != null) {
            row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(rows.getResources(), options.getIcon().bitmap), null, null, null);
        }
        final Marker marker = new Marker(options, row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (markerClickListener != null) {
                    // The returned boolean is ignored here; on the real map, returning false lets
                    // the default run, which centres the camera on the marker and opens its info
                    // window.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        rows.addView(row);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        rows.removeViews(1, rows.getChildCount() - 1);
    }

    public void moveCamera(CameraUpdate update) {
        camera.setText("Camera: " + update.target.latitude + ", " + update.target.longitude + " zoom " + update.zoom);
    }
}

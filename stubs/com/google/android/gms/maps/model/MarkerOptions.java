// Stand-in for Google Maps (play-services-maps, not served by any registry here): a plain, non-rendering map that keeps its state in memory.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

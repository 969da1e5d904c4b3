// Stand-in for Google Maps (play-services-maps, not served by any registry here): a plain, non-rendering map that keeps its state in memory.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

/*
 * Turns a free-text street address into a LatLng using the platform Geocoder.
 */
package com.dranotia.mistify.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class MapUtil {


    public LatLng getLocationFromAddress(Context context, String street) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng ll = null;

        try {
            address = coder.getFromLocationName(street, 5);
            // An empty or null result returns null. An IOException is printed and also ends in
            // null, because ll was never set.
            if (address == null || address.isEmpty()) {
                return null;
            }
            // Up to five matches are requested, but only the first is used.
            Address location = address.get(0);
            ll = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException e) {

            e.printStackTrace();
        }
        return ll;


    }


}

package com.dranotia.mistify.pages;

import androidx.fragment.app.Fragment;

/**
 * Hosts MapFragment for one floor plan. Without a device MAC every AP on the map is shown.
 */
public class MapActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return MapFragment.newInstance(getIntent().getStringExtra("com.dranotia.mistify.keys.siteid"),
                getIntent().getStringExtra("com.dranotia.mistify.keys.mapid"),
                getIntent().getStringExtra("com.dranotia.mistify.keys.devicemac"),
                getIntent().getStringExtra("com.dranotia.mistify.keys.sitename"),
                getIntent().getStringExtra("com.dranotia.mistify.keys.orgid"),
                getIntent().getStringExtra("com.dranotia.mistify.keys.mapname"));
    }
}

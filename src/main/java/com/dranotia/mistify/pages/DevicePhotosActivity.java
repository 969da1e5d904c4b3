/*
 * Hosts the photos fragment, built from three intent extras: the device stats, the org id and the
 * "device_type" string.
 */
package com.dranotia.mistify.pages;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.model.DeviceStatsMdl;

/**
 * Hosts DevicePhotosFragment, which itself returns "photos_count" on back.
 */
public class DevicePhotosActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        // A missing extra arrives as null. The cast fails only if the stats extra holds a
        // different type.
        return DevicePhotosFragment.newInstance((DeviceStatsMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device.stats"),
                getIntent().getStringExtra("com.dranotia.mistify.keys.orgid"),
                getIntent().getStringExtra("device_type"));
    }
}

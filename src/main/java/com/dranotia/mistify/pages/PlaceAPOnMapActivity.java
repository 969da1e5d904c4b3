package com.dranotia.mistify.pages;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.DeviceStatsMdl;

/**
 * This activity is a holder for the {@link PlaceAPOnMapFragment}
 */

public class PlaceAPOnMapActivity extends BaseActivity {
    /**
     * Filled lazily in onActivityResult from the fragment container.
     */
    Fragment placeAPOnMapFragment;

    @Override
    public Fragment getFragment() {
        //receive arguments from the calling activity
        String mapId = getIntent().getStringExtra("com.dranotia.mistify.keys.mapid");
        String mapName = getIntent().getStringExtra("com.dranotia.mistify.keys.mapname");
        String siteName = getIntent().getStringExtra("com.dranotia.mistify.keys.sitename");
        String orgId = getIntent().getStringExtra("com.dranotia.mistify.keys.orgid");
        DeviceStatsMdl deviceStatsMdl = (DeviceStatsMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device.stats");

        // Without a map name the activity keeps its default title.
        if (mapName != null) {
            setTitle(mapName);
        }
        //initialize and return the PlaceAPOnMapFragment with the required data
        return PlaceAPOnMapFragment.newInstance(mapId, siteName, orgId, deviceStatsMdl);
    }

    /**
     * Forwards activity results to the fragment in the fragment container.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragment does not store the instance it creates, so the fragment is looked up on
        // first use.
        if (placeAPOnMapFragment == null) {
            placeAPOnMapFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        }
        // No fragment may be in the container yet, and then the result is dropped.
        if (placeAPOnMapFragment != null) {
            placeAPOnMapFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

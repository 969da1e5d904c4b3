package com.dranotia.mistify.pages;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;

/**
 * Hosts DeviceFragment built from the intent extras and hands back presses to it.
 */
public class DeviceActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        DeviceMdl device = (DeviceMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device");
        DeviceStatsMdl deviceStats = (DeviceStatsMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device.stats");
        String deviceId = getIntent().getStringExtra("com.dranotia.mistify.keys.deviceid");
        String deviceMAC = getIntent().getStringExtra("com.dranotia.mistify.keys.devicemac");
        String siteId = getIntent().getStringExtra("com.dranotia.mistify.keys.siteid");
        String orgId = getIntent().getStringExtra("com.dranotia.mistify.keys.orgid");
        String siteName = getIntent().getStringExtra("com.dranotia.mistify.keys.sitename");

        return DeviceFragment.newInstance(deviceId, siteId, orgId, siteName, device, deviceMAC, deviceStats);
    }

    @Override
    public void onBackPressed() {
        // The fragment saves pending edits, posts its events and finishes this activity. It is
        // looked up in the container, where the FragmentManager restores it after a re-creation.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DeviceFragment) {
            ((DeviceFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}

package com.dranotia.mistify.pages;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;

/**
 * Hosts DeviceFragment built from the intent extras and hands back presses to it.
 */
public class DeviceActivity extends BaseActivity {
    private DeviceFragment deviceFragment;

    @Override
    public Fragment getFragment() {
        DeviceMdl device = (DeviceMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device");
        DeviceStatsMdl deviceStats = (DeviceStatsMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device.stats");
        String deviceId = getIntent().getStringExtra("com.dranotia.mistify.keys.deviceid");
        String deviceMAC = getIntent().getStringExtra("com.dranotia.mistify.keys.devicemac");
        String siteId = getIntent().getStringExtra("com.dranotia.mistify.keys.siteid");
        String orgId = getIntent().getStringExtra("com.dranotia.mistify.keys.orgid");
        String siteName = getIntent().getStringExtra("com.dranotia.mistify.keys.sitename");

        deviceFragment = DeviceFragment.newInstance(deviceId, siteId, orgId, siteName, device, deviceMAC, deviceStats);
        return deviceFragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment saves pending edits, posts its events and finishes this activity.
        if (deviceFragment != null) {
            deviceFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}

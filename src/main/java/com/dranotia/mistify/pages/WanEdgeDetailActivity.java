/*
 * Hosts the WAN edge detail screen. BaseActivity asks getFragment for its content, which builds a
 * WanEdgeDetailFragment from the device object and identifiers in the launching intent. That
 * fragment is kept so it can handle back presses.
 */
package com.dranotia.mistify.pages;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.model.DeviceMdl;

public class WanEdgeDetailActivity extends BaseActivity {
    private WanEdgeDetailFragment deviceFragment;

    @Override
    public Fragment getFragment() {
        // Each key must match what the launching code put into the intent; a missing extra comes
        // back as null and is passed to newInstance as it is.
        DeviceMdl device = (DeviceMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device");
        String deviceId = getIntent().getStringExtra("com.dranotia.mistify.keys.deviceid");
        String deviceMAC = getIntent().getStringExtra("com.dranotia.mistify.keys.devicemac");
        String siteId = getIntent().getStringExtra("com.dranotia.mistify.keys.siteid");
        String orgId = getIntent().getStringExtra("com.dranotia.mistify.keys.orgid");
        String siteName = getIntent().getStringExtra("com.dranotia.mistify.keys.sitename");

        deviceFragment = WanEdgeDetailFragment.newInstance(deviceId, siteId, orgId, siteName, device, deviceMAC);
        return deviceFragment;
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the fragment built in getFragment; the default handling runs only if
        // getFragment has not run yet.
        if (deviceFragment != null) {
            deviceFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}

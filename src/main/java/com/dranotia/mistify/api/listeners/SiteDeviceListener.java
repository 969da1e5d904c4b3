/*
 * Callback passing a DeviceStatsMdl together with a boxed Boolean selected flag.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.DeviceStatsMdl;

public interface SiteDeviceListener {

    void onDeviceSelected(DeviceStatsMdl deviceStats , Boolean selected);

}

/*
 * Callback passing a DeviceMdl together with a boxed Boolean selected flag.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.DeviceMdl;

public interface UnAssignedWanEdgeListener {
    void onDeviceSelected(DeviceMdl device, Boolean selected);
}

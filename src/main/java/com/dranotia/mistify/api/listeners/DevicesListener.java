/*
 * Callback passing a DeviceMdl together with a boxed Boolean checked flag.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.DeviceMdl;

public interface DevicesListener {

    void onDeviceSelected(DeviceMdl deviceModel, Boolean checked);

}

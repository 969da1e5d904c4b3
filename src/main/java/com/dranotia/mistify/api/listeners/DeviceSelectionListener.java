/*
 * Callback passing a boxed Boolean selection flag together with the DeviceMdl it concerns.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.DeviceMdl;

public interface DeviceSelectionListener {

    void onSelect(Boolean select , DeviceMdl deviceMdl);
}

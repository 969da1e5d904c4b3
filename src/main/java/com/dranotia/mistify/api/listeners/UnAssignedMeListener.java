/*
 * Callback passing a MistEdgeModel together with a boxed Boolean selected flag.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.MistEdgeModel;

public interface UnAssignedMeListener {
    void onDeviceSelected(MistEdgeModel device, Boolean selected);
}

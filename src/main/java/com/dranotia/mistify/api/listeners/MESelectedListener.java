/*
 * Callback passing a MistEdgeModel together with a boxed Boolean checked flag.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.MistEdgeModel;

public interface MESelectedListener {

    void onDeviceSelected(MistEdgeModel deviceModel, Boolean checked);
}

/*
 * Wraps one DeviceStatsMdl for data binding and shows the remove-from-map action only when its map
 * id is non-null; setMdl must run before bindings read it.
 */
package com.dranotia.mistify.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.model.DeviceStatsMdl;

public class DeviceVM extends BaseObservable {
    private DeviceStatsMdl deviceStatsMdl;

    private String model;

    public DeviceStatsMdl getMdl() {
        return deviceStatsMdl;
    }

    public void setMdl(DeviceStatsMdl deviceStatsMdl) {
        this.deviceStatsMdl = deviceStatsMdl;
    }


    @Bindable
    public Boolean getRemoveFromMapVisible()
    {
        return deviceStatsMdl.getMap_id() != null;
    }

}

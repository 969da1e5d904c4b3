/*
 * Holds the device stats list for an inventory screen by reference, without copying it or
 * notifying bindings when it is replaced.
 */
package com.dranotia.mistify.viewmodels;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.model.DeviceStatsMdl;

import java.util.List;

public class InventoryVM extends BaseObservable {

    private List<DeviceStatsMdl> mModels;


    public List<DeviceStatsMdl> getModels() {
        return mModels;
    }

    public void setModels(List<DeviceStatsMdl> models) {
        mModels = models;
    }
}

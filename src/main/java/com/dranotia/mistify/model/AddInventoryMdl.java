/*
 * Maps a JSON response with six array keys onto lists through Gson, which fills each field by its
 * serialized name and leaves it null when its key is absent. Getters return the stored lists
 * directly, so callers must null-check before iterating, and any change to a returned list changes
 * this object.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddInventoryMdl {

    @SerializedName("inventory_duplicated")
    @Expose
    private List<DeviceMdl> inventoryDuplicated = null;
    @SerializedName("added")
    @Expose
    private List<String> added = null;
    /**
     * Typed as Object, so Gson builds each element of reason and error as a String, Double,
     * Boolean, List or LinkedTreeMap depending on the JSON, and callers must check the runtime
     * type before using it.
     */
    @SerializedName("reason")
    @Expose
    private List<Object> reason = null;
    @SerializedName("error")
    @Expose
    private List<Object> error = null;
    @SerializedName("inventory_added")
    @Expose
    private List<DeviceMdl> inventoryAdded = null;
    @SerializedName("duplicated")
    @Expose
    private List<String> duplicated = null;

    public List<DeviceMdl> getInventoryDuplicated() {
        return inventoryDuplicated;
    }

    public void setInventoryDuplicated(List<DeviceMdl> inventoryDuplicated) {
        this.inventoryDuplicated = inventoryDuplicated;
    }

    public List<String> getAdded() {
        return added;
    }

    public void setAdded(List<String> added) {
        this.added = added;
    }

    public List<Object> getReason() {
        return reason;
    }

    public void setReason(List<Object> reason) {
        this.reason = reason;
    }

    public List<Object> getError() {
        return error;
    }

    public void setError(List<Object> error) {
        this.error = error;
    }

    public List<DeviceMdl> getInventoryAdded() {
        return inventoryAdded;
    }

    public void setInventoryAdded(List<DeviceMdl> inventoryAdded) {
        this.inventoryAdded = inventoryAdded;
    }

    public List<String> getDuplicated() {
        return duplicated;
    }

    public void setDuplicated(List<String> duplicated) {
        this.duplicated = duplicated;
    }

}

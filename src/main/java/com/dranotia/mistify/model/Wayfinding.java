/*
 * Holds wayfinding settings from JSON: a snap_to_path flag and a nested Micello object, mapped by
 * Gson and Serializable for Bundles.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wayfinding implements Serializable{

    /**
     * Boxed Boolean, so the flag is null rather than false when the key is missing.
     */
    @SerializedName("snap_to_path")
    @Expose
    private Boolean snapToPath;
    /**
     * Java serialization of this object succeeds only if a non-null Micello is Serializable too.
     */
    @SerializedName("micello")
    @Expose
    private Micello micello;

    public Boolean getSnapToPath() {
        return snapToPath;
    }

    public void setSnapToPath(Boolean snapToPath) {
        this.snapToPath = snapToPath;
    }

    public Micello getMicello() {
        return micello;
    }

    public void setMicello(Micello micello) {
        this.micello = micello;
    }
}

/*
 * Holds max_power and power_draw as boxed Double values, so each is null when its key is missing
 * and callers must check for null before unboxing.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Poe implements Serializable {
    @Expose
    @SerializedName("max_power")
    private Double maxPower;

    @Expose
    @SerializedName("power_draw")
    private Double powerDraw;


    public Double getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(Double maxPower) {
        this.maxPower = maxPower;
    }

    public Double getPowerDraw() {
        return powerDraw;
    }

    public void setPowerDraw(Double powerDraw) {
        this.powerDraw = powerDraw;
    }

}

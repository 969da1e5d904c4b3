/*
 * Carries three installer settings, an integer grace period and two allow-all flags, bound to JSON
 * keys by Gson; the accessors only copy values in and out.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallerSettingsModel {

    @SerializedName("grace_period")
    @Expose
    private int gracePeriod;

    @SerializedName("allow_all_sites")
    @Expose
    private boolean allowAllSites;

    @SerializedName("allow_all_devices")
    @Expose
    private boolean allowAllDevices;

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public boolean isAllowAllSites() {
        return allowAllSites;
    }

    public void setAllowAllSites(boolean allowAllSites) {
        this.allowAllSites = allowAllSites;
    }

    public boolean isAllowAllDevices() {
        return allowAllDevices;
    }

    public void setAllowAllDevices(boolean allowAllDevices) {
        this.allowAllDevices = allowAllDevices;
    }
}

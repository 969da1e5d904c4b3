/*
 * Holds one discovered-switch record as Gson maps it from JSON, with each field bound to its
 * snake_case key by @SerializedName and marked with @Expose so it is kept even by a Gson built to
 * skip unannotated fields. Every field is a boxed type or list, so a key missing from the JSON
 * leaves that field null rather than a default. The getters and setters read and write the fields
 * directly, with no checks or conversion.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteDiscoveredSwitchResult {

    /**
     * Kept as a Double so a fractional JSON number parses without loss; null when the key is
     * absent.
     */
    @SerializedName("timestamp")
    @Expose
    private Double timestamp;
    /**
     * Starts null rather than empty, so a response without "aps" leaves it null and callers must
     * check before iterating.
     */
    @SerializedName("aps")
    @Expose
    private List<SiteAP> aps = null;
    @SerializedName("org_id")
    @Expose
    private String orgId;
    @SerializedName("site_id")
    @Expose
    private String siteId;
    @SerializedName("vendor")
    @Expose
    private String vendor;
    @SerializedName("system_name")
    @Expose
    private String systemName;
    @SerializedName("system_desc")
    @Expose
    private String systemDesc;
    /**
     * A list of strings, null until Gson finds the key, like aps.
     */
    @SerializedName("chassis_id")
    @Expose
    private List<String> chassisId = null;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("version")
    @Expose
    private String version;
    /**
     * Boxed, so getAdopted can return null; unboxing it directly in a condition would then throw
     * NullPointerException.
     */
    @SerializedName("adopted")
    @Expose
    private Boolean adopted;
    @SerializedName("mgmt_addr")
    @Expose
    private String mgmtAddr;

    public Double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<SiteAP> getAps() {
        return aps;
    }

    public void setAps(List<SiteAP> aps) {
        this.aps = aps;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public void setSystemDesc(String systemDesc) {
        this.systemDesc = systemDesc;
    }

    public List<String> getChassisId() {
        return chassisId;
    }

    public void setChassisId(List<String> chassisId) {
        this.chassisId = chassisId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getAdopted() {
        return adopted;
    }

    public void setAdopted(Boolean adopted) {
        this.adopted = adopted;
    }

    public String getMgmtAddr() {
        return mgmtAddr;
    }

    public void setMgmtAddr(String mgmtAddr) {
        this.mgmtAddr = mgmtAddr;
    }
}

/*
 * Mutable holder of four strings, filled by the constructor and then read or changed through plain
 * getters and setters. None of them checks its input, so null or empty values pass through
 * unchanged.
 */
package com.dranotia.mistify.api.requests;

public class ReplaceRequest {

    /**
     * The fields are package-private, so code in this package can change them without going
     * through the setters.
     */
    String siteId;
    String newDeviceMac;
    String orgId;
    String oldDeviceMac;

    /**
     * The argument order is site, new MAC, org, old MAC; since all four are String, swapping any
     * two still compiles.
     */
    public ReplaceRequest(String siteId, String newDeviceMac, String orgId, String oldDeviceMac) {
        this.siteId = siteId;
        this.newDeviceMac = newDeviceMac;
        this.orgId = orgId;
        this.oldDeviceMac = oldDeviceMac;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getNewDeviceMac() {
        return newDeviceMac;
    }

    public void setNewDeviceMac(String newDeviceMac) {
        this.newDeviceMac = newDeviceMac;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOldDeviceMac() {
        return oldDeviceMac;
    }

    public void setOldDeviceMac(String oldDeviceMac) {
        this.oldDeviceMac = oldDeviceMac;
    }
}

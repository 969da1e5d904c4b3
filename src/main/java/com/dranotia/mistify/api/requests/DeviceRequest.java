/*
 * Groups four identifier strings, site, device, org and device MAC, into one request value; the
 * constructor stores them unchecked, so any may be null, and the getters return them as stored.
 */
package com.dranotia.mistify.api.requests;

public class DeviceRequest {

    String siteId;
    String deviceId;
    String orgId;
    String deviceMac;

    public DeviceRequest(String siteId, String deviceId, String orgId, String deviceMac) {
        this.siteId = siteId;
        this.deviceId = deviceId;
        this.orgId = orgId;
        this.deviceMac = deviceMac;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }
}

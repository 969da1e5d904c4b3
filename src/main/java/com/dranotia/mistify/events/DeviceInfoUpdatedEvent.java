/*
 * Carries an updated flag and a device-type string, both set at construction and changeable
 * afterwards; the string is stored unchecked and may be null.
 */
package com.dranotia.mistify.events;

public class DeviceInfoUpdatedEvent {
    private boolean isUpdated;
    private String deviceType;

    public DeviceInfoUpdatedEvent(boolean isUpdated, String deviceType) {
        this.isUpdated = isUpdated;
        this.deviceType = deviceType;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

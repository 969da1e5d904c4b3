/*
 * Defines four event classes that differ in payload: one carries a mac and an id, two carry only a
 * mac, and one carries a mac, a model and a new-device flag. All values are set once in the
 * constructor and only read back, since none of the classes has setters. The nested class names
 * overlap those in DeviceAddedEvent, so imports must name the intended outer class.
 */
package com.dranotia.mistify.events;

public class SiteDeviceAddedEvent {
    public static class MxEdgeAddedEvent {
        private String mac;
        private String id;

        public MxEdgeAddedEvent(String mac, String id) {
            this.mac = mac;
            this.id = id;
        }

        public String getMac() {
            return mac;
        }

        public String getId() {
            return id;
        }
    }

    public static class APAddedEvent {
        private String mac;

        public APAddedEvent(String mac) {
            this.mac = mac;
        }

        public String getMac() {
            return mac;
        }
    }

    public static class SwitchAddedEvent {
        private String mac;

        public SwitchAddedEvent(String mac) {
            this.mac = mac;
        }

        public String getMac() {
            return mac;
        }
    }

    public static class WanEdgeAddedEvent {
        private String mac;
        private String model;
        private boolean isNewDevice;

        public WanEdgeAddedEvent(String mac, String model, boolean isNewDevice) {
            this.mac = mac;
            this.model = model;
            this.isNewDevice = isNewDevice;
        }

        public String getModel() {
            return model;
        }

        public String getMac() {
            return mac;
        }

        public boolean isNewDevice() {
            return isNewDevice;
        }
    }
}

/*
 * Groups four event payload classes with the same shape: each stores an added flag and a mac
 * string given at construction, exposes them through getters, and lets both be changed afterwards
 * through setters. Nothing here validates either value, so a null mac or a false flag is stored as
 * passed. The nested types share no common supertype, so code that receives them must tell them
 * apart by class rather than by a field.
 */
package com.dranotia.mistify.events;

/**
 * Acts only as a namespace with no fields or methods of its own; each nested class is static, so
 * it can be created without an outer instance.
 */
public class DeviceAddedEvent {
    public static class APAddedEvent {
        private boolean isAdded;
        private String mac;

        public APAddedEvent(boolean isAdded, String mac) {
            this.isAdded = isAdded;
            this.mac = mac;
        }

        public boolean isAdded() {
            return isAdded;
        }

        public void setAdded(boolean added) {
            isAdded = added;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }

    public static class SwitchAddedEvent {
        private boolean isAdded;
        private String mac;

        public SwitchAddedEvent(boolean isAdded, String mac) {
            this.isAdded = isAdded;
            this.mac = mac;
        }

        public boolean isAdded() {
            return isAdded;
        }

        public void setAdded(boolean added) {
            isAdded = added;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }

    public static class MxEdgeAddedEvent {
        private boolean isAdded;
        private String mac;

        public MxEdgeAddedEvent(boolean isAdded, String mac) {
            this.isAdded = isAdded;
            this.mac = mac;
        }

        public boolean isAdded() {
            return isAdded;
        }

        public void setAdded(boolean added) {
            isAdded = added;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }

    public static class WanEdgeAddedEvent {
        private boolean isAdded;
        private String mac;

        public WanEdgeAddedEvent(boolean isAdded, String mac) {
            this.isAdded = isAdded;
            this.mac = mac;
        }

        public boolean isAdded() {
            return isAdded;
        }

        public void setAdded(boolean added) {
            isAdded = added;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}

/*
 * Bundles four single-flag event classes, each created with an unassigned flag that can only be
 * read back, since none has a setter. They differ only by class, so a receiver tells the
 * current-device case from the other cases by the type it gets, not by any stored value.
 */
package com.dranotia.mistify.events;

public class DeviceUnAssignedEvent {
    public static class CurrentDeviceUnassignedEvent {
        /**
         * Private and without a setter, so the flag is fixed once the event is constructed.
         */
        private boolean isUnassigned;

        public CurrentDeviceUnassignedEvent(boolean isUnassigned) {
            this.isUnassigned = isUnassigned;
        }

        public boolean isUnassigned() {
            return isUnassigned;
        }
    }

    public static class APUnassignedEvent {
        private boolean isUnassigned;

        public APUnassignedEvent(boolean isUnassigned) {
            this.isUnassigned = isUnassigned;
        }

        public boolean isUnassigned() {
            return isUnassigned;
        }
    }

    public static class SwitchUnassignedEvent {
        private boolean isUnassigned;

        public SwitchUnassignedEvent(boolean isUnassigned) {
            this.isUnassigned = isUnassigned;
        }

        public boolean isUnassigned() {
            return isUnassigned;
        }
    }

    public static class WanEdgeUnassignedEvent {
        private boolean isUnassigned;

        public WanEdgeUnassignedEvent(boolean isUnassigned) {
            this.isUnassigned = isUnassigned;
        }

        public boolean isUnassigned() {
            return isUnassigned;
        }
    }
}

/*
 * Holds three single-flag event classes, each built with a deleted flag and read back through
 * isDeleted; none records which device was removed.
 */
package com.dranotia.mistify.events;

public class DeviceDeletedEvent {
    public static class APDeletedEvent {
        /**
         * Public and non-final, so any holder can read or overwrite it directly and bypass the
         * getter.
         */
        public boolean isDeleted;

        public APDeletedEvent(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public boolean isDeleted() {
            return isDeleted;
        }
    }

    public static class SwitchDeletedEvent {
        public boolean isDeleted;

        public SwitchDeletedEvent(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public boolean isDeleted() {
            return isDeleted;
        }
    }

    public static class WanEdgeDeletedEvent {
        public boolean isDeleted;

        public WanEdgeDeletedEvent(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public boolean isDeleted() {
            return isDeleted;
        }
    }
}

/*
 * Event object carrying one flag, fixed at construction and returned by isUpdated.
 */
package com.dranotia.mistify.events;

public class MxEdgeInfoUpdated {
    private boolean isUpdated;

    public MxEdgeInfoUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public boolean isUpdated() {
        return isUpdated;
    }
}

/*
 * Carries the outcome of an edit as three independent flags plus the new name, new notes and a
 * list position, all fixed at construction and exposed through read-only accessors. Each string is
 * stored whatever its flag says, so reading getUpdatedName while isNameUpdated is false returns
 * whatever the sender passed, possibly null.
 */
package com.dranotia.mistify.events;

public class MxClusterDetailUpdatedEvent {
    private boolean isNameUpdated;
    private boolean isMxMovedOrRemoved;
    private String updatedName;
    private boolean areNotesUpdated;
    private String updatedNotes;
    private int itemPosition;


    /**
     * Argument order differs from field order: the three flags come first (name, moved-or-removed,
     * notes), then name, notes and position, so swapping two adjacent booleans still compiles.
     */
    public MxClusterDetailUpdatedEvent(boolean isNameUpdated, boolean isMxMovedOrRemoved, boolean areNotesUpdated,
                                       String updatedName, String updatedNotes, int itemPosition) {
        this.isNameUpdated = isNameUpdated;
        this.isMxMovedOrRemoved = isMxMovedOrRemoved;
        this.updatedName = updatedName;
        this.areNotesUpdated = areNotesUpdated;
        this.updatedNotes = updatedNotes;
        this.itemPosition = itemPosition;
    }

    public boolean isNameUpdated() {
        return isNameUpdated;
    }

    public boolean isMxMovedOrRemoved() {
        return isMxMovedOrRemoved;
    }

    public boolean areNotesUpdated() {
        return areNotesUpdated;
    }

    public String getUpdatedName() {
        return updatedName;
    }

    public String getUpdatedNotes() {
        return updatedNotes;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}

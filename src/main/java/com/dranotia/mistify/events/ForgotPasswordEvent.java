package com.dranotia.mistify.events;

public class ForgotPasswordEvent {
    /**
     * This is the only state carried, and the setter lets it change after construction.
     */
    private boolean onBackPressed;

    public ForgotPasswordEvent(boolean onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    public boolean isOnBackPressed() {
        return onBackPressed;
    }

    public void setOnBackPressed(boolean onBackPressed) {
        this.onBackPressed = onBackPressed;
    }
}

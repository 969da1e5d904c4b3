/*
 * Logout callback pair: success carries no data, and failure carries an error string.
 */
package com.dranotia.mistify.api.listeners;

public interface LogoutAPIListener {

    void logoutSuccess();
    void logoutFailed(String error);

}

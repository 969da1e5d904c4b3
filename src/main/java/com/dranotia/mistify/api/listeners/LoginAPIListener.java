/*
 * Login callback pair: success carries no data, and failure carries an error string.
 */
package com.dranotia.mistify.api.listeners;

public interface LoginAPIListener {

    void loginSuccess();
    void loginFailed(String error);

}

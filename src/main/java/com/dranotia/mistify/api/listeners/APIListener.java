/*
 * Callback for a typed request: success receives an MSTResponse of T, failed receives a message
 * string.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.api.MSTResponse;

public interface APIListener<T> {

    void success(MSTResponse<T> response);
    void failed(String message);

}

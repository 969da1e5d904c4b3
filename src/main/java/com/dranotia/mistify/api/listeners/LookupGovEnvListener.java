/*
 * Lookup callback whose success passes a raw, untyped Retrofit Response, and whose failure passes
 * an error string.
 */
package com.dranotia.mistify.api.listeners;

import retrofit2.Response;

public interface LookupGovEnvListener {

    void lookupFailed(String error);
    void lookupSuccess(Response response);

}

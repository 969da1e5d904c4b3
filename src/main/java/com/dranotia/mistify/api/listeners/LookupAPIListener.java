/*
 * Lookup callback: failure passes an error string, and success passes a LookUpMdl.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.LookUpMdl;

public interface LookupAPIListener {

    void lookupFailed(String error);
    void lookupSuccess(LookUpMdl response);

}

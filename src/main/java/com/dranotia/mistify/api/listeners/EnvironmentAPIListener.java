/*
 * Callback that delivers a fetched EnvModel on success, or an error string on failure.
 */
package com.dranotia.mistify.api.listeners;

import com.dranotia.mistify.model.EnvModel;

public interface EnvironmentAPIListener {

    void fetchEnvironmentSuccess(EnvModel envModel);
    void fetchEnvironmentError(String error);

}

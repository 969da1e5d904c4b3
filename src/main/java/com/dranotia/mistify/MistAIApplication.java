/*
 * Holds shared app-wide state and turns on Crashlytics crash reporting when the process starts.
 * Callers store the site list and a string-keyed device map here, then read them back from other
 * components. getSiteIdNameMap builds a fresh id-to-name lookup from the current site list on each
 * call.
 */
package com.dranotia.mistify;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.SiteMdl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MistAIApplication extends Application {

    private List<SiteMdl> models;
    /**
     * Starts empty rather than null, so getSecondaryNodes returns a usable map until a caller
     * replaces it.
     */
    private Map<String, DeviceMdl> secondaryNodes = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public void setSiteModels(List<SiteMdl> models) {
        this.models = models;
    }

    public List<SiteMdl> getSiteModels() {
        return models;
    }

    public HashMap<String, String> getSiteIdNameMap() {
        HashMap<String, String> map = new HashMap<>();
        List<SiteMdl> models = this.models;
        // A null list, as before setSiteModels is first called, yields an empty map. For duplicate
        // site ids, the later site's name overwrites the earlier one.
        if (models != null) for (SiteMdl siteMdl : models) map.put(siteMdl.getId(), siteMdl.getName());
        return map;
    }

    public Map<String, DeviceMdl> getSecondaryNodes() {
        return secondaryNodes;
    }

    public void setSecondaryNodes(Map<String, DeviceMdl> secondaryNodes) {
        this.secondaryNodes = secondaryNodes;
    }
}

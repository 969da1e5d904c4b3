/*
 * Gson model for a response whose "results" array becomes a list of discovered-switch entries that
 * can be read but not set.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteDiscoveredSwitchesMdl {

    /**
     * Stays null when the JSON has no "results" key, so callers of getResults must allow for null.
     */
    @SerializedName("results")
    private List<SiteDiscoveredSwitchResult> results;

    public List<SiteDiscoveredSwitchResult> getResults() {
        return results;
    }
}

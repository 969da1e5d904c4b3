/*
 * Holds three map settings from JSON, all exposed to Gson: an account key string, a map id string
 * and a default level id.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Micello {

    @SerializedName("account_key")
    @Expose
    private String accountKey;

    @SerializedName("map_id")
    @Expose
    private String mapId;

    /**
     * Declared as Integer, not int, so a missing default_level_id stays null, and unboxing it into
     * an int then throws NullPointerException.
     */
    @SerializedName("default_level_id")
    @Expose
    private Integer defaultLevelId;

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public Integer getDefaultLevelId() {
        return defaultLevelId;
    }

    public void setDefaultLevelId(Integer defaultLevelId) {
        this.defaultLevelId = defaultLevelId;
    }

}

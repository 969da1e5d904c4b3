/*
 * Gson reads a map's id, name, ppm, url and site_id from JSON into fields with no setters; a
 * missing key leaves its field null.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class MapMdl {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("ppm")
    private Double ppm;

    @SerializedName("url")
    private String url;

    @SerializedName("site_id")
    private String site_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed, so callers must check for null before doing arithmetic.
     */
    public Double getPpm() {
        return ppm;
    }

    public String getUrl() {
        return url;
    }

    public String getSite_id() {
        return site_id;
    }
}

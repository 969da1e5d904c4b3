/*
 * Gson reads an org's id and name strings into fields that only getters expose.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class MSPOrgsMdl {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

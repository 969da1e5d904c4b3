/*
 * Gson reads only the sso_url string of the JSON object into this holder.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class LookUpMdl {

    @SerializedName("sso_url")
    private String ssoUrl;

    public String getSsoUrl() {
        return ssoUrl;
    }
}

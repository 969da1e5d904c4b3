/*
 * Gson maps the JSON api_url and sso_url strings here; an absent key leaves its field null.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class AccountModel {

    @SerializedName("api_url")
    private String apiUrl;

    @SerializedName("sso_url")
    private String ssoUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }
}

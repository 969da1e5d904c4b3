/*
 * Gson maps the JSON accounts array into a list of AccountModel; the field is null if the key is
 * absent.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnvModel {

    @SerializedName("accounts")
    private List<AccountModel> accountsModel;

    public List<AccountModel> getAccountsModel() {
        return accountsModel;
    }
}

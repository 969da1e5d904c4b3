/*
 * Wraps license data from JSON: an Entitled object and a vna_ui flag, both exposed to Gson.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseModel {

    @SerializedName("entitled")
    @Expose
    private Entitled entitled;

    /**
     * A boxed Boolean stays null when the key is absent, so unboxing it can throw
     * NullPointerException.
     */
    @SerializedName("vna_ui")
    @Expose
    private Boolean vnaUi;

    public Entitled getEntitled() {
        return entitled;
    }

    public void setEntitled(Entitled entitled) {
        this.entitled = entitled;
    }

    public Boolean getVnaUi() {
        return vnaUi;
    }

    public void setVnaUi(Boolean vnaUi) {
        this.vnaUi = vnaUi;
    }

}

/*
 * Holds counts keyed by entitlement codes such as SUB-WAN1 and SUB-ME, which Gson reads into boxed
 * Integer fields. Hyphenated keys cannot be Java names, so @SerializedName maps each one to a
 * camel-case field.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Entitled {

    /**
     * Integer rather than int, so a code absent from the JSON reads back as null rather than 0,
     * and callers can tell the two apart.
     */
    @Expose
    @SerializedName("SUB-WAN1")
    private Integer subWan1;
    @Expose
    @SerializedName("SUB-WVNA1")
    private Integer subWvna1;
    @Expose
    @SerializedName("SUB-ME")
    private Integer subMe;
    @Expose
    @SerializedName("SUB-WAN2")
    private Integer subWan2;
    @Expose
    @SerializedName("SUB-WAN3")
    private Integer subWan3;

    public Integer getSubWan1() {
        return subWan1;
    }

    public void setSubWan1(Integer subWan1) {
        this.subWan1 = subWan1;
    }

    public Integer getSubWvna1() {
        return subWvna1;
    }

    public void setSubWvna1(Integer subWvna1) {
        this.subWvna1 = subWvna1;
    }

    public Integer getSubMe() {
        return subMe;
    }

    public void setSubMe(Integer subMe) {
        this.subMe = subMe;
    }

    public Integer getSubWan2() {
        return subWan2;
    }

    public void setSubWan2(Integer subWan2) {
        this.subWan2 = subWan2;
    }

    public Integer getSubWan3() {
        return subWan3;
    }

    public void setSubWan3(Integer subWan3) {
        this.subWan3 = subWan3;
    }

}

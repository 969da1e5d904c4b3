/*
 * Holds two address strings under the exact JSON keys enp2s0 and enp1s0. Gson matches keys
 * exactly, so any other key in that JSON object is ignored.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ips implements Serializable {

    /**
     * A key that is missing leaves its field null, and toString then prints 'null'.
     */
    @SerializedName("enp2s0")
    private String enp2s0;

    @SerializedName("enp1s0")
    private String enp1s0;

    public void setEnp2s0(String enp2s0) {
        this.enp2s0 = enp2s0;
    }

    public String getEnp2s0() {
        return enp2s0;
    }

    public void setEnp1s0(String enp1s0) {
        this.enp1s0 = enp1s0;
    }

    public String getEnp1s0() {
        return enp1s0;
    }

    @Override
    public String toString() {
        return
                "Ips{" +
                        "enp2s0 = '" + enp2s0 + '\'' +
                        ",enp1s0 = '" + enp1s0 + '\'' +
                        "}";
    }
}

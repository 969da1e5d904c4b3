/*
 * Read-only Gson model of an IP setting with address, netmask and gateway strings, each filled
 * from the JSON key of the same name.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be put into a Bundle or an intent extra.
 */
public class TuntermIpConfig implements Serializable {

    @SerializedName("ip")
    private String ip;

    @SerializedName("netmask")
    private String netmask;

    @SerializedName("gateway")
    private String gateway;

    public String getIp() {
        return ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }
}

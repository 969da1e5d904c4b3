/*
 * Serializable record of one module's JSON status fields, read by Gson or built directly; boxed
 * numbers stay null when a key is missing.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModuleStat implements Serializable {

    @SerializedName("mac")
    private String mac;

    @SerializedName("version")
    private String version;

    @SerializedName("last_seen")
    private Double lastSeen;

    @SerializedName("uptime")
    private Integer uptime;

    @SerializedName("node_name")
    private String node_name;

    @SerializedName("status")
    private String status;

    @SerializedName("ip")
    private String ip;

    @SerializedName("poe")
    private Poe poe;

    /**
     * Gives Gson a no-argument constructor to create the object before filling its fields.
     */
    public ModuleStat() {
    }

    /**
     * Sets seven fields from arguments; poe is not among them and stays null.
     */
    public ModuleStat(String mac, String version, Double lastSeen, Integer uptime, String node_name, String status, String ip) {
        this.mac = mac;
        this.version = version;
        this.lastSeen = lastSeen;
        this.uptime = uptime;
        this.node_name = node_name;
        this.status = status;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getVersion() {
        return version;
    }

    public Double getLastSeen() {
        // Boxed Double: null when last_seen is absent, and unboxing that null would throw.
        return lastSeen;
    }

    public Integer getUptime() {
        return uptime;
    }

    public String getNode_name() {
        return node_name;
    }

    public String getStatus() {
        return status;
    }

    public Poe getPoe() {
        return poe;
    }
}

/*
 * Holds one SiteAP entry: hostname, mac, the port it sits on, PoE status, power draw and a when
 * value. Every field is a boxed type or a String, so each is null when its key is absent rather
 * than taking a zero default. Port and port id are kept as separate strings, with no link enforced
 * between them.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteAP {


    @Expose
    @SerializedName("hostname")
    private String hostname;
    @Expose
    @SerializedName("port")
    private String port;
    @Expose
    @SerializedName("port_id")
    private String portId;
    @Expose
    @SerializedName("poe_status")
    private Boolean poeStatus;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    @Expose
    @SerializedName("when")
    private String when;
    @Expose
    @SerializedName("mac")
    private String mac;
    /**
     * An Integer, unlike the Double power_draw in Poe, so the JSON value must be a whole number.
     */
    @Expose
    @SerializedName("power_draw")
    private Integer powerDraw;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public Boolean getPoeStatus() {
        return poeStatus;
    }

    public void setPoeStatus(Boolean poeStatus) {
        this.poeStatus = poeStatus;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getPowerDraw() {
        return powerDraw;
    }

    public void setPowerDraw(Integer powerDraw) {
        this.powerDraw = powerDraw;
    }




}

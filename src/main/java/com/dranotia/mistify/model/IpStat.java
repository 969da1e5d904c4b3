/*
 * Pairs one ip string with an Ips object of further addresses, both read from JSON by Gson;
 * MistEdgeModel holds one of these as its ip_stat.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpStat implements Serializable {

    @SerializedName("ip")
    private String ip;

    @SerializedName("ips")
    private Ips ips;

    public void setIp(String ip){
        this.ip = ip;
    }

    public String getIp(){
        return ip;
    }

    public void setIps(Ips ips){
        this.ips = ips;
    }

    public Ips getIps(){
        return ips;
    }

    @Override
    public String toString() {
        // The nested Ips prints through its own toString, wrapped in quotes.
        return
                "IpStat{" +
                        "ip = '" + ip + '\'' +
                        ",ips = '" + ips + '\'' +
                        "}";
    }
}

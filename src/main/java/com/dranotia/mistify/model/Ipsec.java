/*
 * Holds Ipsec settings as read by Gson: a list of ExtraRoutesItem routes, split-tunnel and enabled
 * flags, and a list of DNS server strings.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Ipsec implements Serializable {

    /**
     * The setter stores the list it is given without copying, so the caller and this object share
     * it. An absent key leaves the list null rather than empty.
     */
    @SerializedName("extra_routes")
    private List<ExtraRoutesItem> extraRoutes;

    /**
     * Primitive booleans read as false when their key is missing, so an absent key and an explicit
     * false look the same.
     */
    @SerializedName("split_tunnel")
    private boolean splitTunnel;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("dns_servers")
    private List<String> dnsServers;

    public void setExtraRoutes(List<ExtraRoutesItem> extraRoutes){
        this.extraRoutes = extraRoutes;
    }

    public List<ExtraRoutesItem> getExtraRoutes(){
        return extraRoutes;
    }

    public void setSplitTunnel(boolean splitTunnel){
        this.splitTunnel = splitTunnel;
    }

    public boolean isSplitTunnel(){
        return splitTunnel;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void setDnsServers(List<String> dnsServers){
        this.dnsServers = dnsServers;
    }

    public List<String> getDnsServers(){
        return dnsServers;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, e.g. dns_servers = '[a, b]', and a null list
        // prints as 'null'.
        return
                "Ipsec{" +
                        "extra_routes = '" + extraRoutes + '\'' +
                        ",split_tunnel = '" + splitTunnel + '\'' +
                        ",enabled = '" + enabled + '\'' +
                        ",dns_servers = '" + dnsServers + '\'' +
                        "}";
    }
}

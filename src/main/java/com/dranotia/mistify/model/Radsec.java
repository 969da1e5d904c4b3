package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds RadSec settings: an enabled flag plus separate lists of authentication and accounting
 * server entries under auth_servers and acct_servers. The lists are null when their keys are
 * absent and may be empty when present, and enabled falls back to false. The getters return the
 * stored list reference itself, so changes made through them alter this object.
 */
public class Radsec implements Serializable
{
    @SerializedName("auth_servers")
    private List<AuthServersItem> authServers;
    @SerializedName("acct_servers")
    private List<AcctServersItem> acctServers;
    @SerializedName("enabled")
    private boolean enabled;

    public void setAuthServers(List<AuthServersItem> authServers){
        this.authServers = authServers;
    }

    public List<AuthServersItem> getAuthServers(){
        return authServers;
    }

    public void setAcctServers(List<AcctServersItem> acctServers){
        this.acctServers = acctServers;
    }

    public List<AcctServersItem> getAcctServers(){
        return acctServers;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }

    @Override
    public String toString(){
        return
                "Radsec{" +
                        "auth_servers = '" + authServers + '\'' +
                        ",acct_servers = '" + acctServers + '\'' +
                        ",enabled = '" + enabled + '\'' +
                        "}";
    }
}

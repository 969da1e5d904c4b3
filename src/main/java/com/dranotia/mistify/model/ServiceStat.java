/*
 * Groups status objects for three services, radsecproxy, tunterm and mxagent, each bound to its
 * own JSON key. Any entry is null when its key is missing, so a caller reading
 * getMxagent().getRunningStat() must check the middle object first. toString quotes each nested
 * toString and prints 'null' for absent ones.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class ServiceStat
{
    @SerializedName("radsecproxy")
    private Radsecproxy radsecproxy;
    @SerializedName("tunterm")
    private Tunterm tunterm;
    @SerializedName("mxagent")
    private Mxagent mxagent;

    public void setRadsecproxy(Radsecproxy radsecproxy){
        this.radsecproxy = radsecproxy;
    }

    public Radsecproxy getRadsecproxy(){
        return radsecproxy;
    }

    public void setTunterm(Tunterm tunterm){
        this.tunterm = tunterm;
    }

    public Tunterm getTunterm(){
        return tunterm;
    }

    public void setMxagent(Mxagent mxagent){
        this.mxagent = mxagent;
    }

    public Mxagent getMxagent(){
        return mxagent;
    }

    @Override
    public String toString(){
        return
                "ServiceStat{" +
                        "radsecproxy = '" + radsecproxy + '\'' +
                        ",tunterm = '" + tunterm + '\'' +
                        ",mxagent = '" + mxagent + '\'' +
                        "}";
    }
}

/*
 * Carries the running_stat text for the radsecproxy entry of ServiceStat; it is stored unparsed
 * and is null when the key is absent.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class Radsecproxy
{

    @SerializedName("running_stat")
    private String runningStat;

    public void setRunningStat(String runningStat){
        this.runningStat = runningStat;
    }

    public String getRunningStat(){
        return runningStat;
    }

    @Override
    public String toString(){
        return
                "Radsecproxy{" +
                        "running_stat = '" + runningStat + '\'' +
                        "}";
    }
}

/*
 * Holds the single running_stat string used for the mxagent entry of ServiceStat; the value is
 * kept as raw text with no parsing.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

public class Mxagent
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
                "Mxagent{" +
                        "running_stat = '" + runningStat + '\'' +
                        "}";
    }
}

/*
 * Groups the two per-port stats objects under the JSON keys port0 and port1; either one is null
 * when its key is missing.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PortStat implements Serializable {
    @SerializedName("port0")
    private Port0 port0;

    @SerializedName("port1")
    private Port1 port1;

    public void setPort0(Port0 port0){
        this.port0 = port0;
    }

    public Port0 getPort0(){
        return port0;
    }

    public void setPort1(Port1 port1){
        this.port1 = port1;
    }

    public Port1 getPort1(){
        return port1;
    }

    @Override
    public String toString(){
        // Calls each port's own toString inside quotes, so a null port prints as 'null'.
        return
                "PortStat{" +
                        "port0 = '" + port0 + '\'' +
                        ",port1 = '" + port1 + '\'' +
                        "}";
    }

}

/*
 * Holds one route entry from JSON, a next hop and a destination, which Gson fills through the
 * snake_case keys in the annotations. Ipsec keeps a list of these, and each must be Serializable
 * for Java serialization of an Ipsec to succeed.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraRoutesItem implements Serializable {

    @SerializedName("next_hop")
    private String nextHop;

    @SerializedName("dest")
    private String dest;

    public void setNextHop(String nextHop){
        this.nextHop = nextHop;
    }

    public String getNextHop(){
        return nextHop;
    }

    public void setDest(String dest){
        this.dest = dest;
    }

    public String getDest(){
        return dest;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names, and each value is quoted, e.g. next_hop = 'null' when
        // unset.
        return
                "ExtraRoutesItem{" +
                        "next_hop = '" + nextHop + '\'' +
                        ",dest = '" + dest + '\'' +
                        "}";
    }
}

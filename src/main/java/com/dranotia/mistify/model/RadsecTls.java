/*
 * Holds the keypair value for RadsecTls as one string from the keypair key; nothing here parses or
 * validates it, and it is null when the key is absent.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadsecTls implements Serializable
{
    @SerializedName("keypair")
    private String keypair;

    public void setKeypair(String keypair){
        this.keypair = keypair;
    }

    public String getKeypair(){
        return keypair;
    }

    @Override
    public String toString(){
        return
                "RadsecTls{" +
                        "keypair = '" + keypair + '\'' +
                        "}";
    }
}

/*
 * Holds the data for one tunnel record: each private field is bound to a snake_case JSON key by
 * @SerializedName and is read or replaced only through its getter and setter pair. The class has
 * no logic, so values stay exactly as parsed, with no checks on ranges or formats. It implements
 * Serializable, so any non-null nested value it holds, such as the Ipsec object, must also be
 * serializable for Java serialization of a whole instance to succeed.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MxTunnels implements Serializable
{

    @SerializedName("vlan_ids")
    private List<Integer> vlanIds;

    /**
     * Typed as Object, so Gson fills it with generic values: JSON numbers become Double, strings
     * become String, and objects become map instances.
     */
    @SerializedName("mxcluster_ids")
    private List<Object> mxclusterIds;

    /**
     * Primitive int: an absent key leaves 0, and a value above 2147483647 cannot fit and fails to
     * parse.
     */
    @SerializedName("created_time")
    private int createdTime;

    @SerializedName("protocol")
    private String protocol;

    @SerializedName("modified_time")
    private int modifiedTime;

    @SerializedName("ipsec")
    private Ipsec ipsec;

    @SerializedName("org_id")
    private String orgId;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    /**
     * An absent mtu stays 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("mtu")
    private int mtu;

    public void setVlanIds(List<Integer> vlanIds){
        this.vlanIds = vlanIds;
    }

    public List<Integer> getVlanIds(){
        return vlanIds;
    }

    public void setMxclusterIds(List<Object> mxclusterIds){
        this.mxclusterIds = mxclusterIds;
    }

    public List<Object> getMxclusterIds(){
        return mxclusterIds;
    }

    public void setCreatedTime(int createdTime){
        this.createdTime = createdTime;
    }

    public int getCreatedTime(){
        return createdTime;
    }

    public void setProtocol(String protocol){
        this.protocol = protocol;
    }

    public String getProtocol(){
        return protocol;
    }

    public void setModifiedTime(int modifiedTime){
        this.modifiedTime = modifiedTime;
    }

    public int getModifiedTime(){
        return modifiedTime;
    }

    public void setIpsec(Ipsec ipsec){
        this.ipsec = ipsec;
    }

    public Ipsec getIpsec(){
        return ipsec;
    }

    public void setOrgId(String orgId){
        this.orgId = orgId;
    }

    public String getOrgId(){
        return orgId;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setMtu(int mtu){
        this.mtu = mtu;
    }

    public int getMtu(){
        return mtu;
    }

    @Override
    public String toString(){
        // Wraps every value in single quotes, including numbers and lists, and prints null fields
        // as the text null.
        return
                "MxTunnels{" +
                        "vlan_ids = '" + vlanIds + '\'' +
                        ",mxcluster_ids = '" + mxclusterIds + '\'' +
                        ",created_time = '" + createdTime + '\'' +
                        ",protocol = '" + protocol + '\'' +
                        ",modified_time = '" + modifiedTime + '\'' +
                        ",ipsec = '" + ipsec + '\'' +
                        ",org_id = '" + orgId + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        ",mtu = '" + mtu + '\'' +
                        "}";
    }
}

/*
 * Maps a JSON record onto fields through Gson SerializedName bindings and implements Serializable
 * so an instance can also be written with Java serialization. No field carries @Expose, so a
 * default Gson binds them all but one built with excludeFieldsWithoutExposeAnnotation binds none.
 * toString prints every field under its JSON key.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes radsec, radsecTls and both lists, so those objects must
 * themselves be Serializable or writeObject throws NotSerializableException.
 */
public class ClusterModel implements Serializable {
    /**
     * createdTime and modifiedTime are primitive ints: a missing key leaves 0 rather than null,
     * and a value above 2147483647 makes Gson fail the parse.
     */
    @SerializedName("created_time")
    private int createdTime;

    @SerializedName("radsec")
    private Radsec radsec;

    @SerializedName("modified_time")
    private int modifiedTime;

    @SerializedName("radsec_tls")
    private RadsecTls radsecTls;

    @SerializedName("org_id")
    private String orgId;

    @SerializedName("tunterm_hosts")
    private List<String> tuntermHosts;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    @SerializedName("tunterm_ap_subnets")
    private List<String> tuntermApSubnets;

    public void setCreatedTime(int createdTime){
        this.createdTime = createdTime;
    }

    public int getCreatedTime(){
        return createdTime;
    }

    public void setRadsec(Radsec radsec){
        this.radsec = radsec;
    }

    public Radsec getRadsec(){
        return radsec;
    }

    public void setModifiedTime(int modifiedTime){
        this.modifiedTime = modifiedTime;
    }

    public int getModifiedTime(){
        return modifiedTime;
    }

    public void setRadsecTls(RadsecTls radsecTls){
        this.radsecTls = radsecTls;
    }

    public RadsecTls getRadsecTls(){
        return radsecTls;
    }

    public void setOrgId(String orgId){
        this.orgId = orgId;
    }

    public String getOrgId(){
        return orgId;
    }

    public void setTuntermHosts(List<String> tuntermHosts){
        this.tuntermHosts = tuntermHosts;
    }

    public List<String> getTuntermHosts(){
        return tuntermHosts;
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

    public void setTuntermApSubnets(List<String> tuntermApSubnets){
        this.tuntermApSubnets = tuntermApSubnets;
    }

    public List<String> getTuntermApSubnets(){
        return tuntermApSubnets;
    }

    /**
     * Produces text such as ClusterModel{created_time = '5',radsec = 'null',...,name = 'c1',...};
     * nested objects print through their own toString, lists through List.toString, and null
     * fields as null.
     */
    @Override
    public String toString(){
        return
                "ClusterModel{" +
                        "created_time = '" + createdTime + '\'' +
                        ",radsec = '" + radsec + '\'' +
                        ",modified_time = '" + modifiedTime + '\'' +
                        ",radsec_tls = '" + radsecTls + '\'' +
                        ",org_id = '" + orgId + '\'' +
                        ",tunterm_hosts = '" + tuntermHosts + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        ",tunterm_ap_subnets = '" + tuntermApSubnets + '\'' +
                        "}";
    }
}

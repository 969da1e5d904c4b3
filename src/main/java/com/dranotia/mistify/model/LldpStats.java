/*
 * Holds six strings that Gson reads from snake_case keys: a management address, a system name and
 * description, a port id and description, and a chassis id. Plain getters and setters move the
 * values in and out, and toString echoes them under their JSON key names.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LldpStats implements Serializable {

    /**
     * Every field is a String, so any key missing from the JSON stays null, and callers need null
     * checks before they use a value.
     */
    @SerializedName("mgmt_addr")
    private String mgmtAddr;

    @SerializedName("system_name")
    private String systemName;

    @SerializedName("system_desc")
    private String systemDesc;

    @SerializedName("port_id")
    private String portId;

    @SerializedName("chassis_id")
    private String chassisId;

    @SerializedName("port_desc")
    private String portDesc;

    public void setMgmtAddr(String mgmtAddr){
        this.mgmtAddr = mgmtAddr;
    }

    public String getMgmtAddr(){
        return mgmtAddr;
    }

    public void setSystemName(String systemName){
        this.systemName = systemName;
    }

    public String getSystemName(){
        return systemName;
    }

    public void setSystemDesc(String systemDesc){
        this.systemDesc = systemDesc;
    }

    public String getSystemDesc(){
        return systemDesc;
    }

    public void setPortId(String portId){
        this.portId = portId;
    }

    public String getPortId(){
        return portId;
    }

    public void setChassisId(String chassisId){
        this.chassisId = chassisId;
    }

    public String getChassisId(){
        return chassisId;
    }

    public void setPortDesc(String portDesc){
        this.portDesc = portDesc;
    }

    public String getPortDesc(){
        return portDesc;
    }

    @Override
    public String toString(){
        // Labels use the JSON key names rather than the field names, and every value is quoted,
        // e.g. system_name = 'null' when unset.
        return 
            "LldpStats{" + 
            "mgmt_addr = '" + mgmtAddr + '\'' + 
            ",system_name = '" + systemName + '\'' + 
            ",system_desc = '" + systemDesc + '\'' + 
            ",port_id = '" + portId + '\'' + 
            ",chassis_id = '" + chassisId + '\'' + 
            ",port_desc = '" + portDesc + '\'' + 
            "}";
        }
}

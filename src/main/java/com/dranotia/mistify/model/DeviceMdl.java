/*
 * Holds a device record. Gson maps its exposed fields from JSON keys such as mac, site_id and
 * last_seen, and the class implements Serializable. Instances come from Gson, from the
 * ten-argument constructor, or from DeviceStatsMdl.getDeviceMdl, which copies a subset of that
 * class's fields. getMapping pairs short keys with capitalised labels, and getName and
 * getDisplayName turn a null or empty name into an empty string or Anonymous.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class DeviceMdl implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("mac")
    private String mac;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("serial")
    private String serial;
    @Expose
    @SerializedName("org_id")
    private String org_id;
    @Expose
    @SerializedName("site_id")
    private String site_id;
    @Expose
    @SerializedName("map_id")
    private String map_id;
    @Expose
    @SerializedName("version")
    private String version;
    /**
     * Boxed, so an absent connected key leaves null rather than false. getConnected returns that
     * null, and unboxing it directly to a boolean would throw.
     */
    @Expose
    @SerializedName("connected")
    private Boolean connected;
    @Expose
    @SerializedName("model")
    private String model;

    @Expose
    @SerializedName("vc_mac")
    private String vcMac;
    @Expose
    @SerializedName("site_name")
    private String site_name;
    @Expose
    @SerializedName("ext_ip")
    private String extIp;
    @Expose
    @SerializedName("ip")
    private String ip;
    /**
     * last_seen is parsed from a JSON number into a Double, and the class applies no unit
     * conversion to it.
     */
    @Expose
    @SerializedName("last_seen")
    private Double lastSeen;
    @Expose
    @SerializedName("uptime")
    private Integer uptime;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("deviceprofile_name")
    private String dpName;
    @Expose
    @SerializedName("x")
    private Float xPos;
    @Expose
    @SerializedName("y")
    private Float yPos;
    @Expose
    @SerializedName("height")
    private Double height;
    @Expose
    @SerializedName("orientation")
    private Float orientation;

    /**
     * Builds a new map on each call, so a caller may modify its copy freely. Six of the keys match
     * field names such as mac and serial, but site matches no field here; the class has only
     * site_id and site_name.
     */
    public static HashMap<String, String> getMapping() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mac", "MAC");
        map.put("name", "Name");
        map.put("type", "Type");
        map.put("serial", "Serial");
        map.put("connected", "Connected");
        map.put("model", "Model");
        map.put("site", "Site");

        return map;
    }

    public DeviceMdl() {
    }

    /**
     * Fills only the ten listed fields. The id, type, serial, the org, site and map ids, role,
     * position, extIp and dpName all stay null. The boolean isConnected is boxed into connected,
     * so objects built this way never have a null connected.
     */
    public DeviceMdl(String vcMac, String mac, String name, String version, String ip, Integer uptime, Double lastSeen, String site_name, boolean isConnected, String model) {
        super();
        this.vcMac = vcMac;
        this.mac = mac;
        this.name = name;
        this.version = version;
        this.ip = ip;
        this.uptime = uptime;
        this.lastSeen = lastSeen;
        this.site_name = site_name;
        this.connected = isConnected;
        this.model = model;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Returns the empty string for both a null and an empty name, so callers never receive null; a
     * name of null gives "".
     */
    public String getName() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return "";
    }

    /**
     * Uses the same test as getName but substitutes Anonymous, so a device parsed with name ""
     * displays as Anonymous.
     */
    public String getDisplayName() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return "Anonymous";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMap_id() {
        return map_id;
    }

    public void setMap_id(String map_id) {
        this.map_id = map_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getVcMac() {
        return vcMac;
    }

    public void setVcMac(String vcMac) {
        this.vcMac = vcMac;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getExtIp() {
        return extIp;
    }

    public void setExtIp(String extIp) {
        this.extIp = extIp;
    }

    public Double getLastSeen() {
        return lastSeen;
    }

    public Integer getUptime() {
        return uptime;
    }

    public void setUptime(Integer uptime) {
        this.uptime = uptime;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setLastSeen(Double lastSeen) {
        this.lastSeen = lastSeen;
    }

    public Float getxPos() {
        return xPos;
    }

    public void setxPos(Float xPos) {
        this.xPos = xPos;
    }

    public Float getyPos() {
        return yPos;
    }

    public void setyPos(Float yPos) {
        this.yPos = yPos;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Float getOrientation() {
        return orientation;
    }

    public void setOrientation(Float orientation) {
        this.orientation = orientation;
    }
}

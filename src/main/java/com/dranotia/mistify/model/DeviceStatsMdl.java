/*
 * Holds a device's full status as JSON returns it: map placement (x, y, x_m, y_m, height,
 * orientation), time values, lldp_stat and module_stat data, and a client-side selected flag.
 * Besides Gson parsing, the class does three things. getDeviceUpdateRequestBody builds a JSON
 * request body from thirteen editable fields, with defaults for null and NaN values. getDeviceMdl
 * copies a subset of fields into a DeviceMdl, and clone makes a shallow copy.
 */
package com.dranotia.mistify.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceStatsMdl implements Serializable, Cloneable {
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
    @SerializedName("orientation")
    private Float orientation;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("map_id")
    private String map_id;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("connected")
    private Boolean connected;
    @Expose
    @SerializedName("serial")
    private String serial;
    @Expose
    @SerializedName("site_id")
    private String site_id;
    @Expose
    @SerializedName("site_name")
    private String site_name;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("uptime")
    private Integer uptime;
    /**
     * x_m and y_m are separate JSON values from x and y, and nothing in this class converts one
     * pair into the other.
     */
    @Expose
    @SerializedName("x_m")
    private Float x_m;
    @Expose
    @SerializedName("y_m")
    private Float y_m;
    @Expose
    @SerializedName("x")
    private Float x;
    @Expose
    @SerializedName("y")
    private Float y;
    @Expose
    @SerializedName("heightSet")
    private Boolean heightSet;
    @Expose
    @SerializedName("height")
    private Float height;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("locating")
    private Boolean locating;
    @Expose
    @SerializedName("image1_url")
    private String image1_url;
    @Expose
    @SerializedName("image2_url")
    private String image2_url;
    @Expose
    @SerializedName("image3_url")
    private String image3_url;
    @Expose
    @SerializedName("_ttl")
    private Double ttl;
    @Expose
    @SerializedName("org_id")
    private String orgId;
    @Expose
    @SerializedName("created_time")
    private Double createdTime;
    @Expose
    @SerializedName("modified_time")
    private Double modifiedTime;
    @Expose
    @SerializedName("last_seen")
    private Double lastSeen;
    @Expose
    @SerializedName("vc_mac")
    private String vcMac;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("ip")
    private String ip;
    @Expose
    @SerializedName("lldp_stat")
    private LldpStats lldpStats;
    /**
     * The explicit null is the same as the default. When the JSON omits module_stat, the getter
     * returns null, not an empty list.
     */
    @Expose
    @SerializedName("module_stat")
    private List<ModuleStat> moduleStat = null;
    @Expose
    @SerializedName("module2_stat")
    private List<ModuleStat> module2Stat = null;
    /**
     * The elements are typed Object, so Gson fills them with its generic forms (maps, lists,
     * doubles, strings) rather than with a model class.
     */
    @Expose
    @SerializedName("spu_stat")
    private List<Object> spuStat = null;

    private boolean selected;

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
     * Null and empty names both come back as "", so the request body built below always sends a
     * name string.
     */
    public String getName() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return "";
    }

    public String getDisplayName() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return "Anonymous";
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getOrientation() {
        return orientation;
    }

    public void setOrientation(Float orientation) {
        this.orientation = orientation;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getUptime() {
        return uptime;
    }

    public void setUptime(Integer uptime) {
        this.uptime = uptime;
    }

    public Float getX_m() {
        return x_m;
    }

    public void setX_m(Float x_m) {
        this.x_m = x_m;
    }

    public Float getY_m() {
        return y_m;
    }

    public void setY_m(Float y_m) {
        this.y_m = y_m;
    }

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public Boolean getHeightSet() {
        return heightSet;
    }

    public void setHeightSet(Boolean heightSet) {
        this.heightSet = heightSet;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Boolean getLocating() {
        return locating;
    }

    /**
     * setlocating, with a lowercase l, and setLocating further down assign the same field, so
     * either can be used.
     */
    public void setlocating(Boolean locating) {
        this.locating = locating;
    }

    public String getImage1_url() {
        return image1_url;
    }

    public void setImage1_url(String image1_url) {
        this.image1_url = image1_url;
    }

    public String getImage2_url() {
        return image2_url;
    }

    public void setImage2_url(String image2_url) {
        this.image2_url = image2_url;
    }

    public String getImage3_url() {
        return image3_url;
    }

    public void setImage3_url(String image3_url) {
        this.image3_url = image3_url;
    }

    public Double getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Double lastSeen) {
        this.lastSeen = lastSeen;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public List<ModuleStat> getModuleStat() {
        return moduleStat;
    }

    public void setModuleStat(List<ModuleStat> moduleStat) {
        this.moduleStat = moduleStat;
    }

    public List<Object> getSpuStat() {
        return spuStat;
    }

    public void setSpuStat(List<Object> spuStat) {
        this.spuStat = spuStat;
    }

    public Double getTtl() {
        return ttl;
    }

    public void setTtl(Double ttl) {
        this.ttl = ttl;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Double getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Double createdTime) {
        this.createdTime = createdTime;
    }

    public Double getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Double modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setLocating(Boolean locating) {
        this.locating = locating;
    }

    public List<ModuleStat> getModule2Stat() {
        return module2Stat;
    }

    public void setModule2Stat(List<ModuleStat> module2Stat) {
        this.module2Stat = module2Stat;
    }

    public String getVcMac() {
        return vcMac;
    }

    public void setVcMac(String vcMac) {
        this.vcMac = vcMac;
    }

    public LldpStats getLldpStats() {
        return lldpStats;
    }

    public void setLldpStats(LldpStats lldpStats) {
        this.lldpStats = lldpStats;
    }

    /**
     * Collects the editable fields into a map, replacing each null with a default ("" for strings,
     * false for booleans, 0f for numbers) and each NaN with 0f. It then serialises the map with a
     * new Gson and wraps it as an application/json OkHttp body. For example, x = NaN, y = 12.5 and
     * notes = null give "x":0.0, "y":12.5 and "notes":"". Fields such as id, mac and serial are
     * not sent.
     */
    public RequestBody getDeviceUpdateRequestBody() {
        HashMap<String, Object> param = new HashMap<String, Object>();

        param.put("name", getName() != null ? getName() : "");
        // NaN is replaced because a default Gson throws IllegalArgumentException when it
        // serialises NaN. The null test has to come first, because calling isNaN on a null Float
        // would throw.
        param.put("x", getX() != null && !getX().isNaN() ? getX() : 0f);
        param.put("y", getY() != null && !getY().isNaN() ? getY() : 0f);
        param.put("x_m", getX_m() != null && !getX_m().isNaN() ? getX_m() : 0f);
        param.put("y_m", getY_m() != null && !getY_m().isNaN() ? getY_m() : 0f);
        param.put("map_id", getMap_id() != null ? getMap_id() : "");
        param.put("orientation", getOrientation() != null && !getOrientation().isNaN() ? getOrientation() : 0f);
        // heightSet, locating and connected fall back to false, so a value missing in this object
        // is sent as an explicit false.
        param.put("heightSet", getHeightSet() != null ? getHeightSet() : false);
        param.put("height", getHeight() != null && !getHeight().isNaN() ? getHeight() : 0f);
        param.put("notes", getNotes() != null ? getNotes() : "");
        param.put("locating", getLocating() != null ? getLocating() : false);
        param.put("connected", getConnected() != null ? getConnected() : false);
        param.put("role", getRole() != null ? getRole() : "");

        // The key order in the output follows HashMap iteration, which is not specified.
        String json = new Gson().toJson(param);

        // Uses the okhttp3 create(MediaType, String) overload. The parsed media type has no
        // charset, so OkHttp encodes the string as UTF-8 and adds that charset.
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Object.clone copies every field as it stands, so the copy shares lldpStats and the three
     * lists with the original, and changing a list through one object changes it for both. The
     * catch returns a new empty object only if super.clone refuses, which implementing Cloneable
     * prevents.
     */
    @Override
    public Object clone() {
        try {
            return (DeviceStatsMdl) super.clone();
        } catch (CloneNotSupportedException e) {
            return new DeviceStatsMdl();
        }
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return this.role;
    }

    /**
     * Builds a DeviceMdl from the identity, site, map and connection fields only. Position,
     * height, orientation, uptime, ip, vcMac, org id and times are not copied and stay null.
     */
    public DeviceMdl getDeviceMdl() {
        DeviceMdl deviceMdl = new DeviceMdl();
        deviceMdl.setSite_name(this.site_name);
        // connected is set to true when status equals "connected" (case-sensitive, so "Connected"
        // does not match) or when the connected flag is true. Otherwise it is left null, not
        // false; for example, status "disconnected" with connected null gives a DeviceMdl whose
        // getConnected returns null.
        if (getStatus() != null && getStatus().equals("connected")) {
            deviceMdl.setConnected(true);
        } else if (getConnected() != null && getConnected()) {
            deviceMdl.setConnected(true);
        }

        if (getRole() != null)
            deviceMdl.setRole(getRole());

        deviceMdl.setId(this.id);
        deviceMdl.setMac(getMac());
        deviceMdl.setMap_id(getMap_id());
        deviceMdl.setModel(getModel());
        // Copies the raw name field rather than getName, so a null name stays null in the
        // DeviceMdl, whose own getName then maps it to "".
        deviceMdl.setName(this.name);
        deviceMdl.setSerial(getSerial());
        deviceMdl.setSite_id(getSite_id());
        deviceMdl.setType(this.type);
        deviceMdl.setVersion(this.version);

        return deviceMdl;
    }
}

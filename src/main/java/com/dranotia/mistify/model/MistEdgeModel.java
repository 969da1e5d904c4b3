/*
 * Holds one edge device record as Gson parses it. The record covers identity (id, name, mac,
 * model, org and site ids), status and version, time counters and registration flags. It also
 * holds tunterm port and IP config, port and IP stats, three image URLs and notes.
 * MistEdgeResponse wraps a list of these records. Because the class is Serializable, Java
 * serialization of it succeeds only if every non-null nested object is serializable too; IpStat
 * is.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MistEdgeModel implements Serializable {

    @SerializedName("magic")
    private String magic;

    /**
     * Stored as an int, unlike lastSeen and uptime, which are boxed Long. A missing key reads as
     * 0, and a value over 2,147,483,647 makes Gson fail the parse.
     */
    @SerializedName("created_time")
    private int createdTime;

    @SerializedName("tunterm_port_config")
    private TuntermPortConfig tuntermPortConfig;

    /**
     * Typed Object, so Gson fills it with whatever JSON arrives: null, a String, a Double for a
     * number, or a Map or List for an object or array. MxClusterResults reads the same key as a
     * String.
     */
    @SerializedName("mxcluster_id")
    private Object mxclusterId;

    @SerializedName("tunterm_ip_config")
    private TuntermIpConfig tuntermIpConfig;

    /**
     * Kept by reference as parsed or set, with no copy; an absent key leaves it null.
     */
    @SerializedName("services")
    private List<String> services;

    @SerializedName("mac")
    private String mac;

    @SerializedName("port_stat")
    private PortStat portStat;

    /**
     * Read the same way as createdTime: a missing key gives 0, and a value too large for an int
     * makes the parse fail.
     */
    @SerializedName("modified_time")
    private int modifiedTime;

    @SerializedName("tunterm_id")
    private String tuntermId;

    /**
     * Primitive boolean, so a missing key reads as false. mxagentRegistered and forSite behave the
     * same.
     */
    @SerializedName("tunterm_registered")
    private boolean tuntermRegistered;

    @SerializedName("org_id")
    private String orgId;

    @SerializedName("name")
    private String name;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("mxagent_registered")
    private boolean mxagentRegistered;

    @SerializedName("for_site")
    private boolean forSite;

    @SerializedName("model")
    private String model;

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("version")
    private String version;

    /**
     * Boxed Long, so it is null when the key is absent, and assigning it straight to a long throws
     * NullPointerException. uptime behaves the same way.
     */
    @SerializedName("last_seen")
    private Long lastSeen;

    @SerializedName("uptime")
    private Long uptime;

    @SerializedName("ext_ip")
    private String extIp;

    @SerializedName("ip_stat")
    private IpStat ipStat;

    /**
     * The three image URLs have getters but no setters, so they are set only by deserialization.
     */
    @SerializedName("image1_url")
    private String image1Url;

    @SerializedName("image2_url")
    private String image2Url;

    @SerializedName("image3_url")
    private String image3Url;

    @SerializedName("notes")
    private String notes;

    public void setMagic(String magic) {
        this.magic = magic;
    }

    public String getMagic() {
        return magic;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public void setTuntermPortConfig(TuntermPortConfig tuntermPortConfig) {
        this.tuntermPortConfig = tuntermPortConfig;
    }

    public TuntermPortConfig getTuntermPortConfig() {
        return tuntermPortConfig;
    }

    /**
     * Accepts any object, and getMxclusterId returns it unchanged, so callers must check its
     * runtime type before casting.
     */
    public void setMxclusterId(Object mxclusterId) {
        this.mxclusterId = mxclusterId;
    }

    public Object getMxclusterId() {
        return mxclusterId;
    }

    public void setTuntermIpConfig(TuntermIpConfig tuntermIpConfig) {
        this.tuntermIpConfig = tuntermIpConfig;
    }

    public TuntermIpConfig getTuntermIpConfig() {
        return tuntermIpConfig;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public List<String> getServices() {
        return services;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void setPortStat(PortStat portStat) {
        this.portStat = portStat;
    }

    public PortStat getPortStat() {
        return portStat;
    }

    public void setModifiedTime(int modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getModifiedTime() {
        return modifiedTime;
    }

    public void setTuntermId(String tuntermId) {
        this.tuntermId = tuntermId;
    }

    public String getTuntermId() {
        return tuntermId;
    }

    public void setTuntermRegistered(boolean tuntermRegistered) {
        this.tuntermRegistered = tuntermRegistered;
    }

    public boolean isTuntermRegistered() {
        return tuntermRegistered;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setMxagentRegistered(boolean mxagentRegistered) {
        this.mxagentRegistered = mxagentRegistered;
    }

    public boolean isMxagentRegistered() {
        return mxagentRegistered;
    }

    public void setForSite(boolean forSite) {
        this.forSite = forSite;
    }

    public boolean isForSite() {
        return forSite;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public Long getUptime() {
        return uptime;
    }

    public void setUptime(Long uptime) {
        this.uptime = uptime;
    }

    public String getExtIp() {
        return extIp;
    }

    public void setExtIp(String extIp) {
        this.extIp = extIp;
    }

    /**
     * Returns null when ip_stat was absent, so a chain such as getIpStat().getIps() needs a null
     * check first.
     */
    public IpStat getIpStat() {
        return ipStat;
    }

    public void setIpStat(IpStat ipStat) {
        this.ipStat = ipStat;
    }

    public String getImage1Url(){
        return image1Url;
    }

    public String getImage2Url(){
        return image2Url;
    }

    public String getImage3Url(){
        return image3Url;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String toString() {
        // Prints all 28 fields in declaration order. Unlike the other models here, it labels them
        // with field names such as createdTime rather than JSON keys. Strings are quoted, while
        // numbers, booleans, Object values and nested objects print bare through their own
        // toString.
        return "MistEdgeModel{" +
                "magic='" + magic + '\'' +
                ", createdTime=" + createdTime +
                ", tuntermPortConfig=" + tuntermPortConfig +
                ", mxclusterId=" + mxclusterId +
                ", tuntermIpConfig=" + tuntermIpConfig +
                ", services=" + services +
                ", mac='" + mac + '\'' +
                ", portStat=" + portStat +
                ", modifiedTime=" + modifiedTime +
                ", tuntermId='" + tuntermId + '\'' +
                ", tuntermRegistered=" + tuntermRegistered +
                ", orgId='" + orgId + '\'' +
                ", name='" + name + '\'' +
                ", siteId='" + siteId + '\'' +
                ", mxagentRegistered=" + mxagentRegistered +
                ", forSite=" + forSite +
                ", model='" + model + '\'' +
                ", id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", version='" + version + '\'' +
                ", lastSeen=" + lastSeen +
                ", uptime=" + uptime +
                ", extIp='" + extIp + '\'' +
                ", ipStat=" + ipStat +
                ", image1Url='" + image1Url + '\'' +
                ", image2Url='" + image2Url + '\'' +
                ", image3Url='" + image3Url + '\'' +
                ", notes='" + notes + '\'' +
                '}';
    }
}

/*
 * Holds one JSON record of a client's connection state as boxed fields that Gson fills by their
 * serialized names, paired with plain getters and setters. Every field is a wrapper type, so a key
 * missing from the JSON leaves it null, and unboxing it into a primitive throws a
 * NullPointerException. Each field is marked @Expose, so it is bound both by a default Gson and by
 * one built with excludeFieldsWithoutExposeAnnotation. No method computes or checks anything;
 * values stay as the server sent them.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientStats {

    /**
     * The JSON key, not the Java name, governs binding: renaming a field keeps parsing intact, but
     * changing a SerializedName string stops that key from being read.
     */
    @SerializedName("mac")
    @Expose
    private String mac;
    @SerializedName("site_id")
    @Expose
    private String siteId;
    /**
     * Integer, so a JSON number above 2147483647 or with a fractional part makes Gson throw a
     * JsonSyntaxException instead of truncating it.
     */
    @SerializedName("assoc_time")
    @Expose
    private Integer assocTime;
    @SerializedName("family")
    @Expose
    private String family;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("os")
    @Expose
    private String os;
    @SerializedName("manufacture")
    @Expose
    private String manufacture;
    @SerializedName("annotation")
    @Expose
    private String annotation;
    /**
     * bssid and apMac are plain strings with no format check, so comparing them with String.equals
     * needs the same case and separator style the server sends.
     */
    @SerializedName("bssid")
    @Expose
    private String bssid;
    @SerializedName("hostname")
    @Expose
    private String hostname;
    @SerializedName("ip")
    @Expose
    private String ip;
    @SerializedName("ap_mac")
    @Expose
    private String apMac;
    @SerializedName("ap_id")
    @Expose
    private String apId;
    /**
     * The same Integer limit as assocTime applies here and to uptime.
     */
    @SerializedName("last_seen")
    @Expose
    private Integer lastSeen;
    @SerializedName("uptime")
    @Expose
    private Integer uptime;
    @SerializedName("ssid")
    @Expose
    private String ssid;
    @SerializedName("wlan_id")
    @Expose
    private String wlanId;
    /**
     * Boolean wrappers: null means the key was absent, which differs from false, so a test such as
     * Boolean.TRUE.equals(getDualBand()) avoids an unboxing failure.
     */
    @SerializedName("dual_band")
    @Expose
    private Boolean dualBand;
    /**
     * The accessors keep the is prefix as getIsGuest and setIsGuest, so a bean-style tool sees the
     * property as isGuest.
     */
    @SerializedName("is_guest")
    @Expose
    private Boolean isGuest;
    @SerializedName("key_mgmt")
    @Expose
    private String keyMgmt;
    @SerializedName("group")
    @Expose
    private String group;
    @SerializedName("band")
    @Expose
    private String band;
    /**
     * channel, rssi and snr stay null when absent; comparing one with an int literal unboxes it
     * and throws on null.
     */
    @SerializedName("channel")
    @Expose
    private Integer channel;
    /**
     * A String, so a named value and a bare JSON number both parse, because Gson reads a number
     * token into a String field as its text.
     */
    @SerializedName("vlan_id")
    @Expose
    private String vlanId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("proto")
    @Expose
    private String proto;
    @SerializedName("rssi")
    @Expose
    private Integer rssi;
    @SerializedName("snr")
    @Expose
    private Integer snr;
    /**
     * Double rather than Integer, so a fractional JSON value such as 12.5 is kept rather than
     * rejected.
     */
    @SerializedName("idle_time")
    @Expose
    private Double idleTime;
    @SerializedName("tx_rate")
    @Expose
    private Double txRate;
    @SerializedName("rx_rate")
    @Expose
    private Double rxRate;
    /**
     * Packet and retry counters are Integer while the byte counters rxBytes and txBytes are Long,
     * so 3000000000 parses as a byte count but would fail the parse as a packet count.
     */
    @SerializedName("tx_pkts")
    @Expose
    private Integer txPkts;
    @SerializedName("rx_bytes")
    @Expose
    private Long rxBytes;
    @SerializedName("tx_retries")
    @Expose
    private Integer txRetries;
    @SerializedName("rx_retries")
    @Expose
    private Integer rxRetries;
    /**
     * tx_bps and rx_bps are Integer too, so a value above 2147483647 fails the whole parse, not
     * only this field.
     */
    @SerializedName("tx_bps")
    @Expose
    private Integer txBps;
    @SerializedName("rx_bps")
    @Expose
    private Integer rxBps;
    @SerializedName("psk_id")
    @Expose
    private String pskId;
    /**
     * x and y are Doubles stored as given; nothing here ties them to mapId or checks that both
     * arrive together.
     */
    @SerializedName("x")
    @Expose
    private Double x;
    @SerializedName("y")
    @Expose
    private Double y;
    /**
     * A plain count with no bounds check; a negative or null value is stored as received.
     */
    @SerializedName("num_locating_aps")
    @Expose
    private Integer numLocatingAps;
    @SerializedName("map_id")
    @Expose
    private String mapId;
    /**
     * The leading underscore exists only in the JSON key; the Java field drops it, and getTtl
     * returns this value.
     */
    @SerializedName("_ttl")
    @Expose
    private Integer ttl;
    /**
     * Bound from _id, so a JSON key named plain id is not read into this field.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("rx_pkts")
    @Expose
    private Integer rxPkts;
    @SerializedName("tx_bytes")
    @Expose
    private Long txBytes;

    public String getMac() {
        return mac;
    }

    /**
     * Setters store the value unchecked; passing null is allowed and matches the state of an
     * absent key.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public Integer getAssocTime() {
        return assocTime;
    }

    public void setAssocTime(Integer assocTime) {
        this.assocTime = assocTime;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public Integer getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Integer lastSeen) {
        this.lastSeen = lastSeen;
    }

    public Integer getUptime() {
        return uptime;
    }

    public void setUptime(Integer uptime) {
        this.uptime = uptime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWlanId() {
        return wlanId;
    }

    public void setWlanId(String wlanId) {
        this.wlanId = wlanId;
    }

    public Boolean getDualBand() {
        return dualBand;
    }

    public void setDualBand(Boolean dualBand) {
        this.dualBand = dualBand;
    }

    public Boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(Boolean isGuest) {
        this.isGuest = isGuest;
    }

    public String getKeyMgmt() {
        return keyMgmt;
    }

    public void setKeyMgmt(String keyMgmt) {
        this.keyMgmt = keyMgmt;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getVlanId() {
        return vlanId;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProto() {
        return proto;
    }

    public void setProto(String proto) {
        this.proto = proto;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public Integer getSnr() {
        return snr;
    }

    public void setSnr(Integer snr) {
        this.snr = snr;
    }

    public Double getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(Double idleTime) {
        this.idleTime = idleTime;
    }

    public Double getTxRate() {
        return txRate;
    }

    public void setTxRate(Double txRate) {
        this.txRate = txRate;
    }

    public Double getRxRate() {
        return rxRate;
    }

    public void setRxRate(Double rxRate) {
        this.rxRate = rxRate;
    }

    public Integer getTxPkts() {
        return txPkts;
    }

    public void setTxPkts(Integer txPkts) {
        this.txPkts = txPkts;
    }

    public Long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(Long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public Integer getTxRetries() {
        return txRetries;
    }

    public void setTxRetries(Integer txRetries) {
        this.txRetries = txRetries;
    }

    public Integer getRxRetries() {
        return rxRetries;
    }

    public void setRxRetries(Integer rxRetries) {
        this.rxRetries = rxRetries;
    }

    public Integer getTxBps() {
        return txBps;
    }

    public void setTxBps(Integer txBps) {
        this.txBps = txBps;
    }

    public Integer getRxBps() {
        return rxBps;
    }

    public void setRxBps(Integer rxBps) {
        this.rxBps = rxBps;
    }

    public String getPskId() {
        return pskId;
    }

    public void setPskId(String pskId) {
        this.pskId = pskId;
    }

    /**
     * Returns the stored Double as is, so a caller drawing a position must handle null when the
     * key was absent.
     */
    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    public Integer getNumLocatingAps() {
        return numLocatingAps;
    }

    public void setNumLocatingAps(Integer numLocatingAps) {
        this.numLocatingAps = numLocatingAps;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public Integer getTtl() {
        return ttl;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

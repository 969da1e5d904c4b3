/*
 * Describes a site as Gson maps it from JSON: name, owning org, coordinates, country, timezone,
 * creation and modification times, template and policy references, and site-group membership. It
 * implements Serializable so whole instances can be placed in a Bundle or Intent extra. The three
 * reference fields and the site-group list use Object, so they take whatever Gson produces for the
 * JSON value: a string stays a String, a number becomes a Double and JSON null stays null.
 * Accessors only read and write the fields; they do not copy or validate.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SiteMdl implements Serializable {

    /**
     * Typed Object, so a caller must check the runtime type before casting; the same applies to
     * rftemplateId and alarmtemplateId.
     */
    @SerializedName("secpolicy_id")
    @Expose
    private Object secpolicyId;@SerializedName("name")
    @Expose
    private String name;
    @SerializedName("latlng")
    @Expose
    private LatLngMdl latlng;
    @SerializedName("rftemplate_id")
    @Expose
    private Object rftemplateId;
    @SerializedName("org_id")
    @Expose
    private String orgId;
    /**
     * Integer, so the JSON number must be a whole value within 32 bits; Gson refuses a fractional
     * or larger value during parsing and fails the whole object. createdTime and tzoffset follow
     * the same rule.
     */
    @SerializedName("modified_time")
    @Expose
    private Integer modifiedTime;
    @SerializedName("alarmtemplate_id")
    @Expose
    private Object alarmtemplateId;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("created_time")
    @Expose
    private Integer createdTime;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed, so it stays null when the JSON has no "tzoffset" key instead of reading as zero.
     */
    @SerializedName("tzoffset")
    @Expose
    private Integer tzoffset;
    /**
     * Null until the key is present; an empty JSON array gives an empty list, so null and empty
     * mean different things here.
     */
    @SerializedName("sitegroup_ids")
    @Expose
    private List<Object> sitegroupIds = null;

    @SerializedName("address")
    @Expose
    private String address;


    /**
     * Returns the raw parsed value with its runtime type unchanged.
     */
    public Object getSecpolicyId() {
        return secpolicyId;
    }

    public void setSecpolicyId(Object secpolicyId) {
        this.secpolicyId = secpolicyId;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLngMdl getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLngMdl latlng) {
        this.latlng = latlng;
    }

    public Object getRftemplateId() {
        return rftemplateId;
    }

    public void setRftemplateId(Object rftemplateId) {
        this.rftemplateId = rftemplateId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Integer modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Object getAlarmtemplateId() {
        return alarmtemplateId;
    }

    public void setAlarmtemplateId(Object alarmtemplateId) {
        this.alarmtemplateId = alarmtemplateId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Integer createdTime) {
        this.createdTime = createdTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getTzoffset() {
        return tzoffset;
    }

    public void setTzoffset(Integer tzoffset) {
        this.tzoffset = tzoffset;
    }

    public List<Object> getSitegroupIds() {
        return sitegroupIds;
    }

    public void setSitegroupIds(List<Object> sitegroupIds) {
        this.sitegroupIds = sitegroupIds;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * Holds one privilege entry: a scope string, a role, and the org or msp identifiers. isMSP and
 * isOrg decide the kind of privilege by matching scope case-insensitively against the MSP and ORG
 * constants and by requiring the matching id to be set. isPartOfMsp is local state set through its
 * setter, not read from an annotated JSON key.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriviledgeMdl implements Serializable {
    /**
     * Compared with equalsIgnoreCase, so "MSP" and "Msp" also match.
     */
    public static final String MSP = "msp";
    public static final String ORG = "org";
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("org_id")
    private String orgId;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("scope")
    private String scope;
    @Expose
    @SerializedName("msp_id")
    private String mspId;
    @Expose
    @SerializedName("msp_name")
    private String mspName;

    private boolean isPartOfMsp=false;

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getRole() {
        return role;
    }

    public String getScope() {
        return scope;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getMspId() {
        return mspId;
    }

    public void setMspId(String mspId) {
        this.mspId = mspId;
    }

    public String getMspName() {
        return mspName;
    }

    public void setMspName(String mspName) {
        this.mspName = mspName;
    }

    /**
     * scope must be non-null before this is called, or a NullPointerException is thrown; for
     * example, scope "msp" with mspId null returns false.
     */
    public boolean isMSP(){
        return scope.equalsIgnoreCase(PriviledgeMdl.MSP) && mspId != null;
    }

    /**
     * The same non-null scope rule applies as in isMSP; scope "ORG" with a non-null orgId returns
     * true.
     */
    public boolean isOrg(){
        return scope.equalsIgnoreCase(PriviledgeMdl.ORG) && orgId != null;
    }

    public boolean isPartOfMsp() {
        return isPartOfMsp;
    }

    public void setPartOfMsp(boolean partOfMsp) {
        isPartOfMsp = partOfMsp;
    }
}

/*
 * Holds a user record: name, email, session expiry, tags, compliance status, a list of privileges
 * and two-factor flags. Most fields cannot be changed after parsing, since only complianceStatus
 * has a setter. The two-factor getters turn a missing flag into false, while the other boxed
 * fields stay null when absent.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelfMdl implements Serializable {

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * A boxed Integer, so an absent key means null; getSessionExpiry returns it unchanged, and
     * callers that unbox it must handle null.
     */
    @Expose
    @SerializedName("session_expiry")
    private Integer sessionExpiry;

    @Expose
    @SerializedName("tags")
    private List<String> tags;

    /**
     * Each entry offers isMSP and isOrg for deciding what kind of scope it has.
     */
    @Expose
    @SerializedName("privileges")
    private List<PriviledgeMdl> privileges;

    @Expose
    @SerializedName("compliance_status")
    private String complianceStatus;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("two_factor_required")
    private Boolean twoFactorRequired;

    @Expose
    @SerializedName("two_factor_passed")
    private Boolean twoFactorPassed;

    // getters ============================================
    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<PriviledgeMdl> getPrivileges() {
        return privileges;
    }


    /**
     * For example, JSON without two_factor_passed gives false here, not null.
     */
    public Boolean getTwoFactorPassed() {
        return twoFactorPassed != null ? twoFactorPassed : false;
    }

    public Boolean getTwoFactorRequired() {
        return twoFactorRequired != null ? twoFactorRequired : false;
    }


    public String getEmail() {
        return email;
    }

    public Integer getSessionExpiry() {
        return sessionExpiry;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getComplianceStatus() {
        return complianceStatus;
    }

    // setters ===================================================
    public void setComplianceStatus(String complianceStatus) {
        this.complianceStatus = complianceStatus;
    }

}

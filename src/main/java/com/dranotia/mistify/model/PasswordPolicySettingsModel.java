/*
 * Holds the password policy settings that SettingModel nests under the password_policy key. Each
 * field carries @Expose, so it survives a Gson instance built to include only exposed fields. All
 * four fields are primitives, so missing keys read as false or 0. The class only stores the flags
 * and does not check passwords itself.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordPolicySettingsModel {



    /**  boolean enabled: password security policy */
    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    /** int min_length: minimum length of password */
    @SerializedName("min_length")
    @Expose
    private int minLength;

    /** boolean requires_special_char: password must contain special character */
    @SerializedName("requires_special_char")
    @Expose
    private boolean requiresSpecialChar;

    /** boolean requires_two_factor_auth: site administrator login must have two factor authentication */
    @SerializedName("requires_two_factor_auth")
    @Expose
    private boolean requiresTwoFactAuth;


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public boolean isRequiresSpecialChar() {
        return requiresSpecialChar;
    }

    public void setRequiresSpecialChar(boolean requiresSpecialChar) {
        this.requiresSpecialChar = requiresSpecialChar;
    }

    public boolean isRequiresTwoFactAuth() {
        return requiresTwoFactAuth;
    }

    public void setRequiresTwoFactAuth(boolean requiresTwoFactAuth) {
        this.requiresTwoFactAuth = requiresTwoFactAuth;
    }


}

/*
 * Holds the top-level settings, nesting installer settings under the installer key and the
 * password policy under password_policy. Both fields carry @Expose, so they survive Gson instances
 * restricted to exposed fields, and inside each nested object its own field annotations decide
 * what is kept. Either field is null when its key is missing.
 */
package com.dranotia.mistify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingModel {

    @Expose
    @SerializedName("installer")
    private InstallerSettingsModel installerSettingsModel;
    @Expose
    @SerializedName("password_policy")
    private PasswordPolicySettingsModel passwordPolicySettingsModel;

    public PasswordPolicySettingsModel getPasswordPolicySettingsModel() {
        return passwordPolicySettingsModel;
    }

    public void setPasswordPolicySettingsModel(PasswordPolicySettingsModel passwordPolicySettingsModel) {
        this.passwordPolicySettingsModel = passwordPolicySettingsModel;
    }

    public InstallerSettingsModel getInstallerSettingsModel() {
        return installerSettingsModel;
    }

    public void setInstallerSettingsModel(InstallerSettingsModel installerSettingsModel) {
        this.installerSettingsModel = installerSettingsModel;
    }



}

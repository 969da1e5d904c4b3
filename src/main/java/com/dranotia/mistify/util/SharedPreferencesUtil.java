/*
 * Stores and reads app settings and login data in one private preferences file named after the
 * app_name string resource. The generic writeString, readString, writeBoolean, readBoolean and
 * removeItem methods sit over getPreferences and getEditor. The typed setters and getters build
 * keys from fixed prefixes plus dot-joined parts such as endpoint, email or org id. A missing key
 * reads back as "" or false, not null. Passwords go through Encryption on the way in and out,
 * keyed by the same preference key, and every write uses apply(), so it is visible in memory at
 * once and reaches disk asynchronously.
 */
package com.dranotia.mistify.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dranotia.mistify.R;

public class SharedPreferencesUtil {

    /**
     * Prefix for the per-email environment key; saveEnvForEmail and getEnvForEmail append "." and
     * the email.
     */
    private static final String EMAIL_ENVIRONMENT = "com.dranotia.email_environment";
    /**
     * The email is stored under this prefix plus "." plus the endpoint, so each endpoint remembers
     * one email.
     */
    private static final String USEREMAIL = "com.dranotia.useremail";
    /**
     * The encrypted password is stored under this prefix plus "." plus endpoint, "." and email;
     * resetLogin removes every key that starts with this prefix and a dot.
     */
    private static final String USERPASSWORD = "com.dranotia.userpassword";

    /**
     * The token and session id are flat keys with no suffix; resetSession and resetLogin both
     * remove them.
     */
    private static final String USERTOKEN = "com.dranotia.csrftoken";
    private static final String USERSESSION = "com.dranotia.sessionid";
    private static final Gson gson = new Gson();
    /**
     * Prefix for per-environment, per-email biometric flags.
     */
    private static final String BIOMETRIC = "com.dranotia.biometric";

    /**
     * Prefix shared by user tags, the sub-merchant flag and the special-org flag; those keys
     * differ only in the parts appended after it.
     */
    private static final String TAG = "tag";
    /**
     * Prefix for the stored IV, keyed by email alone rather than by endpoint.
     */
    private static final String ENCRYPTION_IV = "com.dranotia.encryption_iv";

    private static final int MODE = Context.MODE_PRIVATE; // prevents other
    // applications from
    // reading from my
    // preferences file

    public static SharedPreferences getPreferences(Context context) {
        // The file name comes from the app_name resource, so changing that string switches to a
        // different, empty file.
        return context.getSharedPreferences(context.getResources().getString(R.string.app_name), MODE);
    }

    public static void clearSharedPreferenceFile(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // clear() drops every key in the file, including credentials, session and all flags.
        editor.clear().apply();

    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new editor, and its changes take effect only when apply or commit is
        // called on that editor.
        return getPreferences(context).edit();
    }

    public static void writeString(Context context, String key, String value) {

        SharedPreferences.Editor editor = getEditor(context);
        // apply() updates the in-memory copy at once, so a readString that follows in the same
        // process already sees the value.
        editor.putString(key, value).apply();
    }

    public static String readString(Context context, String key) {
        SharedPreferences prefs = getPreferences(context);
        // A missing key returns "", so callers can't tell an unset value from a stored empty one.
        return prefs.getString(key, "");

    }

    public static void writeBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key) {

        SharedPreferences prefs = getPreferences(context);

        // A missing key reads as false.
        return prefs.getBoolean(key, false);

    }

    public static void removeItem(Context context, String key) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key).apply();

    }

    public static void setUserToken(Context context, @NonNull String token) {

        SharedPreferencesUtil.writeString(context, USERTOKEN, token);
    }

    public static void setSessionId(Context context, @NonNull String sessionId) {
        SharedPreferencesUtil.writeString(context, USERSESSION, sessionId);

    }

    public static void setUserCredentials(Context context, @NonNull String email, @NonNull String endpoint,
            String password, boolean isEncryption) {


        // Nothing at all is written when email or endpoint is null or empty, because
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(endpoint)) {

            String modifiedUseremail = USEREMAIL + "." + endpoint;
            String modifiedUserPassword = USERPASSWORD + "." + endpoint + "." + email;

            SharedPreferencesUtil.writeString(context, modifiedUseremail, email);

            // The password is written only when it is non-empty and isEncryption is true;
            // otherwise any password already stored under this key stays as it was.
            if (!TextUtils.isEmpty(password) && isEncryption) {
                // The preference key is passed as the third argument, and getUserPassword passes
                // the same key when decrypting, so both methods must build it identically.
                String encryptString = Encryption.instance().getEncryptedString(context, password, modifiedUserPassword);
                if (!TextUtils.isEmpty(encryptString)) {
                    SharedPreferencesUtil.writeString(context, modifiedUserPassword, encryptString);
                } else {
                    // When encryption yields an empty result, nothing is stored and the user only
                    // sees a short toast.
                    Toast.makeText(context, "Error occured while saving password", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static String getUserPassword(Context context, @NonNull String endpoint, @NonNull String email) {
        // This key must match the one built in setUserCredentials; if nothing was stored, "" is
        // what gets passed to decryption.
        String modifiedUserPassword = USERPASSWORD + "." + endpoint + "." + email;
        String enc_str = SharedPreferencesUtil.readString(context, modifiedUserPassword);
        return Encryption.instance().getDecryptedString(context, enc_str, modifiedUserPassword);
    }


    public static String getUserEmail(Context context, @NonNull String endpoint) {
        // Only the endpoint is in the key, so saving a different email for the same endpoint
        // overwrites the earlier one.
        String modifiedUseremail = USEREMAIL + "." + endpoint;
        return SharedPreferencesUtil.readString(context, modifiedUseremail);
    }

    public static String getUserToken(Context context) {
        return SharedPreferencesUtil.readString(context, USERTOKEN);

    }

    public static String getSessionId(Context context) {

        return SharedPreferencesUtil.readString(context, USERSESSION);

    }

    public static void setEnvSelected(Context context, String env_selected) {
        // Environment, role, beta and height-unit settings use plain literal keys with no prefix.
        SharedPreferencesUtil.writeString(context, "env_selected", env_selected);
    }

    public static String getEnvSelected(Context context) {
        return SharedPreferencesUtil.readString(context, "env_selected");
    }


    public static void setRole(Context context, String role) {
        SharedPreferencesUtil.writeString(context, "role", role);
    }

    public static Utils.ROLE getRole(Context context) {
        // An unset role reads as "", which getRoleFromString maps to ADMIN.
        return Utils.getRoleFromString(SharedPreferencesUtil.readString(context, "role"));
    }

    public static void setBetaEnabled(Context context, boolean isBetaEnabled) {
        SharedPreferencesUtil.writeBoolean(context, "beta_enabled", isBetaEnabled);
    }

    public static boolean isBetaEnabled(Context context) {
        return SharedPreferencesUtil.readBoolean(context, "beta_enabled");
    }

    /**
     * Clears only the token and session id and keeps the saved email, password and flags.
     */
    public static void resetSession(Context context) {
        SharedPreferencesUtil.removeItem(context, USERTOKEN);
        SharedPreferencesUtil.removeItem(context, USERSESSION);
    }

    public static void resetLogin(Context context) {
        // The bare prefix keys are removed first, then every endpoint-suffixed email and password
        // key found in the scan below.
        SharedPreferencesUtil.removeItem(context, USEREMAIL);
        SharedPreferencesUtil.removeItem(context, USERPASSWORD);
        SharedPreferences.Editor editor = getEditor(context);
        // Removals are queued on one editor while getAll() is iterated and applied once after the
        // loop, so the map being read is not changed during the loop.
        for (String key : getPreferences(context).getAll().keySet()) {
            if (key.startsWith(USEREMAIL + ".") || key.startsWith(USERPASSWORD + ".")) {
                editor.remove(key);
            }
        }
        editor.apply();
        // The token and session go through separate editors after the batch.
        SharedPreferencesUtil.removeItem(context, USERTOKEN);
        SharedPreferencesUtil.removeItem(context, USERSESSION);
    }

    public static void setHeightUnit(Context context, String unit) {
        SharedPreferencesUtil.writeString(context, "height_unit", unit);
    }

    public static String getHeightUnit(Context context) {
        return SharedPreferencesUtil.readString(context, "height_unit");
    }

    public static void saveBiometricForEnv(Context context, String env, String email, boolean isSet) {
        SharedPreferencesUtil.writeBoolean(context, BIOMETRIC + "." + env + "." + email, isSet);
    }

    public static boolean getBiometricForEnv(Context context, String env, String email) {
        return SharedPreferencesUtil.readBoolean(context, BIOMETRIC + "." + env + "." + email);
    }

    public static String getEncryptedIV(Context context, @NonNull String email) {
        return SharedPreferencesUtil.readString(context, ENCRYPTION_IV + "." + email);
    }

    public static void setEncryptedIV(Context context, String iv, @NonNull String email) {
        // The IV is keyed by email only, so the same email under two environments shares one
        // stored IV.
        SharedPreferencesUtil.writeString(context, ENCRYPTION_IV + "." + email, iv);
    }

    public static void saveUserTag(Context context, String email, String tagName, boolean value) {
        // The key is "tag." + email + "." + tagName.
        SharedPreferencesUtil.writeBoolean(context, TAG + "." + email + "." + tagName, value);
    }

    public static boolean getUserTag(Context context, String email, String tagName) {
        return SharedPreferencesUtil.readBoolean(context, TAG + "." + email + "." + tagName);
    }

    public static void saveSubMePresent(Context context, String org_id, String user_email, boolean submerchant_present) {
        // The key is "tag." + org_id + "." + user_email.
        SharedPreferencesUtil.writeBoolean(context, TAG + "." + org_id + "." + user_email, submerchant_present);
    }

    public static boolean getSubMePresent(Context context, String org_id, String user_email) {
        return SharedPreferencesUtil.readBoolean(context, TAG + "." + org_id + "." + user_email);
    }

    public static void saveEnvForEmail(Context context, String email, String environmentKey) {
        SharedPreferencesUtil.writeString(context, EMAIL_ENVIRONMENT + "." + email, environmentKey);
    }

    public static String getEnvForEmail(Context context, @NonNull String email) {
        return SharedPreferencesUtil.readString(context, EMAIL_ENVIRONMENT + "." + email);
    }

    public static void setIsSpecialSsoOrg(Context context, boolean isSpecialSsoOrg) {
        // Stored under the flat key "tag.special_org"; getIsSpecialOrg reads that same key despite
        // its different name.
        SharedPreferencesUtil.writeBoolean(context, TAG + ".special_org", isSpecialSsoOrg);
    }

    public static boolean getIsSpecialOrg(Context context) {
        return SharedPreferencesUtil.readBoolean(context, TAG + ".special_org");
    }
}

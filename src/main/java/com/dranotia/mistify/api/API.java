/*
 * Maps each deployment environment label to its API base URL, admin console URL, forgot-password
 * page and the pair of cookie names its server uses for session and CSRF, and builds Retrofit
 * service proxies aimed at those hosts. getRetrofit reads the selected label through
 * SharedPreferencesUtil to pick the host, then installs an OkHttp interceptor that, on every
 * request, reads the stored session and CSRF strings for that label from the default
 * SharedPreferences and sends them as a Cookie header plus an X-CSRFTOKEN header. The fixed-host
 * factories build the same client against one preset host. Every lookup is a switch matched by
 * exact string equality against the ENV_ or domain constants, and the lookups use the static
 * fields sessionKey, csrfKey and baseUrl as shared working storage.
 */
package com.dranotia.mistify.api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dranotia.mistify.util.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All members are static, so every caller in the app shares the same mutable fields and map below.
 */
public class API {
    /**
     * Not final, so it can be reassigned at runtime; envUrlMap reads it only once, at class
     * initialization, so a later reassignment leaves the map keyed by the old URL while
     * getRetrofit uses the new one.
     */
    public static String PROD_BASE_URL = "https://api.vendor.example";
    public final static String PROD_ADMIN_URL = "https://manage.vendor.example";
    public final static String PROD_FORGOT_PASSWORD_URL = "https://manage.vendor.example/signin.html#!forgotPassword/default";

    /**
     * Also non-final, with the same one-time capture by envUrlMap as PROD_BASE_URL.
     */
    public static String STAGING_BASE_URL = "https://api.vendorstage.example";
    public final static String STAGING_ADMIN_URL = "https://manage-staging.vendorstage.example";
    public final static String STAGING_FORGOT_PASSWORD_URL = "https://manage-staging.vendorstage.example/signin.html#!forgotPassword/default";

    public static final String EU_BASE_URL = "https://api.eu.vendor.example";
    public static final String EU_ADMIN_URL = "https://manage.eu.vendor.example";
    public static final String EU_FORGOT_PASSWORD_URL = "https://manage.eu.vendor.example/signin.html#!forgotPassword/default";

    /**
     * Non-final like the other base URLs it feeds into envUrlMap; getRetrofit reads it on each
     * call.
     */
    public static String GCP_PRODUCTION_URL = "https://api.gc1.vendor.example";
    public static final String GCP_PROD_ADMIN_URL = "https://manage.gc1.vendor.example";
    public static final String GCP_PROD_FORGOT_PASSWORD_URL = "https://manage.gc1.vendor.example/signin.html#!forgotPassword/default";

    public static String GCP_STAGING_URL = "https://api.gc1.vendorstage.example";
    public static final String GCP_STAGING_ADMIN_URL = "https://manage-staging.gc1.vendorstage.example";
    public static final String GCP_STAGING_FORGOT_PASSWORD_URL = "https://manage-staging.gc1.vendorstage.example/signin.html#!forgotPassword/default";

    /**
     * A manage host, not an API host: getAdminUrl returns it for the Canada label, while
     * getRetrofit uses GCP_PRODUCTION_CANADA_URL for that label's API calls.
     */
    public static final String GCP_PROD_CANADA_URL = "https://manage.gc2.vendor.example";
    public static final String GCP_PROD_CANADA_FORGOT_PASSWORD_URL = "https://manage.gc2.vendor.example/signin.html#!forgotPassword/default";

    public static final String AU_PROD_URL = "https://api.ac5.vendor.example";
    public static final String AU_ADMIN_URL = "https://manage.ac5.vendor.example";
    public static final String AU_PROD_FORGOT_PASSWORD_URL = "https://manage.ac5.vendor.example/signin.html#!forgotPassword/default";

    public static final String AWS_EAST_URL = "https://api.ac2.vendor.example";
    public static final String AWS_EAST_ADMIN_URL = "https://manage.ac2.vendor.example";
    public static final String AWS_EAST_FORGOT_PASSWORD_URL = "https://manage.ac2.vendor.example/signin.html#!forgotPassword/default";

    /**
     * The API host getRetrofit pairs with ENV_GCP_PROD_CANADA and the key envUrlMap uses for that
     * label.
     */
    public static final String GCP_PRODUCTION_CANADA_URL = "https://api.gc2.vendor.example";

    public static final String FEDRAL_PRODUCTION_URL = "https://api.us.vendorgov.example";
    public static final String FEDERAL_PROD_AMDIN_URL = "https://manage.us.vendorgov.example";
    public static final String FEDERAL_PROD_FORGOT_PASSWORD_URL = "https://manage.us.vendorgov.example/signin.html#!forgotPassword/default";

    public static final String FEDRAL_STAGING_URL = "https://api.staging.vendorgov.example";
    public static final String FEDERAL_STAGING_ADMIN_URL = "https://manage.staging.vendorgov.example";
    public static final String FEDERAL_STAGING_FORGOT_PASSWORD_URL = "https://manage.staging.vendorgov.example/signin.html#!forgotPassword/default";

    public static final String GCP_UK_PROD_URL = "https://api.gc3.vendor.example";
    public static final String GCP_UK_PROD_ADMIN_URL = "https://manage.gc3.vendor.example";
    public static final String GCP_UK_PROD_FORGOT_PASSWORD_URL = "https://manage.gc3.vendor.example/signin.html#!forgotPassword/default";

    //gc2
    public static final String GCP_CANADA_SESSION_KEY_NAME = "sessionid.gc2";
    public static final String GCP_CANADA_CSRF_KEY_NAME = "csrftoken.gc2";

    //eu
    public static final String AWS_EU_SESSION_KEY_NAME = "sessionid.eu";
    public static final String AWS_EU_CSRF_KEY_NAME = "csrftoken.eu";

    //gc1
    public static final String GCP_SESSION_KEY_NAME = "sessionid.gc1";
    public static final String GCP_CSRF_KEY_NAME = "csrftoken.gc1";

    //us
    public static final String FEDERAL_PRODUCTION_SESSION_KEY_NAME = "sessionid.us";
    public static final String FEDERAL_CSRF_KEY_NAME = "csrftoken.us";

    //common
    public static final String AWS_SESSION_KEY_NAME = "sessionid";
    /**
     * Unsuffixed names shared by both the AWS production and AWS staging labels and domains; every
     * other region uses the same base names followed by a dot and its own suffix.
     */
    public static final String AWS_CSRF_KEY_NAME = "csrftoken";

    public static final String AWS_EAST_SESSION_KEY_NAME = "sessionid.ac2";
    public static final String AWS_EAST_CSRF_KEY_NAME = "csrftoken.ac2";

    //au
    public static final String AU_PROD_SESSION_KEY_NAME = "sessionid.ac5";
    public static final String AU_PROD_CSRF_KEY_NAME = "csrftoken.ac5";

    public static final String GCP_UK_PROD_SESSION_KEY_NAME = "sessionid.gc3";
    public static final String GCP_UK_PROD_CSRF_KEY_NAME = "csrftoken.gc3";

    //staging
    public static final String FEDERAL_STAGING_SESSION_KEY_NAME = "sessionid.staging";
    public static final String FEDERAL_STAGING_CSRF_KEY_NAME = "csrftoken.staging";

    /**
     * Not cookie names but prefixes of local SharedPreferences keys; the interceptors append a dot
     * and the environment label to form one key per environment.
     */
    public static String SESSIONID = "com.dranotia.mistify.sessionid";
    public static String CSRFTOKEN = "com.dranotia.mistify.csrftoken";

    public static final String PRODUCTION_AWS_UAE_URL = "https://api.ac6.vendor.example";
    public static final String PRODUCTION_AWS_UAE_ADMIN_URL = "https://manage.ac6.vendor.example";
    public static final String PRODUCTION_AWS_UAE_FORGET_PASSWORD_URL = "https://manage.ac6.vendor.example/signin.html#!forgotPassword/default";
    public static final String PRODUCTION_AWS_UAE_SESSION_KEY_NAME = "sessionid.ac6";
    public static final String PRODUCTION_AWS_UAE_CSRF_KEY_NAME = "csrftoken.ac6";

    public static final String CANARY_US_PROD_URL = "https://api.ac99.vendor.example";
    public static final String CANARY_US_PROD_ADMIN_URL = "https://manage.ac99.vendor.example";
    public static final String CANARY_US_PROD_FORGET_PASSWORD_URL = "https://manage.ac99.vendor.example/signin.html#!forgotPassword/default";
    public static final String CANARY_US_PROD_SESSION_KEY_NAME = "sessionid.ac99";
    public static final String CANARY_US_PROD_CSRF_KEY_NAME = "csrftoken.ac99";

    /**
     * Reverse lookup from API base URL to environment label, with values equal to the ENV_
     * constants below. Double-brace initialization creates an anonymous HashMap subclass and
     * evaluates the URL fields once when the class loads. It holds 13 entries, one per label, and
     * none for admin or forgot-password hosts. Being a public mutable static, a put or remove by
     * any caller is seen app-wide.
     */
    public static Map<String, String> envUrlMap = new HashMap<String, String>() {{
        put(PROD_BASE_URL, "Production - AWS");
        put(STAGING_BASE_URL, "Staging - AWS");
        put(EU_BASE_URL, "Production - AWS EU");
        put(GCP_STAGING_URL, "Staging - GCP");
        put(GCP_PRODUCTION_URL, "Production - GCP");
        put(AWS_EAST_URL, "Production - AWS EAST");
        put(GCP_PRODUCTION_CANADA_URL, "Production - GCP Canada");
        put(FEDRAL_PRODUCTION_URL, "Production - AWS Gov");
        put(FEDRAL_STAGING_URL, "Staging - AWS Gov");
        put(AU_PROD_URL, "Production - AWS AU");
        put(GCP_UK_PROD_URL, "Production - GCP UK");
        put(CANARY_US_PROD_URL, "Production - AWS Canary");
        put(PRODUCTION_AWS_UAE_URL, "Production - AWS UAE");
    }};

    /**
     * These labels are what the value from SharedPreferencesUtil.getEnvSelected is compared
     * against and the suffix of the per-environment preference keys; every switch matches them by
     * exact string equality, so each must stay identical to its envUrlMap value.
     */
    public static final String ENV_STAGING = "Staging - AWS";
    /**
     * Matched explicitly only in getCookiesKeyNamesBySelectedEnv; the URL switches reach the
     * production hosts for it through their default branches.
     */
    public static final String ENV_DEFAULT = "Production - AWS";
    public static final String ENV_EU = "Production - AWS EU";
    public static final String ENV_GCP_PROD_CANADA = "Production - GCP Canada";
    public static final String ENV_FEDERAL_STAGING = "Staging - AWS Gov";
    public static final String ENV_FEDERAL_PROD = "Production - AWS Gov";
    public static final String ENV_AU_PROD = "Production - AWS AU";
    public static final String ENV_GCP_UK_PROD = "Production - GCP UK";
    public static final String ENV_GCP_STAG = "Staging - GCP";
    public static final String ENV_GCP_PROD = "Production - GCP";
    public static final String ENV_AWS_EAST = "Production - AWS EAST";
    public static final String ENV_CANARY_US_PROD = "Production - AWS Canary";
    public static final String ENV_PROD_AWS_UAE = "Production - AWS UAE";
    /**
     * Shared static working field: getForgotPasswordUrl and getRetrofit both assign it before
     * reading it, while the fixed-host factories declare a local of the same name that shadows it.
     */
    static String baseUrl;
    /**
     * Working storage for both cookie-name lookups, which assign them and then copy them into a
     * fresh array.
     */
    private static String sessionKey, csrfKey;

    /**
     * Domain keys for getCookiesKeyNames; each begins with a dot and must be passed in exactly
     * this form, since a full host name is a different string.
     */
    public static final String AWS_PRODUCTION_DOMAIN = ".vendor.example";
    public static final String AWS_STAGING_DOMAIN = ".vendorstage.example";
    /**
     * Although this ends with AWS_PRODUCTION_DOMAIN, the switch compares whole strings, so the two
     * keys never collide.
     */
    public static final String GCP_PRODUCTION_DOMAIN = ".gc1.vendor.example";
    public static final String GCP_STAGING_DOMAIN = ".gc1.vendorstage.example";
    public static final String GCP_PRODUCTION_CANADA_DOMAIN = ".gc2.vendor.example";
    public static final String AWS_EU_DOMAIN = ".eu.vendor.example";
    public static final String FEDRAL_PRODUCTION_DOMAIN = ".us.vendorgov.example";
    public static final String FEDERAL_STAGING_DOMAIN = ".staging.vendorgov.example";
    public static final String AU_PROD_DOMAIN = ".ac5.vendor.example";
    public static final String AWS_EAST_DOMAIN = ".ac2.vendor.example";
    public static final String GCP_UK_PROD_DOMAIN = ".gc3.vendor.example";
    public static final String CANARY_US_PROD_DOMAIN = ".ac99.vendor.example";
    public static final String PRODUCTION_AWS_UAE_DOMAIN = ".ac6.vendor.example";

    private static boolean DISABLE_HTTPLOGGING = false;

    /**
     * Maps a cookie domain to its {session cookie name, CSRF cookie name} pair. Both AWS domains
     * share the unsuffixed names and both gc1 domains share the gc1 names; each other domain has
     * its own pair. Example: AWS_EU_DOMAIN yields sessionid.eu and csrftoken.eu. A null domain
     * throws NullPointerException, because a switch on a String calls hashCode first.
     */
    public static String[] getCookiesKeyNames(String domain) {
        switch (domain) {
            case AWS_PRODUCTION_DOMAIN:
            case AWS_STAGING_DOMAIN:
                sessionKey = AWS_SESSION_KEY_NAME;
                csrfKey = AWS_CSRF_KEY_NAME;
                break;
            case GCP_PRODUCTION_DOMAIN:
            case GCP_STAGING_DOMAIN:
                sessionKey = GCP_SESSION_KEY_NAME;
                csrfKey = GCP_CSRF_KEY_NAME;
                break;
            case GCP_PRODUCTION_CANADA_DOMAIN:
                sessionKey = GCP_CANADA_SESSION_KEY_NAME;
                csrfKey = GCP_CANADA_CSRF_KEY_NAME;
                break;
            case AWS_EU_DOMAIN:
                sessionKey = AWS_EU_SESSION_KEY_NAME;
                csrfKey = AWS_EU_CSRF_KEY_NAME;
                break;
            case FEDRAL_PRODUCTION_DOMAIN:
                sessionKey = FEDERAL_PRODUCTION_SESSION_KEY_NAME;
                csrfKey = FEDERAL_CSRF_KEY_NAME;
                break;
            case AU_PROD_DOMAIN:
                sessionKey = AU_PROD_SESSION_KEY_NAME;
                csrfKey = AU_PROD_CSRF_KEY_NAME;
                break;
            case FEDERAL_STAGING_DOMAIN:
                sessionKey = FEDERAL_STAGING_SESSION_KEY_NAME;
                csrfKey = FEDERAL_STAGING_CSRF_KEY_NAME;
                break;
            case GCP_UK_PROD_DOMAIN:
                sessionKey = GCP_UK_PROD_SESSION_KEY_NAME;
                csrfKey = GCP_UK_PROD_CSRF_KEY_NAME;
                break;
            case AWS_EAST_DOMAIN:
                sessionKey = AWS_EAST_SESSION_KEY_NAME;
                csrfKey = AWS_EAST_CSRF_KEY_NAME;
                break;
            case CANARY_US_PROD_DOMAIN:
                sessionKey = CANARY_US_PROD_SESSION_KEY_NAME;
                csrfKey = CANARY_US_PROD_CSRF_KEY_NAME;
                break;
            case PRODUCTION_AWS_UAE_DOMAIN:
                sessionKey = PRODUCTION_AWS_UAE_SESSION_KEY_NAME;
                csrfKey = PRODUCTION_AWS_UAE_CSRF_KEY_NAME;
                break;
        }
        // A new array on each call, so a caller may change its elements without touching the
        // static fields.
        final String[] cookieKeys = {sessionKey, csrfKey};
        return cookieKeys;
    }

    /**
     * Same pair as getCookiesKeyNames, keyed by environment label instead of domain. Staging - AWS
     * and Production - AWS share the unsuffixed names, Staging - GCP and Production - GCP share
     * the gc1 names, and Staging - AWS Gov gets its own staging names rather than those of
     * Production - AWS Gov. A null label throws NullPointerException.
     */
    public static String[] getCookiesKeyNamesBySelectedEnv(String envSelected) {
        switch (envSelected) {
            case ENV_STAGING:
            case ENV_DEFAULT:
                sessionKey = AWS_SESSION_KEY_NAME;
                csrfKey = AWS_CSRF_KEY_NAME;
                break;
            case ENV_GCP_STAG:
            case ENV_GCP_PROD:
                sessionKey = GCP_SESSION_KEY_NAME;
                csrfKey = GCP_CSRF_KEY_NAME;
                break;
            case ENV_GCP_PROD_CANADA:
                sessionKey = GCP_CANADA_SESSION_KEY_NAME;
                csrfKey = GCP_CANADA_CSRF_KEY_NAME;
                break;
            case ENV_EU:
                sessionKey = AWS_EU_SESSION_KEY_NAME;
                csrfKey = AWS_EU_CSRF_KEY_NAME;
                break;
            case ENV_FEDERAL_PROD:
                sessionKey = FEDERAL_PRODUCTION_SESSION_KEY_NAME;
                csrfKey = FEDERAL_CSRF_KEY_NAME;
                break;
            case ENV_AU_PROD:
                sessionKey = AU_PROD_SESSION_KEY_NAME;
                csrfKey = AU_PROD_CSRF_KEY_NAME;
                break;
            case ENV_FEDERAL_STAGING:
                sessionKey = FEDERAL_STAGING_SESSION_KEY_NAME;
                csrfKey = FEDERAL_STAGING_CSRF_KEY_NAME;
                break;
            case ENV_GCP_UK_PROD:
                sessionKey = GCP_UK_PROD_SESSION_KEY_NAME;
                csrfKey = GCP_UK_PROD_CSRF_KEY_NAME;
                break;
            case ENV_AWS_EAST:
                sessionKey = AWS_EAST_SESSION_KEY_NAME;
                csrfKey = AWS_EAST_CSRF_KEY_NAME;
                break;
            case ENV_CANARY_US_PROD:
                sessionKey = CANARY_US_PROD_SESSION_KEY_NAME;
                csrfKey = CANARY_US_PROD_CSRF_KEY_NAME;
                break;
            case ENV_PROD_AWS_UAE:
                sessionKey = PRODUCTION_AWS_UAE_SESSION_KEY_NAME;
                csrfKey = PRODUCTION_AWS_UAE_CSRF_KEY_NAME;
                break;
        }
        final String[] cookieKeys = {sessionKey, csrfKey};
        return cookieKeys;
    }

    /**
     * Returns the admin console host for a label. ENV_DEFAULT and any unrecognised label both land
     * in the default branch and get PROD_ADMIN_URL, so a non-null label never yields null; a null
     * label still throws.
     */
    public static String getAdminUrl(String envSelected) {
        String adminUrl;
        switch (envSelected) {
            case ENV_STAGING:
                adminUrl = STAGING_ADMIN_URL;
                break;
            case ENV_EU:
                adminUrl = EU_ADMIN_URL;
                break;
            case ENV_GCP_PROD_CANADA:
                // The constant here has no ADMIN in its name but is the Canada manage host; see
                // its declaration.
                adminUrl = GCP_PROD_CANADA_URL;
                break;
            case ENV_FEDERAL_STAGING:
                adminUrl = FEDERAL_STAGING_ADMIN_URL;
                break;
            case ENV_FEDERAL_PROD:
                adminUrl = FEDERAL_PROD_AMDIN_URL;
                break;
            case ENV_AU_PROD:
                adminUrl = AU_ADMIN_URL;
                break;
            case ENV_GCP_UK_PROD:
                adminUrl = GCP_UK_PROD_ADMIN_URL;
                break;
            case ENV_GCP_STAG:
                adminUrl = GCP_STAGING_ADMIN_URL;
                break;
            case ENV_GCP_PROD:
                adminUrl = GCP_PROD_ADMIN_URL;
                break;
            case ENV_AWS_EAST:
                adminUrl = AWS_EAST_ADMIN_URL;
                break;
            case ENV_CANARY_US_PROD:
                adminUrl = CANARY_US_PROD_ADMIN_URL;
                break;
            case ENV_PROD_AWS_UAE:
                adminUrl = PRODUCTION_AWS_UAE_ADMIN_URL;
                break;
            default:
                adminUrl = PROD_ADMIN_URL;
                break;
        }
        return adminUrl;
    }

    /**
     * Returns the forgot-password page for a label with the same default rule as getAdminUrl. It
     * uses the shared static baseUrl as its variable, so after a call that field holds a page URL
     * until getRetrofit next assigns it.
     */
    public static String getForgotPasswordUrl(String envSelected) {
        switch (envSelected) {
            case ENV_STAGING:
                baseUrl = STAGING_FORGOT_PASSWORD_URL;
                break;
            case ENV_EU:
                baseUrl = EU_FORGOT_PASSWORD_URL;
                break;
            case ENV_GCP_PROD:
                baseUrl = GCP_PROD_FORGOT_PASSWORD_URL;
                break;
            case ENV_GCP_PROD_CANADA:
                baseUrl = GCP_PROD_CANADA_FORGOT_PASSWORD_URL;
                break;
            case ENV_GCP_STAG:
                baseUrl = GCP_STAGING_FORGOT_PASSWORD_URL;
                break;
            case ENV_AU_PROD:
                baseUrl = AU_PROD_FORGOT_PASSWORD_URL;
                break;
            case ENV_GCP_UK_PROD:
                baseUrl = GCP_UK_PROD_FORGOT_PASSWORD_URL;
                break;
            case ENV_FEDERAL_STAGING:
                baseUrl = FEDERAL_STAGING_FORGOT_PASSWORD_URL;
                break;
            case ENV_FEDERAL_PROD:
                baseUrl = FEDERAL_PROD_FORGOT_PASSWORD_URL;
                break;
            case ENV_AWS_EAST:
                baseUrl = AWS_EAST_FORGOT_PASSWORD_URL;
                break;
            case ENV_CANARY_US_PROD:
                baseUrl = CANARY_US_PROD_FORGET_PASSWORD_URL;
                break;
            case ENV_PROD_AWS_UAE:
                baseUrl = PRODUCTION_AWS_UAE_FORGET_PASSWORD_URL;
                break;
            default:
                baseUrl = PROD_FORGOT_PASSWORD_URL;
                break;
        }
        return baseUrl;
    }


    /**
     * Builds a Retrofit proxy for service against the host of the currently selected label. The
     * label is read once here to choose the host, while the interceptor rereads it on every
     * request to choose cookies, so switching environments after creation changes the cookies sent
     * but not the host. Each call builds a new OkHttpClient and Retrofit; nothing is cached.
     */
    public static <T> T getRetrofit(Context context, final Class<T> service) {

        String selectedEnv = SharedPreferencesUtil.getEnvSelected(context);

        // ENV_DEFAULT and unknown labels go to PROD_BASE_URL; for example, Production - GCP UK
        // selects GCP_UK_PROD_URL.
        switch (selectedEnv) {
            case ENV_STAGING:
                baseUrl = STAGING_BASE_URL;
                break;
            case ENV_EU:
                baseUrl = EU_BASE_URL;
                break;
            case ENV_FEDERAL_STAGING:
                baseUrl = FEDRAL_STAGING_URL;
                break;
            case ENV_FEDERAL_PROD:
                baseUrl = FEDRAL_PRODUCTION_URL;
                break;
            case ENV_GCP_PROD_CANADA:
                baseUrl = GCP_PRODUCTION_CANADA_URL;
                break;
            case ENV_GCP_PROD:
                baseUrl = GCP_PRODUCTION_URL;
                break;

            case ENV_GCP_STAG:
                baseUrl = GCP_STAGING_URL;
                break;
            case ENV_AU_PROD:
                baseUrl = AU_PROD_URL;
                break;
            case ENV_GCP_UK_PROD:
                baseUrl = GCP_UK_PROD_URL;
                break;
            case ENV_AWS_EAST:
                baseUrl = AWS_EAST_URL;
                break;
            case ENV_CANARY_US_PROD:
                baseUrl = CANARY_US_PROD_URL;
                break;
            case ENV_PROD_AWS_UAE:
                baseUrl = PRODUCTION_AWS_UAE_URL;
                break;
            default:
                baseUrl = PROD_BASE_URL;
                break;
        }

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Runs for every request made through this client, so credentials saved after the service
        // was built are still attached.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            // Logs the full request URL, query string included, at debug level.
            Log.d("API", "URL: " + chain.request().url());

            // With a null context the request goes out unchanged, with no cookie or CSRF headers.
            if (context != null) {

                String selectedEnv1 = SharedPreferencesUtil.getEnvSelected(context);

                // Preference keys combine the prefix with the environment label. For example:
                // "com.dranotia.mistify.sessionid.Production - AWS EU". Renaming an ENV_ label orphans
                // sessions already stored under the old key.
                String sessionKeyPrefs = SESSIONID + "." + selectedEnv1;
                String csrfKeyPrefs = CSRFTOKEN + "." + selectedEnv1;
                // Both lookups default to null when nothing is stored for the current label, which
                // skips the header injection below.
                String sessionId = PreferenceManager.getDefaultSharedPreferences(context).getString(sessionKeyPrefs, null);
                String csrfToken = PreferenceManager.getDefaultSharedPreferences(context).getString(csrfKeyPrefs, null);

                // Headers are added only when both values exist; a session without a CSRF token,
                // or the reverse, sends neither.
                if (sessionId != null && csrfToken != null) {
                    // Limit 2 splits at the first equals sign only, so a token value that itself
                    // contains one stays whole: csrftoken=ab=cd gives ab=cd as the X-CSRFTOKEN
                    // value.
                    String[] split_csrf = csrfToken.split("=", 2);
                    // Stored strings are joined as they are, so each must already be a complete
                    // name=value pair: sessionid=s1 and csrftoken=t1 give the header sessionid=s1;
                    // csrftoken=t1.
                    String cookies = TextUtils.join("; ", Arrays.asList(sessionId, csrfToken));
                    String xcsrf_token = split_csrf[1];
                    // addHeader appends rather than replaces, so a Cookie header already on the
                    // request stays and a second one is added beside it.
                    requestBuilder.addHeader("Cookie", cookies);
                    requestBuilder.addHeader("X-CSRFTOKEN", xcsrf_token);
                }
            }

            Request request = requestBuilder.build();
            return chain.proceed(request);

        });
        OkHttpClient client = httpClient.build();

        // Gson converts JSON bodies and the RxJava2 adapter lets service methods return RxJava2
        // types; the client carries the interceptor above.
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Retrofit builds a dynamic proxy here and requires service to be an interface.
        return restAdapter.create(service);
    }

    /**
     * Selector for getRetrofitForGovEnv: PRODUCTION picks the Gov production host and every other
     * value the Gov staging host.
     */
    public enum GovEnvs {PRODUCTION, STAGING}

    /**
     * Same client and interceptor as getRetrofit, but the host is always PROD_BASE_URL whatever
     * label is selected; the cookies sent still follow the selected label, not this host.
     */
    public static <T> T getRetrofitForProductionEnv(Context context, final Class<T> service) {

        // A local that shadows the static baseUrl, so this method leaves the shared field
        // untouched; it reads PROD_BASE_URL at call time, so a reassignment of that field applies
        // to later calls.
        String baseUrl = API.PROD_BASE_URL;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            Log.d("API", "URL: " + chain.request().url());

            if (context != null) {

                // Same per-request lookup as getRetrofit, building keys from SESSIONID or
                // CSRFTOKEN, a dot and the label.
                String selectedEnv1 = SharedPreferencesUtil.getEnvSelected(context);

                String sessionKeyPrefs = SESSIONID + "." + selectedEnv1;
                String csrfKeyPrefs = CSRFTOKEN + "." + selectedEnv1;
                String sessionId = PreferenceManager.getDefaultSharedPreferences(context).getString(sessionKeyPrefs, null);
                String csrfToken = PreferenceManager.getDefaultSharedPreferences(context).getString(csrfKeyPrefs, null);

                if (sessionId != null && csrfToken != null) {
                    // Same first-equals-sign split as in getRetrofit.
                    String[] split_csrf = csrfToken.split("=", 2);
                    String cookies = TextUtils.join("; ", Arrays.asList(sessionId, csrfToken));
                    String xcsrf_token = split_csrf[1];
                    requestBuilder.addHeader("Cookie", cookies);
                    requestBuilder.addHeader("X-CSRFTOKEN", xcsrf_token);
                }
            }

            Request request = requestBuilder.build();
            return chain.proceed(request);

        });

        OkHttpClient client = httpClient.build();

        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return restAdapter.create(service);
    }


    /**
     * Host is fixed to GCP_STAGING_URL, not STAGING_BASE_URL, regardless of the selected label;
     * the cookies sent still follow the selected label.
     */
    public static <T> T getRetrofitForStagingEnv(Context context, final Class<T> service) {

        // Local shadowing the static baseUrl; the non-final GCP_STAGING_URL is read at call time.
        String baseUrl = GCP_STAGING_URL;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            Log.d("API", "URL: " + chain.request().url());

            // A null context sends requests without credentials, as in the other factories.
            if (context != null) {
                String selectedEnv1 = SharedPreferencesUtil.getEnvSelected(context);
                String sessionKeyPrefs = SESSIONID + "." + selectedEnv1;
                String csrfKeyPrefs = CSRFTOKEN + "." + selectedEnv1;
                String sessionId = PreferenceManager.getDefaultSharedPreferences(context).getString(sessionKeyPrefs, null);
                String csrfToken = PreferenceManager.getDefaultSharedPreferences(context).getString(csrfKeyPrefs, null);

                if (sessionId != null && csrfToken != null) {
                    String[] split_csrf = csrfToken.split("=", 2);
                    String cookies = TextUtils.join("; ", Arrays.asList(sessionId, csrfToken));
                    String xcsrf_token = split_csrf[1];
                    requestBuilder.addHeader("Cookie", cookies);
                    requestBuilder.addHeader("X-CSRFTOKEN", xcsrf_token);
                }
            }

            Request request = requestBuilder.build();
            return chain.proceed(request);

        });
        OkHttpClient client = httpClient.build();

        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return restAdapter.create(service);
    }


    /**
     * Host chosen by the env argument instead of the stored label, while the cookies still follow
     * the stored label. A null env throws NullPointerException at the equals call.
     */
    public static <T> T getRetrofitForGovEnv(Context context, GovEnvs env, final Class<T> service) {

        String baseUrl;

        // Only PRODUCTION is tested, so STAGING reaches the else branch, as would any other
        // GovEnvs value.
        if (env.equals(GovEnvs.PRODUCTION))
            baseUrl = API.FEDRAL_PRODUCTION_URL;
        else
            baseUrl = API.FEDRAL_STAGING_URL;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            Log.d("API", "URL: " + chain.request().url());

            // Same credential lookup as the other interceptors, keyed by the selected label rather
            // than by env.
            if (context != null) {
                String selectedEnv1 = SharedPreferencesUtil.getEnvSelected(context);
                String sessionKeyPrefs = SESSIONID + "." + selectedEnv1;
                String csrfKeyPrefs = CSRFTOKEN + "." + selectedEnv1;
                String sessionId = PreferenceManager.getDefaultSharedPreferences(context).getString(sessionKeyPrefs, null);
                String csrfToken = PreferenceManager.getDefaultSharedPreferences(context).getString(csrfKeyPrefs, null);

                // Both stored values are required before either header is added.
                if (sessionId != null && csrfToken != null) {
                    String[] split_csrf = csrfToken.split("=", 2);
                    String cookies = TextUtils.join("; ", Arrays.asList(sessionId, csrfToken));
                    String xcsrf_token = split_csrf[1];
                    requestBuilder.addHeader("Cookie", cookies);
                    requestBuilder.addHeader("X-CSRFTOKEN", xcsrf_token);
                }
            }

            Request request = requestBuilder.build();
            return chain.proceed(request);

        });
        OkHttpClient client = httpClient.build();

        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Each call yields an independent proxy with its own OkHttpClient.
        return restAdapter.create(service);
    }
}

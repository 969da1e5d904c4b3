/*
 * Wraps organization endpoints of OrgInterface in static helpers that build a Retrofit call, start
 * it asynchronously with enqueue and report the outcome to an APIListener. Many operations have
 * two layers: a package-private method that builds the Call, and a public method that enqueues it.
 * Several of these builders read the stored role through SharedPreferencesUtil to choose between
 * an installer endpoint and the regular one. The matching body builders read the role again, so
 * the JSON keys fit the chosen endpoint. In most handlers a successful response reaches
 * listener.success wrapped in MSTResponse, and an HTTP error passes the error body text, or the
 * status message, to listener.failed.
 */
package com.dranotia.mistify.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.dranotia.mistify.api.interfaces.OrgInterface;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.ReplaceRequest;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.model.AddInventoryMdl;
import com.dranotia.mistify.model.AddInventoryToSiteMdl;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.LicenseModel;
import com.dranotia.mistify.model.MSPOrgsMdl;
import com.dranotia.mistify.model.SettingModel;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.AppTrackLicenseDialogFragment;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static. Callers pass a Context, which is handed on to API.getRetrofit to build
 * the OrgInterface proxy and to SharedPreferencesUtil to read the current role; the class keeps no
 * mutable state of its own.
 */
public class OrgAPI {
    private static final String TAG = "OrgAPI";

    /**
     * Picks the sites endpoint by the saved role: INSTALLER gets getSitesForInstaller, and any
     * other role value gets getSites. Because it is package-private and returns the Call
     * unstarted, code in this package can build the request without enqueuing it.
     */
    static Call<List<SiteMdl>> getCallForSites(Context context, String orgId) {
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER)
            return API.getRetrofit(context, OrgInterface.class)
                    .getSitesForInstaller(orgId);
        else
            return API.getRetrofit(context, OrgInterface.class).getSites(orgId);
    }

    /**
     * Organizations are not fetched by an endpoint here; the request is forwarded to
     * LoginAPI.getSelf with the same listener, so the listener receives whatever that call
     * delivers.
     */
    public static void getOrgs(Context context, APIListener listener) {
        new LoginAPI(context).getSelf(listener);
    }

    public static void getSites(Context context, APIListener listener, String orgId) {
        // The role is read once, at the moment the call is built; a role change after this line
        // does not affect the request already created.
        Call<List<SiteMdl>> call = getCallForSites(context, orgId);
        call.enqueue(
                new Callback<List<SiteMdl>>() {
                    @Override
                    public void onResponse(Call<List<SiteMdl>> call,
                                           final Response<List<SiteMdl>> response) {
                        // Retrofit's isSuccessful is true only for HTTP codes 200 to 299; the
                        // whole Response, not just the parsed list, is wrapped in MSTResponse for
                        // the listener.
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                // The error text comes from errorBody().string(), which reads the
                                // body and may throw IOException; on that exception, or when
                                // errorBody() is null, the HTTP status message is sent instead.
                                // For example, a 403 with a readable JSON error body reports that
                                // JSON text, while a 403 whose body cannot be read reports only
                                // its reason phrase.
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SiteMdl>> call, Throwable t) {
                        // A network-level failure (no HTTP response at all) reports a fixed text
                        // here instead of the throwable's message, so the listener never sees the
                        // exception detail for this call.
                        Log.e(TAG,
                                "Encountered network issue while calling getSites.");
                        listener.failed(
                                "Encountered network issue while calling getSites.");
                    }
                });
    }

    /**
     * Same role split as the sites call, with the device type passed to the endpoint as
     * value.value(); value must be non-null, since calling value() on null throws
     * NullPointerException before any request is built.
     */
    static Call<List<DeviceMdl>> getCallForInventory(Context context, String orgId, Utils.DEVICE_TYPE value) {
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER)
            return API.getRetrofit(context, OrgInterface.class)
                    .getInventoryForInstaller(orgId, value.value());
        else
            return API.getRetrofit(context, OrgInterface.class)
                    .getInventory(orgId, value.value());
    }

    public static void getInventory(Context context, APIListener listener,
                                    String orgId, Utils.DEVICE_TYPE value) {
        // The listener gets success for any 2xx answer, including an empty inventory list.
        Call<List<DeviceMdl>> call = getCallForInventory(context, orgId, value);
        call.enqueue(
                new Callback<List<DeviceMdl>>() {
                    @Override
                    public void onResponse(Call<List<DeviceMdl>> call,
                                           final Response<List<DeviceMdl>> response) {
                        if (response.isSuccessful()) {
                            response.body();
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DeviceMdl>> call, Throwable t) {
                        Log.e(TAG, "Encountered network issue while calling /self.");
                        // Unlike getSites, the throwable's own message is forwarded, and
                        // Throwable.getMessage may return null, so the listener has to accept a
                        // null failure text.
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Serializes the MAC list as a bare JSON array with no wrapping object, for example
     * ["m1","m2"]; an empty list gives [].
     */
    private static RequestBody getAddInventoriesRequestBody(List<String> list) {
        /* Create JSON Object */
        String json = new Gson().toJson(list);
        // With a media type that names no charset, OkHttp encodes the string as UTF-8 and adds
        // that charset to the content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * Both roles send the identical array body; only the endpoint differs, and the body is rebuilt
     * inside whichever branch runs.
     */
    static Call<AddInventoryMdl> getCallForAddInventory(Context context, String orgId, List<String> macsList) {
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, OrgInterface.class)
                    .addInventoriesForInstaller(orgId, getAddInventoriesRequestBody(macsList));
        } else {
            return API.getRetrofit(context, OrgInterface.class)
                    .addInventories(orgId, getAddInventoriesRequestBody(macsList));
        }
    }

    public static void addInventory(Context context, APIListener listener,
                                    String orgId, List<String> macsList) {
        // The returned AddInventoryMdl is not inspected here; the listener receives the raw
        // response through MSTResponse and decides what the result means.
        Call<AddInventoryMdl> call = getCallForAddInventory(context, orgId, macsList);

        call.enqueue(
                new Callback<AddInventoryMdl>() {
                    @Override
                    public void onResponse(Call<AddInventoryMdl> call,
                                           Response<AddInventoryMdl> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<AddInventoryMdl> call, Throwable t) {
                        // Any transport failure, including a timeout or a failed connection, ends
                        // here rather than in onResponse.
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Wraps one MAC in a one-element list and reuses the batch path. The cast to ArrayList
     * succeeds because the list is created as an ArrayList just above.
     */
    public static void assignInventoryToSite(Context context, APIListener listener,
                                             SiteRequest siteRequest, String mac) {
        List<String> macArrayList = new ArrayList<>();
        macArrayList.add(mac);
        assignInventoriesToSite(context, listener, siteRequest, (ArrayList<String>) macArrayList);
    }

    /**
     * Builds the assign body by role. Installers send only op and site_name, because their MAC
     * travels in the URL path; every other role sends site_id and the full macs list. Example for
     * a non-installer with site id s1 and macs [m1, m2]:
     * {"op":"assign","site_id":"s1","macs":["m1","m2"],"no_reassign":false}, although the HashMap
     * may emit the keys in another order.
     */
    private static RequestBody getAssignInventoriesToSiteRequestBody(Context context, SiteRequest siteRequest, List<String> macsList) {
        Map<String, Object> map = new HashMap<>();
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            map.put("op", "assign");
            map.put("site_name", siteRequest.getSiteName());
        } else {
            map.put("op", "assign");
            map.put("site_id", siteRequest.getSiteId());
            map.put("macs", macsList);
            map.put("no_reassign", false);
        }
        /* Create JSON Object */
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * For installers only macsList.get(0) reaches the server, in the path; any further MACs are
     * ignored, and an empty list throws IndexOutOfBoundsException before a request exists.
     * Non-installers send every MAC in the body. The role is read here and again in the body
     * builder, and both reads must agree for the keys to match the endpoint.
     */
    static Call<AddInventoryToSiteMdl> getCallForAssignInventoriesToSite(Context context, SiteRequest siteRequest, List<String> macsList) {
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, OrgInterface.class)
                    .assignInventoriesToSiteForInstaller(siteRequest.getOrgId(), macsList.get(0), getAssignInventoriesToSiteRequestBody(context, siteRequest, macsList));
        } else {
            return API.getRetrofit(context, OrgInterface.class)
                    .assignInventoriesToSite(siteRequest.getOrgId(), getAssignInventoriesToSiteRequestBody(context, siteRequest, macsList));
        }
    }

    public static void assignInventoriesToSite(Context context, APIListener listener,
                                               SiteRequest siteRequest, ArrayList<String> macsList) {
        // Precondition: macsList holds at least one MAC when the role is INSTALLER, because of the
        // get(0) in the call builder.
        Call<AddInventoryToSiteMdl> call = getCallForAssignInventoriesToSite(context, siteRequest, macsList);
        call.enqueue(
                new Callback<AddInventoryToSiteMdl>() {
                    @Override
                    public void onResponse(Call<AddInventoryToSiteMdl> call,
                                           Response<AddInventoryToSiteMdl> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<AddInventoryToSiteMdl> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Same flow and outcome routing as assignInventoriesToSite. Here the body also carries a
     * managed flag taken from isNonSrx and a key chosen by the tracking option, and tracking must
     * be non-null.
     */
    public static void assignWanEdgesToSite(Context context, APIListener listener,
                                            SiteRequest siteRequest, ArrayList<String> macsList, boolean isNonSrx, AppTrackLicenseDialogFragment.AppTrackLicense tracking) {
        // All of the request body is decided at this point, including the tracking-dependent key;
        // the callback below only routes the outcome.
        Call<AddInventoryToSiteMdl> call = getCallForAssignWanEdgeToSite(context, siteRequest, macsList, isNonSrx, tracking);
        call.enqueue(
                new Callback<AddInventoryToSiteMdl>() {
                    @Override
                    public void onResponse(Call<AddInventoryToSiteMdl> call,
                                           Response<AddInventoryToSiteMdl> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<AddInventoryToSiteMdl> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Extends the plain assign body with managed and one tracking key. rbSiteSettings adds
     * gateway_mgmt true, rbLicense adds app_usage true, rbNoLicense adds app_usage false, and any
     * other value adds neither. Example for an installer at site name Lab with isNonSrx true and
     * rbLicense:
     * {"op":"assign","site_name":"Lab","no_reassign":false,"managed":true,"app_usage":true}.
     */
    private static RequestBody getAssignWanEdgeToSiteRequestBody(Context context, SiteRequest siteRequest, List<String> macsList, boolean isNonSrx, AppTrackLicenseDialogFragment.AppTrackLicense tracking) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the plain installer assign body, this installer branch also sends no_reassign and
        // managed.
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            map.put("op", "assign");
            map.put("site_name", siteRequest.getSiteName());
            map.put("no_reassign", false);
            map.put("managed", isNonSrx);
            // tracking.equals is called on the argument, so a null tracking throws
            // NullPointerException. Because the checks form an else-if chain, at most one of
            // gateway_mgmt and app_usage is put in the map.
            if (tracking.equals(AppTrackLicenseDialogFragment.AppTrackLicense.rbSiteSettings))
                map.put("gateway_mgmt", true);
            else if (tracking.equals(AppTrackLicenseDialogFragment.AppTrackLicense.rbLicense))
                map.put("app_usage", true);
            else if (tracking.equals(AppTrackLicenseDialogFragment.AppTrackLicense.rbNoLicense))
                map.put("app_usage", false);
        } else {
            // The non-installer branch repeats the installer keys, swapping site_name for site_id
            // and adding the full macs list.
            map.put("op", "assign");
            map.put("site_id", siteRequest.getSiteId());
            map.put("macs", macsList);
            map.put("no_reassign", false);
            map.put("managed", isNonSrx);
            if (tracking.equals(AppTrackLicenseDialogFragment.AppTrackLicense.rbSiteSettings))
                map.put("gateway_mgmt", true);
            else if (tracking.equals(AppTrackLicenseDialogFragment.AppTrackLicense.rbLicense))
                map.put("app_usage", true);
            else if (tracking.equals(AppTrackLicenseDialogFragment.AppTrackLicense.rbNoLicense))
                map.put("app_usage", false);
        }
        /* Create JSON Object */
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * Reuses the same two OrgInterface endpoints as the plain assign; only the body differs. As
     * there, the installer branch uses only the first MAC and needs a non-empty list.
     */
    static Call<AddInventoryToSiteMdl> getCallForAssignWanEdgeToSite(Context context, SiteRequest siteRequest, List<String> macsList, boolean isNonSrx, AppTrackLicenseDialogFragment.AppTrackLicense tracking) {
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, OrgInterface.class)
                    .assignInventoriesToSiteForInstaller(siteRequest.getOrgId(), macsList.get(0), getAssignWanEdgeToSiteRequestBody(context, siteRequest, macsList, isNonSrx, tracking));
        } else {
            return API.getRetrofit(context, OrgInterface.class)
                    .assignInventoriesToSite(siteRequest.getOrgId(), getAssignWanEdgeToSiteRequestBody(context, siteRequest, macsList, isNonSrx, tracking));
        }
    }

    /**
     * Single-MAC form of unassignInventoriesToSite; the cast holds because an ArrayList is
     * created.
     */
    public static void unassignInventoryToSite(Context context, APIListener listener,
                                               String orgId, String mac) {
        List<String> macArrayList = new ArrayList<>();
        macArrayList.add(mac);
        unassignInventoriesToSite(context, listener, orgId, (ArrayList<String>) macArrayList);
    }

    /**
     * The op and macs keys are put only when the role is ADMIN; for any other role the map stays
     * empty and Gson writes {}. The installer branch of getCallForUnassignInventoriesToSite does
     * not call this builder.
     */
    private static RequestBody getUnassignInventoriesToSiteRequestBody(Context context, List<String> macsList) {
        Map<String, Object> map = new HashMap<>();
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.ADMIN) {
            map.put("op", "unassign");
            map.put("macs", macsList);
        }
        /* Create JSON Object */
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * Installers send no body: the org id and only the first MAC go in the path, so an empty list
     * throws IndexOutOfBoundsException. Other roles send the body from
     * getUnassignInventoriesToSiteRequestBody with the full list.
     */
    static Call<ResponseBody> getCallForUnassignInventoriesToSite(Context context, String orgId, List<String> macsList) {
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, OrgInterface.class)
                    .unassignInventoriesToSiteForInstaller(orgId, macsList.get(0));
        } else {
            return API.getRetrofit(context, OrgInterface.class)
                    .unassignInventoriesToSite(orgId, getUnassignInventoriesToSiteRequestBody(context, macsList));
        }
    }

    public static void unassignInventoriesToSite(Context context, APIListener listener,
                                                 String orgId, ArrayList<String> macsList) {
        // The response is typed as a raw ResponseBody, so nothing is parsed before the listener
        // gets it.
        Call<ResponseBody> call = getCallForUnassignInventoriesToSite(context, orgId, macsList);
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Builds a delete body for one MAC, for example {"op":"delete","macs":["m1"]}, in the same
     * shape getReleaseInventoriesBody produces for a list.
     */
    private static RequestBody getRemoveInventoryRequestBody(String macToRemove) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("op", "delete");
        List<String> macsList = new ArrayList<>();
        macsList.add(macToRemove);
        parameters.put("macs", macsList);

        String json = new Gson().toJson(parameters);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * No role check: every role calls removeInventories with the same org-scoped endpoint.
     */
    public static void removeInventory(Context context,
                                       APIListener listener,
                                       String orgId,
                                       String macToRemove) {

        RequestBody requestBody = getRemoveInventoryRequestBody(macToRemove);
        // The call is built and enqueued in one chain, with no separate package-private builder as
        // the other operations have.
        API.getRetrofit(context, OrgInterface.class)
                .removeInventories(orgId, requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Same delete operation as removeInventory, but for a caller-supplied list; an empty list is
     * still sent, as {"op":"delete","macs":[]}.
     */
    private static RequestBody getReleaseInventoriesBody(ArrayList<String> macsList) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("op", "delete");
        parameters.put("macs", macsList);

        String json = new Gson().toJson(parameters);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    public static void releaseInventories(Context context,
                                          APIListener listener,
                                          String orgId,
                                          ArrayList<String> macsList) {

        // Shares the removeInventories endpoint with removeInventory, so the two differ only in
        // how many MACs the body carries.
        RequestBody requestBody = getReleaseInventoriesBody(macsList);
        API.getRetrofit(context, OrgInterface.class)
                .removeInventories(orgId, requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Picks the request by role: installers go through the installer replace call, where the new
     * MAC is in the path and the old one is in the body, and other roles use the org-level replace
     * body. Both parse the answer as DeviceMdl.
     */
    public static void replaceDevice(Context context, APIListener apiListener, ReplaceRequest requestBody) {
        Call<DeviceMdl> call;
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            call = getCallForReplaceDeviceForInstaller(context, requestBody);
        } else {
            call = getCallForReplaceDevice(context, requestBody);
        }
        call.enqueue(new Callback<DeviceMdl>() {
            @Override
            public void onResponse(Call<DeviceMdl> call, Response<DeviceMdl> response) {
                if (response.isSuccessful()) {
                    apiListener.success(new MSTResponse(response));
                } else {
                    try {
                        apiListener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        apiListener.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceMdl> call, Throwable t) {
                apiListener.failed(t.getMessage());
            }
        });
    }

    /**
     * Non-installer replace: the org id comes from the request, and the old MAC, site id and new
     * MAC all travel in the JSON body.
     */
    static Call<DeviceMdl> getCallForReplaceDevice(Context context, ReplaceRequest requestBody) {
        return API.getRetrofit(context, OrgInterface.class)
                .replaceDevice(requestBody.getOrgId(), getReplaceDeviceRequestBody(requestBody));
    }

    /**
     * Always uses the installer endpoint without reading the role, unlike replaceDevice, which
     * checks it first.
     */
    public static void replaceDeviceForInstaller(Context context, APIListener apiListener, ReplaceRequest requestBody) {
        Call<DeviceMdl> call = getCallForReplaceDeviceForInstaller(context, requestBody);
        call.enqueue(new Callback<DeviceMdl>() {
            @Override
            public void onResponse(Call<DeviceMdl> call, Response<DeviceMdl> response) {
                if (response.isSuccessful()) {
                    apiListener.success(new MSTResponse(response));
                } else {
                    try {
                        apiListener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        apiListener.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceMdl> call, Throwable t) {
                // Logged before the listener is told, so the failure is recorded even if the
                // listener throws.
                Log.e(TAG, "onFailure: replaceDeviceForInstaller");
                apiListener.failed(t.getMessage());
            }
        });
    }

    /**
     * The new device MAC goes in the URL path and the old MAC goes in the body as replacing_mac,
     * the reverse of where the non-installer request puts them.
     */
    static Call<DeviceMdl> getCallForReplaceDeviceForInstaller(Context context, ReplaceRequest requestBody) {
        return API.getRetrofit(context, OrgInterface.class)
                .replaceDeviceForInstaller(requestBody.getOrgId(), requestBody.getNewDeviceMac(), getReplaceDeviceRequestBodyForInstaller(requestBody.getOldDeviceMac()));
    }

    /**
     * Fetches clusters with one endpoint for all roles; the outcome routing is the same as in
     * getSites, except that network failures forward the throwable message.
     */
    public static void getClusters(Context context, APIListener listener, String orgId) {
        Call<List<ClusterModel>> call = getCallForClusters(context, orgId);
        call.enqueue(
                new Callback<List<ClusterModel>>() {
                    @Override
                    public void onResponse(Call<List<ClusterModel>> call,
                                           final Response<List<ClusterModel>> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ClusterModel>> call, Throwable t) {
                        Log.e(TAG,
                                "Encountered network issue while calling /self.");
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * No role branch: every role uses getClusters.
     */
    static Call<List<ClusterModel>> getCallForClusters(Context context, String orgId) {
        return API.getRetrofit(context, OrgInterface.class).getClusters(orgId);
    }

    /**
     * Body holding only the MAC being replaced, for example {"replacing_mac":"m1"}.
     */
    private static RequestBody getReplaceDeviceRequestBodyForInstaller(String replacingMac) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("replacing_mac", replacingMac);

        String json = new Gson().toJson(parameters);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * Maps the request onto three keys: old MAC as mac, the site, and the new MAC as
     * inventory_mac. Example: old m1, new m2, site s1 gives
     * {"mac":"m1","site_id":"s1","inventory_mac":"m2"}.
     */
    private static RequestBody getReplaceDeviceRequestBody(ReplaceRequest requestBody) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mac", requestBody.getOldDeviceMac());
        parameters.put("site_id", requestBody.getSiteId());
        parameters.put("inventory_mac", requestBody.getNewDeviceMac());

        String json = new Gson().toJson(parameters);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * Fetches the organization's license data as a single LicenseModel, with no role split.
     */
    public static void getLicenses(Context context, APIListener listener, String orgId) {
        Call<LicenseModel> call = getCallForLicenses(context, orgId);

        call.enqueue(
                new Callback<LicenseModel>() {
                    @Override
                    public void onResponse(Call<LicenseModel> call,
                                           Response<LicenseModel> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<LicenseModel> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Plain org-scoped call; the role is not consulted.
     */
    static Call<LicenseModel> getCallForLicenses(Context context, String orgId) {
        return API.getRetrofit(context, OrgInterface.class).getLicenses(orgId);
    }

    /**
     * Plain org-scoped call for the settings model; the role is not consulted.
     */
    static Call<SettingModel> getCallForSettings(Context context, String orgId) {
        return API.getRetrofit(context, OrgInterface.class).getSettings(orgId);
    }

    /**
     * Failures reach listener.failed in two ways: an HTTP error passes the error body or status
     * message, and a network failure passes a fixed text.
     */
    public static void getSettings(Context context, APIListener listener, String orgId) {
        Call<SettingModel> call = getCallForSettings(context, orgId);
        call.enqueue(
                new Callback<SettingModel>() {
                    @Override
                    public void onResponse(Call<SettingModel> call,
                                           final Response<SettingModel> response) {
                        if (response.isSuccessful()) {
                            // Do Nothing
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SettingModel> call, Throwable t) {
                        Log.e(TAG,
                                "Encountered network issue while fetching Orh settings.");
                        listener.failed(
                                "Encountered network issue while fetching Orh settings.");
                    }
                });
    }

    /**
     * Keyed by the MSP id rather than an org id, and the same for every role.
     */
    static Call<List<MSPOrgsMdl>> getCallForMSPOrgs(Context context, String mspId) {
        return API.getRetrofit(context, OrgInterface.class)
                .getMSPOrgs(mspId);
    }

    /**
     * Network failures report a fixed text, as in getSites, rather than the throwable's message.
     */
    public static void getMSPOrgs(Context context, APIListener listener, String mspId) {
        Call<List<MSPOrgsMdl>> call = getCallForMSPOrgs(context, mspId);
        call.enqueue(
                new Callback<List<MSPOrgsMdl>>() {
                    @Override
                    public void onResponse(Call<List<MSPOrgsMdl>> call,
                                           final Response<List<MSPOrgsMdl>> response) {
                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<MSPOrgsMdl>> call, Throwable t) {
                        Log.e(TAG,
                                "Encountered network issue while calling getMSPOrgs.");
                        listener.failed(
                                "Encountered network issue while calling getMSPOrgs.");
                    }
                });
    }

    /**
     * Always targets the installer update endpoint with the first MAC in the path. The body comes
     * from the three-argument overload, which still reads the stored role to choose its keys. An
     * empty list throws IndexOutOfBoundsException here.
     */
    static Call<ResponseBody> getCallForupdateWanEdgeForInstaller(Context context, SiteRequest siteRequest, List<String> macsList) {
        return API.getRetrofit(context, OrgInterface.class)
                .updateWanEdgeForInstaller(siteRequest.getOrgId(), macsList.get(0), getAssignWanEdgeToSiteRequestBody(context, siteRequest, macsList));
    }

    /**
     * Precondition: macsList must hold at least one MAC. The outcome routing matches the other
     * calls that return a raw ResponseBody.
     */
    public static void updateWanEdgeForInstaller(Context context, APIListener listener,
                                                 SiteRequest siteRequest, ArrayList<String> macsList) {
        Call<ResponseBody> call = getCallForupdateWanEdgeForInstaller(context, siteRequest, macsList);
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Overload without the managed and tracking inputs; its keys are identical to those of
     * getAssignInventoriesToSiteRequestBody, and it is used by the WAN-edge update call.
     */
    private static RequestBody getAssignWanEdgeToSiteRequestBody(Context context, SiteRequest siteRequest, List<String> macsList) {
        Map<String, Object> map = new HashMap<>();
        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            map.put("op", "assign");
            map.put("site_name", siteRequest.getSiteName());
        } else {
            map.put("op", "assign");
            map.put("site_id", siteRequest.getSiteId());
            map.put("macs", macsList);
            map.put("no_reassign", false);
        }
        /* Create JSON Object */
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * Uploads one photo for a device at a site. The bitmap is JPEG-encoded and recycled while the
     * call is being built, so it cannot be used again after this method returns.
     */
    public static void uploadMxEdgePhotos(Context context, APIListener listener, String orgId, String siteId, String device_mac, Bitmap bitmap, int quality) {
        Call<ResponseBody> call = getMxEdgePhotosBody(context, orgId, siteId, device_mac, bitmap, quality);
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Returns the upload Call despite the method's name. Building it runs
     * getPhotoUploadRequestBody immediately, on the calling thread, so the JPEG encoding finishes
     * before anything is enqueued.
     */
    static Call<ResponseBody> getMxEdgePhotosBody(Context context, String orgId, String siteId, String device_mac, Bitmap bitmap, int quality) {
        return API.getRetrofit(context, OrgInterface.class).uploadMxEdgePhotos(orgId, siteId, device_mac, getPhotoUploadRequestBody(bitmap, quality));
    }

    /**
     * Encodes the bitmap as JPEG at the given quality and wraps the bytes in a multipart part.
     * Bitmap.compress accepts a quality from 0 to 100, and values outside that range throw
     * IllegalArgumentException.
     */
    public static MultipartBody.Part getPhotoUploadRequestBody(Bitmap bitmap, int quality) {
        Log.d(TAG, "** getPhotoUploadRequestBody(Context context, Bitmap bitmap) Started ");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // The encoded bytes are copied into bArray before the bitmap is recycled, so recycling
        // does not affect the upload data.
        byte[] bArray = bos.toByteArray();
        // Recycling frees the bitmap's pixels; any later draw or compress of the same Bitmap by
        // the caller will fail.
        bitmap.recycle();
        // The form field and the file name are both "file", and the part is typed image/jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "file", RequestBody.create(MediaType.parse("image/jpg"), bArray));
        Log.d(TAG, "** MultipartBody.Part body created " );
        return body;
    }

    /**
     * Deletes the photos stored for the given device at the given site; on success it logs once
     * and then notifies the listener.
     */
    public static void deleteMxEdgePhotos(Context context, APIListener listener, String orgId, String siteId, String device_mac) {
        Call<ResponseBody> call = getMxEdgeDeletePhotoBody(context, orgId, siteId, device_mac);
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            Log.d(TAG, "onResponse: Deleted photo successfully.");
                            listener.success(new MSTResponse(response));
                        } else {
                            try {
                                listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                            } catch (IOException e) {
                                listener.failed(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.failed(t.getMessage());
                    }
                });
    }

    /**
     * Builds the delete call with the org, site and device MAC only; the request carries no body.
     */
    private static Call<ResponseBody> getMxEdgeDeletePhotoBody(Context context, String orgId, String siteId, String device_mac) {
        return API.getRetrofit(context, OrgInterface.class).deleteMxEdgePhotos(orgId, siteId, device_mac);
    }
}

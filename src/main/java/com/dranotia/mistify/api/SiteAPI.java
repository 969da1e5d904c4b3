/*
 * Wraps the app's site-level REST endpoints so screens can start a request and get its outcome
 * through an APIListener. Each public method gets a Retrofit Call from a package-private builder
 * and enqueues it. It then turns the response into listener.success with an MSTResponse, or into
 * listener.failed with an error text. Several builders read the stored user role and, for
 * installers, call org-keyed installer endpoints instead of site-keyed ones; getDevices and
 * getDevicesModels then narrow an installer's result to the requested site by name. Write methods
 * build their JSON bodies from HashMaps with Gson, and getData is the one method that returns an
 * RxJava stream instead of using a listener.
 */
package com.dranotia.mistify.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dranotia.mistify.api.interfaces.OrgInterface;
import com.dranotia.mistify.api.interfaces.SiteInterface;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.model.ClientStats;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxClusterStats;
import com.dranotia.mistify.model.MxTunnels;
import com.dranotia.mistify.model.SiteDiscoveredSwitchesMdl;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.model.WxTagsMdl;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no instance state: every member is static, and each request gets its Retrofit interface from
 * API.getRetrofit with the Context it is passed.
 */
public class SiteAPI {

    /**
     * Log tag used by the read methods' onFailure handlers, which log before reporting the
     * failure.
     */
    private static final String TAG = "SiteAPI";


    /**
     * Builds, without sending, the call that fetches one site record; the caller decides when to
     * enqueue it.
     */
    static Call<SiteMdl> getCallForSite(Context ctx, SiteRequest siteRequest){
        // The role is read from shared preferences each time a call is built, so a role change
        // applies from the next request on.
        if(SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER){
            // Installers go through an endpoint that takes both the org id and the site id.
            return API.getRetrofit(ctx, SiteInterface.class).getSiteForInstaller(siteRequest.getOrgId(), siteRequest.getSiteId());
        }else{
            // Every non-installer role needs only the site id, so the SiteRequest's org id is not
            // read on this path.
            return API.getRetrofit(ctx, SiteInterface.class).getSite(siteRequest.getSiteId());
        }
    }

    /**
     * Builds the device-stats list call for one device type; type.value() supplies the type
     * argument sent with the request.
     */
    static Call<List<DeviceStatsMdl>> getCallForDevices(Context ctx, SiteRequest siteRequest, Utils.DEVICE_TYPE type) {
        // The installer branch passes the org id and no site id, which is why getDevices filters
        // the installer's result by site name after it arrives.
        if(SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER){
            return API.getRetrofit(ctx, SiteInterface.class).getDevicesForInstaller(siteRequest.getOrgId(), type.value());
        }else{
            return API.getRetrofit(ctx, SiteInterface.class).getDevices(siteRequest.getSiteId(), type.value());
        }
    }

    /**
     * Unlike the other builders, this one has no role branch: every role sends the site id and the
     * device type value.
     */
    static Call<List<DeviceMdl>> getCallForDevicesModels(Context ctx, SiteRequest siteRequest, Utils.DEVICE_TYPE type) {
        return API.getRetrofit(ctx, SiteInterface.class).getDeviceModel(siteRequest.getSiteId(), type.value());
    }

    static Call<List<MapMdl>> getCallForMaps(Context ctx, SiteRequest siteRequest) {
        // The installer variant names the site by its site name within the org, while other roles
        // pass the site id. A SiteRequest given here must carry org id and site name for
        // installers, and site id for everyone else.
        if(SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER){
            return API.getRetrofit(ctx, SiteInterface.class).getMapsForInstaller(siteRequest.getOrgId(), siteRequest.getSiteName());
        }else{
            return API.getRetrofit(ctx, SiteInterface.class).getMaps(siteRequest.getSiteId());
        }
    }

    /**
     * Both branches call the same getAPs method and differ only in the argument: the org id for
     * installers, the site id otherwise. The result is a single SiteDiscoveredSwitchesMdl, not a
     * list.
     */
    static Call<SiteDiscoveredSwitchesMdl> getCallAPs(Context ctx, SiteRequest siteRequest) {
        if(SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER){
            return API.getRetrofit(ctx, SiteInterface.class).getAPs(siteRequest.getOrgId());
        }else{
            return API.getRetrofit(ctx, SiteInterface.class).getAPs(siteRequest.getSiteId());
        }
    }

    /**
     * Same role split as getCallAPs, applied to the client statistics list.
     */
    static Call<List<ClientStats>> getCallClientStats(Context ctx, SiteRequest siteRequest) {
        if(SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER){
            return API.getRetrofit(ctx, SiteInterface.class).getClientStats(siteRequest.getOrgId());
        }else{
            return API.getRetrofit(ctx, SiteInterface.class).getClientStats(siteRequest.getSiteId());
        }
    }


    /**
     * Fetches device stats of one type for the request's site. For installers the list is narrowed
     * to that site before the listener sees it; every other role gets the body as received.
     */
    public static void getDevices(Context ctx, APIListener listener, SiteRequest siteRequest, Utils.DEVICE_TYPE type)  {

        // enqueue sends the request asynchronously and returns at once; the result reaches the
        // caller only through the callback below.
        getCallForDevices(ctx, siteRequest, type).enqueue(new Callback<List<DeviceStatsMdl>>() {
            @Override
            public void onResponse(Call<List<DeviceStatsMdl>> ca, Response<List<DeviceStatsMdl>> response) {
                // isSuccessful is true only for HTTP codes 200 to 299; any other code takes the
                // else branch, even though the server did answer.
                if (response.isSuccessful()) {
                    // The role is read again here, when the response arrives, instead of being
                    // carried over from when the call was built.
                    if(SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER){
                        // A successful response can still have a null body, for example on a 204.
                        // In that case nothing is filtered and the listener still gets success.
                        if(response.body() != null){
                            // Removing through the iterator, not through the list, avoids a
                            // ConcurrentModificationException. It also edits the body list in
                            // place, so the MSTResponse built below wraps the filtered list.
                            Iterator<DeviceStatsMdl> iterator = response.body().iterator();
                            while (iterator.hasNext()) {
                                DeviceStatsMdl mdl = iterator.next();
                                // An entry is kept only when its site name is non-empty and
                                // exactly equals the request's site name, case included. For site
                                // name HQ, entries named HQ, hq, empty and null leave only the HQ
                                // entry. If the request's site name is null, every entry is
                                // removed.
                                if(!TextUtils.isEmpty(mdl.getSite_name()) && mdl.getSite_name().equals(siteRequest.getSiteName())){

                                }else{
                                    iterator.remove();
                                }

                            }
                        }
                    }
                    // Reached for every role and also when the body is null; MSTResponse wraps the
                    // whole Retrofit response, not just the body.
                    listener.success(new MSTResponse(response));
                } else {
                    // Error handling shared by every callback in this class: the server's error
                    // body text is preferred. The HTTP reason phrase is used when there is no
                    // error body or when reading it throws.
                    try {
                        // errorBody().string() reads and consumes the body stream, so the text can
                        // be taken from it only once.
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        // Reached only when reading the error body throws before failed() was
                        // called in the try, so the listener still hears of the failure once.
                        listener.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DeviceStatsMdl>> ca, Throwable e) {
                // On a transport failure, such as no network or a timeout, this callback logs and
                // passes the throwable's message to failed(). The same holds for getDevicesModels,
                // getMaps, getSite, getWXTags, getAPs, getClientStats, getMistEdges and
                // getUnAssignedMistEdges.
                Log.e(TAG, "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Same flow and installer-only site-name filtering as getDevices, but for device model
     * records. Because getCallForDevicesModels ignores the role, an installer's list is fetched by
     * site id and then still filtered by site name.
     */
    public static void getDevicesModels(Context ctx, APIListener listener, SiteRequest siteRequest, Utils.DEVICE_TYPE type)  {
        getCallForDevicesModels(ctx, siteRequest, type).enqueue(new Callback<List<DeviceMdl>>() {
            @Override
            public void onResponse(Call<List<DeviceMdl>> ca, Response<List<DeviceMdl>> response) {
                if (response.isSuccessful()) {
                    if(SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER){
                        if(response.body() != null){
                            Iterator<DeviceMdl> iterator = response.body().iterator();
                            while (iterator.hasNext()) {
                                DeviceMdl mdl = iterator.next();
                                // Same keep rule as in getDevices: a non-empty site name that
                                // exactly equals the request's site name.
                                if(!TextUtils.isEmpty(mdl.getSite_name()) && mdl.getSite_name().equals(siteRequest.getSiteName())){

                                }else{
                                    iterator.remove();
                                }

                            }
                        }
                    }
                    // The listener receives the list after any removals made above.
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
            public void onFailure(Call<List<DeviceMdl>> ca, Throwable e) {
                Log.e(TAG, "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Fetches the site's maps with the role-dependent call from getCallForMaps and passes the
     * response on without filtering.
     */
    public static void getMaps(Context context, APIListener listener, SiteRequest siteRequest) {
        getCallForMaps(context, siteRequest).enqueue(new Callback<List<MapMdl>>() {
            @Override
            public void onResponse(Call<List<MapMdl>> call, Response<List<MapMdl>> response) {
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
            public void onFailure(Call<List<MapMdl>> call, Throwable e) {
                Log.e(TAG, "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Fetches one site record; the result is not filtered for any role, since the installer
     * endpoint already receives the site id.
     */
    public static void getSite(Context context, APIListener listener, SiteRequest siteRequest) {
        getCallForSite(context, siteRequest).enqueue(new Callback<SiteMdl>() {
            @Override
            public void onResponse(Call<SiteMdl> call, Response<SiteMdl> response) {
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
            public void onFailure(Call<SiteMdl> call, Throwable e) {
                Log.e(TAG, "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Takes the site id directly instead of a SiteRequest, so there is no role branch and every
     * role uses the same endpoint.
     */
    public static void getWXTags(Context context, APIListener listener, String siteId) {
        API.getRetrofit(context, SiteInterface.class).getWXTags(siteId).enqueue(new Callback<List<WxTagsMdl>>() {
            @Override
            public void onResponse(Call<List<WxTagsMdl>> call, Response<List<WxTagsMdl>> response) {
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
            public void onFailure(Call<List<WxTagsMdl>> call, Throwable e) {
                Log.e(TAG, "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Reports the model from getCallAPs without filtering, even when the installer branch passed
     * the org id.
     */
    public static void getAPs(Context context, APIListener listener, SiteRequest siteRequest) {
        getCallAPs(context, siteRequest).enqueue(new Callback<SiteDiscoveredSwitchesMdl>() {
            @Override
            public void onResponse(Call<SiteDiscoveredSwitchesMdl> call, Response<SiteDiscoveredSwitchesMdl> response) {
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
            public void onFailure(Call<SiteDiscoveredSwitchesMdl> call, Throwable e) {
                Log.e(TAG, "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Client stats follow the same pattern: a role-dependent call and no filtering of the result.
     */
    public static void getClientStats(Context context, APIListener listener, SiteRequest siteRequest) {
        getCallClientStats(context, siteRequest).enqueue(new Callback<List<ClientStats>>() {
            @Override
            public void onResponse(Call<List<ClientStats>> call, Response<List<ClientStats>> response) {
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
            public void onFailure(Call<List<ClientStats>> call, Throwable e) {
                Log.e(TAG, "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

   // Mist Edge in site
   static Call<List<MistEdgeModel>> getCallForMistEdge(Context context, String siteId, boolean recursive) {
       // recursive is forwarded unchanged; getCallSiteMxEdge calls the same endpoint method with
       // it fixed to true.
       return API.getRetrofit(context, SiteInterface.class).getMistEdge(siteId, recursive);
    }

    /**
     * Lists Mist Edges for a site id, passing recursive on through getCallForMistEdge, and reports
     * the list unfiltered.
     */
    public static void getMistEdges(Context context, APIListener listener, String siteId, boolean recursive) {
        getCallForMistEdge(context, siteId, recursive).enqueue(new Callback<List<MistEdgeModel>>() {
            @Override
            public void onResponse(Call<List<MistEdgeModel>> call, Response<List<MistEdgeModel>> response) {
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
            public void onFailure(Call<List<MistEdgeModel>> call, Throwable e) {
                Log.e(TAG, "onFailure: getMistEdges()" + "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    static Call<List<MistEdgeModel>> getCallForUnAssignedMistEdge(Context context, String siteId) {
        // Only the site id is sent; there is no role check for this call.
        return API.getRetrofit(context, SiteInterface.class).getUnAssignedMistEdge(siteId);
    }

    /**
     * Fetches the list from getUnAssignedMistEdge for the site id and passes it on without
     * filtering.
     */
    public static void getUnAssignedMistEdges(Context context, APIListener listener, String siteId) {
        getCallForUnAssignedMistEdge(context, siteId).enqueue(new Callback<List<MistEdgeModel>>() {
            @Override
            public void onResponse(Call<List<MistEdgeModel>> call, Response<List<MistEdgeModel>> response) {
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
            public void onFailure(Call<List<MistEdgeModel>> call, Throwable e) {
                Log.e(TAG, "onFailure: getMistEdges()" + "Encountered network issue while calling /self.");
                listener.failed(e.getMessage());
            }
        });
    }

    // assign ME to site
    public static void assignMeToSite(Context context, APIListener listener, String orgId, String siteId,
                                      ArrayList<String> meId) {
        // Assigns the given Mist Edge ids to a site in one request keyed by org id, with the site
        // id and ids in the body. Unlike the read methods, this onFailure does not log.
        getCallForAssignMeToSite(context, orgId, siteId, meId).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // Transport failures are passed to failed() with the throwable's message, which
                // may be null.
                listener.failed(e.getMessage());

            }
        });
    }

    /**
     * Accepts any List, though assignMeToSite passes an ArrayList. The org id goes to the call,
     * and the site id only into the body.
     */
    static Call<ResponseBody> getCallForAssignMeToSite(Context context, String orgId, String siteId, List<String> meId) {
        return API.getRetrofit(context, SiteInterface.class).assignMEToSite(orgId, getAssignMeToSiteRequestBody(siteId, meId));
    }

    /**
     * For site s1 and ids m1 and m2, the body is {"site_id":"s1","mxedge_ids":["m1","m2"]}. Key
     * order may vary, since HashMap keeps no order.
     */
    private static RequestBody getAssignMeToSiteRequestBody(String siteId, List<String> meId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("site_id", siteId);
        map.put("mxedge_ids", meId);
        // A new Gson instance is created for each body; it writes the List value as a JSON array.
        Gson gson = new Gson();
        String jsonInString = gson.toJson(map);
        // With no charset in the media type, OkHttp encodes the string as UTF-8 and sends it with
        // an application/json content type.
        return RequestBody.create(
                MediaType.parse("application/json"), jsonInString);
    }

    // remove me from site
    public static void unassingMeFromSite(Context context, APIListener listener, String orgId, List<String> meId) {
        // Sends only the org id and the list of ids; unlike assignMeToSite, no site id is passed.
        getCallFroUnassignMeFromSite(context, orgId, meId).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                listener.failed(e.getMessage());

            }
        });
    }

    /**
     * The call is keyed by org id, and the body names the edges alone.
     */
    static Call<ResponseBody> getCallFroUnassignMeFromSite(Context context, String orgId, List<String> meId) {
        return API.getRetrofit(context, SiteInterface.class).unassignMEFromSite(orgId, getUnassignFromSiteRequestBody(meId));
    }

    /**
     * Produces {"mxedge_ids":[...]}; an empty list is sent as an empty JSON array.
     */
    private static RequestBody getUnassignFromSiteRequestBody(List<String> meId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("mxedge_ids", meId);
        Gson gson = new Gson();
        String jsonInString = gson.toJson(map);
        return RequestBody.create(
                MediaType.parse("application/json"), jsonInString);
    }

    // For update the cluster
    public static void  updateCluster(Context context, APIListener listener, String orgId, String clusterId,
                                      String name, List<String> mxArray, List<String> tunTermArray) {
        // Sends the name and both lists in one update keyed by org id and cluster id. A failed
        // transport is reported without logging.
        getCallForClusterUpdation(context, orgId, clusterId, name, mxArray, tunTermArray).
                enqueue(new Callback<ResponseBody>() {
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
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        listener.failed(e.getMessage());

                    }
                });
    }

    static Call<ResponseBody> getCallForClusterUpdation(Context context, String orgId, String clusterId,
                                                        String name, List<String> mxArray, List<String> tunTermArray) {
        // Only joins the two ids to the body built by getClusterUpdatedBody.
        return API.getRetrofit(context, SiteInterface.class).updateCluster(orgId, clusterId, getClusterUpdatedBody(name, mxArray, tunTermArray));
    }

    /**
     * mxArray becomes tunterm_hosts and tunTermArray becomes tunterm_ap_subnets, so swapping the
     * arguments swaps the fields. Name c1, hosts [h1] and subnets [] give
     * {"name":"c1","tunterm_hosts":["h1"],"tunterm_ap_subnets":[]}, in some key order.
     */
    private static RequestBody getClusterUpdatedBody(String name, List<String> mxArray, List<String> tunTermArray) {
        final Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("tunterm_hosts", mxArray);
        map.put("tunterm_ap_subnets", tunTermArray);
        Gson gson = new Gson();
        String jsonInString = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), jsonInString);
    }

    // for merge
    public static Observable getData(Context context, String orgId) {
        // Returns a raw Observable that merges four org-level queries. The subscriber gets their
        // items interleaved in arrival order and must tell them apart by type. observeOn delivers
        // every emission on the Android main thread. Under merge rules, the first error from any
        // source ends the whole stream. Nothing is requested until something subscribes.
        return Observable.merge(
                API.getRetrofit(context, SiteInterface.class).getMEs(orgId, true).subscribeOn(Schedulers.io()),
                API.getRetrofit(context, SiteInterface.class).getUnAssignedMEs(orgId).subscribeOn(Schedulers.io()),
                API.getRetrofit(context, OrgInterface.class).getOrgClusters(orgId).subscribeOn(Schedulers.io()),
                API.getRetrofit(context, SiteInterface.class).getMEStats(orgId)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the cluster-stats call from the cluster id alone, with no org id and no role check.
     */
    static Call<MxClusterStats> getCallForClusterStats(Context context, String clusterId) {
        return API.getRetrofit(context, SiteInterface.class).getClusterStats(clusterId);
    }

    /**
     * Reports cluster statistics unchanged; a failed transport goes to failed() without logging.
     */
    public static void getClusterStats(Context context, APIListener listener, String clusterId) {
        getCallForClusterStats(context, clusterId).enqueue(new Callback<MxClusterStats>() {
            @Override
            public void onResponse(Call<MxClusterStats> call, Response<MxClusterStats> response) {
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
            public void onFailure(Call<MxClusterStats> call, Throwable e) {
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Tunnel list call for one cluster, keyed only by the cluster id.
     */
    static Call<List<MxTunnels>> getCallForTunnels(Context context, String clusterId) {
        return API.getRetrofit(context, SiteInterface.class).getTunnels(clusterId);
    }

    /**
     * Reports the tunnel list unchanged through the shared success and error paths.
     */
    public static void getTunnels(Context context, APIListener listener, String clusterId) {
        getCallForTunnels(context, clusterId).enqueue(new Callback<List<MxTunnels>>() {
            @Override
            public void onResponse(Call<List<MxTunnels>> call, Response<List<MxTunnels>> response) {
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
            public void onFailure(Call<List<MxTunnels>> call, Throwable e) {
                listener.failed(e.getMessage());
            }
        });
    }

    // release mxEdge
    static Call<ResponseBody> getCallForReleaseMxEdge(Context context, String siteId, String deviceId) {
        // Built from site id and device id alone; no request body is created for this call.
        return API.getRetrofit(context, SiteInterface.class).releaseMxEdge(siteId, deviceId);
    }

    /**
     * Enqueues the release call and maps its outcome to the listener in the same way as the other
     * write methods.
     */
    public static void releaseMxEdge(Context context, APIListener listener, String siteId, String deviceId) {
        getCallForReleaseMxEdge(context, siteId, deviceId).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                listener.failed(e.getMessage());
            }
        });
    }

    // add mxEdge to cluster
    public static void addMxEdgeToCluster(Context context, APIListener listener, String siteId, String clusterId,
                                          String mxEdgeId) {
        // Attaches one Mist Edge to a cluster: the site id and edge id go to the call, and the
        // cluster id only into the body.
        getCallForAddMxEdgeToCluster(context, siteId, clusterId, mxEdgeId).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                listener.failed(e.getMessage());
            }
        });
    }

    static Call<ResponseBody> getCallForAddMxEdgeToCluster(Context context, String siteId, String clusterId,
                                                           String mxEdgeId) {
        // Passes siteId and then mxEdgeId, while this method's own parameters put clusterId
        // between them, so the order differs here.
        return API.getRetrofit(context, SiteInterface.class).addMxEdgeToCluster(siteId, mxEdgeId,
                getAddMxEdgeUpdatedBody(clusterId));
    }

    /**
     * For cluster c1 the body is {"mxcluster_id":"c1"}; getMxEdgeUpdatedBody sends the same field
     * as an empty string for the mx_edge_remove key.
     */
    private static RequestBody getAddMxEdgeUpdatedBody(String clusterId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("mxcluster_id", clusterId);
        Gson gson = new Gson();
        String jsonInString = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), jsonInString);
    }

    /**
     * Applies one field change to a Mist Edge: key picks the field in getMxEdgeUpdatedBody, and
     * from picks the endpoint in getCallForMxEdgeUpdated.
     */
    public static void updateMxEdge(Context context, APIListener listener, String orgId, String siteId, String value,
                                    String meId, String key, String from) {
        getCallForMxEdgeUpdated(context, orgId, siteId, value, meId, key, from).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Only the exact, case-sensitive value mx_cluster selects the org-keyed updateMxEdge call,
     * which does not use siteId. Any other from value uses the site-keyed updateSiteMxEdge, which
     * does not use orgId. A null from throws NullPointerException before any call is built.
     */
    static Call<ResponseBody> getCallForMxEdgeUpdated(Context context, String orgId, String siteId, String value, String meId,
                                                      String key, String from) {
        if(from.equals("mx_cluster"))
            return API.getRetrofit(context, SiteInterface.class).updateMxEdge(orgId, meId, getMxEdgeUpdatedBody(key, value));
        else
            return API.getRetrofit(context, SiteInterface.class).updateSiteMxEdge(siteId, meId, getMxEdgeUpdatedBody(key, value));
    }

    /**
     * Maps key to a single JSON field, ignoring case. mx_edge_remove gives {"mxcluster_id":""} and
     * ignores value. mx_edge_update_name gives {"name":value}, and mx_edge_update_notes gives
     * {"notes":value}. Any other key leaves the map empty and sends {}. A null key throws
     * NullPointerException.
     */
    private static RequestBody getMxEdgeUpdatedBody(String key, String value) {
        final Map<String, Object> map = new HashMap<>();
        if(key.equalsIgnoreCase("mx_edge_remove"))
            map.put("mxcluster_id", "");
        else if(key.equalsIgnoreCase("mx_edge_update_name"))
            map.put("name", value);
        else if(key.equalsIgnoreCase("mx_edge_update_notes"))
            map.put("notes", value);
        Gson gson = new Gson();
        String jsonInString = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), jsonInString);
    }

    // for WAN edge
    public static void updateWanEdge(Context context, APIListener listener, String orgId, String edgeId, String value) {
        // Renames a WAN edge: value becomes the name field in the body from getWanEdgeBody, and
        // the call is keyed by org id and edge id.
        getCallForWanEdge(context, orgId, edgeId, value).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
               listener.failed(e.getMessage());
            }
        });
    }

    private static Call<ResponseBody> getCallForWanEdge(Context context, String orgId, String edgeId, String value) {
        return API.getRetrofit(context, SiteInterface.class).updateWanEdge(orgId, edgeId, getWanEdgeBody(value));
    }

    /**
     * For value e1 the body is {"name":"e1"}.
     */
    private static RequestBody getWanEdgeBody(String value) {
        final Map<String, Object> map = new HashMap<>();
        map.put("name", value);
        Gson gson = new Gson();
        String jsonInString = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), jsonInString);
    }

    // all MxEdges, fetched recursively
    static Call<List<MistEdgeModel>> getCallSiteMxEdge(Context context, String orgId) {
        // Reuses the getMistEdge endpoint, with the org id as its first argument and recursive
        // fixed to true.
        return API.getRetrofit(context, SiteInterface.class).getMistEdge(orgId, true);
    }

    /**
     * Reports that list to the listener unchanged; a failed transport is not logged.
     */
    public static void getSiteMxEdge(Context context, APIListener listener, String orgId) {
        getCallSiteMxEdge(context, orgId).enqueue(new Callback<List<MistEdgeModel>>() {
            @Override
            public void onResponse(Call<List<MistEdgeModel>> call, Response<List<MistEdgeModel>> response) {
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
            public void onFailure(Call<List<MistEdgeModel>> call, Throwable e) {
                listener.failed(e.getMessage());
            }
        });
    }

    /**
     * Reboots one WAN edge. edgeId is sent both as a call argument and, wrapped in a one-element
     * list, in the body.
     */
    public static void rebootWanEdges(Context context, APIListener listener, String orgId, String edgeId) {
        getCallForRebootWanEdge(context, orgId, edgeId).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                listener.failed(e.getMessage());

            }
        });
    }
    static Call<ResponseBody> getCallForRebootWanEdge(Context context, String orgId, String edgeId) {
        return API.getRetrofit(context, SiteInterface.class).rebootWanEdge(orgId, edgeId, getRebootWanEdgeBody(edgeId));
    }

    /**
     * The single id is put in a list so that device_ids is written as a JSON array; for e1 the
     * body is {"device_ids":["e1"]}.
     */
    private static RequestBody getRebootWanEdgeBody(String edgeId) {
        final Map<String, Object> map = new HashMap<>();
        List<String> body = new ArrayList<>();
        body.add(edgeId);
        map.put("device_ids", body);
        Gson gson = new Gson();
        String jsonInString = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), jsonInString);
    }

    // To send WanEdge logs
    public static void sendWanEdgeLogs(Context context, APIListener listener, String orgId, String wanEdgeId) {
        // getWanEdgeLogsBody returns a Call built from the org id and edge id alone, with no
        // request body built in this class. This method enqueues it and maps the outcome to the
        // listener.
        getWanEdgeLogsBody(context, orgId, wanEdgeId).enqueue(new Callback<ResponseBody>() {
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                listener.failed(e.getMessage());
            }
        });
    }

    static Call<ResponseBody> getWanEdgeLogsBody(Context context, String orgId, String wanEdgeId) {
        return API.getRetrofit(context, SiteInterface.class).sendWanEdgeLogs(orgId, wanEdgeId);
    }
}

/*
 * Declares Retrofit calls for one site's details, maps, client and device stats, wxtags and
 * discovered-switch search. It also covers org-level mxedge and mxcluster management, and WAN edge
 * support, update and restart requests. Placeholders take their values from @Path arguments.
 * Several endpoints appear more than once with different return types or arguments. The Observable
 * methods need an RxJava call adapter on the Retrofit instance, and every request body is a
 * prebuilt RequestBody whose content the caller supplies.
 */
package com.dranotia.mistify.api.interfaces;

import com.dranotia.mistify.model.ClientStats;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxClusterStats;
import com.dranotia.mistify.model.MxEdgeStats;
import com.dranotia.mistify.model.MxTunnels;
import com.dranotia.mistify.model.SiteDiscoveredSwitchesMdl;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.model.WxTagsMdl;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SiteInterface {

    @GET("/api/v1/sites/{site_id}")
    Call<SiteMdl> getSite(@Path("site_id") String siteId);

    @GET("/api/v1/installer/orgs/{org_id}/sites/{site_id}")
    Call<SiteMdl> getSiteForInstaller(@Path("org_id") String orgId, @Path("site_id") String siteId);

    /**
     * Duplicates MapInterface.getMaps and getMapsForInstaller, with identical paths and return
     * types.
     */
    @GET("/api/v1/sites/{site_id}/maps")
    Call<List<MapMdl>> getMaps(@Path("site_id") String siteId);

    @GET("/api/v1/installer/orgs/{org_id}/sites/{site_name}/maps")
    Call<List<MapMdl>> getMapsForInstaller(@Path("org_id") String orgId, @Path("site_name") String siteName);

    @GET("/api/v1/sites/{site_id}/stats/clients")
    Call<List<ClientStats>> getClientStats(@Path("site_id") String siteId);

    /**
     * Reads the discovered_switches search path with no query arguments and decodes the result
     * into SiteDiscoveredSwitchesMdl.
     */
    @GET("/api/v1/sites/{site_id}/stats/discovered_switches/search")
    Call<SiteDiscoveredSwitchesMdl> getAPs(@Path("site_id") String siteId);

    /**
     * The site variant is scoped by site id, while the installer variant below is scoped only by
     * org id; both accept the same type filter.
     */
    @GET("/api/v1/sites/{site_id}/stats/devices")
    Call<List<DeviceStatsMdl>> getDevices(@Path("site_id") String siteId,
                                                @Query("type") String deviceType);

    @GET("/api/v1/installer/orgs/{org_id}/devices")
    Call<List<DeviceStatsMdl>> getDevicesForInstaller(@Path("org_id") String orgId,
                                          @Query("type") String deviceType);

    /**
     * Applies the same type filter to /devices rather than /stats/devices, and decodes the result
     * as DeviceMdl instead of stats.
     */
    @GET("/api/v1/sites/{site_id}/devices")
    Call<List<DeviceMdl>> getDeviceModel(@Path("site_id") String siteId,
                                         @Query("type") String deviceType);

    @GET("/api/v1/sites/{site_id}/wxtags")
    Call<List<WxTagsMdl>> getWXTags(@Path("site_id") String siteId);

    /**
     * The distinct and limit query parameters are fixed in the path string, and Retrofit keeps
     * them in the request. This call groups by mxcluster_id, while getMEStats groups by mxedge_id.
     */
    @GET("api/v1/orgs/{org_id}/stats/tunnels/count?distinct=mxcluster_id&limit=1000")
    Call<MxClusterStats> getClusterStats(@Path("org_id") String orgId);

    @GET("api/v1/orgs/{org_id}/mxtunnels")
    Call<List<MxTunnels>> getTunnels(@Path("org_id") String orgId);

    /**
     * addMxEdgeToCluster and updateMxEdge send the same PUT to the same mxedge path, so only the
     * body tells them apart. The second placeholder takes an mxedge id, even though the parameter
     * here is named clusterId.
     */
    @PUT("api/v1/orgs/{org_id}/mxedges/{mxedge_id}")
    Call<ResponseBody> addMxEdgeToCluster(@Path("org_id") String orgId,
                                       @Path("mxedge_id") String clusterId,
                                          @Body RequestBody jsonElements);

    @PUT("api/v1/orgs/{org_id}/mxedges/{mxedge_id}")
    Call<ResponseBody> updateMxEdge(@Path("org_id") String orgId,
                                          @Path("mxedge_id") String meId,
                                          @Body RequestBody jsonElements);

    /**
     * The site-scoped counterpart of updateMxEdge, addressed by site id instead of org id.
     */
    @PUT("api/v1/sites/{site_id}/mxedges/{mxedge_id}")
    Call<ResponseBody> updateSiteMxEdge(@Path("site_id") String siteId,
                                    @Path("mxedge_id") String meId,
                                    @Body RequestBody jsonElements);

    @GET("api/v1/orgs/{org_id}/stats/tunnels/count?distinct=mxedge_id&limit=1000")
    Observable<MxEdgeStats> getMEStats(@Path("org_id") String orgId);

    /**
     * Assign and unassign name no mxedge in the path, so the body must identify the mxedges
     * involved.
     */
    @POST("/api/v1/orgs/{org_id}/mxedges/assign")
    Call<ResponseBody> assignMEToSite(@Path("org_id") String orgId,
                                    @Body RequestBody jsonElements);

    @POST("/api/v1/orgs/{org_id}/mxedges/unassign")
    Call<ResponseBody> unassignMEFromSite(@Path("org_id") String orgId,
                                    @Body RequestBody jsonElements);

    /**
     * All four stats/mxedges methods hit one endpoint. The boolean forSite is serialized as true
     * or false, and the two unassigned variants send no for_site parameter at all.
     */
    @GET("api/v1/orgs/{org_id}/stats/mxedges")
    Observable<List<MistEdgeModel>> getMEs(@Path("org_id") String orgId,
                                           @Query("for_site") boolean forSite);

    @GET("api/v1/orgs/{org_id}/stats/mxedges")
    Call<List<MistEdgeModel>> getMistEdge(@Path("org_id") String orgId,
                                          @Query("for_site") boolean forSite);

    @GET("api/v1/orgs/{org_id}/stats/mxedges")
    Call<List<MistEdgeModel>> getUnAssignedMistEdge(@Path("org_id") String orgId);

    @GET("api/v1/orgs/{org_id}/stats/mxedges")
    Observable<List<MistEdgeModel>> getUnAssignedMEs(@Path("org_id") String orgId);

    @PUT("/api/v1/orgs/{org_id}/mxclusters/{clutser_id}")
    Call<ResponseBody> updateCluster(@Path("org_id") String orgId,
                                     @Path("clutser_id") String linked,
                                     @Body RequestBody jsonElements);

    /**
     * A DELETE with no body on the org mxedge path.
     */
    @DELETE("api/v1/orgs/{org_id}/mxedges/{mxedge_id}")
    Call<ResponseBody> releaseMxEdge(@Path("org_id") String orgId,
                                     @Path("mxedge_id") String meId);

    /**
     * The support request is a POST with no body, while updateWanEdge and rebootWanEdge below both
     * require one.
     */
    @POST("api/v1/sites/{site_id}/devices/{device_id}/support")
    Call<ResponseBody> sendWanEdgeLogs(@Path("site_id") String siteId, @Path("device_id") String deviceId);

    @PUT("api/v1/sites/{site_id}/devices/{device_id}")
    Call<ResponseBody> updateWanEdge(@Path("site_id") String siteId, @Path("device_id") String deviceId, @Body RequestBody data);

    @POST("api/v1/sites/{site_id}/devices/{device_id}/restart")
    Call<ResponseBody> rebootWanEdge(@Path("site_id") String siteId, @Path("device_id") String deviceId, @Body RequestBody data);
}

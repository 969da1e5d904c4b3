/*
 * Declares Retrofit calls for org-level inventory, sites, mxclusters, licenses, MSP org lists,
 * mxedge photos and settings. Most operations pair an /orgs path with an /installer path, and the
 * installer path usually takes a device MAC. Several writes share one endpoint and differ only in
 * the JSON body that the caller builds, so the body alone decides the operation. Methods return
 * either a Retrofit Call or an RxJava Observable. The Observable ones work only if an RxJava call
 * adapter is registered on the Retrofit instance.
 */
package com.dranotia.mistify.api.interfaces;

import com.dranotia.mistify.model.AddInventoryMdl;
import com.dranotia.mistify.model.AddInventoryToSiteMdl;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.LicenseModel;
import com.dranotia.mistify.model.MSPOrgsMdl;
import com.dranotia.mistify.model.SettingModel;
import com.dranotia.mistify.model.SiteMdl;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrgInterface {

    @GET("/api/v1/orgs/{org_id}/sites")
    Call<List<SiteMdl>> getSites(@Path("org_id") String orgId);

    @GET("/api/v1/installer/orgs/{org_id}/sites")
    Call<List<SiteMdl>> getSitesForInstaller(@Path("org_id") String orgId);

    /**
     * The type query filters by device type, and Retrofit leaves a null type out of the URL.
     */
    @GET("/api/v1/orgs/{org_id}/inventory")
    Call<List<DeviceMdl>> getInventory(@Path("org_id") String orgId, @Query("type") String type);

    @GET("/api/v1/installer/orgs/{org_id}/devices")
    Call<List<DeviceMdl>> getInventoryForInstaller(@Path("org_id") String orgId, @Query("type") String type);

    @POST("/api/v1/orgs/{org_id}/inventory")
    Call<AddInventoryMdl> addInventories(@Path("org_id") String orgId, @Body RequestBody body);

    @POST("/api/v1/installer/orgs/{org_id}/devices")
    Call<AddInventoryMdl> addInventoriesForInstaller(@Path("org_id") String orgId, @Body RequestBody body);

    /**
     * The org form carries everything in the body. The installer form below puts the new MAC in
     * the path and uses PUT instead of POST.
     */
    @POST("/api/v1/orgs/{org_id}/inventory/replace")
    Call<DeviceMdl> replaceDevice(@Path("org_id") String orgId, @Body RequestBody body);

    @PUT("/api/v1/installer/orgs/{org_id}/devices/{new_mac}")
    Call<DeviceMdl> replaceDeviceForInstaller(@Path("org_id") String orgId, @Path("new_mac") String newDeviceMac, @Body RequestBody body);

    /**
     * This method, unassignInventoriesToSite and removeInventories all PUT to the same inventory
     * path, so the body must state the operation; only the decoded response type differs.
     */
    @PUT("/api/v1/orgs/{org_id}/inventory")
    Call<AddInventoryToSiteMdl> assignInventoriesToSite(@Path("org_id") String orgId, @Body RequestBody body);

    @PUT("/api/v1/installer/orgs/{org_id}/devices/{device_mac}")
    Call<AddInventoryToSiteMdl> assignInventoriesToSiteForInstaller(@Path("org_id") String orgId, @Path("device_mac") String deviceMac, @Body RequestBody body);

    @PUT("/api/v1/orgs/{org_id}/inventory")
    Call<ResponseBody> unassignInventoriesToSite(@Path("org_id") String orgId, @Body RequestBody body);

    /**
     * The installer unassign is a DELETE with no body, addressed only by device MAC.
     */
    @DELETE("/api/v1/installer/orgs/{org_id}/devices/{device_mac}")
    Call<ResponseBody> unassignInventoriesToSiteForInstaller(@Path("org_id") String orgId, @Path("device_mac") String deviceMac);

    @PUT("/api/v1/orgs/{org_id}/inventory")
    Call<ResponseBody> removeInventories(@Path("org_id") String orgId, @Body RequestBody body);

    @PUT("/api/v1/installer/orgs/{org_id}/devices")
    Call<ResponseBody> removeInventoriesForInstaller(@Path("org_id") String orgId, @Body RequestBody body);

    /**
     * Uses the same endpoint as getOrgClusters, but this one returns a Call and that one returns
     * an Observable for reactive callers.
     */
    @GET("/api/v1/orgs/{org_id}/mxclusters")
    Call<List<ClusterModel>> getClusters(@Path("org_id") String orgId);

    @GET("/api/v1/orgs/{org_id}/mxclusters")
    Observable<List<ClusterModel>> getOrgClusters(@Path("org_id") String orgId);

    @GET("/api/v1/orgs/{org_id}/licenses")
    Call<LicenseModel> getLicenses(@Path("org_id") String orgId);

    @GET("/api/v1/msps/{msp_id}/orgs")
    Call<List<MSPOrgsMdl>> getMSPOrgs(@Path("msp_id") String mspId);

    /**
     * The index is appended to the literal image segment, as in the device photo uploads. This
     * path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * leading-slash paths resolve from the host root. The two forms reach the same URL only when
     * the base URL has no path.
     */
    @Multipart
    @POST("api/v1/orgs/{org_id}/mxedges/{mxedge_id}/image{index}")
    Call<ResponseBody> uploadMxEdgePhotos(@Path("org_id") String orgId, @Path("mxedge_id") String meId
            , @Path("index") String index, @Part MultipartBody.Part photo);

    /**
     * The final segment is the index exactly as passed, with no image prefix added.
     */
    @DELETE("api/v1/orgs/{org_id}/mxedges/{mxedge_id}/{index}")
    Call<ResponseBody> deleteMxEdgePhotos(@Path("org_id") String orgId, @Path("mxedge_id") String meId,
                                          @Path("index") String index);

    /**
     * Shares its PUT path with assignInventoriesToSiteForInstaller, so the body decides which
     * fields change.
     */
    @PUT("/api/v1/installer/orgs/{org_id}/devices/{device_mac}")
    Call<ResponseBody> updateWanEdgeForInstaller(@Path("org_id") String orgId, @Path("device_mac") String deviceId, @Body RequestBody data);

    @GET("api/v1/orgs/{org_id}/setting")
    Call<SettingModel> getSettings(@Path("org_id") String orgId);

}

/*
 * Declares Retrofit endpoints for reading, updating, locating and photographing a single device,
 * plus two lookup calls. Retrofit builds the implementation at runtime. Each method returns an
 * unexecuted Call whose placeholders are filled from the matching @Path arguments, and nothing is
 * sent until the caller executes or enqueues it. Most operations come in pairs: one is addressed
 * by site id and device id, and an installer variant is addressed by org id and device MAC.
 * Callers must pass the identifiers that the chosen variant expects.
 */
package com.dranotia.mistify.api.interfaces;

import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MxEdgeModels;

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

public interface DeviceInterface {

    /**
     * Reads the /stats/devices path, while getDeviceInfo below reads /devices for the same ids;
     * both decode into DeviceStatsMdl.
     */
    @GET("/api/v1/sites/{site_id}/stats/devices/{device_id}")
    Call<DeviceStatsMdl> getDevice(@Path("site_id") String siteId, @Path("device_id") String deviceId);

    @GET("/api/v1/sites/{site_id}/devices/{device_id}")
    Call<DeviceStatsMdl> getDeviceInfo(@Path("site_id") String siteId, @Path("device_id") String deviceId);

    /**
     * The second argument fills the device_mac segment, so it must be a MAC even though the
     * parameter is named deviceId.
     */
    @GET("/api/v1/installer/orgs/{org_id}/devices/{device_mac}")
    Call<DeviceStatsMdl> getDeviceForInstaller(@Path("org_id") String orgId,
                                               @Path("device_mac") String deviceId);

    /**
     * The body is sent as given, and the RequestBody carries its own media type, so the caller
     * builds the JSON and sets the content type.
     */
    @PUT("/api/v1/sites/{site_id}/devices/{device_id}")
    Call<ResponseBody> updateDevice(@Path("site_id") String siteId, @Path("device_id") String deviceId,
                                    @Body RequestBody data);

    @PUT("/api/v1/installer/orgs/{org_id}/devices/{device_mac}")
    Call<ResponseBody> updateDeviceForInstaller(@Path("org_id") String orgId, @Path("device_mac") String device_id,
                                                @Body RequestBody data);

    /**
     * Locate and unlocate are POSTs with no body, so the device is identified only from the path.
     */
    @POST("/api/v1/sites/{site_id}/devices/{device_id}/locate")
    Call<ResponseBody> locateDevice(@Path("site_id") String siteId,
                                    @Path("device_id") String device_id);

    @POST("/api/v1/installer/orgs/{org_id}/devices/{device_mac}/locate")
    Call<ResponseBody> locateDeviceForInstaller(@Path("org_id") String orgId,
                                                @Path("device_mac") String device_id);

    @POST("/api/v1/sites/{site_id}/devices/{device_id}/unlocate")
    Call<ResponseBody> unlocateDevice(@Path("site_id") String siteId,
                                      @Path("device_id") String device_id);

    @POST("/api/v1/installer/orgs/{org_id}/devices/{device_mac}/unlocate")
    Call<ResponseBody> unlocateDeviceForInstaller(@Path("org_id") String orgId,
                                                  @Path("device_mac") String device_id);

    @Multipart
    @POST("/api/v1/sites/{site_id}/devices/{device_id}/image{index}")
    Call<ResponseBody> uploadPhoto(@Path("site_id") String siteId, @Path("device_id") String deviceId,
                                   @Path("index") String index, @Part MultipartBody.Part photo);

    @Multipart
    @POST("/api/v1/installer/orgs/{org_id}/devices/{device_mac}/image{index}")
    Call<ResponseBody> uploadPhotoForInstaller(@Path("org_id") String orgId, @Path("device_mac") String deviceId,
                                   @Path("index") String index, @Part MultipartBody.Part photo);

    /**
     * Unlike uploadPhoto, no image prefix is added here, so the index argument must already be the
     * complete final path segment; for index "image2" the URL ends .../devices/{device_id}/image2.
     */
    @DELETE("/api/v1/sites/{site_id}/devices/{device_id}/{photoId}")
    Call<ResponseBody> deletePhoto(@Path("site_id") String siteId, @Path("device_id") String deviceId,
                                   @Path("photoId") String index);

    @DELETE("/api/v1/installer/orgs/{org_id}/devices/{device_mac}/{photoId}")
    Call<ResponseBody> deletePhotoForInstaller(@Path("org_id") String orgId, @Path("device_mac") String deviceId,
                                   @Path("photoId") String index);

    /**
     * Takes no arguments and decodes a list from the shared const path.
     */
    @GET("/api/v1/const/mxedge_models")
    Call<List<MxEdgeModels>> getEdgeModels();

    /**
     * Retrofit omits null query values, so passing null for magic sends the bare inventory
     * request.
     */
    @GET("/api/v1/orgs/{org_id}/inventory")
    Call<List<DeviceMdl>> getDeviceMac(@Path("org_id") String orgId,@Query("magic") String magic);
}

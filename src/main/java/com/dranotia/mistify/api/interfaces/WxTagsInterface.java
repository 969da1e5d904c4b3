/*
 * Declares Retrofit calls that create a site wxtag, returning the decoded WxTagsMdl, and that
 * update one by tag id, returning the raw response body.
 */
package com.dranotia.mistify.api.interfaces;

import com.dranotia.mistify.model.WxTagsMdl;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface WxTagsInterface {

    @POST("/api/v1/sites/{site_id}/wxtags")
    Call<WxTagsMdl> addTag(@Path("site_id") String siteId, @Body RequestBody body);

    /**
     * The response is left undecoded, so callers read or close the ResponseBody themselves.
     */
    @PUT("/api/v1/sites/{site_id}/wxtags/{tag_id}")
    Call<ResponseBody> updateTag(@Path("site_id") String siteId, @Path("tag_id") String tagId, @Body RequestBody body);
}

/*
 * Declares the Retrofit calls for login, two-factor login, logout, two lookup requests and
 * fetching the current user. The caller builds every request body. Login and logout return a raw
 * ResponseBody for the caller to inspect and close.
 */
package com.dranotia.mistify.api.interfaces;

import com.dranotia.mistify.model.EnvModel;
import com.dranotia.mistify.model.LookUpMdl;
import com.dranotia.mistify.model.SelfMdl;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LoginInterface {

    @POST("/api/v1/login")
    Call<ResponseBody> login(@Body RequestBody data);

    @POST("/api/v1/login/two_factor")
    Call<ResponseBody> login2f(@Body RequestBody data);

    @POST("/api/v1/logout")
    Call<ResponseBody> logout();

    /*Finding environment api*/
    @POST("/api/v1/sso/lookup")
    Call<EnvModel> getEnvs(@Body RequestBody data);

    @POST("/api/v1/login/lookup")
    Call<LookUpMdl> lookup(@Body RequestBody data);

    @GET("/api/v1/self")
    Call<SelfMdl> getSelf();
}

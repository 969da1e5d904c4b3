/*
 * Updates or creates a site label through WxTagsInterface and reports the outcome to an
 * APIListener. updateLabel takes the site id, the tag id and the request body from the model,
 * while addLabel builds a body from just the label name through a static WxTagsMdl helper. Both
 * enqueue their call and wrap a 2xx reply in MSTResponse for success. Other statuses send the
 * error body text, or the reason phrase if it is absent or unreadable, to failed.
 */
package com.dranotia.mistify.api;

import android.content.Context;

import com.dranotia.mistify.api.interfaces.WxTagsInterface;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.model.WxTagsMdl;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxTagsAPI {

    /**
     * The model must carry its site id and id; both go to updateTag along with the body built from
     * the same model.
     */
    public static void updateLabel(Context ctx, final APIListener l, WxTagsMdl mdl) {
        RequestBody labelUpdateRequestBody = mdl.getLabelUpdateRequestBody();
        Call<ResponseBody> call = API.getRetrofit(ctx, WxTagsInterface.class).updateTag(mdl.getSite_id(), mdl.getId(), labelUpdateRequestBody);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    l.success(new MSTResponse(response));
                } else {
                    try {
                        String message = response.errorBody() != null ? response.errorBody().string() : response.message();
                        l.failed(message);
                    } catch (IOException e) {
                        l.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Transport failures reach the listener. Throwable.getMessage may be null.
                l.failed(throwable.getMessage());
            }
        });
    }

    /**
     * The reply body is parsed into a WxTagsMdl, so success receives that model wrapped in
     * MSTResponse.
     */
    public static void addLabel(Context ctx, final APIListener l, String siteId,
                                String labelName) {

        RequestBody labelAddRequestBody = WxTagsMdl.getLabelAddRequestBody(labelName);
        Call<WxTagsMdl> call = API.getRetrofit(ctx, WxTagsInterface.class).addTag(siteId, labelAddRequestBody);

        call.enqueue(new Callback<WxTagsMdl>() {
            @Override
            public void onResponse(Call<WxTagsMdl> call, Response<WxTagsMdl> response) {
                if (response.isSuccessful()) {
                    l.success(new MSTResponse(response));
                } else {
                    try {
                        String message = response.errorBody() != null ? response.errorBody().string() : response.message();
                        l.failed(message);
                    } catch (IOException e) {
                        l.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<WxTagsMdl> call, Throwable throwable) {
                // The throwable's message is passed on unchanged and may be null.
                l.failed(throwable.getMessage());
            }
        });
    }
}

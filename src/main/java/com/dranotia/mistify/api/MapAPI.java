/*
 * Fetches one map or all maps of a site and reports the result to an APIListener. The stored user
 * role picks the endpoint: installers address a site by org id and site name, other roles by site
 * id. getMap and getMaps build their call through the two helpers, enqueue it, and wrap a 2xx
 * reply in MSTResponse. Any other status sends the error body text or the reason phrase to failed.
 */
package com.dranotia.mistify.api;

import android.content.Context;
import android.util.Log;

import com.dranotia.mistify.api.interfaces.MapInterface;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.MapRequest;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapAPI {

    private static final String TAG = "MapAPI";

    /**
     * Installers get maps through the org-scoped endpoint with the site name, and every other role
     * uses the site id, so the request must carry the fields that the caller's role needs.
     */
    static Call<List<MapMdl>> getCallForMaps(Context ctx, MapRequest request) {
        if (SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(ctx, MapInterface.class).getMapsForInstaller(request.getOrgId(), request.getSiteName());
        } else {
            return API.getRetrofit(ctx, MapInterface.class).getMaps(request.getSiteId());
        }
    }

    static Call<MapMdl> getCallForMap(Context ctx, MapRequest request) {
        if (SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(ctx, MapInterface.class).getMapForInstaller(request.getOrgId(), request.getSiteName(), request.getMapId());
        } else {
            return API.getRetrofit(ctx, MapInterface.class).getMap(request.getSiteId(), request.getMapId());
        }
    }

    /**
     * On a non-2xx status the error body is read once; if there is none the reason phrase is sent,
     * and if reading throws IOException the reason phrase is sent instead.
     */
    public static void getMap(MapRequest request, Context ctx, final APIListener l) {
        Call<MapMdl> call = getCallForMap(ctx, request);

        call.enqueue(new Callback<MapMdl>() {
            @Override
            public void onResponse(Call<MapMdl> call, Response<MapMdl> response) {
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
            public void onFailure(Call<MapMdl> call, Throwable throwable) {
                // Transport failures are logged and reported to the listener as failed.
                Log.e(TAG, "Encountered network issue while calling getMap() ");
                // The throwable's message is passed on unchanged and may be null.
                l.failed(throwable.getMessage());
            }
        });
    }

    /**
     * Same flow as getMap, but the reply is the list of maps of the site, chosen by
     * getCallForMaps.
     */
    public static void getMaps(MapRequest request, Context ctx, final APIListener l) {
        Call<List<MapMdl>> call = getCallForMaps(ctx, request);
        call.enqueue(new Callback<List<MapMdl>>() {
            @Override
            public void onResponse(Call<List<MapMdl>> call, Response<List<MapMdl>> response) {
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
            public void onFailure(Call<List<MapMdl>> call, Throwable throwable) {
                // The throwable's message is passed on unchanged and may be null.
                Log.e(TAG, "Encountered network issue while calling getMaps() ");
                l.failed(throwable.getMessage());
            }
        });
    }
}

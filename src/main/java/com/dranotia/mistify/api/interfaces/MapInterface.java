/*
 * Declares Retrofit calls that list a site's maps or fetch one map, each paired with an installer
 * variant.
 */
package com.dranotia.mistify.api.interfaces;

import com.dranotia.mistify.model.MapMdl;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MapInterface {

    @GET("/api/v1/sites/{site_id}/maps")
    Call<List<MapMdl>> getMaps(@Path("site_id") String siteId);

    /**
     * Installer variants address the site by name rather than id. Retrofit URL-encodes the name,
     * so spaces or slashes become percent escapes inside a single path segment.
     */
    @GET("/api/v1/installer/orgs/{org_id}/sites/{site_name}/maps")
    Call<List<MapMdl>> getMapsForInstaller(@Path("org_id") String orgId, @Path("site_name") String siteName);

    @GET("/api/v1/sites/{site_id}/maps/{map_id}")
    Call<MapMdl> getMap(@Path("site_id") String siteId, @Path("map_id") String mapId);

    @GET("/api/v1/installer/orgs/{org_id}/sites/{site_name}/maps/{map_id}")
    Call<MapMdl> getMapForInstaller(@Path("org_id") String orgId, @Path("site_name") String siteName, @Path("map_id") String mapId);

}

/*
 * Groups the site id, site name, org id and map id into one request value, stored unchecked by the
 * constructor and returned as-is by the getters.
 */
package com.dranotia.mistify.api.requests;

public class MapRequest {

    String siteId;
    String siteName;
    String orgId;
    String mapId;

    public MapRequest(String siteId, String siteName, String orgId, String mapId) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.orgId = orgId;
        this.mapId = mapId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getMapId() {
        return mapId;
    }
}

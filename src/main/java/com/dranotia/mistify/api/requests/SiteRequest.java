/*
 * Holds a site id, site name and org id as one request value, set by the constructor and read
 * through getters.
 */
package com.dranotia.mistify.api.requests;

import java.util.Objects;

public class SiteRequest {

    String siteId;
    String siteName;
    String orgId;

    public SiteRequest(String siteId, String siteName, String orgId) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.orgId = orgId;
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

    /**
     * Two requests are equal when all three fields match by Objects.equals, so null matches null;
     * instanceof also accepts subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SiteRequest)) return false;
        SiteRequest that = (SiteRequest) o;
        return Objects.equals(siteId, that.siteId) && Objects.equals(siteName, that.siteName) && Objects.equals(orgId, that.orgId);
    }

    /**
     * Hashes the same three fields that equals compares, as hash-based collections require.
     */
    @Override
    public int hashCode() {
        return Objects.hash(siteId, siteName, orgId);
    }
}

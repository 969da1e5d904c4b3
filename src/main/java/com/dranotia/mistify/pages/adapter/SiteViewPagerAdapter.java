/*
 * Supplies four per-site device pages to a ViewPager2, each created from the org id, site id and
 * site name held by the adapter.
 */
package com.dranotia.mistify.pages.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.APSiteFragment;
import com.dranotia.mistify.pages.MxEdgeSiteFragment;
import com.dranotia.mistify.pages.SiteActivity;
import com.dranotia.mistify.pages.SiteSwitchFragment;
import com.dranotia.mistify.pages.SiteWanEdgeFragment;

import java.util.List;

public class SiteViewPagerAdapter extends FragmentStateAdapter {

    private String orgId;
    private String siteId;
    private String siteName;
    private List<SiteMdl> sitesList;

    /**
     * Page count, matching the four branches in createFragment.
     */
    private static final int TAB_ITEM_SIZE = 4;

    public SiteViewPagerAdapter(@NonNull SiteActivity fragmentActivity,
                                String orgId,
                                String siteId,
                                String siteName,
                                List<SiteMdl> sitesList) {
        super(fragmentActivity);
        this.orgId = orgId;
        this.siteId = siteId;
        this.siteName = siteName;
        this.sitesList = sitesList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 2 map to the first three pages, and any other position yields the last
        // page.
        if (position == 0) {
            return APSiteFragment.newInstance(orgId, siteId, siteName);
        } else if(position == 1) {
            return SiteSwitchFragment.newInstance(orgId, siteId, siteName);
        }else if(position == 2){
            return SiteWanEdgeFragment.newInstance(orgId, siteId, siteName);
        }else {
            return MxEdgeSiteFragment.newInstance(orgId, siteId, siteName);
        }
    }

    @Override
    public int getItemCount() {
        return TAB_ITEM_SIZE;
    }


}

/*
 * Supplies three device detail pages to a ViewPager2. Page 0 gets both module stat lists, page 1
 * gets the device stats with moduleStats, and page 2 gets them with module2Stats. Pages 1 and 2
 * also get the site name and the device, site and org ids.
 */
package com.dranotia.mistify.pages.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.ModuleStat;
import com.dranotia.mistify.pages.WanEdgeDetailAllFragment;
import com.dranotia.mistify.pages.WanEdgeDetailPrimaryFragment;
import com.dranotia.mistify.pages.WanEdgeDetailSecondaryFragment;

import java.util.ArrayList;
import java.util.List;

public class MutliWanEdgeDetailAdapter extends FragmentStateAdapter {


    /**
     * Page count; createFragment maps position 0, 1 and anything higher to three different
     * fragments.
     */
    private static final int TAB_ITEM_SIZE = 3;
    private DeviceStatsMdl deviceStatsMdl;
    /**
     * moduleStats feeds the all page and the primary page, and module2Stats feeds the all page and
     * the secondary page.
     */
    private List<ModuleStat> moduleStats;
    private List<ModuleStat> module2Stats;
    private String siteName;
    private String deviceId;
    private String siteId;
    private String orgId;


    /**
     * Stores each argument as passed; the lists are held by reference and given to fragments when
     * they are created.
     */
    public MutliWanEdgeDetailAdapter
            ( @NonNull FragmentActivity fragmentActivity,
                                         DeviceStatsMdl deviceStatsMdl,
                                         ArrayList<ModuleStat> moduleStats,
                                         ArrayList<ModuleStat> module2Stats,
                                         String siteName,
                                         String deviceId,
                                         String siteId,
                                         String orgId) {
        super(fragmentActivity);
        this.deviceStatsMdl = deviceStatsMdl;
        this.moduleStats = moduleStats;
        this.module2Stats = module2Stats;
        this.siteName = siteName;
        this.deviceId = deviceId;
        this.siteId = siteId;
        this.orgId = orgId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 or 1 falls to the secondary page.
        if (position == 0) {
            return WanEdgeDetailAllFragment.newInstance(moduleStats, module2Stats);
        }else if (position == 1) {
            return WanEdgeDetailPrimaryFragment.newInstance(deviceStatsMdl, moduleStats, siteName, deviceId, siteId, orgId);
        }else {
            return WanEdgeDetailSecondaryFragment.newInstance(deviceStatsMdl, module2Stats, siteName, deviceId, siteId, orgId);
        }
    }

    @Override
    public int getItemCount() {
        return TAB_ITEM_SIZE;
    }
}

/*
 * Supplies three tab fragments to a FragmentPagerAdapter, each built from the same organisation
 * id, with tab titles read from the array given to the constructor.
 */
package com.dranotia.mistify.pages.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dranotia.mistify.pages.ClusterFragment;
import com.dranotia.mistify.pages.EdgeSiteFragment;
import com.dranotia.mistify.pages.EdgeUnassignedFragment;

public class EdgePagerAdapter extends FragmentPagerAdapter {


    /**
     * Fixed page count; titles must hold at least three entries, or getPageTitle throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int TAB_SIZE = 3;
    private final String orgId;
    private final String[] titles;

    public EdgePagerAdapter(FragmentManager fm, int behavior, String orgId,String[] titles) {
        super(fm, behavior);
        this.orgId = orgId;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // default shares case 0, so any position outside 1 and 2 yields the site fragment.
        switch (position) {
            case 0:
            default:
                return EdgeSiteFragment.newInstance(orgId);
            case 1:
                return ClusterFragment.newInstance(orgId);
            case 2:
                return EdgeUnassignedFragment.newInstance(orgId);
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return TAB_SIZE;
    }
}

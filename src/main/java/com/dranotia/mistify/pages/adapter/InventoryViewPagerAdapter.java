/*
 * Supplies four inventory fragments to a ViewPager2, each created from the organisation id given
 * to the constructor.
 */
package com.dranotia.mistify.pages.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.APInventoryFragment;
import com.dranotia.mistify.pages.MistEdgeInventoryFragment;
import com.dranotia.mistify.pages.SwitchInventoryFragment;
import com.dranotia.mistify.pages.WanEdgeInventoryFragment;

import java.util.List;

public class InventoryViewPagerAdapter extends FragmentStateAdapter{

    private List<SiteMdl> siteList;
    private final String orgId;
    /**
     * Page count, matching the four cases in createFragment.
     */
    private static final int TAB_ITEM_SIZE = 4;
    private int selectedPosition = 0;
    private FragmentActivity fragmentActivity;

    public InventoryViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, String orgId) {
        super(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
        this.orgId = orgId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // default shares case 0, so a position outside 1 to 3 yields the access point fragment.
        switch (position) {
            case 0:
            default:
                return APInventoryFragment.newInstance(orgId);
            case 1:
                return SwitchInventoryFragment.newInstance(orgId);
            case 2:
                return WanEdgeInventoryFragment.newInstance(orgId);
            case 3:
                return MistEdgeInventoryFragment.newInstance(orgId);
        }
    }

    @Override
    public int getItemCount() {
        return TAB_ITEM_SIZE;
    }
}

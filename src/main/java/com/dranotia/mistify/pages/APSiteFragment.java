/*
 * Hosts a site's list view and map view as child fragments in one container and switches between
 * them by showing one and hiding the other. On creation it reads the org, site and site name from
 * its arguments and starts an asynchronous maps request whose callback sets areFloorPlansDefined.
 * View creation opens the list first. Both children get this fragment as their
 * CommunicateBetweenListAndMapView callback, so their showListView and showMapView calls come back
 * through the same loaders. The map view is refused with a dialog while no floor plans are known.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.interfaces.CommunicateBetweenListAndMapView;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.SiteRequest;

import java.util.List;

public class APSiteFragment extends Fragment implements CommunicateBetweenListAndMapView {

    public static final String TAG = APSiteFragment.class.getSimpleName();
    private String orgId;
    private String siteId;
    private String siteName;
    /**
     * Starts false and is changed only by the maps callback, so any map request made before a 200
     * response arrives shows the no-floor-plans dialog.
     */
    private boolean areFloorPlansDefined;

    /**
     * The three keys written here are the ones onCreate reads back.
     */
    public static APSiteFragment newInstance(String orgId, String siteId, String siteName) {
        APSiteFragment apSiteFragment = new APSiteFragment();
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        args.putString("com.dranotia.mistify.keys.siteid", siteId);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);
        apSiteFragment.setArguments(args);
        return apSiteFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
            // Every slash is removed, so "HQ/East" becomes "HQEast"; this stripped name is what
            // the child fragments and the SiteRequest receive.
            if (siteName.contains("/")) {
                siteName = siteName.replaceAll("/", "");
            }

            // On a fresh instance this stores the field's current value of false; the real answer
            // is written into the field later by the request callback.
            areFloorPlansDefined = checkIfFloorplansCreated();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View apSiteView = inflater.inflate(R.layout.fragment_ap_site, container, false);
        // The list is always the first child shown; the map is only added later on request.
        loadFragment(true);
        return apSiteView;
    }

    private void loadListForSiteFragment() {
        // An existing tagged list fragment is reused by showing it; otherwise replace puts a new
        // one in the container, removing whatever fragments the container held.
        if (getChildFragmentManager().findFragmentByTag(ListForSiteFragment.TAG) != null) {
            getChildFragmentManager().beginTransaction().show(getChildFragmentManager().findFragmentByTag(ListForSiteFragment.TAG)).commit();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id
                    .ap_site_container, ListForSiteFragment.newInstance(orgId, siteId, siteName, this), ListForSiteFragment.TAG).commit();
        }
        // Hiding the map in its own transaction leaves the list as the only visible child.
        if (getChildFragmentManager().findFragmentByTag(MapsForSiteFragment.TAG) != null)
            getChildFragmentManager().beginTransaction().hide(getChildFragmentManager().findFragmentByTag(MapsForSiteFragment.TAG)).commit();
    }

    private void loadMapsForSiteFragment() {
        // The map fragment is added rather than replaced in, so the list fragment stays in the
        // container, only hidden, and can be shown again with its state.
        if (getChildFragmentManager().findFragmentByTag(MapsForSiteFragment.TAG) != null)
            getChildFragmentManager().beginTransaction().show(getChildFragmentManager().findFragmentByTag(MapsForSiteFragment.TAG)).commit();
        else
            getChildFragmentManager().beginTransaction().add(R.id
                    .ap_site_container, MapsForSiteFragment.newInstance(orgId, siteId, siteName, this), MapsForSiteFragment.TAG).commit();
        if (getChildFragmentManager().findFragmentByTag(ListForSiteFragment.TAG) != null)
            getChildFragmentManager().beginTransaction().hide(getChildFragmentManager().findFragmentByTag(ListForSiteFragment.TAG)).commit();
    }

    /**
     * Checks whether floor plans (maps) have been defined for the site. The result is stored asynchronously
     * in areFloorPlansDefined; the returned value is the one known at call time.
     */
    private boolean checkIfFloorplansCreated() {
        SiteAPI.getMaps(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                // isAdded skips results that arrive after the fragment is detached; a non-200
                // response leaves the flag unchanged.
                if (isAdded() && response.is200()) {
                    List maps = (List) response.getRaw().body();
                    // A null or empty body gives false; a list with one or more maps gives true.
                    if (maps != null && (maps.size() != 0)) {
                        areFloorPlansDefined = true;
                    } else {
                        areFloorPlansDefined = false;
                    }
                }
            }

            @Override
            public void failed(String message) {
                // Failure only logs, so the flag keeps whatever value it had.
                Log.e(TAG, "failed:" + message);
            }
        }, new SiteRequest(siteId, siteName, orgId));
        return areFloorPlansDefined;
    }

    /**
     * Shows a dialog if there are no floor plans defined for a site.
     */

    private void showNoFloorPlansDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_floorplans, null);
        dialogBuilder.setView(view);
        // Back and outside taps do not close it; only the ok text dismisses the dialog.
        dialogBuilder.setCancelable(false);
        TextView ok = view.findViewById(R.id.txt_ok);
        AlertDialog dialog = dialogBuilder.create();
        ok.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Base logic for switching between list and map views for a site. A map view is shown if any floor plans have been defined for a site.
     *
     * @param fromList flag used to indicate that the list view should be shown
     */
    private void loadFragment(boolean fromList) {
        // true shows the list; false shows the map only when floor plans are known. Within this
        // class it is called only with true.
        if (fromList) {
            loadListForSiteFragment();
        } else {
            if (areFloorPlansDefined)
                loadMapsForSiteFragment();
            else
                showNoFloorPlansDialog();
        }
    }

    /**
     * Called by the child fragments through the shared interface.
     */
    @Override
    public void showListView() {
        loadListForSiteFragment();
    }

    @Override
    public void showMapView() {
        // Same floor-plan check as loadFragment(false), using the value the maps callback last
        // stored.
        if (areFloorPlansDefined)
            loadMapsForSiteFragment();
        else
            showNoFloorPlansDialog();
    }
}

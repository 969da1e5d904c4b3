/*
 * Fetches the site's maps from the server, sorts them by name ignoring case, keeps only those with
 * a name, and shows the first one in a child MapFragment. A searchable SpinnerDialog lets the user
 * switch to another map. Tapping the list text hands control back to the listener. onCreate reads
 * the ids from the arguments. onCreateView inflates the layout and starts getMaps. The success
 * callback builds two parallel lists and then calls setSpinnerDialog, which calls loadMap for the
 * chosen entry.
 */
package com.dranotia.mistify.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.interfaces.CommunicateBetweenListAndMapView;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.FragmentMapsForSiteBinding;
import com.dranotia.mistify.model.MapMdl;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class MapsForSiteFragment extends Fragment {

    public static final String TAG = "MapsForSiteFragment";

    private FragmentMapsForSiteBinding binding;

    private static final String ARG_ORGID = "com.dranotia.mistify.keys.orgid";
    private static final String ARG_SITEID = "com.dranotia.mistify.keys.siteid";
    private static final String ARG_SITENAME = "com.dranotia.mistify.keys.sitename";

    private String orgId;
    private String siteId;
    private String siteName;

    private SpinnerDialog spinnerDialog;

    /**
     * maps and mapNames are parallel: after getMaps filters them, index i in both lists refers to
     * the same map, and the dialog callback relies on this.
     */
    private List<MapMdl> maps;
    ArrayList<String> mapNames;

    private TextView list;
    private TextView map_selector;

    private CommunicateBetweenListAndMapView listener;

    public MapsForSiteFragment() {
        // Required empty public constructor
    }

    public static MapsForSiteFragment newInstance(String orgId, String siteId, String siteName, CommunicateBetweenListAndMapView listener) {
        MapsForSiteFragment fragment = new MapsForSiteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORGID, orgId);
        args.putString(ARG_SITEID, siteId);
        args.putString(ARG_SITENAME, siteName);
        fragment.setArguments(args);
        // The listener is kept only in this field, not in the arguments bundle; after recreation it
        // is looked up from the parent fragment in onCreate.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the parent fragment does not implement the interface, listener stays null and taps on
        // the list text are ignored.
        if (listener == null && getParentFragment() instanceof CommunicateBetweenListAndMapView) {
            listener = (CommunicateBetweenListAndMapView) getParentFragment();
        }
        if (getArguments() != null) {
            orgId = getArguments().getString(ARG_ORGID);
            siteId = getArguments().getString(ARG_SITEID);
            siteName = getArguments().getString(ARG_SITENAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_maps_for_site, container, false);
        list = binding.txtList;
        map_selector = binding.mapSelector;

        list.setOnClickListener(view -> {
            // Launch list
            if (listener != null) {
                listener.showListView();
            }
        });
        // This runs on every view creation, so coming back from the back stack fetches the maps
        // again and reloads the first one.
        getMaps();
        return binding.getRoot();
    }

    private void getMaps() {
        if (getContext() != null) {
            SiteAPI.getMaps(getContext(), new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    // The progress view is hidden and the main layout shown before the response is
                    // checked, so a non-200 response still reveals the main layout alongside the
                    // toast.
                    binding.llProgress.setVisibility(View.GONE);
                    binding.llMain.setVisibility(View.VISIBLE);
                    if (isAdded() && response.is200()) {
                        // This unchecked cast depends on SiteAPI.getMaps wrapping a retrofit
                        // Response whose body is a List<MapMdl>.
                        Response<List<MapMdl>> res = (Response<List<MapMdl>>) response.getRaw();
                        maps = res.body();
                        sortMap(maps);

                        // Keep only named maps so that names and maps share the same index
                        mapNames = new ArrayList<>();
                        List<MapMdl> namedMaps = new ArrayList<>();
                        for (MapMdl map : maps) {
                            if (!TextUtils.isEmpty(map.getName())) {
                                mapNames.add(map.getName());
                                namedMaps.add(map);
                            }
                        }
                        maps = namedMaps;

                        // When no map has a name, no dialog is built, the selector keeps its
                        // layout text and no child map is loaded.
                        if (mapNames.size() > 0) {
                            setSpinnerDialog();
                        }

                        Log.d(TAG, "success: ");
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "No maps to display", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failed(String message) {
                    binding.llProgress.setVisibility(View.GONE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        binding.llMain.setVisibility(View.VISIBLE);
                    }
                }
            }, new SiteRequest(siteId, siteName, orgId));
        }
    }

    private void setSpinnerDialog() {

        // The dialog is given mapNames itself, and the positions it reports are indexes into that
        // list.
        spinnerDialog = new SpinnerDialog(getActivity(), mapNames, "Select / Search Map", R.style.DialogTheme, "");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);

        // Preselect first Map
        map_selector.setText(mapNames.get(0));
        loadMap(maps.get(0));

        // For example, names "Lobby", "" and "annex" sort to "", "annex", "Lobby" and filter to
        // ["annex", "Lobby"], so position 1 selects the Lobby map from both lists.
        spinnerDialog.bindOnSpinerListener((item, position) -> {
            map_selector.setText(mapNames.get(position));
            loadMap(maps.get(position));
        });

        map_selector.setOnClickListener(view -> {
            spinnerDialog.showSpinerDialog();
        });
    }

    private void sortMap(List<MapMdl> maps) {
        try {
            // Both names are lower-cased before comparing, so "annex" sorts before "Lobby" even
            // though plain compareTo puts uppercase first. A null name throws inside the
            // comparator; the exception is logged and getMaps continues with the list in whatever
            // order the sort left it.
            Collections.sort(maps, (o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));
        } catch (Exception e) {
            Log.e(TAG, "sortMap: " + e.getMessage());
        }
    }

    private void loadMap(MapMdl mapMdl) {
        // A new MapFragment is built on every selection, even when the same map is chosen again.
        MapFragment mapFragment = MapFragment.newInstance(this.siteId, mapMdl.getId(), null, siteName, orgId, "");
        mapFragment.setMapMdl(mapMdl);

        // replace on the child fragment manager keeps a single map fragment in R.id.container.
        // commit schedules the transaction rather than running it immediately.
        getChildFragmentManager().beginTransaction().replace(R.id.container, mapFragment, MapFragment.TAG).commit();
    }
}

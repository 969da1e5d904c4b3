/*
 * Shows the Mist Edge devices assigned to one site in a searchable list, with multi-select to
 * assign the selected edges to another site or unassign them, a QR scan that opens an edge's
 * detail screen, and handlers for edges added or changed elsewhere. The first onResume after the
 * view exists reads the arguments and builds two view models: MxEdgeSiteVM holds the shown list,
 * the unfiltered list and the selection, and MistEdgeVM fetches the data. initViews then chains
 * LiveData observers (site edges, then stats, then clusters) that fill the adapter. The adapter
 * reads its rows from MxEdgeSiteVM rather than from its own copy, so search, selection and counts
 * all go through that shared state. EventBus results arrive only after set-up, because
 * registration comes last in onResume.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.Result;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.MxEdgeSelectedListener;
import com.dranotia.mistify.databinding.FragmentMxEdgeSiteBinding;
import com.dranotia.mistify.databinding.RowMeSiteBinding;
import com.dranotia.mistify.events.MxEdgeInfoUpdated;
import com.dranotia.mistify.events.SiteDeviceAddedEvent;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxEdgeModels;
import com.dranotia.mistify.model.MxEdgeStats;
import com.dranotia.mistify.model.MxEdgeStatsResult;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.EdgeRowVM;
import com.dranotia.mistify.viewmodels.MistEdgeVM;
import com.dranotia.mistify.viewmodels.MxEdgeSiteVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MxEdgeSiteFragment extends Fragment {

    public static final String TAG = "MxEdgeSiteFragment";
    /**
     * Request code for the camera permission; onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    private FragmentMxEdgeSiteBinding binding;
    private String orgId;
    private String siteId;
    private String siteName;
    /**
     * Holds only the edges whose site id equals this fragment's siteId. It is rebuilt on every
     * emission of the site edge list and used by the QR lookup and the duplicate check in
     * onDeviceAddedEvent.
     */
    private List<MistEdgeModel> mxEdgeList = new ArrayList<>();
    private RecyclerView siteDevicesRV;
    private MxEdgeSiteVM siteVM;
    private ColorFilter checkedColorFilter;
    private ColorFilter uncheckedColorFilter;
    private boolean isMultiSelectEnabled = false;
    /**
     * Tells the checkbox change listener whether the latest change came from code, such as
     * updateSelectedDevicesCount or a reverted toggle, rather than from the user. The two cases
     * choose different tints and count updates.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    /**
     * Last checked state recorded by the change listener. The delayed select-all click handler
     * reads it to decide between selecting and clearing.
     */
    private boolean isCheckboxChecked = false;
    private boolean isCheckboxEnabled = false;
    private SiteDevicesAdapter siteDevicesAdapter;
    private MistEdgeVM mistEdgeVM;
    private List<MxEdgeModels> edgeModels = new ArrayList<>();
    /**
     * Formatted MAC of the edge from the latest added-edge event, shown in the toast after the
     * edge is assigned to this site.
     */
    private String addedDeviceMac = "";
    private List<ClusterModel> clusterModels = new ArrayList<>();
    private List<SiteMdl> siteList = new ArrayList<>();
    /**
     * Sites from the application object. Their names fill the assign-to-site picker, and the
     * picked name is mapped back to an id through this list.
     */
    private List<SiteMdl> sitesList = new ArrayList<>();
    /**
     * Guards the one-time set-up in onResume so that later resumes do not rebuild observers or
     * adapters. onDestroyView resets it, so a recreated view is set up again with its new binding.
     */
    private boolean _hasSelected = false;
    private SiteSearchDialogFragment siteSearchDialogFragment;
    /**
     * Site names and selected edge ids captured when the site picker opens. onSiteSelectedEvent
     * later sends selectedMxIds in the assignment, so it reflects the selection at the moment the
     * picker was shown.
     */
    private ArrayList<String> sites;
    private ArrayList<String> selectedMxIds;
    private MistAIApplication aiApplication;

    /**
     * Stores the org id, site id and site name under the argument keys that onResume reads back.
     */
    public static MxEdgeSiteFragment newInstance(String orgId, String siteId, String siteName) {

        MxEdgeSiteFragment fragment = new MxEdgeSiteFragment();

        Bundle bundle = new Bundle();
        bundle.putString("com.dranotia.mistify.keys.orgid", orgId);
        bundle.putString("com.dranotia.mistify.keys.siteid", siteId);
        bundle.putString("com.dranotia.mistify.keys.sitename", siteName);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so the context is available for building the two
        // tints used on the select-all checkbox drawable: blue when checked and text colour when
        // unchecked.
        checkedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.button_blue), PorterDuff.Mode.SRC_ATOP);
        uncheckedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor), PorterDuff.Mode.SRC_ATOP);

        if (getContext() != null) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
        }
        _hasSelected = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up data and views only on the first resume after the view is created
        if (!_hasSelected) {
            if (getContext() != null) {
                aiApplication = (MistAIApplication) getContext().getApplicationContext();
                sitesList = aiApplication.getSiteModels();
            }
            if (getArguments() != null) {
                orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
                siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
                siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
                // Slashes are stripped from the site name, so "HQ/Lab" becomes "HQLab" before it
                // reaches the view model.
                if (siteName.contains("/"))
                    siteName = siteName.replaceAll("/", "");

                // siteVM exists only when arguments were supplied. Most of the later code reads
                // siteVM without a null check.
                siteVM = new MxEdgeSiteVM(orgId, siteId, siteName);
            }

            if (getActivity() != null) {
                mistEdgeVM = new MistEdgeVM(getActivity().getApplication(), orgId, "mx_detail");
                // Starts the fetches. Their results arrive through LiveData that initViews
                // observes, so data that lands before the observers attach is still delivered to
                // them.
                getDevices();
            }
            // initViews needs mistEdgeVM and the binding from onCreateView. searchDevice runs
            // after it because it finds the adapter through the RecyclerView.
            initViews();
            deviceSearch();
            searchDevice();
            _hasSelected = true;
        }
        // Registered after the set-up above, which a sticky added edge needs. onResume runs on
        // every return to the foreground, so registration is guarded against registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests the site's edges, the edge model catalogue and the inventory. All three answer
     * asynchronously through MistEdgeVM's LiveData. siteList, by contrast, is read at once from
     * whatever the view model holds at call time. Pull-to-refresh calls this method again.
     */
    private void getDevices() {
        mistEdgeVM.getSiteMxEdge(orgId);
        mistEdgeVM.getEdgeModels();
        mistEdgeVM.getInventory(orgId);
        siteList = mistEdgeVM.getSiteList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives from here until onDestroyView nulls it. All set-up in onResume depends
        // on it.
        binding = FragmentMxEdgeSiteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void initViews() {
        setUpDeviceSelect();

        siteDevicesRV = binding.mxedgesList;
        siteDevicesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the model-name map available right now, which may be empty
        // before the catalogue loads. setData replaces the map once all the data has arrived.
        siteDevicesAdapter = new SiteDevicesAdapter(this.getContext(), siteVM, edgeModelMap());
        siteDevicesRV.setAdapter(siteDevicesAdapter);

        // Each emission keeps only this site's edges. For example, edges with site ids A, B and A,
        // when siteId is A, give a two-item mxEdgeList. Edges with no site are skipped.
        mistEdgeVM.siteMxEdgeList.observe(getViewLifecycleOwner(), devices -> {
            mxEdgeList.clear();
            for (MistEdgeModel mxEdgeModel : devices) {
                if (mxEdgeModel.getSiteId() != null && mxEdgeModel.getSiteId().equals(siteId))
                    mxEdgeList.add(mxEdgeModel);
            }

            // Each list replaces the nested observers of the one before.
            mistEdgeVM.edgeModelsList.removeObservers(getViewLifecycleOwner());
            mistEdgeVM.edgeModelsList.observe(getViewLifecycleOwner(), models -> {
                edgeModels = models;
                siteVM.setMxEdgeMap(edgeModelMap());
            });

            mistEdgeVM.edgeStats.removeObservers(getViewLifecycleOwner());
            // A stats result ends the refresh spinner. Then each cluster list pushes the edges,
            // the model names, the connected ids from these stats and the clusters into the
            // adapter together.
            mistEdgeVM.edgeStats.observe(getViewLifecycleOwner(), stats -> {

                Utils.stopPullToRefreshDevices(binding.swipeMxedgesLayout);
                mistEdgeVM.clusters.removeObservers(getViewLifecycleOwner());
                mistEdgeVM.clusters.observe(getViewLifecycleOwner(), clusters -> {
                    clusterModels.clear();
                    clusterModels.addAll(clusters);
                    siteDevicesAdapter.setData(mxEdgeList, edgeModelMap(), getConnectedDevices(stats), clusterModels);
                        binding.llProgress.setVisibility(View.GONE);

                    // Setting both the shown list and the original list to the new data clears any
                    // search. Select-all relies on comparing the sizes of these two lists to
                    // detect an active filter.
                    siteVM.setDevices(mxEdgeList);
                    siteVM.setOriginalDevices(mxEdgeList);
                    binding.llMain.setVisibility(View.VISIBLE);
                    // The footer shows the total label followed by the shown device count, for
                    // example the label plus " 3" for three edges.
                    String msg = getResources().getString(R.string.total) + " " + siteVM.getDevices().size();
                    binding.txtAccessPoints.setText(msg);
                });

            });

        });

        // This fires after assignModelToSite from onDeviceAddedEvent. On success the lists are
        // refetched, which re-runs the observer chain, and the claimed toast is shown. On failure
        // nothing is shown.
        mistEdgeVM.isAssignedToSite.observe(getViewLifecycleOwner(), result -> {
            if (result) {
                mistEdgeVM.getSiteMxEdge(orgId);
                mistEdgeVM.getInventory(orgId);
                lauchDeviceDetails();
            }
        });

        // Result of the unassign request made from the confirm dialog. A success refetches the
        // site edges and inventory so the removed edges drop out of the list.
        mistEdgeVM.isUnassigned.observe(getViewLifecycleOwner(), result -> {
            if (result) {
                mistEdgeVM.getSiteMxEdge(orgId);
                mistEdgeVM.getInventory(orgId);
                Toast.makeText(getContext(), "Mist Edge(s) unassigned from the Site.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Failed to unassign Mist Edge(s)", Toast.LENGTH_SHORT).show();
            }
        });

        // Result of assigning the selected edges to a picked site. A success refetches, so edges
        // moved to another site leave this site's list.
        mistEdgeVM.isAssigned.observe(getViewLifecycleOwner(), result -> {
            if (result) {
                mistEdgeVM.getSiteMxEdge(orgId);
                mistEdgeVM.getInventory(orgId);
                Toast.makeText(getContext(), "Mist Edge(s) successfully assigned.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Failed to assign Mist Edge(s)", Toast.LENGTH_SHORT).show();
            }
        });

        binding.mxedgesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state hides the soft keyboard, for example one left open by
                // the search box.
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        setUpPullToRefreshForMxEdges();
    }

    private void setUpPullToRefreshForMxEdges() {
        // A refresh re-runs the fetches. The spinner is stopped only when new edge stats arrive in
        // the observer chain.
        binding.swipeMxedgesLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "fetching mxedge refreshed data.");
            getDevices();
        });
    }

    private void deviceSearch() {
        binding.searchQr.setOnClickListener(v ->
                scanQR());
    }

    /**
     * Without camera permission the system prompt is shown and the scanner opens from
     * onRequestPermissionsResult. With permission the scanner opens at once.
     */
    private void scanQR() {
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_REQUEST_CODE);
        } else {
            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera permission is requested, so only the first result is checked. An empty
        // result array, as after a cancelled prompt, does nothing.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                requestPermission();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchQRScanner();
            }
        }
    }

    private void requestPermission() {

        // On a denial, a snackbar explains the need for the camera. Its action opens this app's
        // page in the system settings, where the permission can be granted by hand.
        Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), view -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        snackbar.show();
    }

    private void launchQRScanner() {
        // The scanner is shown as a child dialog and is given this fragment's TAG.
        APDetectFragment apDetectFragment = APDetectFragment.newInstance(TAG);
        apDetectFragment.show(getChildFragmentManager(), TAG);
    }

    private void lauchDeviceDetails() {
        // Builds the success text from the word "edge" passed through StringUtil and the MAC saved
        // by onDeviceAddedEvent.
        String s = StringUtil.firstCharToUpperCase("edge") + " " + addedDeviceMac;
        Toast.makeText(getContext(), String.format("%s Claimed and Assigned successfully", s), Toast.LENGTH_LONG).show();
    }

    /**
     * Maps each model code to its display name, building a new map on each call. An empty
     * catalogue gives an empty map, and if a code repeats, the later display name wins.
     */
    private HashMap<String, String> edgeModelMap() {
        HashMap<String, String> edgeModelMap = new HashMap<>();
        for (MxEdgeModels model : edgeModels) {
            edgeModelMap.put(model.getModel(), model.getDisplay());
        }
        return edgeModelMap;
    }


    /**
     * Collects the ids of edges whose stats count is above zero. For example, results (e1, 2) and
     * (e2, 0) give [e1]. The adapter shows these edges with the green icon.
     */
    private List<String> getConnectedDevices(MxEdgeStats stats) {

        List<String> connectedModels = new ArrayList<>();

        for (int i = 0; i < stats.getResults().size(); i++) {
            MxEdgeStatsResult result = stats.getResults().get(i);
            if (result.getCount() > 0) {
                connectedModels.add(result.getMxedgeId());
            }

        }

        return connectedModels;
    }

    /**
     * Applies any query already in the search box once, then filters on every text change.
     */
    private void searchDevice() {

        SearchView searchView = binding.searchDevice;
        SiteDevicesAdapter siteDevicesAdapter = (SiteDevicesAdapter) binding.mxedgesList.getAdapter();

        if (siteDevicesAdapter != null && siteDevicesAdapter.getFilter() != null) {
            siteDevicesAdapter.getFilter().filter(searchView.getQuery());
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                SiteDevicesAdapter adapter = (SiteDevicesAdapter) binding.mxedgesList.getAdapter();
                if (adapter != null && adapter.getFilter() != null) {
                    adapter.getFilter().filter(newText);
                    // Update the total once the filter has been applied
                    new Handler().postDelayed(() -> {
                        if (!isAdded())
                            return;
                        String msg = getResources().getString(R.string.total) + " " + siteVM.getDevices().size();
                        binding.txtAccessPoints.setText(msg);
                    }, 500);
                }
                return false;
            }
        });

    }

    private void setUpDeviceSelect() {

        // Toggles multi-select. Turning it off clears the select-all state and the selection and
        // hides the selection controls. Either way the adapter redraws its rows with or without
        // checkboxes.
        binding.imgSelect.setOnClickListener(v -> {
            SiteDevicesAdapter siteDevicesAdapter = (SiteDevicesAdapter) binding.mxedgesList.getAdapter();
            if (!isMultiSelectEnabled) {
                isMultiSelectEnabled = true;
                enableMultiSelect();
            } else {
                isMultiSelectEnabled = false;
                siteDevicesAdapter.updateCheckedBoxState(false);
                siteVM.clearSelectedDevices();
                disableMultiSelect();
            }
            siteDevicesAdapter.changeSelection(isMultiSelectEnabled);
        });

        // Select all is only allowed while the list is not filtered
        binding.checkBox.setOnClickListener(v -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Equal sizes mean no search filter is active. For example, 5 shown of 5 original
            // allows select-all, while 2 shown of 5 does not. On uncheck, the devices are selected
            // and then cleared, so the selection ends empty.
            if (siteVM.getDevices().size() == siteVM.getOriginalDevices().size()) {
                isCheckboxUpdatedProgramatically = false;
                ColorFilter checkBoxColor;
                SiteDevicesAdapter siteDevicesAdapter = (SiteDevicesAdapter) binding.mxedgesList.getAdapter();
                siteVM.selectAllListedDevices();
                siteDevicesAdapter.updateCheckedBoxState(isCheckboxChecked);
                if (isCheckboxChecked) {
                    checkBoxColor = checkedColorFilter;
                    // Passing false marks the next checkbox change as a user change and updates
                    // the count and button colours from the new selection.
                    updateSelectedDevicesCount(false);
                } else {
                    siteVM.clearSelectedDevices();
                    checkBoxColor = uncheckedColorFilter;
                    String text = siteVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(text);
                }
                Drawable compoundButtonDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
                if (compoundButtonDrawable != null) {
                    compoundButtonDrawable.setColorFilter(checkBoxColor);
                }
            } else {
                // While the list is filtered, the user's toggle is reverted and a toast explains
                // that select-all is off. The flag is set after the revert, so it applies to the
                // next change event.
                binding.checkBox.setChecked(!isCheckboxChecked);
                isCheckboxUpdatedProgramatically = true;
                isCheckboxEnabled = false;
                Toast.makeText(getActivity(), getString(R.string.select_all_disabled), Toast.LENGTH_LONG).show();
            }
        }, 100));

        // Records the new state and picks the checkbox tint. Changes made by code also refresh the
        // count. A change by the user while the list is filtered is reverted.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckboxChecked = isChecked;
            ColorFilter checkedColorFilter;
            if (isCheckboxUpdatedProgramatically) {
                if (isChecked) {
                    checkedColorFilter = this.checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    checkedColorFilter = uncheckedColorFilter;
                    String text = siteVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(text);
                }
            } else {
                if (siteVM.getDevices().size() == siteVM.getOriginalDevices().size()) {
                    // With no filter, the tint is blue only when every original device is
                    // selected. For example, 4 of 4 selected gives blue and 3 of 4 gives the
                    // unchecked tint.
                    checkedColorFilter = siteVM.getSelectedModels().size() == siteVM.getOriginalDevices().size() ? this.checkedColorFilter :
                            uncheckedColorFilter;
                } else {
                    binding.checkBox.setChecked(!isChecked);
                    isCheckboxUpdatedProgramatically = true;
                    checkedColorFilter = this.checkedColorFilter;
                }
            }
            Drawable compoundButtonDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (compoundButtonDrawable != null) {
                compoundButtonDrawable.setColorFilter(checkedColorFilter);
            }
        });

        // The assign flow starts only with at least one edge selected. Otherwise a toast reports
        // that nothing is selected.
        binding.txtAssign.setOnClickListener(v -> {
            if (siteVM != null) {
                int selectedAssignededCount = siteVM.getSelectedMacs().size();
                if (selectedAssignededCount > 0) {
                    assignMxEdgeOnClick();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_mxedge_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });


        binding.txtUnassign.setOnClickListener(v -> {
            if (siteVM != null) {
                int selectedAssignededCount = siteVM.getSelectedMacs().size();
                if (selectedAssignededCount > 0) {
                    unassignMxEdgeOnClick();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_mxedge_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void enableMultiSelect() {
        // The selection controls appear only when the site has edges. Otherwise a toast reports
        // that nothing can be selected.
        if (siteVM != null && siteVM.getOriginalDevices().size() > 0) {
            binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.button_blue));
            binding.checkBox.setVisibility(View.VISIBLE);
            updateSelectedDevicesCount(false);
        } else {
            Toast.makeText(getContext(), "No Mist Edge(s) available to select", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the idle look: grey select icon, inactive assign and unassign text, and an
     * unchecked, hidden select-all box. setChecked(false) also runs the change listener.
     */
    private void disableMultiSelect() {
        isMultiSelectEnabled = false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        binding.txtUnassign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (checkboxDrawable != null) {
            checkboxDrawable.setColorFilter(uncheckedColorFilter);
        }
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();
    }

    /**
     * The parameter is copied into the field of the same name before setChecked, so the listener
     * that setChecked triggers sees it. The box is checked when the selection covers the original
     * list: with 3 originals, 3 selected checks it and 2 do not. The action texts turn active when
     * anything is selected.
     */
    private void updateSelectedDevicesCount(boolean isCheckboxUpdatedProgramatically) {
        String text = siteVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(text);
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        this.isCheckboxUpdatedProgramatically = isCheckboxUpdatedProgramatically;
        // setChecked fires the change listener at once, after the flag above is written, so that
        // callback sees the new flag value.
        binding.checkBox.setChecked(siteVM.getSelectedMacs().size() >= siteVM.getOriginalDevices().size());
        if (siteVM.getSelectedMacs().size() > 0) {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            binding.txtUnassign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
            binding.txtUnassign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }
    }

    /**
     * Refreshes the count text but hides it and its separator, so it is correct when shown again.
     */
    private void disableSelectedDevicesCount() {
        String text = siteVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(text);
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }

    /**
     * The warning cannot be cancelled, so only Next or Cancel closes it. The selection count is
     * formatted into the message, and Next continues to the site picker.
     */
    private void assignMxEdgeOnClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dilaog_me_assign_warning, null);
        alertDialog.setView(dialogView);
        AlertDialog warningDialog = alertDialog.create();
        warningDialog.setCancelable(false);
        TextView messageTV = dialogView.findViewById(R.id.txt_message);
        String s = String.valueOf(siteVM.getSelectedMacs().size());

        String message = String.format(getResources().getString(R.string.me_assign_site_switch_message), s);
        messageTV.setText(message);

        Button nextBtn = dialogView.findViewById(R.id.btn_next);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);

        nextBtn.setOnClickListener(v -> {
            warningDialog.dismiss();
            assignMEsOnClick();
        });

        cancelBtn.setOnClickListener(v -> {
            warningDialog.dismiss();
        });

        warningDialog.show();

    }

    /**
     * Collects the names of every site known to the application and the ids of the selected edges.
     * The picker shows the names, and its choice comes back through onSiteSelectedEvent. A failure
     * to show the picker is only logged.
     */
    private void assignMEsOnClick() {
        sites = new ArrayList<>();
        selectedMxIds = new ArrayList<>();
        for (SiteMdl site : sitesList) {
            sites.add(site.getName());
        }

        for (MistEdgeModel model : siteVM.getSelectedModels()) {
            selectedMxIds.add(model.getId());
        }

        CharSequence[] cs = sites.toArray(new String[0]);
        try {
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(cs, "edge");
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        } catch (Exception ex) {
            Log.e(TAG, "assignMEsOnClick() method : " + ex.getMessage());
        }

    }

    /**
     * Finds the picked site by name, ignoring case. If names repeat, the last match wins, and the
     * lookup assumes one exists. The assignment uses the ids captured when the picker opened, and
     * its result arrives through isAssigned. The selection UI is then reset and the picker
     * dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForAssignedMistEdgeEvent siteSelectedEvent) {
        String site = siteSelectedEvent.getSite().toString();
        int selectedSite = -1;

        for (int i = 0; i < sitesList.size(); i++) {
            if (sitesList.get(i).getName().equalsIgnoreCase(site)) {
                selectedSite = i;
            }
        }
        String siteId = sitesList.get(selectedSite).getId();
        if (mistEdgeVM != null) {
            mistEdgeVM.assignModels(orgId, siteId, selectedMxIds);
        }
        siteDevicesAdapter.updateCheckedBoxState(false);
        siteVM.clearSelectedDevices();
        disableMultiSelect();
        siteDevicesAdapter.updateSelection(false);
        siteSearchDialogFragment.dismiss();
    }

    /**
     * The ids are fixed before the dialog opens. Confirming sends the unassign request, whose
     * result arrives through isUnassigned, and resets the selection UI. Cancel only closes the
     * dialog.
     */
    private void unassignMxEdgeOnClick() {
        List<String> ids = new ArrayList<>();

        for (MistEdgeModel model : siteVM.getSelectedModels()) {
            ids.add(model.getId());
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View confirm = getLayoutInflater().inflate(R.layout.dialog_unassign_warning, null);
        dialog.setView(confirm);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        TextView messageText = confirm.findViewById(R.id.txt_message);
        messageText.setText(getResources().getString(R.string.unassign_me_message) + " "
                + ids.size() + " " + getResources().getString(R.string.unassign_me_posttext));

        View confirmButton = confirm.findViewById(R.id.btn_unassign);
        confirmButton.setOnClickListener(v -> {
            mistEdgeVM.unassignModels(ids);
            alertDialog.dismiss();
            siteDevicesAdapter.updateCheckedBoxState(false);
            siteVM.clearSelectedDevices();
            disableMultiSelect();
            siteDevicesAdapter.updateSelection(false);

        });

        View cancel = confirm.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }


    /**
     * Reads the scanned text as a URI and takes its mac-id query parameter, which must be exactly
     * twelve hex digits: 001122aabbcc passes, while 00:11:22:aa:bb:cc or an empty value gives the
     * invalid-code toast. The match is searched only among this site's edges, ignoring case, and
     * the last match wins. Any exception also ends in the invalid-code toast.
     */
    void onScanResult(Result result) {
        if (result != null) {
            try {
                String url = result.toString();
                Uri uri = Uri.parse(url);
                String macAddress = uri.getQueryParameter("mac-id");
                if (!TextUtils.isEmpty(macAddress)) {
                    String regex = "^[0-9a-fA-F]{12}$";
                    if (Pattern.compile(regex).matcher(macAddress).find()) {
                        MistEdgeModel mxEdge = null;
                        for (MistEdgeModel mxEdges : mxEdgeList) {
                            if (mxEdges.getMac().equalsIgnoreCase(macAddress)) {
                                mxEdge = mxEdges;
                            }
                        }

                        if (mxEdge != null) {
                            // The detail screen opens only when the edge has a site, an id and a
                            // MAC and the fragment still has a context. Otherwise the edge is
                            // reported as not assigned.
                            if (mxEdge.getSiteId() != null && mxEdge.getId() != null
                                    && mxEdge.getMac() != null && getContext() != null) {
                                Context context = getContext();
                                mxEdge.setOrgId(orgId);

                                Intent intent = new Intent(context, MxEdgeDetailActivity.class);
                                intent.putExtra("mx_edge_stats", mxEdge);
                                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                                if (mxEdge.getMxclusterId() != null) {
                                    intent.putExtra("from", "cluster_detail");
                                }
                                Bundle bundle = new Bundle();
                                // The cast holds because clusterModels always keeps the ArrayList
                                // created at its declaration, which is only cleared and refilled.
                                bundle.putSerializable("cluster_models", (Serializable) clusterModels);
                                intent.putExtra("mx_bundle", bundle);
                                context.startActivity(intent);
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), "The Mist Edge '" + mxEdge.getName() +
                                        "' is currently not assigned", Toast.LENGTH_LONG).show();
                            }
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Could not find the Mist Edge", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();

                        }
                        Log.d(TAG, "Mac address in QR code does not have a valid format.");
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "No mac address found in QR code");
                }
            } catch (Exception ex) {
                Toast.makeText(getContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * As a sticky event this can arrive the moment onResume registers, after set-up. getSiteId
     * cannot be null here because mxEdgeList keeps only edges of this site. An edge already in the
     * list gives a toast. Otherwise it is assigned to this site, and the outcome arrives through
     * isAssignedToSite.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceAddedEvent(SiteDeviceAddedEvent.MxEdgeAddedEvent mxEdgeAdded) {
        String mac = mxEdgeAdded.getMac();
        addedDeviceMac = StringUtil.toFormattedMac(mac);
        String mxEdgeId = mxEdgeAdded.getId();
        for (MistEdgeModel model : mxEdgeList) {
            if (model.getSiteId().equals(siteId) && model.getId().equals(mxEdgeId)) {
                String message = String.format("%s %s is already claimed in the site.", "Mist Edge", addedDeviceMac);
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                // The sticky event is consumed here as well, so it is not delivered again.
                EventBus.getDefault().removeStickyEvent(mxEdgeAdded);
                return;
            }
        }
        ArrayList<String> mxEdgeIds = new ArrayList<>();
        mxEdgeIds.add(mxEdgeId);
        mistEdgeVM.assignModelToSite(orgId, siteId, mxEdgeIds);

        EventBus.getDefault().removeStickyEvent(mxEdgeAdded);
    }

    /**
     * Refetches the edges and inventory when an edge's info has changed. The sticky event is
     * consumed only when it reports an update.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMxEdgeInfoUpdatedEvent(MxEdgeInfoUpdated apInfoUpdated) {
        if (apInfoUpdated.isUpdated()) {
            EventBus.getDefault().removeStickyEvent(apInfoUpdated);
            mistEdgeVM.getSiteMxEdge(orgId);
            mistEdgeVM.getInventory(orgId);
        }
    }


    /**
     * Unregistering here stops events from reaching a fragment whose binding is about to be
     * nulled. Resetting _hasSelected makes the next onResume rebuild everything for the new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        binding = null;
        _hasSelected = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rows come from siteVM's shown list, which is filtered by search, not from modelList.
     * isEnabled means multi-select is on and isChecked means select-all is checked. Row checkbox
     * toggles come back through onDeviceSelected.
     */
    public class SiteDevicesAdapter extends RecyclerView.Adapter<SiteEdgeViewHolder> implements Filterable, MxEdgeSelectedListener {

        private List<MistEdgeModel> modelList = new ArrayList<>();
        private LayoutInflater inflater;
        HashMap<String, String> edgeModelMap;
        EdgeRowVM edgeRowVM;
        private List<String> connectedModels = new ArrayList<>();
        private List<ClusterModel> clusterModels = new ArrayList<>();
        private MxEdgeSiteVM siteVM;
        private boolean isEnabled;
        private boolean isChecked;
        /**
         * Status icons are loaded once and reused: red for disconnected, green for connected edges
         * with active connections, orange for connected edges without.
         */
        Drawable disconnected, connected, noConnections;


        /**
         * The adapter's search filter, returned by getFilter.
         */
        private Filter searchFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The filtered list lives in siteVM, and the adapter reads rows through it, so no
                // FilterResults are returned. publishResults applies the search on the UI thread
                // and redraws.
                return null;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (charSequence == null || charSequence.length() == 0) {
                    siteVM.resetSearch();
                } else {
                    siteVM.search(charSequence.toString());
                }
                notifyDataSetChanged();
            }
        };

        public SiteDevicesAdapter(Context context, MxEdgeSiteVM siteVM, HashMap<String, String> edgeModelMap) {
            if (context != null) {
                this.inflater = LayoutInflater.from(context);
            }
            this.siteVM = siteVM;
            this.edgeModelMap = edgeModelMap;
            disconnected = ContextCompat.getDrawable(context, R.drawable.ic_status_red);
            connected = ContextCompat.getDrawable(context, R.drawable.ic_status_green);
            noConnections = ContextCompat.getDrawable(context, R.drawable.ic_status_orange);
        }

        @Override
        public SiteEdgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RowMeSiteBinding rowBinding = DataBindingUtil.inflate(inflater, R.layout.row_me_site, parent, false);
            return new SiteEdgeViewHolder(rowBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull SiteEdgeViewHolder holder, int position) {

            // Each bind creates a fresh row view model for the edge at this position in the
            // filtered list. The edgeRowVM field only keeps the most recent one.
            MistEdgeModel model = siteVM.getDevice(position);
            edgeRowVM = new EdgeRowVM(siteVM.getDevice(position), new HashMap<>(), edgeModelMap, clusterModels,
                    orgId, sitesList);
            edgeRowVM.listener = this::onDeviceSelected;
            // Rows are editable while multi-select is on or select-all is checked, and shown as
            // selected only when multi-select is on and select-all is checked or the edge is
            // already in the selection.
            boolean isModelSelected = isChecked || siteVM.getSelectedModels().contains(model);
            edgeRowVM.setEditMode(isEnabled || isChecked);
            edgeRowVM.setCheckboxVisibility(isEnabled);
            edgeRowVM.setIsCheckBoxChecked(isModelSelected);
            edgeRowVM.setSelected(isEnabled && isModelSelected);

            // Green: connected with active connections, orange: connected without, red: disconnected
            if (model.getStatus().equals("connected")) {
                if (connectedModels.contains(model.getId()))
                    holder.mBinding.imgMe.setImageDrawable(connected);
                else
                    holder.mBinding.imgMe.setImageDrawable(noConnections);
            } else
                holder.mBinding.imgMe.setImageDrawable(disconnected);
            holder.bind(edgeRowVM);
        }

        @Override
        public int getItemCount() {
            // Counts the shown list, so the item count follows the active search.
            return siteVM.getDevices().size();
        }

        @Override
        public Filter getFilter() {
            return searchFilter;
        }


        /**
         * Pushes the new edges into siteVM as both the model list and the shown list, and keeps a
         * copy in modelList. The map and connected-id list are swapped for the new objects, while
         * the clusters are copied into the adapter's own list. Everything is redrawn.
         */
        void setData(List<MistEdgeModel> modelList, HashMap<String, String> edgeModelMap, List<String> connectedModels, List<ClusterModel> clusterModels) {
            this.siteVM.setModels(modelList);
            this.siteVM.setDevices(modelList);
            this.modelList.clear();
            this.modelList.addAll(this.siteVM.getDevices());
            this.edgeModelMap.clear();
            this.edgeModelMap = edgeModelMap;
            this.connectedModels = connectedModels;
            this.clusterModels.clear();
            this.clusterModels.addAll(clusterModels);
            notifyDataSetChanged();
        }

        /**
         * Turns row checkboxes on or off for multi-select and redraws every row.
         */
        public void changeSelection(boolean enable) {
            isEnabled = enable;
            notifyDataSetChanged();
        }

        /**
         * Select-all flag: when true, every row is drawn as checked and editable.
         */
        public void updateCheckedBoxState(boolean checked) {
            isChecked = checked;
            notifyDataSetChanged();
        }

        /**
         * Sets the same multi-select flag as changeSelection. It is used after an assign or
         * unassign to hide the row checkboxes.
         */
        public void updateSelection(boolean enable) {
            isEnabled = enable;
            notifyDataSetChanged();
        }

        @Override
        public void onDeviceSelected(MistEdgeModel model, Boolean isChecked) {
            // A model is added only if it is checked and not yet present, and removed only if it is
            // unchecked and present.
            if (isChecked && !siteVM.getSelectedModels().contains(model)) {
                siteVM.selectDevice(model);
            } else if (!isChecked && siteVM.getSelectedModels().contains(model)) {
                siteVM.deselectDevice(model);
            }
            // Passing true marks the checkbox change inside updateSelectedDevicesCount as coming
            // from code, so the listener refreshes the count instead of reverting the toggle.
            updateSelectedDevicesCount(true);
        }


    }

    /**
     * Wraps one row's data binding. onBindViewHolder sets the status icon directly on the binding
     * before calling bind.
     */
    public class SiteEdgeViewHolder extends RecyclerView.ViewHolder {
        private RowMeSiteBinding mBinding;

        public SiteEdgeViewHolder(RowMeSiteBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

        }

        public void bind(EdgeRowVM vm) {
            // Running the pending bindings now makes the row show the new view model at once,
            // before it is drawn, rather than on the next frame.
            mBinding.setRowVm(vm);
            mBinding.executePendingBindings();
        }

    }

}

/*
 * Shows an organization's Mist Edge inventory in three tabs, with text search and QR lookup. On
 * the first resume of each view it builds a MistEdgeVM and loads Edge model display names on a
 * background thread. That request's callback builds the pager. The fragment then subscribes to the
 * view model's lists, stats, tunnels and operation results. Each list emission is copied into a
 * full backing list and republished through a MutableLiveData that is exposed as a protected
 * LiveData; search filters the backing lists and republishes into the same LiveData. Assign,
 * unassign, release and cluster updates go to the view model, and their success flags trigger
 * reloads.
 */
package com.dranotia.mistify.pages;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.Result;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.DeviceAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.databinding.FragmentMistEdgeInventoryBinding;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxClusterStats;
import com.dranotia.mistify.model.MxEdgeModels;
import com.dranotia.mistify.model.MxEdgeStats;
import com.dranotia.mistify.model.MxEdgeStatsResult;
import com.dranotia.mistify.model.MxTunnels;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.adapter.EdgePagerAdapter;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.MistEdgeVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Create it through newInstance so the arguments carry the organization id that onResume reads.
 */
public class MistEdgeInventoryFragment extends Fragment {

    /**
     * Besides logging, TAG is passed to APDetectFragment.newInstance and used as that dialog's
     * fragment tag.
     */
    public static final String TAG = "MistEdgeInventoryFragment";

    private MistAIApplication aiApplication;
    private FragmentMistEdgeInventoryBinding binding;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission request made by
     * scanQR.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    /**
     * Each MutableLiveData here is written by this fragment and exposed through the matching
     * protected LiveData field further down.
     */
    protected MutableLiveData<List<MistEdgeModel>> meList = new MutableLiveData<>();
    protected MutableLiveData<List<MistEdgeModel>> unAssignedMeList = new MutableLiveData<>();
    protected MutableLiveData<List<ClusterModel>> clusterList = new MutableLiveData<>();
    protected MutableLiveData<List<MistEdgeModel>> combinedList = new MutableLiveData<>();
    protected MediatorLiveData<List<MistEdgeModel>> combinedData = new MediatorLiveData<>();
    protected MutableLiveData<MxEdgeStats> _edgeStats = new MutableLiveData<>();
    private MutableLiveData<List<MxTunnels>> _mxTunnels = new MutableLiveData<>();
    private MutableLiveData<MxClusterStats> _mxClusterStats = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isReleased = new MutableLiveData<>();
    /**
     * These hold full, unfiltered copies of the last emitted lists; search filters from them, and
     * an empty query republishes them.
     */
    private List<MistEdgeModel> assignedList = new ArrayList<>();
    private List<MistEdgeModel> unAssignedList = new ArrayList<>();
    private List<ClusterModel> clustersList = new ArrayList<>();
    private String orgId;
    protected MistEdgeVM mistEdgeVM;
    protected List<MxEdgeModels> edgeModels = new ArrayList<>();
    /**
     * Maps an Edge model code to its display name from the models API, so search can also match on
     * the display name.
     */
    protected HashMap<String, String> modelMap = new HashMap<>();
    /**
     * Holds assigned plus unassigned Edges and is rebuilt by getModels.
     */
    private List<MistEdgeModel> combinedModelsList = new ArrayList<>();
    /**
     * Maps a cluster id to the Edges in that cluster and is rebuilt by getMEsModelMapping during
     * cluster search.
     */
    private HashMap<String, List<MistEdgeModel>> modelMappingMap = new HashMap<>();
    private List<SiteMdl> siteList;
    private TabLayout inventoryTabs;
    /**
     * These are views of the MutableLiveData fields above; combined follows the mediator, which
     * mirrors the unassigned Edges.
     */
    protected LiveData<List<MistEdgeModel>> mes = meList;
    protected LiveData<List<MistEdgeModel>> unmes = unAssignedMeList;
    protected LiveData<List<ClusterModel>> clusters = clusterList;
    protected LiveData<List<MistEdgeModel>> combined = combinedData;
    protected LiveData<MxEdgeStats> edgeStats = _edgeStats;
    protected LiveData<List<MxTunnels>> mxTunnels = _mxTunnels;
    protected LiveData<MxClusterStats> mxClusterStats = _mxClusterStats;
    protected LiveData<Boolean> isReleased = _isReleased;
    /**
     * Makes the setup in onResume run once per view. It is reset in onCreate and onCreateView.
     */
    private boolean _hasSelected = false;

    /**
     * The source is added once per instance. The mediator only forwards values while it has an
     * active observer of its own.
     */
    public MistEdgeInventoryFragment() {
        // Mirror the unassigned Mist Edges into the combined data
        combinedData.addSource(unAssignedMeList, list -> combinedData.setValue(list));
    }

    /**
     * onResume reads orgId back from the arguments under the same key,
     * "com.dranotia.mistify.keys.orgid".
     */
    public static MistEdgeInventoryFragment newInstance(String orgId) {
        MistEdgeInventoryFragment fragment = new MistEdgeInventoryFragment();
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is null when the fragment is not attached; onResume sets aiApplication
        // again in that case.
        if (null != getContext()) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
        }

        _hasSelected = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only on the first resume of each view, so the observers below are not added again each time the
        // screen returns to the foreground.
        if (!_hasSelected) {
            // Starts the model-name request first; the pager is built from its callback, not here.
            getEdgeModels();

            if (getActivity() != null) {
                // The view model is created before orgId is read from the arguments below. It is
                // therefore constructed with the field's current value and then given the argument
                // value through setOrgId.
                mistEdgeVM = new MistEdgeVM(getActivity().getApplication(), orgId, "mx_detail");
            }

            if (null != getContext()) {
                aiApplication = (MistAIApplication) getContext().getApplicationContext();
                siteList = aiApplication.getSiteModels();
                mistEdgeVM.setSitesList(siteList);
            }

            if (null != getArguments()) {
                orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
                mistEdgeVM.setOrgId(orgId);
            }

            // Only users whose stored role is ADMIN trigger the inventory load here; tunnels and
            // cluster stats are still requested below for every role.
            if (SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.ADMIN)) {
                mistEdgeVM.getInventory(orgId);
            }

            // Each of these helpers uses mistEdgeVM, so they must stay after the view model is set
            // above.
            observeData();
            deviceSearch();
            setUpDeviceSearch();
            observeIsUnassigned();
            observeIsAssigned();
            fetchTunnels();
            fetchClusterStats();
            _hasSelected = true;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mist_edge_inventory, container, false);
        inventoryTabs = binding.inventoryTabs;
        // A new view has a new view lifecycle owner, and observers tied to the old one are gone,
        // so the setup in onResume has to run again.
        _hasSelected = false;
        return binding.getRoot();
    }

    private void getEdgeModels() {
        // The request is started from a new thread. On a 200 response the body is cast to the list
        // of models and turned into modelMap.
        Thread getModelsTH = new Thread(() -> {
            DeviceAPI.getMxEdgeModels(getContext(), new APIListener() {
                @Override
                public void success(MSTResponse resp) {
                    if (resp.is200()) {
                        edgeModels = (List<MxEdgeModels>) resp.getRaw().body();
                        edgeModelMap();
                    }

                    // The pager is built on any success callback, even a non-200 one, in which
                    // case the tabs appear without display names. A failure only logs and leaves
                    // the pager without an adapter.
                    setUpPagerAdapter();
                }

                @Override
                public void failed(String error) {
                    Log.e(TAG, "failed: " + error);
                }
            });
        });

        getModelsTH.start();
    }

    private void setUpPagerAdapter() {
        binding.viewPager.setAdapter(createAdapter());
        // With three pages and an offscreen limit of 3, every tab's page stays alive once it has
        // been created.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setPagingEnabled(false);
        // The tab labels come from the page titles given to the adapter.
        inventoryTabs.setupWithViewPager(binding.viewPager);
    }

    private EdgePagerAdapter createAdapter() {
        // The title order fixes the page positions that filter relies on: 0 is the site tab backed
        // by assigned Edges, 1 is clusters, 2 is unassigned.
        String[] titles = {"Site", "Cluster", "Unassigned"};
        return new EdgePagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, orgId, titles);
    }

    private void deviceSearch() {
        binding.searchQr.setOnClickListener(view -> scanQR());
    }

    private void scanQR() {
        // Without camera permission a request is sent, and the scanner opens from
        // onRequestPermissionsResult once the user grants it.
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_REQUEST_CODE);
        } else {
            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read because only CAMERA is requested. An empty result array,
        // as when the request is interrupted, does nothing.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    launchQRScanner();
                    break;
                case PackageManager.PERMISSION_DENIED:
                    // A denial shows a snackbar whose action opens this app's settings page
                    // instead of asking again.
                    requestPermission();
                    break;
            }
        }
    }

    private void requestPermission() {
        Snackbar snackbar = Snackbar.make(getView(), getResources()
                .getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);

        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), view -> {
            if (null == getActivity()) return;
            Intent intent = new Intent();
            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI built from this app's package name selects its details page in
            // system settings.
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        }).show();
    }

    private void launchQRScanner() {
        // The scanner is shown as a child dialog, with TAG as both its argument and its fragment
        // tag.
        APDetectFragment apDetectFragment =
                APDetectFragment.newInstance(TAG);
        apDetectFragment.show(getChildFragmentManager(), TAG);
    }

    private void observeData() {

        // These observers refill the full lists that searches use with each emission, and show
        // the emitted list. Any first emission replaces the progress view with the tabs.
        mistEdgeVM.meList.observe(getViewLifecycleOwner(), mistEdgeModels -> {
            assignedList.clear();
            assignedList.addAll(mistEdgeModels);
            meList.setValue(mistEdgeModels);
            updateViewVisibilities();
        });

        mistEdgeVM.unassignedmeList.observe(getViewLifecycleOwner(), unAssignedMistEdgeModels -> {
            unAssignedList.clear();
            unAssignedList.addAll(unAssignedMistEdgeModels);
            unAssignedMeList.setValue(unAssignedMistEdgeModels);
            updateViewVisibilities();
        });

        mistEdgeVM.clusters.observe(getViewLifecycleOwner(), clusterModels -> {
            clustersList.clear();
            clustersList.addAll(clusterModels);
            clusterList.setValue(clusterModels);
            updateViewVisibilities();
        });

        // Stats are forwarded unchanged with no backing list, because search never touches them.
        mistEdgeVM.edgeStats.observe(getViewLifecycleOwner(), edgeStats -> _edgeStats.setValue(edgeStats));

        // A successful rename refetches the clusters; a failure only shows a toast.
        mistEdgeVM.isClusterNameUpdated.observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess) {
                fetchClusters();
            } else {
                Toast.makeText(getContext(), "Failed to update the cluster name!",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // The release result is republished for the pages. On success the whole inventory is
        // loaded again, which refills the lists through the observers above.
        mistEdgeVM.isReleased.observe(getViewLifecycleOwner(), isSuccess -> {

            _isReleased.setValue(isSuccess);

            if (isSuccess)
                mistEdgeVM.getInventory(orgId);
        });
    }

    /**
     * Repeated calls change nothing, so every list observer can call it; whichever emission
     * arrives first decides when the tabs appear.
     */
    private void updateViewVisibilities() {
        binding.llTabs.setVisibility(LinearLayout.VISIBLE);
        binding.llProgress.setVisibility(LinearLayout.GONE);
    }

    private void setUpDeviceSearch() {

        // The listener is installed only if the first tab is current at setup time. It reads the
        // current tab on every change, so a later query applies to whichever tab is showing.
        if (binding.viewPager.getCurrentItem() == 0) {
            binding.searchDevice.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's default handling;
                    // filtering happens on each text change instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {

                    filter(query, binding.viewPager.getCurrentItem());
                    return false;
                }
            });
        }
    }

    void onScanResult(Result result) {
        if (result != null) {
            try {
                // The QR text is parsed as a URI and the MAC is taken from its mac-id query
                // parameter; a missing parameter gives null, which TextUtils.isEmpty treats as
                // empty.
                String macId = Uri.parse(result.toString()).getQueryParameter("mac-id");
                if (!TextUtils.isEmpty(macId)) {
                    //Pattern to check if the mac address from QR is valid
                    Pattern macPattern = Pattern.compile("^[0-9a-fA-F]{12}$");
                    Matcher matcher = macPattern.matcher(macId);
                    boolean matches = matcher.find();

                    if (matches) {
                        MistEdgeModel mistEdgeModel = null;

                        // The MAC match ignores case. The loop has no break, so if two assigned
                        // Edges share a MAC, the last one is used.
                        for (MistEdgeModel model : assignedList) {
                            if (model.getMac().equalsIgnoreCase(macId)) {
                                mistEdgeModel = model;
                            }
                        }

                        if (null != mistEdgeModel) {

                            // An Edge in the assigned list that lacks a site id, id or MAC is
                            // reported as not assigned instead of opening details.
                            if (mistEdgeModel.getSiteId() == null || mistEdgeModel.getId() == null ||
                                    mistEdgeModel.getMac() == null) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "The Mist Edge '" + mistEdgeModel.getName()
                                            + "' is currently not assigned", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (null != getContext()) {
                                    Context context = getContext();
                                    mistEdgeModel.setOrgId(orgId);
                                    Intent intent = new Intent(context, MxEdgeDetailActivity.class);
                                    intent.putExtra("mx_edge_stats", mistEdgeModel);
                                    intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                                    // Clustered Edges open the detail screen with from set to
                                    // cluster_detail. The currently shown cluster list travels in
                                    // a bundle as a Serializable.
                                    if (mistEdgeModel.getMxclusterId() != null)
                                        intent.putExtra("from", "cluster_detail");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("cluster_models", (Serializable) clusterList.getValue());
                                    intent.putExtra("mx_bundle", bundle);
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            if (getActivity() != null) {
                                // A MAC missing from the assigned list is looked up among the
                                // unassigned Edges, which gives a more specific message before
                                // falling back to not found.
                                for (MistEdgeModel unAssignedModels : unAssignedList) {
                                    if (unAssignedModels.getMac().equalsIgnoreCase(macId)) {
                                        Toast.makeText(getActivity(), "The Mist Edge '" + unAssignedModels.getName()
                                                + "' is currently not assigned", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }

                                Toast.makeText(getActivity(), "Could not find the Mist Edge", Toast.LENGTH_LONG).show();
                            }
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
            } catch (Exception e) {
                Toast.makeText(getContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void filter(String text, int position) {
        // Positions 0 and 2 filter Edges; any other position, in practice the cluster tab at 1,
        // filters clusters.
        if (position == 0 || position == 2) {
            if (TextUtils.isEmpty(text)) {
                if (position == 0) {
                    // An empty query republishes the full backing list, which undoes an earlier
                    // filter.
                    meList.setValue(assignedList);
                } else {
                    unAssignedMeList.setValue(unAssignedList);
                }
            } else {
                List<MistEdgeModel> temp = new ArrayList<>();
                List<MistEdgeModel> models = position == 0 ? assignedList :
                        unAssignedList;

                // Matching is a substring test on the lowercased name, MAC, model code or model
                // display name. For example, the query AB becomes ab and keeps an Edge whose MAC
                // is aabbccddeeff.
                text = text.toLowerCase(Locale.ROOT);

                for (MistEdgeModel mistEdgeModel : models) {
                    if (mistEdgeModel.getName().toLowerCase().contains(text) || mistEdgeModel.getMac()
                            .toLowerCase().contains(text) || mistEdgeModel.getModel().toLowerCase().contains(text) ||
                            (modelMap.get(mistEdgeModel.getModel()) != null && Objects.requireNonNull(modelMap.get(mistEdgeModel.getModel())).toLowerCase().contains(text))) {
                        temp.add(mistEdgeModel);
                    }
                }

                if (position == 0) {
                    meList.setValue(temp);
                } else {
                    unAssignedMeList.setValue(temp);
                }
            }
        } else {
            if (TextUtils.isEmpty(text)) {
                clusterList.setValue(clustersList);
            } else {

                text = text.toLowerCase(Locale.ROOT);
                List<ClusterModel> temp = new ArrayList<>();

                // getModels must run before getMEsModelMapping, which groups the refreshed
                // combined list by cluster id.
                getModels();
                getMEsModelMapping();

                for (ClusterModel clusterModel : clustersList) {

                    // A cluster is kept if its own name matches or if any Edge in it, assigned or
                    // unassigned, has a matching name. temp.contains keeps each cluster in the
                    // result only once.
                    if (clusterModel.getName().toLowerCase().contains(text) && !temp.contains(clusterModel)) {
                        temp.add(clusterModel);
                    } else {
                        if (modelMappingMap.get(clusterModel.getId()) != null) {
                            List<MistEdgeModel> mappedModels = modelMappingMap.get(clusterModel.getId());
                            if (mappedModels != null) {
                                for (MistEdgeModel mappedModel : mappedModels) {
                                    if (mappedModel.getName().toLowerCase().contains(text) && !temp.contains(clusterModel)) {
                                        temp.add(clusterModel);
                                    }
                                }
                            }
                        }
                    }
                }

                clusterList.setValue(temp);
            }
        }
    }

    protected void fetchMEs() {
        // Each emission clears and refills the assigned backing list, republishes it and shows the
        // tabs.
        mistEdgeVM.getMEs().observe(getViewLifecycleOwner(), mistEdgeModels -> {
            assignedList.clear();

            binding.llTabs.setVisibility(LinearLayout.VISIBLE);
            binding.llProgress.setVisibility(LinearLayout.GONE);
            meList.setValue(mistEdgeModels);
            assignedList.addAll(mistEdgeModels);
        });
    }

    protected void fetchUnAssignedMEs() {
        // This works like fetchMEs, but for unassigned Edges and their backing list.
        mistEdgeVM.getUnassignedMEs().observe(getViewLifecycleOwner(), mistEdgeModels -> {
            unAssignedList.clear();

            binding.llTabs.setVisibility(LinearLayout.VISIBLE);
            binding.llProgress.setVisibility(LinearLayout.GONE);
            unAssignedMeList.setValue(mistEdgeModels);
            unAssignedList.addAll(mistEdgeModels);
        });
    }

    protected void fetchClusters() {
        // Used after a rename and by fetchCalls to republish the view model's clusters and show
        // the tabs.
        mistEdgeVM.getClusters().observe(getViewLifecycleOwner(), clusterModels -> {
            binding.llTabs.setVisibility(LinearLayout.VISIBLE);
            binding.llProgress.setVisibility(LinearLayout.GONE);
            clusterList.setValue(clusterModels);
        });
    }

    protected void unassignMes(List<String> meIds) {
        // The outcome arrives through isUnassigned, which observeIsUnassigned handles.
        mistEdgeVM.unassignModels(meIds);
    }

    protected void assingMes(String siteId, ArrayList<String> mesList) {
        // Assigns the given Edge ids to siteId within this organization; the outcome arrives
        // through isAssigned.
        mistEdgeVM.assignModels(orgId, siteId, mesList);
    }

    private void observeIsUnassigned() {
        mistEdgeVM.isUnassigned.observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess) {
                // Success reloads the assigned, unassigned and cluster lists so every tab reflects
                // the change.
                fetchCalls();
                Toast.makeText(getContext(), "Mist Edge(s) unassigned successfully!",
                        Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getContext(), "Failed to unassign Mist Edge(s)!",
                        Toast.LENGTH_SHORT).show();
        });
    }

    private void observeIsAssigned() {
        mistEdgeVM.isAssigned.observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess) {
                fetchCalls();
                Toast.makeText(getContext(), "Mist Edge(s) assigned successfully!",
                        Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getContext(), "Failed to assign Mist Edge(s)!",
                        Toast.LENGTH_SHORT).show();
        });
    }

    private void fetchTunnels() {
        // The request starts before the observer is attached. LiveData still hands its latest
        // value to a newly active observer, so an early result is delivered.
        mistEdgeVM.fetchTunnels(orgId);
        mistEdgeVM.mxTunnels.observe(getViewLifecycleOwner(), mxTunnels -> _mxTunnels.setValue(mxTunnels));
    }

    private void fetchClusterStats() {
        // This works like fetchTunnels: the request goes out first, and results are forwarded to
        // _mxClusterStats.
        mistEdgeVM.getClusterStats(orgId);
        mistEdgeVM.mxClusterStats.observe(getViewLifecycleOwner(), mxClusterStats ->
                _mxClusterStats.setValue(mxClusterStats));
    }

    private void fetchCalls() {
        // Reloads the three lists the tabs show after an assign or unassign.
        fetchMEs();
        fetchUnAssignedMEs();
        fetchClusters();
    }

    /**
     * This clears the combined list and refills it from both full lists, so it holds only the
     * current Edges.
     */
    protected List<MistEdgeModel> getModels() {
        combinedModelsList.clear();
        combinedModelsList.addAll(assignedList);
        combinedModelsList.addAll(unAssignedList);

        // The same list instance is returned on every call, so a caller holding it sees it
        // refilled by the next call.
        return combinedModelsList;
    }

    private void edgeModelMap() {
        // If two entries share a model code, the later one wins.
        for (MxEdgeModels model : edgeModels) {
            modelMap.put(model.getModel(), model.getDisplay());
        }
    }

    private void getMEsModelMapping() {
        if (clustersList != null && meList != null) {
            // Each cluster's entry is replaced on every call, and a cluster with no Edges maps to
            // an empty list. Edges without a cluster id are left out.
            for (ClusterModel cluster : clustersList) {
                String clusterId = cluster.getId();
                List<MistEdgeModel> mxedgeModels = new ArrayList<>();
                for (MistEdgeModel mistEdgeModel : combinedModelsList) {
                    if (mistEdgeModel.getMxclusterId() != null &&
                            mistEdgeModel.getMxclusterId().equals(clusterId))
                        mxedgeModels.add(mistEdgeModel);
                }
                modelMappingMap.put(clusterId, mxedgeModels);
            }
        }
    }

    protected List<String> getConnectedDevices() {
        // The list is returned at once and filled by the observer, so its contents depend on when
        // edgeStats emits. Each emission appends the ids of Edges whose stats count is above zero.
        List<String> devices = new ArrayList<>();

        edgeStats.observe(getViewLifecycleOwner(), edgeStatsModels -> {
            for (int j = 0; j < edgeStatsModels.getResults().size(); j++) {
                MxEdgeStatsResult results = edgeStatsModels.getResults().get(j);
                if (results.getCount() > 0)
                    devices.add(results.getMxedgeId());
            }
        });
        return devices;
    }

    protected void updateCluster(String clusterId, String name, String siteId,
                                 List<String> includes, List<String> excludes) {
        // Success is reported through isClusterNameUpdated, whose observer refetches the clusters.
        mistEdgeVM.updateCluster(clusterId, name, siteId, includes, excludes);
    }

    public LiveData<List<MistEdgeModel>> getMEs() {
        // Shows the tabs, forwards the view model's assigned Edges into meList, and returns meList
        // so callers can observe it.
        binding.llTabs.setVisibility(LinearLayout.VISIBLE);
        binding.llProgress.setVisibility(LinearLayout.GONE);
        mistEdgeVM.getMEs().observe(getViewLifecycleOwner(), mistEdgeModels -> meList.setValue(mistEdgeModels));

        return meList;
    }

    protected void releaseMxEdge(String id) {
        // The result comes back through isReleased, whose observer reloads the inventory on
        // success.
        mistEdgeVM.releaseMxEdge(id);
    }

    protected void addMeToCluster(String id, String clusterId) {
        // Moves the Edge with this id into the given cluster through the view model.
        mistEdgeVM.addMeToCluster(id, clusterId);
    }
}

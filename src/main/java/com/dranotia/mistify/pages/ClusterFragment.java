/*
 * Shows an organization's clusters as a list inside a parent inventory fragment, which owns the
 * LiveData sources. Each row names the edges whose cluster id matches that cluster. When the
 * parent's cluster list emits, the fragment sorts and copies it, then observes the parent's
 * combined edge list, tunnels and cluster stats, rebuilding the per-cluster lookups that the rows
 * and their click handler read. Tapping a row opens a detail activity for a result. On return,
 * cluster edits go to the parent's updateCluster and the inventory is refetched through the
 * parent's view model, which feeds the same observers again. The view model's name-update flag
 * drives success or failure toasts.
 */
package com.dranotia.mistify.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.databinding.FragmentClusterBinding;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxClusterResults;
import com.dranotia.mistify.model.MxClusterStats;
import com.dranotia.mistify.model.MxTunnels;
import com.dranotia.mistify.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ClusterFragment extends Fragment {

    private final static String TAG = "ClusterFragment";
    /**
     * Sorted copy of the latest cluster emission; the adapter holds this same list object, so
     * changing it changes what the rows show.
     */
    private List<ClusterModel> clustersList = new ArrayList<>();
    private List<MistEdgeModel> meList = new ArrayList<>();
    private List<MistEdgeModel> unassignedList = new ArrayList<>();
    /**
     * Latest combined edge list from the parent; getMEsMap groups it by cluster id.
     */
    private List<MistEdgeModel> combinedMeList = new ArrayList<>();
    protected MistEdgeInventoryFragment inventoryFragment;
    private FragmentClusterBinding binding;
    private ClusterAdapter clusterAdapter;
    /**
     * The model map and the connected device list come from the parent and are passed unchanged to
     * the detail screen.
     */
    private HashMap<String, String> modelMap = new HashMap<>();
    private List<String> connectedModels = new ArrayList<>();
    private String orgId;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int RESULT_CODE = 100;

    private List<MxTunnels> tunnels = new ArrayList<>();
    /**
     * Maps a cluster id to the name of a tunnel that lists that cluster; filled by getTunnels and
     * read when a row is clicked.
     */
    private HashMap<String, String> tunnelMap = new HashMap<>();

    /**
     * Maps a cluster id to its connection count from the stats; read when a row is clicked, with 0
     * used for an id that is not present.
     */
    private HashMap<String, Integer> clusterStatsMap = new HashMap<>();


    /**
     * Stores the org id in the arguments under the same key that onCreateView reads back.
     */
    public static ClusterFragment newInstance(String orgId) {
        ClusterFragment fragment = new ClusterFragment();
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentClusterBinding.inflate(inflater, container, false);
        // initViews runs before orgId is assigned below; its callbacks read the orgId field only
        // when they fire.
        initViews();
        if (getArguments() != null) {
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets a new adapter in setAdapter.
        clusterAdapter = null;
    }

    private void initViews() {
        // When there is no parent fragment, no data is observed and the list stays empty, though
        // the adapter is still set.
        inventoryFragment = ((MistEdgeInventoryFragment) getParentFragment());
        if (inventoryFragment != null) {
            fetchClusters(inventoryFragment, inventoryFragment.clusters, inventoryFragment.mes,
                    inventoryFragment.unmes);
            modelMap = inventoryFragment.modelMap;
            connectedModels = inventoryFragment.getConnectedDevices();
        }
        setAdapter();
        setUpPullToRefreshForMxEdgesCluster();
        if (inventoryFragment != null && inventoryFragment.mistEdgeVM != null) {
            // A true value shows success and refetches the inventory, which re-emits into the
            // observers set up in fetchClusters; a false value shows only a failure toast.
            inventoryFragment.mistEdgeVM.isClusterNameUpdated.observe(getViewLifecycleOwner(), isUpdated -> {
                if (isUpdated) {
                    Toast.makeText(getContext(), "Successfully updated cluster information.", Toast.LENGTH_SHORT).show();
                    inventoryFragment.mistEdgeVM.getInventory(orgId);
                } else {
                    Toast.makeText(getContext(), "Failed to updated cluster information.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setUpPullToRefreshForMxEdgesCluster() {
        // The swipe gesture only stops the refresh indicator; no data is reloaded here.
        binding.swipeEdgeClustersLayout.setOnRefreshListener(() -> {
            Utils.stopPullToRefreshDevices(binding.swipeEdgeClustersLayout);
        });
    }

    private void fetchClusters(MistEdgeInventoryFragment parentFragment,
                               LiveData<List<ClusterModel>> clusters, LiveData<List<MistEdgeModel>> me,
                               LiveData<List<MistEdgeModel>> unme) {
        clusters.observe(getViewLifecycleOwner(), clusterModels -> {
            // The emitted list is sorted in place before it is copied, so the parent's list is
            // reordered too.
            sortModels(clusterModels);
            clustersList.clear();
            clustersList.addAll(clusterModels);
            setHeading();
            // Each emission replaces the nested observers of the one before.
            parentFragment.combined.removeObservers(getViewLifecycleOwner());
            // The lambda captures this emission's clusterModels, so a later combined emission
            // pushes that same cluster list to the adapter with fresh edges.
            parentFragment.combined.observe(getViewLifecycleOwner(), combinedModels -> {
                combinedMeList.clear();
                combinedMeList.addAll(combinedModels);
                parentFragment.mxTunnels.removeObservers(getViewLifecycleOwner());
                parentFragment.mxTunnels.observe(getViewLifecycleOwner(), tunnelList -> {
                    // Each tunnel emission is appended to the tunnels already held before the map
                    // is rebuilt.
                    tunnels.addAll(tunnelList);
                    getTunnels();
                });

                parentFragment.mxClusterStats.removeObservers(getViewLifecycleOwner());
                parentFragment.mxClusterStats.observe(getViewLifecycleOwner(), this::getClusterResults);

                // The adapter is null only between onDestroyView and the next setAdapter.
                if (clusterAdapter != null) {
                    clusterAdapter.setData(clusterModels, getMEsMap());
                }
            });

            updateViewVisibilty();
        });
    }

    /**
     * Stores each result's count under its cluster id, and a repeated id keeps the last count.
     * Entries are only added or overwritten, never removed.
     */
    private void getClusterResults(MxClusterStats stats) {
        List<MxClusterResults> results = stats.getResults();
        for (MxClusterResults item : results) {
            clusterStatsMap.put(item.getMxclusterId(), item.getCount());
        }
    }

    /**
     * For each cluster, the last tunnel in the list whose cluster ids contain it wins. For
     * example, if tunnels A and then B both list cluster c1, tunnelMap maps c1 to B's name.
     */
    private void getTunnels() {
        for (ClusterModel cluster : clustersList) {
            String clusterId = cluster.getId();

            for (MxTunnels tunnel : tunnels) {
                if (tunnel.getMxclusterIds().contains(clusterId)) {
                    tunnelMap.put(clusterId, tunnel.getName());
                }
            }
        }
    }

    private void sortModels(List<ClusterModel> clusterModels) {
        // Sorts by name in case-insensitive ascending order; for example, "beta", "Alpha" becomes
        // "Alpha", "beta".
        Collections.sort(clusterModels, (p1, p2) -> p1.getName().toUpperCase().compareTo(p2.getName().toUpperCase())); // Ascending
    }

    /**
     * Builds a new map holding every current cluster id, with an empty list for a cluster that has
     * no edges. Edges with a null cluster id, or an id that matches no cluster, are left out.
     */
    private HashMap<String, List<MistEdgeModel>> getMEsMap() {
        HashMap<String, List<MistEdgeModel>> meMap = new HashMap<>();
        if (clustersList != null && meList != null) {
            for (ClusterModel cluster : clustersList) {
                String clusterId = cluster.getId();
                List<MistEdgeModel> meList = new ArrayList<>();
                for (MistEdgeModel me : combinedMeList) {
                    if (me.getMxclusterId() != null && me.getMxclusterId().equals(clusterId)) {
                        meList.add(me);
                    }
                }
                meMap.put(clusterId, meList);
            }
        }
        return meMap;
    }


    private void setHeading() {
        // With three clusters this reads as the total string, a space and 3.
        String heading = getResources().getString(R.string.total) + " " + clustersList.size();
        binding.txtTotal.setText(heading);
    }

    private void updateViewVisibilty() {
        // The main layout becomes visible once the first cluster emission has been handled.
        binding.llMain.setVisibility(View.VISIBLE);
    }

    private void setAdapter() {
        // Creates the adapter only once per view; onDestroyView clears it, so a recreated view
        // gets a new adapter bound to clustersList.
        if (clusterAdapter == null) {
            clusterAdapter = new ClusterAdapter(clustersList, getMEsMap());
            binding.edgesClusterList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.edgesClusterList.setAdapter(clusterAdapter);
        }

        // A listener is added on each call; any change of scroll state hides the soft keyboard.
        binding.edgesClusterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started with RESULT_CODE are handled.
        if (requestCode == RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                boolean clusterName = data.getBooleanExtra("clutser_name_updated", false);
                boolean clusterHostName = data.getBooleanExtra("cluster_host_updated", false);
                boolean clusterHost = data.getBooleanExtra("cluster_subnet_updated", false);
                boolean clusterEdgesListChanged = data.getBooleanExtra("cluster_edge_list_updated", false);

                String clusterUpdateName = data.getStringExtra("cluster_name");
                String clusterId = data.getStringExtra("cluster_id");

                ArrayList<String> hosts = data.getStringArrayListExtra("hosts");
                ArrayList<String> subnets = data.getStringArrayListExtra("subnets");
                // Name, host or subnet changes are sent through updateCluster, and the inventory
                // is refetched 2000 ms later on this thread's looper. Without those changes, a
                // changed edge list alone triggers an immediate refetch.
                if (clusterName || clusterHostName || clusterHost) {
                    if (inventoryFragment != null) {
                        inventoryFragment.updateCluster(orgId, clusterId, clusterUpdateName, hosts, subnets);
                        new Handler().postDelayed(() -> inventoryFragment.mistEdgeVM.getInventory(orgId), 2000);
                    }
                } else {
                    if (clusterEdgesListChanged && inventoryFragment != null && inventoryFragment.mistEdgeVM != null) {
                        inventoryFragment.mistEdgeVM.getInventory(orgId);
                    }
                }
            }
        }
    }


    /**
     * Shares its cluster list object with the fragment and receives a new edge map through
     * setData.
     */
    public class ClusterAdapter extends RecyclerView.Adapter<ClusterAdapter.ClusterViewHolder> {
        private List<ClusterModel> clusterList;
        private HashMap<String, List<MistEdgeModel>> edgeMap;

        public ClusterAdapter(List<ClusterModel> clusterModelList, HashMap<String, List<MistEdgeModel>> edgeModels) {
            this.clusterList = clusterModelList;
            this.edgeMap = edgeModels;
        }

        @NonNull
        @Override
        public ClusterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cluster, parent, false);
            return new ClusterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ClusterViewHolder holder, int position) {
            holder.onBind(clusterList.get(position));
        }

        @Override
        public int getItemCount() {
            return clusterList == null ? 0 : clusterList.size();
        }

        class ClusterViewHolder extends RecyclerView.ViewHolder {
            TextView txtCluster, txtMes;
            LinearLayout llRow;

            public ClusterViewHolder(@NonNull View itemView) {
                super(itemView);
                txtCluster = itemView.findViewById(R.id.txtCluster);
                txtMes = itemView.findViewById(R.id.txtMes);
                llRow = itemView.findViewById(R.id.ll_row);
            }

            public void onBind(ClusterModel clusterModel) {
                StringBuilder mesList = new StringBuilder();
                // The edges for this row come from the map built by getMEsMap; a cluster missing
                // from that map shows empty edge text.
                List<MistEdgeModel> meList = edgeMap.get(clusterModel.getId());

                if (meList != null) {
                    for (int i = 0; i < meList.size(); i++) {
                        MistEdgeModel me = meList.get(i);

                        // Names are joined with ", ": edges e1, e2 and e3 give "e1, e2, e3", and a
                        // single edge gives just its name.
                        if (i == meList.size() - 1) {
                            // last element gets no trailing separator
                            mesList.append(me.getName());
                        } else {
                            // add element name + ,
                            mesList.append(me.getName()).append(", ");
                        }
                    }
                }
                txtCluster.setText(clusterModel.getName());
                txtMes.setText(mesList.toString());
                // The click builds the detail bundle from the fragment's maps as they are at click
                // time, so tunnel or stats emissions that arrive after binding still show up.
                llRow.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), ClusterDetailActivity.class);
                    Bundle bundle = new Bundle();
                    int connections = 0;
                    // Defaults to 0 connections when the stats have no entry for this cluster.
                    if (clusterStatsMap.containsKey(clusterModel.getId())) {
                        connections = Objects.requireNonNull(clusterStatsMap.get(clusterModel.getId()));
                    }

                    bundle.putString("orgId", orgId);
                    bundle.putString("cluster_id", clusterModel.getId());
                    bundle.putString("cluster_name", clusterModel.getName());
                    bundle.putSerializable("me_list", (Serializable) meList);
                    bundle.putSerializable("model_map", modelMap);
                    bundle.putSerializable("connected_devices", (Serializable) connectedModels);
                    bundle.putSerializable("cluster_model", clusterModel);
                    bundle.putString("tunnels", tunnelMap.get(clusterModel.getId()));
                    bundle.putInt("cluster_connections", connections);
                    intent.putExtra("bundle", bundle);
                    // Started from the fragment, so the result arrives in its onActivityResult
                    // with RESULT_CODE.
                    startActivityForResult(intent, RESULT_CODE);
                });
            }
        }

        /**
         * Clears and refills the list in place, so clusterModelList must not be the adapter's own
         * list object, or clearing it would leave no rows. All rows are then rebound.
         */
        public void setData(List<ClusterModel> clusterModelList, HashMap<String, List<MistEdgeModel>> edgeModels) {
            clusterList.clear();
            clusterList.addAll(clusterModelList);
            this.edgeMap = edgeModels;
            this.notifyDataSetChanged();
        }
    }
}

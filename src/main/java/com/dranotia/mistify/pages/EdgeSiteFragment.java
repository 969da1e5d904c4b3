/*
 * Shows a parent inventory fragment's edges for one organization, and lets the user multi-select
 * them to assign to a site or unassign them. The parent supplies LiveData for edges, edge stats
 * and clusters. observeData sorts each edge list, stores it in an EdgeInventoryVM and pushes it to
 * EdgeAdapter along with the connected ids and clusters. Selection lives in the EdgeInventoryVM,
 * while the adapter's two flags decide how rows render. Row callbacks, the header checkbox and the
 * select icon keep the count text in step. Assigning runs through a confirmation dialog, then a
 * site picker, then an EventBus event back to this fragment, and the EventBus subscription is live
 * between onStart and onStop.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.MESelectedListener;
import com.dranotia.mistify.databinding.FragmentEdgeSiteBinding;
import com.dranotia.mistify.databinding.RowMeBinding;
import com.dranotia.mistify.events.MxEdgeInfoUpdated;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxEdgeModels;
import com.dranotia.mistify.model.MxEdgeStats;
import com.dranotia.mistify.model.MxEdgeStatsResult;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.EdgeInventoryVM;
import com.dranotia.mistify.viewmodels.EdgeRowVM;
import com.dranotia.mistify.viewmodels.MistEdgeVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EdgeSiteFragment extends Fragment {

    private static final String TAG = "EdgeSiteFragment";
    private List<MistEdgeModel> modelList = new ArrayList<>();
    private FragmentEdgeSiteBinding binding;
    private EdgeAdapter edgeAdapter;
    private boolean isCheckBoxEnabled = false;
    /**
     * Toggled by the select icon and reset by disableMultiSelect; the click handler reads it to
     * decide whether a tap turns selection on or off.
     */
    private boolean isMultiSelectEnabled = false;
    private ColorFilter checkedColorFilter, uncheckedColorFilter;
    /**
     * Last state the checked-change listener saw; the delayed checkbox click handler reads it
     * after the 100 ms wait.
     */
    private boolean isCheckboxChecked = false;
    /**
     * True only when the last updateSelectedDevicesCount call came from a row callback. It is
     * assigned after setChecked, so the listener that setChecked runs sees the value left by the
     * previous call.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    private String orgId;
    private MistEdgeVM mistEdgeVM;
    private EdgeInventoryVM edgeInventoryVM;
    private SiteSearchDialogFragment siteSearchDialogFragment;
    /**
     * Sites from the application object, loaded in onCreate; used for the id-to-name map, the
     * picker's name list and the name-to-id lookup.
     */
    private List<SiteMdl> siteList;
    private ArrayList<String> sites;
    /**
     * Filled by assignMEsOnClick and read later by onSiteSelectedEvent, so it holds the selection
     * as it stood when the site picker opened.
     */
    private ArrayList<String> selectedMxIds;
    private List<MxEdgeModels> edgeModels;
    private MistAIApplication aiApplication;
    private Boolean editMode = false;
    /**
     * Parent fragment; it owns the shared view model, the model list, the LiveData sources and the
     * assign and unassign calls.
     */
    private MistEdgeInventoryFragment inventoryFragment;
    /**
     * Refilled by the cluster observer each time; the adapter copies it, so later refills don't
     * change rows until setData runs again.
     */
    private List<ClusterModel> clusterModels = new ArrayList<>();


    public EdgeSiteFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the org id under the same key that onCreateView reads back.
     */
    public static EdgeSiteFragment newInstance(String orgId) {
        EdgeSiteFragment edgeSiteFragment = new EdgeSiteFragment();
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        edgeSiteFragment.setArguments(args);
        return edgeSiteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // siteList must be loaded here, because mapSiteList iterates it while the adapter is built
        // in onCreateView.
        if(getContext()!=null) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
            siteList = aiApplication.getSiteModels();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEdgeSiteBinding.inflate(inflater, container, false);
        // Each new view gets a fresh selection model with an empty list, so setHeading and
        // enableMultiSelect see zero edges until the first list arrives.
        edgeInventoryVM=new EdgeInventoryVM();
        edgeInventoryVM.setModels(new ArrayList<MistEdgeModel>());
        if (getArguments() != null) {
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
        }
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration makes EventBus deliver any pending sticky MxEdgeInfoUpdated right away;
        // onStop unregisters.
        EventBus.getDefault().register(this);
    }


    private void initViews() {

        // This fragment is expected to be a child of MistEdgeInventoryFragment. It shares the
        // parent's view model and edge model list, and it observes the parent's LiveData.
        inventoryFragment = (MistEdgeInventoryFragment) getParentFragment();
        if(inventoryFragment!=null){
            mistEdgeVM=inventoryFragment.mistEdgeVM;
            edgeModels=inventoryFragment.edgeModels;
            observeData(inventoryFragment.mes,inventoryFragment.edgeStats,inventoryFragment.clusterList);
        }
        // Must come after edgeModels is taken from the parent, since edgeModelMap iterates it to
        // build the adapter.
        setAdapter();
        // Tint filters for the header checkbox, blue when checked and the text colour otherwise.
        // They are built before setUpMESelect, whose listeners use them.
        checkedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue), PorterDuff.Mode.SRC_ATOP);

        uncheckedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor), PorterDuff.Mode.SRC_ATOP);
        setUpMESelect();
        setUpPullToRefreshForMxEdges();

    }

    /**
     * The adapter is created once per view; onDestroyView nulls it so a recreated view gets a new
     * adapter bound to the new RecyclerView.
     */
    private void setAdapter() {
        if (edgeAdapter == null) {
            edgeAdapter = new EdgeAdapter(getContext(), edgeInventoryVM, mapSiteList(),edgeModelMap());
            binding.edgesList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.edgesList.setAdapter(edgeAdapter);
        }

    }

    private void setUpPullToRefreshForMxEdges() {
        // A pull only asks the parent to refetch; the spinner is stopped in the edge observer once
        // a new list arrives.
        binding.swipeEdgesLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "fetching edge refreshed data.");
            inventoryFragment.fetchMEs();
        });
    }


    /**
     * Maps site id to name for row display; if two sites share an id, the later name wins.
     */
    private HashMap<String, String> mapSiteList() {
        HashMap<String, String> siteMap = new HashMap<>();
        for (SiteMdl site : siteList) {
            siteMap.put(site.getId(), site.getName());
        }
        return siteMap;
    }


    /**
     * Maps model code to display name; if a code appears twice, the later display name wins.
     */
    private HashMap<String,String> edgeModelMap(){
        HashMap<String,String> edgeModelMap=new HashMap<>();
        for(MxEdgeModels models:edgeModels){
            edgeModelMap.put(models.getModel(), models.getDisplay());
        }
        return edgeModelMap;
    }


    private void observeData(LiveData<List<MistEdgeModel>> mistEdgeModels, LiveData<MxEdgeStats> edgeStats, MutableLiveData<List<ClusterModel>> clusterList) {
        mistEdgeModels.observe(getViewLifecycleOwner(),modelList->{
            // Stops the refresh spinner whenever any edge list is delivered, whether from a pull
            // or some other load.
            Utils.stopPullToRefreshDevices(binding.swipeEdgesLayout);
            // Sorting works on the delivered list in place, before it goes to the view model and
            // adapter, so both see the same order.
            sortModels(modelList);
            this.modelList.addAll(modelList);
            edgeInventoryVM.setModels(modelList);
            setHeading();
            // Stats and cluster observers are registered inside the edge-list callback, so they
            // start only after the first edge list arrives. Each list replaces those of the one
            // before.
            edgeStats.removeObservers(getViewLifecycleOwner());
            edgeStats.observe(getViewLifecycleOwner(),stats->{
                clusterList.removeObservers(getViewLifecycleOwner());
                clusterList.observe(getViewLifecycleOwner(),clusterModel->{
                    clusterModels.clear();
                    clusterModels.addAll(clusterModel);
                        if(edgeAdapter!=null){
                            // Uses the edge list and stats captured by the enclosing callbacks.
                            // Because the observers are replaced on each delivery, a new cluster
                            // list is shown with the latest edges and stats.
                            edgeAdapter.setData(modelList,getConnectedDevices(stats), clusterModels);
                        }
                        updateViewVisibilty();
                });

            });
        });
    }

    /**
     * Compares upper-cased names so case is ignored; for example, "beta" and "Alpha" sort as
     * Alpha, beta.
     */
    private void sortModels(List<MistEdgeModel> modelList) {
        Collections.sort(modelList, (obj1, obj2) -> obj1.getName().toUpperCase().compareTo(obj2.getName().toUpperCase()));
    }

    /**
     * Collects ids of stats results with a count above zero; for example, counts [3, 0] yield only
     * the first id. onBindViewHolder uses this list to choose between the green and orange icons.
     */
    private List<String> getConnectedDevices(MxEdgeStats mxEdgeStat){
        List<String> connectedMe=new ArrayList<>();
        for(int i=0;i<mxEdgeStat.getResults().size();i++){
            MxEdgeStatsResult result=mxEdgeStat.getResults().get(i);
            if(result.getCount()>0){
                connectedMe.add(result.getMxedgeId());
            }
        }
        return connectedMe;
    }

    private void setHeading() {
        // The heading is the total string resource, a space, and the edge count of the current
        // list.
        String total = getResources().getString(R.string.total) + " " + edgeInventoryVM.getModels().size();
        binding.txtTotal.setText(total);
    }


    private void updateViewVisibilty() {
        // The main layout is shown only from the cluster callback, so content stays hidden until
        // edges, stats and clusters have all been delivered.
        binding.llMain.setVisibility(View.VISIBLE);
    }

    private void setUpMESelect() {
        // Turning selection off clears the select-all state and the selection and hides the
        // controls. Either branch ends with updateSelection so every row rebinds.
        binding.imgSelect.setOnClickListener(v -> {

            if (!isMultiSelectEnabled) {
                isMultiSelectEnabled = true;
                enableMultiSelect();

            } else {
                isMultiSelectEnabled = false;
                edgeAdapter.updateCheckedBoxState(false);
                edgeInventoryVM.clearSelectedDevices();
                disableMultiSelect();
            }
            edgeAdapter.updateSelection(isMultiSelectEnabled);
        });

        // Delay so the checked-change listener has stored the new state before selection is applied
        binding.checkBox.setOnClickListener(v -> {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {

                // Selects every listed edge first in both cases; when the box ends up unchecked,
                // the selection is cleared again below, leaving zero selected.
                edgeInventoryVM.selectAllListedDevices();
                isCheckboxUpdatedProgramatically = false;
                edgeAdapter.updateCheckedBoxState(isCheckboxChecked);
                ColorFilter colorFilter;

                if (isCheckboxChecked) {
                    colorFilter = checkedColorFilter;
                    // Passing false marks the update as not row-driven and re-checks the box when
                    // every edge is selected.
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    edgeInventoryVM.clearSelectedDevices();
                    String selectedMac = edgeInventoryVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(selectedMac);
                }

                Drawable checkBoxBg = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
                if (checkBoxBg != null) {
                    checkBoxBg.setColorFilter(colorFilter);
                }

            }, 100);
        });

        // Runs for user taps and for setChecked calls from code. On a row-driven update it
        // recolours and refreshes the count. Otherwise it colours by whether every edge is
        // selected; for example, 3 of 5 selected gives the unchecked tint.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckboxChecked = isChecked;
            ColorFilter colorFilter;

            if (isCheckboxUpdatedProgramatically) {
                if (isChecked) {
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    String selectedMac = edgeInventoryVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(selectedMac);
                }
            } else {
                if (edgeInventoryVM.getSelectedModels().size() == edgeInventoryVM.getModels().size()) {
                    colorFilter = checkedColorFilter;
                } else {
                    colorFilter = uncheckedColorFilter;
                }
            }
            Drawable checkBoxBg = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (checkBoxBg != null) {
                checkBoxBg.setColorFilter(colorFilter);
            }
        });

        // Assigning needs at least one selected MAC; with none, only a toast is shown.
        binding.txtAssign.setOnClickListener(v -> {
            if(edgeInventoryVM!=null) {
                if(edgeInventoryVM.getSelectedMacs().size()>0){
                    assignConfirmation();
                }else {
                    Toast.makeText(getContext(),getResources().getString(R.string.no_me_selected),Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.txtUnassign.setOnClickListener(v -> {
            if (edgeInventoryVM.getSelectedMacs().size() > 0) {
                unAssignMEsOnClick();
            } else {
                Toast.makeText(getContext(),getResources().getString(R.string.no_me_selected),Toast.LENGTH_SHORT).show();
            }
        });


        // Any scroll state change hides the soft keyboard.
        binding.edgesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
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


    /**
     * The dialog can't be dismissed by back or an outside tap, so only Next or Cancel closes it.
     * The selected MAC count is formatted into the message, and Next opens the site picker.
     */
    private void assignConfirmation(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        View dialogView=getLayoutInflater().inflate(R.layout.dilaog_me_assign_warning,null);
        builder.setView(dialogView);
        AlertDialog dialog=builder.create();
        dialog.setCancelable(false);
        TextView txtMessage=dialogView.findViewById(R.id.txt_message);
        String message=String.format(getResources().getString(R.string.me_assign_site_switch_message),String.valueOf(edgeInventoryVM.getSelectedMacs().size()));
        txtMessage.setText(message);
        Button btnNext=dialogView.findViewById(R.id.btn_next);
        Button btnCancel=dialogView.findViewById(R.id.btn_cancel);
        btnNext.setOnClickListener(view->{
                dialog.dismiss();
                assignMEsOnClick();
        });
        btnCancel.setOnClickListener(view->{
            dialog.dismiss();
        });
        dialog.show();
    }



    /**
     * Builds the picker's list of site names in siteList order and captures the selected edge ids.
     * The chosen site comes back later as a SiteSelectedForAssignedMistEdgeEvent.
     */
    private void assignMEsOnClick() {

        sites = new ArrayList<>();
        selectedMxIds= new ArrayList<>();

        for (SiteMdl sm : siteList) {
            sites.add(sm.getName());
        }

        for(MistEdgeModel models:edgeInventoryVM.getSelectedModels()){
            selectedMxIds.add(models.getId());
        }


        CharSequence charSequence[] = sites.toArray(new String[sites.size()]);

        // A failure to create or show the picker is only logged, so the selection and multi-select
        // state stay as they were.
        try {
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(charSequence, "edge");
            siteSearchDialogFragment.show(getChildFragmentManager(),SiteSearchDialogFragment.TAG);
        } catch (Exception e) {
            Log.e(TAG, "assignMEsOnClick() method : " + e.getMessage());
        }
    }


    /**
     * Delivered on the main thread. The site is found by case-insensitive name, and with duplicate
     * names the last match wins; its id is sent to the parent with the captured edge ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForAssignedMistEdgeEvent event) {
        String site = event.getSite().toString();
        int index = -1;

        for (int i = 0; i < siteList.size(); i++) {
            if (siteList.get(i).getName().equalsIgnoreCase(site)) {
                index = i;
            }
        }

        String siteId = siteList.get(index).getId();

       if(inventoryFragment!=null){
           inventoryFragment.assingMes(siteId,selectedMxIds);
       }

        // Resets in order: select-all off, selection cleared, controls hidden, then rows rebound
        // with selection disabled.
        edgeAdapter.updateCheckedBoxState(false);
        edgeInventoryVM.clearSelectedDevices();
        disableMultiSelect();
        edgeAdapter.updateSelection(false);
        siteSearchDialogFragment.dismiss();
    }



    /**
     * Binds each edge row and receives row checkbox callbacks through MESelectedListener, writing
     * them into the shared selection model.
     */
    public class EdgeAdapter extends RecyclerView.Adapter<EdgeAdapter.EdgeViewHolder> implements MESelectedListener {


        /**
         * Set only by setData, and onBindViewHolder reads it for connected edges. Rows bind only
         * after setData, since modelList starts empty.
         */
        private List<String> connectedModels;
        /**
         * This is the fragment's EdgeInventoryVM that holds the selection, not the parent's
         * MistEdgeVM.
         */
        EdgeInventoryVM mistEdgeVM;
        EdgeRowVM edgeRowVM;
        List<MistEdgeModel> modelList = new ArrayList<>();
        HashMap<String, String> siteMap;
        HashMap<String, String> edgeModelMap;
        /**
         * isEnabled is set when multi-select is on; isChecked is set when select-all is on.
         */
        private boolean isEnabled;
        private boolean isChecked;
        Drawable disconnected,connected,noConnections;
        private List<ClusterModel> clusterModels = new ArrayList<>();

        public EdgeAdapter(Context context, EdgeInventoryVM mistEdgeVM, HashMap<String, String> siteMap,HashMap<String,String> edgeModelMap) {
            this.mistEdgeVM = mistEdgeVM;
            this.siteMap = siteMap;
            this.edgeModelMap=edgeModelMap;
            disconnected= ContextCompat.getDrawable(context,R.drawable.ic_status_red);
            connected=ContextCompat.getDrawable(context,R.drawable.ic_status_green);
            noConnections=ContextCompat.getDrawable(context,R.drawable.ic_status_orange);
        }

        @NonNull
        @Override
        public EdgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RowMeBinding rowMeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_me, parent, false);
            return new EdgeViewHolder(rowMeBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull EdgeViewHolder holder, int position) {


                MistEdgeModel model = modelList.get(position);
                // A new row view model is built on every bind, using the fragment's orgId and
                // siteList and this adapter as its listener.
                edgeRowVM = new EdgeRowVM(modelList.get(position), siteMap,edgeModelMap,clusterModels,orgId, siteList);
                edgeRowVM.listener=EdgeAdapter.this;
                // Rows show edit mode when either multi-select or select-all is on, but count as
                // selected only when multi-select is on and select-all is on or the edge is
                // already in the selection.
                boolean isModelSelected = isChecked || mistEdgeVM.getSelectedModels().contains(model);
                // For example, with select-all on but multi-select off, the row is in edit mode,
                // its checkbox is hidden and it is not marked selected.
                edgeRowVM.setEditMode(isEnabled || isChecked);
                edgeRowVM.setCheckboxVisibility(isEnabled);
                edgeRowVM.setIsCheckBoxChecked(isModelSelected);
                edgeRowVM.setSelected(isEnabled && isModelSelected);
                // A connected edge with at least one counted stat gets the green icon, and a
                // connected edge without one gets orange. Any other status gets red.
                if(model.getStatus().equals("Connected")){
                    if(connectedModels.contains(model.getId())) {
                        holder.rowMeBinding.imgMe.setImageDrawable(connected);
                    }else{
                        holder.rowMeBinding.imgMe.setImageDrawable(noConnections);
                    }
                }else {
                    holder.rowMeBinding.imgMe.setImageDrawable(disconnected);
                }
                holder.onBind(edgeRowVM);

        }




        @Override
        public int getItemCount() {
            return modelList == null ? 0 : modelList.size();
        }

        /**
         * Copies the edges and clusters into lists the adapter owns, but keeps the connected-id
         * list by reference, then rebinds every row.
         */
        public void setData(List<MistEdgeModel> data,List<String> connectedMes,List<ClusterModel> clusterModels) {
            modelList.clear();
            modelList.addAll(data);
            this.connectedModels = connectedMes;
            this.clusterModels.clear();
            this.clusterModels.addAll(clusterModels);
            notifyDataSetChanged();
        }

        @Override
        public void onDeviceSelected(MistEdgeModel model, Boolean isselected) {
            // A checked model is added if not yet selected, an unchecked one removed if selected.
            // The contains checks depend on MistEdgeModel equality.
            if (isselected && !mistEdgeVM.getSelectedModels().contains(model)) {
                mistEdgeVM.selectDevice(model);
            } else if (!isselected && mistEdgeVM.getSelectedModels().contains(model)) {
                mistEdgeVM.deselectDevice(model);
            }
            // Passing true marks the count update as row-driven for the checkbox listener.
            updateSelectedDevicesCount(true);
        }

        /**
         * Both flag setters rebind all rows, since every row's checkbox and edit mode depend on
         * them.
         */
        public void updateSelection(boolean isEnabled) {
            this.isEnabled = isEnabled;
            notifyDataSetChanged();
        }

        public void updateCheckedBoxState(boolean isChecked) {
            this.isChecked = isChecked;
            notifyDataSetChanged();
        }



        class EdgeViewHolder extends RecyclerView.ViewHolder {
            RowMeBinding rowMeBinding;

            public EdgeViewHolder(@NonNull RowMeBinding binding) {
                super(binding.getRoot());
                rowMeBinding = binding;
            }

            public void onBind(@NonNull EdgeRowVM edgeRowVM) {
                rowMeBinding.setRowVm(edgeRowVM);
                // Applies the new row model immediately, so a recycled view never shows the
                // previous row's values.
                rowMeBinding.executePendingBindings();
            }
        }


    }


    /**
     * Shows the checkbox and count only when there is at least one edge; otherwise a toast is
     * shown.
     */
    private void enableMultiSelect() {
        if (edgeInventoryVM.getModels().size() > 0) {
            binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue));
            binding.checkBox.setVisibility(View.VISIBLE);
            updateSelectedDevicesCount(false);
        } else {
            Toast.makeText(getContext(), "No Mist Edge(s) available to select", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows the selected count and checks the header box when the count is at least the total; for
     * example, 5 of 5 gives checked. Assign and unassign are coloured active only when at least
     * one is selected.
     */
    private void updateSelectedDevicesCount(boolean isLongPressUpdate) {
        String selectedMacs = edgeInventoryVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(selectedMacs);
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        binding.checkBox.setChecked(edgeInventoryVM.getSelectedMacs().size() >= edgeInventoryVM.getModels().size());
        isCheckboxUpdatedProgramatically = isLongPressUpdate;
        if (edgeInventoryVM.getSelectedMacs().size() > 0) {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            binding.txtUnassign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
            binding.txtUnassign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }

    }


    /**
     * Updates the count text but hides it and the separator.
     */
    private void disableSelectedDevicesCount() {
        String selectedMacs = edgeInventoryVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(selectedMacs);
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }


    /**
     * Unchecking the box here also runs the checked-change listener before the box is hidden.
     */
    private void disableMultiSelect() {
        isMultiSelectEnabled = false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        binding.txtUnassign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        Drawable checkBoxBg = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (checkBoxBg != null) {
            checkBoxBg.setColorFilter(uncheckedColorFilter);
        }
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();
    }

    private void unAssignMEsOnClick() {
        // The ids are captured when unassign is tapped, so the dialog acts on that selection even
        // if it changes later.
        final List<String> unAssignList = new ArrayList<>();
        for (MistEdgeModel model : edgeInventoryVM.getSelectedModels()) {
            unAssignList.add(model.getId());
        }

        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        View dialogView=getLayoutInflater().inflate(R.layout.dialog_unassign_warning,null);
        builder.setView(dialogView);
        AlertDialog dialog=builder.create();
        dialog.setCancelable(false);

        // The message is the prefix string, the count and the suffix string, separated by spaces.
        String message = getResources().getString(R.string.unassign_me_message) + " " + unAssignList.size() +" "+getResources().getString(R.string.unassign_me_posttext);

        TextView txtMessage=dialogView.findViewById(R.id.txt_message);
        txtMessage.setText(message);

        Button btnUnassign=dialogView.findViewById(R.id.btn_unassign);
        Button btnCancel=dialogView.findViewById(R.id.btn_cancel);

        // Applies the same reset as a finished assignment after asking the parent to unassign.
        btnUnassign.setOnClickListener(v -> {
            if(inventoryFragment!=null){
                inventoryFragment.unassignMes(unAssignList);
            }
            dialog.dismiss();
            edgeAdapter.updateCheckedBoxState(false);
            edgeInventoryVM.clearSelectedDevices();
            disableMultiSelect();
            edgeAdapter.updateSelection(false);
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();

    }


    /**
     * Sticky, so an update posted before registration is still delivered. It is removed only when
     * isUpdated is true, and then the inventory is reloaded through the parent's view model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMxEdgeInfoUpdatedEvent(MxEdgeInfoUpdated mxEdgeInfoUpdated) {
        if (mxEdgeInfoUpdated.isUpdated()) {
            EventBus.getDefault().removeStickyEvent(mxEdgeInfoUpdated);
            mistEdgeVM.getInventory(orgId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding and adapter keeps no reference to the destroyed view and lets
        // setAdapter build a new adapter next time.
        binding=null;
        edgeAdapter=null;
    }
}

/*
 * Lists the parent inventory fragment's Mist Edges that have no cluster and whose site id is null
 * or equal to one fixed id, sorted by name with a total count, and lets the user multi-select them
 * to assign to a site or release one. Data flows from the parent's unmes LiveData through
 * observeData into modelList and an EdgeInventoryUnassignedVM, which the inner adapter reads to
 * build one row view model per bound row. The selection lives in that view model, and row taps
 * come back through onDeviceSelected. Assign, release and inventory reloads are handed to the
 * parent fragment. The chosen site and the device-added and info-updated notifications arrive over
 * EventBus, which is only registered between onStart and onStop.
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

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.UnAssignedMeListener;
import com.dranotia.mistify.databinding.FragmentEdgeUnassignedBinding;
import com.dranotia.mistify.databinding.RowMeUnassignedBinding;
import com.dranotia.mistify.events.DeviceAddedEvent;
import com.dranotia.mistify.events.MxEdgeInfoUpdated;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxEdgeModels;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.EdgeInventoryUnassignedVM;
import com.dranotia.mistify.viewmodels.EdgeUnAssignedRowVM;
import com.dranotia.mistify.viewmodels.MistEdgeVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EdgeUnassignedFragment extends Fragment {
    private static final String TAG = "EdgeSiteFragment";
    /**
     * Site list taken from the application in onCreate; used to offer site names in the picker and
     * to map the picked name back to an id.
     */
    private List<SiteMdl> siteList;
    /**
     * Edge model catalogue copied from the parent; edgeModelMap turns it into the model-to-display
     * map the rows use.
     */
    private List<MxEdgeModels> edgeModels;
    private MistEdgeVM mistEdgeVM;
    /**
     * Filtered, sorted copy of the latest emission; enableMultiSelect uses it only to check that
     * there is something to select.
     */
    private List<MistEdgeModel> modelList = new ArrayList<>();
    /**
     * Ids of the selected edges, captured when the site picker opens and sent to the parent once a
     * site is chosen.
     */
    private ArrayList<String> selectedMxIds;
    private ColorFilter checkedColorFilter;
    private ColorFilter uncheckedColorFilter;
    private EdgeInventoryUnassignedVM edgeInventoryVM;
    private boolean isCheckBoxEnabled = false;
    private boolean isMultiSelectEnabled = false;
    private boolean isCheckboxChecked = false;
    /**
     * Set true by row taps via onDeviceSelected so the checked-change listener treats the next
     * checkbox change as coming from code rather than from the select-all box.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    private Boolean editMode = false;
    private FragmentEdgeUnassignedBinding binding;
    private EdgeUnAssignedAdapter edgeAdapter;
    private MistAIApplication aiApplication;
    private MistEdgeInventoryFragment inventoryFragment;
    private SiteSearchDialogFragment siteSearchDialogFragment;
    private String orgId;
    /**
     * Set together with addedMac by a sticky MxEdgeAddedEvent; the next emission of the list shows
     * the claim dialog once and clears it.
     */
    private boolean isDeviceAdded = false;
    private String addedMac = "";
    private List<ClusterModel> clusterList = new ArrayList<>();


    /**
     * Stores orgId in the arguments so it is restored with the fragment; onCreate reads it back
     * for inventory reloads and the row view models.
     */
    public static EdgeUnassignedFragment newInstance(String orgId) {
        EdgeUnassignedFragment fragment = new EdgeUnassignedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotia.mistify.keys.orgid", orgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // siteList stays null when there is no context yet, and assignMEsOnClick and
        // onSiteSelectedEvent iterate it without a check.
        if (getContext() != null) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
            siteList = aiApplication.getSiteModels();
        }

        if (getArguments() != null) {
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view model with an empty list is made for each view, so any selection made in an
        // earlier view of this fragment is not carried over.
        binding = FragmentEdgeUnassignedBinding.inflate(inflater, container, false);
        edgeInventoryVM = new EdgeInventoryUnassignedVM();
        edgeInventoryVM.setModels(new ArrayList<>());
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky MxEdgeAddedEvent or MxEdgeInfoUpdated right
        // away, so edges added while this page was stopped still trigger a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Order matters here: the parent's edgeModels must be copied before setAdapter, because the
     * adapter's constructor builds its model map from that field. The colour filters must exist
     * before any selection handler recolours the checkbox.
     */
    private void initViews() {
        // The parent must be a MistEdgeInventoryFragment or this cast throws; when there is no
        // parent, no data is observed and edgeModels stays null.
        inventoryFragment = (MistEdgeInventoryFragment) getParentFragment();
        if (inventoryFragment != null) {
            mistEdgeVM = inventoryFragment.mistEdgeVM;
            edgeModels = inventoryFragment.edgeModels;
            observeData(inventoryFragment.unmes);
        }
        setAdapter();
        checkedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue),
                PorterDuff.Mode.SRC_ATOP);
        uncheckedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor),
                PorterDuff.Mode.SRC_ATOP);

        setUpMESelect();
        setUpPullToRefreshForUnassignedMxEdges();
    }

    private void setAdapter() {
        // The adapter is kept across calls and nulled in onDestroyView, so a recreated view gets a
        // new adapter bound to the new view model.
        if (edgeAdapter == null) {
            edgeAdapter = new EdgeUnAssignedAdapter(getContext(), edgeInventoryVM, edgeModelMap());
            binding.edgesUnassignedList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.edgesUnassignedList.setAdapter(edgeAdapter);
        }
    }

    private void setUpPullToRefreshForUnassignedMxEdges() {
        binding.swipeEdgeUnassignedLayout.setOnRefreshListener(() -> {
            Utils.stopPullToRefreshDevices(binding.swipeEdgeUnassignedLayout);
        });
    }

    /**
     * Duplicate model keys keep the display name of the last entry in the list.
     */
    private HashMap<String, String> edgeModelMap() {
        HashMap<String, String> modelMap = new HashMap<>();
        for (MxEdgeModels models : edgeModels) {
            modelMap.put(models.getModel(), models.getDisplay());
        }
        return modelMap;
    }

    private void observeData(LiveData<List<MistEdgeModel>> unmes) {
        // Every observer uses the view lifecycle owner, so it stops when the view is destroyed and
        // is added again with the next view.
        unmes.observe(getViewLifecycleOwner(), edgeModels -> {
            List<MistEdgeModel> models = new ArrayList<>();
            // Keep only edges that belong to no site and no cluster
            for (MistEdgeModel models1 : edgeModels) {
                if ((models1.getSiteId() != null && !models1.getSiteId().equals("00000000-0000-0000-0000-000000000000")) || models1.getMxclusterId() != null)
                    continue;
                models.add(models1);
            }
            sortModels(models);
            // modelList is replaced on each emission. enableMultiSelect only checks
            // whether it is non-empty.
            modelList.clear();
            modelList.addAll(models);
            // The view model gets the filtered, sorted list, which the header count, select-all
            // and the checked-change listener compare selections against.
            edgeInventoryVM.setModels(models);
            setHeading();
            if (edgeAdapter != null) {
                if (isDeviceAdded) {
                    isDeviceAdded = false;
                    // The claim dialog is tied to the first list emission after a device-added
                    // event, which is the inventory reload that onDeviceAddedEvent starts.
                    showSuccessDialog(addedMac, "mxedge");
                }
                // The adapter gets the raw emission and applies the same site and cluster filter
                // itself in setData, keeping the emission order rather than the sorted one.
                edgeAdapter.setData(edgeModels);
            }
            updateViewVisibilty();
        });
        inventoryFragment.isReleased.observe(getViewLifecycleOwner(), aBoolean -> {
            // A successful release clears select-all, the selection, the toolbar state and the row
            // edit mode, in that order, before confirming with a toast.
            if (aBoolean) {
                isMultiSelectEnabled = false;
                edgeAdapter.updateCheckedBoxState(false);
                edgeInventoryVM.clearSelectedDevices();
                disableMultiSelect();
                edgeAdapter.updateSelection(false);
                Toast.makeText(getContext(), "MxEdge released successfully !", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Failed to release MxEdge!", Toast.LENGTH_SHORT).show();
            }
        });

        inventoryFragment.clusterList.observe(getViewLifecycleOwner(), clusters -> {
            clusterList.clear();
            clusterList.addAll(clusters);
        });
    }

    private void sortModels(List<MistEdgeModel> models) {
        // Names are compared upper-cased in the default locale, so "beta" and "Alpha" become
        // "BETA" and "ALPHA" and sort as Alpha, beta.
        Collections.sort(models, (s1, s2) -> s1.getName().toUpperCase().compareTo(s2.getName().toUpperCase()));
    }

    private void showSuccessDialog(String mac, String deviceType) {
        // With mac "aa:bb" and type "mxedge", the message reads "<type with first letter
        // capitalised> AA:BB claimed successfully".
        String macString = mac.toUpperCase(Locale.ROOT);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        View _view = getLayoutInflater().inflate(R.layout.dialog_success, null);
        builder.setView(_view);

        android.app.AlertDialog dialog = builder.create();
        // Not cancellable, so only the Done button closes it.
        dialog.setCancelable(false);
        String deviceTypeFirstCharCap = StringUtil.firstCharToUpperCase(deviceType);

        TextView tv_success = _view.findViewById(R.id.txt_message);
        TextView tv_warning_msg = _view.findViewById(R.id.txt_warning_message);
        tv_warning_msg.setVisibility(View.VISIBLE);

        tv_success.setText(String.format("%s %s claimed successfully", deviceTypeFirstCharCap, macString));
        Button btn_done = _view.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(v ->
                dialog.dismiss());
        dialog.show();
    }

    private void setHeading() {
        // Counts the view model's filtered list; for example, 7 unassigned edges show as the total
        // string followed by " 7".
        String text = getResources().getString(R.string.total) + " " + edgeInventoryVM.getModels().size();
        binding.txtTotal.setText(text);
    }

    private void updateViewVisibilty() {
        binding.llMain.setVisibility(View.VISIBLE);
    }

    private void setUpMESelect() {
        binding.imgSelect.setOnClickListener(view -> {
            // The select icon toggles multi-select. Turning it off also clears select-all and the
            // selection, and in both cases the rows are rebound with the new checkbox visibility.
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

        // Delayed so the checked-change listener has updated isCheckboxChecked first
        binding.checkBox.setOnClickListener(view -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Every listed edge is selected first. If the box ended up unchecked, the else branch
            // clears the selection again, so the count then shows "0 Selected".
            edgeInventoryVM.selectAllListedDevices();
            boolean _isCheckboxChecked = isCheckboxChecked;
            // The flag is reset so that later checkbox changes caused by
            // updateSelectedDevicesCount are handled by the comparison branch of the
            // checked-change listener.
            isCheckboxUpdatedProgramatically = false;
            edgeAdapter.updateCheckedBoxState(_isCheckboxChecked);

            ColorFilter colorFilter = uncheckedColorFilter;
            if (_isCheckboxChecked) {
                colorFilter = checkedColorFilter;
                updateSelectedDevicesCount(false);
            } else {
                edgeInventoryVM.clearSelectedDevices();
                String txt = edgeInventoryVM.getSelectedMacs().size() + " Selected";
                binding.txtSelectedCount.setText(txt);
            }

            Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }, 100));

        // Runs both for user toggles and for setChecked calls. It records the state for the
        // delayed click handler and recolours the box: blue only when the change was flagged as
        // programmatic and checked, or when every listed edge is selected.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckboxChecked = isChecked;
            ColorFilter colorFilter = uncheckedColorFilter;
            if (isCheckboxUpdatedProgramatically) {
                if (isChecked) {
                    colorFilter = checkedColorFilter;
                    // updateSelectedDevicesCount(false) calls setChecked with the state the box
                    // already has, so no further change event fires, and then clears the
                    // programmatic flag.
                    updateSelectedDevicesCount(false);
                } else {
                    String txt = edgeInventoryVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(txt);
                }
            } else {
                // Example: with 4 edges listed and 4 selected, the box is tinted blue; with 3
                // selected, it keeps the unchecked tint.
                if (edgeInventoryVM.getSelectedModels().size() == edgeInventoryVM.getModels().size()) {
                    colorFilter = checkedColorFilter;
                }
            }

            Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        });


        binding.txtAssignSite.setOnClickListener(view -> {
            if (edgeInventoryVM != null) {
                // The confirmation dialog opens only when at least one edge is selected.
                if (edgeInventoryVM.getSelectedMacs().size() > 0) {
                    Log.d(TAG, "setUpMESelect: ");
                    assignConfirmation();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_me_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.txtAddCluster.setOnClickListener(view -> {
        });

        binding.txtRelease.setOnClickListener(view -> {
            if (inventoryFragment != null) {
                // Only a selection of exactly one edge is released. Its id comes from the first
                // selected model, so the selected macs and selected models must stay the same
                // size.
                if (edgeInventoryVM.getSelectedMacs().size() == 1) {
                    String edgeId = edgeInventoryVM.getSelectedModels().get(0).getId();
                    inventoryFragment.releaseMxEdge(edgeId);
                } else if (edgeInventoryVM.getSelectedMacs().size() == 0) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_me_selected), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "You can only release one Mist Edge at once !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.edgesUnassignedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including a drag starting, closes the soft keyboard.
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void assignConfirmation() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dilaog_me_assign_warning, null);
        builder.setView(view);
        android.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        TextView tv_message = view.findViewById(R.id.txt_message);
        tv_message.setText(getResources().getString(R.string.me_assign_message));
        Button btn_next = view.findViewById(R.id.btn_next);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        // The dialog is dismissed before the site picker opens, so the two dialogs never overlap.
        btn_next.setOnClickListener(v -> {
            dialog.dismiss();
            assignMEsOnClick();
        });

        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    private void assignMEsOnClick() {
        // An empty array passed to toArray makes Java allocate one of the list's size, so cs holds
        // every site name in siteList order.
        final String[] siteNames = {};
        List<String> siName = new ArrayList<>();
        selectedMxIds = new ArrayList<>();
        for (SiteMdl siteMdl : siteList) {
            siName.add(siteMdl.getName());
        }

        // Ids are copied now, so later selection changes do not alter what onSiteSelectedEvent
        // sends to the parent.
        for (MistEdgeModel model : edgeInventoryVM.getSelectedModels()) {
            selectedMxIds.add(model.getId());
        }

        CharSequence[] cs = siName.toArray(siteNames);
        try {
            // The picker is a child fragment tagged "edge_unassigned". The picked name comes back
            // as a SiteSelectedForUnAssignedMistEdgeEvent, not as a return value.
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(cs, "edge_unassigned");
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);

        } catch (Exception e) {
            Log.e(TAG, "assignMEsOnClick() method : " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForUnAssignedMistEdgeEvent event) {
        // Site names are matched ignoring case. The loop does not stop at the first match, so if
        // two sites share a name, the last one in siteList is used.
        String site = event.getSite().toString();
        int index = -1;
        for (int i = 0; i < siteList.size(); i++) {
            if (siteList.get(i).getName().equalsIgnoreCase(site)) {
                index = i;
            }
        }

        String siteId = siteList.get(index).getId();
        if (inventoryFragment != null) {
            // The parent assigns the snapshot taken in assignMEsOnClick. After that, the selection
            // UI is reset and the picker is dismissed.
            inventoryFragment.assingMes(siteId, selectedMxIds);
        }

        edgeAdapter.updateCheckedBoxState(false);
        edgeInventoryVM.clearSelectedDevices();
        disableMultiSelect();
        edgeAdapter.updateSelection(false);
        siteSearchDialogFragment.dismiss();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceAddedEvent(DeviceAddedEvent.MxEdgeAddedEvent event) {
        // Sticky, so an event posted while this page was not registered is still delivered on the
        // next onStart.
        Log.d(TAG, "onDeviceAddedEvent: " + event.getMac());
        if (event.isAdded()) {
            addedMac = event.getMac();
            isDeviceAdded = event.isAdded();
            // Removing the sticky event stops it from being delivered again on a later
            // registration, which would show the claim dialog twice.
            EventBus.getDefault().removeStickyEvent(event);
            // The reload re-emits the parent's list; the observer in observeData then shows the
            // dialog for addedMac.
            inventoryFragment.mistEdgeVM.getInventory(orgId);
        }
    }

    private void enableMultiSelect() {
        // With an empty list, multi-select stays flagged on but no checkbox or count appears, and
        // only a toast is shown.
        if (modelList.size() > 0) {
            binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue));
            binding.checkBox.setVisibility(View.VISIBLE);
            updateSelectedDevicesCount(false);
        } else {
            Toast.makeText(getContext(), "No Mist Edge(s) available to select", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter only sets isCheckboxUpdatedProgramatically, and only after setChecked has run,
     * so the change event fired by setChecked still sees the previous flag value.
     */
    private void updateSelectedDevicesCount(boolean isCheckBoxProgrammatical) {

        String text = edgeInventoryVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(text);
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        // The select-all box is checked once the number of selected macs reaches the number
        // listed; for example, 5 of 5 checks it and 4 of 5 unchecks it.
        binding.checkBox.setChecked(edgeInventoryVM.getSelectedMacs().size() >= edgeInventoryVM.getModels().size());
        isCheckboxUpdatedProgramatically = isCheckBoxProgrammatical;
        // Assign and release look active only while something is selected.
        if (edgeInventoryVM.getSelectedMacs().size() > 0) {
            binding.txtAssignSite.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            binding.txtRelease.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            binding.txtAssignSite.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
            binding.txtRelease.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }
    }

    /**
     * The count text is refreshed before it is hidden, so it is already correct when multi-select
     * is shown again.
     */
    private void disableSelectedDevicesCount() {
        String txt = edgeInventoryVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(txt);
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }

    /**
     * Resets the icon, action colours and checkbox tint, then unchecks and hides the checkbox. The
     * setChecked(false) call runs the checked-change listener while the checkbox is still visible.
     */
    private void disableMultiSelect() {
        isMultiSelectEnabled = false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor));
        binding.txtAssignSite.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        binding.txtRelease.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (drawable != null) {
            drawable.setColorFilter(uncheckedColorFilter);
        }
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();
    }


    /**
     * Sticky for the same reason as onDeviceAddedEvent. It only reloads the parent's inventory,
     * and the refreshed list arrives through observeData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMxEdgeInfoUpdatedEvent(MxEdgeInfoUpdated event) {
        if (event.isUpdated()) {
            EventBus.getDefault().removeStickyEvent(event);
            mistEdgeVM.getInventory(orgId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once unregistered, a site selection made while stopped is not delivered to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding and adapter avoids holding on to the destroyed view. Observers are
        // already tied to the view lifecycle, so they do not touch these nulls.
        binding = null;
        edgeAdapter = null;
    }

    /**
     * Inner adapter, so it reads the fragment's orgId and siteList and calls its
     * updateSelectedDevicesCount. Its own modelList hides the fragment's field of the same name.
     */
    class EdgeUnAssignedAdapter extends RecyclerView.Adapter<EdgeUnAssignedAdapter.EdgeViewHolder> implements UnAssignedMeListener {
        List<MistEdgeModel> modelList = new ArrayList<>();
        /**
         * True while multi-select is on; it controls checkbox visibility and the selected state of
         * each row.
         */
        private boolean isEnabled;
        /**
         * True while select-all is checked; it puts every row in edit mode and shows it as
         * checked.
         */
        private boolean isChecked;
        EdgeInventoryUnassignedVM mistEdgeVM;
        HashMap<String, String> edgeModelMap;
        /**
         * Holds only the row view model created by the most recent bind.
         */
        EdgeUnAssignedRowVM edgeRowVM;

        Drawable disconnected;
        Drawable noConnections;

        public EdgeUnAssignedAdapter(Context context, EdgeInventoryUnassignedVM mistEdgeVM, HashMap<String, String>
                edgeModelMap) {
            this.mistEdgeVM = mistEdgeVM;
            this.edgeModelMap = edgeModelMap;
            disconnected = ContextCompat.getDrawable(context, R.drawable.ic_status_red);
            noConnections = ContextCompat.getDrawable(context, R.drawable.ic_status_orange);
        }

        @Override
        public EdgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RowMeUnassignedBinding listMeBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.row_me_unassigned,
                            parent,
                            false);
            return new EdgeViewHolder(listMeBinding);
        }

        @Override
        public void onBindViewHolder(EdgeViewHolder holder, int position) {
            MistEdgeModel model = modelList.get(position);
            // A new row view model is built on each bind with this adapter as its listener, so
            // checkbox taps reach onDeviceSelected.
            edgeRowVM = new EdgeUnAssignedRowVM(modelList.get(position), edgeModelMap, orgId, siteList);
            edgeRowVM.listener = this;
            // A row is in edit mode if either flag is set, but is marked selected only when
            // multi-select is set and select-all is set or the edge is already in the selection.
            boolean isModelSelected = isChecked || mistEdgeVM.getSelectedModels().contains(model);
            edgeRowVM.setEditMode(isEnabled || isChecked);
            edgeRowVM.setCheckboxVisibility(isEnabled);
            edgeRowVM.setIsCheckBoxChecked(isModelSelected);
            edgeRowVM.setSelected(isEnabled && isModelSelected);
            // A status of "Connected" gets the orange status drawable; any other status gets the
            // red one.
            if (model.getStatus().equals("Connected")) {
                holder.rowMeBinding.imgMe.setImageDrawable(noConnections);
            } else {
                holder.rowMeBinding.imgMe.setImageDrawable(disconnected);
            }
            holder.onBind(edgeRowVM);
        }

        @Override
        public int getItemCount() {
            return modelList == null ? 0 : modelList.size();
        }

        public void setData(List<MistEdgeModel> models) {
            modelList.clear();
            for (MistEdgeModel model : models) {
                // The same filter as in observeData, so the rows are the same edges the view model
                // counts.
                if ((model.getSiteId() != null && !model.getSiteId().equals("00000000-0000-0000-0000-000000000000")) || model.getMxclusterId() != null) {
                    continue;
                } else {
                    modelList.add(model);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onDeviceSelected(MistEdgeModel mistEdgeModel, Boolean isChecked) {
            // The contains checks stop an edge from being selected twice or deselected when it is
            // absent. The count update is then flagged as programmatic.
            if (isChecked && !mistEdgeVM.getSelectedModels().contains(mistEdgeModel)) {
                mistEdgeVM.selectDevice(mistEdgeModel);
            } else if (!isChecked && mistEdgeVM.getSelectedModels().contains(mistEdgeModel)) {
                mistEdgeVM.deselectDevice(mistEdgeModel);
            }
            updateSelectedDevicesCount(true);
        }

        /**
         * Both this and updateCheckedBoxState rebind every row, so one state change refreshes all
         * checkboxes and edit modes.
         */
        public void updateSelection(boolean isMultiSelectEnabled) {
            isEnabled = isMultiSelectEnabled;
            notifyDataSetChanged();
        }

        public void updateCheckedBoxState(boolean _isCheckboxChecked) {
            isChecked = _isCheckboxChecked;
            notifyDataSetChanged();
        }


        class EdgeViewHolder extends RecyclerView.ViewHolder {
            RowMeUnassignedBinding rowMeBinding;

            public EdgeViewHolder(RowMeUnassignedBinding binding) {
                super(binding.getRoot());
                rowMeBinding = binding;
            }

            public void onBind(EdgeUnAssignedRowVM edgeUnAssignedRowVM) {
                rowMeBinding.setRowVm(edgeUnAssignedRowVM);
                // Bindings are applied at once, so a recycled row never shows the previous edge's
                // data for a frame.
                rowMeBinding.executePendingBindings();
            }
        }


    }
}

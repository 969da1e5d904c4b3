/*
 * Shows one organization's WAN edge inventory in two tabs, Assigned and Unassigned, and lets the
 * user search it, multi-select rows, and unassign, assign to a site, or release the selected
 * devices. A WanEdgeVM loads the list, holds the search and the selection, and reports each
 * operation's outcome through LiveData that the observers here turn into a reload, a tab switch
 * and a toast. The adapter draws its rows from the view model by position, and the fragment's
 * flags and the adapter's isEnabled and isChecked decide how each row shows selection. The order
 * of calls matters: onCreate takes the application, site map and site list before onCreateView.
 * onCreateView then runs initViews to build the tabs and adapter, init to create the view model
 * with that application, and observeData, which needs the view model. The fragment is registered
 * on EventBus only between onStart and onStop, and receives the chosen site and sticky
 * device-added events there.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.Result;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.UnAssignedWanEdgeListener;
import com.dranotia.mistify.databinding.DeviceRowWanBinding;
import com.dranotia.mistify.databinding.FragmentWanedgeInventoryBinding;
import com.dranotia.mistify.events.DeviceAddedEvent;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.WanEdgeRowVM;
import com.dranotia.mistify.viewmodels.WanEdgeVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WanEdgeInventoryFragment extends Fragment {
    public static final String TAG = "WanEdgeInventoryFragment";
    /**
     * Request code sent with the camera permission request; onRequestPermissionsResult acts only
     * on results that carry it.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private FragmentWanedgeInventoryBinding binding;
    private TabLayout inventoryTabs;
    private WanEdgeInventoryAdapter wanEdgeInventoryAdapter;
    private WanEdgeVM wanEdgeVM;
    private String orgId;
    private String heading;
    private HashMap<String, String> siteIdMap;
    /**
     * True while the select icon has multi-select turned on; the icon's click handler flips it,
     * and disableMultiSelect sets it back to false.
     */
    private boolean isMultiSelectEnabled = false;
    /**
     * Read by the checkbox's checked-change listener to choose its tint logic.
     * updateSelectedDevicesCount writes it, and the checkbox click handler clears it after
     * select-all.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    /**
     * Latest checkbox state as recorded by the checked-change listener; the delayed click handler
     * reads it to decide between select-all and clear.
     */
    private boolean isCheckboxChecked = false;
    /**
     * SRC_ATOP filters that tint the select-all checkbox drawable blue when checked and the
     * primary text color otherwise.
     */
    private ColorFilter checkedColorFilter;
    private ColorFilter uncheckedColorFilter;
    private MistAIApplication aiApplication;
    private List<SiteMdl> siteList = new ArrayList<>();
    private SiteSearchDialogFragment siteSearchDialogFragment;
    /**
     * These three lists carry the selection from assignWansOnClick to onSiteSelectedEvent, which
     * needs them once a site has been picked in the dialog.
     */
    private ArrayList<String> selectedMacs;
    private ArrayList<String> selectedMxIds;
    private ArrayList<DeviceMdl> selectedModels;
    private ArrayList<String> sites;
    /**
     * Both values are written from the last WanEdgeAddedEvent received.
     */
    private boolean isNewDeviceAdded = false;
    private String addedMac = "";
    /**
     * Icons loaded in init. The adapter decodes and tints its own copies for the rows.
     */
    private Drawable connected;
    private Drawable disconnected;
    private Drawable unassignedDrawable;
    /**
     * Set to true when an assign succeeds.
     */
    private boolean isAssignedMessageDisplayed = false;
    private boolean isUnAssignedMessageDisplayed = false;

    /**
     * Stores orgId under the key that init reads back. Without arguments, orgId stays null and the
     * view model is built with null.
     */
    public static Fragment newInstance(String orgId) {
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        WanEdgeInventoryFragment fragment = new WanEdgeInventoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before the steps below. initViews creates the adapter that init
        // attaches to the list, and init creates wanEdgeVM, which observeData observes.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wanedge_inventory, container, false);
        initViews();
        init();
        observeData();

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so aiApplication is already set when init builds the
        // view model with it. Without a context, siteIdMap stays null.
        if (getContext() != null) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
            siteIdMap = aiApplication.getSiteIdNameMap();
            siteList = aiApplication.getSiteModels();
            Log.d(TAG, "onCreate: " + siteIdMap.size());
        }
    }

    private void observeData() {
        // All three observers are bound to the view lifecycle, so they stop when the view is
        // destroyed. On success each reloads the list so the tabs show the new state.
        wanEdgeVM.isUnassigned.observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess) {
                wanEdgeVM.getWanEdgeList();
                Toast.makeText(getContext(), "Successfully unassigned the selected WAN Edge(s).", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Failed to unassign the selected WAN Edge(s).", Toast.LENGTH_SHORT).show();
            }
        });

        wanEdgeVM.isAssigned.observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess) {
                isAssignedMessageDisplayed = true;
                wanEdgeVM.getWanEdgeList();
                // After a successful assign, the user is moved to the Assigned tab, where the
                // newly assigned devices now appear.
                inventoryTabs.getTabAt(0).select();
                Toast.makeText(getContext(), "Successfully assigned the selected WAN Edge(s).", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Failed to assign the selected WAN Edge(s).", Toast.LENGTH_SHORT).show();
            }
        });

        wanEdgeVM.isReleased.observe(getViewLifecycleOwner(), isSuccess -> {
            if (isSuccess) {
                wanEdgeVM.getWanEdgeList();
                // A successful release also returns to the Assigned tab.
                inventoryTabs.getTabAt(0).select();
                Toast.makeText(getContext(), "Successfully released the selected WAN Edge(s).", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Failed to release the selected WAN Edge(s).", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here means a sticky WanEdgeAddedEvent posted while the fragment was stopped
        // is delivered on registration. Other events reach this fragment only between onStart and
        // onStop.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        inventoryTabs = binding.inventoryTabs;
        // Tab index 0 is Assigned and index 1 is Unassigned; the rest of the class compares
        // selected positions against these two indices.
        inventoryTabs.addTab(inventoryTabs.newTab().setText("Assigned"));
        inventoryTabs.addTab(inventoryTabs.newTab().setText("Unassigned"));
        // Starts with an empty list; rows are really counted and read from wanEdgeVM, so nothing
        // is shown until the view model has models.
        wanEdgeInventoryAdapter = new WanEdgeInventoryAdapter(getContext(), new ArrayList<>());
        binding.wansList.setLayoutManager(new LinearLayoutManager(getContext()));
        inventoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs tells the adapter which icon to draw, switches the view model's
                // filter, and relabels the action button: Unassign on tab 0, Assign on tab 1. The
                // heading becomes the tab's count, for example 5 unassigned devices gives the
                // total label followed by " 5". A missing list gives " 0". Selection mode is then
                // cleared so no checkbox state carries over between tabs.
                if (tab.getPosition() == 0) {
                    wanEdgeInventoryAdapter.setSelectedTabPosition(inventoryTabs.getSelectedTabPosition());
                    wanEdgeVM.setAssignedFilter(true);
                    binding.txtAssign.setText(getResources().getString(R.string.unassign_heading));
                    binding.txtRelease.setVisibility(View.GONE);
                    if(wanEdgeVM.assignedWans.getValue() != null) {
                        heading = getResources().getString(R.string.total);
                        heading = heading + " " + wanEdgeVM.assignedWans.getValue().size();
                        wanEdgeInventoryAdapter.setData(wanEdgeVM.assignedWans.getValue());
                    } else {
                        heading = getResources().getString(R.string.total);
                        heading = heading + " 0";
                    }
                } else {
                    wanEdgeInventoryAdapter.setSelectedTabPosition(inventoryTabs.getSelectedTabPosition());
                    wanEdgeVM.setAssignedFilter(false);
                    binding.txtAssign.setText(getResources().getString(R.string.assign_to_site));
                    // Release is offered only to the admin role and only on the Unassigned tab;
                    // tab 0 hides it.
                    if(SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.ADMIN) {
                        binding.txtRelease.setVisibility(View.VISIBLE);
                    }
                    if(wanEdgeVM.unAssignedWans.getValue() != null) {
                        heading = getResources().getString(R.string.total);
                        heading = heading + " " +wanEdgeVM.unAssignedWans.getValue().size();
                        wanEdgeInventoryAdapter.setData(wanEdgeVM.unAssignedWans.getValue());
                    } else {
                        heading = getResources().getString(R.string.total);
                        heading = heading + " 0";
                    }
                }
                // The same three reset calls run for both tabs, so each tab change leaves
                // multi-select off with every row unchecked.
                binding.txtWans.setText(heading);
                wanEdgeInventoryAdapter.changeSelection(false);
                wanEdgeInventoryAdapter.updateCheckedBoxState(false);
                disableMultiSelect();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.searchQr.setOnClickListener(v -> {
            scanQR();
        });
    }


    private void init() {
        if (getArguments() != null) {
            // Missing arguments leave orgId null.
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
        }
        // getWanEdgeList starts the load. Its outcome arrives through isInventoryLoaded, which is
        // observed just below.
        wanEdgeVM = new WanEdgeVM(aiApplication, orgId);
        wanEdgeVM.getWanEdgeList();
        wanEdgeVM.isInventoryLoaded.observe(getViewLifecycleOwner(), success -> {
            // The refresh spinner is stopped on both success and failure, so a pull-to-refresh
            // never stays spinning.
            Utils.stopPullToRefreshDevices(binding.swipeWansLayout);
            if(success) {
                binding.llProgress.setVisibility(View.GONE);
                binding.llMain.setVisibility(View.VISIBLE);
                // On success the Assigned data and count are shown, with the heading built the
                // same way as on tab 0. The list is then scrolled back to the top.
                wanEdgeInventoryAdapter.setData(wanEdgeVM.assignedWans.getValue());

                if (wanEdgeVM.assignedWans.getValue() != null) {
                    heading = getResources().getString(R.string.total);
                    heading = heading + " " + wanEdgeVM.assignedWans.getValue().size();
                    wanEdgeInventoryAdapter.setData(wanEdgeVM.assignedWans.getValue());
                } else {
                    heading = getResources().getString(R.string.total);
                    heading = heading + " 0";
                }
                binding.txtWans.setText(heading);
                if (binding.wansList.getLayoutManager() != null) {
                    binding.wansList.getLayoutManager().scrollToPosition(0);
                }
            } else {
                // On failure the progress view is still swapped for the main content, so the user
                // is not left on a spinner, and a toast reports the error.
                binding.llProgress.setVisibility(View.GONE);
                binding.llMain.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), "Failed to load the inventory.", Toast.LENGTH_SHORT).show();
            }
        });

        // The adapter is attached only after the observer above is registered.
        binding.wansList.setAdapter(wanEdgeInventoryAdapter);
        checkedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue), PorterDuff.Mode.SRC_ATOP);
        uncheckedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor), PorterDuff.Mode.SRC_ATOP);
        connected = ContextCompat.getDrawable(getContext(), R.drawable.gateway_connected);
        disconnected = ContextCompat.getDrawable(getContext(), R.drawable.gateway_disconnected);
        // The drawable is wrapped before tinting so that DrawableCompat can apply the gray tint on
        // every API level.
        unassignedDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.gateway_disconnected);
        unassignedDrawable = DrawableCompat.wrap(unassignedDrawable);
        DrawableCompat.setTint(unassignedDrawable, ContextCompat.getColor(getContext(), R.color.gray_disconnected));
        setUpPullToRefreshForWanEdges();
        searchDevice();
        setUpWanSelect();
    }

    private void setUpPullToRefreshForWanEdges() {
        binding.swipeWansLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "fetching wanedge refreshed data.");
            // Only the Assigned tab reloads on pull; on the Unassigned tab the spinner is stopped
            // at once and nothing is fetched.
            if(inventoryTabs.getSelectedTabPosition() == 0) {
                wanEdgeVM.getWanEdgeList();
            } else {
                Utils.stopPullToRefreshDevices(binding.swipeWansLayout);
            }
        });
    }

    private void searchDevice() {
        SearchView searchView = binding.searchDevice;
        // Applies the SearchView's current text once at setup so the view model's search matches
        // what is shown, once the models exist.
        if (wanEdgeInventoryAdapter != null && wanEdgeInventoryAdapter.getFilter() != null
                && wanEdgeVM != null && wanEdgeVM.getModels() != null) {
            wanEdgeInventoryAdapter.getFilter().filter(searchView.getQuery());
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (wanEdgeInventoryAdapter != null && wanEdgeInventoryAdapter.getFilter() != null
                        && wanEdgeVM != null && wanEdgeVM.getModels() != null) {
                    // The filter publishes its result asynchronously, so the heading is updated
                    // after a 500 ms delay. If 3 devices match, for example, it reads the total
                    // label followed by " 3". The isAdded check prevents getResources from running
                    // on a fragment that has since been detached.
                    wanEdgeInventoryAdapter.getFilter().filter(newText);
                    // Refresh the total once the filter has been applied
                    new Handler().postDelayed(() -> {
                        if (!isAdded()) {
                            return;
                        }
                        String hdng = getResources().getString(R.string.total) + " " + wanEdgeVM.getModels().size();
                        binding.txtWans.setText(hdng);
                    }, 500);

                }
                // Returning false leaves SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting a query does nothing beyond the live filtering done above.
                return false;
            }
        });
    }

    /**
     * Puts the toolbar back into non-select mode: default icon and label colors, the unchecked
     * tint, and the checkbox and selected count both hidden. It does not clear the view model's
     * selection; callers do that first where it is needed.
     */
    private void disableMultiSelect() {
        isMultiSelectEnabled = false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        binding.txtRelease.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (null != checkboxDrawable) {
            checkboxDrawable.setColorFilter(uncheckedColorFilter);
        }
        // setChecked(false) fires the checked-change listener if the box was checked.
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();
    }

    /**
     * Wires the select icon, the select-all checkbox and the Assign and Release actions. Every
     * action reads the selection that is held in wanEdgeVM.
     */
    public void setUpWanSelect() {
        binding.imgSelect.setOnClickListener(v -> {
            // Turning selection off also clears the adapter's select-all state and the view
            // model's selection. In both directions the rows are then redrawn with or without
            // checkboxes.
            if (!isMultiSelectEnabled) {
                isMultiSelectEnabled = true;
                enableMultiSelect();
            } else {
                isMultiSelectEnabled = false;
                wanEdgeInventoryAdapter.updateCheckedBoxState(false);
                wanEdgeVM.clearSelectedDevices();
                disableMultiSelect();
            }
            wanEdgeInventoryAdapter.changeSelection(isMultiSelectEnabled);
        });
        binding.checkBox.setOnClickListener(v -> {
            // Runs 100 ms later on the main thread and reads isCheckboxChecked as the
            // checked-change listener left it. It always selects every listed device first; if the
            // box ended up unchecked it then clears the selection, and the count shows the view
            // model's remaining total.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                wanEdgeVM.selectAllListedDevices();
                boolean checked = isCheckboxChecked;
                isCheckboxUpdatedProgramatically = false;
                wanEdgeInventoryAdapter.updateCheckedBoxState(checked);
                ColorFilter colorFilter = null;
                if (checked) {
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    wanEdgeVM.clearSelectedDevices();
                    binding.txtSelectedCount.setText(wanEdgeVM.getSelectedMacs().size() + " Selected");
                }
                Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
                if (null != checkboxDrawable) {
                    checkboxDrawable.setColorFilter(colorFilter);
                }
            }, 100);
        });
        // When isCheckboxUpdatedProgramatically is set, the tint and count follow isChecked.
        // Otherwise the tint shows whether every listed device is selected: 4 of 4 selected gives
        // blue, 3 of 4 gives the text color.
        binding.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            isCheckboxChecked = isChecked;
            ColorFilter colorFilter = null;
            if (isCheckboxUpdatedProgramatically) {
                if (isChecked) {
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    binding.txtSelectedCount.setText(wanEdgeVM.getSelectedMacs().size() + " Selected");
                }
            } else {
                colorFilter = wanEdgeVM.getSelectedModels().size() == wanEdgeVM.getModels().size() ? checkedColorFilter : uncheckedColorFilter;
            }
            Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (null != checkboxDrawable) {
                checkboxDrawable.setColorFilter(colorFilter);
            }
        });
        // The label and action depend on the tab: tab 0 unassigns and tab 1 assigns. Both need at
        // least one selected MAC, otherwise only a toast is shown.
        binding.txtAssign.setOnClickListener(v -> {
            if (inventoryTabs.getSelectedTabPosition() == 0) {
                if (wanEdgeVM != null) {
                    if (wanEdgeVM.getSelectedMacs().size() > 0) {
                        unassignConfirmation();
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_wan_edge_selected), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (wanEdgeVM != null) {
                    if (wanEdgeVM.getSelectedMacs().size() > 0) {
                        assignConfirmation();
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_wan_edge_selected), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Release needs at least one selected MAC; its button is only visible on the Unassigned
        // tab for admins.
        binding.txtRelease.setOnClickListener(v -> {
            if (wanEdgeVM != null) {
                if (wanEdgeVM.getSelectedMacs().size() > 0) {
                    releaseConfirmation();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_wan_edge_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checking needs more than one selection. Each model is grouped as "A" when its name contains
     * "SRX" and as "B" otherwise. A null model keeps null, which forms its own group. The first
     * device sets the group, and any later device in a different group stops the unassign with a
     * toast. For example, an SRX model with a non-SRX model gives A then B, so nothing is
     * unassigned.
     */
    private void unassignConfirmation() {
        if(wanEdgeVM.getSelectedModels().size() > 1) {
            List<DeviceMdl> macs = wanEdgeVM.getSelectedModels();
            List<String> model = new ArrayList<>();
            for (DeviceMdl device : macs) {
                // SRX and non-SRX devices may not be mixed in one operation
                String item = device.getModel();
                if(item != null) {
                    if (item.contains("SRX")) {
                        item = "A";
                    } else {
                        item = "B";
                    }
                }
                if(!model.contains(item) && !model.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.mix_wan_devices, Toast.LENGTH_SHORT).show();
                    return;
                }
                model.add(item);
            }
        }
        unassignWansOnClick();
    }

    /**
     * The MAC list is built when the dialog opens and is captured by the button lambda, so the
     * request uses the selection as it was then. The dialog cannot be cancelled by back or outside
     * taps, so only its two buttons close it.
     */
    private void unassignWansOnClick() {
        ArrayList<String> selectedMacs = new ArrayList<>();
        for (DeviceMdl device : wanEdgeVM.getSelectedModels()) {
            selectedMacs.add(device.getMac());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_unassign_warning, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TextView txtMessage = view.findViewById(R.id.txt_message);
        // The message is the prompt, the count and the noun, for example the unassign text, " 3 ",
        // then the wan_edges text.
        String message = getResources().getString(R.string.unassign_me_message) + " " + selectedMacs.size() + " " + getResources().getString(R.string.wan_edges);
        txtMessage.setText(message);
        View btnUnassign = view.findViewById(R.id.btn_unassign);
        btnUnassign.setOnClickListener(v -> {
            if (wanEdgeVM != null) {
                // The result comes back through the isUnassigned observer. Selection is cleared
                // right away, without waiting for the result.
                wanEdgeVM.unassignWansFromSite(selectedMacs);
            }
            alertDialog.dismiss();
            wanEdgeInventoryAdapter.updateCheckedBoxState(false);
            wanEdgeVM.clearSelectedDevices();
            disableMultiSelect();
            wanEdgeInventoryAdapter.changeSelection(false);
        });
        View btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Applies the same SRX and non-SRX grouping rule as unassignConfirmation before the site
     * picker opens.
     */
    private void assignConfirmation() {
        if(wanEdgeVM.getSelectedModels().size() > 1) {
            List<DeviceMdl> macs = wanEdgeVM.getSelectedModels();
            List<String> model = new ArrayList<>();
            for (DeviceMdl device : macs) {
                // SRX and non-SRX devices may not be mixed in one operation
                String item = device.getModel();
                if(item != null) {
                    if (item.contains("SRX")) {
                        item = "A";
                    } else {
                        item = "B";
                    }
                }
                if(!model.contains(item) && !model.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.mix_wan_devices, Toast.LENGTH_SHORT).show();
                    return;
                }
                model.add(item);
            }
        }
        assignWansOnClick();
    }
    /**
     * Gathers the site names for the picker, plus the selected devices' ids (null ids skipped),
     * MACs and models. These are stored in fields because the site choice arrives later in
     * onSiteSelectedEvent.
     */
    private void assignWansOnClick() {
        sites = new ArrayList<>();
        selectedMxIds = new ArrayList<>();
        selectedMacs = new ArrayList<>();

        for (SiteMdl site : siteList) {
            sites.add(site.getName());
        }
        for (DeviceMdl device : wanEdgeVM.getSelectedModels()) {
            if (device.getId() != null) {
                selectedMxIds.add(device.getId());
            }
            selectedMacs.add(device.getMac());
        }
        selectedModels = (ArrayList<DeviceMdl>) wanEdgeVM.getSelectedModels();

        // Names keep the order of siteList; onSiteSelectedEvent maps the chosen name back by
        // matching names, not by position.
        String[] arr = sites.toArray(new String[0]);

        try {
            DeviceMdl deviceModel = null;
            // The first selected device supplies the model passed to the site dialog.
            // Any exception while building or showing the dialog is only logged, and no dialog
            // appears.
            if (wanEdgeInventoryAdapter != null) {
                deviceModel = selectedModels.get(0);
            }
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(arr, "wan_edge");
            siteSearchDialogFragment.setSelectedWanEdgeModel(deviceModel.getModel());
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        } catch (Exception e) {
            Log.e(TAG, "assignWansOnClick() method : " + e.getMessage());
        }
    }

    /**
     * Runs on the main thread. The site is found by a case-insensitive name match, and with
     * duplicate names the last match wins. If no name matches, index stays -1 and siteList.get(-1)
     * throws IndexOutOfBoundsException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(@NonNull MessageEvent.SiteSelectedForAssignedWanEdgeEvent siteSelectedEvent) {
        final String site = siteSelectedEvent.getSite().toString();
        int index = -1;
        for (int i = 0; i < siteList.size(); i++) {
            if (siteList.get(i).getName().equalsIgnoreCase(site)) {
                index = i;
            }
        }
        SiteMdl siteMdl = siteList.get(index);
        String siteId = siteMdl.getId();
        String siteName = siteMdl.getName();
        if (wanEdgeVM != null) {
            if(SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.ADMIN) {
                // Assigns the MACs and models stored by assignWansOnClick, together with the
                // managed and license flags taken from the event.
                wanEdgeVM.assignWansFromSite(siteId, siteName, selectedMacs, selectedModels, siteSelectedEvent.isManaged(), siteSelectedEvent.getAppTrackLicense());
            } else {
                wanEdgeVM.assignWansFromSite(siteId, siteName, selectedMacs, selectedModels, siteSelectedEvent.isManaged(), siteSelectedEvent.getAppTrackLicense());
            }
        }
        // The selection UI is reset and the picker dismissed without waiting for the result, which
        // arrives through the isAssigned observer.
        wanEdgeInventoryAdapter.updateCheckedBoxState(false);
        wanEdgeVM.clearSelectedDevices();
        disableMultiSelect();
        wanEdgeInventoryAdapter.changeSelection(false);
        siteSearchDialogFragment.dismiss();
    }

    /**
     * Follows the same pattern as the unassign dialog. MACs are captured when the dialog opens,
     * and the request's outcome is reported by the isReleased observer.
     */
    private void releaseConfirmation() {
        ArrayList<String> selectedMacs = new ArrayList<>();
        for (DeviceMdl device : wanEdgeVM.getSelectedModels()) {
            selectedMacs.add(device.getMac());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_wan_release, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TextView txtMessage = view.findViewById(R.id.txt_message);
        // The count is formatted into the wan_release_heading string as text, for example "2" for
        // two selected devices.
        String heading = String.format(getResources().getString(R.string.wan_release_heading), String.valueOf(wanEdgeVM.getSelectedMacs().size()));
        txtMessage.setText(heading);
        txtMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        Button btnReleaseConfirm = view.findViewById(R.id.btn_next);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnReleaseConfirm.setText(getResources().getString(R.string.release));
        btnReleaseConfirm.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (wanEdgeVM != null) {
                wanEdgeVM.releaseWanEdges(selectedMacs);
            }
            alertDialog.dismiss();
            wanEdgeInventoryAdapter.updateCheckedBoxState(false);
            wanEdgeVM.clearSelectedDevices();
            disableMultiSelect();
            wanEdgeInventoryAdapter.changeSelection(false);
        });
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Proceeds only when the current tab has at least one model; the two empty branches just let
     * execution continue. Otherwise a toast is shown and the checkbox stays hidden.
     */
    private void enableMultiSelect() {
        if (inventoryTabs.getSelectedTabPosition() == 0 && wanEdgeVM != null && wanEdgeVM.getAssignedModels().size() > 0) {

        } else if(inventoryTabs.getSelectedTabPosition() == 1 && wanEdgeVM != null && wanEdgeVM.getUnaassignedModels().size() > 0) {

        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.no_wan_edge_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue));
        binding.checkBox.setVisibility(View.VISIBLE);
        updateSelectedDevicesCount(false);
    }

    /**
     * Refreshes the "N Selected" text, shows the count and separator, and colors the actions as
     * active when N > 0. Adapter row toggles pass true, while enabling multi-select and the
     * checkbox paths pass false.
     */
    private void updateSelectedDevicesCount(boolean isCheckboxUpdatedProgramatically) {
        binding.txtSelectedCount.setText(wanEdgeVM.getSelectedMacs().size() + " Selected");
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        // The box is checked when selected >= listed. An empty list gives 0 >= 0 and so checks it.
        // Any listener call caused here runs before the flag below is stored, so it reads the
        // value left by the previous call.
        binding.checkBox.setChecked(wanEdgeVM.getSelectedMacs().size() >= wanEdgeVM.getModels().size());
        this.isCheckboxUpdatedProgramatically = isCheckboxUpdatedProgramatically;
        if (wanEdgeVM.getSelectedMacs().size() > 0) {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            binding.txtRelease.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
            binding.txtRelease.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }
    }

    /**
     * Hides the count and separator but still refreshes the text, so it is current the next time
     * it is shown.
     */
    private void disableSelectedDevicesCount() {
        binding.txtSelectedCount.setText(wanEdgeVM.getSelectedMacs().size() + " Selected");
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }

    /**
     * Sticky, so an add that happened while this fragment was stopped is delivered when onStart
     * registers. Only events with isAdded true are removed; any other event stays sticky and is
     * delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceAddedEvent(@NonNull DeviceAddedEvent.WanEdgeAddedEvent deviceAddedEvent) {
        isNewDeviceAdded = deviceAddedEvent.isAdded();
        addedMac = deviceAddedEvent.getMac();
        if(deviceAddedEvent.isAdded()) {
            EventBus.getDefault().removeStickyEvent(deviceAddedEvent);
            hitInventoryAPI();
        }
    }

    private void hitInventoryAPI() {
        // Progress stays visible until the isInventoryLoaded observer in init hides it.
        binding.llProgress.setVisibility(View.VISIBLE);
        binding.llMain.setVisibility(View.GONE);
        wanEdgeVM.getWanEdgeList();
        Toast.makeText(getContext(), "Successfully added WAN Edge to the organisation.", Toast.LENGTH_LONG).show();
    }

    /**
     * Rows are counted and read from wanEdgeVM by position, and searching is delegated to the view
     * model. Row checkbox changes come back through UnAssignedWanEdgeListener.onDeviceSelected.
     */
    class WanEdgeInventoryAdapter extends RecyclerView.Adapter<WanEdgeInventoryAdapter.WanEdgeViewHolder> implements UnAssignedWanEdgeListener, Filterable {
        /**
         * Updated by setData; binding still reads each row from wanEdgeVM.
         */
        private List<DeviceMdl> devices;
        /**
         * isEnabled is the multi-select mode and isChecked is the select-all state;
         * changeSelection and updateCheckedBoxState set them and redraw every row.
         */
        private boolean isEnabled;
        private boolean isChecked;
        private WanEdgeRowVM edgeRowVM;
        private DeviceMdl selectedDevice = null;
        /**
         * Chooses the row icon. Tab 0 shows connected or disconnected, tab 1 the gray icon, and
         * any other value leaves the recycled image as it was.
         */
        private int tabPosition;
        private Drawable unassignedDrawable;

        /**
         * Decoded once in the constructor and reused on each bind of the Assigned tab.
         */
        private Bitmap connectedBitmap;
        private Bitmap disconnectedBitmap;

        /**
         * Android runs performFiltering on a worker thread. The view model applies the search
         * itself, and an empty or null query resets it. publishResults runs on the UI thread even
         * with null results, applies the search there and redraws.
         */
        private Filter searchFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint == null || constraint.length() == 0) {
                    wanEdgeVM.resetSearch();
                } else {
                    wanEdgeVM.search(constraint.toString());
                }
                notifyDataSetChanged();
            }
        };

        /**
         * Built in initViews during onCreateView, so the fragment's getContext used for the
         * bitmaps is available.
         */
        public WanEdgeInventoryAdapter(Context context, List<DeviceMdl> wans) {
            this.devices = wans;
            unassignedDrawable = AppCompatResources.getDrawable(context, R.drawable.gateway_disconnected);
            unassignedDrawable = DrawableCompat.wrap(unassignedDrawable);
            DrawableCompat.setTint(unassignedDrawable, ContextCompat.getColor(context, R.color.gray_disconnected));
            connectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.gateway_connected);
            disconnectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.gateway_disconnected);
        }

        @NonNull
        @Override
        public WanEdgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            DeviceRowWanBinding deviceRowWanBinding = DataBindingUtil.inflate(layoutInflater, R.layout.device_row_wan, parent, false);
            return new WanEdgeViewHolder(deviceRowWanBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull WanEdgeViewHolder holder, int position) {
            // A new row view model is made on each bind; the edgeRowVM field keeps only the last
            // one. Edit mode is on when multi-select is enabled or all rows are checked; a row
            // shows selected only when multi-select is enabled and all rows are checked or the
            // device is already in the selection.
            final DeviceMdl wanEdge = wanEdgeVM.getModel(position);
            // Stamps the org id on the shared model each time it is bound.
            wanEdge.setOrg_id(orgId);
            edgeRowVM = new WanEdgeRowVM(wanEdge, siteIdMap);
            edgeRowVM.listener = this;
            boolean isModelSelected = isChecked || wanEdgeVM.getSelectedModels().contains(wanEdge);
            edgeRowVM.setEditMode(isEnabled || isChecked);
            edgeRowVM.setCheckboxVisibility(isEnabled);
            edgeRowVM.setIsCheckBoxChecked(isModelSelected);
            edgeRowVM.setSelected(isEnabled && isModelSelected);
            if (tabPosition == 0) {
                Bitmap apDrawable = wanEdge.getConnected() ? connectedBitmap : disconnectedBitmap;
                holder.binding.wanImage.setImageBitmap(apDrawable);
            } else if(tabPosition == 1) {
                holder.binding.wanImage.setImageDrawable(unassignedDrawable);
            }
            // When the view model maps this row's MAC to another device, that device is attached
            // to the row as its secondary node.
            if (wanEdgeVM.getSecondaryNodes().containsKey(wanEdge.getMac())) {
                DeviceMdl devMdl = (DeviceMdl) wanEdgeVM.getSecondaryNodes().get(wanEdge.getMac());
                edgeRowVM.setSecondaryNode(devMdl);
            }
            holder.onBind(edgeRowVM);
        }

        @Override
        public int getItemCount() {
            // With no models loaded the list is empty rather than failing.
            return wanEdgeVM.getModels() != null ? wanEdgeVM.getModels().size() : 0;
        }

        /**
         * Adds or removes the device only when that changes the selection, so no duplicate is
         * added and no missing device is removed. The toolbar count is refreshed afterwards.
         */
        @Override
        public void onDeviceSelected(DeviceMdl model, Boolean isChecked) {
            selectedDevice = model;
            if (isChecked && !wanEdgeVM.getSelectedModels().contains(model)) {
                wanEdgeVM.selectDevice(model);
            } else if (!isChecked && wanEdgeVM.getSelectedModels().contains(model)) {
                wanEdgeVM.deselectDevice(model);
            }
            updateSelectedDevicesCount(true);
        }

        public void changeSelection(boolean enabled) {
            isEnabled = enabled;
            notifyDataSetChanged();
        }

        public void updateCheckedBoxState(boolean checked) {
            isChecked = checked;
            notifyDataSetChanged();
        }

        /**
         * Returns the device whose checkbox changed most recently, or null if no row has changed
         * yet.
         */
        protected DeviceMdl getSelectedDevice() {
            return selectedDevice;
        }

        @Override
        public Filter getFilter() {
            return searchFilter;
        }

        /**
         * Does not redraw. In onTabSelected the following changeSelection and
         * updateCheckedBoxState calls refresh the rows.
         */
        public void setSelectedTabPosition(int position) {
            tabPosition = position;
        }

        public void setData(List<DeviceMdl> wans) {
            devices = wans;
            notifyDataSetChanged();
        }

        class WanEdgeViewHolder extends RecyclerView.ViewHolder {
            private DeviceRowWanBinding binding;

            public WanEdgeViewHolder(DeviceRowWanBinding deviceRowWanBinding) {
                super(deviceRowWanBinding.getRoot());
                binding = deviceRowWanBinding;
            }

            public void onBind(WanEdgeRowVM rowVM) {
                // executePendingBindings applies the new row values immediately instead of on the
                // next frame, so recycled rows never show stale data.
                binding.setRowVm(rowVM);
                binding.executePendingBindings();
            }
        }
    }
    /**
     * Asks for the camera permission first when it is missing; the scanner then opens from
     * onRequestPermissionsResult once it is granted.
     */
    private void scanQR() {
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
        } else {
            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because only the camera was requested; -1 is
        // PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        if(requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
            if (grantResult == -1) {
                requestPermission();
            } else if (grantResult == 0) {
                launchQRScanner();
            }
        }
    }

    private void requestPermission() {
        // After a denial, offers a Settings action that opens this app's details page so the
        // permission can be granted there.
        Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), v -> {
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        snackbar.show();
    }
    private void launchQRScanner() {
        APDetectFragment fragment = APDetectFragment.newInstance(WanEdgeInventoryFragment.TAG);
        fragment.show(getChildFragmentManager(), APDetectFragment.TAG);
    }
    /**
     * Reads the scanned text as a URI and takes its "mac" query parameter, which must be exactly
     * 12 hex digits. For example "?mac=a1b2c3d4e5f6" passes, while a colon-separated MAC fails. A
     * matching device opens its detail screen when it has a site id and an id, or a site name, a
     * MAC and a context. Otherwise a toast says it is not assigned.
     */
    void onScanResult(Result result) {
        if (result != null) {
            try {
                Uri mdlUri = Uri.parse(result.toString());
                String macQP = mdlUri.getQueryParameter("mac");
                if (!TextUtils.isEmpty(macQP)) {
                    Pattern pattern = Pattern.compile("^[0-9a-fA-F]{12}$");
                    Matcher matcher = pattern.matcher(macQP);
                    if (matcher.find()) {
                        DeviceMdl deviceModel = wanEdgeVM.findWan(macQP);
                        if (deviceModel != null) {
                            if ((deviceModel.getSite_id() != null && deviceModel.getId() != null) || (deviceModel.getSite_name() != null && deviceModel.getMac() != null && getContext() != null)) {
                                deviceModel.setOrg_id(orgId);
                                Intent intent = new Intent(getContext(), WanEdgeDetailActivity.class);
                                intent.putExtra("com.dranotia.mistify.keys.deviceid", deviceModel.getId());
                                intent.putExtra("com.dranotia.mistify.keys.devicemac", deviceModel.getMac());
                                intent.putExtra("com.dranotia.mistify.keys.siteid", deviceModel.getSite_id());
                                intent.putExtra("com.dranotia.mistify.keys.sitename", deviceModel.getSite_name());
                                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                                requireContext().startActivity(intent);
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), "The WAN Edge '" + getMdlDisplayName(deviceModel) + "' is currently not assigned", Toast.LENGTH_LONG).show();
                            }
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Could not find the WAN Edge", Toast.LENGTH_LONG).show();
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
    /**
     * Uses the device name when it is non-empty, otherwise the MAC as formatted by StringUtil.
     */
    private String getMdlDisplayName(DeviceMdl deviceModel) {
        if (!TextUtils.isEmpty(deviceModel.getName())) {
            return deviceModel.getName();
        } else {
            return StringUtil.toFormattedMac(deviceModel.getMac());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events are not delivered to a stopped
        // fragment.
        EventBus.getDefault().unregister(this);
    }

}

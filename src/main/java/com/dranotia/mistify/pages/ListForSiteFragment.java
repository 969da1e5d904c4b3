/*
 * Shows the access points of one site as a searchable list and lets the user move selected ones to
 * another site or back to the organization. SiteAPI.getDevices fills a SiteVM that holds the full
 * list, the shown (searched) list and the selection. A new SiteDevicesAdapter is built over that
 * SiteVM a second after each fetch. A multi-select mode with a select-all checkbox feeds the
 * assign and unassign buttons, which send the selected MACs through OrgAPI: one call per MAC for
 * the installer role, one batched call otherwise. Sticky EventBus events from other screens
 * trigger a refetch or the assignment of a newly added AP. A QR scan opens the matching device's
 * details.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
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

import androidx.activity.OnBackPressedCallback;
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
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.interfaces.CommunicateBetweenListAndMapView;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.SiteDeviceListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.FragmentListForSiteBinding;
import com.dranotia.mistify.databinding.SiteDeviceRowBinding;
import com.dranotia.mistify.events.DeviceDeletedEvent;
import com.dranotia.mistify.events.DeviceInfoUpdatedEvent;
import com.dranotia.mistify.events.DeviceUnAssignedEvent;
import com.dranotia.mistify.events.SiteDeviceAddedEvent;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.DeviceRowSmallVM;
import com.dranotia.mistify.viewmodels.SiteVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several flags below (multi-select, checkbox state, new-device, unassigned) are shared between
 * click handlers, EventBus subscribers and API callbacks. They are kept in step through
 * updateSelectedDevicesCount and disableMultiSelect.
 */
public class ListForSiteFragment extends Fragment {

    /**
     * Used as the log tag and also passed to APDetectFragment as its fragment tag.
     */
    public static final String TAG = "ListForSiteFragment";

    /**
     * Created in onCreate from the arguments and handed to each new adapter, so the fragment and
     * the adapter read and change the same device lists and selection.
     */
    private SiteVM siteVM;

    private FragmentListForSiteBinding binding;
    private String siteId;
    private String orgId;
    private String siteName;
    private RecyclerView siteDevicesRV;
    private RecyclerView siteActionsRV;
    private RecyclerView siteMapsRV;

    private TextView map;
    private boolean isNewDeviceAdded;

    private SiteDevicesAdapter devicesAdapter;
    /**
     * Turned on and off by the select icon; disableMultiSelect resets it to false after any assign
     * or unassign.
     */
    private boolean isMultiSelectEnabled = false;
    private CommunicateBetweenListAndMapView listener;
    /**
     * Tells the checkbox's checked-change listener whether the change came from code, through
     * updateSelectedDevicesCount or a revert, or from a user tap. It picks which branch of that
     * listener runs.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    /**
     * Last state seen by the checked-change listener; read by the delayed select-all click
     * handler.
     */
    private boolean isCheckboxChecked = false;
    /**
     * Read by the adapter in onBindViewHolder. When true, multi-select is on and no search is
     * narrowing the list, every row is drawn checked.
     */
    private boolean isCheckboxEnabled = false;

    private Handler handler;
    private Runnable runnable;
    private MistAIApplication aiApplication;
    /**
     * Replaced from the application object on each onResume; supplies the site names for the
     * picker and the lookup of the picked site.
     */
    private List<SiteMdl> sitesList = new ArrayList<>();
    /**
     * Rebuilt on every assign: site names for the picker and ids of the selected devices.
     */
    private ArrayList<String> sites;
    private ArrayList<String> selectedMxIds;
    private SiteSearchDialogFragment siteSearchDialogFragment;

    /**
     * Set when an added AP is assigned to this site, then read by lauchDeviceDetails after the
     * next fetch to find that AP in the list.
     */
    private String newDeviceMac = "";
    /**
     * Set after a successful unassign and posted in a sticky event when the user presses back.
     */
    private boolean isApUnassigned = false;

    /**
     * SRC_ATOP keeps the checkbox drawable's shape and replaces its color: blue when checked, text
     * color when not.
     */
    private ColorFilter checkedColorFilter;
    private ColorFilter uncheckedColorFilter;

    /**
     * Matched in onRequestPermissionsResult to tell the camera request from other permission
     * results.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    /**
     * The listener is not stored in the arguments bundle; after recreation it is looked up from the
     * parent fragment in onCreate. The map link is wired only when it is non-null.
     */
    public static ListForSiteFragment newInstance(String orgId, String siteId, String siteName,
                                                  CommunicateBetweenListAndMapView listener) {
        // These keys must match the ones read back in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotia.mistify.keys.orgid", orgId);
        bundle.putString("com.dranotia.mistify.keys.siteid", siteId);
        bundle.putString("com.dranotia.mistify.keys.sitename", siteName);
        ListForSiteFragment fragment = new ListForSiteFragment();
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null && getParentFragment() instanceof CommunicateBetweenListAndMapView) {
            listener = (CommunicateBetweenListAndMapView) getParentFragment();
        }
        // SiteVM is built from the same three values, so it exists only when arguments were set.
        if (getArguments() != null) {
            this.orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            this.siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            this.siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
            this.siteVM = new SiteVM(orgId, siteId, siteName);

        }
        // Both filters need a Context, so they are made here once the fragment is attached, and
        // are reused for every tint change.
        checkedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.button_blue),
                PorterDuff.Mode.SRC_ATOP);
        uncheckedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor),
                PorterDuff.Mode.SRC_ATOP);
        // Registering here means EventBus at once delivers any matching sticky event already
        // posted, so events sent before this screen opened are still handled. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Registers the back handler tied to this fragment's lifecycle.
        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_for_site, container, false);
        // The layout reads its data from siteVM through data binding.
        binding.setVm(siteVM);

        siteDevicesRV = binding.apsList;
        siteDevicesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        map = binding.txtMap;
        handler = new Handler();

        // Click handlers are set before the first fetch. The adapter only appears when
        // showSiteLists runs a second after the fetch, so each handler reads the adapter from the
        // RecyclerView at click time instead of holding one.
        setUpDeviceSelect();
        getDevices();

        // The map view can only be opened when a listener was provided
        if (listener != null) {
            map.setOnClickListener(view -> listener.showMapView());
        }
        setUpPullToRefreshForAps();
        apSearch();
        // On first creation the RecyclerView has no adapter yet, so only the query listener takes
        // effect here.
        searchDevice();
        binding.apsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state closes the soft keyboard, so dragging the list
                // dismisses the search keyboard.
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return binding.getRoot();
    }

    private void setUpPullToRefreshForAps() {
        // The refresh just refetches; both callbacks of getDevices stop the spinner.
        binding.swipeApsLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "fetching aps refreshed data.");
            getDevices();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // Read on each resume so the site picker shows the application's current site list.
            aiApplication = ((MistAIApplication) getContext().getApplicationContext());
            sitesList = aiApplication.getSiteModels();
        }

    }

    private void setUpDeviceSelect() {
        // The select icon toggles multi-select. Turning it off also unchecks rows, clears the
        // selection in siteVM and resets the header. changeSelection then rebinds every row with
        // its checkbox shown or hidden.
        binding.imgSelect.setOnClickListener(v -> {
            SiteDevicesAdapter siteDevicesAdapter = (SiteDevicesAdapter) binding.apsList.getAdapter();
            // Before the first load finishes there is no adapter, and taps on the icon do nothing.
            if (siteDevicesAdapter == null)
                return;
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

        // Select-all runs 100 ms after the tap, by which time the checked-change listener has
        // already stored the new state in isCheckboxChecked.
        binding.checkBox.setOnClickListener(view -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Select-all is allowed only while no search narrows the list, that is, when the shown
            // list is as long as the full list. For example, with 10 devices and a search showing
            // 3, the tap is undone and a toast explains why.
            if (siteVM.getDevices().size() == siteVM.getOriginalDevices().size()) {
                isCheckboxUpdatedProgramatically = false;
                SiteDevicesAdapter siteDevicesAdapter = (SiteDevicesAdapter) binding.apsList.getAdapter();
                // Every listed device is selected first. If the box ended up unchecked, the
                // selection is cleared again in the else branch, leaving 0 selected.
                siteVM.selectAllListedDevices();
                siteDevicesAdapter.updateCheckedBoxState(isCheckboxChecked);
                ColorFilter colorFilter;
                if (isCheckboxChecked) {
                    colorFilter = checkedColorFilter;
                    // Passing false marks the next checkbox change as a user action and refreshes
                    // the count and button colors.
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    siteVM.clearSelectedDevices();
                    String text = siteVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(text);
                }

                Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
                if (drawable != null)
                    drawable.setColorFilter(colorFilter);
            } else {
                // Undoes the tap while a search is active. The flag is set after setChecked, so
                // the listener fired by this setChecked still sees the earlier flag value.
                binding.checkBox.setChecked(!isCheckboxChecked);
                isCheckboxUpdatedProgramatically = true;
                // Keeps rows from being drawn as all checked while the list is filtered.
                isCheckboxEnabled = false;
                Toast.makeText(getActivity(), getString(R.string.select_all_disabled), Toast.LENGTH_LONG).show();
            }
        }, 100));

        // Besides recording the state, this picks the tint. Code-driven changes also rewrite the
        // count text. A user change is tinted blue only when every device is listed and selected;
        // while a search is active the change is reverted.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckboxChecked = isChecked;
            isCheckboxEnabled = isChecked;
            ColorFilter colorFilter;
            // Code-driven changes mostly come from updateSelectedDevicesCount, which row taps call
            // with true.
            if (isCheckboxUpdatedProgramatically) {
                if (isChecked) {
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    String text = siteVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(text);
                }
            } else { // Means updated manually
                if (siteVM.getDevices().size() == siteVM.getOriginalDevices().size()) { //Means all devices are listed
                    if (siteVM.getSelectedModels().size() == siteVM.getOriginalDevices().size()) { //Means all devices are selected
                        colorFilter = checkedColorFilter;
                    } else {
                        colorFilter = uncheckedColorFilter;
                    }
                } else {
                    binding.checkBox.setChecked(!isChecked);
                    isCheckboxUpdatedProgramatically = true;
                    colorFilter = checkedColorFilter;
                }
            }

            // CompoundButtonCompat returns the button drawable on every API level, and it may be
            // null, hence the check.
            Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (drawable != null)
                drawable.setColorFilter(colorFilter);
        });

        binding.txtAssignButton.setOnClickListener(v -> {
            if (siteVM != null) {
                // Both counts must be nonzero. getDevices is the shown list, so if a search hides
                // every row, assign is refused even with devices selected.
                if (siteVM.getDevices().size() != 0
                        && siteVM.getSelectedMacs().size() > 0) {
                    assignApOnClick();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_ap_selected),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.txtAssign.setOnClickListener(v -> {
            // Same rule as assign: a nonempty shown list and at least one selected MAC, otherwise
            // a toast.
            if (siteVM.getDevices().size() != 0) {
                if (siteVM != null) {
                    if (siteVM.getSelectedMacs().size() > 0) {
                        unassignAPsOnClick();
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_ap_selected),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Non-cancelable warning dialog, so only its two buttons close it; confirm goes on to the site
     * picker.
     */
    private void assignApOnClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_ap_assign_warning, null);
        builder.setView(dialogLayout);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        Button cancel = dialogLayout.findViewById(R.id.btn_cancel);
        Button confirm = dialogLayout.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(view -> {
            alertDialog.dismiss();
            assignAPsOnClick();
        });
        cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * The picker gets site names only. The chosen name comes back as
     * SiteSelectedForUnAssignedApsEvent and is resolved in onSiteSelectedEvent.
     */
    private void assignAPsOnClick() {
        sites = new ArrayList<>();
        selectedMxIds = new ArrayList<>();


        for (SiteMdl site : sitesList) {
            sites.add(site.getName());
        }


        // Collects the ids of the currently selected devices.
        for (DeviceStatsMdl deviceMdl : siteVM.getSelectedModels()) {
            selectedMxIds.add(deviceMdl.getId());
        }

        CharSequence[] sitesArray = sites.toArray(new String[0]);
        // Any exception while creating or showing the picker is logged, and the selection stays as
        // it was.
        try {
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(sitesArray, "ap");
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        } catch (Exception exception) {
            Log.e(TAG, "assignAPsOnClick() method : " + exception.getMessage());
        }

    }

    /**
     * Resolves the picked name against sitesList ignoring case. With duplicates the last match
     * wins: for "Lab" and "lab" the index is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForUnAssignedApsEvent event) {
        String selectedSite = event.getSite().toString();
        int selectedPosition = -1;
        for (int i = 0; i < sitesList.size(); i++) {
            if (sitesList.get(i).getName().equalsIgnoreCase(selectedSite)) {
                selectedPosition = i;
            }
        }

        // Role decides the same-site test below: non-installers compare site ids, installers
        // compare this screen's siteName with the target's name.
        SiteMdl targetSite = sitesList.get(selectedPosition);
        String currentSiteId = targetSite.getId();

        // Check if assigning to the same site
        if ((!SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && currentSiteId.equalsIgnoreCase(siteId)) ||
            (SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && siteName.equals(targetSite.getName()))) {
            // Same site - unselect all and do nothing
            devicesAdapter.updateCheckedBoxState(false);
            devicesAdapter.changeSelection(false);
            siteVM.clearSelectedDevices();
            disableMultiSelect();
            Toast.makeText(getContext(), "Access Point already assigned to the selected site",
                    Toast.LENGTH_LONG).show();
            siteSearchDialogFragment.dismiss();
            return;
        }

        // Captured before the request so these models can be removed from the shown list after
        // success, even though the selection is cleared then.
        List<DeviceStatsMdl> modelsToRemoveFromList = siteVM.getSelectedModels();

        // Requests are issued from a new thread, and the picker is dismissed at once without
        // waiting for the response.
        new Thread(() -> {

            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse successResponse) {
                    // The fragment may have been detached before the response arrives; views and
                    // resources are touched only while it is added.
                    if (isAdded()) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Access Point added to Site",
                                    Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Acces Point Added to the Site");
                        // Remove the assigned devices from the list before the devices are fetched again
                        for (DeviceStatsMdl deviceStatsMdl : modelsToRemoveFromList) {
                            siteVM.getDevices().remove(deviceStatsMdl);
                        }

                        // The total counts the shown list after removal: with 8 shown and 3
                        // assigned it reads the total label followed by 5. The progress view stays
                        // until the refetch reaches showSiteLists.
                        String text = getResources().getString(R.string.total) + " " + siteVM.getDevices().size();
                        binding.txtAccessPoints.setText(text);
                        binding.llMain.setVisibility(View.GONE);
                        binding.llProgress.setVisibility(View.VISIBLE);
                        siteVM.clearSelectedDevices();
                        disableMultiSelect();
                        getDevices();

                    }

                }

                @Override
                public void failed(String error) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to assign Access Point to Site",
                                Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "Unable to assign AP to Site");

                }
            };

            // Installers use a per-MAC call that shares one listener, so success or failure
            // handling runs once for each MAC. Other roles send all MACs in one batch.
            if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                for (String mac : siteVM.getSelectedMacs()) {
                    OrgAPI.assignInventoryToSite(getContext(), apiListener, new SiteRequest(currentSiteId, targetSite.getName(), orgId), mac);
                }
            } else {
                OrgAPI.assignInventoriesToSite(getContext(), apiListener, new SiteRequest(currentSiteId, targetSite.getName(), orgId), siteVM.getSelectedMacs());
            }
        }).start();

        siteSearchDialogFragment.dismiss();
    }

    private void unassignAPsOnClick() {

        if (getContext() != null) {

            // Confirmation dialog with a centered title built in code; only Yes sends requests.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            TextView title = new TextView(getContext());
            title.setText("Unassign from site?");
            title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            title.setTextSize(20);
            title.setTextColor(Color.BLACK);

            builder.setCustomTitle(title);
            builder.setMessage("This will unassign the selected APs from their site and will go back to the organization level as unassigned. Are you sure?");
            builder.setPositiveButton("Yes", (dialog, which) -> {

                ArrayList<String> macAddressList = new ArrayList<>();
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse successResponse) {
                        // A success callback can still carry a non-200 status, which is reported
                        // like a failure.
                        if (successResponse.is200()) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Access Points unassigned from their Site",
                                        Toast.LENGTH_LONG).show();
                            }
                            Log.d(TAG, "Acces Points unassigned from the Site");

                            // isApUnassigned is reported to the previous screen on back press; the
                            // list is then fetched again.
                            siteVM.unassign();
                            isApUnassigned = true;
                            String text = getResources().getString(R.string.total) + " " + siteVM.getOriginalDevices().size();
                            binding.txtAccessPoints.setText(text);
                            getDevices();
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to unassign APs from their Site",
                                        Toast.LENGTH_LONG).show();
                            }
                            Log.d(TAG, "Unable to unassign APs from the Site");
                        }
                    }

                    @Override
                    public void failed(String error) {
                        if (getActivity() != null) {
                            // Hides the progress view when the request fails.
                            binding.llProgress.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Unable to unassign APs from their Site",
                                    Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to unassign APs from the Site" + error);
                    }
                };

                // Unassign sends MACs, while assign collects ids.
                for (DeviceStatsMdl deviceStatsMdl : siteVM.getSelectedModels()) {
                    macAddressList.add(deviceStatsMdl.getMac());
                }

                if(getContext() != null) {
                    if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                        for (String mac : macAddressList) {
                            OrgAPI.unassignInventoryToSite(getContext(), apiListener, orgId, mac);
                        }
                    } else {
                        OrgAPI.unassignInventoriesToSite(getContext(), apiListener, orgId, macAddressList);
                    }
                }

                // The multi-select UI is left as soon as the requests are sent; the selection in
                // siteVM is not cleared here.
                binding.checkBox.setVisibility(View.GONE);
                disableMultiSelect();
            });

            builder.setNegativeButton("Cancel", (dialog, which) -> {
            });

            builder.show();

        }
    }

    /**
     * Needs at least one device in the full list; otherwise only a toast is shown.
     */
    private void enableMultiSelect() {
        if (siteVM != null && siteVM.getOriginalDevices().size() > 0) {
            binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.button_blue));
            binding.checkBox.setVisibility(View.VISIBLE);
            // Shows the count and checks the box if every device is already selected.
            updateSelectedDevicesCount(false);
        } else {
            Toast.makeText(getContext(), "No Access Points available to select", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the flag, tints, button colors and checkbox, then hides the count. setChecked(false)
     * fires the checked-change listener with whatever the programmatic flag holds at that moment.
     */
    private void disableMultiSelect() {
        isMultiSelectEnabled = false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (drawable != null)
            drawable.setColorFilter(uncheckedColorFilter);
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();
    }

    /**
     * The parameter shadows the field and is copied into it before setChecked, as the existing
     * comment notes.
     */
    private void updateSelectedDevicesCount(boolean isCheckboxUpdatedProgramatically) {
        String text = siteVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(text);
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        // The flag is written first, so the change listener fired by setChecked below sees it.
        this.isCheckboxUpdatedProgramatically = isCheckboxUpdatedProgramatically;
        // Compares against the full list: 5 of 5 selected checks the box, 4 of 5 unchecks it.
        if (siteVM.getSelectedMacs().size() >= siteVM.getOriginalDevices().size()) {
            binding.checkBox.setChecked(true);
        } else {
            binding.checkBox.setChecked(false);
        }
        // With at least one selection the assign and unassign labels turn to the selected color;
        // otherwise they look disabled.
        if (siteVM.getSelectedMacs().size() > 0) {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
            binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }

    }

    /**
     * The count text is still written while hidden, so it is current when the count is shown
     * again.
     */
    private void disableSelectedDevicesCount() {
        String text = siteVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(text);
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }

    /**
     * Fetches the site's APs. On a 200 response with the fragment added, the full and shown lists
     * are both set from the same response and the total is updated. The adapter is rebuilt a
     * second later in showSiteLists.
     */
    private void getDevices() {
        if (getContext() != null) {
            SiteAPI.getDevices(getContext(), new APIListener() {
                @Override
                public void success(MSTResponse successResponse) {
                    // The pull-to-refresh spinner stops on every success callback, whatever the
                    // status.
                    Utils.stopPullToRefreshDevices(binding.swipeApsLayout);
                    if (successResponse.is200() && isAdded()) {
                        // The raw response body is cast unchecked to a list of DeviceStatsMdl.
                        List<DeviceStatsMdl> aps = (List<DeviceStatsMdl>) successResponse.getRaw().body();
                        siteVM.setOriginalDevices(aps);
                        siteVM.setDevices(aps);
                        String text = getResources().getString(R.string.total) + " " + siteVM.getOriginalDevices().size();
                        binding.txtAccessPoints.setText(text);
                        // The delayed rebuild runs through a Handler bound to the calling thread's
                        // looper.
                        new Handler().postDelayed(() -> showSiteLists(), 1000);
                        // The current adapter is refreshed at once; showSiteLists replaces it a
                        // second later.
                        if (devicesAdapter != null)
                            devicesAdapter.notifyDataSetChanged();
                    } else {
                        // A non-200 response or a detached fragment leads only to a toast, shown
                        // when a Context is still present.
                        if (getContext() != null)
                            Toast.makeText(getContext(), "No Access Points to display", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failed(String error) {
                    if (getContext() != null) {
                        Utils.stopPullToRefreshDevices(binding.swipeApsLayout);
                        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    }
                }
            }, new SiteRequest(siteId, siteName, orgId), Utils.DEVICE_TYPE.AP);
        }
    }

    private void apSearch() {
        // Tapping the QR icon starts a scan, asking for the camera first if needed.
        binding.searchQr.setOnClickListener(view -> scanQR());
    }

    private void scanQR() {
        // Without camera permission a request is made; onRequestPermissionsResult opens the
        // scanner once it is granted.
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
        } else {

            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_CAMERA_REQUEST_CODE:
                // An empty result array means the request was interrupted, so nothing happens.
                if (grantResults.length == 0) break;
                int permission = grantResults[0];
                //denied
                if (permission == PackageManager.PERMISSION_DENIED) {
                    // A denial shows a snackbar that links to the app's settings page.
                    requestPermission();
                    //allowed
                } else if (permission == PackageManager.PERMISSION_GRANTED) {
                   launchQRScanner();
                }
                break;
        }
    }

    private void requestPermission() {
        // The indefinite snackbar stays until the user acts on it or dismisses it.
        Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), v -> {
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI makes the settings screen open this app's details.
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }).show();
    }

    private void launchQRScanner() {
        // The scanner opens as a child dialog under this fragment's tag.
        APDetectFragment scanFragment = APDetectFragment.newInstance(TAG);
        scanFragment.show(getChildFragmentManager(), TAG);
    }
    /**
     * Applies any query already typed to the current adapter, then filters again on each text
     * change.
     */
    private void searchDevice() {
        SearchView searchDevice = binding.searchDevice;
        SiteDevicesAdapter searchDevicesAdapter = (SiteDevicesAdapter) binding.apsList.getAdapter();
        if (searchDevicesAdapter != null && searchDevicesAdapter.getFilter() != null) {
            searchDevicesAdapter.getFilter().filter(searchDevice.getQuery());
        }
        searchDevice.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Looked up on every change because showSiteLists swaps in a new adapter after
                // each fetch.
                SiteDevicesAdapter searchDevicesAdapter = (SiteDevicesAdapter) binding.apsList.getAdapter();
                if (searchDevicesAdapter != null && searchDevicesAdapter.getFilter() != null) {
                    searchDevicesAdapter.getFilter().filter(newText);
                    // The filter publishes its results later on the UI thread, so the total is
                    // read 500 ms afterwards, and only if the fragment is still added.
                    new Handler().postDelayed(() -> {
                        if (!isAdded())
                            return;
                        String text = getResources().getString(R.string.total) + " " + siteVM.getDevices().size();
                        binding.txtAccessPoints.setText(text);
                    }, 500);
                }
                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });
    }


    /**
     * Runs after each fetch: sorts the shown list, installs a new adapter, swaps the progress view
     * for the list, and opens the details of a newly added AP if one is pending.
     */
    private void showSiteLists() {
        if (getContext() != null) {

            sortDevices();
            // A fresh adapter starts with row checkboxes hidden and unchecked, whatever the
            // previous adapter showed.
            devicesAdapter = new SiteDevicesAdapter(getContext(), siteVM);
            siteDevicesRV.setAdapter(devicesAdapter);
            binding.llProgress.setVisibility(View.GONE);
            binding.llMain.setVisibility(View.VISIBLE);

            // The flag is cleared before use, so the details screen opens at most once per added
            // AP.
            if (isNewDeviceAdded) {
                isNewDeviceAdded = false;
                lauchDeviceDetails();
            }
        }
    }

    /**
     * Shows a toast for the added AP, then looks it up by newDeviceMac in siteVM. If it is found,
     * DeviceActivity opens with its ids, site and both models. If not, only the toast appears. Any
     * exception is logged.
     */
    private void lauchDeviceDetails() {
        try {
            String deviceName = "ap";
            String message = String.format("%s %s Claimed and Assigned successfully",
                    StringUtil.firstCharToUpperCase(deviceName), StringUtil.toFormattedMac(newDeviceMac));
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

            DeviceStatsMdl device = siteVM.findAP(newDeviceMac);
            if (device != null) {
                DeviceMdl deviceMdl = getDeviceModel(device);
                Intent intent = new Intent(getContext(), DeviceActivity.class);
                intent.putExtra("com.dranotia.mistify.keys.deviceid", device.getId());
                intent.putExtra("com.dranotia.mistify.keys.devicemac", device.getMac());
                intent.putExtra("com.dranotia.mistify.keys.siteid", device.getSite_id());
                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                intent.putExtra("com.dranotia.mistify.keys.device", deviceMdl);
                intent.putExtra("com.dranotia.mistify.keys.sitename", device.getSite_name());
                intent.putExtra("com.dranotia.mistify.keys.device.stats", device);
                requireContext().startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "lauchDeviceDetails: " + e.getMessage());
        }


    }

    /**
     * Sorts the shown list in place by lowercased name, so "beta" and "Alpha" end up as Alpha,
     * beta.
     */
    private void sortDevices() {
        Collections.sort(siteVM.getDevices(), (d1, d2) -> d1.getName().toLowerCase()
                .compareTo(d2.getName().toLowerCase()));
    }

    /**
     * Non-cancelable dialog that shows the formatted MAC with a success message; Done is its only
     * way to close.
     */
    private void showSuccessDialog(String mac) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_success, null);
        builder.setView(dialogLayout);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        Button done = dialogLayout.findViewById(R.id.btn_done);
        String deviceName = "ap";
        String message = String.format("%s %s ", StringUtil.firstCharToUpperCase(deviceName), StringUtil.toFormattedMac(mac)) + "Claimed and Assigned successfully";
        ((TextView) dialogLayout.findViewById(R.id.txt_message)).setText(message);
        done.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        alertDialog.show();

    }


    /**
     * Assigns the added AP to this site. Removing the sticky event means it is handled once, even
     * if it was posted before this fragment registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceAddedEvent(SiteDeviceAddedEvent.APAddedEvent event) {
        hitInventoryAPI(event.getMac());
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceUnassigned(DeviceUnAssignedEvent.APUnassignedEvent event) {
        if (event.isUnassigned()) {
            EventBus.getDefault().removeStickyEvent(event);
            getDevices();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceUpdatedEvent(DeviceInfoUpdatedEvent event) {
        if (event.isUpdated() && event.getDeviceType().equals("ap")) {
            EventBus.getDefault().removeStickyEvent(event);
            getDevices();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceUnclaimed(DeviceDeletedEvent.APDeletedEvent event) {
        if (event.isDeleted()) {
            EventBus.getDefault().removeStickyEvent(event);
            getDevices();
        }
    }

    /**
     * The progress view is shown through the main looper, but the assign request is started at
     * once, not inside that post.
     */
    private void hitInventoryAPI(String mac) {
        new Handler(Looper.getMainLooper()).post(() -> {
            binding.llProgress.setVisibility(View.VISIBLE);
            binding.llMain.setVisibility(View.GONE);
        });

        assignInventoryToSite(mac);
    }

    /**
     * On success the MAC and a flag are stored, so the refetch's showSiteLists opens the new AP's
     * details. On failure the list is still refetched, which hides the progress view once the
     * refetch returns 200.
     */
    private void assignInventoryToSite(String mac) {
        if (getContext() != null) {
            OrgAPI.assignInventoryToSite(getContext(), new APIListener() {
                @Override
                public void success(MSTResponse successResponse) {
                    Log.d(TAG, "Switch Added to the Site");
                    isNewDeviceAdded = true;
                    newDeviceMac = mac;
                    getDevices();
                }

                @Override
                public void failed(String error) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to assign AP to Site",
                                Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "Unable to assign AP to Site");
                    getDevices();
                }
            }, new SiteRequest(siteId, siteName, orgId), mac);
        }
    }

    /**
     * Reads the scanned text as a URI and takes its "mac" query parameter. It accepts exactly 12
     * hex digits with no separators: "?mac=a1b2c3d4e5f6" passes, "a1:b2:c3:d4:e5:f6" fails. The AP
     * is then looked up in siteVM.
     */
    void onScanResult(Result data) {
        try {
            if (data != null) {
                final Uri uri = Uri.parse(data.toString());
                String macAddress = uri.getQueryParameter("mac");
                if (!TextUtils.isEmpty(macAddress)) {
                    // Because of the anchors, find succeeds only when the whole string matches.
                    Pattern pattern = Pattern.compile("^[0-9a-fA-F]{12}$");
                    if (pattern.matcher(macAddress).find()) {
                        DeviceStatsMdl device = siteVM.findAP(macAddress);
                        if (device != null) {
                            // Details open when the device has both a site id and an id, or both a
                            // site name and a MAC while a Context is present. Otherwise it is
                            // reported as not assigned.
                            if ((device.getSite_id() != null && device.getId() != null) || (device.getSite_name() != null && device.getMac() != null && getContext() != null)) {
                                Context context = getContext();
                                DeviceMdl deviceMdl = getDeviceModel(device);
                                Intent intent = new Intent(context, DeviceActivity.class);
                                intent.putExtra("com.dranotia.mistify.keys.deviceid", device.getId());
                                intent.putExtra("com.dranotia.mistify.keys.devicemac", device.getMac());
                                intent.putExtra("com.dranotia.mistify.keys.siteid", device.getSite_id());
                                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                                intent.putExtra("com.dranotia.mistify.keys.device", deviceMdl);
                                intent.putExtra("com.dranotia.mistify.keys.sitename", device.getSite_name());
                                intent.putExtra("com.dranotia.mistify.keys.device.stats", device);
                                requireContext().startActivity(intent);
                            } else {
                                // Device is currently not assigned to a Site
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(),
                                            "The Access Point '" + getMdlDisplayName(device)
                                                    + "' is currently not assigned",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Could not find the Access Point",
                                        Toast.LENGTH_LONG).show();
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
            }
        } catch (Exception e) {
            // Any exception while parsing or opening the scan result ends in a short "Invalid QR
            // Code" toast.
            Toast.makeText(getContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the listed fields into a new DeviceMdl with this screen's org id. A null device gives
     * an empty model with no org id.
     */
    private DeviceMdl getDeviceModel(DeviceStatsMdl device) {
        DeviceMdl d = new DeviceMdl();
        if (device != null) {
            d.setMac(device.getMac());
            d.setName(device.getName());
            d.setType(device.getType());
            d.setSerial(device.getSerial());
            d.setConnected(device.getConnected());
            d.setModel(device.getModel());
            d.setSite_id(device.getSite_id());
            d.setSite_name(device.getSite_name());
            d.setOrg_id(orgId);
        }
        return d;
    }

    /**
     * Falls back to the formatted MAC when the name is null or empty.
     */
    private String getMdlDisplayName(DeviceStatsMdl device) {
        String name;
        if (device.getName() != null && !device.getName().equals("")) {
            name = device.getName();
        } else {
            name = StringUtil.toFormattedMac(device.getMac());
        }
        return name;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stays enabled while the fragment lives. Back posts a sticky event carrying isApUnassigned,
     * so the previous screen can read it after this activity finishes, then finishes the host
     * activity.
     */
    private void onBackPressed() {
        getActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                EventBus.getDefault().postSticky(new DeviceUnAssignedEvent.CurrentDeviceUnassignedEvent(isApUnassigned));
                getActivity().finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate.
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Reads rows from the shared SiteVM's shown list. isEnabled shows the row checkboxes and
     * isChecked puts rows in edit mode. As SiteDeviceListener it receives checkbox changes from
     * each row's view model.
     */
    public class SiteDevicesAdapter extends RecyclerView.Adapter<DeviceRowSmallHolder> implements Filterable, SiteDeviceListener {
        private SiteVM siteVM;
        private LayoutInflater inflater;
        private boolean isChecked;
        private boolean isEnabled;

        public SiteDevicesAdapter(Context context, SiteVM siteVM) {
            if (context != null) {
                // With a null Context the inflater stays null.
                inflater = LayoutInflater.from(context);
            }
            this.siteVM = siteVM;
        }

        @Override
        public DeviceRowSmallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SiteDeviceRowBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.site_device_row, parent, false);
            DeviceRowSmallHolder viewHolder = new DeviceRowSmallHolder(binding);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(DeviceRowSmallHolder holder, int position) {
            // Each bind builds a new row view model, so no row state carries over between recycled
            // holders.
            DeviceStatsMdl device = siteVM.getDevice(position);
            DeviceRowSmallVM deviceRowSmallVM = new DeviceRowSmallVM(device, siteName, orgId);
            deviceRowSmallVM.setEditMode(isChecked || isEnabled);
            deviceRowSmallVM.setCheckboxVisibility(isEnabled);
            // A row is checked when multi-select is on, the select-all box is on and no search is
            // active, or when the device is in the selection. For example, with the box on and 10
            // of 10 listed, every row shows checked.
            boolean isDeviceSelected = ((isEnabled && isCheckboxEnabled && (siteVM.getDevices().size() == siteVM.getOriginalDevices().size())) || (siteVM.getSelectedModels().contains(device)));
            deviceRowSmallVM.setIsCheckBoxChecked(isDeviceSelected);
            deviceRowSmallVM.setSelected(isDeviceSelected);
            deviceRowSmallVM.listener = this;
            // Connected icon when the connected flag is true or the status text equals the
            // connected string; otherwise the disconnected icon.
            Drawable drawable= (device.getConnected() != null && device.getConnected()) || (device.getStatus() != null && device.getStatus().equals(getString(R.string.connected)))? ContextCompat.getDrawable(getContext(), R.drawable.ap_connected) : ContextCompat.getDrawable(getContext(), R.drawable.ap_disconnected);
            holder.mBinding.apImage.setImageDrawable(drawable);
            holder.bind(deviceRowSmallVM);
        }

        @Override
        public int getItemCount() {
            // Counts the shown list, so a search shrinks the row count.
            return siteVM.getDevices().size();
        }

        @Override
        public Filter getFilter() {
            return searchFilter;
        }

        /**
         * This filter changes siteVM directly and returns no FilterResults. Filter runs
         * performFiltering on a worker thread and publishResults on the UI thread, which applies
         * the search to siteVM and redraws the rows.
         */
        private Filter searchFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // An empty or null query restores the full list; anything else runs SiteVM's
                // search.
                if (charSequence == null || charSequence.length() == 0) {
                    siteVM.resetSearch();
                } else {
                    String query = charSequence.toString();
                    siteVM.search(query);
                }
                notifyDataSetChanged();
            }
        };


        @Override
        public void onDeviceSelected(DeviceStatsMdl deviceStatsMdl, Boolean isChecked) {
            // Adds or removes only when the state really differs, so a device never appears twice
            // in the selection.
            if (isChecked && !siteVM.getSelectedModels().contains(deviceStatsMdl)) {
                siteVM.selectDevice(deviceStatsMdl);
            } else if (!isChecked && siteVM.getSelectedModels().contains(deviceStatsMdl)) {
                siteVM.deselectDevice(deviceStatsMdl);
            }
            // Passing true makes the checkbox change that follows count as code-driven, so a row
            // tap never triggers the select-all revert logic.
            updateSelectedDevicesCount(true);
        }

        /**
         * Shows or hides row checkboxes and rebinds every row.
         */
        public void changeSelection(boolean isEnabled) {
            this.isEnabled = isEnabled;
            notifyDataSetChanged();
        }

        /**
         * Stores the edit-mode state and rebinds every row.
         */
        public void updateCheckedBoxState(boolean isChecked) {
            this.isChecked = isChecked;
            notifyDataSetChanged();
        }

    }

    /**
     * Holds the row binding so onBindViewHolder can set the AP icon directly.
     */
    public class DeviceRowSmallHolder extends RecyclerView.ViewHolder {
        private SiteDeviceRowBinding mBinding;

        public DeviceRowSmallHolder(SiteDeviceRowBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bind(DeviceRowSmallVM deviceRowSmallVM) {
            mBinding.setVm(deviceRowSmallVM);
            // Pending bindings run at once, so a recycled row shows its new data before it is
            // drawn.
            mBinding.executePendingBindings();
        }
    }
}

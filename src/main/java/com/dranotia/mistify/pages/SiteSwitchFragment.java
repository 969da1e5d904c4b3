/*
 * Shows the switches of one site in a list, lets the user filter them by text, scan a QR code to
 * open a switch's details, and in multi-select mode move the chosen switches to another site or
 * unassign them to the organization. getDevices fetches the list into siteVM as both the original
 * and the current list, and showSiteLists then builds a new SiteDevicesAdapter that draws rows
 * from siteVM. Selection state is spread over the fragment's checkbox flags, the adapter's two
 * flags and siteVM's selected models; row taps come back through onDeviceSelected, which recounts.
 * Moving runs in order: retain-config dialog, site picker, onSiteSelectedEvent, assign request,
 * then an optional per-switch config update. EventBus events from other screens trigger refetches;
 * the fragment registers in onCreate and unregisters in onDestroy.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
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
import com.dranotia.mistify.api.DeviceAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.SiteDeviceListener;
import com.dranotia.mistify.api.requests.DeviceRequest;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.SiteSwitchDeviceRowBinding;
import com.dranotia.mistify.databinding.SiteSwitchFragmentLayoutBinding;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Build instances with newInstance so onCreate finds the org id, site id and site name in the
 * arguments.
 */
public class SiteSwitchFragment extends Fragment {

    /**
     * Used as the log tag and as both the argument and the fragment tag of the QR scanner dialog.
     */
    final public static String TAG = "SiteSwitchFragment";

    private SiteSwitchFragmentLayoutBinding binding;
    private String orgId;
    private String siteId;
    private String siteName;
    private SiteVM siteVM;
    /**
     * Tints for the select-all checkbox: blue when every switch is selected, the primary text
     * color otherwise. Both are built in onCreate.
     */
    private ColorFilter checkedColorFilter;
    private ColorFilter uncheckedColorFilter;
    /**
     * Set by a successful scan-and-assign. showSiteLists consumes it once, after the next fetch,
     * to open the new switch's details.
     */
    private boolean isNewDeviceAdded;
    private RecyclerView siteDevicesRV;
    private RecyclerView siteMapsRV;
    private RecyclerView siteActionsRV;
    /**
     * Toggled by the select icon; disableMultiSelect resets it to false.
     */
    private boolean isMultiSelectEnabled = false;
    /**
     * Tells the checkbox change listener whether the latest change came from code (recounting or
     * undoing a tap) and not from the user.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    /**
     * Last checked state seen by the change listener; the delayed click handler reads it.
     */
    private  boolean isCheckboxChecked = false;
    /**
     * Read by onBindViewHolder: while true and the list is unfiltered, every row is drawn as
     * checked.
     */
    private boolean isCheckboxEnabled = false;
    private  String newDeviceMac = "";
    /**
     * Becomes true after a successful unassign and is posted as a sticky event when the user
     * leaves with back.
     */
    private boolean isSwitchUnassigned = false;
    /**
     * Reloaded from the application in each onResume. Its names fill the site picker, and
     * onSiteSelectedEvent maps the picked name back to a SiteMdl.
     */
    private List<SiteMdl> sitesList = new ArrayList<>();
    private SiteSearchDialogFragment siteSearchDialogFragment;
    private SiteDevicesAdapter devicesAdapter;
    /**
     * Mirrors the switch in the retain-config dialog and decides, after a successful move, whether
     * configs are updated before the list is refetched.
     */
    private boolean isRetainConfigChecked = true;
    private ArrayList<String> sites;
    private ArrayList<String> selectedMxIds;
    /**
     * Snapshot of the selection taken when the site picker opens with retain on;
     * updateRetainedModelsConfig walks it after the move succeeds.
     */
    private ArrayList<DeviceStatsMdl> retainedConfigModels = new ArrayList<>();
    private MistAIApplication aiApplication;
    private Handler handler;
    private Runnable runnable;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;


    /**
     * Packs the three values under the keys onCreate reads back; arguments are kept when the
     * fragment is recreated.
     */
    public static SiteSwitchFragment newInstance(String orgId, String siteId, String siteName) {
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        args.putString("com.dranotia.mistify.keys.siteid", siteId);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);

        SiteSwitchFragment asf = new SiteSwitchFragment();
        asf.setArguments(args);
        return asf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, orgId, siteId, siteName and siteVM all stay null.
        if (getArguments() != null) {
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");

            //replace forward slash if site name contains it
            if (siteName.contains("/"))
                siteName = siteName.replaceAll("/", "");

            // siteVM gets the cleaned name: "Lab/East" arrives and "LabEast" is stored. The same
            // name goes into every SiteRequest and into the installer comparison in
            // onSiteSelectedEvent.
            siteVM = new SiteVM(orgId, siteId, siteName);
        }
        // SRC_ATOP paints the color over the drawable's opaque pixels, so the checkbox keeps its
        // shape and only changes color.
        checkedColorFilter = new PorterDuffColorFilter(
                ContextCompat.getColor(getContext(), R.color.button_blue),
                PorterDuff.Mode.SRC_ATOP);
        uncheckedColorFilter = new PorterDuffColorFilter(
                ContextCompat.getColor(getContext(), R.color.primary_textcolor),
                PorterDuff.Mode.SRC_ATOP);

        // Sticky subscribers below receive any pending sticky event of their type as soon as this
        // registration happens.
        EventBus.getDefault().register(this);
        // Adds the back-press handler; it is tied to this fragment's lifecycle.
        onBackPressed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.site_switch_fragment_layout,
                container, false);

        // The layout binds to siteVM directly, so changes in the view model show up in the bound
        // views.
        binding.setVm(siteVM);
        siteDevicesRV = binding.switchesList;
        siteDevicesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        handler = new Handler();
        // Order matters: refresh and selection listeners are wired first, then the fetch starts.
        // searchDevice only re-applies a query when an adapter is already attached, and an adapter
        // is attached only by showSiteLists after a successful fetch.
        setUpPullToRefreshForSwitches();
        setUpDeviceSelect();
        getDevices();
        apSearch();
        searchDevice();
        // Any scroll state change hides the soft keyboard so the search field does not cover the
        // list.
        binding.switchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {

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
        return binding.getRoot();
    }

    /**
     * Pull-to-refresh refetches the list; both getDevices callbacks stop the spinner.
     */
    private void setUpPullToRefreshForSwitches() {
    binding.swipeSwitchesLayout.setOnRefreshListener(() -> {
        Log.d(TAG, "fetching switch refreshed data.");
        getDevices();
    });
}

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the site picker always lists the application's current sites.
        if(getContext() != null){
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
            sitesList = aiApplication.getSiteModels();
        }
    }

    /**
     * Registers an enabled back callback bound to this fragment. On back it posts a sticky event
     * saying whether any unassign succeeded, so the previous screen can read it after this
     * activity finishes.
     */
    private void onBackPressed() {
        getActivity().getOnBackPressedDispatcher().addCallback(this , new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                EventBus.getDefault().postSticky(new DeviceUnAssignedEvent.CurrentDeviceUnassignedEvent(isSwitchUnassigned));
                getActivity().finish();
            }
        });
    }

    /**
     * Wires the select icon, the select-all checkbox and the two action labels, all of which share
     * the selection flags above.
     */
    private void setUpDeviceSelect() {
        binding.imgSelect.setOnClickListener(view -> {
            SiteDevicesAdapter adapter = (SiteDevicesAdapter) binding.switchesList.getAdapter();
            // Before the first successful fetch there is no adapter, so the icon does nothing.
            if (adapter == null)
                return;
            if (!isMultiSelectEnabled) {
                isMultiSelectEnabled = true;
                enableMultiSelect();
            } else {
                // Leaving multi-select clears row checks, the selection in siteVM and the
                // selection controls.
                isMultiSelectEnabled = false;
                adapter.updateCheckedBoxState(false);
                siteVM.clearSelectedDevices();
                disableMultiSelect();
            }

            // Runs last, so rows are redrawn with or without checkboxes after the other state is
            // set.
            adapter.changeSelection(isMultiSelectEnabled);
        });

        binding.checkBox.setOnClickListener(view -> {
            // The work is posted 100 ms later, so it reads isCheckboxChecked after the change
            // listener has handled this tap.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ColorFilter colorFilter;
                // Select-all only works on the unfiltered list. With 10 switches and a search
                // showing 4, the sizes differ, so the tap is undone and a toast explains why.
                if(siteVM.getDevices().size() == siteVM.getOriginalDevices().size()){
                    isCheckboxUpdatedProgramatically = false ;
                    SiteDevicesAdapter adapter = (SiteDevicesAdapter) binding.switchesList.getAdapter();
                    // All listed switches are selected first; if the tap unchecked the box, the
                    // selection is cleared again just below.
                    siteVM.selectAllListedDevices();
                    adapter.updateCheckedBoxState(isCheckboxChecked);
                    if(isCheckboxChecked) {
                        colorFilter = checkedColorFilter;
                        updateSelectedDevicesCount(false);
                    }
                    else {
                        colorFilter = uncheckedColorFilter;
                        siteVM.clearSelectedDevices();
                        binding.txtSelectedCount.setText(siteVM.getSelectedMacs().size() + " Selected");
                    }
                    Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox) ;
                    if(drawable != null){
                        drawable.setColorFilter(colorFilter);
                    }
                }
                else{
                    // The flags are set after setChecked, so they apply to later changes and not
                    // to the listener call that this setChecked triggers.
                    binding.checkBox.setChecked(!isCheckboxChecked);
                    isCheckboxUpdatedProgramatically = true ;
                    isCheckboxEnabled = false;
                    Toast.makeText(getActivity(), getString(R.string.select_all_disabled), Toast.LENGTH_LONG).show();
                }
            }, 100);
        });

        // Fires for user taps and for setChecked from code alike. Every change copies the state
        // into both flags and pushes it into the adapter before the tint is chosen.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckboxChecked = isChecked;
            isCheckboxEnabled = isChecked;
            ColorFilter colorFilter;
            SiteDevicesAdapter adapter = (SiteDevicesAdapter) binding.switchesList.getAdapter();
            adapter.updateCheckedBoxState(isCheckboxChecked);

            // A change made by code only recolors and recounts; a change that has just checked the
            // box also refreshes the count text and the action colors.
            if( isCheckboxUpdatedProgramatically ){
                if(isChecked) {
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                }
                else {
                    colorFilter = uncheckedColorFilter;
                    binding.txtSelectedCount.setText(siteVM.getSelectedMacs().size() + " Selected");
                }
            }
            else{
                // For a user change on the full list, the tint follows the real selection: with 5
                // switches and 5 selected it is blue, with 3 it is the default color.
                if(siteVM.getDevices().size() == siteVM.getOriginalDevices().size()){
                    if(siteVM.getSelectedModels().size() == siteVM.getOriginalDevices().size())
                        colorFilter = checkedColorFilter ;
                    else  colorFilter = uncheckedColorFilter;
                }
                else{
                    // On a filtered list the change is flipped back and marked as made by code.
                    binding.checkBox.setChecked(!isChecked);
                    isCheckboxUpdatedProgramatically = true;
                    colorFilter = checkedColorFilter ;
                }
            }

            Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox) ;
            if(drawable != null){
                drawable.setColorFilter(colorFilter);
            }

        });

        // Move action: it needs at least one selected switch before the retain-config dialog
        // opens.
        binding.txtAssignButton.setOnClickListener(v -> {
            if (siteVM != null) {
                if (siteVM.getSelectedMacs().size() > 0) {
                    assignSwitchOnClick();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_switch_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Unassign action, with the same at-least-one rule.
        binding.txtAssign.setOnClickListener( view -> {
            if (siteVM != null) {
                if (siteVM.getSelectedMacs().size() > 0) {
                    unassignAPsOnClick();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_switch_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks whether the switches keep their config before the site picker opens. The dialog cannot
     * be cancelled, so only its two buttons close it; Cancel leaves the selection as it was.
     */
    private void assignSwitchOnClick(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View alertDialogsView = getLayoutInflater().inflate(R.layout.dialog_switch_retain_config, null);
        dialogBuilder.setView(alertDialogsView);

        AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);

        Button btnCancel = alertDialogsView.findViewById(R.id.btn_cancel);
        Button btnConfirm = alertDialogsView.findViewById(R.id.btn_confirm);
        SwitchCompat retainConfig = alertDialogsView.findViewById(R.id.configSwitch);
        TextView headerMessage = alertDialogsView.findViewById(R.id.txt_header_message);
        TextView txtMessage = alertDialogsView.findViewById(R.id.txt_message);

        // isRetainConfigChecked is a field that takes the switch's initial state each time the
        // dialog opens and then follows the switch.
        isRetainConfigChecked = retainConfig.isChecked();
        // Each toggle swaps the header and detail text and updates isRetainConfigChecked. The
        // green tint is only applied when the switch is turned on.
        retainConfig.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                headerMessage.setText(getResources().getString(R.string.retain_config_switch_message));
                txtMessage.setVisibility(View.GONE);
                isRetainConfigChecked = true;
                compoundButton.setButtonTintList(AppCompatResources.getColorStateList(getContext(), R.color.claim_ap_green));
            } else {
                headerMessage.setText(getResources().getString(R.string.do_not_retain_config_switch_heading));
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText(getResources().getString(R.string.do_not_retain_config_switch_message));
                isRetainConfigChecked = false;
            }
        });

        // The dialog closes before the picker opens, so the two never overlap.
        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            assignSwitchesOnClick();
        });

        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Rebuilds the picker's name list from sitesList on every call and opens the site picker. The
     * pick comes back through onSiteSelectedEvent.
     */
    private void assignSwitchesOnClick(){
        sites = new ArrayList<>();
        selectedMxIds = new ArrayList<>();
        for(SiteMdl site : sitesList)
            sites.add(site.getName());

        // The copy has its own contents, so clearing the selection later does not empty the list
        // of switches whose config must be updated.
        if (isRetainConfigChecked)
            retainedConfigModels = new ArrayList<>(siteVM.getSelectedModels());

        for(DeviceStatsMdl model: siteVM.getSelectedModels())
            selectedMxIds.add(model.getId());

        CharSequence[] nameArr = sites.toArray(new String[0]);

        // Any exception while building or showing the picker is logged, and the picker does not
        // appear.
        try{
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(nameArr, "switch");
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        }catch (Exception e){
            Log.e(TAG, "assignSwitchesOnClick() method : " + e.getMessage());
        }

    }

    /**
     * Delivered on the main thread when the picker reports a site. The name is matched without
     * case, and the loop keeps the last match, so with "HQ" and "hq" both listed, the later entry
     * is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForUnAssignedSwitchEvent m){
        String selectedSite = m.getSite().toString();
        int index = -1;
        for(int i=0; i<sitesList.size(); i++){
            if(sitesList.get(i).getName().equalsIgnoreCase(selectedSite)){
                 index = i;
            }
        }
        SiteMdl site = sitesList.get(index);
        String selectedSiteID = site.getId();

        // The "already assigned" check depends on the role. Installers compare site names exactly,
        // for example picking "LabEast" while viewing "LabEast". Other roles compare site ids
        // without case. A match only clears the selection and leaves multi-select.
        if((!SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && selectedSiteID.equalsIgnoreCase(siteId)) || ((SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && siteName.equals(site.getName())))){
            devicesAdapter.updateCheckedBoxState(false);
            devicesAdapter.changeSelection(false);
            siteVM.clearSelectedDevices();
            disableMultiSelect();
            Toast.makeText(getContext(), "Switch already assigned to the selected site", Toast.LENGTH_LONG).show();
        }
        else{
            // The selected models are captured before the thread starts, so success removes
            // exactly the switches that were sent.
            List<DeviceStatsMdl> selectedSwitches = siteVM.getSelectedModels();
            // Requests start on a new thread. Installers send one request per MAC, and each
            // response runs this listener, so 3 MACs can mean 3 toasts and 3 list updates. Other
            // roles send one batch request.
            Thread thread = new Thread(() -> {
                APIListener listener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        // Responses that arrive after the fragment is detached are dropped, so
                        // nothing touches resources or views.
                        if(isAdded()){
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Switch added to Site", Toast.LENGTH_LONG).show();
                            }
                            Log.d(TAG, "Switch added to the Site");
                            // The moved switches leave the current list at once, and the total
                            // shown drops before the refetch confirms it.
                            for( DeviceStatsMdl mdl : selectedSwitches)
                                siteVM.getDevices().remove(mdl);

                            String text = getResources().getString(R.string.total) + " " + siteVM.getDevices().size();
                            binding.txtAccessPoints.setText(text);
                            // With retain on, the config updates start the refetch; otherwise the
                            // list is fetched again right away. The progress view stays up until
                            // showSiteLists hides it.
                            if(isRetainConfigChecked)
                                updateRetainedModelsConfig(selectedSiteID);
                            else
                                getDevices();

                            binding.llMain.setVisibility(View.GONE);
                            binding.llProgress.setVisibility(View.VISIBLE);
                            siteVM.clearSelectedDevices();
                            disableMultiSelect();
                        }
                    }

                    @Override
                    public void failed(String error) {
                        if(getActivity() != null)
                            Toast.makeText(getActivity(), "Unable to assign Switch to Site", Toast.LENGTH_LONG).show();

                        Log.d(TAG, "Unable to assign Switch to Site");
                    }
                };

                if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                    for(String mac : siteVM.getSelectedMacs())
                        OrgAPI.assignInventoryToSite(getContext(), listener, new SiteRequest(selectedSiteID, site.getName(), orgId), mac);
                } else {
                    OrgAPI.assignInventoriesToSite(getContext(), listener,
                            new SiteRequest(selectedSiteID, site.getName(), orgId), siteVM.getSelectedMacs());
                }
            });
            thread.start();
        }
        // The picker is dismissed in both branches, whether or not a request was sent.
        siteSearchDialogFragment.dismiss();
    }

    /**
     * Sends one update per retained switch to the new site on a separate thread, only while a
     * context exists. With 3 retained switches there are 3 requests, and each response, success or
     * failure, runs getDevices, which rebuilds the adapter.
     */
    private void updateRetainedModelsConfig(String siteID){
        if (getContext() != null){
            Thread thread = new Thread(() -> {
                for(DeviceStatsMdl model: retainedConfigModels) {
                    // One update request is sent per retained switch. Every response triggers a
                    // full device refetch.
                    DeviceAPI.updateDevice(getContext(), new APIListener() {
                        // Formatted once when each listener is created, so both callbacks report
                        // the MAC of their own switch.
                        String macESC = StringUtil.toFormattedMac(model.getMac());

                        @Override
                        public void success(MSTResponse response) {
                            String retainedConfigString = String.format("Retained config for %s", macESC);
                            Log.d(TAG, retainedConfigString);
                            getDevices();
                        }

                        @Override
                        public void failed(String error) {
                            String retainedConfigFailedString = String.format("Retained config for %s", macESC);
                            Toast.makeText(getContext(), retainedConfigFailedString, Toast.LENGTH_SHORT).show();
                            getDevices();
                        }
                    }, new DeviceRequest(siteID, model.getId(), orgId, model.getMac()), model);
                }
            });
            thread.start();
        }
    }

    /**
     * Asks for confirmation before sending the selected MACs for unassignment. The dialog title is
     * a centered black TextView.
     */
    private void unassignAPsOnClick() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            TextView titleTV = new TextView(getContext());
            titleTV.setText("Unassign from site?");
            titleTV.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            titleTV.setTextSize(20);
            titleTV.setTextColor(Color.BLACK);
            builder.setCustomTitle(titleTV);
            builder.setMessage("This will unassign the selected Switches from their site and will go back to the organization level as unassigned. Are you sure?");
            builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                ArrayList<String> unassingMacList = new ArrayList<>();
                APIListener unassignListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        // Only an HTTP 200 on an attached fragment counts as success; any other
                        // status shows the failure toast.
                        if(response.is200() && isAdded()) {
                            if(getActivity() != null)
                                Toast.makeText(getActivity(), "Switches unassigned from their Site", Toast.LENGTH_LONG).show();

                            Log.d(TAG, "Switches unassigned from the Site");
                            siteVM.unassign();
                            // Reported through the back-press sticky event so the previous screen
                            // knows the list changed.
                            isSwitchUnassigned = true;
                            String text = getResources().getString(R.string.total) + " " + siteVM.getOriginalDevices().size();
                            binding.txtAccessPoints.setText(text);
                            getDevices();
                        }
                        else{
                            if(getActivity() != null)
                                Toast.makeText(getActivity(), "Unable to unassign Switches from their Site", Toast.LENGTH_LONG).show();
                            Log.d(TAG, "Unable to unassign Switches from the Site");
                        }
                    }

                    @Override
                    public void failed(String error) {
                        if(getActivity() != null) {
                            binding.llProgress.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Unable to unassign Switches from their Site", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to unassign Switches from the Site" + error);
                    }
                };
                // The MACs are collected when Yes is pressed, so they match the selection at that
                // moment.
                for(DeviceStatsMdl model: siteVM.getSelectedModels())
                    unassingMacList.add(model.getMac());

                if (getContext() != null){
                    // Installers send one request per MAC, and each response runs the listener;
                    // other roles send one batch.
                    if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                        for (String mac : unassingMacList) {
                            OrgAPI.unassignInventoryToSite(getContext(), unassignListener, orgId, mac);
                        }
                    } else OrgAPI.unassignInventoriesToSite(getContext(), unassignListener, orgId, unassingMacList);
                }
                // The selection controls are reset as soon as the requests are sent, before any
                // response arrives.
                binding.checkBox.setVisibility(View.GONE);
                disableMultiSelect();
            });
            // Cancel only closes the dialog; the selection stays.
            builder.setNegativeButton("Cancel", (dialogInterface, i) -> {

            });
            builder.show();
        }
    }

    /**
     * Only enters select mode when the site has at least one switch; otherwise a toast is shown
     * and the controls stay hidden.
     */
    private void enableMultiSelect(){
        if(siteVM != null && siteVM.getOriginalDevices().size()>0) {
            binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.button_blue));

            binding.checkBox.setVisibility(View.VISIBLE);
            // Passing false makes the checkbox change caused here go through the listener's user
            // branch, which picks the tint from the real selection.
            updateSelectedDevicesCount(false);
        }
        else
            Toast.makeText(getContext(), "No Switches available to select", Toast.LENGTH_SHORT).show();
    }

    /**
     * Restores the default colors, unchecks and hides the select-all box, and hides the count. The
     * setChecked(false) here also triggers the change listener, which pushes false into the
     * adapter.
     */
    private void disableMultiSelect(){
        isMultiSelectEnabled = false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.primary_textcolor));

        binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));

        Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox) ;
        if(drawable != null){
            drawable.setColorFilter(uncheckedColorFilter);
        }
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);

        disableSelectedDevicesCount();
    }

    /**
     * Writes the count, shows it, and checks the select-all box when the selection covers the
     * whole site. With 4 switches, 4 selected checks it and 3 leaves it unchecked. The action
     * labels turn to the selected color once anything is selected.
     */
    private void updateSelectedDevicesCount(boolean isUpdatedProgramatically){
        binding.txtSelectedCount.setText(siteVM.getSelectedMacs().size() + " Selected");
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        // The flag is stored before setChecked below, so the change listener fired by that
        // setChecked sees the value of this call.
        isCheckboxUpdatedProgramatically = isUpdatedProgramatically;
        // The box is checked when at least as many MACs are selected as the site has switches.
        binding.checkBox.setChecked(siteVM.getSelectedMacs().size() >= siteVM.getOriginalDevices().size());
        if(siteVM.getSelectedMacs().size() > 0){
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        }
        else{
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
            binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }
    }

    /**
     * Hides the count views; the text is still refreshed so it is current when they show again.
     */
    private void disableSelectedDevicesCount(){
        binding.txtSelectedCount.setText(siteVM.getSelectedMacs().size() + " Selected");
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }

    /**
     * Fetches the site's switches and stores the same list as both the original and the current
     * list, so any search filter is dropped. Both callbacks stop the pull-to-refresh spinner
     * first.
     */
    private void getDevices() {
    if (getContext() != null) {
            SiteAPI.getDevices(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                Utils.stopPullToRefreshDevices(binding.swipeSwitchesLayout);
                if (response.is200() && isAdded()) {
                    // The raw response body is used as the switch list without a per-item check.
                    List<DeviceStatsMdl> devices = (List) response.getRaw().body();
                    siteVM.setOriginalDevices(devices);
                    siteVM.setDevices(devices);
                    String text = getResources().getString(R.string.total) + " " + siteVM.getOriginalDevices().size();
                    binding.txtAccessPoints.setText(text);
                    // Builds and attaches a new adapter before the notify below runs on it.
                    showSiteLists();
                    if (devicesAdapter != null) {
                        devicesAdapter.notifyDataSetChanged();
                    }
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "No Switches to display", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failed(String message) {
                Utils.stopPullToRefreshDevices(binding.swipeSwitchesLayout);
                if (getContext() != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        }, new SiteRequest(siteId, siteName, orgId), Utils.DEVICE_TYPE.SWITCH);
    }
}

    /**
     * Wires the QR icon to the scan flow.
     */
    private void apSearch() {
        binding.searchQr.setOnClickListener(view -> {
            scanQR();
        });
    }

    /**
     * Without camera permission, it asks first, and onRequestPermissionsResult continues the flow;
     * with permission, the scanner opens directly.
     */
    private void scanQR(){
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
        }
        else {
            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted permission request delivers empty results
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
            // On denial, a snackbar offers a shortcut to the app settings; on grant, the scanner
            // opens.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                requestPermission();
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchQRScanner();
            }
            return;
        }
    }

    /**
     * The snackbar action opens this app's details page in system settings, where the camera
     * permission can be granted.
     */
    private void requestPermission(){
        String permissionNeeded = getResources().getString(R.string.camera_permission_needed);
        String settings = getResources().getString(R.string.settings);
        Snackbar snackbar = Snackbar.make(getView(), permissionNeeded, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(settings, view -> {
            if (getActivity() == null)
                return;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });

        snackbar.show();
    }

    /**
     * Opens the scanner as a child dialog; a scanned code is handled by onScanResult.
     */
    private void launchQRScanner() {
        APDetectFragment dialog = APDetectFragment.newInstance(TAG);
        dialog.show(getChildFragmentManager(), TAG);
    }

    /**
     * Re-applies whatever query is already in the field, then filters on each text change.
     */
    private void searchDevice() {
        SearchView searchView = binding.searchDevice;
        SiteDevicesAdapter adapter = (SiteDevicesAdapter) binding.switchesList.getAdapter();
        if (adapter != null && adapter.getFilter() != null) {
            adapter.getFilter().filter(searchView.getQuery());
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView perform its default submit action; filtering
                // already happens on text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                SiteDevicesAdapter adapter = (SiteDevicesAdapter) binding.switchesList.getAdapter();
                if (adapter != null && adapter.getFilter() != null) {
                    adapter.getFilter().filter(newText);
                    // Filter applies the search asynchronously, so the total is read 500 ms later instead
                    // of immediately after filter is called.
                    new Handler().postDelayed(() -> {
                        if (!isAdded())
                            return;
                        String text = getResources().getString(R.string.total) + " " + siteVM.getDevices().size();
                        binding.txtAccessPoints.setText(text);
                    }, 500);
                }
                return false;
            }
        });
    }


    /**
     * Each call makes a new adapter, and the new adapter's edit and checked flags start false, so
     * rows come back without checkboxes after a refetch. It then swaps the progress view for the
     * list.
     */
    private void showSiteLists() {
        if (getContext() != null) {
            devicesAdapter = new SiteDevicesAdapter(getContext(), siteVM);
            siteDevicesRV.setAdapter(devicesAdapter);
            binding.llProgress.setVisibility(View.GONE);
            binding.llMain.setVisibility(View.VISIBLE);

            // The flag is cleared before launching, so later fetches do not open the details
            // again.
            if (isNewDeviceAdded) {
                isNewDeviceAdded = false;
                lauchDeviceDetails();
            }
        }
    }

    /**
     * Reports the claim, then looks up the new MAC in the freshly fetched list and opens
     * DeviceActivity with its ids, site and both models. If the switch is not in the list, only an
     * error is logged.
     */
    private void lauchDeviceDetails() {
        String type = StringUtil.firstCharToUpperCase("switch");
        String name = StringUtil.toFormattedMac(newDeviceMac);
        String dialogMessage = String.format("%s %s Claimed and Assigned successfully", type, name);
        Toast.makeText(getContext(), dialogMessage, Toast.LENGTH_LONG).show();

        DeviceStatsMdl model = siteVM.findAP(newDeviceMac);

        if(model != null) {
            DeviceMdl device_model = getDeviceModel(model);
            Intent deviceIntent = new Intent(getContext(), DeviceActivity.class);
            deviceIntent.putExtra("com.dranotia.mistify.keys.deviceid", model.getId());
            deviceIntent.putExtra("com.dranotia.mistify.keys.devicemac", model.getMac());
            deviceIntent.putExtra("com.dranotia.mistify.keys.siteid", model.getSite_id());
            deviceIntent.putExtra("com.dranotia.mistify.keys.orgid", orgId);

            deviceIntent.putExtra("com.dranotia.mistify.keys.device", device_model);
            deviceIntent.putExtra("com.dranotia.mistify.keys.sitename", model.getSite_name());
            deviceIntent.putExtra("com.dranotia.mistify.keys.device.stats", model);

            requireContext().startActivity(deviceIntent);
        }
        else Log.e(TAG, "lauchDeviceDetails: null model found!");

    }

    /**
     * Shows the same claim message as lauchDeviceDetails in a dialog that cannot be cancelled and
     * that only the Done button closes.
     */
    private void showSuccessDialog(String mac){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View alertDialogsView = getLayoutInflater().inflate(R.layout.dialog_success, null);
        dialogBuilder.setView(alertDialogsView);

        AlertDialog dialog  = dialogBuilder.create();
        dialog.setCancelable(false);
        String type = StringUtil.firstCharToUpperCase("switch");
        String name = StringUtil.toFormattedMac(mac);

        TextView messageTV = alertDialogsView.findViewById(R.id.txt_message);
        Button doneBtn = alertDialogsView.findViewById(R.id.btn_done);

        String dialogMessage = String.format("%s %s Claimed and Assigned successfully", type, name);
        messageTV.setText(dialogMessage);
        doneBtn.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Sticky, so a switch added before this fragment registered is still assigned. Removing the
     * event stops it from being delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceAddedEvent(SiteDeviceAddedEvent.SwitchAddedEvent event) {
        hitInventoryAPI(event.getMac());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Refetches when a switch was unassigned elsewhere, and clears any sticky copy of the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUnassigned(DeviceUnAssignedEvent.SwitchUnassignedEvent event){
        if(event.isUnassigned()){
            EventBus.getDefault().removeStickyEvent(event);
            getDevices();
        }
    }

    /**
     * Only switch updates refresh this list; events for other device types are left sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceUpdatedEvent(DeviceInfoUpdatedEvent event){
        if(event.isUpdated() && event.getDeviceType().equals("switch")){
            EventBus.getDefault().removeStickyEvent(event);
            getDevices();
        }
    }

    /**
     * Refetches after a switch was deleted and clears the sticky event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceUnclaimed(DeviceDeletedEvent.SwitchDeletedEvent event){
        if(event.isDeleted()){
            EventBus.getDefault().removeStickyEvent(event);
            getDevices();
        }
    }

    /**
     * The progress view is switched on through a main-looper post, so it is set on the UI thread.
     * The assign request itself starts right away.
     */
    private void hitInventoryAPI(String mac) {
        new Handler(Looper.getMainLooper()).post(() -> {
            binding.llProgress.setVisibility(View.VISIBLE);
            binding.llMain.setVisibility(View.GONE);
        });

        assignInventoryToSite(mac);
    }

    /**
     * Assigns the scanned MAC to this site. On success, the flag and MAC are set before the
     * refetch so showSiteLists opens the new switch. Failure also refetches, so the list stays
     * current.
     */
    private void assignInventoryToSite(String mac){
        if (getContext() != null){
            OrgAPI.assignInventoryToSite(getContext(), new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    Log.d(TAG, "Switch Added to the Site");
                    isNewDeviceAdded = true;
                    newDeviceMac = mac;
                    getDevices();
                }

                @Override
                public void failed(String error) {
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to assign Switch to Site", Toast.LENGTH_LONG).show();
                    Log.d(TAG, "Unable to assign Switch to Site");
                    getDevices();
                }
            }, new SiteRequest(siteId, siteName, orgId), mac);
        }
    }

    /**
     * Package-private, called with a decoded scan. The code must be a URI with a 12-hex-digit mac
     * parameter, for example "...?mac=aabbcc112233". "aa:bb:cc:11:22:33" fails the pattern and
     * shows "Invalid QR Code".
     */
    void onScanResult(Result result) {

        if (result == null)
            return;
        String resultMac = null;
        try {

            Uri uri = Uri.parse(result.toString());
            resultMac = uri.getQueryParameter("mac");
            if (!TextUtils.isEmpty(resultMac)) {
                Pattern pattern;
                Matcher matcher;
                final String REGEX = "^[0-9a-fA-F]{12}$";
                pattern = Pattern.compile(REGEX);
                matcher = pattern.matcher(resultMac);
                boolean isMACAddressValid = matcher.find();
                if (isMACAddressValid) {
                    //find the switch within this site
                    DeviceStatsMdl device = siteVM.findAP(resultMac);
                    if (device != null) {

                        // Details open when the switch has a site id and an id, or a site name, a
                        // MAC and a context. Otherwise it is reported as not assigned, using its
                        // name or formatted MAC.
                        if ((device.getSite_id() != null && device.getId() != null) || (device.getSite_name() != null && device.getMac() != null && getContext() != null)) {

                            Context context = getContext();
                            DeviceMdl device_model = getDeviceModel(device);
                            Intent DeviceIntent = new Intent(context, DeviceActivity.class);
                            DeviceIntent.putExtra("com.dranotia.mistify.keys.deviceid", device.getId());
                            DeviceIntent.putExtra("com.dranotia.mistify.keys.devicemac", device.getMac());
                            DeviceIntent.putExtra("com.dranotia.mistify.keys.siteid", device.getSite_id());
                            DeviceIntent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                            DeviceIntent.putExtra("com.dranotia.mistify.keys.device", device_model);
                            DeviceIntent.putExtra("com.dranotia.mistify.keys.sitename", device.getSite_name());
                            DeviceIntent.putExtra("com.dranotia.mistify.keys.device.stats", device);
                            requireContext().startActivity(DeviceIntent);

                        }
                        else {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Switch '" + getMdlDisplayName(device) + "' is currently not assigned", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Could not find the Switch", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(),"Invalid QR Code", Toast.LENGTH_LONG).show();
                    Log.d(TAG, "Mac address in QR code does not have a valid format.");
                }
            }
            else {

                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();
                }
                Log.d(TAG, "No mac address found in QR code");
            }
        } catch (Exception e) {
            Toast.makeText(getContext(),"Invalid QR Code", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies the listed fields into a DeviceMdl for DeviceActivity, with the org id taken from
     * this fragment. If a getter throws, the error is logged and the partly filled model is still
     * returned.
     */
    private DeviceMdl getDeviceModel(DeviceStatsMdl model){
        DeviceMdl device_model = new DeviceMdl();

        try {
            device_model.setMac(model.getMac());
            device_model.setName(model.getName());
            device_model.setType(model.getType());
            device_model.setSerial(model.getSerial());
            device_model.setConnected(model.getConnected());
            device_model.setModel(model.getModel());
            device_model.setSite_id(model.getSite_id());
            device_model.setSite_name(model.getSite_name());
            device_model.setOrg_id(orgId);
        }catch (Exception e){
            Log.e(TAG, "getDeviceModel: " + e.getMessage());
        }
        return device_model;
    }

    /**
     * Uses the switch name when it is non-empty, otherwise the formatted MAC.
     */
    private String getMdlDisplayName(DeviceStatsMdl device){
        String selectedMac = "";
        if (device.getName() == null || device.getName().equals("")) {
            selectedMac = StringUtil.toFormattedMac(device.getMac());
        } else {
            selectedMac = device.getName();
        }
        return selectedMac;
    }

    /**
     * Unregistering stops event delivery to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Holds one row binding; bind sets the row view model.
     */
    public class DeviceRowSmallHolder extends RecyclerView.ViewHolder {
        private SiteSwitchDeviceRowBinding mBinding;

        public DeviceRowSmallHolder(SiteSwitchDeviceRowBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind(DeviceRowSmallVM vm) {
            mBinding.setVm(vm);
            // Applies the bindings immediately, so a recycled row does not show the previous
            // switch's values until the next frame.
            mBinding.executePendingBindings();

        }
    }

    /**
     * Draws rows from siteVM's current list, filters it through the search, and receives row
     * checkbox changes as their SiteDeviceListener.
     */
    public class SiteDevicesAdapter extends RecyclerView.Adapter<DeviceRowSmallHolder>
            implements Filterable , SiteDeviceListener {

        private LayoutInflater inflater;
        private SiteVM siteVM;
        /**
         * isEnabled means multi-select is on, so row checkboxes show; isChecked is the select-all
         * state pushed by the fragment.
         */
        private boolean isEnabled;
        private boolean isChecked;

        public SiteDevicesAdapter(Context context, SiteVM siteVM) {
            if (context != null) {
                inflater = LayoutInflater.from(context);
            }
            this.siteVM = siteVM;
        }

        @NonNull
        @Override
        public DeviceRowSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SiteSwitchDeviceRowBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.site_switch_device_row,
                    parent, false);
            return new DeviceRowSmallHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceRowSmallHolder holder, int position) {
            DeviceStatsMdl device = siteVM.getDevice(position) ;
            // A new row view model is built on every bind, so row state comes only from the flags
            // and siteVM below.
            DeviceRowSmallVM vm = new DeviceRowSmallVM(device, siteName, orgId);

            // Rows are editable when multi-select is on or select-all is checked.
            vm.setEditMode(isChecked || isEnabled);
            vm.setCheckboxVisibility(isEnabled);
            // The local isChecked shadows the field. A row is checked when select-all applies to
            // an unfiltered list in multi-select, or when its switch is already selected. With a
            // filtered list, only selected rows show as checked.
            boolean isChecked = (isEnabled && isCheckboxEnabled && siteVM.getDevices().size() == siteVM.getOriginalDevices().size() )|| siteVM.getSelectedModels().contains(device);
            vm.setIsCheckBoxChecked(isChecked);
            vm.setSelected(isChecked);
            vm.listener = this;

            Drawable drawable ;
            // && binds tighter than ||, so the row counts as connected when getConnected is true
            // or when the status equals the localized "connected" string.
            if(device.getConnected() != null && device.getConnected()  || device.getStatus() != null && device.getStatus().equals(getString(R.string.connected)))
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.switch_connected);
            else
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.switch_disconnected);
            holder.mBinding.apImage.setImageDrawable(drawable);

            holder.bind(vm);
        }

        @Override
        public int getItemCount() {
            return siteVM.getDevices().size();
        }

        private Filter searchFilter = new Filter() {
            //Automatic on background thread
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // No results are returned here; publishResults applies the query to siteVM on
                // the UI thread and refreshes the rows.
                return null;
            }

            //Automatic on UI thread
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty query restores the full list; any other query lets siteVM narrow its
                // current list.
                if (constraint == null || constraint.length() == 0) {
                    siteVM.resetSearch();
                } else {
                    String str = constraint.toString();
                    siteVM.search(str);
                }
                notifyDataSetChanged();
            }
        };

        public Filter getFilter() {
            return searchFilter;
        }

        /**
         * Both setters redraw every row, because each row's checkbox depends on these flags.
         */
        public void changeSelection( boolean isEnabled) {
            this.isEnabled = isEnabled;
            notifyDataSetChanged();
        }

        public void updateCheckedBoxState(boolean isChecked){
            this.isChecked = isChecked;
            notifyDataSetChanged();
        }

        /**
         * Adds only absent models and removes only present ones, so repeated callbacks do not
         * double-count. The recount passes true, so the checkbox change it causes takes the
         * listener's branch for changes made by code.
         */
        @Override
        public void onDeviceSelected(DeviceStatsMdl model, Boolean isChecked) {
            if(isChecked && !siteVM.getSelectedModels().contains(model)){
                siteVM.selectDevice(model);
            }
            else if(!isChecked && siteVM.getSelectedModels().contains(model)){
                siteVM.deselectDevice(model);
            }
            updateSelectedDevicesCount(true);
        }
    }
}

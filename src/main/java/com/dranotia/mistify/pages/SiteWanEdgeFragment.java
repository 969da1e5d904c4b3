/*
 * Shows the WAN Edge (gateway) devices of one site in a searchable list and lets the user pick
 * several of them to move to another site or send back to the organization as unassigned.
 * getDevices loads device stats into siteVM as both the full and the shown list, and showSiteLists
 * then attaches a fresh SiteDevicesAdapter; getDevicesModels separately fills isClusterMap, which
 * rows read when they bind. Selection lives in siteVM, while the header checkbox, the select icon
 * and several boolean fields decide how rows and counts are drawn. EventBus handlers carry the
 * results of the site picker, the license dialog and device add, update, delete or unassign events
 * into API calls and list reloads. The fragment registers with EventBus in onCreate (and again in
 * onStart if needed) and unregisters in onDestroy.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.activity.OnBackPressedCallback;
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
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.SiteDeviceListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.SiteWanEdgeDeviceRowBinding;
import com.dranotia.mistify.databinding.SiteWanEdgeFragmentLayoutBinding;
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
import com.dranotia.mistify.viewmodels.DeviceRowWanVM;
import com.dranotia.mistify.viewmodels.SiteVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SiteWanEdgeFragment extends Fragment {
    /**
     * Matches the literal 100 that scanQR passes to requestPermissions, so the camera result is
     * handled by the switch case in onRequestPermissionsResult.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    public static final String TAG = "SiteWanEdgeFragment";

    private SiteWanEdgeFragmentLayoutBinding binding;
    private SiteVM siteVM;

    private RecyclerView siteDevicesRV;
    private String orgId;
    private String siteId;
    private SiteDevicesAdapter devicesAdapter;

    /**
     * Set by the single-device assignment listeners; showSiteLists checks it after the next list
     * load, clears it and opens the detail screen for newDeviceMac.
     */
    private boolean isNewDeviceAdded;
    private String newDeviceMac = "";
    /**
     * Set to true after a successful unassign and posted as a sticky event on back press, so
     * whatever screen comes next can see that the site's devices changed.
     */
    private boolean isWanEdgeUnassigned = false;
    private SiteSearchDialogFragment siteSearchDialogFragment;
    private List<SiteMdl> sitesList = new ArrayList<>();
    /**
     * True while rows show their selection checkboxes; it is toggled by the select icon and reset
     * by disableMultiSelect.
     */
    private boolean isMultiSelectEnabled=false;
    /**
     * Tells the header checkbox's checked-change listener whether the latest change came from code
     * (updateSelectedDevicesCount, a revert) rather than from the user, which picks the listener's
     * branch.
     */
    private boolean isCheckboxUpdatedProgramatically=false;
    /**
     * isCheckboxChecked mirrors the header checkbox. isCheckboxEnabled feeds onBindViewHolder,
     * where it marks every row checked while select mode is on and the list is unfiltered.
     */
    private boolean isCheckboxChecked=false, isCheckboxEnabled=false;
    /**
     * Both filters are built in onCreate and tint the header checkbox drawable: blue when
     * everything is selected, the primary text colour otherwise.
     */
    private ColorFilter checkedColorFilter,uncheckedColorFilter;
    private ArrayList<String> sites;
    private ArrayList<String> selectedMxIds;
    /**
     * Maps a device MAC to its vc MAC, or to "" when the device has none; onBindViewHolder reads
     * it only for the admin role.
     */
    private HashMap<String,String> isClusterMap = new HashMap<>();
    /**
     * The MAC, model and new-device flag of the last scanned or added device, stored by
     * hitInventoryAPI and read later when the site-selected event arrives.
     */
    private String newScannedDeviceMac=null;
    private String newScannedDeviceModel;
    private boolean isNewDevice=false;
    private AppTrackLicenseDialogFragment appTrackLicenseDialogFragment;
    private String siteName;

    /**
     * Taken from the application in onCreate and looked up by a gateway's vc MAC when a row binds.
     */
    private Map<String, DeviceMdl> secondaryNodes = new HashMap<>();
    private MistAIApplication aiApplication;
    private Handler handler;

    /**
     * Stores the three values under the keys that onCreate reads back; onCreate removes "/" from
     * the site name, so the stored name can differ from the one used later.
     */
    public static SiteWanEdgeFragment newInstance(String orgId, String siteId, String siteName) {
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotia.mistify.keys.orgid", orgId);
        bundle.putString("com.dranotia.mistify.keys.siteid", siteId);
        bundle.putString("com.dranotia.mistify.keys.sitename",siteName);

        SiteWanEdgeFragment fragment = new SiteWanEdgeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // siteVM is built in onCreate, which runs before onCreateView, so the layout binds to the
        // view model created from the arguments.
        binding = DataBindingUtil.inflate(inflater, R.layout.site_wan_edge_fragment_layout, container, false);
        binding.setVm(this.siteVM);

        siteDevicesRV = binding.wansList;
        siteDevicesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        handler = new Handler();
        // Wires the listeners first, then starts the two fetches. searchDevice only applies the
        // current query if an adapter is already attached, because the adapter is created later in
        // showSiteLists after a successful fetch.
        setUpDeviceSelect();
        // Two separate requests: device stats fill the list and device models fill isClusterMap.
        // Whichever returns refreshes the adapter if it exists.
        getDevices();
        getDevicesModels();
        apSearch();
        searchDevice();
        setUpPullToRefreshForWanEdges();

        // Any scroll state change hides the soft keyboard, so the search keyboard does not stay
        // open over the list.
        binding.wansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

        return this.binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sites and secondary nodes come from the application object. sitesList is what the site
        // picker lists and what the site-selection handlers search by name.
        if (getContext() != null) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
            sitesList = aiApplication.getSiteModels();
            secondaryNodes = aiApplication.getSecondaryNodes();
        }
        if(getArguments()!=null){
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");

            // Slashes are removed before siteVM and every SiteRequest are built. The installer
            // check in onSiteReassignEvent strips them from the target name too, so the two names
            // compare the same way.
            if(siteName.contains("/")){
                siteName = siteName.replaceAll("/","");
            }
            // Without arguments siteVM stays null, and the click handlers guard against that.
            siteVM = new SiteVM(orgId, siteId,siteName);
        }
        // Set up filters
        checkedColorFilter = new PorterDuffColorFilter(
                ContextCompat.getColor(getContext(), R.color.button_blue),
                PorterDuff.Mode.SRC_ATOP
        );
        uncheckedColorFilter = new PorterDuffColorFilter(
                ContextCompat.getColor(getContext(), R.color.primary_textcolor),
                PorterDuff.Mode.SRC_ATOP
        );

        // Registering here lets sticky subscribers such as onDeviceAddedEvent receive events
        // posted before this fragment existed.
        EventBus.getDefault().register(this);
        // Adds the back handler once per fragment creation.
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so this only re-registers
        // after an unregister.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setUpPullToRefreshForWanEdges(){
        // A pull reloads the list; both branches of getDevices' listener stop the refresh spinner.
        binding.swipeWansLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "fetching wanedge refreshed data.");
            getDevices();
        });
    }

    private void onBackPressed() {
        // The callback is bound to this fragment's lifecycle. Back posts the unassign flag as a
        // sticky event before finishing the activity, so the event outlives this screen for the
        // next subscriber.
        getActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                EventBus.getDefault().postSticky(new DeviceUnAssignedEvent.CurrentDeviceUnassignedEvent(isWanEdgeUnassigned));
                getActivity().finish();
            }
        });
    }

    private void setUpDeviceSelect() {
        // Toggles row selection mode. Before the first successful fetch there is no adapter and
        // the tap does nothing. Turning the mode off also unchecks the select-all state and clears
        // siteVM's selection. changeSelection then redraws every row with its checkbox shown or
        // hidden.
        binding.imgSelect.setOnClickListener(v -> {
            SiteDevicesAdapter adapter = ((SiteDevicesAdapter)binding.wansList.getAdapter());
            if (adapter == null)
                return;
            if(!isMultiSelectEnabled){
                isMultiSelectEnabled=true;
                enableMultiSelect();
            } else {
                isMultiSelectEnabled=false;
                adapter.updateCheckedBoxState(false);
                siteVM.clearSelectedDevices();
                disableMultiSelect();
            }
            adapter.changeSelection(isMultiSelectEnabled);
        });

        // Runs 100 ms after a tap on the header checkbox. It reads isCheckboxChecked, which the
        // checked-change listener has already set for this tap, because a compound button toggles
        // and notifies before its click listener runs.
        binding.checkBox.setOnClickListener(view -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Select-all is allowed only when the shown list is the full list. Example: 5 devices
            // with no search shows 5 of 5 and continues; a search that leaves 2 of 5 goes to the
            // revert branch below.
            if (siteVM.getDevices().size() == siteVM.getOriginalDevices().size()) {
                isCheckboxUpdatedProgramatically=false;
                SiteDevicesAdapter adapter = ((SiteDevicesAdapter) binding.wansList.getAdapter());
                // Selects every listed device first; when the box ended up unchecked, the branch
                // below clears that selection again, so unchecking deselects all of them.
                siteVM.selectAllListedDevices();
                adapter.updateCheckedBoxState(isCheckboxChecked);
                ColorFilter colorFilter;
                if (isCheckboxChecked) {
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    siteVM.clearSelectedDevices();
                    String message = siteVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(message);
                }
                Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
                if (checkboxDrawable != null) {
                    checkboxDrawable.setColorFilter(colorFilter);
                }
            } else {
                // On a filtered list the tap is undone: the box goes back to its previous state,
                // the change is marked as coming from code, and a toast explains that select-all
                // is disabled.
                boolean isChecked=isCheckboxChecked;
                binding.checkBox.setChecked(!isChecked);
                isCheckboxUpdatedProgramatically=true;
                isCheckboxEnabled = false;
                Toast.makeText(getActivity(), getString(R.string.select_all_disabled), Toast.LENGTH_LONG).show();

            }
        }, 100));

        // Fires for user taps and for every setChecked call. It copies the new state into both
        // flags and into the adapter's isChecked, which redraws all rows.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckboxChecked = isChecked;
            isCheckboxEnabled = isChecked;
            SiteDevicesAdapter adapter = ((SiteDevicesAdapter) binding.wansList.getAdapter());
            adapter.updateCheckedBoxState(isCheckboxChecked);
            ColorFilter colorFilter;
            // Code-driven changes, from updateSelectedDevicesCount or a revert, only update the
            // tint and the selected count.
            if (isCheckboxUpdatedProgramatically) {
                // Updated Checkbox State Programatically
                if (isChecked) {
                    // Now checked (all items selected)
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    // Now unchecked (all items deselected)
                    colorFilter = uncheckedColorFilter;
                    String message = siteVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(message);
                }
            } else {
                if (siteVM.getDevices().size() == siteVM.getOriginalDevices().size()) {
                    // Full list shown: colour reflects whether every device is selected
                    colorFilter = siteVM.getSelectedModels().size() == siteVM.getOriginalDevices().size() ? checkedColorFilter : uncheckedColorFilter;
                } else {
                    // Filtered list: select-all is not allowed, revert the checkbox
                    binding.checkBox.setChecked(!isChecked);
                    // Marks the revert as code-driven so the next call into this listener takes
                    // the branch above.
                    isCheckboxUpdatedProgramatically = true;
                    colorFilter = checkedColorFilter;

                }
            }
            Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (checkboxDrawable != null) {
                checkboxDrawable.setColorFilter(colorFilter);
            }
        });

        // This button starts a move of the selected devices to another site; with nothing selected
        // it only shows a toast.
        binding.txtAssignButton.setOnClickListener(v -> {
            if(siteVM!=null) {
                if(siteVM.getSelectedMacs().size()>0) {
                    assignConfirmation();
                }
                else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_wan_edge_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This button starts an unassign of the selected devices; it also requires at least one
        // selection.
        binding.txtAssign.setOnClickListener(v -> {
            if(siteVM!=null) {
                if(siteVM.getSelectedMacs().size()>0) {
                    unassignWanEdgeConfirmation();
                }
                else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_wan_edge_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * With more than one device selected, each model is put in a group: a model containing "SRX"
     * is "A", any other non-null model is "B", and a null model stays null. The loop stops with a
     * toast at the first device whose group is not yet in the list. Example: SRX345 then SSR120
     * gives "A", then "B", so it stops; two SRX models pass. With one device there is no check.
     */
    private void assignConfirmation(){
        if (siteVM.getSelectedModels().size()>1){
            List<DeviceStatsMdl> selectedModels = siteVM.getSelectedModels();
            List<String> modelList = new ArrayList<>();
            for(DeviceStatsMdl mdl: selectedModels){
                String model = mdl.getModel();
                if(model!=null) {
                    if (model.contains("SRX")) {
                        model="A";
                    } else {
                        model="B";
                    }
                }
                if (!modelList.contains(model) && !modelList.isEmpty()) {
                    Toast.makeText(getActivity(),R.string.mix_wan_devices,Toast.LENGTH_SHORT).show();
                    return;
                }
                modelList.add(model);
            }
            Log.d(TAG, "assignConfirmation: ");
        }
        assignWanEdgeOnClick();
    }

    /**
     * Shows a confirmation dialog with the number of selected MACs. Only the confirm button goes
     * on to the site picker, and the dialog cannot be cancelled by touching outside it.
     */
    private void assignWanEdgeOnClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View builderView = inflater.inflate(R.layout.dialog_ap_assign_warning, null);
        builder.setView(builderView);

        AlertDialog currentAlertDialog = builder.create();
        currentAlertDialog.setCancelable(false);


        TextView txtMessage = builderView.findViewById(R.id.txt_message);
        txtMessage.setText(String.format(getResources().getString(R.string.wan_move_site_switch_message), String.valueOf(siteVM.getSelectedMacs().size())));


        Button btn_cancel = builderView.findViewById(R.id.btn_cancel);
        Button btn_confirm = builderView.findViewById(R.id.btn_confirm);


        btn_confirm.setOnClickListener(confirmView -> {
            currentAlertDialog.dismiss();
            assignWanEgdesOnClick();
        });

        btn_cancel.setOnClickListener(cancelView -> {
            currentAlertDialog.dismiss();
        });

        currentAlertDialog.show();
    }


    /**
     * Rebuilds the site name list from sitesList and collects the ids of the selected devices. The
     * picker gets names only, and the handlers below find the chosen site again by name.
     */
    private void assignWanEgdesOnClick() {
        sites= new ArrayList<>();
        selectedMxIds= new ArrayList<>();
        for (SiteMdl siteMdl: sitesList){
            sites.add(siteMdl.getName());
        }

        for(DeviceStatsMdl mdl: siteVM.getSelectedModels()){

            selectedMxIds.add(mdl.getId());
        }

        CharSequence[] sitesListArray = sites.toArray(new String[0]);

        try {
            // "wan_edge" and the empty model are passed to the picker; any failure to build or
            // show it is only logged.
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(sitesListArray, "wan_edge");
            siteSearchDialogFragment.setSelectedWanEdgeModel("");

            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        } catch (Exception e) {
            Log.e(TAG, "assignSwitchesOnClick() method : " + e.getMessage());
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteReassignEvent(MessageEvent.SiteSelectedForReassignWanEdgeEvent messageEvent) {

        // Searches sitesList case-insensitively by the chosen name. The loop does not break, so
        // when two names match, the last one wins.
        String siteName= messageEvent.getSite().toString();
        int index = -1;
        for (int i = 0; i < sitesList.size(); i++) {
            if (sitesList.get(i).getName().equalsIgnoreCase(siteName)) {
                index=i;
            }
        }

        SiteMdl siteMdl =sitesList.get(index);
        String siteId = siteMdl.getId();

        // Non-installers compare the target with this site by id. Installers compare by name with
        // "/" removed on both sides. The move runs only when the target differs from the current site.
        if ((!SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && !siteId.equalsIgnoreCase(this.siteId)) ||
                (SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && !this.siteName.equals(siteMdl.getName().replace("/", "")))) {
            // The selected models are captured before the thread starts, so success removes
            // exactly the devices that were sent, even if the selection changes meanwhile.
            List<DeviceStatsMdl> selectedWanEdges = siteVM.getSelectedModels();
            // The API calls are started from a new thread. The listener checks isAdded before it
            // touches views.
            Thread t = new Thread(() -> {
                APIListener wanEdgeAPIListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (SiteWanEdgeFragment.this.isAdded()) {

                            if(getContext()!=null)
                                Toast.makeText(getContext(), "WAN Edge(s) added to Site", Toast.LENGTH_LONG).show();

                            Log.d(TAG,"WAN Edge(s) added to the Site");
                            // Removes the moved devices from the shown list and updates the total
                            // right away. The progress view stays up until getDevices reloads the
                            // list and showSiteLists hides it.
                            for (DeviceStatsMdl deviceMdl : selectedWanEdges) {
                                siteVM.getDevices().remove(deviceMdl);
                            }
                            binding.txtAccessPoints.setText(getResources().getString(R.string.total) + " " + siteVM.getDevices().size());
                            binding.llMain.setVisibility(View.GONE);
                            binding.llProgress.setVisibility(View.VISIBLE);

                            siteVM.clearSelectedDevices();
                            disableMultiSelect();
                            getDevices();
                        }
                    }

                    @Override
                    public void failed(String reason) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to assign WAN Edge(s) to Site", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to assign WAN Edge(s) to Site");
                    }
                };

                // Installers send one request per MAC with the same listener, so success or
                // failure can run once for each device. Other roles send one batch request.
                if(SharedPreferencesUtil.getRole(getContext())==Utils.ROLE.INSTALLER){
                    for(String macID: siteVM.getSelectedMacs()){
                        OrgAPI.assignInventoryToSite(getContext(), wanEdgeAPIListener,new SiteRequest(siteId, siteMdl.getName(), orgId), macID);
                    }
                }
                else {
                    OrgAPI.assignInventoriesToSite(getContext(), wanEdgeAPIListener,new SiteRequest(siteId, siteMdl.getName(), orgId), siteVM.getSelectedMacs());
                }
            });
            t.start();

        } else {
            // WAN Edge(s) already belong to the selected site
            devicesAdapter.updateCheckedBoxState(false);
            devicesAdapter.changeSelection(false);
            siteVM.clearSelectedDevices();
            disableMultiSelect();
            Toast.makeText(getContext(), "WAN Edge(s) already assigned to the selected site", Toast.LENGTH_LONG).show();
        }
        // The picker is closed in both branches.
        if (siteSearchDialogFragment != null) {
            siteSearchDialogFragment.dismiss();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForAssignedWanEdgeEvent messageEvent) {
        // Closes the license dialog first if it is still showing.
        if (appTrackLicenseDialogFragment != null && appTrackLicenseDialogFragment.getDialog().isShowing()) {
            appTrackLicenseDialogFragment.getDialog().dismiss();
        }
        String siteName= messageEvent.getSite().toString();
        int index = -1;
        for (int i = 0; i < sitesList.size(); i++) {
            if (sitesList.get(i).getName().equalsIgnoreCase(siteName)) {
                index=i;
            }
        }

        // Same last-match lookup by case-insensitive name as in onSiteReassignEvent.
        SiteMdl siteMdl =sitesList.get(index);
        String siteId = siteMdl.getId();

        // Unlike the reassign handler, the non-installer check also needs isNewDevice to be false,
        // and the installer check compares the raw site name without removing "/". So for a
        // non-installer with a new device, control always reaches assignWanEdgeToCurrentSite in
        // the else branch.
        if ((!isNewDevice && !SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && !siteId.equalsIgnoreCase(this.siteId)) ||
                (SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && !this.siteName.equals(siteMdl.getName()))) {
            List<DeviceStatsMdl> selectedWanEdges = siteVM.getSelectedModels();
            Thread t = new Thread(() -> {
                APIListener wanEdgeAPIListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (SiteWanEdgeFragment.this.isAdded()) {

                            if(getContext()!=null)
                                Toast.makeText(getContext(), "WAN Edge(s) added to Site", Toast.LENGTH_LONG).show();

                            Log.d(TAG,"WAN Edge(s) added to the Site");
                            for (DeviceStatsMdl deviceMdl : selectedWanEdges) {
                                siteVM.getDevices().remove(deviceMdl);
                            }
                            binding.txtAccessPoints.setText(getResources().getString(R.string.total) + " " + siteVM.getDevices().size());
                            binding.llMain.setVisibility(View.GONE);
                            binding.llProgress.setVisibility(View.VISIBLE);

                            siteVM.clearSelectedDevices();
                            disableMultiSelect();
                            getDevices();
                        }
                    }

                    @Override
                    public void failed(String reason) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to assign WAN Edge(s) to Site", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to assign WAN Edge(s) to Site");
                    }
                };

                if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                    for (String macID : siteVM.getSelectedMacs()) {
                        OrgAPI.assignInventoryToSite(getContext(), wanEdgeAPIListener, new SiteRequest(siteId, siteMdl.getName(), orgId), macID);
                    }
                } else {
                    // The batch call for non-installers also passes the managed flag and the
                    // license choice from the event.
                    OrgAPI.assignWanEdgesToSite(getContext(), wanEdgeAPIListener, new SiteRequest(siteId, siteMdl.getName(), orgId), siteVM.getSelectedMacs(),messageEvent.isManaged(),messageEvent.getAppTrackLicense());
                }
            });
            t.start();

        } else {
         // For a newly scanned device the single scanned MAC is assigned here instead of the
         // selected list.
         if (isNewDevice){
                assignWanEdgeToCurrentSite(messageEvent);
            }else {
         // WAN Edge(s) already belong to the selected site
            devicesAdapter.updateCheckedBoxState(false);
            devicesAdapter.changeSelection(false);
            siteVM.clearSelectedDevices();
            disableMultiSelect();
            Toast.makeText(getContext(), "WAN Edge(s) already assigned to the selected site", Toast.LENGTH_LONG).show();
            }
        }
        if (siteSearchDialogFragment != null) {
            siteSearchDialogFragment.dismiss();
        }

    }

    /**
     * Assigns only newScannedDeviceMac to this fragment's own site, using the event's managed flag
     * and license. Success sets isNewDeviceAdded, so the next list load opens the device detail.
     * Failure still reloads the list, which also hides the progress view.
     */
    private void assignWanEdgeToCurrentSite(MessageEvent.SiteSelectedForAssignedWanEdgeEvent messageEvent){
        if(getContext()!=null) {
            ArrayList<String> newDevice= new ArrayList<>();
            newDevice.add(newScannedDeviceMac) ;
            APIListener wanEdgeAPIListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    Log.d(TAG, "WAN Edge(s) Added to the Site");
                    isNewDeviceAdded = true;
                    newDeviceMac = newScannedDeviceMac;
                    getDevices();
                }

                @Override
                public void failed(String reason) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to assign WAN Edge(s) to Site", Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "Unable to assign WAN Edge(s) to Site");
                    getDevices();
                }
            };
            OrgAPI.assignWanEdgesToSite(getContext(), wanEdgeAPIListener, new SiteRequest(siteId, siteName, orgId),newDevice,messageEvent.isManaged(),messageEvent.getAppTrackLicense());
        }


    }

    /**
     * The same SRX grouping check as assignConfirmation, done before an unassign.
     */
    private void unassignWanEdgeConfirmation(){
        if (siteVM.getSelectedModels().size()>1){
            List<DeviceStatsMdl> selectedModels = siteVM.getSelectedModels();
            List<String> modelList = new ArrayList<>();
            for(DeviceStatsMdl mdl: selectedModels){
                String model = mdl.getModel();
                if(model!=null) {
                    if (model.contains("SRX")) {
                        model="A";
                    } else {
                        model="B";
                    }
                }
                if (!modelList.contains(model) && !modelList.isEmpty()) {
                    Toast.makeText(getActivity(),R.string.mix_wan_devices,Toast.LENGTH_SHORT).show();
                    return;
                }
                modelList.add(model);
            }
            Log.d(TAG, "assignConfirmation: ");
        }
        unassignWanEdgesOnClick();
    }

    /**
     * Asks for confirmation. On Yes it collects MACs from the selected models and sends them, one
     * request per MAC for installers and one batch otherwise. It hides the header checkbox and
     * leaves selection mode at once, without waiting for the response.
     */
    private void unassignWanEdgesOnClick() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            TextView title = new TextView(getContext());
            title.setText("Unassign from site?");
            title.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            title.setTextSize(20);
            title.setTextColor(Color.BLACK);
            builder.setCustomTitle(title);

            builder.setMessage("This will unassign the selected WAN Edge(s) from their site and will go back to the organization level as unassigned. Are you sure?");
            builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                ArrayList<String> macs = new ArrayList<>();
                APIListener wanEdgesAPIListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        // Success here also requires a 200 response; any other status shows the
                        // same failure toast as failed().
                        if (response.is200() && SiteWanEdgeFragment.this.isAdded()) {
                            if(getActivity()!=null)
                                Toast.makeText(getActivity(), "WAN Edge(s) unassigned from their Site", Toast.LENGTH_LONG).show();
                            Log.d(TAG,"WAN Edge(s) unassigned from the Site");

                            // Removes the unassigned devices in the view model and sets the flag
                            // that back press reports, then reloads from the server.
                            siteVM.unassign();
                            isWanEdgeUnassigned = true;
                            binding.txtAccessPoints.setText(getResources().getString(R.string.total) + " " + siteVM.getOriginalDevices().size());
                            getDevices();

                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to unassign WAN Edge(s) from their Site", Toast.LENGTH_LONG).show();
                            }
                            Log.d(TAG, "Unable to unassign WAN Edge(s) from the Site");
                        }
                    }

                    @Override
                    public void failed(String reason) {
                        if (getActivity() != null) {
                            // The progress view is hidden here because a failure triggers no
                            // reload.
                            binding.llProgress.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Unable to unassign WAN Edge(s) from their Site", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to unassign WAN Edge(s) from the Site" + reason);
                    }
                };

                for (DeviceStatsMdl mdl : siteVM.getSelectedModels()) {
                    macs.add(mdl.getMac());
                }

                if (getContext() != null) {
                    if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                        for (String macID : macs) {
                            OrgAPI.unassignInventoryToSite(getContext(), wanEdgesAPIListener, orgId, macID);
                        }
                    } else {
                        OrgAPI.unassignInventoriesToSite(getContext(), wanEdgesAPIListener, orgId, macs);
                    }
                }
                binding.checkBox.setVisibility(View.GONE);
                disableMultiSelect();
            });
            builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
            });
            builder.show();
        }
    }

    /**
     * The colour, checkbox and count are shown only when the site has at least one loaded device;
     * otherwise a toast is shown.
     */
    private void enableMultiSelect(){

        if(siteVM!=null && siteVM.getOriginalDevices().size() >0) {
            binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.button_blue));
            binding.checkBox.setVisibility(View.VISIBLE);
            updateSelectedDevicesCount(false);

        }
        else { Toast.makeText(getContext(), "No WAN Edge(s) available to select", Toast.LENGTH_SHORT).show(); }
    }
    /**
     * Resets the mode flag, the colours and the header checkbox, then hides the count. It does not
     * redraw rows itself, but a reload creates a new adapter whose row selection mode starts off.
     */
    private void disableMultiSelect(){
        isMultiSelectEnabled=false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor));
        binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (checkboxDrawable != null) {
            checkboxDrawable.setColorFilter(uncheckedColorFilter);
        }
        // Unchecking fires the checked-change listener when the box was checked, which also clears
        // the adapter's isChecked.
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();
    }

    /**
     * The argument is stored in isCheckboxUpdatedProgramatically before setChecked, so it picks
     * which branch of the checked-change listener handles the resulting change.
     */
    private void updateSelectedDevicesCount(boolean isCheckboxUpdate) {
        String message = siteVM.getSelectedMacs().size() +" Selected";
        binding.txtSelectedCount.setText(message);
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        isCheckboxUpdatedProgramatically=isCheckboxUpdate;
        // Checked when the selection count reaches the full list size. Example: 3 selected of 3
        // loaded is checked; 2 of 3 is not.
        binding.checkBox.setChecked((siteVM.getSelectedMacs().size() >= siteVM.getOriginalDevices().size()));

        // highlight the Assign buttons when something is selected
        if(siteVM.getSelectedMacs().size()>0){
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else{
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
            binding.txtAssignButton.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }
    }

    /**
     * Updates the count text even while hiding it, so it already shows the right number when it is
     * shown again.
     */
    private void disableSelectedDevicesCount(){
        String message = siteVM.getSelectedMacs().size() +" Selected";
        binding.txtSelectedCount.setText(message);
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }

    /**
     * Requests this site's gateway stats. On a 200 response both the full and the shown lists are
     * set from the same body, so any search narrowing is dropped until the query changes again. A
     * new adapter is then attached through showSiteLists.
     */
    private void getDevices() {
        if (getContext() != null) {
            SiteRequest siteRequest = new SiteRequest(siteId, siteName,orgId);

            APIListener gatewayAPIListener = new APIListener() {
                @Override
                public void success(MSTResponse res) {
                    // The refresh spinner is stopped first in both callbacks, whatever the
                    // outcome.
                    Utils.stopPullToRefreshDevices(binding.swipeWansLayout);
                    if (res.is200() && SiteWanEdgeFragment.this.isAdded()) {
                        // The response body is cast to a list of device stats; the type comes from
                        // the request made with DEVICE_TYPE.GATEWAY.
                        List<DeviceStatsMdl> devices = (List<DeviceStatsMdl>) res.getRaw().body();
                        siteVM.setOriginalDevices(devices);
                        siteVM.setDevices(devices);
                        binding.txtAccessPoints.setText(getResources().getString(R.string.total) + " " + siteVM.getOriginalDevices().size());

                        showSiteLists();
                        if (devicesAdapter != null) {
                            devicesAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "No WAN Edge(s) to display", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void failed(String reason) {
                    Utils.stopPullToRefreshDevices(binding.swipeWansLayout);

                    if (getContext() != null) {
                        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
                    }
                }
            };

            SiteAPI.getDevices(getContext(), gatewayAPIListener, siteRequest, Utils.DEVICE_TYPE.GATEWAY);
        }
    }

    /**
     * Fills isClusterMap from the device list. Example: a device with vc MAC V gets its MAC mapped
     * to V, and one without gets "". Rows already drawn are redrawn if an adapter exists.
     */
    private void getDevicesModels() {
        if (getContext() != null) {
            SiteRequest siteRequest = new SiteRequest(siteId, siteName,orgId);

            APIListener gatewayDeviceAPIListener = new APIListener() {
                @Override
                public void success(MSTResponse res) {
                    if (res.is200() && SiteWanEdgeFragment.this.isAdded()) {
                        List<DeviceMdl> body = (List<DeviceMdl>) res.getRaw().body();
                        for(DeviceMdl device: body){
                            if(device.getVcMac()!=null){
                                isClusterMap.put(device.getMac(),device.getVcMac());
                            }
                            else{
                                isClusterMap.put(device.getMac(),"");
                            }
                        }
                        if (devicesAdapter != null) {
                            devicesAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void failed(String reason) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
                    }
                }
            };
            SiteAPI.getDevicesModels(getContext(), gatewayDeviceAPIListener, siteRequest, Utils.DEVICE_TYPE.GATEWAY);
        }
    }

    /**
     * The QR button goes through the permission check before scanning.
     */
    private void apSearch() {
        binding.searchQr.setOnClickListener(v -> {
            scanQR();
        });
    }

    /**
     * Asks for the camera permission when it is missing. Scanning then starts from
     * onRequestPermissionsResult once the user grants it.
     */
    private void scanQR() {
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_CAMERA_REQUEST_CODE:
                // an interrupted request delivers no results
                if (grantResults.length == 0) {
                    break;
                }
                // A denial shows a snackbar whose action opens this app's system settings page,
                // where the user can grant the camera permission.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    requestPermission();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchQRScanner();
                }
                break;
        }
    }

    private void requestPermission() {
        Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), v -> {
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The settings intent targets this package through a "package" scheme URI.
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        snackbar.show();
    }

    /**
     * Shows the scanner dialog as a child of this fragment, with this fragment's TAG passed in.
     */
    private void launchQRScanner() {
        APDetectFragment apDetectFragment = APDetectFragment.newInstance(SiteWanEdgeFragment.TAG);
        apDetectFragment.show(this.getChildFragmentManager(), SiteWanEdgeFragment.TAG);
    }

    /**
     * Applies the current query once, if an adapter is attached, and then filters on every text
     * change.
     */
    private void searchDevice() {
        SearchView searchDevice = binding.searchDevice;
        SiteDevicesAdapter devicesAdapter = (SiteDevicesAdapter)binding.wansList.getAdapter();
        if (devicesAdapter != null) {
            if (devicesAdapter.getFilter() != null) {
                devicesAdapter.getFilter().filter(searchDevice.getQuery());
            }
        }

        searchDevice.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView handle submit in its default way.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                SiteDevicesAdapter devicesAdapter = (SiteDevicesAdapter)binding.wansList.getAdapter();
                if (devicesAdapter != null) {
                    if (devicesAdapter.getFilter() != null) {
                        devicesAdapter.getFilter().filter(s);
                        // Filter applies the search asynchronously, so the total is read 500
                        // ms later to give it time to finish. A slower filter leaves the previous
                        // count shown.
                        new Handler().postDelayed(() -> {
                            if (isAdded())
                                binding.txtAccessPoints.setText(getResources().getString(R.string.total) + " " + siteVM.getDevices().size());
                        }, 500);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds a new adapter on every successful load, so its isEnabled and isChecked start false,
     * and swaps the progress view for the list.
     */
    private void showSiteLists() {
        if (getContext() != null) {
            devicesAdapter = new SiteDevicesAdapter(getContext(), siteVM);
            siteDevicesRV.setAdapter(devicesAdapter);
            binding.llProgress.setVisibility(View.GONE);
            binding.llMain.setVisibility(View.VISIBLE);

            // The flag is cleared before the detail screen opens, so later reloads do not open it
            // again.
            if (isNewDeviceAdded) {
                isNewDeviceAdded=false;
                lauchDeviceDetails();
            }
        }
    }

    /**
     * Shows a toast with the formatted MAC, looks the device up in the loaded list by newDeviceMac
     * and opens its detail screen with its id, MAC, site id and site name plus this org id.
     */
    private void lauchDeviceDetails() {
        String displayedDeviceMac = String.format("%s %s Claimed and Assigned successfully", StringUtil.firstCharToUpperCase("WAN Edge"), StringUtil.toFormattedMac(newDeviceMac));
        Toast.makeText(getContext(), displayedDeviceMac, Toast.LENGTH_LONG).show();

        DeviceStatsMdl mdl = siteVM.findAP(newDeviceMac);

        Intent intent = new Intent(getContext(), WanEdgeDetailActivity.class);
        intent.putExtra("com.dranotia.mistify.keys.deviceid", mdl.getId());
        intent.putExtra("com.dranotia.mistify.keys.devicemac", mdl.getMac());
        intent.putExtra("com.dranotia.mistify.keys.siteid", mdl.getSite_id());
        intent.putExtra("com.dranotia.mistify.keys.sitename", mdl.getSite_name());
        intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);

        requireContext().startActivity(intent);
    }

    /**
     * Sticky, so an add event posted before registration is delivered on registration. It is
     * removed after handling so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceAddedEvent(SiteDeviceAddedEvent.WanEdgeAddedEvent deviceAddedEvent) {
        hitInventoryAPI(deviceAddedEvent.getMac(), deviceAddedEvent.getModel(),deviceAddedEvent.isNewDevice());
        EventBus.getDefault().removeStickyEvent(deviceAddedEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUnassigned(DeviceUnAssignedEvent.WanEdgeUnassignedEvent deviceUnassignedEvent) {
        // Reloads only when the event says the device was unassigned.
        if (deviceUnassignedEvent.isUnassigned()) {
            EventBus.getDefault().removeStickyEvent(deviceUnassignedEvent);
            getDevices();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceInfoUpdatedEvent updatedEvent) {
        // Only updates for the "wan_edge" device type trigger a reload here.
        if (updatedEvent.isUpdated() && updatedEvent.getDeviceType().equals("wan_edge")) {
            EventBus.getDefault().removeStickyEvent(updatedEvent);
            getDevices();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceUnclaimed(DeviceDeletedEvent.WanEdgeDeletedEvent deletedEvent) {
        // Reloads only when the event reports a deletion.
        if (deletedEvent.isDeleted()) {
            EventBus.getDefault().removeStickyEvent(deletedEvent);
            getDevices();
        }
    }

    /**
     * Shows the progress view on the main looper and stores the scanned MAC, model and new-device
     * flag. A new device opens the license dialog; otherwise the MAC is assigned to this site at
     * once.
     */
    private void hitInventoryAPI(String mac, String model, boolean isNewDevice) {
        new Handler(Looper.getMainLooper()).post(() -> {
            binding.llProgress.setVisibility(View.VISIBLE);
            binding.llMain.setVisibility(View.GONE);
        });

        this.isNewDevice= isNewDevice;
        this.newScannedDeviceMac=mac;
        this.newScannedDeviceModel=model;

       if(isNewDevice) {
           appTrackLicenseDialogFragment =
                   AppTrackLicenseDialogFragment.newInstance(siteName,model,true);
           appTrackLicenseDialogFragment.show(getChildFragmentManager(), AppTrackLicenseDialogFragment.TAG);
       }else{
           assignInventoryToSite(mac);
       }
    }

    /**
     * Assigns one MAC to this fragment's site. Success marks it for the detail screen after the
     * reload, and both outcomes reload the list.
     */
    private void assignInventoryToSite(String mac){
        if (getContext() != null) {
            APIListener wanEdgeAPIListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    Log.d(TAG, "WAN Edge(s) Added to the Site");
                    isNewDeviceAdded = true;
                    newDeviceMac = mac;
                    getDevices();
                }

                @Override
                public void failed(String reason) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to assign WAN Edge(s) to Site", Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "Unable to assign WAN Edge(s) to Site");
                    getDevices();
                }
            };
            OrgAPI.assignInventoryToSite(getContext(), wanEdgeAPIListener, new SiteRequest(siteId, siteName, orgId),mac);
        }
    }

    /**
     * Reads the QR text as a URI and takes its "mac" query parameter, which must be exactly 12 hex
     * digits. Example: "001122aabbcc" passes, while "00:11:22:aa:bb:cc" fails because of the
     * colons. A match is looked up in the loaded list and opens its detail screen. Any parse error
     * gives the invalid-QR toast.
     */
    void onScanResult(Result result) {
        if (result != null) {
            try {
                Uri qrCodeURI = Uri.parse(result.toString());
                String mac = qrCodeURI.getQueryParameter("mac");
                if (!TextUtils.isEmpty(mac)) {
                    Pattern patt = Pattern.compile("^[0-9a-fA-F]{12}$");
                    Matcher m = patt.matcher(mac);
                    if (m.find()) {
                        DeviceStatsMdl mdl = siteVM.findAP(mac);
                        if (mdl != null) {
                            // The not-assigned toast appears only when site id or id is missing
                            // and also site name or MAC is missing, or when there is no context.
                            // Otherwise the detail screen opens.
                            if (mdl.getSite_id() == null || mdl.getId() == null) {
                                if (mdl.getSite_name() == null || mdl.getMac() == null || getContext() == null) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "WAN Edge '" + getMdlDisplayName(mdl) + "' is currently not assigned", Toast.LENGTH_LONG).show();
                                    }
                                    return;
                                }
                            }
                            Context context = getContext();
                            DeviceMdl device = getDeviceModel(mdl);

                            Intent intent = new Intent(context, WanEdgeDetailActivity.class);
                            intent.putExtra("com.dranotia.mistify.keys.deviceid", mdl.getId());
                            intent.putExtra("com.dranotia.mistify.keys.devicemac", mdl.getMac());
                            intent.putExtra("com.dranotia.mistify.keys.siteid", mdl.getSite_id());
                            intent.putExtra("com.dranotia.mistify.keys.sitename", mdl.getSite_name());
                            intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);

                            requireContext().startActivity(intent);
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Could not find the WAN Edge", Toast.LENGTH_LONG).show();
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
            } catch (Exception e){
                Toast.makeText(getContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the stats fields into a new DeviceMdl. If a getter throws, the error is logged and
     * the partly filled model is returned.
     */
    private DeviceMdl getDeviceModel(DeviceStatsMdl mdl) {
        DeviceMdl device = new DeviceMdl();
        try {
            device.setMac(mdl.getMac());
            device.setName(mdl.getName());
            device.setType(mdl.getType());
            device.setSerial(mdl.getSerial());
            device.setConnected(mdl.getConnected());
            device.setModel(mdl.getModel());
            device.setSite_id(mdl.getSite_id());
            device.setSite_name(mdl.getSite_name());
            device.setOrg_id(orgId);
        } catch (Exception e) {
            Log.e(TAG, "getDeviceModel: " + e.getMessage());
        }
        return device;
    }

    /**
     * Uses the name when it is non-empty, otherwise the formatted MAC.
     */
    private String getMdlDisplayName(DeviceStatsMdl mdl) {
        String name = mdl.getName();
        if (name != null && !name.equals("")) {
            return name;
        }
        return StringUtil.toFormattedMac(mdl.getMac());
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends all event delivery to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /* SITES ADAPTER */
    public class SiteDevicesAdapter extends RecyclerView.Adapter<DeviceRowViewHolder> implements Filterable, SiteDeviceListener {
        private LayoutInflater inflater;
        private SiteVM siteVM;
        private boolean isEnabled; // Used for click-select (blue-tick)
        private boolean isChecked; // Used for select-All Checkbox

        private Bitmap connectedBitmap;
        private Bitmap disconnectedBitmap;

        public SiteDevicesAdapter(Context context, SiteVM siteVM) {
            if (context != null) {
                inflater = LayoutInflater.from(context);
            }

            this.siteVM = siteVM;

            // Both status icons are decoded once for each adapter and shared by all rows.
            connectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.gateway_connected);
            disconnectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.gateway_disconnected);
        }

        @NonNull
        @Override
        public DeviceRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SiteWanEdgeDeviceRowBinding deviceRowBinding = DataBindingUtil.inflate(inflater, R.layout.site_wan_edge_device_row, parent, false);
            return new DeviceRowViewHolder(deviceRowBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceRowViewHolder holder, int position) {
            // A new row view model is built on every bind. Only the admin role gets the cluster
            // value from isClusterMap.
            DeviceStatsMdl gateway = siteVM.getDevice(position);

            gateway.setOrgId(orgId);
            DeviceRowWanVM vm = new DeviceRowWanVM(gateway,siteName,orgId);
            if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.ADMIN) {
                if(!TextUtils.isEmpty(gateway.getMac())) {
                    vm.setIsMdlCluster(isClusterMap.get(gateway.getMac()));
                }
            }

            // Rows are in edit mode when either select mode or select-all is on.
            vm.setEditMode(this.isChecked || this.isEnabled);
            vm.setCheckboxVisibility(this.isEnabled);
            // A row shows checked when select mode and select-all are on with the full list shown,
            // or when its model is already in the selection.
            boolean checkBoxEnabled = ((this.isEnabled && isCheckboxEnabled && siteVM.getDevices().size() == siteVM.getOriginalDevices().size())
                    || siteVM.getSelectedModels().contains(gateway));
            vm.setIsCheckBoxChecked(checkBoxEnabled);
            vm.setSelected(checkBoxEnabled);
            vm.listener = this;
            // The connected icon is used when getConnected is true or the status equals the
            // localized "connected" string; any other case uses the disconnected icon.
            Bitmap bitmapToUse = (gateway.getConnected() != null && gateway.getConnected()) ||
                    (gateway.getStatus() != null && gateway.getStatus().equals(getString(R.string.connected)))
                    ? connectedBitmap : disconnectedBitmap;
            if(gateway.getVcMac()!=null){
                // The secondary node is looked up by the gateway's vc MAC in the map taken from
                // the application.
                vm.setSecondaryNode(secondaryNodes.get(gateway.getVcMac()));
            }
            holder.mBinding.apImage.setImageBitmap(bitmapToUse);
            holder.bind(vm);
        }

        @Override
        public int getItemCount() {
            return siteVM.getDevices().size();
        }

        @Override
        public Filter getFilter() {
            return this.searchFilter;
        }

        /**
         * performFiltering returns null. publishResults ignores the results, changes siteVM's
         * shown list itself on the UI thread and redraws.
         */
        private Filter searchFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty or null query restores the full list; any other text is passed to
                // siteVM.search.
                if (constraint == null || constraint.length() == 0) {
                    siteVM.resetSearch();
                } else {
                    String model = constraint.toString();
                    siteVM.search(model);
                }
                notifyDataSetChanged();
            }
        };

        /**
         * Each call redraws every row so checkboxes appear or disappear together.
         */
        public void changeSelection(boolean selection) {
            this.isEnabled = selection;
            notifyDataSetChanged();
        }

        public void updateCheckedBoxState(boolean state) {
            this.isChecked = state;
            notifyDataSetChanged();
        }

        /**
         * Keeps the view model's selection in step with a row's checkbox, then refreshes the count
         * and header checkbox.
         */
        @Override
        public void onDeviceSelected(DeviceStatsMdl mdl, Boolean selected) {
            // Adds the model when it is reported selected and not yet present, and removes it when
            // it is reported unselected and present.
            if (selected && !siteVM.getSelectedModels().contains(mdl)) {
                siteVM.selectDevice(mdl);
            } else if (!selected && siteVM.getSelectedModels().contains(mdl)) {
                siteVM.deselectDevice(mdl);
            }
            // Passes true so the header change it may cause takes the code-driven branch of the
            // checked-change listener.
            updateSelectedDevicesCount(true);
        }
    }

    public class DeviceRowViewHolder extends RecyclerView.ViewHolder {
        private SiteWanEdgeDeviceRowBinding mBinding;

        public DeviceRowViewHolder(SiteWanEdgeDeviceRowBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        /**
         * executePendingBindings applies the new view model at once, so a recycled row does not
         * show the previous device's data for a frame.
         */
        public void bind(DeviceRowWanVM vm) {
            mBinding.setVm(vm);
            mBinding.executePendingBindings();
        }
    }
}

/*
 * Shows an organization's switch inventory in Assigned and Unassigned tabs, with search,
 * multi-select, assigning selected switches to a site or unassigning them, and opening a device
 * screen from a scanned QR code that carries a mac parameter. onCreate reads the org id, builds
 * the one APInventoryVM that every part shares, and starts the inventory fetch. The fetch runs on
 * a background thread, looks up each device's site name, and after a fixed delay hands the list to
 * the view model. showInventories then builds a fresh APInventoryAdapter for the current tab. Tab
 * changes, search, the select toggle and the header checkbox all work through that view model and
 * the current adapter. The fragment is registered on EventBus between onStart and onStop, and
 * sticky device events posted while it was stopped trigger a refetch when it registers again.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.DevicesListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.DeviceRowBinding;
import com.dranotia.mistify.databinding.FragmentSwitchInventoryBinding;
import com.dranotia.mistify.events.DeviceAddedEvent;
import com.dranotia.mistify.events.DeviceDeletedEvent;
import com.dranotia.mistify.events.DeviceInfoUpdatedEvent;
import com.dranotia.mistify.events.DeviceUnAssignedEvent;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.APInventoryVM;
import com.dranotia.mistify.viewmodels.APRowVM;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the shared view model, the site list and the multi-select flags that the nested adapter
 * reads and updates.
 */
public class SwitchInventoryFragment extends Fragment {

    public static final String TAG = "SwitchInventoryFragment";
    /**
     * Created in onCreateView on the main thread, so the delayed inventory update it posts runs on
     * the main looper.
     */
    private Handler handler;
    /**
     * Holds the last runnable built by getInventory, so onDestroy can pass it to removeCallbacks.
     */
    private Runnable runnable;
    private String orgId;

    FragmentSwitchInventoryBinding binding;

    Button assign;
    /**
     * Kept so onSiteSelectedEvent can dismiss the dialog after a site is chosen.
     */
    private SiteSearchDialogFragment siteSearchDialogFragment;
    /**
     * Flipped by the edit menu item, which sets the item title to Done or Edit from it.
     */
    private Boolean editMode = false;
    /**
     * Shared with the adapter: each new adapter clears it, and every bind appends a row view
     * model.
     */
    private ArrayList<APRowVM> apRowVMs = new ArrayList<>();
    TabLayout inventoryTabs;
    /**
     * Position in this list is the site index used by assignDevicesToSite, so its order must match
     * the names passed to the site picker.
     */
    private ArrayList<SiteMdl> sites = new ArrayList<>(); //All sites
    /**
     * True while rows show selection checkboxes; disableMultiSelect resets it.
     */
    private boolean isMultiSelectEnabled=false;
    /**
     * Set true after a row's checkbox changes and false after the header's own click is handled;
     * the header's change listener uses it to choose between refreshing the count and recoloring
     * from the selection.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    /**
     * Mirrors the last state reported by the header checkbox's change listener; the delayed click
     * handler reads it.
     */
    private boolean isCheckboxChecked=false;
    private ColorFilter checkedColorFilter;
    private ColorFilter uncheckedColorFilter;
    /**
     * Set from a sticky add event and consumed once by showInventories, which then shows the claim
     * dialog for addedMac.
     */
    private boolean isNewDeviceAdded=false;
    private boolean isDeviceDeleted=false;
    private String addedMac="";
    private MistAIApplication aiApplication;
    /**
     * Shared by the permission request in scanQR and the check in onRequestPermissionsResult.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    /**
     * Stores the org id under the same key that onCreate reads back.
     */
    public static SwitchInventoryFragment newInstance(String orgId) {
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        SwitchInventoryFragment fragment = new SwitchInventoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The single view model shared by this fragment, its adapter and the layout binding.
     */
    private APInventoryVM apInventoryVM;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by newInstance; without them getArguments returns null and this line
        // throws.
        orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
        if(getContext()!=null){
            aiApplication = (MistAIApplication) getContext().getApplicationContext();

        }
        apInventoryVM = new APInventoryVM();
        apInventoryVM.setOrgId(orgId);

        // Starts the inventory fetch here, before any views exist.
        getSites();
        // SRC_ATOP tints only the checkbox's drawn pixels. These two filters mark the header
        // checkbox as checked in the inventory blue or unchecked in the primary text color.
        checkedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue), PorterDuff.Mode.SRC_ATOP);
        uncheckedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor), PorterDuff.Mode.SRC_ATOP);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    /**
     * Uses the site models the application already holds. Assigning stays possible only when at
     * least one site exists, and the inventory is fetched either way.
     */
    private void getSites() {
        List<SiteMdl> siteMdls = aiApplication.getSiteModels();
        if (siteMdls!=null && siteMdls.size()> 0) {
            // The raw cast needs the application to return an ArrayList; the field then refers to
            // that same list object.
            sites = (ArrayList) siteMdls;
            setEditEnabled(true);
        } else {
            setEditEnabled(false);
        }
        getInventory();
    }
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    private void setEditEnabled(Boolean state) {
        // Does nothing while assign is null.
        if (assign!=null) assign.setEnabled(state);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_switch_inventory, container, false);

        binding.switchesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        inventoryTabs=binding.inventoryTabs;
        // Tab position 0 is Assigned and 1 is Unassigned; the adapter, the action label and the
        // selection checks all rely on these positions.
        inventoryTabs.addTab(inventoryTabs.newTab().setText("Assigned"));
        inventoryTabs.addTab(inventoryTabs.newTab().setText("Unassigned"));
        // A tab change switches the view model's filter and the action label (the assigned tab
        // offers unassign, the other offers assign). It then leaves multi-select, updates the
        // total and rebuilds the list.
        inventoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                String deviceTotalText=getResources().getString(R.string.total);
                if(tab.getPosition()==0)
                {
                    apInventoryVM.setAssignedFilter(true);
                    binding.txtAssign.setText(getResources().getString(R.string.unassign_heading));

                }
                else{
                    apInventoryVM.setAssignedFilter(false);
                    binding.txtAssign.setText(getResources().getString(R.string.assign_heading));
                }
                disableMultiSelect();
                // Counts models after the filter switch, so the total reflects the newly selected
                // tab.
                deviceTotalText=deviceTotalText +" " +apInventoryVM.getModels().size();
                binding.txtAccessPoints.setText(deviceTotalText);
                showInventories();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        binding.switchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard on every scroll state change, including the start of a drag.
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        setUpPullToRefreshForSwitches();
        handler = new Handler();
        apSearch();
        setUpSwitchSelect();
        binding.setApInventoryVM(apInventoryVM);
        searchDevice();
        return binding.getRoot();
    }

    private void setUpPullToRefreshForSwitches() {

        // Only the Assigned tab refetches; on the Unassigned tab the spinner is just stopped.
        binding.swipeSwitchesLayout.setOnRefreshListener(()-> {
            Log.d(TAG, "fetching switch refreshed data.");
            if(inventoryTabs.getSelectedTabPosition() == 0){
                getInventory();
            } else {
                Utils.stopPullToRefreshDevices(binding.swipeSwitchesLayout);
            }
        });
    }

    private void apSearch() {
        binding.searchQr.setOnClickListener(v -> scanQR());
    }

    public void setUpSwitchSelect(){
        // Does nothing until showInventories has set an adapter. Each press toggles selection mode
        // and then passes the new mode to the adapter, which redraws every row.
        binding.imgSelect.setOnClickListener(v -> {
            APInventoryAdapter apInventoryAdapter =(APInventoryAdapter) binding.switchesList.getAdapter();
            if (apInventoryAdapter == null) return;
            if (!isMultiSelectEnabled)
            {
                // The flag is set before enableMultiSelect, and its early returns with a toast
                // leave the flag set; changeSelection below receives it either way.
                isMultiSelectEnabled=true;
                enableMultiSelect();
            }
            else{
                // Leaving selection mode clears the adapter's header-checked state and the view
                // model's selection before resetting the header controls.
                isMultiSelectEnabled=false;
                apInventoryAdapter.updateCheckedBoxState(false);
                apInventoryVM.clearSelectedDevices();
                disableMultiSelect();
            }
            apInventoryAdapter.changeSelection(isMultiSelectEnabled);
        });
        // Runs 100 ms after the click on the main looper and reads isCheckboxChecked, which the
        // change listener below recorded for this click.
        binding.checkBox.setOnClickListener(v->{
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                APInventoryAdapter apInventoryAdapter=(APInventoryAdapter) binding.switchesList.getAdapter();
                // Every listed device is selected first; the unchecked branch then clears the
                // selection, so unchecking ends with zero selected.
                apInventoryVM.selectAllListedDevices();
                ColorFilter colorFilter;
                apInventoryAdapter.updateCheckedBoxState(isCheckboxChecked);
                isCheckboxUpdatedProgramatically=false;
                if(isCheckboxChecked){
                    colorFilter=checkedColorFilter;
                    // Shows the count and re-checks the header box when every model is selected;
                    // that setChecked can fire the change listener again.
                    updateSelectedDevicesCount(false);
                }
                else{
                    colorFilter= uncheckedColorFilter;
                    apInventoryVM.clearSelectedDevices();
                    String selectedDevicesCount=apInventoryVM.getSelectedMacs().size()+" Selected";
                    binding.txtSelectedCount.setText(selectedDevicesCount);
                }

                Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
                if (checkboxDrawable != null) {
                    checkboxDrawable.setColorFilter(colorFilter);
                }
            },100);
        });
        // Records the state for the click handler. After a row-driven change it refreshes the
        // count; otherwise it colors the box from the selection, e.g. 3 of 3 selected gives the
        // blue filter and 2 of 3 the text-color filter.
        binding.checkBox.setOnCheckedChangeListener((compoundButton, isChecked)->{
            isCheckboxChecked=isChecked;
            ColorFilter colorFilter;
            if(isCheckboxUpdatedProgramatically){
                if(isChecked)
                {
                    colorFilter=checkedColorFilter;
                    updateSelectedDevicesCount(false);
                }
                else{
                    colorFilter=uncheckedColorFilter;
                    String selectedDevicesCount=apInventoryVM.getSelectedMacs().size()+" Selected";
                    binding.txtSelectedCount.setText(selectedDevicesCount);
                }
            }
            else{
                colorFilter=apInventoryVM.getSelectedModels().size()==apInventoryVM.getModels().size()?checkedColorFilter:uncheckedColorFilter;
            }

            Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (checkboxDrawable != null) {
                checkboxDrawable.setColorFilter(colorFilter);
            }
        });
        // The label acts on the current tab: unassign on Assigned and assign on Unassigned. Both
        // need at least one selected mac, or they show a toast instead.
        binding.txtAssign.setOnClickListener(v->{
            if(inventoryTabs.getSelectedTabPosition()==0)
            {
                if(apInventoryVM!=null)
                {
                    if(!(apInventoryVM.getSelectedMacs().size()>0))
                    {
                        Toast.makeText(getContext(),getResources().getString(R.string.no_switch_selected), Toast.LENGTH_SHORT).show();
                    }else{
                        unassignAPsOnClick();
                    }
                }
            }
            else if(apInventoryVM!=null){
                if(!(apInventoryVM.getSelectedMacs().size()>0)){
                    Toast.makeText(getContext(), getResources().getString(R.string.no_switch_selected), Toast.LENGTH_SHORT).show();
                }
                else{
                    assignAPsOnClick();
                }
            }
        });


    }
    /**
     * The parameter shadows the field and is copied into it at the end. Example: with 2 of 5
     * selected this shows "2 Selected", leaves the header unchecked and highlights the action
     * label.
     */
    private void updateSelectedDevicesCount(boolean isCheckboxUpdatedProgramatically){
        String selectedDevicesCount=apInventoryVM.getSelectedMacs().size()+" Selected";
        binding.txtSelectedCount.setText(selectedDevicesCount);
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        // Uses >=, so with no models and no selection (0 >= 0) the header box is checked.
        binding.checkBox.setChecked(apInventoryVM.getSelectedMacs().size()>=apInventoryVM.getModels().size());
        // Assigned after setChecked, so a change listener fired by that call sees the value left
        // by the previous call.
        this.isCheckboxUpdatedProgramatically=isCheckboxUpdatedProgramatically;
        // The action label is highlighted only while at least one device is selected.
        if(apInventoryVM.getSelectedMacs().size()>0)

            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(),R.color.selected_tab_text_color));
        else
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(),R.color.unselected_tab_text_color));

    }

    /**
     * Keeps the count text current but hides it and its separator.
     */
    private void disableSelectedDevicesCount(){
        String selectedDevicesCount=apInventoryVM.getSelectedMacs().size()+" Selected";
        binding.txtSelectedCount.setText(selectedDevicesCount);
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);

    }
    /**
     * Proceeds only on the Assigned tab with assigned models or on the Unassigned tab with
     * unassigned models. Example: on tab 0 with no assigned models the first test passes, the
     * position is not 1, and the toast is shown.
     */
    private void enableMultiSelect() {
        if(inventoryTabs.getSelectedTabPosition()!=0 || apInventoryVM==null || !(apInventoryVM.getAssignedModels().size()>0))
        {
            if(inventoryTabs.getSelectedTabPosition()!=1)
            {
                Toast.makeText(getContext(),"No Switches available to select",Toast.LENGTH_SHORT).show();
                return;
            }
            if(apInventoryVM==null|| !(apInventoryVM.getUnaassignedModels().size()>0))
            {
                Toast.makeText(getContext(),"No Switches available to select",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Marks selection mode: a blue select icon, the visible header checkbox and the count.
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue));
        binding.checkBox.setVisibility(View.VISIBLE);
        updateSelectedDevicesCount(false);
    }
    /**
     * Resets the mode flag, colors and header checkbox, but does not clear the view model's
     * selection or the adapter's flags; the select toggle clears those before calling here, and
     * showInventories replaces the adapter.
     */
    private void disableMultiSelect(){
        isMultiSelectEnabled=false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(),R.color.primary_textcolor));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(),R.color.unselected_tab_text_color));
        Drawable checkboxDrawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (checkboxDrawable != null) {
            checkboxDrawable.setColorFilter(uncheckedColorFilter);

        }
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();

    }
    /**
     * Filters once with whatever query the search view already holds, then filters on every text
     * change.
     */
    private void searchDevice() {
        SearchView searchEditText = binding.searchDevice;
        APInventoryAdapter apInventoryAdapter =(APInventoryAdapter) binding.switchesList.getAdapter();
        if (apInventoryAdapter != null && apInventoryAdapter.getFilter() != null) {
            apInventoryAdapter.getFilter().filter(searchEditText.getQuery());
        }
        searchEditText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchText) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String searchText) {
                APInventoryAdapter apInventoryAdapter =(APInventoryAdapter) binding.switchesList.getAdapter();
                if (apInventoryAdapter!=null && apInventoryAdapter.getFilter()!=null) {
                    apInventoryAdapter.getFilter().filter(searchText);
                    // Refreshes the total 500 ms after filtering. The fragment may be detached by
                    // then, and isAdded guards getResources and binding.
                    new Handler().postDelayed(()->{
                        if (!isAdded()) return;
                        String deviceTotalText=getResources().getString(R.string.total)+ " "+apInventoryVM.getModels().size();
                        binding.txtAccessPoints.setText(deviceTotalText);
                    },500);
                }

                return false;
            }
        });
    }

    private void scanQR() {
        // Without camera permission the scanner is opened only after the grant arrives in
        // onRequestPermissionsResult.
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
        } else {
            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
            // check permission was granted
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                requestPermission();
            } else if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchQRScanner();
            }
        }
    }

    /**
     * Offers a Settings action that opens this app's details page, built from a package URI, so
     * the user can grant the camera permission there.
     */
    private void requestPermission() {
        // permission was denied, warn user
        Snackbar snackbar;
        snackbar = Snackbar.make(getView(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), v -> {
            if(getActivity() == null){
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        });
        snackbar.show();
    }

    /**
     * Shows the scanner as a child dialog and passes this fragment's tag to it.
     */
    private void launchQRScanner() {
        APDetectFragment apDetectFragment = APDetectFragment.newInstance(TAG);
        apDetectFragment.show(getChildFragmentManager(), APDetectFragment.TAG);
    }

    /**
     * Parses the scanned text as a URI and needs a mac query parameter of exactly 12 hex digits;
     * "a1b2c3d4e5f6" passes, while a value with colons fails. A matching device opens
     * DeviceActivity, and every other outcome shows a toast.
     */
    void onScanResult(Result result) {
        if (result != null) {
            try {
                Uri uri = Uri.parse(result.toString());
                String mac = uri.getQueryParameter("mac");

                if(!TextUtils.isEmpty(mac)){
                    // The ^ and $ anchors make find() match the whole value, not a substring.
                    Pattern pattern = Pattern.compile("^[0-9a-fA-F]{12}$");
                    if(pattern.matcher(mac).find()){
                        DeviceMdl ap = apInventoryVM.findAP(mac);
                        if(ap != null){
                            // Opens the device when it has both a site id and an id, or both a
                            // site name and a mac while a context exists; otherwise it is reported
                            // as not assigned.
                            if ((ap.getSite_id()!=null && ap.getId()!=null) || (ap.getSite_name()!=null && ap.getMac()!=null && getContext()!=null)) {
                                Context context = getContext();
                                ap.setOrg_id(orgId);
                                Intent intent = new Intent(context, DeviceActivity.class);
                                intent.putExtra("com.dranotia.mistify.keys.deviceid", ap.getId());
                                intent.putExtra("com.dranotia.mistify.keys.devicemac", ap.getMac());
                                intent.putExtra("com.dranotia.mistify.keys.siteid", ap.getSite_id());
                                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                                intent.putExtra("com.dranotia.mistify.keys.device", ap);
                                intent.putExtra("com.dranotia.mistify.keys.sitename",ap.getSite_name());
                                requireContext().startActivity(intent);
                            } else if(getActivity() != null) {
                                Toast.makeText(getActivity(), "The Switch '"+ getMdlDisplayName(ap) +"' is currently not assigned", Toast.LENGTH_LONG).show();
                            }
                        } else if(getActivity() != null) {
                            Toast.makeText(getActivity(), "Could not find the Switch", Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();

                        }
                        Log.d(TAG, "Mac address in QR code does not have a valid format.");
                    }
                }
                else{
                    if(getActivity() != null){
                        Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "No mac address found in QR code");
                }
            }
            catch (Exception e){
                Toast.makeText(getContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds an alert with a centered custom title view; its OK button just closes it.
     */
    private void noAPsSelectedMessage(){
        if(getContext() ==null) return;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        TextView tv = new TextView(getContext());
        tv.setText("Oops");
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setTextSize(20);
        tv.setTextColor(Color.BLACK);
        alertDialog.setCustomTitle(tv);
        alertDialog.setMessage("No APs are selected!");
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alertDialog.show();
        return;
    }
    private void assignAPsOnClick() {
        // Names are added in the order of sites, so the name picked in the dialog can be mapped
        // back to an index by onSiteSelectedEvent.
        List<String> sitesNames=new ArrayList<>();
        for (SiteMdl site : sites)
            sitesNames.add(site.getName());
        // toArray with a String[] gives a String array, which Java accepts as a CharSequence[].
        CharSequence[] CharSequenceSites = sitesNames.toArray(new String[0]);
        try {
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(CharSequenceSites,"switch");
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        }
        catch (Exception e){
            Log.e(TAG,"assignAPsOnClick() method : "+e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForUnAssignedSwitchEvent siteSelectedEvent){
        int index = -1;
        for (int i = 0; i < sites.size(); i++) {
            if (sites.get(i).getName().equalsIgnoreCase(siteSelectedEvent.getSite().toString())) {
                index = i;
            }
        }
        assignDevicesToSite(index);
        siteSearchDialogFragment.dismiss();
    }
    /**
     * Assign the selected devices to the site selected by the user
     * @param siteIndex - index of the site user selected
     */
    public void assignDevicesToSite(int siteIndex) {
        SiteMdl site = sites.get(siteIndex);
        String siteId = site.getId();
        new Thread(() -> {
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (isAdded()) {
                        if(getContext() !=null) {
                            Toast.makeText(getContext(), "Switch / Switches added to Site", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Switch / Switches Added to the Site");
                        // Updates the local models with the site id and name instead of
                        // refetching, then redraws and leaves selection mode.
                        apInventoryVM.assign(siteId, site.getName());
                        String deviceTotalText=getResources().getString(R.string.total)+ " "+apInventoryVM.getModels().size();
                        binding.txtAccessPoints.setText(deviceTotalText);
                        disableMultiSelect();
                        showInventories();
                    }

                }
                @Override
                public void failed(String message) {
                    if (getActivity()!=null) {
                        Toast.makeText(getActivity(), "Unable to assign Switch / Switches to Site", Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "Unable to assign Switch / Switches to Site");
                }
            };

            if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                for (String mac : apInventoryVM.getSelectedMacs()) {
                    OrgAPI.assignInventoryToSite(getContext(), apiListener, new SiteRequest(siteId, site.getName(), orgId), mac);
                }
            } else {
                OrgAPI.assignInventoriesToSite(getContext(), apiListener, new SiteRequest(siteId, site.getName(), orgId), apInventoryVM.getSelectedMacs());
            }
        }).start();
    }

    /**
     * Asks for confirmation first. On Yes it sends per-device or bulk requests by role, as assign
     * does, then hides the header checkbox and leaves selection mode at once without waiting for
     * the response.
     */
    private void unassignAPsOnClick(){
        if(getContext() == null){
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        TextView tv = new TextView(getContext());
        tv.setText("Unassign from site?");
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setTextSize(20);
        tv.setTextColor(Color.BLACK);
        alertDialog.setCustomTitle(tv);
        alertDialog.setMessage("This will unassign the selected Switch / Switches from their site and will go back to the organization level as unassigned. Are you sure?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<String> devicesMac=new ArrayList<>();
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        // A success callback counts only with HTTP 200 while the fragment is
                        // attached; otherwise it shows the same failure toast as failed.
                        if (response.is200() && isAdded()) {
                            if(getActivity() !=null) {
                                Toast.makeText(getActivity(), "Switch / Switches unassigned from their Site", Toast.LENGTH_LONG).show();
                            }
                            Log.d(TAG, "Switch / Switches unassigned from the Site");
                            // Moves the selected devices to unassigned locally instead of
                            // refetching.
                            apInventoryVM.unassign();
                            String deviceTotalText=getResources().getString(R.string.total)+ " "+apInventoryVM.getModels().size();
                            binding.txtAccessPoints.setText(deviceTotalText);
                            showInventories();
                        }
                        else{
                            if (getActivity()!=null) {
                                Toast.makeText(getActivity(), "Unable to unassign Switch / Switches from their Site", Toast.LENGTH_LONG).show();
                            }
                            Log.d(TAG, "Unable to unassign Switch / Switches from the Site");
                        }
                    }

                    @Override
                    public void failed(String message) {
                        if (getActivity()!=null) {
                            Toast.makeText(getActivity(), "Unable to unassign Switch / Switches from their Site", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to unassign Switch / Switches from the Site" + message);
                    }
                };
                // Macs are collected before the requests so the per-mac loop and the bulk call
                // send the same set.
                for (DeviceMdl device : apInventoryVM.getSelectedModels()) {
                    devicesMac.add(device.getMac());
                }
                if(getContext()!=null) {
                    if(SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER){
                        for (String mac : devicesMac ) {
                            OrgAPI.unassignInventoryToSite(getContext(), apiListener, orgId, mac);
                        }
                    } else {
                        OrgAPI.unassignInventoriesToSite(getContext(), apiListener, orgId, devicesMac);
                    }

                }
                binding.checkBox.setVisibility(View.GONE);
                disableMultiSelect();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alertDialog.show();
        return;
    }

    /**
     * Fetches switch inventory for the org on a background thread. Every path stops the
     * pull-to-refresh spinner, and failures reveal the main layout and show a toast.
     */
    private void  getInventory() {
            new Thread(() -> {
                if (getContext() != null) {
                    OrgAPI.getInventory(getContext(), new APIListener() {
                        @Override
                        public void success(MSTResponse response) {
                            Utils.stopPullToRefreshDevices(binding.swipeSwitchesLayout);
                            if (response.is200() && isAdded()) {
                                List<DeviceMdl> inventories = (List<DeviceMdl>) response.getRaw().body();
                                // Starts one site lookup per device to fill its site name, and
                                // none of them are awaited.
                                for (DeviceMdl ap : inventories) {
                                    //Get the site name for the device
                                    SiteAPI.getSite(getActivity(), new APIListener() {
                                        @Override
                                        public void success(MSTResponse response) {
                                            if (response.is200() && isAdded()) {
                                                SiteMdl siteData = (SiteMdl) response.getRaw().body();
                                                if (!TextUtils.isEmpty(orgId)) {
                                                    siteData.setOrgId(orgId);
                                                }
                                                // Writes into the device from the fetched list, so a
                                                // lookup that finishes after the 2000 ms hand-off
                                                // shows only on a later redraw.
                                                ap.setSite_name(siteData.getName());
                                            }
                                        }

                                        @Override
                                        public void failed(String message) {
                                            //Don't do anything
                                        }
                                    }, new SiteRequest(ap.getSite_id(), ap.getSite_name(), orgId));
                                }
                                // Stored so onDestroy can pass it to removeCallbacks. Running it
                                // right away posts the model update 2000 ms later, which gives the
                                // site lookups time to finish.
                                runnable = () -> {
                                    handler.postDelayed(() -> {
                                        if(isAdded()) {
                                            apInventoryVM.setModels(inventories);
                                            // Resets the view model to the assigned filter on
                                            // every successful fetch.
                                            apInventoryVM.setAssignedFilter(true);
                                            String deviceTotalText=getResources().getString(R.string.total)+ " "+apInventoryVM.getModels().size();
                                            binding.txtAccessPoints.setText(deviceTotalText);
                                            showInventories();
                                        }
                                    },2000);
                                };
                                runnable.run();
                            } else {
                                // Reached on a non-200 response or when the fragment is no longer
                                // attached; the progress view is replaced by the main layout.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "No sites to display", Toast.LENGTH_LONG).show();
                                }
                                binding.llProgress.setVisibility(View.GONE);
                                binding.llMain.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void failed(String message) {
                            Utils.stopPullToRefreshDevices(binding.swipeSwitchesLayout);
                            binding.llProgress.setVisibility(View.GONE);
                            binding.llMain.setVisibility(View.VISIBLE);
                            if (getContext() != null) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, orgId, Utils.DEVICE_TYPE.SWITCH);
                }
            }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sticky, so an update posted while the fragment was stopped arrives when onStart registers.
     * Only switch updates are handled, and removing the sticky event makes it handled once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceUpdatedEvent(DeviceInfoUpdatedEvent deviceInfoUpdatedEvent){
        if(deviceInfoUpdatedEvent.isUpdated() && deviceInfoUpdatedEvent.getDeviceType().equals("switch")){
            EventBus.getDefault().removeStickyEvent(deviceInfoUpdatedEvent);
            binding.llProgress.setVisibility(View.VISIBLE);
            binding.llMain.setVisibility(View.GONE);
            getInventory();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu,menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                //Do nothing
                break;
            case R.id.action_barcode_search:
                scanBarCode();
                break;

            case R.id.action_edit_search:
                editMode = !editMode;
                //Change the menu title
                if (editMode) {
                    item.setTitle("Done");
                } else {
                    item.setTitle("Edit");
                }
                //Toggle the checkboxes
                apInventoryVM.toggleEditMode();
                showInventories();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds a new adapter for the current tab each time, so the adapter's selection flags start
     * false and each row rebinds from the view model.
     */
    private void showInventories() {
        if(getContext()!=null) {
            Utils.stopPullToRefreshDevices(binding.swipeSwitchesLayout);
            binding.switchesList.setAdapter(new APInventoryAdapter(getContext(), apInventoryVM,inventoryTabs.getSelectedTabPosition()));
            binding.llProgress.setVisibility(View.GONE);

            if(isNewDeviceAdded){
                // The flag is cleared before selecting tab 0, because that selection can fire the
                // tab listener, which calls this method again; clearing first keeps the dialog
                // from showing twice.
                isNewDeviceAdded=false;
                inventoryTabs.getTabAt(0).select();
                showSuccessDialog(addedMac,"switch");
            }
            binding.llMain.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows a non-cancelable dialog reading "<type> <mac> claimed successfully"; only the Done
     * button closes it.
     */
    private void showSuccessDialog(String deviceMac,String deviceType){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_success, null);
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        String formattedDeviceType= StringUtil.firstCharToUpperCase(deviceType);
        TextView message = dialogLayout.findViewById(R.id.txt_message);
        String text = String.format("%s %s claimed successfully",formattedDeviceType, deviceMac);
        message.setText(text);

        Button done = dialogLayout.findViewById(R.id.btn_done);
        done.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
    /**
     * Sticky delivery covers a deletion that happens while the fragment is stopped. A deleted
     * switch removes the event and refetches without showing the progress view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onDeviceUnclaimed(DeviceDeletedEvent.SwitchDeletedEvent deviceDeletedEvent){
        isDeviceDeleted=deviceDeletedEvent.isDeleted();
        if (deviceDeletedEvent.isDeleted()){
            EventBus.getDefault().removeStickyEvent(deviceDeletedEvent);
            getInventory();
        }
    }

    /**
     * Refetches once per unassignment event, removing it so a later registration does not repeat
     * it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceUnassigned(DeviceUnAssignedEvent.SwitchUnassignedEvent deviceUnAssignedEvent) {
        if (deviceUnAssignedEvent.isUnassigned()) {
            EventBus.getDefault().removeStickyEvent(deviceUnAssignedEvent);
            getInventory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onDeviceAddedEvent(DeviceAddedEvent.SwitchAddedEvent deviceAddedEvent){
        isNewDeviceAdded=deviceAddedEvent.isAdded();
        addedMac=deviceAddedEvent.getMac();
        if(deviceAddedEvent.isAdded()){
            EventBus.getDefault().removeStickyEvent(deviceAddedEvent);
            hitInventoryAPI();
        }
    }
    /**
     * Hides the list behind the progress view until the fetch calls showInventories or its failure
     * path.
     */
    private void hitInventoryAPI() {
        binding.llProgress.setVisibility(View.VISIBLE);
        binding.llMain.setVisibility(View.GONE);
        getInventory();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Configures a portrait, QR-only zxing scan on camera 0 with a beep and the barcode image
     * kept.
     */
    public void scanBarCode() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        intentIntegrator.setPrompt("Scan QR Code");
        intentIntegrator.setCameraId(0);
        intentIntegrator.setOrientationLocked(true);
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.setBarcodeImageEnabled(true);
        intentIntegrator.setCaptureActivity(CaptureActivityPortrait.class);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            if (intentResult.getContents() != null) {
                Uri uri = Uri.parse(data.getStringExtra("SCAN_RESULT"));
                String mac = uri.getQueryParameter("mac");
                if(!TextUtils.isEmpty(mac)) {
                    Pattern pattern = Pattern.compile("^[0-9a-fA-F]{12}$");
                    if(pattern.matcher(mac).find()) {
                        DeviceMdl ap = apInventoryVM.findAP(mac);
                        if(ap != null){
                            if ((ap.getSite_id()!=null && ap.getId()!=null) || (ap.getSite_name()!=null && ap.getMac()!=null && getContext()!=null) ) {
                                Context context=getContext();
                                ap.setOrg_id(orgId);
                                Intent intent = new Intent(context, DeviceActivity.class);
                                intent.putExtra("com.dranotia.mistify.keys.deviceid", ap.getId());
                                intent.putExtra("com.dranotia.mistify.keys.devicemac", ap.getMac());
                                intent.putExtra("com.dranotia.mistify.keys.siteid", ap.getSite_id());
                                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                                intent.putExtra("com.dranotia.mistify.keys.device", ap);
                                intent.putExtra("com.dranotia.mistify.keys.sitename",ap.getSite_name());
                                context.startActivity(intent);
                            } else if(getActivity() != null) {
                                Toast.makeText(getActivity(), "The AP '"+ getMdlDisplayName(ap) +"' is not currently assigned", Toast.LENGTH_LONG).show();
                            }
                        } else if(getActivity() != null) {
                            Toast.makeText(getActivity(), "Could not find the Switch", Toast.LENGTH_LONG).show();
                        }
                        // After any valid mac, found or not, the Assigned tab is selected.
                        inventoryTabs.getTabAt(0).select();
                    }
                    else{
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();

                        }
                        Log.d(TAG, "Mac address in QR code does not have a valid format.");
                    }
                }
                else{
                    if(getActivity() != null){
                        Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "No mac address found in QR code");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Falls back to the formatted mac when the device name is null or empty.
     */
    private String getMdlDisplayName(DeviceMdl mdl) {
        if (mdl.getName()==null || mdl.getName().equals("")) {
            return StringUtil.toFormattedMac(mdl.getMac());
        } else {
            return mdl.getName();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Wraps one inflated device row binding for the adapter.
     */
    public class APRowHolder extends RecyclerView.ViewHolder {
        private DeviceRowBinding deviceRowBinding;

        public APRowHolder(DeviceRowBinding deviceRowBinding) {
            super(deviceRowBinding.getRoot());
            this.deviceRowBinding = deviceRowBinding;
        }

        /**
         * executePendingBindings applies the new row view model right away, so the row is drawn
         * with its data when RecyclerView lays it out after binding.
         */
        public void bind(APRowVM apRowVM) {
            deviceRowBinding.setApRowVM(apRowVM);
            deviceRowBinding.executePendingBindings();
        }
    }


    /**
     * Renders the shared view model's current models, runs search through its Filter, and receives
     * row checkbox changes as the DevicesListener.
     */
    public class APInventoryAdapter extends RecyclerView.Adapter<APRowHolder> implements Filterable, DevicesListener {

        private LayoutInflater inflater;

        private APInventoryVM apInventoryViewModel;
        /**
         * Fixed when the adapter is built, and it decides both the row icon and the row layout.
         */
        private int tabPosition;
        private Drawable unassignedDrawable;
        private Drawable disconnectedDrawable;
        private Drawable connectedDrawable;
        /**
         * isEnabled is selection mode, set by changeSelection; isChecked is the header checkbox
         * state, set by updateCheckedBoxState.
         */
        private boolean isEnabled;
        private boolean isChecked;
        /**
         * Loads the icons once per adapter; the unassigned icon is wrapped so it can be tinted
         * gray. The fragment's context is used for drawables even when the parameter is null.
         */
        public APInventoryAdapter(Context context, APInventoryVM apInventoryViewModel,int tabPosition) {
            if (context != null) {
                inflater = LayoutInflater.from(context);
            }
            this.apInventoryViewModel = apInventoryViewModel;
            this.tabPosition = tabPosition;

            connectedDrawable=ContextCompat.getDrawable(getContext(), R.drawable.switch_connected);
            disconnectedDrawable=ContextCompat.getDrawable(getContext(), R.drawable.switch_disconnected);
            Drawable unwrappedDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.switch_unassigned);
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(getContext(),R.color.gray_disconnected));
            unassignedDrawable=wrappedDrawable;

            // Clearing the shared list here leaves it holding only rows bound by this adapter.
            apRowVMs.clear();
        }

        @NonNull
        @Override
        public APRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DeviceRowBinding deviceRowBinding = DataBindingUtil.inflate(inflater, R.layout.device_row, parent, false);

            return new APRowHolder(deviceRowBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull APRowHolder holder, int position) {

            DeviceMdl model = apInventoryViewModel.getModel(position);
            model.setOrg_id(orgId);
            APRowVM vm = new APRowVM(model);
            // Rows are in edit mode when selection is enabled or the header box is checked, but
            // are marked selected only when selection is enabled and the header box is checked
            // or the device is already in the selection.
            boolean isModelSelected = isChecked || apInventoryViewModel.getSelectedModels().contains(model);
            vm.setEditMode(isEnabled || isChecked);
            vm.setCheckboxVisibility(isEnabled);
            vm.setIsCheckBoxChecked(isModelSelected);
            vm.setSelected(isEnabled && isModelSelected);
            apRowVMs.add(vm);
            vm.listener = this;

            if (tabPosition==0) {
                // A null connected flag is drawn as disconnected.
                Drawable image= (model.getConnected() !=null && model.getConnected())?connectedDrawable:disconnectedDrawable;
                holder.deviceRowBinding.apImage.setImageDrawable(image);
            } else if(tabPosition==1){

                holder.deviceRowBinding.apImage.setImageDrawable(unassignedDrawable);
            }
            // Safe to change layout params here because each adapter has one fixed tab, so its
            // recycled holders never need the Assigned layout back.
            if(tabPosition==1){
                setUpViewWeight(holder.deviceRowBinding.textModel,holder.deviceRowBinding.textSite);
            }
            holder.bind(vm);
        }
        /**
         * INVISIBLE hides the site text but keeps its space. The model text fills the width with
         * 10, 4, 5 and 3 pixel margins (left, top, right, bottom).
         */
        private void setUpViewWeight(TextView switchModelView, TextView siteNameView) {
            siteNameView.setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams param=(ViewGroup.MarginLayoutParams) switchModelView.getLayoutParams();
            param.width=ViewGroup.LayoutParams.MATCH_PARENT;
            param.leftMargin=10;
            param.topMargin=4;
            param.rightMargin=5;
            param.bottomMargin=3;
            param.setMargins(10,4,5,3);
            switchModelView.setLayoutParams(param);
        }
        @Override
        public int getItemCount() {
            // Reports zero rows when the view model has no model list.
            return apInventoryViewModel.getModels()!=null?apInventoryViewModel.getModels().size():0;
        }

        @Override
        public Filter getFilter() {
            return searchFilter;
        }
        /**
         * Filtering returns no FilterResults. publishResults writes straight into the view
         * model on the main thread and then redraws from the view model's current models.
         */
        private Filter searchFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null or empty query restores the full list; anything else is passed to the
                // view model's search as a string.
                if (constraint == null || constraint.length() == 0) {
                    apInventoryViewModel.resetSearch();
                } else {
                    apInventoryViewModel.search(constraint.toString());
                }
                notifyDataSetChanged();
            }
        };



        @Override
        public void onDeviceSelected(DeviceMdl device, Boolean isSelected) {
            // A device is added only if it is not already selected, and removed only when it is
            // reported unselected, so repeated callbacks never duplicate an entry.
            if (isSelected && !apInventoryViewModel.getSelectedModels().contains(device)) {
                apInventoryViewModel.selectDevice(device);
            } else if (!isSelected && apInventoryViewModel.getSelectedModels().contains(device)) {
                apInventoryViewModel.deselectDevice(device);
            }
            // Passing true makes the next header change count as row-driven, so the header's
            // change listener refreshes the count instead of recoloring from the selection.
            updateSelectedDevicesCount(true);

        }

        /**
         * Rows read this flag only when they bind, so every row is redrawn.
         */
        public void changeSelection(boolean b) {
            this.isEnabled=b;
            notifyDataSetChanged();
        }

        /**
         * Like changeSelection, this redraws every row, because each row's selected and checked
         * state comes from this flag at bind time.
         */
        public void updateCheckedBoxState(boolean isCheckboxChecked) {
            this.isChecked=isCheckboxChecked;
            notifyDataSetChanged();
        }
    }
}

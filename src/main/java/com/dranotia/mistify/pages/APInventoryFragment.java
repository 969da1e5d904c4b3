/*
 * Shows an organization's access-point inventory in two tabs, Assigned and Unassigned. The device
 * list is fetched on a background thread through OrgAPI and fed into APInventoryVM, which the list
 * adapter reads for rows, search and selection. Multi-select state lives in fragment fields
 * (select icon, header checkbox and flags). It is pushed into the adapter through changeSelection
 * and updateCheckedBoxState, and rows report ticks back through onDeviceSelected. Selected MACs
 * can be assigned to a chosen site or unassigned, and sticky EventBus events received between
 * onStart and onStop trigger reloads.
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
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.DevicesListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.DeviceRowBinding;
import com.dranotia.mistify.databinding.FragmentApInventoryBinding;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class APInventoryFragment extends Fragment {
    /**
     * Request code passed to requestPermissions for the camera; onRequestPermissionsResult acts
     * only on results carrying this code.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    public static final String TAG = "APInventoryFragment";

    FragmentApInventoryBinding binding;
    Button assign;
    TabLayout inventoryTabs;
    private String orgId;
    private MistAIApplication aiApplication;
    private APInventoryVM apInventoryVM;
    /**
     * Toggled by the Edit menu item; it drives the item's title between "Done" and "Edit" while
     * the view model's own edit mode is flipped alongside.
     */
    private Boolean editMode = false;
    /**
     * Main-thread handler created in onCreateView; getInventory posts its delayed list update
     * through it.
     */
    private Handler handler;
    /**
     * Last runnable built by getInventory; onDestroy passes it to removeCallbacks.
     */
    private Runnable runnable;
    /**
     * Shared with the adapter: each new APInventoryAdapter clears it and every row bind appends
     * the APRowVM it creates, so it grows with each bind until the next adapter is built.
     */
    private ArrayList<APRowVM> apRowVMs =new ArrayList<>();
    /**
     * Sites are used to name each device's site, to list site choices for assigning and to resolve
     * a chosen site name back to its id.
     */
    private ArrayList<SiteMdl> sites=new ArrayList<>();
    /**
     * Kept so onSiteSelectedEvent can dismiss the picker once a site has been chosen.
     */
    private SiteSearchDialogFragment siteSearchDialogFragment;
    /**
     * True while the select icon has switched rows into checkbox mode; disableMultiSelect resets
     * it.
     */
    private boolean isMultiSelectEnabled = false;
    /**
     * Tints for the header checkbox's button drawable; SRC_ATOP recolours the drawable while
     * keeping its shape. Both are built once in onCreate and reused by every checkbox handler.
     */
    private ColorFilter checkedColorFilter;
    private ColorFilter uncheckedColorFilter;
    /**
     * Set by updateSelectedDevicesCount from its argument: true after a row tick reported through
     * onDeviceSelected, false after header or multi-select changes. The header checkbox's change
     * listener reads it to decide whether to refresh the count.
     */
    private boolean isCheckboxUpdatedProgramatically = false;
    /**
     * Latest state recorded by the header checkbox's change listener; the delayed click handler
     * reads it instead of the view.
     */
    private boolean isCheckboxChecked = false;
    /**
     * Set from a sticky added event; showInventories consumes it once to jump to the Assigned tab
     * and show the claim dialog for addedMac.
     */
    private boolean isNewDeviceAdded = false;
    private boolean isDeviceDeleted = false;
    private String addedMac = "";
    private boolean deviceAddedEvent = false;

    /**
     * Puts the org id in the arguments so it survives re-creation by the fragment manager;
     * onCreate reads it back with the same key.
     */
    public static APInventoryFragment newInstance(String orgId) {

        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);

        APInventoryFragment fragment = new APInventoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance; a fragment built another way has none, and
        // getArguments returns null here.
        orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
        if (getContext() != null)
            aiApplication =(MistAIApplication) getContext().getApplicationContext();
        apInventoryVM = new APInventoryVM();
        apInventoryVM.setOrgId(orgId);
        // getSites ends by calling getInventory, so the first fetch starts here, before
        // onCreateView has created the view.
        getSites();
        checkedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(),R.color.ap_inventory_blue), PorterDuff.Mode.SRC_ATOP);
        uncheckedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(),R.color.primary_textcolor), PorterDuff.Mode.SRC_ATOP);
        setHasOptionsMenu(true);
    }
    /**
     * Loads the sites cached on the application and then starts the inventory fetch. With no
     * cached sites, sites stays empty and the site picker has nothing to offer.
     */
    private void getSites(){
        List<SiteMdl> siteModels =aiApplication.getSiteModels();
        if(siteModels!=null&&siteModels.size()>0){
            // The cast keeps the same list object the application returned, so sites and the
            // application's cache are one list; it requires that list to be an ArrayList.
            sites=(ArrayList<SiteMdl>) siteModels;
            // setEditEnabled acts only when assign holds a button; otherwise the call does
            // nothing.
            setEditEnabled(true);
        }
        else
            setEditEnabled(false);
        getInventory();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky device events to the subscriber methods below at
        // once; onStop unregisters.
        EventBus.getDefault().register(this);
    }

    private void setEditEnabled(Boolean isEnabled){
        if(assign!=null) {
            assign.setEnabled(isEnabled);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tab 0 is Assigned and tab 1 Unassigned; those positions are what the filter, adapter
        // icons, pull-to-refresh and the action text all test.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ap_inventory,container,false);

        binding.apsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        inventoryTabs = binding.inventoryTabs;
        inventoryTabs.addTab(inventoryTabs.newTab().setText("Assigned"));
        inventoryTabs.addTab(inventoryTabs.newTab().setText("Unassigned"));

        inventoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String total = getResources().getString(R.string.total);
                if (tab.getPosition() == 0) {
                    apInventoryVM.setAssignedFilter(true);
                    binding.txtAssign.setText(getResources().getString(R.string.unassign_heading));
                }
                else {
                    apInventoryVM.setAssignedFilter(false);
                    binding.txtAssign.setText(getResources().getString(R.string.assign_heading));
                }
                disableMultiSelect();
                // Read after setAssignedFilter so the total describes the list for the newly
                // selected tab.
                total =total+" "+ apInventoryVM.getModels().size();
                binding.txtAccessPoints.setText(total);
                showInventories();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.apsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides a keyboard left open by the search field.
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        setUpPullToRefreshForAps();
        // Created on the main thread in onCreateView, so runnables that getInventory's callback
        // posts through it run on the UI thread.
        handler=new Handler();
        apSearch();
        setUpAPSelect();
        binding.setApInventoryVM(apInventoryVM);
        // Applies any existing query once and installs the query listener.
        searchDevice();
        return binding.getRoot();
    }

    private void setUpPullToRefreshForAps() {
        // Only the Assigned tab refetches; on Unassigned the spinner is stopped without a request.
        binding.swipeApsLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "fetching aps refreshed data");
            if(inventoryTabs.getSelectedTabPosition()==0)
                getInventory();
            else{
                Utils.stopPullToRefreshDevices(binding.swipeApsLayout);
            }
        });
    }

    private void apSearch(){
        binding.searchQr.setOnClickListener(view -> scanQR());
    }


    /**
     * Wires the multi-select icon, the header select-all checkbox and the assign/unassign action.
     * The checkbox has a click listener for user taps and a change listener that fires on every
     * state change, including programmatic setChecked calls.
     */
    public void setUpAPSelect() {
           binding.imgSelect.setOnClickListener(view -> {
              // The list has no adapter until showInventories sets one.
              APInventoryAdapter apInventoryAdapter = (APInventoryAdapter) binding.apsList.getAdapter();
              if (apInventoryAdapter == null)
                  return;
              // Turning multi-select off first unticks rows and clears the selection so no stale
              // MACs remain. Either way, the adapter is then told the new mode so rows show or
              // hide their checkboxes.
              if (!isMultiSelectEnabled) {
                  isMultiSelectEnabled = true;
                  enableMultiSelect();

              } else {
                  isMultiSelectEnabled = false;
                  apInventoryAdapter.updateCheckedBoxState(false);
                  apInventoryVM.clearSelectedDevices();
                  disableMultiSelect();
              }
              apInventoryAdapter.changeSelection(isMultiSelectEnabled);
          });

           // The click reaction runs 100 ms later on the main looper and uses the state the change
           // listener recorded in isCheckboxChecked rather than reading the view.
           binding.checkBox.setOnClickListener(view -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
              ColorFilter colorFilter;
              APInventoryAdapter apInventoryAdapter = (APInventoryAdapter) binding.apsList.getAdapter();
              // Every listed device is selected first; when the box was unticked, the selection is
              // cleared again below, so unticking ends with nothing selected.
              apInventoryVM.selectAllListedDevices();
              boolean isChecked = isCheckboxChecked;
              // Marks the next change as coming from the header rather than from a row.
              isCheckboxUpdatedProgramatically = false;
              apInventoryAdapter.updateCheckedBoxState(isChecked);
              if (isChecked) {
                  colorFilter = checkedColorFilter;
                  updateSelectedDevicesCount(false);
              } else {
                  colorFilter = uncheckedColorFilter;
                  apInventoryVM.clearSelectedDevices();
                  String selectedCount = +apInventoryVM.getSelectedMacs().size() + " Selected";
                  binding.txtSelectedCount.setText(selectedCount);
              }
              Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
              if (drawable != null) {
                  drawable.setColorFilter(colorFilter);
              }
          }, 100));

        // Records the state and recolours the box. If the last flag came from a row tick, the
        // count is refreshed as well. Otherwise the tint follows whether every model is selected:
        // 5 of 5 gives the blue tint, 4 of 5 the plain one.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ColorFilter colorFilter;
            isCheckboxChecked = isChecked;
            if (isCheckboxUpdatedProgramatically) {
                if (isChecked) {
                    colorFilter = checkedColorFilter;
                    updateSelectedDevicesCount(false);
                } else {
                    colorFilter = uncheckedColorFilter;
                    String selectedCount = +apInventoryVM.getSelectedMacs().size() + " Selected";
                    binding.txtSelectedCount.setText(selectedCount);
                }
            } else {
                colorFilter = apInventoryVM.getSelectedModels().size() == apInventoryVM.getModels().size() ? checkedColorFilter : uncheckedColorFilter;
            }
            Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        });

        // Tab 0 offers unassign and tab 1 assign, each only with at least one selected MAC; with
        // none, a toast is shown instead.
        binding.txtAssign.setOnClickListener(view ->{
            if(inventoryTabs.getSelectedTabPosition()==0&&apInventoryVM!=null){
                if(apInventoryVM.getSelectedMacs().size()>0)
                    unassignAPsOnClick();
                else
                    Toast.makeText(getContext(), getResources().getString(R.string.no_ap_selected), Toast.LENGTH_SHORT).show();
            }
            else if (apInventoryVM!=null){
                if(apInventoryVM.getSelectedMacs().size()>0)
                    assignAPsOnClick();
                else
                    Toast.makeText(getContext(), getResources().getString(R.string.no_ap_selected), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows "N Selected" and ticks the header box once the selection covers all models, for
     * example 3 selected of 3 listed. It also colours the action text to show whether there is
     * anything to act on.
     */
    private void updateSelectedDevicesCount(boolean isCheckboxUpdatedProgramatically) { //checkbox state changes
        String selectedCount = apInventoryVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(selectedCount);
        binding.viewSeperator.setVisibility(View.VISIBLE);
        binding.txtSelectedCount.setVisibility(View.VISIBLE);
        // setChecked fires the change listener at once if the state changes. That happens before
        // the flag below is stored, so the listener sees the flag's previous value.
        binding.checkBox.setChecked(apInventoryVM.getSelectedMacs().size() >= apInventoryVM.getModels().size());
        this.isCheckboxUpdatedProgramatically = isCheckboxUpdatedProgramatically;
        if (apInventoryVM.getSelectedMacs().size() > 0) {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        }
    }

    /**
     * Hides the count and separator; the text is still refreshed so it is current when shown
     * again.
     */
    private void disableSelectedDevicesCount() {
        String selectedCount = apInventoryVM.getSelectedMacs().size() + " Selected";
        binding.txtSelectedCount.setText(selectedCount);
        binding.viewSeperator.setVisibility(View.GONE);
        binding.txtSelectedCount.setVisibility(View.GONE);
    }

    private void enableMultiSelect() {
        // Enters multi-select only when the current tab has devices: assigned models on tab 0,
        // unassigned on tab 1. Otherwise a toast is shown and the icon keeps its plain colour.
        if((inventoryTabs.getSelectedTabPosition()==0&&apInventoryVM!=null&&apInventoryVM.getAssignedModels().size()>0)||(inventoryTabs.getSelectedTabPosition()==1&&apInventoryVM!=null&&apInventoryVM.getUnaassignedModels().size()>0)){
            binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.ap_inventory_blue));
            binding.checkBox.setVisibility(View.VISIBLE);
            updateSelectedDevicesCount(false);
        }
        else{
            Toast.makeText(getContext(), "No Access Points available to select", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the header to its idle look. setChecked(false) also goes through the change
     * listener, and the view model's selection is not touched here.
     */
    private void disableMultiSelect() {
        isMultiSelectEnabled = false;
        binding.imgSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_textcolor));
        binding.txtAssign.setTextColor(ContextCompat.getColor(getContext(), R.color.unselected_tab_text_color));
        Drawable drawable = CompoundButtonCompat.getButtonDrawable(binding.checkBox);
        if (drawable != null) {
            drawable.setColorFilter(uncheckedColorFilter);
        }
        binding.checkBox.setChecked(false);
        binding.checkBox.setVisibility(View.GONE);
        disableSelectedDevicesCount();
    }


    /**
     * At view creation no adapter has been set yet, so the initial filter usually does nothing.
     * The query listener looks the adapter up on every change because showInventories replaces it.
     */
    private void searchDevice() {
        SearchView searchView = binding.searchDevice;
        APInventoryAdapter apInventoryAdapter = (APInventoryAdapter) binding.apsList.getAdapter();
        if (apInventoryAdapter != null && apInventoryAdapter.getFilter() != null) {
            apInventoryAdapter.getFilter().filter(searchView.getQuery());
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                APInventoryAdapter apInventoryAdapter = (APInventoryAdapter) binding.apsList.getAdapter();
                if (apInventoryAdapter != null && apInventoryAdapter.getFilter() != null){
                    apInventoryAdapter.getFilter().filter(s);
                  Handler handler = new Handler();
                  // Filter.filter applies the search asynchronously, so the total is read 500 ms
                  // later, once the view model has been searched. That delay is what keeps the
                  // count from showing the unfiltered size.
                  handler.postDelayed(() -> {
                      if (!isAdded())
                          return;
                      String total = getResources().getString(R.string.total) +" " + apInventoryVM.getModels().size();
                      binding.txtAccessPoints.setText(total);
                    },500);
                }
                return false;
            }
        });
    }
    /**
     * Returns early without a context because AlertDialog.Builder needs one; the OK button only
     * closes the dialog.
     */
    private void noAPsSelectedMessage() {
        if (getContext()==null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        TextView textView = new TextView(getContext());
        textView.setText("Oops");
        textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        textView.setTextSize(20f);
        textView.setTextColor(Color.BLACK);
        builder.setCustomTitle(textView);
        builder.setMessage("No APs are selected!");
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Offers the cached sites by name, in the same order as sites, so a chosen name can be matched
     * back to its SiteMdl. A failure to show the picker is only logged.
     */
    private void assignAPsOnClick() {
        ArrayList<String> siteNamesList= new ArrayList<>();
        for (SiteMdl site:sites
        ) {
            siteNamesList.add(site.getName());
        }
        CharSequence[] siteNames = siteNamesList.toArray(new String[0]);
        try {
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(siteNames,"ap");
            siteSearchDialogFragment.show(getChildFragmentManager(),SiteSearchDialogFragment.TAG);
        }
        catch (Exception e)
        {
            Log.e(TAG, "assignAPsOnClick() method : "+e.getMessage() );

        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForUnAssignedApsEvent event) {

        // Matches the chosen name case-insensitively, and the loop does not stop at the first hit,
        // so the last match wins. For example, sites "HQ" and "hq" with the choice "Hq" give index
        // 1.
        int selectedPosition=-1;
        for (int i = 0; i < sites.size(); i++) {
            if(sites.get(i).getName().equalsIgnoreCase(event.getSite().toString())){
                selectedPosition=i;
            }
        }
        assignDevicesToSite(selectedPosition);
        siteSearchDialogFragment.dismiss();
    }
    /**
     * Sends the assignment on a new thread. Installers send one request per selected MAC, so the
     * success callback can run once per device; other roles send all MACs in one request.
     */
    public void assignDevicesToSite(int selectedPosition) {
        SiteMdl siteMdl=sites.get(selectedPosition);
        String siteId = sites.get(selectedPosition).getId();
        (new Thread(() -> {
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if(isAdded()){
                        if (getContext()!=null)
                            Toast.makeText(getContext(), "Access Point added to Site", Toast.LENGTH_LONG).show();
                        Log.d(TAG, "Acces Point Added to the Site");
                        // Updates the local models to the chosen site so the list changes without
                        // a refetch.
                        apInventoryVM.assign(siteId,siteMdl.getName());
                        String total = getResources().getString(R.string.total) + " " + apInventoryVM.getModels().size();
                        binding.txtAccessPoints.setText(total);
                        // The selection is dropped and the adapter rebuilt so the assigned devices
                        // leave the Unassigned list.
                        disableMultiSelect();
                        showInventories();
                    }
                }

                @Override
                public void failed(String Message) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to assign Access Point to Site", Toast.LENGTH_LONG).show();
                    Log.d(TAG, "Unable to assign AP to Site");
                }
            };
            if(SharedPreferencesUtil.getRole(getContext())== Utils.ROLE.INSTALLER) {
                for (String deviceMac:apInventoryVM.getSelectedMacs()) {
                    OrgAPI.assignInventoryToSite(getContext(),apiListener,new SiteRequest(siteId, siteMdl.getName(),orgId),deviceMac);
                }
            }
            else{
                OrgAPI.assignInventoriesToSite(getContext(),apiListener,new SiteRequest(siteId, siteMdl.getName(),orgId),apInventoryVM.getSelectedMacs());
            }



        })).start();
    }
    /**
     * Success dialog that back or outside taps cannot close; only its Done button dismisses it.
     */
    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view2 = getLayoutInflater().inflate(R.layout.dialog_success, null);
        builder.setView(view2);
        AlertDialog alertDialog1 = builder.create();
        alertDialog1.setCancelable(false);
        TextView textView=(TextView)view2.findViewById(R.id.txt_message);
        Button btnDone = (Button) view2.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(view -> alertDialog1.dismiss());
        textView.setText(String.format("Access Point %s claimed successfully", ""));
        alertDialog1.show();

    }
    /**
     * Asks for confirmation first; the unassign requests start only from the Yes button.
     */
    private void unassignAPsOnClick() {
          if (getContext()==null)
              return;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            TextView textView = new TextView(getContext());
            textView.setText("Unassign from site?");
            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            textView.setTextSize(20f);
            textView.setTextColor(Color.BLACK);
            builder.setCustomTitle(textView);
            builder.setMessage("This will unassign the selected APs from their site and will go back to the organization level as unassigned. Are you sure?");
            builder.setPositiveButton("Yes", (dialog, which) -> {
                ArrayList<String> selectedMacs=new ArrayList<>();
                APIListener apiListener=new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        // A non-200 reply is handled like a failure and only shows a toast; the
                        // local models stay as they were.
                        if(response.is200()&&isAdded()){
                            Toast.makeText(getContext(), "Access Points unassigned from their Site", Toast.LENGTH_LONG).show();
                            Log.d(TAG, "Acces Points unassigned from the Site");
                            // Local models are updated so the devices leave the Assigned list
                            // without a refetch.
                            apInventoryVM.unassign();
                            String total = getResources().getString(R.string.total) + " " + apInventoryVM.getModels().size();
                            binding.txtAccessPoints.setText(total);
                            showInventories();
                        }
                        else {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Unable to unassign APs from their Site", Toast.LENGTH_LONG).show();
                            Log.d(TAG, "Unable to unassign APs from the Site");
                        }
                    }

                    @Override
                    public void failed(String Message) {
                        if (getActivity() != null) {
                            binding.llProgress.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Unable to unassign APs from their Site", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to unassign APs from the Site"+Message);
                    }
                };
                // MACs are taken from the selected models here rather than from getSelectedMacs.
                for (DeviceMdl deviceMdl :apInventoryVM.getSelectedModels()) {
                    selectedMacs.add(deviceMdl.getMac());
                }
                if (getContext()!=null)
                if(SharedPreferencesUtil.getRole(getContext())==Utils.ROLE.INSTALLER) {
                    for (String deviceMac:selectedMacs) {
                        OrgAPI.unassignInventoryToSite(getContext(),apiListener,orgId,deviceMac);
                    }
                }
                else{
                    OrgAPI.unassignInventoriesToSite(getContext(),apiListener,orgId,selectedMacs);
                }

                // Multi-select is turned off as soon as the requests are sent, without waiting for
                // their results.
                binding.checkBox.setVisibility(View.GONE);
                disableMultiSelect();

            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
    }



    /**
     * Fetches the org's AP inventory on a new thread and hands the devices to the view model. Both
     * the success and failure paths stop the pull-to-refresh spinner.
     */
    private void getInventory(){
        (new Thread(() -> {
            try {if (getContext()==null)
                return;
            APIListener listener=new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    Utils.stopPullToRefreshDevices(binding.swipeApsLayout);
                    if(response.is200()&&isAdded()){
                        List<DeviceMdl> devices = (List<DeviceMdl>) response.getRaw().body();
                        // Sites are indexed by id so each device's site name takes one lookup. A
                        // site id missing from sites throws when its name is read; the throw is
                        // caught and logged, and that device is left without a site name.
                        Map<String, SiteMdl> sitesMap =new HashMap<>();
                        for (SiteMdl site:sites) {
                            sitesMap.put(site.getId(), site);
                        }
                        for (DeviceMdl device: devices) {
                            if(!TextUtils.isEmpty(device.getSite_id())){
                                try {
                                    device.setSite_name(sitesMap.get(device.getSite_id()).getName());
                                } catch (Exception e) {
                                    Log.e(TAG, "success: "+e.getMessage() );
                                }
                            }
                        }
                        // The list update runs 2 s later on the handler. isAdded is checked again
                        // inside because the fragment may have been removed during the delay.
                        runnable=() -> handler.postDelayed(() -> {
                            if (isAdded()){
                                apInventoryVM.setModels(devices);
                                // The filter follows the selected tab after a reload.
                                apInventoryVM.setAssignedFilter(inventoryTabs.getSelectedTabPosition()==0);
                                String total  = getResources().getString(R.string.total) + " " + apInventoryVM.getModels().size();
                                binding.txtAccessPoints.setText(total);
                                showInventories();
                            }
                        },2000);
                        runnable.run();
                    }
                    else {
                        // Reached for a non-200 reply and also when the fragment is no longer
                        // added.
                        if (getContext()!=null)
                            Toast.makeText(getContext(), "No sites to display", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failed(String Message) {
                    if (getContext()!=null) {
                        Utils.stopPullToRefreshDevices(binding.swipeApsLayout);
                        Toast.makeText(getContext(), Message, Toast.LENGTH_LONG).show();
                    }
                }
            };
            OrgAPI.getInventory(getContext(),listener, orgId, Utils.DEVICE_TYPE.AP);
        } catch (Exception e) {
                Log.e(TAG, "getInventory: "+e.getMessage() );
            }

        })).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sticky subscriber, so an AP update posted while the fragment was stopped arrives on the next
     * register. Removing the sticky event keeps it from triggering another reload on later
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceInfoUpdatedEvent event) {
        // Only updates for the "ap" device type reload this list.
        if(event.isUpdated()&&event.getDeviceType().equals("ap")){
            EventBus.getDefault().removeStickyEvent(event);
            getInventory();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceUnclaimed(DeviceDeletedEvent.APDeletedEvent event) {
        // The flag is stored even when the event reports no deletion; the reload happens only for
        // a real one.
        isDeviceDeleted=event.isDeleted();
        if(event.isDeleted()){
            EventBus.getDefault().removeStickyEvent(event);
            getInventory();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceUnassigned(DeviceUnAssignedEvent.APUnassignedEvent event) {
        if(event.isUnassigned()){
            EventBus.getDefault().removeStickyEvent(event);
            getInventory();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceAddedEvent(DeviceAddedEvent.APAddedEvent event) {
        // Stores the MAC so showInventories can name it in the success dialog after the reload.
        isNewDeviceAdded=event.isAdded();
        addedMac=event.getMac();
        if(event.isAdded()){
            EventBus.getDefault().removeStickyEvent(event);
            hitInventoryAPI();
        }
    }

    private void hitInventoryAPI() {
        // Hides the list behind the progress view until showInventories brings the list back.
        binding.llProgress.setVisibility(View.VISIBLE);
        binding.llMain.setVisibility(View.GONE);
        getInventory();
    }

    @Override
    public void onDestroy() {
        // Removes callbacks for the stored runnable; the delayed update it posts also guards
        // itself with isAdded.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Search and barcode items are consumed with no further action. Edit flips the mode, and
        // the list is rebuilt so rows pick up the view model's new mode.
        switch (item.getItemId()) {
            case R.id.action_search:
            case R.id.action_barcode_search:
                return true;
            case R.id.action_edit_search:
                editMode = !editMode;
                if (editMode)
                    item.setTitle("Done");
                else
                    item.setTitle("Edit");
                apInventoryVM.toggleEditMode();
                showInventories();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces the adapter on every call, so row checkboxes start hidden and unticked until
     * changeSelection or updateCheckedBoxState is called on the new adapter.
     */
    private void showInventories() {
        if(getContext()==null)
            return;
        Utils.stopPullToRefreshDevices(binding.swipeApsLayout);
        binding.apsList.setAdapter(new APInventoryAdapter(getContext(), apInventoryVM,inventoryTabs.getSelectedTabPosition()));
        binding.llProgress.setVisibility(View.GONE);
        if(isNewDeviceAdded){
            // Cleared before the tab is selected: selecting tab 0 from the other tab fires
            // onTabSelected, which calls back into this method, and clearing first keeps the
            // dialog from showing twice.
            isNewDeviceAdded=false;
            inventoryTabs.getTabAt(0).select();
            showSuccessDialog(addedMac,"ap");
        }
        binding.llMain.setVisibility(View.VISIBLE);
    }
    /**
     * The device type's first character is upper-cased by StringUtil and placed ahead of the MAC
     * in the message; the dialog closes only through Done.
     */
    private void showSuccessDialog(String mac,String deviceType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view2 = getLayoutInflater().inflate(R.layout.dialog_success, null);
        builder.setView(view2);
        AlertDialog alertDialog1 = builder.create();
        alertDialog1.setCancelable(false);
        deviceType=StringUtil.firstCharToUpperCase(deviceType);
        TextView textView=(TextView)view2.findViewById(R.id.txt_message);
        textView.setText(String.format("%s %s claimed successfully", deviceType, mac));
        Button button = (Button) view2.findViewById(R.id.btn_done);
        button.setOnClickListener(view -> alertDialog1.dismiss());
        alertDialog1.show();
    }

    /**
     * When the camera permission is missing, it is requested first; the scanner then opens from
     * onRequestPermissionsResult once the permission is granted.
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
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // An empty result array arrives when the request is interrupted, so nothing is done.
            if (grantResults.length == 0)
                return;

            if(grantResults[0]==PackageManager.PERMISSION_DENIED){
                // A denial shows a lasting Snackbar whose action opens this app's system settings
                // page, where the camera can be granted.
                requestPermission();
            }
            else if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                launchQRScanner();
            }
        }
    }

    private void requestPermission() {
        Snackbar snackbar=Snackbar.make(getView(),getResources().getString(R.string.camera_permission_needed),Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), view -> {
            if (getActivity()==null)
                return;
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(i);
        }).show();
    }

    /**
     * Shows the scanner as a child dialog and passes this fragment's TAG to it.
     */
    private void launchQRScanner(){
        APDetectFragment.newInstance(TAG).show(getChildFragmentManager(), APDetectFragment.TAG);
    }

    /**
     * The scanned text must parse as a URI with a mac query parameter of exactly 12 hex digits:
     * "...?mac=0123456789ab" passes, "01:23:45:67:89:ab" fails. A match is then looked up among
     * the loaded models.
     */
    void onScanResult(Result result) {
        if (result != null) {
            Uri uri = null;
            try {
                // For text that is not a hierarchical URI, getQueryParameter throws
                // UnsupportedOperationException, and the catch below reports it as an invalid
                // code.
                uri = Uri.parse(result.toString());
                String mac = uri.getQueryParameter("mac");

                if (!TextUtils.isEmpty(mac)) {

                    // The anchors make find match the whole string, so longer, shorter or
                    // separated values are rejected.
                    Pattern pattern = Pattern.compile("^[0-9a-fA-F]{12}$");
                    Matcher matcher = pattern.matcher(mac);
                    if (matcher.find()) {
                        DeviceMdl deviceMdl = apInventoryVM.findAP(mac);
                        if (deviceMdl != null) {
                            // && binds tighter than ||. The device opens when it has both a site
                            // id and an id, or when it has a site name, a MAC and a context is
                            // present.
                            if (deviceMdl.getSite_id() != null && deviceMdl.getId() != null || deviceMdl.getSite_name() != null && deviceMdl.getMac() != null && getContext() != null) {
                                Context context = getContext();
                                deviceMdl.setOrg_id(orgId);
                                Intent intent = new Intent(context, DeviceActivity.class
                                );
                                intent.putExtra("com.dranotia.mistify.keys.deviceid", deviceMdl.getId());
                                intent.putExtra("com.dranotia.mistify.keys.devicemac", deviceMdl.getMac());
                                intent.putExtra("com.dranotia.mistify.keys.siteid", deviceMdl.getSite_id());
                                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                                intent.putExtra("com.dranotia.mistify.keys.device", deviceMdl);
                                intent.putExtra("com.dranotia.mistify.keys.sitename", deviceMdl.getSite_name());
                                // requireContext throws if the fragment has been detached by now.
                                requireContext().startActivity(intent);
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), "The AP '" + getMdlDisplayName(deviceMdl) + "' is currently not assigned", Toast.LENGTH_LONG).show();
                            }
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Could not find the AP", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Mac address in QR code does not have a valid format.");
                    }
                }
                else {
                    if (getActivity() != null) {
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

    private String getMdlDisplayName(DeviceMdl m) {
        // Prefers the device's name and falls back to its MAC as formatted by StringUtil.
        if (!TextUtils.isEmpty(m.getName())) return m.getName();

        return StringUtil.toFormattedMac(m.getMac());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds one row's binding so the adapter can set the row's image and layout directly.
     */
    public class APRowHolder extends RecyclerView.ViewHolder {
        private DeviceRowBinding deviceRowBinding;


        public APRowHolder(@NonNull DeviceRowBinding deviceRowBinding) {
            super(deviceRowBinding.getRoot());

            this.deviceRowBinding =deviceRowBinding;
        }

        /**
         * executePendingBindings applies the new row model immediately, so a recycled row shows
         * its new device in this bind pass rather than on a later frame.
         */
        public void bind(APRowVM apRowVM) {
            deviceRowBinding.setApRowVM(apRowVM);
            deviceRowBinding.executePendingBindings();
        }
    }



        /**
         * Non-static inner class, so it reads the fragment's orgId, context and apRowVMs and calls
         * updateSelectedDevicesCount directly. Row count and content come from APInventoryVM, and
         * each instance is fixed to the tab position it was built for.
         */
        public class APInventoryAdapter extends RecyclerView.Adapter<APRowHolder> implements Filterable, DevicesListener {
        private int tabPosition;
        private Drawable connectedDrawable;
        private Drawable disconnectedDrawable;
        private APRowHolder apRowHolder;
        private APRowVM apRowVM;
        /**
         * Multi-select on: rows show their checkboxes.
         */
        private boolean isEnabled;
        /**
         * Header checkbox ticked: every row is shown ticked.
         */
        private boolean isChecked;
        private Drawable unassignedDrawable;

        /**
         * Field initialisers such as searchFilter run before this body even though they are
         * declared lower in the class.
         */
        public APInventoryAdapter(Context context, APInventoryVM apInventoryVM, int tabPosition) {
            if (context != null) {
                // inflater stays null without a context, and onCreateViewHolder depends on it.
                inflater = LayoutInflater.from(context);
            }
            apInventoryViewModel = apInventoryVM;
            this.tabPosition =tabPosition;
            connectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ap_connected);
            disconnectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ap_disconnected);

            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ap_unassigned);
            // The unassigned icon is wrapped before tinting so the gray tint applies through
            // DrawableCompat on all API levels.
            this.unassignedDrawable= DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(this.unassignedDrawable, ContextCompat.getColor(getContext(), R.color.gray_disconnected));
            apRowVMs.clear();

        }

            @NonNull
        @Override
        public APRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            DeviceRowBinding deviceRowBinding = DataBindingUtil.inflate(inflater, R.layout.device_row, parent, false);
            apRowHolder = new APRowHolder(deviceRowBinding);
            return apRowHolder;
        }

        @Override
        public void onBindViewHolder( APRowHolder holder, int position) {
            // Positions index the view model's current, filtered models, the same list
            // getItemCount counts.
            DeviceMdl deviceMdl = apInventoryViewModel.getModel(position);
            deviceMdl.setOrg_id(orgId);
            apRowVM = new APRowVM(deviceMdl);
            // Rows are in edit mode when either multi-select or the header checkbox is on. A row
            // counts as selected only when multi-select is on and the header checkbox is on or
            // the device is already in the selection.
            boolean isModelSelected = isChecked || apInventoryViewModel.getSelectedModels().contains(deviceMdl);
            apRowVM.setEditMode(isEnabled|isChecked);
            apRowVM.setCheckboxVisibility(isEnabled);
            apRowVM.setIsCheckBoxChecked(isModelSelected);
            apRowVM.setSelected(isEnabled && isModelSelected);
            apRowVMs.add(apRowVM);
            apRowVM.listener = this;
            if(tabPosition==0) {
                // A null connected value counts as disconnected.
                Drawable drawable = deviceMdl.getConnected() != null && deviceMdl.getConnected() ? connectedDrawable : disconnectedDrawable;
                holder.deviceRowBinding.apImage.setImageDrawable(drawable);
            }
               else if(tabPosition==1){
                holder.deviceRowBinding.apImage.setImageDrawable(unassignedDrawable);
            }
            // Unassigned rows hide the site text (INVISIBLE keeps its space) and let the model
            // text span the row.
            if (tabPosition==1){
                setUpViewWeight(holder.deviceRowBinding.textModel,holder.deviceRowBinding.textSite);

            }
            holder.bind(apRowVM);

        }

        private void setUpViewWeight(TextView textModel, TextView textSite) {
            textSite.setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textModel.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Margins here are raw pixels; setMargins below sets the same four values again.
            layoutParams.leftMargin = 10;
            layoutParams.topMargin = 4;
            layoutParams.rightMargin =5;
            layoutParams.bottomMargin = 3;
            layoutParams.setMargins(10,4,5,3);
            textModel.setLayoutParams(layoutParams);

        }

        @Override
        public int getItemCount() {
            // A null model list counts as no rows.
            return (apInventoryViewModel.getModels() == null) ? 0 : apInventoryViewModel.getModels().size();
        }

        /**
         * All work happens in publishResults, which the Filter delivers on the main thread.
         * performFiltering returns null, and the view model narrows or resets its own models; a
         * null or empty query resets the search.
         */
        public class APInventoryAdapterFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (charSequence == null || charSequence.length() == 0) {
                    apInventoryViewModel.resetSearch();
                } else {
                    apInventoryViewModel.search(charSequence.toString());
                }
                // The whole list rebinds because the number of models may have changed.
                notifyDataSetChanged();
            }
        }

        private Filter searchFilter = new APInventoryAdapterFilter();
        private LayoutInflater inflater;
        private APInventoryVM apInventoryViewModel;

        @Override
        public Filter getFilter() {
            return searchFilter;
        }

        @Override
        public void onDeviceSelected(DeviceMdl deviceMdl,Boolean isChecked) {
            if(isChecked&&!apInventoryViewModel.getSelectedModels().contains(deviceMdl)){
                apInventoryViewModel.selectDevice(deviceMdl);
            }
            else if (!isChecked && apInventoryViewModel.getSelectedModels().contains(deviceMdl)) {
                apInventoryViewModel.deselectDevice(deviceMdl);
            }
            updateSelectedDevicesCount(true);
        }
        /**
         * Turns row checkboxes on or off and rebinds every row.
         */
        public void changeSelection(boolean isSelectedChanged) {
            isEnabled=isSelectedChanged;
            notifyDataSetChanged();
        }

        /**
         * Marks every row ticked or unticked for display and rebinds; the selection itself is held
         * by the view model.
         */
        public void updateCheckedBoxState(boolean checked) {
            isChecked = checked;
                notifyDataSetChanged();
        }
    }

}

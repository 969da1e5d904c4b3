/*
 * Shows one network device, an access point or a switch, as a vertical list of label and value
 * rows, and runs device actions: locate, assign to a site, unassign, release, replace by QR or
 * claim code, place on a map, and edit name, role, notes, height and labels. onCreate reads the
 * arguments, and onCreateView builds the header. It then either starts getDeviceDetails, which
 * ends in updateDeviceDetails building the full list, or builds a short list from the passed
 * DeviceMdl. Each row is a view tagged with its label text. Later asynchronous callbacks replace a
 * row by removing the view with that tag and inserting a new one at the index of its key in rows.
 * Edits change deviceStatsMdl, which is compared with the clone deviceStatsMdlOriginal to find
 * unsaved changes and is sent through DeviceAPI.updateDevice. EventBus is registered in onStart
 * and unregistered in onDestroyView, and the site and map pickers report their choice back through
 * it.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Lists;
import com.google.zxing.Result;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.DeviceAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.EditDetailListener;
import com.dranotia.mistify.api.requests.DeviceRequest;
import com.dranotia.mistify.api.requests.ReplaceRequest;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.DevicedetailRowBinding;
import com.dranotia.mistify.databinding.FragmentDeviceBinding;
import com.dranotia.mistify.events.DeviceDeletedEvent;
import com.dranotia.mistify.events.DeviceInfoUpdatedEvent;
import com.dranotia.mistify.events.DeviceUnAssignedEvent;
import com.dranotia.mistify.events.WxTagsAPIEvent;
import com.dranotia.mistify.model.AddInventoryMdl;
import com.dranotia.mistify.model.ClientStats;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.LldpStats;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.model.ModuleStat;
import com.dranotia.mistify.model.SettingModel;
import com.dranotia.mistify.model.SiteAP;
import com.dranotia.mistify.model.SiteDiscoveredSwitchResult;
import com.dranotia.mistify.model.SiteDiscoveredSwitchesMdl;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.model.WxTagsMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.DeviceDetailRowVM;
import com.dranotia.mistify.viewmodels.DeviceVM;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements EditDetailListener so that row view models can report taps. onClickedDetail receives
 * the tapped row's label text and value and routes them to the matching editor or screen.
 */
public class DeviceFragment extends Fragment implements EditDetailListener {
    /**
     * Used as the log tag and also passed to QRCaptureFragment.newInstance when the scanner opens.
     */
    public static final String TAG = DeviceFragment.class.getSimpleName();

    /**
     * Row labels. Each one is shown as the row title, set as the row view's tag so removeView can
     * find the row, and matched in onClickedDetail's switch. A label must stay identical across
     * all three uses, newline in the port id label included.
     */
    public static final String IP_ADDRESS_PLACEHOLDER = "IP Address:";
    public static final String ACCESS_POINTS_PLACEHOLDER = "Access Points:";
    public static final String WIRELESS_CLIENTS_PLACEHOLDER = "Wireless Clients:";
    public static final String TOTAL_POWER_DRAW_PLACEHOLDER = "Total Power Draw:";
    public static final String LAST_SEEN_PLACEHOLDER = "Last Seen:";
    public static final String NOTES_PLACEHOLDER = "Notes:";
    public static final String UPTIME_PLACEHOLDER = "Uptime:";
    public static final String VERSION_PLACEHOLDER = "Version:";
    public static final String POSITION_PLACEHOLDER = "Position:";
    public static final String HEIGHT_PLACEHOLDER = "Height:";
    public static final String MAP_PLACEHOLDER = "Map:";
    public static final String SITE_PLACEHOLDER = "Site:";
    public static final String STATUS_PLACEHOLDER = "Status:";
    public static final String MAC_PLACEHOLDER = "MAC:";
    public static final String LABELS_PLACEHOLDER = "Labels:";
    public static final String PHOTOS_PLACEHOLDER = "Photos:";
    public static final String SYSTEM_NAME_PLACEHOLDER = "Connected Switch Name:";
    public static final String ROLE_PLACEHOLDER = "Role:";
    public static final String PORT_ID_PLACEHOLDER = "Port ID\n(Interface):";
    //'Name' specifies the DeviceStatsMdl name field
    public static final String NAME_PLACEHOLDER = "Name:";
    /**
     * Row keys held in rows and used as rowData map keys. They are separate from the labels, so
     * NAME "Name" and NAME_PLACEHOLDER "Name:" never collide.
     */
    public static final String NAME = "Name";
    public static final String ROLE_2 = "Role";
    /**
     * Allows only lowercase letters, digits, underscore and hyphen. Because of the star it also
     * matches the empty string. For example "core_sw-1" passes and "Core 1" fails.
     */
    public static final String roleRegex = "^[a-z0-9_-]*$";
    public static final String PHOTOS ="photos";
    public static final String IP_ADDRESS ="ip_address";
    public static final String ACCESS_POINTS ="access_points";
    public static final String WIRELESS_CLIENTS ="wireless_clients";
    public static final String TOTAL_POWER_DRAW ="total_power_draw";
    public static final String LAST_SEEN ="last_seen";
    public static final String NOTES ="Notes";
    public static final String UPTIME ="uptime";
    public static final String VERSION ="version";
    public static final String POSITION ="position";
    public static final String HEIGHT ="height";
    public static final String MAP ="map";
    public static final String SITE ="site";
    public static final String STATUS ="status";
    public static final String MAC ="mac";
    public static final String LABELS ="labels";
    public static final String PORT_ID="port_id";
    public static final String SYSTEM_NAME="system_name";
    /**
     * Request code for DevicePhotosActivity. The matching branch in onActivityResult reads
     * "photos_count" from the result.
     */
    public static final int AP_PHOTOS_RESULT = 1;

    /**
     * Meters-to-feet factor used for display and for converting feet input in editHeight.
     * DEFAULT_HEIGHT_FEET is 2.75 × 3.28 = 9.02, which is stored as the nearest float.
     */
    public static final float FEET_IN_ONE_METER = 3.28f;
    public static final float DEFAULT_HEIGHT_METER = 2.75f;
    public static final float DEFAULT_HEIGHT_FEET = 9.0199995f;

    //Permission codes
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    private FragmentDeviceBinding binding;
    /**
     * Kept so rows inflated later from callbacks get layout params from the same parent. They are
     * always inflated with attachToRoot false and added to apDetails by hand.
     */
    private ViewGroup fragmentContainer; //Parent View
    private LayoutInflater inflater;
    private ViewGroup apDetails; //layout that collects the Items
    private Button locateButton; //Starts and stops locating the AP
    private Button locateIndecator; //hidden normally, but animated when locating an AP

    /**
     * Identifiers read from the arguments. deviceMac is rewritten into colon form by onScanResult,
     * editName and updateDeviceModel, and it is the old MAC in a replace request.
     */
    private String deviceName;
    private String deviceType;
    private String deviceId;
    private String deviceMac;
    private String siteId;
    private String siteName;
    private String orgId;
    /**
     * Required: onCreateView reads its type with no null check. replaceDevice's success path swaps
     * it for the replacement device.
     */
    private DeviceMdl deviceMdl;
    /**
     * Holds the loaded stats model. getDeviceDetails and getDeviceRole run only while getMdl() is
     * still null, so details load once per view model.
     */
    private DeviceVM deviceVM;
    private MapMdl mapMdl;
    /**
     * Filled by getSite. showSite opens it, and unclaimAP takes the org id for the release call
     * from it.
     */
    private SiteMdl siteMdl = new SiteMdl();
    private List<String> rows; //Keys of the displayed rows, in display order
    private List<String> labelsList = new ArrayList<>();
    /**
     * Map id to map model, rebuilt from the site's maps on each getMapDetail response.
     */
    private HashMap<String, MapMdl> mapDictionary;
    /**
     * The site's label definitions, set by getLabels or by onWxTagsAPIEvent. Tapping the Labels
     * row does nothing until this is non-null.
     */
    private List<WxTagsMdl> wxTagsMdlList;
    /**
     * The row view model most recently created in the updateDeviceDetails loop. updatePhotosCount
     * writes into it, so it must run while the Photos row's model is the current one.
     */
    private DeviceDetailRowVM vm;
    private boolean locating; //If the AP location is starting or ending
    //Used to test if for changes
    private DeviceStatsMdl deviceStatsMdl;
    /**
     * Snapshot cloned right after details load and after each save that does not exit.
     * deviceDetailHasChanged compares deviceStatsMdl with it field by field.
     */
    private DeviceStatsMdl deviceStatsMdlOriginal;
    /**
     * When true, onBackPressed skips the save-on-exit path. The code shown only ever sets it to
     * false.
     */
    private boolean isDetailsSavingInProgress = false;
    /**
     * Set by showSelectMap. onMapSelectedEvent looks up the picked name in mapNames and takes an
     * entry from maps.
     */
    private List<MapMdl> maps;
    /**
     * Set when the user confirms removal from the map. After any save response, saveDetailChanges
     * uses it to redraw the map rows and then clears it.
     */
    private boolean removingFromMap;
    private ArrayList<String> sites;
    private ArrayList<String> mapNames;
    /**
     * Stays true while a getMapsToSelect request is pending, so repeated taps on the Map row start
     * no second request.
     */
    private boolean isMapMenuClicked = false;
    private SiteSearchDialogFragment siteSearchDialogFragment;
    private MapSearchDialogFragment mapSearchDialogFragment;
    private SiteDiscoveredSwitchesMdl siteDiscoveredSwitchesMdl = new SiteDiscoveredSwitchesMdl();
    /**
     * Running totals filled by getApCount and getWirelessClients. Each response adds to the
     * current value.
     */
    private int apsCount = 0;
    private int wirelssCount = 0;
    /**
     * AP inventory entries whose MAC appears in apList, each with its site name filled in later.
     * Handed to APListFragment.
     */
    List<DeviceMdl> currentInventories = new ArrayList<>();
    MenuItem saveItem;
    /**
     * MACs of the APs that site discovery reports on this switch. Entries are added only if not
     * already present, so each MAC appears once.
     */
    private List<String> apList = new ArrayList<>();
    /**
     * The device's raw name from the last loaded stats. When it is empty, a successful replace
     * writes the new MAC into the header.
     */
    private String deviceSetName ="";
    private MistAIApplication aiApplication;
    static final int EDIT_LABELS_REQUEST_CODE = 226;
    static final int PLACE_AP_REQUEST_CODE = 1911;
    /**
     * Self reference for creating row view models inside anonymous listeners, where this would
     * mean the listener.
     */
    private DeviceFragment deviceFragment;
    /**
     * The most recent claim code from a scan or typed entry. claimDeviceToTheOrg sends it when the
     * replacement must first be added to the org.
     */
    private String replaceDeviceClaimCode;
    private boolean isDeviceReplaced = false;
    /**
     * Set from a sticky event. onBackPressed posts a refresh event for the device type and closes
     * the activity when it is true.
     */
    private boolean isDeviceUnassigned = false;
    /**
     * Set once a photos result arrives. After that, updateDeviceDetails leaves the Photos row out
     * of any rebuild.
     */
    private boolean isReturnedFromApPhotos = false;
    /**
     * Whether a switch being reassigned keeps its config. It decides, once the site assignment
     * succeeds, whether updateRetainedModelsConfig runs.
     */
    private boolean isRetainConfigChecked =true;
    /**
     * Site list from the application object, refreshed in each onResume. The two site pickers list
     * these names and map the choice back to a SiteMdl.
     */
    private List<SiteMdl> sitesList = new ArrayList<>();
    private boolean isSwitchReassigned = false;
    private ArrayList<String> selectedMxIds;
    /**
     * Device type string exactly as deviceMdl gives it. The unassign and release dialogs and the
     * Role row use it.
     */
    private String type;
    /**
     * Stats passed in the arguments. Used in place of a fetched model when the details call fails
     * with the "outside of grace period" message.
     */
    private DeviceStatsMdl deviceStatsModel=null;
    /**
     * Set to true by getOrgSettings when the installer settings allow all devices.
     */
    private boolean isAllowedAllDevicesForInstaller = false;


    /**
     * Packs the values into the argument bundle under the keys onCreate reads back. Both models
     * are stored as Serializable, so the fragment gets its own deserialized copies.
     */
    public static DeviceFragment newInstance(String deviceId, String siteId,String orgId,String siteName,DeviceMdl deviceMdl,String deviceMac, DeviceStatsMdl deviceStatsMdl) {
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.deviceid", deviceId);
        args.putString("com.dranotia.mistify.keys.siteid", siteId);
        args.putSerializable("com.dranotia.mistify.keys.device",deviceMdl);
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);
        args.putString("com.dranotia.mistify.keys.devicemac", deviceMac);
        args.putSerializable("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
        DeviceFragment deviceFragment = new DeviceFragment();
        deviceFragment.setArguments(args);
        return deviceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null. deviceMdl must still be set before
        // onCreateView, which reads its type.
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.dranotia.mistify.keys.deviceid");
            deviceMac = getArguments().getString("com.dranotia.mistify.keys.devicemac");
            siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            deviceMdl = (DeviceMdl)getArguments().getSerializable("com.dranotia.mistify.keys.device");
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
            deviceStatsModel= (DeviceStatsMdl) getArguments().getSerializable("com.dranotia.mistify.keys.device.stats");

        }
        //Default row order
        rows = Arrays.asList(
                NAME,
                ROLE_2,
                STATUS,
                MAC,
                VERSION,
                UPTIME,
                MAP,
                POSITION,
                HEIGHT,
                SITE,
                LABELS,
                NOTES,
                IP_ADDRESS,
                ACCESS_POINTS,
                WIRELESS_CLIENTS,
                TOTAL_POWER_DRAW,
                LAST_SEEN,
                SYSTEM_NAME,
                PORT_ID);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.device_detail_menu, menu);
        saveItem = menu.findItem(R.id.action_save);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar save keeps the screen open: saveDetailChanges(false) shows a toast and
            // resets the change baseline.
            case R.id.action_save:
                saveDetailChanges(false);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getContext()!= null){
            // sitesList is reloaded on every resume, so the pickers see the application's current
            // site list.
            aiApplication= (MistAIApplication) getContext().getApplicationContext();
            sitesList =aiApplication.getSiteModels();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored for later use: row rebuilds run from API callbacks long after this method
        // returns.
        fragmentContainer = container;
        this.inflater=inflater;
        deviceVM = new DeviceVM();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device, container, false);
        binding.setVm(deviceVM);
        apDetails = binding.deviceDetail;
        deviceFragment =this;
        locateIndecator = binding.locateIndicator;
        locateButton = binding.locateButton;

        // This check is case-sensitive, so any type other than exactly "switch" is handled as "ap"
        // here. The image choice below compares ignoring case.
        if (deviceMdl.getType().equals("switch")) {
            deviceType = "switch";
            locateButton.setVisibility(View.GONE);
        }else {
            deviceType = "ap";
        }

        locateButton.setOnClickListener( v -> locateAPOnClick() );
        if (deviceMdl.getType().equalsIgnoreCase("switch") && getContext() != null) {
            binding.apImageView.setVisibility(View.GONE);
            binding.switchImageView.setVisibility(View.VISIBLE);

            @SuppressLint("UseCompatLoadingForDrawables")
            Drawable switchDrawable = ContextCompat.getDrawable(getContext(), R.drawable.default_switch);
            binding.apImageView.setImageDrawable(switchDrawable);
        } else if (deviceMdl.getType().equalsIgnoreCase("ap") && getContext() != null) {
            binding.apImageView.setVisibility(View.VISIBLE);
            binding.switchImageView.setVisibility(View.GONE);
            @SuppressLint("UseCompatLoadingForDrawables")
            Drawable apDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ap_41);
            binding.apImageView.setImageDrawable(apDrawable);
        }

        // The back arrow goes through the activity's back handling, not straight to this
        // fragment's onBackPressed.
        binding.imgBack.setOnClickListener(view -> requireActivity().onBackPressed());
        binding.apDetailReplace.setOnClickListener(view ->{

            // Without camera permission it asks for it, and onRequestPermissionsResult opens the
            // scanner once it is granted. With permission it opens the scanner directly.
            if (!Utils.checkCameraPermission(getContext())){
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            }else{
                launchQRScanner();
            }
        });
        type=deviceMdl.getType();
        binding.apDetailUnassignAp.setOnClickListener(view -> unassignAPOnClick(type));
        TextView releaseAP = binding.apDetailUnclaimAp;
        // Only admins see the Release button. Its click handler is set either way.
        if(SharedPreferencesUtil.getRole(getActivity()) == Utils.ROLE.ADMIN) {
            releaseAP.setVisibility(View.VISIBLE);
        }else {
            releaseAP.setVisibility(View.GONE);
        }
        releaseAP.setOnClickListener(view -> unclaimAPOnClick(type));
        // Toggles between the action sheet llViewActions and the main button bar, so at most one
        // of them is visible at a time.
        binding.apDetailMore.setOnClickListener(view ->{
            if (binding.llViewActions.getVisibility() == View.VISIBLE){
                binding.llViewActions.setVisibility(View.GONE);
                binding.llActionButtons.setVisibility(View.VISIBLE);
            }else {
                binding.llViewActions.setVisibility(View.VISIBLE);
                binding.llActionButtons.setVisibility(View.GONE);
            }
        });

        // Installers load org settings here so isAllowedAllDevicesForInstaller is known early. The
        // request runs asynchronously.
        if(SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER)) {
            getOrgSettings();
        }
        //Load full details when the device can be looked up, otherwise show the passed-in model
        if ((siteId != null && deviceId != null)||((siteName != null && deviceMac != null))) {
            // Starts the asynchronous load. Rows appear later, through updateDeviceDetails, once
            // the response arrives.
            getDeviceDetails();
        } else if (deviceMdl != null)
        {

            // A device with no name reports "Anonymous", so the title shows its MAC in colon form.
            if (deviceMdl.getDisplayName().equals("Anonymous") && getActivity() != null ){

                String macText =StringUtil.containsColon(deviceMdl.getMac()) ? deviceMdl.getMac() : StringUtil.toFormattedMac(deviceMdl.getMac());
                getActivity().setTitle(macText);
            }
            else {
                if(getActivity() !=null) {
                    getActivity().setTitle(deviceMdl.getName());
                }
            }

            binding.modelText.setText(deviceMdl.getModel());
            // Maps each row key to {label, "can" or "cannot"}. "can" makes the row editable and so
            // tappable.
            HashMap<String, String[]> rowData = new HashMap<>();
            rowData.put(NAME, new String[] {NAME_PLACEHOLDER, "can"});
            if (deviceType.equalsIgnoreCase("switch")) {
                rowData.put(ROLE_2, new String[] {ROLE_PLACEHOLDER, "can"});
            }
            rowData.put(STATUS, new String[] {STATUS_PLACEHOLDER, "cannot"});
            rowData.put(MAC, new String[] {MAC_PLACEHOLDER, "cannot"});
            if (!TextUtils.isEmpty(deviceMdl.getVersion())) {
                rowData.put(VERSION, new String[] {VERSION_PLACEHOLDER, "cannot"});
                //change rows to also include the version
                rows = new ArrayList<>(Arrays.asList(
                         NAME,
                         STATUS,
                         MAC,
                         VERSION));
            } else {
                rows = new ArrayList<>(Arrays.asList(
                         NAME,
                         STATUS,
                         MAC));
            }
            // Role goes right after Name. For example, a switch with a version gets Name, Role,
            // Status, MAC, Version.
            if (deviceType.equalsIgnoreCase("switch")) { //add role row after the name
                rows.add(1, ROLE_2);
            }

            for (int i = 0; i < rows.size(); i++) {
                DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, container, false);
                DeviceDetailRowVM vm = new DeviceDetailRowVM(this);
                String[] row_text = rowData.get(rows.get(i));
                String label = row_text[0];
                // Only the exact string "can" makes the row editable.
                Boolean success = row_text[1].equals("can");
                vm.setCanEdit(success);
                vm.setTextLabel(label);
                vm.setTextValueColor(Color.parseColor("#4c4c4c"));

                switch (rows.get(i))
                {
                    case NAME:
                        vm.setTextValue(deviceMdl.getDisplayName());
                        break;
                    case MAC:
                        String macText=StringUtil.containsColon(deviceMdl.getMac()) ? deviceMdl.getMac() : StringUtil.toFormattedMac(deviceMdl.getMac());
                        vm.setTextValue(macText);
                        vm.setTextValueColor(Color.parseColor("#868686"));
                        break;
                    case STATUS:
                    {
                        // A missing connected flag is shown the same way as false: red
                        // "Disconnected".
                        if (deviceMdl.getConnected() == null) {
                            vm.setTextValue("Disconnected");
                            vm.setTextValueColor(Color.RED);
                        } else if (deviceMdl.getConnected()) {
                            vm.setTextValue("Connected");
                        } else {
                            vm.setTextValueColor(Color.RED);
                            vm.setTextValue("Disconnected");
                        }
                        break;
                    }
                    case ROLE_2:
                        String role =!TextUtils.isEmpty(deviceMdl.getRole()) ? deviceMdl.getRole():"";
                        vm.setTextValue(role);
                        break;
                    case VERSION:
                        vm.setTextValue(deviceMdl.getVersion());
                        vm.setTextValueColor(Color.parseColor("#868686"));
                        break;
                }
                apDetailRow.setVm(vm);
                View detailView = apDetailRow.getRoot();
                // Tagging with the label lets removeView and the update helpers find and replace
                // this row later.
                detailView.setTag(label);
                apDetails.addView(detailView);
            }
        }

        return binding.getRoot();
    }

    /**
     * Wires the action sheet. It runs from updateDeviceDetails because it needs deviceStatsMdl and
     * deviceType. Before details load, the sheet's buttons have no handlers.
     */
    private void setUpActions() {
        binding.actionButtons.txtCancel.setOnClickListener(view ->{
            binding.llViewActions.setVisibility(View.GONE);
            binding.llActionButtons.setVisibility(View.VISIBLE);
        });
        binding.actionButtons.txtUnassign.setOnClickListener(view -> unassignAPOnClick(type));
        // Installers lose the Release entry in the sheet. The handler below is still set.
        if(SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER){
            binding.actionButtons.txtRelease.setVisibility(View.GONE);
        }
            binding.actionButtons.txtRelease.setOnClickListener(view -> unclaimAPOnClick(type));
            binding.actionButtons.txtReplaceDevice.setOnClickListener(view ->{
                if (!Utils.checkCameraPermission(getContext())){
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                }else{
                    launchQRScanner();
                }
            });
        // Remove-from-map shows only for a non-switch device whose stats carry a non-empty map id.
        // An empty or missing id, or a switch, hides it.
        if(deviceStatsMdl !=null && (deviceStatsMdl.getMap_id() == null ||deviceStatsMdl.getMap_id().isEmpty())){
            binding.actionButtons.txtRemoveFromMap.setVisibility(View.GONE);
            Log.d(TAG,"** Remove From Map Visibility: Gone");
        }
        else if(deviceStatsMdl !=null && !deviceType.equals("switch")){
            binding.actionButtons.txtRemoveFromMap.setVisibility(View.VISIBLE);
            Log.d(TAG,"** Remove From Map Visibility: Visible");
            binding.actionButtons.txtRemoveFromMap.setOnClickListener(view -> removeFromMapOnClick());

        }else {
            binding.actionButtons.txtRemoveFromMap.setVisibility(View.GONE);
        }
        // Assign opens the AP flow or the switch flow depending on the device type.
        if(deviceType.equals("ap")) {
            binding.actionButtons.txtAssign.setOnClickListener(view -> assignApOnClick());
            binding. apDetailAssignAp.setOnClickListener(view -> assignApOnClick());

        }
        else if(deviceType.equals("switch")) {
            binding.actionButtons.txtAssign.setOnClickListener(view -> assignSwitchOnClick());
            binding. apDetailAssignAp.setOnClickListener(view -> assignSwitchOnClick());

        }

    }

    /**
     * Shows a warning dialog that back cannot dismiss. Confirm closes it and opens the site picker
     * through assignAPsOnClick, and Cancel just closes it.
     */
    private void assignApOnClick() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_ap_assign_warning,null);
        alertDialog.setView(dialogView);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);
        Button cancel=dialogView.findViewById(R.id.btn_cancel);
        Button confirm=dialogView.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(view -> {
            dialog.dismiss();
            assignAPsOnClick();
        });
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Builds the picker list from the site names in sitesList order. With a null sitesList nothing
     * is shown. Errors while showing the picker are only logged.
     */
    private void assignAPsOnClick() {
        sites = new ArrayList<>();
        if (sitesList != null) {
            for (SiteMdl s : sitesList) {
                sites.add(s.getName());
            }
            CharSequence[] newSites = sites.toArray(new String[0]);
            try {

                siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(newSites,"ap");
                siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);

        } catch (Exception e) {
                Log.e(TAG, "assignAPsOnClick() method : " + e.getMessage());

            }
        }

    }

    /**
     * isRetainConfigChecked takes the switch's initial state each time the dialog opens, then
     * follows the switch, and is read when the assignment succeeds.
     */
    private void assignSwitchOnClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_switch_retain_config,null);
        alertDialog.setView(dialogView);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);
        Button cancel=dialogView.findViewById(R.id.btn_cancel);
        Button confirm=dialogView.findViewById(R.id.btn_confirm);
        SwitchCompat configSwitch = dialogView.findViewById(R.id.configSwitch);
        TextView txtHeaderMessage = dialogView.findViewById(R.id.txt_header_message);
        TextView txtMessage = dialogView.findViewById(R.id.txt_message);
        // Takes the switch's initial state each time the dialog opens, so an earlier choice does
        // not carry over into a new dialog.
        isRetainConfigChecked = configSwitch.isChecked();
        // Swaps the header and explanation text to match the switch. The explanation line shows
        // only when config will not be kept.
        configSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                txtHeaderMessage.setText(getResources().getString(R.string.retain_config_switch_message));

                txtMessage.setVisibility(View.GONE);
                isRetainConfigChecked =true;

            }else {
                txtHeaderMessage.setText(getResources().getString(R.string.do_not_retain_config_switch_heading));
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText(getResources().getString(R.string.do_not_retain_config_switch_message));
                isRetainConfigChecked =false;

            }
        });

        confirm.setOnClickListener(view -> {
            dialog.dismiss();
            assignSwitchesOnClick();
        });
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /* Handles the site picked in SiteSearchDialogFragment for an AP */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForUnAssignedApsEvent  event){
        // The picker reports a site name. The loop keeps the last case-insensitive match, so with
        // duplicate names the later site in sitesList wins.
        String selectedSite = event.getSite().toString();
        int index = -1;
        for(int i=0; i<sitesList.size(); i++){
            if(sitesList.get(i).getName().equalsIgnoreCase(selectedSite)){
                index = i;
            }
        }
        SiteMdl selectedSiteMdl = sitesList.get(index);
        String selectedSiteId =selectedSiteMdl.getId();
        String selectedSiteName =selectedSiteMdl.getName();
        ArrayList<String> macList = new ArrayList<>();
        macList.add(deviceMac);
        // Admins compare site ids and installers compare site names. Picking the current site only
        // shows the "already assigned" toast and sends no request.
        if((SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.ADMIN) && !selectedSiteId.equalsIgnoreCase(siteId)) ||
                (SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && !siteName.equals(selectedSiteName))){
            new Thread(() -> {
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (isAdded()) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(),"Access Point added to Site",Toast.LENGTH_LONG).show();
                            }
                            // The sticky event tells list screens to refresh their APs. The
                            // activity then closes.
                            EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true,"ap"));
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void failed(String errMessage) {
                        if (getActivity() != null ) {
                            Toast.makeText(getActivity(),"Unable to assign Access Point to Site",Toast.LENGTH_LONG).show();
                        }
                        Log.d(TAG, "Unable to assign AP to Site");
                    }
                };
                // Installers use the single-device endpoint with the MAC. Admins use the bulk
                // endpoint with a one-entry MAC list.
                if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                    OrgAPI.assignInventoryToSite(getContext(), apiListener, new SiteRequest(selectedSiteId , selectedSiteMdl.getName(), orgId), deviceMac);
                }else{
                    OrgAPI.assignInventoriesToSite(getContext(), apiListener, new SiteRequest(selectedSiteId, selectedSiteMdl.getName(), orgId),macList);
                }
            }).start();
        }
        else {
            Toast.makeText(getContext(),"Access Point already assigned to the selected site",Toast.LENGTH_LONG).show();

        }
        // The picker is dismissed whether or not a request was sent.
        siteSearchDialogFragment .dismiss();


    }

    /**
     * Same as assignAPsOnClick, but the picker opens in "switch" mode, and its choice arrives in
     * onSwitchSiteSelectedEvent.
     */
    private void assignSwitchesOnClick() {
        sites = new ArrayList<>();
        for (SiteMdl s : sitesList) {
            sites.add(s.getName());
        }
        CharSequence[] newSites = sites.toArray(new String[0]);

        try {
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(newSites,"switch");
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        } catch (Exception e) {
            Log.e(TAG, "assignSwitchesOnClick() method : " + e.getMessage());
        }

    }

    /* Handles the site picked in SiteSearchDialogFragment for a switch */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchSiteSelectedEvent(MessageEvent.SiteSelectedForUnAssignedSwitchEvent event){
        String selectedSite = event.getSite().toString();
        int index = -1;
        for(int i=0; i<sitesList.size(); i++){
            if(sitesList.get(i).getName().equalsIgnoreCase(selectedSite)){
                index = i;
            }
        }
        SiteMdl site=sitesList.get(index);
         String selectedSiteId= site.getId();
         String selectedSiteName =site.getName();
         // The current site name, compared with the chosen site for installers.
         final String selectedSite1 =siteName;
        ArrayList<String> macList = new ArrayList<>();
         macList.add(deviceMac);
        if((SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER) && !selectedSite1.equals(selectedSiteName))||
                (SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.ADMIN) && !selectedSiteId.equalsIgnoreCase(siteId))) {
            new Thread(() -> {
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (isAdded()) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Switch added to Site", Toast.LENGTH_LONG).show();
                            }
                            // With config kept, the device record is sent again with the site id:
                            // empty for installers, the chosen site id for admins. Without it, the
                            // flag is set and the screen leaves at once through onBackPressed.
                            if (isRetainConfigChecked) {
                                if(SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER)) {
                                    updateRetainedModelsConfig("");
                                }
                                else {
                                    updateRetainedModelsConfig(selectedSiteId);
                                }
                            } else {
                                isSwitchReassigned = true;
                                EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true, "switch"));
                                onBackPressed();
                            }

                        }
                    }

                    @Override
                    public void failed(String errMessage) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to assign Switch to Site", Toast.LENGTH_LONG).show();

                        }
                        Log.d(TAG, "Unable to assign Switch to Site");
                    }
                };
                if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                    // Installers send a SiteRequest with an empty id and only the site name.
                    // Admins send the chosen site's id.
                    OrgAPI.assignInventoriesToSite(getContext(), apiListener, new SiteRequest( "", site.getName(),orgId), macList);

                }else {
                OrgAPI.assignInventoriesToSite(getContext(), apiListener, new SiteRequest(selectedSiteId,site.getName(),  orgId), macList);
                }
            }).start();
        }
        else {
            Toast.makeText(getContext(),"Switch already assigned to the selected site",Toast.LENGTH_LONG).show();

        }
        siteSearchDialogFragment.dismiss();

    }
    /**
     * Loads the org's switch inventory, finds every entry whose MAC matches ignoring case, and
     * calls updateRetainedModelsConfig with that entry's site id once per match.
     */
    private void fetchUpdatedSiteId(String macAddress) {
        if(getContext() != null) {
            new Thread(() ->
            {
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (isAdded()) {
                            if (response.is200()) {
                                List<DeviceMdl> dvc = (List<DeviceMdl>) response.getRaw().body();
                                for (int i = 0; i < dvc.size(); ++i) {
                                    if (dvc.get(i).getMac().equalsIgnoreCase(macAddress)) {
                                        String siteId_ = dvc.get(i).getSite_id();
                                        updateRetainedModelsConfig(siteId_);
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void failed(String errMessage) {
                        Log.d(TAG,"failed: fetchUpdatedSiteId()");
                    }
                };
                OrgAPI.getInventory(getContext(), apiListener, orgId, Utils.DEVICE_TYPE.SWITCH);
            }
            ).start();
        }
    }

    /**
     * Sends deviceStatsMdl with the given site id through updateDevice. On success it marks the
     * switch as reassigned, posts the refresh event and calls onBackPressed, which may still save
     * pending edits before closing.
     */
    private void updateRetainedModelsConfig(String siteId_) {
        if(getContext() != null) {
            new Thread(() ->
            {
                APIListener apiListener = new APIListener() {
                    // Computed once, when the listener is created, from deviceMac at that moment.
                    String formattedMac = StringUtil.containsColon(deviceMac) ? deviceMac : StringUtil.toFormattedMac(deviceMac);
                    @Override
                    public void success(MSTResponse response) {
                        isSwitchReassigned = true;
                        String message = String.format("Retained config for %s", formattedMac);
                        Log.d(TAG, message);
                        EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true, "switch"));
                        onBackPressed();
                    }
                    @Override
                    public void failed(String errMessage) {
                        String message = String.format("Retained config for %s", formattedMac);
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

                    }
                };
                DeviceAPI.updateDevice(getContext(), apiListener, new DeviceRequest(siteId_,deviceId, orgId , deviceMac), deviceStatsMdl);
            }
            ).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request code with at least one result is handled. A denial shows a
        // snackbar that leads to settings, and a grant opens the scanner.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
            switch (grantResults[0])
            {
                case PackageManager.PERMISSION_DENIED:
                {
                    requestPermission();
                    break;
                }
                case PackageManager.PERMISSION_GRANTED:
                {
                    launchQRScanner();
                    break;
                }
            }

        }
    }

    /**
     * The snackbar's Settings action opens this app's details page in system settings, built from
     * a "package" URI, where the user can grant the camera permission.
     */
    private void requestPermission() {
        final Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);

        snackbar
                .setActionTextColor(Color.WHITE)
                .setAction(getResources().getString(R.string.settings), view -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).show();
    }

    private void launchQRScanner() {
        QRCaptureFragment.newInstance(TAG)
                .show(getChildFragmentManager(), QRCaptureFragment.TAG);
    }


    /**
     * A typed claimCode, trimmed, takes priority. Otherwise the scanned text is parsed as a URI,
     * and its "code" and "mac" query parameters are read. With the same MAC as this device it
     * shows "already assigned". With no MAC it needs a 15-character code: 15 characters go on to
     * replace, and 14 show "Invalid". With a MAC and a code but no MAC match, neither branch
     * applies and nothing is shown.
     */
    public void onScanResult(Result result , String claimCode) {
        String currentDeviceType = deviceType.toUpperCase(Locale.ROOT);
        try {
            String currentDeviceMac = "";
            String deviceClaimCode = "";

            if(!TextUtils.isEmpty(claimCode))
            {
                replaceDeviceClaimCode = claimCode.trim();
                deviceClaimCode = replaceDeviceClaimCode;
            }
            else {
                // Uri parsing of the result
                Uri uri = Uri.parse(result.toString());

                // Parsing the uri
                deviceClaimCode = uri.getQueryParameter("code");
                replaceDeviceClaimCode = deviceClaimCode;
                currentDeviceMac = uri.getQueryParameter("mac");
            }

            // Both MACs are put in colon form first, so a bare-hex scan and a colon-form stored
            // MAC compare equal.
            deviceMac = StringUtil.containsColon(deviceMac) ? deviceMac : StringUtil.toFormattedMac(deviceMac);
            if (!TextUtils.isEmpty(currentDeviceMac) && !StringUtil.containsColon(currentDeviceMac)) {
                currentDeviceMac = StringUtil.toFormattedMac(currentDeviceMac);
            }

            if (!TextUtils.isEmpty(currentDeviceMac) && !TextUtils.isEmpty(deviceMac) && currentDeviceMac.equalsIgnoreCase(deviceMac)) {
                String alreadyAssigned = String.format("The %s %s is already assigned.", currentDeviceType, deviceMac);
                Toast.makeText(getContext(), alreadyAssigned, Toast.LENGTH_SHORT).show();
            } else  if (
                    (TextUtils.isEmpty(currentDeviceMac) && deviceClaimCode!=null && deviceClaimCode.length() != 15)) {
                Toast.makeText(getContext(), "Invalid Claim / QR Code.", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(currentDeviceMac) && TextUtils.isEmpty(deviceClaimCode)) {
                Toast.makeText(getContext(), "Invalid Claim / QR Code.", Toast.LENGTH_SHORT).show();

            } else if(
                    (!TextUtils.isEmpty(deviceClaimCode) && !TextUtils.isEmpty(currentDeviceMac) && currentDeviceMac!= null && !currentDeviceMac.equals(deviceMac)) ||
                    (TextUtils.isEmpty(currentDeviceMac) && deviceClaimCode!= null && deviceClaimCode.length() == 15)){
                // Installers first add the code to the org inventory to learn the MAC. Others look
                // the MAC up, or use the scanned one.
                if(SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER){
                    fetchMacAndReplaceForInstaller(Lists.newArrayList(deviceClaimCode));
                }
                else {
                    fetchMacAndReplace(currentDeviceMac,deviceClaimCode);
                }
            }
        }catch(Exception e) {
            Toast.makeText(getContext(), "Invalid Claim / QR Code.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Variant of onScanResult that asks for confirmation in a dialog before replacing and uses AP
     * wording. After the replace branch, any remaining case without a MAC shows "Invalid".
     */
    public void onScanResul(Result result, String claimCode) {
        try {
            String currentDeviceMac = "";
            String deviceClaimCode = "";

            if(!TextUtils.isEmpty(claimCode))
            {
                replaceDeviceClaimCode = claimCode.trim();
                deviceClaimCode= replaceDeviceClaimCode;
            }
            else {
                // Uri parsing of the result
                Uri uri = Uri.parse(result.toString());

                // Parsing the uri
                deviceClaimCode = uri.getQueryParameter("code");
                replaceDeviceClaimCode = deviceClaimCode;
                currentDeviceMac = uri.getQueryParameter("mac");
            }

            deviceMac = StringUtil.containsColon(deviceMac) ? deviceMac : StringUtil.toFormattedMac(deviceMac);
                if (!TextUtils.isEmpty(currentDeviceMac) && !StringUtil.containsColon(currentDeviceMac)) {
                    currentDeviceMac = StringUtil.toFormattedMac(currentDeviceMac);
                }

            if (!TextUtils.isEmpty(currentDeviceMac) && !TextUtils.isEmpty(deviceMac) && currentDeviceMac.equalsIgnoreCase(deviceMac)) {
                String alreadyAssigned = String.format("The AP %s is already assigned.", deviceMac);
                Toast.makeText(getContext(), alreadyAssigned, Toast.LENGTH_SHORT).show();
            } else if (
                        (!TextUtils.isEmpty(deviceClaimCode) && !TextUtils.isEmpty(currentDeviceMac) && currentDeviceMac!= null && !currentDeviceMac.equals(deviceMac)) ||
                            (TextUtils.isEmpty(currentDeviceMac) && deviceClaimCode!= null && deviceClaimCode.length() == 15)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ap_replace, null);
                    TextView txtMessage = dialogView.findViewById(R.id.txt_message);

                    // With no scanned MAC the message names the claim code. Otherwise it names the
                    // scanned MAC as the replacement.
                    txtMessage.setText((TextUtils.isEmpty(currentDeviceMac))
                            ? String.format("Configuration will be copied to AP with claim code %s after the replacement, and AP %s will be unassigned.", deviceClaimCode, deviceMac)
                            : String.format("Configuration will be copied to AP %s after the replacement, and AP %s will be unassigned.", currentDeviceMac, deviceMac));
                    alertDialog.setView(dialogView);
                    alertDialog.setCancelable(false);
                    AlertDialog dialog = alertDialog.create();
                    TextView txtYes = (TextView) dialogView.findViewById(R.id.txt_yes);
                    TextView txtNo = (TextView) dialogView.findViewById(R.id.txt_no);
                    // Effectively final copies so the Yes lambda can read the values computed
                    // above.
                    String finalIClaimCode = deviceClaimCode;
                    String finalCurrentDeviceMac = currentDeviceMac;
                    txtYes.setOnClickListener(view -> {
                        dialog.dismiss();
                        if(SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER){
                            fetchMacAndReplaceForInstaller(Lists.newArrayList(finalIClaimCode));
                        }
                        else {
                            fetchMacAndReplace(finalCurrentDeviceMac,finalIClaimCode);
                        }
                    });

                    txtNo.setOnClickListener(view -> {
                        dialog.dismiss();
                    });

                    dialog.show();

            } else if (TextUtils.isEmpty(currentDeviceMac) && deviceClaimCode!=null ) {
                Toast.makeText(getContext(), "Invalid Claim / QR Code.", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(currentDeviceMac) && TextUtils.isEmpty(deviceClaimCode)) {
                    Toast.makeText(getContext(), "Invalid Claim / QR Code.", Toast.LENGTH_SHORT).show();

            } else if (currentDeviceMac != null && currentDeviceMac.equalsIgnoreCase(deviceMac)) {
                    deviceMac = StringUtil.containsColon(deviceMac) ? deviceMac : StringUtil.toFormattedMac(deviceMac);
                    String alreadyAssigned = String.format("The AP %s is already assigned.", deviceMac);
                    Toast.makeText(getContext(), alreadyAssigned, Toast.LENGTH_SHORT).show();

            }
        }catch(Exception e) {
                Toast.makeText(getContext(), "Invalid Claim / QR Code.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds the claim code to the org inventory. If the response lists it as a duplicate, which
     * means it is already in the org, the MAC comes from that entry. Otherwise, when something was
     * added, it comes from the first added entry. Either MAC goes to replaceDevice.
     */
    private void fetchMacAndReplaceForInstaller(List<String> replaceDeviceClaimCodeList) {
        OrgAPI.addInventory(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200() ) {
                    AddInventoryMdl addInventoryMdl = (AddInventoryMdl) response.getRaw().body();
                    Log.d(TAG,"success: installer inventory added successfully!");
                        if(addInventoryMdl != null && addInventoryMdl.getInventoryDuplicated().size()>0) {
                            String deviceMacl = addInventoryMdl.getInventoryDuplicated().get(0).getMac();
                            if(!StringUtil.containsColon(deviceMacl)) {
                                deviceMacl = StringUtil.toFormattedMac(deviceMacl);
                            }
                            replaceDevice(deviceMacl);
                        }
                        else if (addInventoryMdl != null && addInventoryMdl.getAdded().size()>0){
                        // The added MAC is always passed through toFormattedMac. The duplicate MAC
                        // above is only converted when it has no colon.
                        String deviceMac = StringUtil.toFormattedMac(addInventoryMdl.getInventoryAdded().get(0).getMac());
                        Log.d(TAG,"success: Insaller Replace API called after device is claimed");
                        replaceDevice(deviceMac);
                        }
                }

            }

            @Override
            public void failed(String errMessage) {
                Log.d(TAG,"failed: An error occured while fetching the device mac.");
                // Failure shows a toast only for errors that mention "not found" or "belongs to
                // another org". Other failures are only logged.
                if(errMessage.contains("not found") || errMessage.contains("belongs to another org")){
                    Toast.makeText(getContext(), "Adding device failed", Toast.LENGTH_LONG).show();
                }
            }
        }, orgId, replaceDeviceClaimCodeList);
    }


    /**
     * With a claim code and no MAC, looks the MAC up by claim code; a null currentDeviceMac counts
     * as no MAC. An empty result means the device is not in the org yet. It is then claimed, and
     * claimDeviceToTheOrg calls replaceDevice itself once the device is added. replaceDevice with
     * an empty MAC shows nothing unless deviceMac is empty too.
     */
    private void fetchMacAndReplace(String currentDeviceMac, String replaceDeviceClaimCode) {

        if(!TextUtils.isEmpty(replaceDeviceClaimCode) && TextUtils.isEmpty(currentDeviceMac)){
            DeviceAPI.getDeviceMac(getContext(), new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        if(response.getRaw() !=null && response.getRaw().body() !=null) {
                            Log.d(TAG, "success: ");
                            List<DeviceMdl> deviceList = (List<DeviceMdl>) response.getRaw().body();
                            if(deviceList.size() != 0) {
                                String deviceMac = deviceList.get(0).getMac();
                                deviceMac = StringUtil.containsColon(deviceMac) ? deviceMac : StringUtil.toFormattedMac(deviceMac);
                                replaceDevice(deviceMac);
                            }
                            else {
                                claimDeviceToTheOrg();
                                String deviceMac="";
                                replaceDevice(deviceMac);
                            }
                        }
                    }
                }

                @Override
                public void failed(String errMessage) {
                    Log.e(TAG, "failed: ");
                    String deviceMac ="";
                    replaceDevice(deviceMac);
                }
            }, orgId, replaceDeviceClaimCode);
        }else {
            // With a MAC in hand, or no claim code, it goes straight to replaceDevice.
            replaceDevice(currentDeviceMac);
        }
    }

    /**
     * Compares the replacement MAC with deviceMac ignoring case: equal shows "already assigned",
     * and a non-empty different MAC opens a confirmation. On Yes it sends a ReplaceRequest of site
     * id, new MAC, org id and old MAC.
     */
    private void replaceDevice( String finalCurrentDeviceMac) {
        // Upper-cased for messages, so "ap" reads as "AP".
        String type = deviceType.toUpperCase(Locale.ROOT);

        if (finalCurrentDeviceMac.equalsIgnoreCase(deviceMac)) {
            String alreadyAssigned = String.format("The %s %s is already assigned.", type, finalCurrentDeviceMac);
            Toast.makeText(getActivity(), alreadyAssigned, Toast.LENGTH_SHORT).show();

        } else if (!TextUtils.isEmpty(finalCurrentDeviceMac)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ap_replace, null);
            TextView txtMessage = dialogView.findViewById(R.id.txt_message);

            txtMessage.setText(String.format("Configuration will be copied to %s %s after the replacement, and %s %s will be unassigned.",type,finalCurrentDeviceMac,type,deviceMac));
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            AlertDialog dialog = alertDialog.create();
            TextView txtYes = (TextView) dialogView.findViewById(R.id.txt_yes);
            TextView txtNo = (TextView) dialogView.findViewById(R.id.txt_no);

            txtYes.setOnClickListener(view -> {

                // Captured at confirm time, because updateDeviceModel overwrites deviceMac once
                // the replacement succeeds.
                String oldDeviceMac= deviceMac;
                ReplaceRequest replaceRequest = new ReplaceRequest(siteId, finalCurrentDeviceMac, orgId, oldDeviceMac);
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        DeviceMdl deviceMdl = (DeviceMdl) response.getRaw().body();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ap_replaced, null);
                        alertDialog.setView(dialogView);
                        alertDialog.setCancelable(false);
                        AlertDialog dialog = alertDialog.create();
                        TextView txtMessage = dialogView.findViewById(R.id.txt_message);
                        TextView txtDone = (TextView) dialogView.findViewById(R.id.txt_done);

                        // A device with no name of its own showed its MAC in the header, so the
                        // header moves to the new MAC.
                        if (TextUtils.isEmpty(deviceSetName)) {
                            String deviceMac =StringUtil.containsColon(finalCurrentDeviceMac) ? finalCurrentDeviceMac : StringUtil.toFormattedMac(finalCurrentDeviceMac);
                            binding.txtName.setText(deviceMac);
                        }

                        // Only a non-null device body updates the screen and shows the result
                        // dialog. Done then sends deviceStatsMdl through updateChanges.
                        if (deviceMdl != null) {
                            updateDeviceModel(deviceMdl);
                            String oldDeviceMacFormatted = StringUtil.containsColon(oldDeviceMac) ? oldDeviceMac : StringUtil.toFormattedMac(oldDeviceMac);
                            String deviceMacFormatted = StringUtil.containsColon(finalCurrentDeviceMac) ? finalCurrentDeviceMac : StringUtil.toFormattedMac(finalCurrentDeviceMac);
                            txtMessage.setText(String.format("%s %s replaced by %s %s successfully.", type, oldDeviceMacFormatted, type, deviceMacFormatted));

                            txtDone.setOnClickListener(view -> {
                                updateChanges();
                                dialog.dismiss();
                            });

                            dialog.show();
                        }
                    }

                    @Override
                    public void failed(String errMessage) {
                        String currentDeviceMacFormattedText ="";
                        if(!TextUtils.isEmpty(finalCurrentDeviceMac)){
                            currentDeviceMacFormattedText= (StringUtil.containsColon(finalCurrentDeviceMac)) ? finalCurrentDeviceMac : StringUtil.toFormattedMac(finalCurrentDeviceMac);
                        }
                        // An empty replacement MAC combined with the "invalid site_id, mac, or
                        // inventory_mac" error means the device still has to be claimed, so it is
                        // added to the org and the replace is retried.
                        if (TextUtils.isEmpty(finalCurrentDeviceMac)) {
                            if (errMessage.contains("invalid site_id, mac, or inventory_mac")) {
                                claimDeviceToTheOrg();

                            } else {
                                Toast.makeText(getContext(), "Invalid Claim Code.", Toast.LENGTH_SHORT).show();
                            }

                        } else if (finalCurrentDeviceMac.equalsIgnoreCase(deviceMac)) {
                            String alreadyAssigned = String.format("The %s %s is already assigned.", type,currentDeviceMacFormattedText);
                            Toast.makeText(getContext(), alreadyAssigned, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // The returned text is not used. The checks below match the raw
                            // message in lower case, so "Inventory Not Found" also leads to a
                            // claim.
                            extractMessage(errMessage);
                            if(errMessage.toLowerCase().contains("device already assigned")){
                                String alreadyAssigned = String.format("The device %s is already assigned.", currentDeviceMacFormattedText);
                                Toast.makeText(getContext(), alreadyAssigned, Toast.LENGTH_SHORT).show();
                            }
                            else if(errMessage.toLowerCase().contains("inventory not found")){
                                claimDeviceToTheOrg();
                            }

                        }
                    }
                };

                OrgAPI.replaceDevice(getContext(), apiListener, replaceRequest);
                // The confirmation closes as soon as the request is sent. The result arrives in
                // the listener above.
                dialog.dismiss();

            });
            txtNo.setOnClickListener(view -> {
                dialog.dismiss();
            });

            dialog.show();
        }
    }
    /**
     * Adds replaceDeviceClaimCode to the org inventory. Once it has been added, replaceDevice runs
     * with the new MAC, which opens its confirmation dialog again.
     */
    private void claimDeviceToTheOrg() {
        List<String> claimCode= new ArrayList<>();
        claimCode.add(replaceDeviceClaimCode);
        OrgAPI.addInventory(getActivity(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200()) {
                    AddInventoryMdl addInventoryMdl = (AddInventoryMdl) response.getRaw().body();
                    Log.d(TAG,"success: Unclaimed device claimed to the Org for replacement");
                      if(addInventoryMdl.getAdded().size()>0) {
                        String deviceMac = StringUtil.toFormattedMac(addInventoryMdl.getInventoryAdded().get(0).getMac());
                        addInventoryMdl.getInventoryAdded().get(0).getType();
                          Log.d(TAG,"success: Replace API called after device is claimed");
                        replaceDevice(deviceMac);
                      }
                }
            }
            @Override
            public void failed(String errMessage) {
                Toast.makeText(getContext(), "Adding device failed", Toast.LENGTH_LONG).show();
                Log.d(TAG,"Adding device failed with message: "+errMessage);
            }
        }, orgId, claimCode);

    }

    /**
     * Takes the text two characters after the first colon, drops the last two characters and
     * capitalizes the first letter. For example {"detail":"device already assigned"} becomes
     * "Device already assigned". The input must be long enough to leave at least one character.
     */
    private String extractMessage(String errMessage) {
        int index= errMessage.indexOf(":");
        errMessage= errMessage.substring(index+2,errMessage.length()-2);
        String message = errMessage.substring(0, 1).toUpperCase() + errMessage.substring(1);
        return message;
    }

    /**
     * Adopts the replacement device: id, MAC and model. It redraws MAC and, when present, Version
     * right below it, and Status only when both connected flags are known and differ. A
     * disconnected device loses its Uptime and Version rows, and the model is sent again.
     */
    private void updateDeviceModel(DeviceMdl deviceMdl) {
        this.deviceMdl = deviceMdl;
        deviceId = deviceMdl.getId();
        deviceStatsMdl.setMac(deviceMdl.getMac());
        this.deviceMac = deviceMdl.getMac();
        binding.modelText.setText(deviceMdl.getModel());
        deviceMac = StringUtil.containsColon(deviceMac) ? deviceMac : StringUtil.toFormattedMac(deviceMac);
        updateDeviceDetailDisplayed(MAC_PLACEHOLDER, deviceMac, rows.indexOf(MAC),false, Color.parseColor("#868686"));

        if (!TextUtils.isEmpty(deviceMdl.getVersion())) {
            updateDeviceDetailDisplayed(VERSION_PLACEHOLDER, deviceMdl.getVersion(),               rows.indexOf(MAC) + 1,false, Color.parseColor("#868686"));
        }
        if (deviceStatsMdl.getConnected()!= null && deviceMdl.getConnected() != null && (deviceStatsMdl.getConnected() != deviceMdl.getConnected())){
            updateDeviceUpdatedStatus(deviceMdl, rows.indexOf(STATUS));

        }
        if (deviceMdl.getConnected() != null && deviceMdl.getConnected() ==false) {
            try {
                removeView(UPTIME_PLACEHOLDER);
                removeView(VERSION_PLACEHOLDER);
                updateChanges();

            } catch (Exception e) {
                Log.e(TAG, "updateDeviceModel: " +e.getMessage() );
            }

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops locating. The stop request is only sent when stats with a site
        // id are loaded.
        locateAP(false);
    }


    /**
     * Checked in this order: unsaved edits with no save running are saved and the screen exits on
     * success. Then an unassigned device posts a refresh for its type and closes. Otherwise a
     * reassigned switch posts a refresh event, every other case posts a no-change AP event, and
     * the activity closes.
     */
    public void onBackPressed() {
        Log.d(TAG,"onBackPressed: ");
        if(deviceDetailHasChanged() && !isDetailsSavingInProgress) {
            Log.d(TAG,"onBackPressed: 1");
            saveOnExitAlert();
        }else if(isDeviceUnassigned){
            Log.d(TAG,"onBackPressed: 2");
            isDeviceUnassigned = false;
            if(deviceStatsMdl.getType().equals("switch")) {
                EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true,"switch"));
            }
            else if(deviceStatsMdl.getType().equals("ap")) {
                EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true,"ap"));
            }
            getActivity().finish();
        }
        else {
            if(getActivity() != null) {
                if(isSwitchReassigned && deviceType.equalsIgnoreCase("switch")){
                    Log.d(TAG,"onBackPressed: 3");
                    EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true,"switch"));
                }else {
                    Log.d(TAG,"onBackPressed: 4");
                    EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(false,"ap"));
                }
                getActivity().finish();
            }
        }
    }

    private void saveOnExitAlert() {
        // Saves and exits without asking. The prompt lives in the Context overload below.
        saveDetailChanges(true);
    }

    /**
     * Three-way prompt: "Yes, Save" saves and exits on success, "No" closes the activity without
     * saving, and "Cancel" stays on the screen.
     */
    private void saveOnExitAlert(Context context) {
        if (getContext() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            TextView tvTitle = new TextView(context);
            tvTitle.setText("Unsaved Changes");
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvTitle.setTextSize(20);
            tvTitle.setTextColor(Color.BLACK);
            alert.setCustomTitle(tvTitle);
            alert.setMessage("\n" +
                    "    You have unsaved changes. \n" +
                    "    Would you like to save the changes\n" +
                    "     before leaving?");

            alert.setPositiveButton("Yes, Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveDetailChanges(true);
                    dialog.dismiss();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            alert.show();
        }
    }


    /**
     * Compares nine fields with the snapshot. A field counts as changed only when its current
     * value is non-null and differs, so a field cleared to null is not counted. If the snapshot is
     * missing, the NullPointerException is caught and false is returned. Example: name "ap1"
     * edited to "ap2" gives true.
     */
    private boolean deviceDetailHasChanged() {
        boolean nameChanged = false;
        try {
            if (deviceStatsMdl != null) {
                if (deviceStatsMdl.getName() != null && !deviceStatsMdl.getName().equals(deviceStatsMdlOriginal.getName())) {
                    nameChanged = true;
                }
                if (deviceStatsMdl.getRole() != null && !deviceStatsMdl.getRole().equals(deviceStatsMdlOriginal.getRole())) {
                    nameChanged = true;
                }
                if (deviceStatsMdl.getMac() != null && !deviceStatsMdl.getMac().equals(deviceStatsMdlOriginal.getMac())) {
                    nameChanged = true;
                }

                if (deviceStatsMdl.getMap_id() != null && !deviceStatsMdl.getMap_id().equals(deviceStatsMdlOriginal.getMap_id())) {
                    nameChanged = true;
                }
                if (deviceStatsMdl.getX_m() != null && !deviceStatsMdl.getX_m().equals(deviceStatsMdlOriginal.getX_m())) {
                    nameChanged = true;
                }
                if (deviceStatsMdl.getY_m() != null && !deviceStatsMdl.getY_m().equals(deviceStatsMdlOriginal.getY_m())) {
                    nameChanged = true;
                }
                if (deviceStatsMdl.getOrientation() != null && !deviceStatsMdl.getOrientation().equals(deviceStatsMdlOriginal.getOrientation())) {
                    nameChanged = true;
                }
                if (deviceStatsMdl.getHeight() != null && !deviceStatsMdl.getHeight().equals(deviceStatsMdlOriginal.getHeight())) {
                    nameChanged = true;
                }
                if (deviceStatsMdl.getNotes() != null && !deviceStatsMdl.getNotes().equals(deviceStatsMdlOriginal.getNotes())) {
                    nameChanged = true;
                }
            }
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
        }
        return nameChanged;
    }



    private void locateAPOnClick() {
        // Each tap requests the opposite of the current state. locating itself only flips once the
        // API answers.
        locateAP(!locating); //To switch from previous state

    }

    /**
     * Starting sends a locate request. A 200 sets locating and the "stop" button text, and any
     * other result resets both. Stopping sends only when stats with a site id are loaded, and
     * clears locating only on a 200.
     */
    private void locateAP(boolean start) {
        if (start) {
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        locating = true;
                        if (getContext() != null) {
                            Toast.makeText(getContext(),"Started locating AP",Toast.LENGTH_LONG).show();
                        }
                        locateButton.setText(getResources().getString(R.string.stop_locating));
                    } else {
                        locating = false;
                        locateButton.setText(getResources().getString(R.string.locate));
                        Log.d(TAG, "Unable to start locating AP");
                        if (getContext() != null) {
                            Toast.makeText(getContext(),"Unable to start locating AP",Toast.LENGTH_LONG).show();
                        }
                    }
                    renderLocating(locating);
                }

                @Override
                public void failed(String errMessage) {
                    locating = false;
                    locateButton.setText(getResources().getString(R.string.locate));
                    renderLocating(locating);
                    if (getContext() != null) {
                        Toast.makeText(getContext(),"Unable to start locating AP",Toast.LENGTH_LONG).show();
                    }
                    Log.d(TAG, "Unable to start locating AP. "+errMessage);
                }
            };
            DeviceAPI.locateDevice(getContext(), apiListener, new DeviceRequest(siteId,deviceId,orgId, deviceMac));

        } else {
            if (deviceStatsMdl != null && deviceStatsMdl.getSite_id() != null && getContext() != null) {
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (response.is200()) {
                            locating = false;
                            locateButton.setText("Locate");
                        } else
                            Log.d(TAG, "Unable to stop locating AP");
                        renderLocating(locating);
                    }

                    @Override
                    public void failed(String errMessage) {
                        Log.d(TAG, "Unable to stop locating AP"+errMessage);

                    }
                };
                DeviceAPI.unlocateDevice(getContext(), apiListener, new DeviceRequest(siteId,deviceId,orgId, deviceMac));
            }
        }
    }

    /**
     * While locating, the indicator's background cycles between two ARGB colors. Each leg takes
     * 170 ms, so a full there-and-back cycle is 340 ms, repeating forever. ArgbEvaluator blends
     * each color channel separately. Stopping hides the indicator.
     */
    private void renderLocating(boolean isLocating) {
        if (isLocating) {
            locateIndecator.setVisibility(View.VISIBLE);
            if (locateIndecator.getAnimation() == null) {
                int colorFrom = Color.parseColor("#faa9f80a");
                int colorTo = Color.parseColor("#ebc948f4");

                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(locateIndecator, "backgroundColor", colorFrom, colorTo);
                objectAnimator.setDuration(170);
                objectAnimator.setEvaluator(new ArgbEvaluator());
                objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimator.setAutoCancel(true);
                objectAnimator.start();

            }
        } else {
            locateIndecator.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps labels of type "match" whose match is "ap_id" and whose name is non-empty. This is the
     * set LabelsActivity edits.
     */
    private List<WxTagsMdl> filteredLabels(List<WxTagsMdl> originalList) {
        List<WxTagsMdl> filteredList = new ArrayList<WxTagsMdl>();

        for (WxTagsMdl label : originalList ) {
            if (label.getType() != null && label.getType().equals("match")) {
                if (label.getMatch() != null && label.getMatch().equals("ap_id")) {
                    if (label.getName() != null && label.getName().length() > 0) {
                        filteredList.add(label);
                    }
                }
            }
        }

        return filteredList;
    }

    /**
     * Loads the site's labels and keeps those that pass the same filter and whose values contain
     * deviceId. It sorts the names, joins them and replaces the Labels row at LABELS's index in
     * rows. An index of -1, when LABELS is not in rows, makes addView append at the end.
     */
    private void getLabels(Boolean mapMarker) {
        if (getContext() != null) {
            //Get Available labels for Site
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        Response myResponse = response.getRaw();
                        wxTagsMdlList = (List<WxTagsMdl>) myResponse.body();

                        labelsList.clear();
                        for (WxTagsMdl label : wxTagsMdlList ) {
                            if (label.getType() != null && label.getType().equals("match")) {
                                if (label.getMatch() != null && label.getMatch().equals("ap_id")) {
                                    if (label.getName() != null && label.getName().length() > 0) {
                                        if (label.getValues() != null && label.getValues().contains(deviceId)) {
                                            labelsList.add(label.getName());
                                        }
                                    }
                                }
                            }
                        }
                        Collections.sort(labelsList);
                        String labels = "";

                        for (String label:labelsList ) {
                            // Every name is followed by a newline, so ["a", "b"] shows as
                            // "a\nb\n".
                            labels += label + "\n";
                        }

                        int labelRowPosition = rows.indexOf(LABELS);

                        removeView("Labels:");

                        DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                        DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);

                        fab.setCanEdit(true);
                        String label = "Labels:";
                        fab.setTextLabel(label);
                        fab.setTextValueColor(Color.parseColor("#1BB2F2"));
                        fab.setTextValue(labels);


                        apDetailRow.setVm(fab);
                        View detailView = apDetailRow.getRoot();
                        detailView.setTag(label);
                        apDetails.addView(detailView, labelRowPosition);

                        updateChanges();
                    }
                    else {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Could not find labels associated with the site of the AP", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void failed(String errMessage) {
                     Log.d(TAG, "getLabels() failed. Message: " + errMessage);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Could not find labels associated with the site of the AP", Toast.LENGTH_LONG).show();
                    }
                }
            };
            SiteAPI.getWXTags(getContext(), apiListener, siteId);
        }
    }

    /**
     * Fills the current row model vm with the photo count, which comes from DevicePhotosFragment's
     * helper.
     */
    private void updatePhotosCount() {
        if(deviceStatsMdl!=null && orgId!=null) {
            int photosCount = DevicePhotosFragment.newInstance().getPhotosListSize(deviceStatsMdl, orgId);
            vm.setCanEdit(true);

            vm.setTextLabel(PHOTOS_PLACEHOLDER);
            vm.setTextValue(String.valueOf(photosCount));
            vm.setTextValueColor(Color.parseColor("#1BB2F2"));
        }
    }

    private void removeView(String tag) {
        apDetails.removeView(apDetails.findViewWithTag(tag));
    }

    /**
     * Loads all site maps, finds the device's map by id and rebuilds three rows. Height, Position
     * and Map are each inserted at MAP's index, so each insert pushes the earlier ones down. The
     * final order is Map, Position, Height. The content is revealed two seconds later, and the
     * model is sent again.
     */
    private void getMapDetail(String cacheMapId) {
        if (getContext() != null) {
            APIListener apiListener = new APIListener()
            {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        List<MapMdl> mapsList = (List<MapMdl>) response.getRaw().body();
                        mapDictionary = new HashMap<>();
                        for (MapMdl m :mapsList) {
                            mapDictionary.put(m.getId(),m);
                        }
                        mapMdl = mapDictionary.get(cacheMapId);

                        String mapName = mapMdl.getName();


                        removeView("Map:");
                        removeView("Height:");
                        removeView("Position:");

                        //Add Height
                        DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                        DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
                        fab.setCanEdit(true);
                        String label = "Height:";
                        fab.setTextLabel(label);

                        if (deviceStatsMdl.getHeight() != null && deviceStatsMdl.getHeight() > 0.f) {
                            Float height = deviceStatsMdl.getHeight();
                            // Example: 3.0 m gives 9.84 ft and shows "3.00m (9.84ft)". A missing
                            // or zero height shows the default text instead.
                            float heightFeet = height * FEET_IN_ONE_METER;
                            fab.setTextValue(String.format("%1.2fm (%2.2fft)", height, heightFeet));
                        } else {
                            fab.setTextValue(String.format("%1.2fm (%2.2fft) (Default)", DEFAULT_HEIGHT_METER, DEFAULT_HEIGHT_FEET));
                        }

                        fab.setTextValueColor(Color.parseColor("#1BB2F2"));
                        apDetailRow.setVm(fab);
                        View detailView = apDetailRow.getRoot();
                        detailView.setTag(label);
                        apDetails.addView(detailView, rows.indexOf(MAP));

                        //Add Position
                        apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                        fab = new DeviceDetailRowVM(deviceFragment);
                        fab.setCanEdit(true);
                        label = "Position:";
                        fab.setTextLabel(label);

                        //get 2D position
                        if (deviceStatsMdl.getX_m() != null && deviceStatsMdl.getY_m() != null) {
                            // Example: x 1.5, y 2.25, orientation 90 gives "1.50,  2.25  @  90°".
                            // A missing orientation adds "  @ 0°".
                            String positionText = String.format("%.2f,  %.2f", deviceStatsMdl.getX_m(), deviceStatsMdl.getY_m());
                            if (deviceStatsMdl.getOrientation() != null ) {
                                positionText += String.format("  @  %.0f°", deviceStatsMdl.getOrientation());
                            } else {
                                positionText += "  @ 0°";
                            }

                            fab.setTextValue(positionText);
                        }

                        fab.setTextValueColor(Color.parseColor("#1BB2F2"));
                        apDetailRow.setVm(fab);
                        detailView = apDetailRow.getRoot();
                        detailView.setTag(label);
                        apDetails.addView(detailView, rows.indexOf(MAP));

                        //ADD THIS LAST so that it lands in the proper position
                        //Add map
                        apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                        fab = new DeviceDetailRowVM(deviceFragment);
                        fab.setCanEdit(true);
                        label = "Map:";
                        fab.setTextLabel(label);
                        fab.setTextValue(mapName);
                        fab.setTextValueColor(Color.parseColor("#1BB2F2"));
                        apDetailRow.setVm(fab);
                        detailView = apDetailRow.getRoot();
                        detailView.setTag(label);
                        apDetails.addView(detailView, rows.indexOf(MAP));
                        showRemoveFromMap();
                        // The delay gives the other row loaders time before the progress bar gives
                        // way to the content.
                        new Handler().postDelayed(()->{
                            binding.progressBar.setVisibility(View.GONE);
                            binding.llMain.setVisibility(View.VISIBLE);
                            binding.llActionButtons.setVisibility(View.VISIBLE);
                        },2000);

                        updateChanges();

                    }
                    else {
                        if (getContext() != null) {
                            binding.progressBar.setVisibility(View.GONE);
                            binding.llMain.setVisibility(View.VISIBLE);
                            binding.llActionButtons.setVisibility(View.VISIBLE);

                            Toast.makeText(getContext(), "No maps to display", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void failed(String errMessage) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.llMain.setVisibility(View.VISIBLE);
                    binding.llActionButtons.setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), errMessage, Toast.LENGTH_LONG).show();
                    }
                }
            };
            SiteAPI.getMaps(getContext(), apiListener, new SiteRequest(siteId,siteName,orgId));
        }

    }

    /**
     * Replaces the row tagged title. The position is capped at the child count: with 8 children,
     * position 12 adds at 8. A -1 from a missing key appends at the end. Every call also sends
     * deviceStatsMdl to the server through updateChanges, and errors are only logged.
     */
    private void updateDeviceDetailDisplayed(String title, String info, int rowPos, boolean canEdit, int infoColor ) {
        try{
            removeView(title);

            DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
            DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
            fab.setCanEdit(canEdit);
            fab.setTextLabel(title);
            fab.setTextValue(info);
            fab.setTextValueColor(infoColor);
            apDetailRow.setVm(fab);
            View detailView = apDetailRow.getRoot();
            detailView.setTag(title);
            apDetails.addView(detailView, Math.min(rowPos, apDetails.getChildCount()));

            updateChanges();
        }catch (Exception e)
        {
            Log.e(TAG, e.getMessage());

        }
    }

    /**
     * Rebuilds the Status row at rowPos in green or red from the replacement device's connected
     * flag. A null flag is shown as disconnected. It then sends the model again.
     */
    private void updateDeviceUpdatedStatus(DeviceMdl object, int rowPos) {
        try {
            removeView(STATUS_PLACEHOLDER);
            DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
            DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
            fab.setCanEdit(false);
            fab.setTextLabel("Status:");
            if (object.getConnected() != null && object.getConnected()) {
                fab.setTextValueColor(Color.parseColor("#69ca00"));
                fab.setTextValue("Connected");
            } else {
                fab.setTextValueColor(Color.RED);
                fab.setTextValue("Disconnected");
            }
            apDetailRow.setVm(fab);

            View detailView = apDetailRow.getRoot();
            detailView.setTag(STATUS_PLACEHOLDER);
            apDetails.addView(detailView, rowPos);

            updateChanges();
        } catch (Exception e) {
            Log.e(TAG, "updateDeviceUpdatedStatus: "+e.getMessage() );

        }

    }

    /**
     * The Remove-from-map button on the main bar shows only when the stats carry a non-empty map
     * id. Its click handler is set only then.
     */
    private void showRemoveFromMap() {
        Button removeFromMap =  binding.apDetailRemoveFromMap;

        if (deviceStatsMdl.getMap_id() == null || deviceStatsMdl.getMap_id().isEmpty()) {

            removeFromMap.setVisibility(View.GONE);
            Log.d(TAG,"** Remove From Map Visibility: Gone");
        } else {

            removeFromMap.setVisibility(View.VISIBLE);
            Log.d(TAG,"** Remove From Map Visibility: Visible");
            removeFromMap.setOnClickListener( v -> removeFromMapOnClick() );
        }
    }

    /**
     * Runs only while no stats are loaded. An AP is rendered directly. A switch first needs its
     * role from a second call, which is started from a new thread. The "outside of grace period"
     * error falls back to the stats passed in the arguments.
     */
    private void getDeviceDetails() {
        if (getContext() != null && deviceVM.getMdl() == null) {
            binding.progressBar.setVisibility(View.VISIBLE);
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (isAdded() && response.is200()) {
                        DeviceStatsMdl deviceStatsMdl = (DeviceStatsMdl) response.getRaw().body();
                        if(deviceType.equals("switch")) {
                            new Thread(() ->getDeviceRole(deviceStatsMdl)).start();
                        }
                        else {
                            updateDeviceDetails(deviceStatsMdl);
                        }
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(),"Unable to load Access Point",Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failed(String errMessage) {
                    if (getContext() != null) {
                        binding.progressBar.setVisibility(View.GONE);
                        if(errMessage.equalsIgnoreCase("{\"detail\":\"outside of grace period\"}")){
                            updateDeviceDetails(deviceStatsModel);
                            return;

                        }
                        Toast.makeText(getContext(),errMessage,Toast.LENGTH_LONG).show();
                    }
                }
            };
            DeviceAPI.getDevice(getContext(), apiListener, new DeviceRequest(siteId,deviceId,orgId, deviceMac));
        }
    }

    /**
     * Fetches the device info only to copy its role onto the stats model from getDeviceDetails,
     * then renders that model. A missing role leaves the original value.
     */
    private void getDeviceRole(DeviceStatsMdl deviceStatsMdl) {
        if (getContext() != null && deviceVM.getMdl() == null) {
            binding.progressBar.setVisibility(View.VISIBLE);
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (isAdded() && response.is200()) {
                        DeviceStatsMdl deviceStatsMdl1 = (DeviceStatsMdl) response.getRaw().body();
                        if(deviceStatsMdl1 != null && deviceStatsMdl1.getRole() != null) {
                            deviceStatsMdl.setRole(deviceStatsMdl1.getRole());
                        }
                        updateDeviceDetails(deviceStatsMdl);
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(),"Unable to load Access Point",Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failed(String errMessage) {
                    if (getContext() != null) {
                        binding.progressBar.setVisibility(View.GONE);
                        if(errMessage.equalsIgnoreCase("{\"detail\":\"outside of grace period\"}")){
                            updateDeviceDetails(deviceStatsModel);
                            return;

                        }
                        Toast.makeText(getContext(),errMessage,Toast.LENGTH_LONG).show();
                    }
                }
            };
            DeviceAPI.getDeviceInfo(getContext(), apiListener, new DeviceRequest(siteId,deviceId,orgId, deviceMac));
        }
    }

    /**
     * Central render. Installers take the connected flag from deviceMdl, and a locating state from
     * the server restarts the indicator. It sets the title and header, picks the image, installs
     * the model as both live copy and snapshot, and builds rows from scratch.
     */
    private void updateDeviceDetails(DeviceStatsMdl newDeviceStatsMdl) {

        if(isAdded()) {
            if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {

                if (deviceMdl != null && newDeviceStatsMdl != null) {
                    newDeviceStatsMdl.setConnected(deviceMdl.getConnected());
                }
            }
        }
        if (newDeviceStatsMdl.getLocating() != null) {
            locating = newDeviceStatsMdl.getLocating();
        }
        if (locating) {
            locateButton.setText(getResources().getString(R.string.stop_locating));
            renderLocating(locating);
        }
        if (getActivity() != null) {
            if (newDeviceStatsMdl.getDisplayName().equals("Anonymous")) {
                String deviceMacd = StringUtil.containsColon(newDeviceStatsMdl.getMac()) ? newDeviceStatsMdl.getMac() : StringUtil.toFormattedMac(newDeviceStatsMdl.getMac());
                getActivity().setTitle(deviceMacd);
            } else {

                getActivity().setTitle(newDeviceStatsMdl.getName());
            }
        }
        // Header falls back to the MAC when the name is empty. A non-colon MAC is converted first.
        deviceName = !TextUtils.isEmpty(newDeviceStatsMdl.getName()) ? newDeviceStatsMdl.getName() :
                StringUtil.containsColon(newDeviceStatsMdl.getMac()) ? newDeviceStatsMdl.getMac() :
                        StringUtil.toFormattedMac(newDeviceStatsMdl.getMac());
        deviceSetName = newDeviceStatsMdl.getName();
        binding.txtName.setText(deviceName);
        binding.modelText.setText(newDeviceStatsMdl.getModel());
        if (deviceType.equals("switch")) {

            try {
                // Looks up a drawable named after the model, lower-cased with hyphens as
                // underscores, so "AP-43" looks for "ap_43". A missing name yields id 0, whose
                // lookup throws Resources.NotFoundException, and the default image is used
                // instead.
                Drawable device = ContextCompat.getDrawable(getActivity(), getResources().getIdentifier(newDeviceStatsMdl.getModel().toLowerCase().replaceAll("-", "_"), "drawable", getActivity().getPackageName()));
                binding.switchImageView.setImageDrawable(device);

            } catch (Resources.NotFoundException ex) {
                binding.switchImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.default_switch));

            }
        } else if (deviceType.equals("ap")) {

            try {
                Drawable device = ContextCompat.getDrawable(getActivity(), getResources().getIdentifier(newDeviceStatsMdl.getModel().toLowerCase().replaceAll("-", "_"), "drawable", getActivity().getPackageName()));
                binding.apImageView.setImageDrawable(device);

            } catch (Resources.NotFoundException ex) {
                binding.apImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ap_41));

            }


        }
        deviceVM.setMdl(newDeviceStatsMdl);

        deviceStatsMdl = deviceVM.getMdl();
        // Must run after deviceStatsMdl is set, since it reads the map id from it.
        setUpActions();
        // The baseline must be taken before any edit, or deviceDetailHasChanged would compare an
        // edit with itself.
        deviceStatsMdlOriginal = (DeviceStatsMdl) deviceStatsMdl.clone();

        // Example AP order for an admin with a map, version and uptime: Name, Status, MAC,
        // Version, Uptime, Map, Position, Height, Site, Photos, Labels, Connected Switch Name,
        // Port ID, Notes. An admin switch with an IP address and last-seen time gets Name, Role,
        // Status, MAC, then Site, IP Address, Access Points, Wireless Clients, Total Power Draw,
        // Last Seen, Photos.
        HashMap<String, String[]> rowData = new HashMap<>();
        rows = new ArrayList<>();
        rowData.put(NAME, new String[]{NAME_PLACEHOLDER, "can"});
        rows.add(NAME);
        if (deviceType.equalsIgnoreCase("switch")) {
            rowData.put(ROLE_2, new String[]{ROLE_PLACEHOLDER, "can"});
            rows.add(ROLE_2);
        }
        rowData.put(STATUS, new String[]{STATUS_PLACEHOLDER, "cannot"});
        rows.add(STATUS);
        rowData.put(MAC, new String[]{MAC_PLACEHOLDER, "cannot"});
        rows.add(MAC);
        if (deviceStatsMdl.getVersion() != null && deviceStatsMdl.getVersion().length() > 0) {
            rowData.put(VERSION, new String[]{VERSION_PLACEHOLDER, "cannot"});
            rows.add(VERSION);

        }
        //UPTIME
        if (deviceStatsMdl.getUptime() != null) {
            rowData.put(UPTIME, new String[]{UPTIME_PLACEHOLDER, "cannot"});
            rows.add(UPTIME);

        }

        if (this.deviceMdl.getType().equals("ap")) {
            if (newDeviceStatsMdl.getMap_id() != null) {
                rowData.put(MAP, new String[]{MAP_PLACEHOLDER, "can"});
                rows.add(MAP);
                rowData.put(POSITION, new String[]{POSITION_PLACEHOLDER, "cannot"});
                rows.add(POSITION);
                rowData.put(HEIGHT, new String[]{HEIGHT_PLACEHOLDER, "cannot"});
                rows.add(HEIGHT);
            } else {
                rowData.put(MAP, new String[]{MAP_PLACEHOLDER, "can"});
                rows.add(MAP);
            }
        }
        rowData.put(SITE, new String[]{SITE_PLACEHOLDER, "can"});
        rows.add(SITE);
        if (this.deviceMdl.getType().equals("switch") && deviceStatsMdl.getIp() != null) {
            rowData.put(IP_ADDRESS, new String[]{IP_ADDRESS_PLACEHOLDER, "cannot"});
            rows.add(IP_ADDRESS);
        }if (this.deviceMdl.getType().equals("switch") && SharedPreferencesUtil.getRole(getActivity()) == Utils.ROLE.ADMIN) {
            rowData.put(ACCESS_POINTS, new String[]{ACCESS_POINTS_PLACEHOLDER, "can"});
            rows.add(ACCESS_POINTS);
        }
        if (this.deviceMdl.getType().equals("switch") && SharedPreferencesUtil.getRole(getActivity()) == Utils.ROLE.ADMIN ) {
            rowData.put(WIRELESS_CLIENTS, new String[]{WIRELESS_CLIENTS_PLACEHOLDER, "cannot"});
            rows.add(WIRELESS_CLIENTS);
        }
        if (this.deviceMdl.getType().equals("switch") && SharedPreferencesUtil.getRole(getActivity()) == Utils.ROLE.ADMIN) {
            rowData.put(TOTAL_POWER_DRAW, new String[]{TOTAL_POWER_DRAW_PLACEHOLDER, "cannot"});
            rows.add(TOTAL_POWER_DRAW);

        }
        if (this.deviceMdl.getType().equals("switch") &&
                (deviceStatsMdl.getLastSeen() != null)) {
            rowData.put(LAST_SEEN, new String[]{LAST_SEEN_PLACEHOLDER, "cannot"});
            rows.add(LAST_SEEN);
        }
        if (this.deviceMdl.getType().equals("ap") ||
                this.deviceMdl.getType().equals("switch")) {
            if(!this.isReturnedFromApPhotos) {
                rowData.put(PHOTOS, new String[]{PHOTOS_PLACEHOLDER, "can"});
                rows.add(PHOTOS);
            }
        }
        if (this.deviceMdl.getType().equals("ap") && SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.ADMIN) {
            rowData.put(LABELS, new String[]{LABELS_PLACEHOLDER, "can"});
            rows.add(LABELS);
            rowData.put(SYSTEM_NAME, new String[]{SYSTEM_NAME_PLACEHOLDER, "cannot"});
            rows.add(SYSTEM_NAME);
            rowData.put(PORT_ID, new String[]{PORT_ID_PLACEHOLDER, "cannot"});
            rows.add(PORT_ID);
            }
        if (this.deviceMdl.getType().equals("ap")) {
                rowData.put(NOTES, new String[]{NOTES_PLACEHOLDER, "can"});
                rows.add(NOTES);

        }

        // Rows are added at their index in rows. Later asynchronous loaders replace single rows by
        // label tag at rows.indexOf of their key.
        for (int i = 0; i < rows.size(); i++) {
            DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
            vm = new DeviceDetailRowVM(deviceFragment);
            String[] row_text = rowData.get(rows.get(i));
            String label = row_text[0];
            Boolean success = row_text[1].equals("can");

            vm.setCanEdit(success);
            vm.setTextLabel(label);
            vm.setTextValueColor(Color.parseColor("#4c4c4c"));

            switch (rows.get(i)) {
                case NAME:
                    vm.setTextValue(deviceStatsMdl.getDisplayName());
                    vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                    break;
                case ROLE_2:
                    if(type.equalsIgnoreCase("switch")) {
                        String role=!TextUtils.isEmpty(deviceStatsMdl.getRole()) ? deviceStatsMdl.getRole():"";
                        vm.setTextValue(role);
                        vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                        break;
                    }
                    // a non-switch device falls through and shows the status
                case STATUS: {
                    // Connected if either the status text is "connected" or the connected flag is
                    // true.
                    if ((deviceStatsMdl.getStatus() != null && deviceStatsMdl.getStatus().equals("connected")) || (deviceStatsMdl.getConnected() != null && deviceStatsMdl.getConnected())) {
                        vm.setTextValueColor(Color.parseColor("#69ca00"));
                        vm.setTextValue("Connected");
                    } else {
                        vm.setTextValueColor(Color.RED);
                        vm.setTextValue("Disconnected");
                    }
                    break;
                }
                case VERSION:
                    if (deviceStatsMdl.getVersion() != null && deviceStatsMdl.getVersion().length() > 0) {
                        vm.setTextValue(deviceStatsMdl.getVersion());
                        vm.setTextValueColor(Color.parseColor("#868686"));
                    }
                    break;
                case UPTIME: {
                    Integer uptime = deviceStatsMdl.getUptime();
                    if (uptime != null) {
                        vm.setTextValue(StringUtil.daysHoursMinutesSeconds(uptime));
                        vm.setTextValueColor(Color.parseColor("#868686"));

                    }
                    break;
                }

                case SITE:
                    vm.setTextValue(siteName);
                    vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                    // The row first shows the passed site name. getSite then replaces it with the
                    // server's name.
                    getSite(deviceStatsMdl.getMap_id() != null);
                    break;
                case MAC:
                    String deviceMacText =StringUtil.containsColon(deviceStatsMdl.getMac()) ? deviceStatsMdl.getMac() : StringUtil.toFormattedMac(deviceStatsMdl.getMac());
                    vm.setTextValue(deviceMacText);
                    vm.setTextValueColor(Color.parseColor("#868686"));
                    break;
                case MAP:
                    if (deviceStatsMdl.getMap_id() != null) {
                        // With a map id this row stays empty for now, and getMapDetail replaces it
                        // together with Position and Height.
                        getMapDetail(deviceStatsMdl.getMap_id());
                    } else {
                        vm.setTextValue("Place on map");
                        vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                    }
                    break;
                case NOTES:
                    if (deviceStatsMdl.getNotes() != null && deviceStatsMdl.getNotes().length() > 0) {
                        vm.setTextValue(deviceStatsMdl.getNotes());
                        vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                    }
                    break;
                case POSITION:
                    if (deviceStatsMdl.getX_m() != null && deviceStatsMdl.getY_m() != null) {
                        String positionText = String.format("%.2f,  %.2f", deviceStatsMdl.getX_m(), deviceStatsMdl.getY_m());
                        if (deviceStatsMdl.getOrientation() != null) {
                            positionText += String.format(" @ %.0f°", deviceStatsMdl.getOrientation());
                        } else {
                            positionText += "  @ 0°";
                        }
                        vm.setTextValue(positionText);
                        vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                    }
                    break;
                case HEIGHT:
                    if (deviceStatsMdl.getHeight() != null && deviceStatsMdl.getHeight() > 0.f) {
                        Float height = deviceStatsMdl.getHeight();
                        float heightFeet = height * FEET_IN_ONE_METER;
                        vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                        vm.setTextValue(String.format("%1.2fm (%2.2fft)", height, heightFeet));
                    } else {
                        vm.setTextValueColor(Color.parseColor("#1BB2F2"));
                        vm.setTextValue(String.format("%1.2fm (%2.2fft) (Default)", DEFAULT_HEIGHT_METER, DEFAULT_HEIGHT_FEET));
                    }
                    break;
                case LABELS:
                    //Get labels from Site
                    getLabels(deviceStatsMdl.getMap_id() != null);
                    break;
                case PHOTOS:
                    updatePhotosCount();

                break;

                case ACCESS_POINTS:
                    // Last Seen, IP and power rows are redrawn one second later by getDeviceInfo.
                    // getApCount fills Access Points and then starts the wireless client count.
                    if (SharedPreferencesUtil.getRole(getActivity()) == Utils.ROLE.ADMIN ) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> getDeviceInfo(deviceStatsMdl), 1000);
                        getApCount();
                    }
                    break;
                case WIRELESS_CLIENTS:
                    // Filled in for admins by getApCount once apList has loaded.
                    break;
                case SYSTEM_NAME:
                    if (deviceStatsMdl.getLldpStats() != null) {
                        LldpStats lldpStats = deviceStatsMdl.getLldpStats();
                        String systemName = lldpStats.getSystemName();
                        String mgmtAddr = lldpStats.getMgmtAddr();
                        if (TextUtils.isEmpty(systemName) && TextUtils.isEmpty(mgmtAddr)) {
                            vm.setTextValue("--");
                        } else if (TextUtils.isEmpty(mgmtAddr)) {
                            vm.setTextValue(systemName);
                        } else if (TextUtils.isEmpty(systemName)) {
                            vm.setTextValue(mgmtAddr);
                        } else {
                            vm.setTextValue(systemName + " (" + mgmtAddr + ")");
                        }
                        vm.setTextValueColor(Color.parseColor("#868686"));
                    } else {
                        vm.setTextValue("--");
                    }
                    break;
                case PORT_ID:
                    if (deviceStatsMdl.getLldpStats() != null) {
                        LldpStats lldpStats = deviceStatsMdl.getLldpStats();
                        String portId = "--";
                        if (!TextUtils.isEmpty(lldpStats.getPortId())) {
                            portId = lldpStats.getPortId();
                        }
                        vm.setTextValue(portId);
                        vm.setTextValueColor(Color.parseColor("#868686"));
                    } else {
                        vm.setTextValue("--");
                    }
                    break;
            }
            apDetailRow.setVm(vm);
            View detailView = apDetailRow.getRoot();
            detailView.setTag(label);
            apDetails.addView(detailView, i);
        }
        // Only here is the progress bar hidden for an AP without a map or an installer's switch.
        // In other cases getMapDetail or getApCount reveals the content.
        if ((deviceType.equals("ap") && this.deviceMdl.getMap_id() == null) || (deviceType.equals("switch") && SharedPreferencesUtil.getRole(getActivity()) == Utils.ROLE.INSTALLER)) {
            //after adding all the field in deviceDetailsList Make ProgressBar GONE if map_id is not found or for installer
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                binding.progressBar.setVisibility(View.GONE);
                binding.llMain.setVisibility(View.VISIBLE);
                binding.llActionButtons.setVisibility(View.VISIBLE);

            }, 1000);
        }
    }

    /**
     * Sets isAllowedAllDevicesForInstaller when the installer settings allow all devices. Failure
     * is only logged.
     */
    private void getOrgSettings() {
         APIListener apiListener = new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if(isAdded()) {
                    if(response.is200()) {
                        SettingModel settingModel = (SettingModel) response.getRaw().body();
                        if(settingModel != null && settingModel.getInstallerSettingsModel() != null) {
                            if (settingModel.getInstallerSettingsModel().isAllowAllDevices()) {
                                isAllowedAllDevicesForInstaller =true;
                            }
                        }
                    }
                }
            }
            @Override
            public void failed(String errMessage) {
                Log.d(TAG,"failed: "+errMessage);
            }
        };
        OrgAPI.getSettings(getContext(), apiListener, orgId);
    }

    /**
     * Rebuilds the MAC row from the raw MAC in colon form. Unlike updateDeviceDetailDisplayed, it
     * sends nothing to the server.
     */
    private void updateMac(String mac) {

        int row = rows.indexOf(MAC);
        removeView("MAC:");
        DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
        DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
        fab.setCanEdit(false);
        fab.setTextLabel("MAC:");
        fab.setTextValueColor(Color.parseColor("#868686"));
        fab.setTextValue(StringUtil.toFormattedMac(mac));

        apDetailRow.setVm(fab);
        View detailView = apDetailRow.getRoot();
        detailView.setTag("MAC:");
        apDetails.addView(detailView, row);
    }

    /**
     * Loads the device's site, stamps it with orgId when one is known (unclaimAP reads that org
     * id), and rewrites the Site row with the site's name.
     */
    private void getSite(Boolean mapMarker) {
        if (getContext() != null) {
            //Get the site of the device
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                            Response myResponse = response.getRaw();
                            siteMdl = (SiteMdl) myResponse.body();

                            if(!TextUtils.isEmpty(orgId)) {
                                siteMdl.setOrgId(orgId);
                            }
                            updateDeviceDetailDisplayed(SITE_PLACEHOLDER, siteMdl.getName(), rows.indexOf(SITE), true, Color.parseColor("#1BB2F2"));

                    }
                    else {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Could not find site associated with AP", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void failed(String errMessage) {
                     Log.d(TAG, "getSite() failed. Message: " + errMessage);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Could not find site associated with AP", Toast.LENGTH_LONG).show();

                    }
                }
            };
            SiteAPI.getSite(getContext(), apiListener, new SiteRequest(siteId,siteName,orgId));
        }
    }
    /**
     * Reads the switches discovered on the site. For the entry whose system name equals this
     * device's name, ignoring case, it adds the AP count, collects the AP MACs and loads their
     * inventory. It then starts the wireless client count and rewrites the Access Points row.
     */
    private void getApCount() {
        if (getContext() != null) {
            if(deviceMdl.getType().equalsIgnoreCase("switch")) {
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (response.is200()) {
                            Response switchResponse = response.getRaw();
                            if (switchResponse != null) {
                                siteDiscoveredSwitchesMdl = (SiteDiscoveredSwitchesMdl) switchResponse.body();
                                if (siteDiscoveredSwitchesMdl != null) {
                                    List<SiteDiscoveredSwitchResult> results = siteDiscoveredSwitchesMdl.getResults();
                                    for (int i = 0; i < results.size(); i++) {
                                        if (!TextUtils.isEmpty(results.get(i).getSystemName()) && !TextUtils.isEmpty(deviceMdl.getDisplayName())) {
                                            if (results.get(i).getSystemName().equalsIgnoreCase(deviceMdl.getName())) {
                                                if (results.get(i).getAps() != null) {
                                                    apsCount += results.get(i).getAps().size();
                                                }
                                                else {
                                                    apsCount = 0;
                                                }
                                                if (results.get(i).getAps() != null) {
                                                    List<SiteAP> siteAPS = results.get(i).getAps();
                                                    for (int j = 0; j < siteAPS.size(); ++j) {
                                                        if (!apList.contains(siteAPS.get(j).getMac())) {
                                                            apList.add(siteAPS.get(j).getMac());
                                                        }
                                                    }
                                                    getInventory(apList);
                                                }
                                            }
                                        }

                                    }

                                    getWirelessClients();
                                    int row = rows.indexOf(ACCESS_POINTS);
                                    removeView("Access Points:");
                                    DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                                    DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
                                    // The row is tappable only with at least one AP, so an empty
                                    // list never opens.
                                    fab.setCanEdit(apsCount > 0);
                                    fab.setTextLabel("Access Points:");
                                    fab.setTextValueColor(Color.parseColor("#1BB2F2"));
                                    fab.setTextValue(String.valueOf(apsCount));

                                    apDetailRow.setVm(fab);
                                    View detailView = apDetailRow.getRoot();
                                    detailView.setTag("Access Points:");
                                    apDetails.addView(detailView, row);
                                    if(deviceType.equals("switch")) {
                                        //after adding all the field in deviceDetailsList Make ProgressBar GONE
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                            binding.progressBar.setVisibility(View.GONE);
                                            binding.llMain.setVisibility(View.VISIBLE);
                                            binding.llActionButtons.setVisibility(View.VISIBLE);
                                        }, 500);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void failed(String errMessage) {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.llMain.setVisibility(View.VISIBLE);
                        binding.llActionButtons.setVisibility(View.VISIBLE);
                        Log.e(TAG, errMessage);

                    }
                };
                SiteAPI.getAPs(getContext(), apiListener, new SiteRequest(siteId, siteName, orgId));
            }
        }
    }

    /**
     * Collects the AP inventory entries whose MAC is in apList, then asks for each entry's site
     * and writes the site name into the entry. Those answers arrive separately, so a list shown
     * early may lack some names.
     */
    private void getInventory(List<String> apList) {
        if(getContext() != null) {
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (isAdded() && response.is200()) {
                        List<DeviceMdl> inventoryMdlList = (List<DeviceMdl>) response.getRaw().body();
                        for (String mac : apList) {
                            for (DeviceMdl inventory : inventoryMdlList) {
                                if (inventory.getMac().equalsIgnoreCase(mac)) {
                                    currentInventories.add(inventory);
                                }
                            }
                        }
                        for (DeviceMdl inventory : currentInventories) {
                            SiteAPI.getSite(getActivity(), new APIListener() {
                                @Override
                                public void success(MSTResponse response) {
                                    if (response.is200()) {
                                        SiteMdl site = (SiteMdl) response.getRaw().body();
                                        if(!TextUtils.isEmpty(orgId)){
                                            site.setOrgId(orgId);
                                        }
                                        inventory.setSite_name(site.getName());
                                    }

                                }
                                @Override
                                public void failed(String errMessage) {


                                }
                            },new SiteRequest(inventory.getSite_id(),inventory.getSite_name(),orgId));
                        }
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "No sites to display", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failed(String errMessage) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), errMessage, Toast.LENGTH_LONG).show();
                    }
                }
            };
                OrgAPI.getInventory(getContext(), apiListener, orgId, Utils.DEVICE_TYPE.AP);
            }
        }

    /**
     * Switch only: rewrites Last Seen, IP Address and Total Power Draw at their keys' indices,
     * each replacing the row with the same label.
     */
    private void getDeviceInfo(DeviceStatsMdl deviceStatsMdl) {
        if (getContext() != null) {
            if (this.deviceMdl.getType().equalsIgnoreCase("switch")) {
                    if(deviceStatsMdl != null && deviceStatsMdl.getLastSeen() != null){
                        String lastSeen = epochToLocalTime(deviceStatsMdl.getLastSeen());
                        int row = rows.indexOf(LAST_SEEN);
                        removeView("Last Seen:");
                        DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                        DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
                        fab.setCanEdit(false);
                        fab.setTextLabel("Last Seen:");
                        fab.setTextValueColor(Color.parseColor("#868686"));
                        fab.setTextValue(lastSeen);

                        apDetailRow.setVm(fab);
                        View detailView = apDetailRow.getRoot();
                        detailView.setTag("Last Seen:");
                        apDetails.addView(detailView, row);

                    }
                if(deviceStatsMdl != null && deviceStatsMdl.getIp()!=null){
                        int row = rows.indexOf(IP_ADDRESS);
                        String ip= TextUtils.isEmpty(deviceStatsMdl.getIp()) ? "" : deviceStatsMdl.getIp();
                        removeView("IP Address:");
                        DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                        DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
                        fab.setCanEdit(false);
                        fab.setTextLabel("IP Address:");
                        fab.setTextValueColor(Color.parseColor("#868686"));
                        fab.setTextValue(ip);

                        apDetailRow.setVm(fab);
                        View detailView = apDetailRow.getRoot();
                        detailView.setTag("IP Address:");
                        apDetails.addView(detailView, row);

                    }
                    if(deviceStatsMdl != null) {
                        int row = rows.indexOf(TOTAL_POWER_DRAW);
                        BigDecimal totalPowerDraw = BigDecimal.valueOf(getTotalPowerDraw(deviceStatsMdl.getModuleStat()));
                        // Rounded half up to two places: 12.345 W shows "12.35 W", and no draw
                        // shows "0.00 W".
                        totalPowerDraw = totalPowerDraw.setScale(2, RoundingMode.HALF_UP);
                        removeView("Total Power Draw:");
                        DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                        DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
                        fab.setCanEdit(false);
                        fab.setTextLabel("Total Power Draw:");
                        fab.setTextValueColor(Color.parseColor("#868686"));
                        BigDecimal finalTotalPowerDraw = (totalPowerDraw != null) ? totalPowerDraw : BigDecimal.valueOf(0.0);
                        fab.setTextValue(finalTotalPowerDraw +" W");

                        apDetailRow.setVm(fab);
                        View detailView = apDetailRow.getRoot();
                        detailView.setTag("Total Power Draw:");
                        apDetails.addView(detailView, row);


                    }
                }
            }
    }

    /**
     * Sums the PoE power draw of every module, skipping modules with no PoE data or no draw value.
     * A null or empty list gives 0.0.
     */
    private Double getTotalPowerDraw(List<ModuleStat> moduleStats) {
        Double totalPowerDraw=0.0;
        if(moduleStats != null ) {
            for(int i=0; i<moduleStats.size(); i++) {
                if(moduleStats.get(i).getPoe() != null && moduleStats.get(i).getPoe().getPowerDraw()!= null ) {
                    totalPowerDraw += moduleStats.get(i).getPoe().getPowerDraw();
                }
            }
        }
        return totalPowerDraw;
    }

    /**
     * lastSeen is in seconds. The fraction is dropped before multiplying by 1000, so 1.9 becomes
     * 1000 ms. Output uses the device's time zone and US month names, in the pattern "hh:mm:ss
     * aa, MMM dd".
     */
    private String epochToLocalTime( double  lastSeen) {
        long timestampInMilliSeconds = (Double.valueOf(lastSeen)).longValue()*1000;
        Date date = new Date(timestampInMilliSeconds);
        DateFormat formatter =new SimpleDateFormat("hh:mm:ss aa, MMM dd", java.util.Locale.US);
        TimeZone tz = TimeZone.getDefault();
        formatter.setTimeZone(tz);
        return formatter.format(date);
    }

    /**
     * Loads all client stats for the site and counts clients whose AP MAC equals an entry in
     * apList exactly, case included. Example: 5 clients, 2 of them on listed APs, show 2.
     */
    private void getWirelessClients() {
        if (getContext() != null) {
            if(deviceMdl.getType().equalsIgnoreCase("switch")) {
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (response.is200()) {
                            List<ClientStats> clientStatsList = (List<ClientStats>) response.getRaw().body();
                            for (int i = 0; i < clientStatsList.size(); i++) {
                                for (int j = 0; j < apList.size(); j++) {
                                    if (clientStatsList.get(i).getApMac().equals(apList.get(j))) {
                                        wirelssCount++;
                                    }
                                }
                            }

                            int row = rows.indexOf(WIRELESS_CLIENTS);
                            removeView("Wireless Clients:");
                            DevicedetailRowBinding apDetailRow = DataBindingUtil.inflate(inflater, R.layout.devicedetail_row, fragmentContainer, false);
                            DeviceDetailRowVM fab = new DeviceDetailRowVM(deviceFragment);
                            fab.setCanEdit(false);
                            fab.setTextLabel("Wireless Clients:");
                            fab.setTextValueColor(Color.parseColor("#868686"));
                            fab.setTextValue(String.valueOf(wirelssCount));

                            apDetailRow.setVm(fab);
                            View detailView = apDetailRow.getRoot();
                            detailView.setTag("Wireless Clients:");
                            apDetails.addView(detailView, row);

                        }
                    }

                    @Override
                    public void failed(String errMessage) {
                        Log.e(TAG, "getWirelessClients() failed. Message: " + errMessage);
                    }
                };
                SiteAPI.getClientStats(getContext(), apiListener, new SiteRequest(siteId, siteName, orgId));
            }
        }
    }

    /**
     * Dispatches by row label. The Map row's "Place on map" value starts map selection, and any
     * other value opens the map view. Labels not listed here, such as Status, do nothing.
     */
    @Override
    public void onClickedDetail(String title, String data) {

        switch (title) {
            case NAME_PLACEHOLDER:
                editName(data);
                break;
            case MAP_PLACEHOLDER:
                if (!TextUtils.isEmpty(data) && data.equals("Place on map")) {
                    getMapsToSelect();
                } else {
                    showMap();
                }
                break;

            case POSITION_PLACEHOLDER:
                showAddAPToMap( deviceStatsMdl.getMap_id());
                break;

            case NOTES_PLACEHOLDER:
                editNotes(data);
                break;

            case HEIGHT_PLACEHOLDER:
                editHeight();
                break;

            case SITE_PLACEHOLDER:
                showSite(data);
                break;

            case LABELS_PLACEHOLDER:
                if (wxTagsMdlList != null ) {
                    List<WxTagsMdl> filteredList = filteredLabels(wxTagsMdlList );
                    editLabels(filteredList);
                }
                break;

            case PHOTOS_PLACEHOLDER:
                apPhotosOnClick();
                break;
            case ROLE_PLACEHOLDER:
                editRole(data);
                break;
            case ACCESS_POINTS_PLACEHOLDER:
                showAPList();
                break;
        }
    }

    /**
     * Lists the APs found on this switch, as collected by getInventory.
     */
    private void showAPList() {
        APListFragment.newInstance(currentInventories, deviceName, orgId)
                .show(getChildFragmentManager(), APListFragment.TAG);
    }

    /**
     * Opens LabelsActivity with the filtered labels and the stats. A result reporting edits makes
     * onActivityResult reload the Labels row.
     */
    private void editLabels(List<WxTagsMdl> filteredList) {
        if (getContext() != null) {
            Context im = getContext();
            Intent labelIntent = new Intent(im, LabelsActivity.class);
            labelIntent.putExtra("WxTagsMdl",  (Serializable) filteredList);
            labelIntent.putExtra("DeviceStatsMdl", deviceStatsMdl);

            startActivityForResult(labelIntent, EDIT_LABELS_REQUEST_CODE);
        }
    }

    /**
     * "Anonymous" is not prefilled. Ok applies only when the current name is non-empty and differs
     * from the new one. An empty new name stores "", shows the MAC in the header and "Anonymous"
     * in the row.
     */
    private void editName(String currentName) {
        if (getContext() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

            TextView tvTitle = new TextView(getContext());
            tvTitle.setText("Name");
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvTitle.setPadding(50, 60, 50, 50);
            tvTitle.setTextSize(20);
            tvTitle.setTextColor(Color.BLACK);
            alert.setCustomTitle(tvTitle);

            final EditText nameInput = new EditText(getContext());
            if (!currentName.equals("Anonymous")) {
                nameInput.setText(currentName);
            }
            nameInput.setHint("Name of the AP");

            if(deviceType.equals("switch")) {
                nameInput.setHint("Name of the Switch");

            }
            nameInput.setPaddingRelative(50,20,50,50);
            nameInput.setLeft(50);
            alert.setView(nameInput);
            alert.setPositiveButton("Ok", (dialog, which) -> {
                String newName = nameInput.getText().toString().trim();
                if (!TextUtils.isEmpty(currentName)  && !currentName.equals(newName)) {
                    deviceMac =StringUtil.containsColon(deviceMac) ? deviceMac : StringUtil.toFormattedMac(deviceMac);
                    binding.txtName.setText(TextUtils.isEmpty(newName) ? deviceMac : newName);
                    deviceStatsMdl.setName(newName);
                    if (!newName.isEmpty()) {

                        updateDeviceDetailDisplayed(NAME_PLACEHOLDER, newName, rows.indexOf(NAME), true, Color.parseColor("#1BB2F2"));
                    } else {

                        updateDeviceDetailDisplayed(NAME_PLACEHOLDER, "Anonymous", rows.indexOf(NAME), true, Color.parseColor("#1BB2F2"));
                    }
                    updateChanges();
                }

            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.show();
        }
    }
    /**
     * The new role is taken and shown only if it is empty or matches roleRegex. updateChanges runs
     * in every case.
     */
    private void editRole(String currentRole) {
        if (getContext() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_switch_role, null);
            alertDialog.setView(dialogView);
            AlertDialog dialog = alertDialog.create();
            dialog.setCancelable(false);
            EditText edtRole = dialogView.findViewById(R.id.edt_role);
            edtRole.setText(currentRole);
            Button cancel = dialogView.findViewById(R.id.btn_cancel);
            Button confirm = dialogView.findViewById(R.id.btn_confirm);
            confirm.setOnClickListener(view -> {
                dialog.dismiss();
                String newRole = edtRole.getText().toString();
                if ((!TextUtils.isEmpty(currentRole) && !currentRole.equals(newRole)) || TextUtils.isEmpty(currentRole)) {
                    if ((newRole.length() > 0 && newRole.matches(roleRegex)) || TextUtils.isEmpty(newRole) ) {
                        deviceStatsMdl.setRole(newRole);
                        updateDeviceDetailDisplayed(ROLE_PLACEHOLDER, newRole, rows.indexOf(ROLE_2), true, Color.parseColor("#1BB2F2"));
                    }
                    else {
                        Toast.makeText(getContext(), "Please enter a valid role text.", Toast.LENGTH_SHORT).show();
                    }
                } else if (currentRole.equals(newRole)) {
                    Log.d(TAG,"editRole: role name not updated");
                }
                else {
                    Toast.makeText(getContext(), "Please enter a valid role text.", Toast.LENGTH_SHORT).show();
                }
                updateChanges();
            });
            cancel.setOnClickListener(view -> {
                dialog.dismiss();
            });

            dialog.show();

        }
    }

    /**
     * Keeps maps and mapNames in the same order and shows the picker with the names.
     */
    private void showSelectMap(List<MapMdl> mapMdlList) {
        mapNames = new ArrayList<>();
        maps = mapMdlList;
        for (MapMdl m : mapMdlList) {
            mapNames.add(m.getName());
        }
        CharSequence[] mapNamesChar = mapNames.toArray(new CharSequence[mapNames.size()]);
        try {
            mapSearchDialogFragment = MapSearchDialogFragment.newInstance(mapNames);
            mapSearchDialogFragment.show(getChildFragmentManager(), "MapSearchDialogFragment");
        } catch (Exception e) {
            Log.e(TAG, "assignAPsOnClick() method : " + e.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapSelectedEvent(MessageEvent.MapSelectedEvent event) {
        // Keeps the last name that matches ignoring case.
        int index = -1;
        for (int i = 0; i < mapNames.size(); i++) {
            if (mapNames.get(i).equalsIgnoreCase(event.getMap())) {
                index = i;
            }
        }
        sortMaps();
       MapMdl selectedMapMdl = maps.get(index);
        // A map with a non-null getPpm() opens placement. One with only an image URL reports "not
        // scaled", and otherwise "not set".
        if (selectedMapMdl != null && selectedMapMdl.getPpm() != null) {
            mapMdl = selectedMapMdl;
            showAddAPToMap( selectedMapMdl.getId());
        }else if(selectedMapMdl != null && !TextUtils.isEmpty(selectedMapMdl.getUrl())) {
            Toast.makeText(getActivity(), "Floorplan image not scaled",Toast.LENGTH_SHORT).show();
        } else  {
            Toast.makeText(getActivity(), "Floorplan image not set",Toast.LENGTH_SHORT).show();
        }
        mapSearchDialogFragment.dismiss();
    }

    /**
     * Sorts by upper-cased name, so "alpha" and "Beta" sort as ALPHA before BETA.
     */
    private void sortMaps() {
        Collections.sort(maps, (mapMdl, mapMdl1) ->
                mapMdl.getName().toUpperCase().compareTo(mapMdl1.getName().toUpperCase()));
    }

    private void getMapsToSelect() {
        if (getContext() != null){
            // Blocks a second request while one is pending. The flag is cleared on every success,
            // and on failure only while the fragment has a context.
            if(!isMapMenuClicked){
                isMapMenuClicked =true;
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200() && response.getRaw() != null) {
                        List<MapMdl> mapsList = (List<MapMdl>) response.getRaw().body();
                        if(mapsList != null && mapsList.size() > 0) {
                            showSelectMap(mapsList);
                        }
                        else {
                            Toast.makeText(getContext(), getResources().getString(R.string.no_floorplans_defined),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if (getContext() != null) {
                            Toast.makeText(getContext(),  getResources().getString(R.string.no_floorplans_defined), Toast.LENGTH_LONG).show();
                        }
                    }
                    isMapMenuClicked =false;
                }

                @Override
                public void failed(String errMessage) {
                    if (getContext() != null) {
                        isMapMenuClicked =false;
                        Toast.makeText(getContext(), errMessage, Toast.LENGTH_LONG).show();
                    }
                }
            };
            SiteAPI.getMaps(getContext(), apiListener, new SiteRequest(siteId,siteName,orgId));
        }
    }}

    /**
     * Needs a non-empty map id and a set mapMdl, whose name goes in the intent. The result comes
     * back under PLACE_AP_REQUEST_CODE.
     */
    private void showAddAPToMap(String map_id) {

        if (map_id != null && !map_id.isEmpty()) {

            if (getContext() != null) {
                Context im = getContext();
                Intent addApMapIntent = new Intent(im,PlaceAPOnMapActivity.class);
                addApMapIntent.putExtra("com.dranotia.mistify.keys.siteid", siteId);
                addApMapIntent.putExtra("com.dranotia.mistify.keys.sitename", siteName);
                addApMapIntent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                addApMapIntent.putExtra("com.dranotia.mistify.keys.mapid", map_id);
                addApMapIntent.putExtra("com.dranotia.mistify.keys.mapname", mapMdl.getName());
                addApMapIntent.putExtra("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);

                startActivityForResult(addApMapIntent,PLACE_AP_REQUEST_CODE);
            }
        }
        else {
        Log.d(TAG, "** showAddAPToMap(String map_id) called with null or empty map_id " );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case AP_PHOTOS_RESULT:

                if (resultCode == Activity.RESULT_OK) {
                    Log.d(TAG,"");
                    isReturnedFromApPhotos = true;
                    // The count defaults to 0 when the result carries no "photos_count".
                    updateDeviceDetailDisplayed(PHOTOS_PLACEHOLDER, String.valueOf(data.getIntExtra("photos_count",0)), rows.indexOf(PHOTOS), true, Color.parseColor("#1BB2F2"));
                }
                break;

            case PLACE_AP_REQUEST_CODE:

                if (resultCode == Activity.RESULT_OK) {
                    // Placement returns updated stats. They replace the live model, and the map
                    // rows are redrawn from them.
                    DeviceStatsMdl deviceStatsFromMapPlaceAP = (DeviceStatsMdl) data.getSerializableExtra("com.dranotia.mistify.keys.device.stats");
                    if (deviceStatsFromMapPlaceAP != null) {
                        deviceStatsMdl = deviceStatsFromMapPlaceAP;

                        if (deviceStatsMdl != null ) {
                            updateMapDetail();
                        }
                    }
                }
                break;

            case EDIT_LABELS_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Boolean didEditLabels = data.getBooleanExtra("com.dranotia.mistify.keys.labels", false);
                    if (deviceStatsMdl != null && didEditLabels) {
                        getLabels(deviceStatsMdl.getMap_id() != null );
                    }
                }
                break;
        }
    }

    /**
     * Needs mapMdl, which getMapDetail and a picked map set.
     */
    private void showMap() {
        if (getContext() != null && deviceStatsMdl != null && !TextUtils.isEmpty(deviceStatsMdl.getMap_id()) && mapMdl != null) {
            Context im = getContext();
            Intent mapIntent = new Intent(im, MapActivity.class);
            mapIntent.putExtra("com.dranotia.mistify.keys.siteid", siteId);
            mapIntent.putExtra("com.dranotia.mistify.keys.mapid", deviceStatsMdl.getMap_id());
            mapIntent.putExtra("com.dranotia.mistify.keys.mapname", mapMdl.getName());
            mapIntent.putExtra("com.dranotia.mistify.keys.devicemac", deviceStatsMdl.getMac());
            mapIntent.putExtra("com.dranotia.mistify.keys.sitename", siteName);
            mapIntent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            im.startActivity(mapIntent);
        }
    }

    /**
     * The unit toggle is stored in preferences at once, even if the dialog is cancelled. Input in
     * feet is divided by 3.28: 10 ft becomes 3.05 m and shows "3.05m (10.00ft)". Zero stores 0 and
     * shows the default text. Negative input shows a toast, and empty input is ignored.
     */
    private void editHeight() {
        if (getContext() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            View heightEditView = getLayoutInflater().inflate(R.layout.ap_height_edit_layout, null);
            alert.setView(heightEditView);

            AlertDialog alertDialog = alert.create();

            String heightUnit = SharedPreferencesUtil.getHeightUnit(getContext());
            RadioRealButtonGroup heightUnitButtonGroup = heightEditView.findViewById(R.id.height_unit_button_group);
            if (heightUnit.equalsIgnoreCase("f")) {
                heightUnitButtonGroup.setPosition(1);
            } else {
                heightUnitButtonGroup.setPosition(0);
            }

            heightUnitButtonGroup.setOnPositionChangedListener((button, currentPosition, lastPosition) -> {
                if (currentPosition == 0) {
                    SharedPreferencesUtil.setHeightUnit(getContext(), "m");
                } else {
                    SharedPreferencesUtil.setHeightUnit(getContext(), "f");
                }
            });

            final EditText heightEt = heightEditView.findViewById(R.id.height_et);
            Button cancelBtn = heightEditView.findViewById(R.id.cancel);
            Button setBtn = heightEditView.findViewById(R.id.set);

            cancelBtn.setOnClickListener(v -> alertDialog.dismiss());

            setBtn.setOnClickListener(v -> {
                String heightString = heightEt.getText().toString();
                if (heightString.isEmpty()) {
                    return;
                }

                float heightInput = 0;
                try {
                     heightInput = Float.parseFloat(heightString);
                } catch (NumberFormatException exception) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"Invalid number format for height!",Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                if (heightInput >= 0.f) {
                    if (SharedPreferencesUtil.getHeightUnit(getContext()).equalsIgnoreCase("f")) {
                        heightInput /= FEET_IN_ONE_METER;
                    }
                    deviceStatsMdl.setHeight(heightInput);
                    float heightFeet = heightInput * FEET_IN_ONE_METER;
                    String heightText = String.format("%1.2fm (%2.2fft)",heightInput, heightFeet);
                    if (heightInput == 0.f) {
                        heightText = String.format("%1.2fm (%2.2fft) (Default)",DEFAULT_HEIGHT_METER, DEFAULT_HEIGHT_FEET);
                    }
                    updateDeviceDetailDisplayed(HEIGHT_PLACEHOLDER, heightText, rows.indexOf(HEIGHT), true, Color.parseColor("#1BB2F2"));
                    alertDialog.dismiss();
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"Invalid number for height!",Toast.LENGTH_LONG).show();
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Needs a site id or name from getSite. The site screen opens on tab 1 for a switch and tab 0
     * otherwise.
     */
    private void showSite(String data) {
        if (getContext() != null) {
            if (siteMdl != null && (!TextUtils.isEmpty(siteMdl.getId()) || !TextUtils.isEmpty(siteMdl.getName()) )) {
                Context context = getContext();
                Intent siteIntent = new Intent(context, SiteActivity.class);
                if(deviceType.equals("switch")){
                    siteIntent.putExtra("from_tab_position",1);
                }else {
                    siteIntent.putExtra("from_tab_position",0);
                }
                siteIntent.putExtra("com.dranotia.mistify.keys.siteid", siteMdl.getId());
                siteIntent.putExtra("com.dranotia.mistify.keys.sitename", siteMdl.getName());
                siteIntent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                context.startActivity(siteIntent);
            }
            else {
                Toast.makeText(getContext(), "Could not find site associated with AP", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Ok stores the text, even when empty, and rewrites the Notes row, which also sends the model.
     */
    private void editNotes(String currentNotes) {
        if (getContext() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

            TextView tvTitle = new TextView(getContext());
            tvTitle.setText("Notes");
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tvTitle.setPadding(50, 60, 50, 50);

            tvTitle.setTextSize(20);
            tvTitle.setTextColor(Color.BLACK);
            alert.setCustomTitle(tvTitle);

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 20, 20, 20);

            // Create a new Edit Text
            final EditText notesInput = new EditText(getContext());
            if (currentNotes != null) {
                notesInput.setText(currentNotes);
            }
            notesInput.setHint("AP Notes");
            notesInput.setPaddingRelative(20,50,20,50);
            notesInput.setLeft(50);
            notesInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            notesInput.setMaxHeight((int) getResources().getDimension( R.dimen.edt_notes_dimen));

            linearLayout.addView(notesInput, lp);

            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.parseColor("#00ffffff")); //transparent
            border.setStroke(2, Color.BLACK); //black border with full opacity
            notesInput.setBackground(border);

            alert.setView(linearLayout);
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String notes = notesInput.getText().toString();
                    if (notes != null) {
                        deviceStatsMdl.setNotes(notes);

                        updateDeviceDetailDisplayed(NOTES_PLACEHOLDER, notes, rows.indexOf(NOTES), true, Color.parseColor("#1BB2F2"));
                    }
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            alert.show();
        }
    }

    /**
     * Opens the photos screen with the device type and stats. The result comes back under
     * AP_PHOTOS_RESULT.
     */
    private void apPhotosOnClick() {
        if (getContext() != null && deviceStatsMdl != null ) {

            Context contextForPhotos = getContext();
            Intent detailPhotosIntent = new Intent(contextForPhotos, DevicePhotosActivity.class);
            if (this.deviceMdl.getType().equals("switch")) {
                detailPhotosIntent.putExtra("device_type", "switch");
            }
            else if (this.deviceMdl.getType().equals("ap")) {
                detailPhotosIntent.putExtra("device_type", "ap");
            }
            detailPhotosIntent.putExtra("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
            detailPhotosIntent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            startActivityForResult(detailPhotosIntent,AP_PHOTOS_RESULT);
        }
    }

    private void removeFromMapOnClick() {

        if (getContext() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

            TextView tvTitle = new TextView(getContext());
            tvTitle.setText("Remove AP from the map / floorplan");
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            tvTitle.setTextSize(20);
            tvTitle.setTextColor(Color.BLACK);
            alert.setCustomTitle(tvTitle);
            alert.setMessage("This will remove the AP from the map / floorplan. It'll remain on the site. Are you sure?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Clears the map id and saves without exiting. After the response,
                    // saveDetailChanges calls updateMapDetail to swap the rows back to "Place on
                    // map".
                    deviceStatsMdl.setMap_id("");
                    removingFromMap = true;
                    saveDetailChanges(false);
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            alert.show();
        }
    }

    /**
     * After a removal it shows "Place on map", drops Position and Height and hides the button.
     * With a map id it reloads all three rows through getMapDetail.
     */
    private void updateMapDetail() {
        if ((deviceStatsMdl.getMap_id() == null || deviceStatsMdl.getMap_id().isEmpty()) && removingFromMap) {
            updateDeviceDetailDisplayed(MAP_PLACEHOLDER, "Place on map", rows.indexOf(MAP), true, Color.parseColor("#1BB2F2"));
            removeView("Position:");
            removeView("Height:");
            showRemoveFromMap();
        } else if (deviceStatsMdl.getMap_id() != null && !deviceStatsMdl.getMap_id().isEmpty()) {
            getMapDetail(deviceStatsMdl.getMap_id());
        }
    }

    /**
     * Yes unassigns. Cancel posts a sticky "not unassigned" event for the device type.
     */
    private void unassignAPOnClick(String type) {
        if (getContext() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(type.equalsIgnoreCase("ap") ? "Unassign AP" : type.equalsIgnoreCase("switch") ? "Unassign Switch":"");
            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            tvTitle.setTextSize(20);
            tvTitle.setTextColor(Color.BLACK);
            alert.setCustomTitle(tvTitle);
            alert.setMessage(String.format("This will unassign the %s from the site and will put it back to the organization level as unassigned. Are you Sure?",StringUtil.firstCharToUpperCase(type)));

            alert.setPositiveButton("Yes", (dialog, whichButton) -> {
                unassignAP(type);
            }).setNegativeButton("Cancel", (dialog, whichButton) -> {
                if(type.equalsIgnoreCase("ap")) {
                    EventBus.getDefault().postSticky(new DeviceUnAssignedEvent.APUnassignedEvent(false));
                }
                else if(type.equalsIgnoreCase("switch")){
                    EventBus.getDefault().postSticky(new DeviceUnAssignedEvent.SwitchUnassignedEvent(false));
                }
            });
            alert.show();
        }
    }

    /**
     * The switch message warns of config loss. Cancel posts a sticky "not deleted" event for the
     * device type.
     */
    private void unclaimAPOnClick(String type) {
        if (getContext() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

            TextView tvTitle = new TextView(getContext());
                tvTitle.setText(type.equalsIgnoreCase("ap")?"Release AP": type.equalsIgnoreCase("switch") ?"Confirm Release":"");

            tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            tvTitle.setTextSize(20);
            tvTitle.setTextColor(Color.BLACK);
            alert.setCustomTitle(tvTitle);
            if(type.equalsIgnoreCase("ap")){
                alert.setMessage(String.format("This will release the %s from the organization. Are you sure?",StringUtil.firstCharToUpperCase(type)));
            }
            else {
                alert.setMessage("\nAre you sure you want to release the Switch?\n\nWarning: If any of the selected Switches are managed by Mist, Release will zeroize the Switch, it will take 15-20 minutes to complete the process, and all existing configuration will be lost.");

            }
            alert.setPositiveButton("Yes", (dialog, whichButton) -> {
                unclaimAP(type);
            }).setNegativeButton("Cancel", (dialog, whichButton) -> {
                if(type.equalsIgnoreCase("ap")) {
                    EventBus.getDefault().postSticky(new DeviceDeletedEvent.APDeletedEvent(false));
                }
                else if(type.equalsIgnoreCase("switch")){
                    EventBus.getDefault().postSticky(new DeviceDeletedEvent.SwitchDeletedEvent(false));
                }
            });
            alert.show();
        }
    }

    /**
     * Unassigns by the MAC in the loaded stats. On a 200 it posts the unassigned event, shows a
     * toast and closes the activity, and otherwise it only shows a toast.
     */
    private void unassignAP(String type) {
        if (getContext() != null) {
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        if (getActivity() != null) {
                            String message = "";
                            if(type.equalsIgnoreCase("ap")) {
                                EventBus.getDefault().postSticky(new DeviceUnAssignedEvent.APUnassignedEvent(true));
                                message = "Access Point unassigned";
                            }
                            else if(type.equalsIgnoreCase("switch")){
                                EventBus.getDefault().postSticky(new DeviceUnAssignedEvent.SwitchUnassignedEvent(true));
                                message = "Switch unassigned";
                            }
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    } else {
                        if (getActivity() != null) {
                            String message = "";
                            if (type.equalsIgnoreCase("ap")) {
                                message = "Unable to unassign Access Point from the Site";
                            } else if (type.equalsIgnoreCase("switch")) {
                                message = "Unable to unassign Switch from the Site";
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            Log.d(TAG, message);
                        }
                    }
                }

                @Override
                public void failed(String errMessage) {
                    String message = "";
                    if (getActivity() != null) {
                        if (type.equalsIgnoreCase("ap")) {
                            message = "Unable to unassign Access Point from the Site";

                        } else if (type.equalsIgnoreCase("switch")) {
                            message = "Unable to unassign Switch from the Site";
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                    }
                    Log.d(TAG, message);

                }
            };
                OrgAPI.unassignInventoryToSite(getContext(), apiListener, orgId, deviceStatsMdl.getMac());
            }

    }

    /**
     * Releases the device from the org named by siteMdl's org id. Any exception while starting the
     * request is caught and logged.
     */
    private void unclaimAP(String type) {
        try {
            if (getContext() != null) {
                APIListener apiListener = new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (response.is200()) {
                            if (getActivity() != null) {
                                String message = "";
                                if(type.equalsIgnoreCase("ap")) {
                                    EventBus.getDefault().postSticky(new DeviceDeletedEvent.APDeletedEvent(true));
                                    message = "Access Point released";
                                }
                                else if(type.equalsIgnoreCase("switch")){
                                    EventBus.getDefault().postSticky(new DeviceDeletedEvent.SwitchDeletedEvent(true));
                                    message = "Switch released";
                                }
                                Toast.makeText(getContext(), message , Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        } else {
                            if (getActivity() != null) {
                                String message = "";
                                if(type.equalsIgnoreCase("ap")) {
                                    message = "Unable to release Access Point from the Site";

                                }
                                else if(type.equalsIgnoreCase("switch")){
                                    message = "Unable to release Switch from the Site";

                                }
                                Toast.makeText(getActivity(), message , Toast.LENGTH_LONG).show();
                                Log.d(TAG,message);
                            }
                        }
                    }

                    @Override
                    public void failed(String errMessage) {
                        String message = "";
                        if (getActivity() != null) {
                            if(type.equalsIgnoreCase("ap")) {
                                message = "Unable to release Access Point from the Site";

                            }
                            else if(type.equalsIgnoreCase("switch")){
                                message = "Unable to release Switch from the Site";

                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                        }
                        Log.d(TAG,message);
                    }
                };

                OrgAPI.removeInventory(getContext(), apiListener, siteMdl.getOrgId(), deviceStatsMdl.getMac());
            }
        } catch (Exception e) {
            Log.e(TAG, "unclaimAP()" + e.getMessage());
        }
    }

    /**
     * Sends deviceStatsMdl. With exitOnSave, a 200 closes the activity. Without it, a 200 shows a
     * toast, redraws the map rows after a removal and takes a new snapshot. Either way a refresh
     * event for the device type is posted, and removingFromMap is cleared after any response.
     */
    private void saveDetailChanges(boolean exitOnSave) {
        Log.d(TAG,"** saveDetailChanges() called");
        if (getContext() != null ) {
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if ( response.is200()) {
                        if (exitOnSave && getActivity() != null ) {
                            isDetailsSavingInProgress = false;
                            getActivity().finish();
                        }
                        else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(),"AP details saved",Toast.LENGTH_SHORT).show();
                            }
                            if (removingFromMap ) {
                                updateMapDetail();
                            }
                            // A new snapshot makes deviceDetailHasChanged false until the next
                            // edit.
                            deviceStatsMdlOriginal = (DeviceStatsMdl) deviceStatsMdl.clone();
                        }

                        if(deviceStatsMdl.getType().equals("switch")) {
                            EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true,"switch"));
                        }
                        else if(deviceStatsMdl.getType().equals("ap")) {
                            EventBus.getDefault().postSticky(new DeviceInfoUpdatedEvent(true,"ap"));
                        }
                    } else {
                        Log.i(TAG, "saveDetailChanges() failed. Responce is not 200." + response.toString());
                        isDetailsSavingInProgress = false;

                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),"Could not save AP details",Toast.LENGTH_LONG).show();
                        }
                    }

                    removingFromMap = false;
                }

                @Override
                public void failed(String errMessage) {
                    Log.i(TAG, "saveDetailChanges() failed. Message: " + errMessage);

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"Could not save AP details",Toast.LENGTH_LONG).show();
                    }
                    removingFromMap = false;
                }
            };

            DeviceAPI.updateDevice(getContext(),apiListener,new DeviceRequest(siteId, deviceId, orgId, deviceMac), deviceStatsMdl);
        }
    }

    /**
     * Sends deviceStatsMdl and only logs the result. The snapshot stays as it was, so
     * onBackPressed still sees these edits and saves them again before exiting.
     */
    private void updateChanges() {
        if (getContext() != null) {
            APIListener apiListener = new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        Log.d(TAG, "success: saveChanges()");
                    }
                }

                @Override
                public void failed(String errMessage) {
                    Log.d(TAG, "failed: saveChanges()");
                }
            };
            DeviceAPI.updateDevice(getContext(), apiListener, new DeviceRequest(siteId, deviceId, orgId, deviceMac), deviceStatsMdl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxTagsAPIEvent(WxTagsAPIEvent wxTagsAPIEvent) {
        // Lets labels loaded elsewhere back the Labels editor without a fetch here.
        wxTagsMdlList = wxTagsAPIEvent.getWxTagsMdls();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrentApUnassigned(DeviceUnAssignedEvent.CurrentDeviceUnassignedEvent currentApUnassignedEvent) {
        isDeviceUnassigned = currentApUnassignedEvent.isUnassigned();
        // Removing the sticky event means it is acted on once and not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(currentApUnassignedEvent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart can run again while still registered, because unregistering happens only in
        // onDestroyView, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the details of one WAN edge device and offers reboot, log upload and a photos screen for
 * it. The fragment is built by newInstance, whose arguments onCreate reads back. onCreateView
 * binds the views and calls init, which fetches the device stats asynchronously and registers the
 * click handlers. When the stats arrive, an admin sees them directly, while an installer triggers
 * a second inventory request and sees the matching inventory entry instead. Either update path
 * creates a PhotosVM with this fragment as its listener, so later photo changes come back through
 * the PhotosListener callbacks and update the photo count.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.DeviceAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.PhotosListener;
import com.dranotia.mistify.api.requests.DeviceRequest;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.PhotosVM;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Implements PhotosListener so the PhotosVM created after the device loads can push photo list
 * changes back into txtPhotos.
 */
public class WanEdgeDetailFragment extends Fragment implements PhotosListener {

    public static final String TAG = WanEdgeDetailFragment.class.getName();
    private ProgressBar progressBar;
    private TextView txtName;
    private TextView txtStatus;
    private TextView txtMac;
    private TextView txtVersion;
    private TextView txtIp;
    private TextView txtUptime;
    private TextView txtDeviceModel;
    private TextView btnReboot;
    private TextView btnSendLogs;
    private ImageView imgDevice;
    private TextView txtLastSeen;
    private TextView txtSite;
    private TextView txtPhotos;
    /**
     * The identifiers below come from the fragment arguments and are sent unchanged in every API
     * call this fragment makes.
     */
    private String deviceId;
    private String siteId;
    private DeviceMdl deviceMdl;
    private String orgId;
    /**
     * Starts empty and is replaced once device data arrives; showRebootConfirmation formats it
     * into the dialog message, so a dialog opened earlier would show an empty name.
     */
    private String deviceName = "";
    private String siteName;
    /**
     * Set only by a successful getDevice response. It is read by the send-logs and reboot
     * handlers, passed to PhotosVM and sent to the photos screen.
     */
    private DeviceStatsMdl deviceStatsMdl;
    private ImageView imgBack;
    /**
     * Count shown in txtPhotos when the PhotosVM is first created; later changes are written
     * straight from onPhotoListChanged without updating this field.
     */
    private int photosCount;
    private MistAIApplication aiApplication;
    /**
     * Site id to site name lookup taken from the application object, used to show the site name in
     * both update paths.
     */
    private HashMap<String, String> siteIdMap;
    /**
     * MAC passed in by the caller; the installer path uses it to pick the device out of the
     * organisation inventory.
     */
    private String deviceMac;
    /**
     * Created only inside updateDeviceUI or updateDeviceUIForInstaller, so it stays null until a
     * device response has been handled.
     */
    private PhotosVM photosVM;

    /**
     * Packs all arguments into a Bundle whose keys must match those read in onCreate; the device
     * model goes in with putSerializable, so DeviceMdl has to be Serializable.
     */
    public static WanEdgeDetailFragment newInstance(String deviceId, String siteId,
                                                    String orgId, String siteName, DeviceMdl
                                                            deviceMdl, String mac) {
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotia.mistify.keys.deviceid", deviceId);
        bundle.putString("com.dranotia.mistify.keys.siteid", siteId);
        bundle.putSerializable("com.dranotia.mistify.keys.device", deviceMdl);
        bundle.putString("com.dranotia.mistify.keys.orgid", orgId);
        bundle.putString("com.dranotia.mistify.keys.sitename", siteName);
        bundle.putString("com.dranotia.mistify.keys.devicemac", mac);
        WanEdgeDetailFragment fragment = new WanEdgeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is reached through the context, so siteIdMap is filled only when
        // a context exists at this point.
        if (  getContext() != null ) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
            siteIdMap = aiApplication.getSiteIdNameMap();
        }
        // Restores the values stored by newInstance; if the fragment was created without arguments
        // all of these stay null.
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.dranotia.mistify.keys.deviceid");
            deviceMac = getArguments().getString("com.dranotia.mistify.keys.devicemac");
            siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            deviceMdl = (DeviceMdl) getArguments().getSerializable("com.dranotia.mistify.keys.device");
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout and looks up every view before init runs, because init attaches
        // click listeners to these fields at once.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wan_edge_detail,
                container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtStatus = (TextView) view.findViewById(R.id.txtStatus);
        txtMac = (TextView) view.findViewById(R.id.txtMac);
        txtVersion = (TextView) view.findViewById(R.id.txtVersion);
        txtIp = (TextView) view.findViewById(R.id.txtIP);
        txtUptime = (TextView) view.findViewById(R.id.txtUptime);
        txtLastSeen = (TextView) view.findViewById(R.id.txtLastSeen);
        txtSite = (TextView) view.findViewById(R.id.txtSite);
        txtDeviceModel = (TextView) view.findViewById(R.id.txtDeviceModel);
        btnReboot = (TextView) view.findViewById(R.id.btnReboot);
        btnSendLogs = (TextView) view.findViewById(R.id.btnSendLogs);
        imgDevice = (ImageView) view.findViewById(R.id.imgDevice);
        imgBack = view.findViewById(R.id.img_back);
        txtPhotos = view.findViewById(R.id.txtPhotos);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both fields are null until the device request has been handled, so a resume before that
        // does nothing. A later resume, such as a return from the photos screen opened by
        // txtPhotos, asks the view model to fetch the photos again.
        if (photosVM != null && deviceStatsMdl != null) {
            photosVM.getPhotos(getContext());
        }
    }

    /**
     * Starts the device request and wires the buttons in the same pass; the handlers read
     * deviceStatsMdl when clicked, not when registered, so they use whatever the response has
     * stored by then.
     */
    private void init() {

        DeviceAPI.getDevice(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                // Callbacks can arrive after the fragment has left its activity, so each one
                // checks the context before touching views or showing a toast.
                if (getContext() == null) {
                    return;
                }
                if (response.is200()) {
                    Response resp = response.getRaw();
                    deviceStatsMdl =
                            (DeviceStatsMdl) resp.body();
                    // The role decides which data fills the screen: ADMIN uses the stats response
                    // directly, INSTALLER loads the inventory below, and for any other role the
                    // details are never filled in.
                    if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.ADMIN) {
                        updateDeviceUI(deviceStatsMdl);
                    }

                    if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
                        // Installers get their display data from the organisation's gateway
                        // inventory, fetched with orgId and the GATEWAY device type.
                        OrgAPI.getInventory(getContext(), new APIListener() {
                            @Override
                            public void success(MSTResponse response) {
                                if (getContext() == null) {
                                    return;
                                }
                                Response raw = response.getRaw();
                                if (raw != null && raw.body() != null) {
                                    Log.d(TAG, "success: ");
                                    List<DeviceMdl> deviceMdls = (List<DeviceMdl>) raw.body();
                                    // Compares MACs ignoring case and stops at the first match; if
                                    // no entry matches, the screen is left unfilled and the
                                    // progress bar stays visible.
                                    for (DeviceMdl deviceMdl : deviceMdls) {
                                        if (deviceMdl.getMac().equalsIgnoreCase(deviceMac)) {
                                            updateDeviceUIForInstaller(deviceMdl);
                                            break;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void failed(String msg) {

                                Log.d(TAG, "failed: " +msg);
                                if (getContext() == null) {
                                    return;
                                }
                                // Hides the spinner only on this failure path; a failure of the
                                // first request shows a toast but leaves the spinner running.
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "Failed to get device.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }, orgId,
                                Utils.DEVICE_TYPE.GATEWAY);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                Log.d(TAG, "failed: " + msg);
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Failed to get device.",
                        Toast.LENGTH_SHORT).show();
            }
        }, new DeviceRequest(siteId, deviceId, orgId, deviceMac));

        btnSendLogs.setOnClickListener(v -> {
            // Because && binds tighter than ||, logs are allowed when the connected flag is true
            // or when the status text equals "connected" ignoring case. Either field may be null,
            // and a null field simply fails its half of the test.
            if (deviceStatsMdl.getConnected() != null && deviceStatsMdl.getConnected() ||
                    deviceStatsMdl.getStatus() != null && deviceStatsMdl.getStatus().equalsIgnoreCase("connected")) {
                // Sends a log upload request for this site and device; the result is reported only
                // by a toast.
                SiteAPI.sendWanEdgeLogs(getContext(), new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        if (response.is200()) {
                            Response resp = response.getRaw();
                            Toast.makeText(getContext(),
                                    "Successfully sent WAN Edge logs.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        Toast.makeText(getContext(),
                                "Failed to send WAN Edge logs.",
                                Toast.LENGTH_SHORT).show();
                    }
                }, siteId, deviceId);
            } else {
                Toast.makeText(getContext(), "Failed to send WAN Edge logs as the device is" +
                        " not connected.", Toast.LENGTH_SHORT).show();
            }

        });

        btnReboot.setOnClickListener(v -> {
            // Reboot checks only the status text, unlike send logs, which also accepts the
            // connected flag; a device with connected true but a different status is refused here.
            if (deviceStatsMdl.getStatus() != null && deviceStatsMdl.getStatus().equalsIgnoreCase("connected")) {
                showRebootConfirmation();
            } else {
                Toast.makeText(getContext(), "Failed to reboot WAN Edge as the device is not connected!",
                        Toast.LENGTH_SHORT).show();
            }
        });

        imgBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Installers never see reboot or send logs. The buttons are hidden here, but the update
        // methods still enable them.
        if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
            btnReboot.setVisibility(View.GONE);
            btnSendLogs.setVisibility(View.GONE);
        }

        txtPhotos.setOnClickListener(v -> {
            // Opens the photos screen with the current stats object, which is null if the device
            // response has not arrived yet.
            Intent intent = new Intent(getContext(), DevicePhotosActivity.class);
            intent.putExtra("device_type", "wan_edge");
            intent.putExtra("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
            intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            startActivity(intent);
        });
    }

    /**
     * Copies the shared fields of an inventory entry into a new stats object. If a getter throws,
     * the copy stops there and the partly filled model is still returned, with the error only
     * logged.
     */
    private DeviceStatsMdl deviceModelToStatsModel(DeviceMdl deviceMdl) {
        DeviceStatsMdl model = new DeviceStatsMdl();
        try {
            model.setOrgId(deviceMdl.getOrg_id());
            model.setSite_id(deviceMdl.getSite_id());
            model.setConnected(deviceMdl.getConnected());
            model.setModel(deviceMdl.getModel());
            model.setSite_name(deviceMdl.getSite_name());
            model.setMac(deviceMdl.getMac());
            model.setName(deviceMdl.getName());
            model.setVersion(deviceMdl.getVersion());
            model.setVcMac(deviceMdl.getVcMac());
            model.setLastSeen(deviceMdl.getLastSeen());
            model.setIp(deviceMdl.getIp());

        } catch (Exception e) {
            Log.e(TAG, "deviceModelToStatsModel: Exception - " + e.getMessage());
        }
        return model;
    }

    private void showRebootConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_reboot, null);
        builder.setView(view);
        // The dialog cannot be closed by back or an outside tap, so it only closes through cancel
        // or reboot.
        final AlertDialog showconfirmDeleteDailog = builder.create();
        showconfirmDeleteDailog.setCancelable(false);
        TextView txtMsg = (TextView) view.findViewById(R.id.txt_message);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnReboot = (Button) view.findViewById(R.id.btn_reboot);

        btnCancel.setOnClickListener(view1 -> showconfirmDeleteDailog.dismiss());
        // Starts the reboot request first and then closes the dialog; the request's result comes
        // later as a toast.
        btnReboot.setOnClickListener(view12 -> {
           rebootWanEdge();
            showconfirmDeleteDailog.dismiss();
        });

        String message = getResources().getString(R.string.confirm_reboot_message);
        // The confirm_reboot_message string holds a format placeholder that receives deviceName.
        txtMsg.setText(String.format(message, deviceName));

        showconfirmDeleteDailog.show();
    }

    private void rebootWanEdge() {
        SiteAPI.rebootWanEdges(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200()) {
                    Response resp = response.getRaw();
                    Toast.makeText(getContext(),
                            "Successfully rebooted WAN Edge.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failed(String msg) {
                Toast.makeText(getContext(),
                        "Failed to reboot WAN Edge!",
                        Toast.LENGTH_SHORT).show();
            }
        }, siteId, deviceId);
    }

    /**
     * Fills the admin view from the stats response. Status is green "Connected" only when the
     * status text equals "connected" ignoring case; any other or missing status shows
     * "Disconnected" with the default colour and the buttons keep their default text colour.
     */
    private void updateDeviceUI(DeviceStatsMdl deviceStatsMdl) {
        btnSendLogs.setEnabled(true);
        btnReboot.setEnabled(true);
        if (getContext() != null && deviceStatsMdl.getStatus() != null && deviceStatsMdl.getStatus().equalsIgnoreCase("connected")) {
            txtStatus.setTextColor(Color.parseColor("#69ca00"));
            txtStatus.setText("Connected");
            btnReboot.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            btnSendLogs.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            txtStatus.setText("Disconnected");
        }

        // Looks up the site name by id in the application's map; an id missing from the map puts
        // null text into the view.
        txtSite.setText(siteIdMap.get(deviceStatsMdl.getSite_id()));

        txtMac.setText(StringUtil.toFormattedMac(deviceStatsMdl.getMac()));
        txtVersion.setText(deviceStatsMdl.getVersion() != null ? deviceStatsMdl.getVersion() : "");
        txtIp.setText(deviceStatsMdl.getIp() != null ? deviceStatsMdl.getIp() : "");
        txtUptime.setText(deviceStatsMdl.getUptime() != null ? StringUtil.daysHoursMinutesSeconds(deviceStatsMdl.getUptime()) : "");
        // lastSeen is given in epoch seconds and is shown in the phone's time zone through
        // epochToLocalTime.
        txtLastSeen.setText(deviceStatsMdl.getLastSeen() != null ? epochToLocalTime(deviceStatsMdl.getLastSeen().doubleValue()) : "");
        txtDeviceModel.setText(deviceStatsMdl.getModel());
        progressBar.setVisibility(View.GONE);
        // Falls back to the formatted MAC when the name is null or empty, so the title and the
        // reboot dialog always get some label.
        deviceName = !TextUtils.isEmpty(deviceStatsMdl.getName()) ? deviceStatsMdl.getName() :
                StringUtil.toFormattedMac(deviceStatsMdl.getMac());
        txtName.setText(deviceName);

        // Builds the photo view model from the stats field and registers this fragment as its
        // listener before reading the initial count.
        photosVM = new PhotosVM(this.deviceStatsMdl,
                orgId);
        photosVM.listener = this;
        photosCount = photosVM.getPhotosList().size();
        txtPhotos.setText(String.valueOf(photosCount));

        setUpWanImage(deviceStatsMdl.getModel());

    }

    /**
     * Mirrors updateDeviceUI for an inventory entry, except that connection state comes from the
     * connected flag rather than the status text.
     */
    private void updateDeviceUIForInstaller(DeviceMdl deviceMdl) {
        btnSendLogs.setEnabled(true);
        btnReboot.setEnabled(true);
        if (getContext() != null && deviceMdl.getConnected() != null && deviceMdl.getConnected()) {
            txtStatus.setTextColor(Color.parseColor("#69ca00"));
            txtStatus.setText("Connected");
            btnReboot.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            btnSendLogs.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
        } else {
            txtStatus.setText("Disconnected");
        }

        // This map lookup is overwritten a few lines below by the inventory's own site name, so
        // the site_name field decides what is finally shown.
        txtSite.setText(siteIdMap.get(deviceMdl.getSite_id()));

        txtMac.setText(StringUtil.toFormattedMac(deviceMdl.getMac()));
        txtVersion.setText(deviceMdl.getVersion() != null ? deviceMdl.getVersion() : "");
        txtIp.setText(deviceMdl.getIp() != null ? deviceMdl.getIp() : "");
        txtUptime.setText(deviceMdl.getUptime() != null ? StringUtil.daysHoursMinutesSeconds(deviceMdl.getUptime()) : "");
        txtLastSeen.setText(deviceMdl.getLastSeen() != null ? epochToLocalTime(deviceMdl.getLastSeen().doubleValue()) : "");
        txtDeviceModel.setText(deviceMdl.getModel());
        progressBar.setVisibility(View.GONE);
        deviceName = !TextUtils.isEmpty(deviceMdl.getName()) ? deviceMdl.getName() :
                StringUtil.toFormattedMac(deviceMdl.getMac());
        txtName.setText(deviceName);

        // An empty or missing site_name leaves the site field blank, even if the map lookup above
        // found a name.
        txtSite.setText(!TextUtils.isEmpty(deviceMdl.getSite_name()) ? deviceMdl.getSite_name() : "");
        // The photo model is built from the stats field set by the first request, not from the
        // inventory entry passed in.
        photosVM = new PhotosVM(deviceStatsMdl,
                orgId);
        photosVM.listener = this;
        photosCount = photosVM.getPhotosList().size();
        txtPhotos.setText(String.valueOf(photosCount));
        setUpWanImage(deviceMdl.getModel());

    }

    /**
     * Model names are matched ignoring case, so "SRX320" and "srx320" get the same picture.
     * srx550M reuses the srx320 drawable, ssr120 maps to ssr1201, and any unlisted model gets
     * default_switch.
     */
    private void setUpWanImage(String model) {
        if (getContext() != null) {
            if (model.equalsIgnoreCase("srx300")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.srx300));
            } else if (model.equalsIgnoreCase("srx320")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.srx320));
            } else if (model.equalsIgnoreCase("srx340")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.srx340));
            } else if (model.equalsIgnoreCase("srx345")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.srx345));
            } else if (model.equalsIgnoreCase("srx380")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.srx380));
            } else if (model.equalsIgnoreCase("srx550M")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.srx320));
            } else if (model.equalsIgnoreCase("ssr120")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ssr1201));
            } else if (model.equalsIgnoreCase("ssr130")) {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ssr130));
            } else {
                imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.default_switch));
            }
        }
    }

    /**
     * Formats an epoch-seconds value in the phone's time zone, with US month and AM/PM names.
     * 1.9 is cut to 1 second, which is 1000 ms.
     */
    private String epochToLocalTime(double timestamp) {
        Locale locale = Locale.US;
        // seconds are truncated before converting to milliseconds
        Long milis = Double.valueOf(timestamp).longValue() * 1000L;
        Date date = new Date(milis);
        // hh is the 12-hour clock and aa the AM/PM marker; for example 3600 seconds in a UTC time
        // zone gives "01:00:00 AM, Jan 01". No year is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa, MMM dd", locale);
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);
        return (sdf.format(date));
    }

    /**
     * Closes the whole host activity when the fragment is attached; this is a separate method and
     * does not override any Fragment callback.
     */
    protected void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPhotoListChanged() {
        Log.d(TAG, "onPhotoListChanged: ");
        int size = photosVM.getPhotosList().size();
        txtPhotos.setText(String.valueOf(size));
    }

    @Override
    public void onPhotosListRefreshing(boolean value) {
        Log.d(TAG, "onPhotosListRefreshing: ");
    }

    @Override
    public void onPhotoUploaded() {
        Log.d(TAG, "onPhotoUploaded: ");
    }
}

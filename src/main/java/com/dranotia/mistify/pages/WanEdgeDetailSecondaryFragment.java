/*
 * Shows one WAN edge module's status in a fragment. newInstance packs the stats model, module
 * list, site name and ids into the arguments, and init binds the views and calls fetchValues,
 * which takes the first module as the shown device and fills the labels through updateDeviceUI.
 * Reboot and send-logs are hidden for the installer role; otherwise they call SiteAPI with siteId
 * and deviceId only when the status reads "connected" and report the outcome by toast. A PhotosVM
 * built from the stats model and org id supplies the photo count, which is refreshed in onResume
 * and through the PhotosListener callbacks. Tapping the count opens DevicePhotosActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.PhotosListener;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.ModuleStat;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.PhotosVM;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WanEdgeDetailSecondaryFragment extends Fragment implements PhotosListener {
    private TextView txtStatus;
    private TextView txtMac;
    private TextView txtVersion;
    private TextView txtIp;
    private TextView txtUptime;
    private TextView txtLastSeen;
    private TextView txtSite;
    private TextView txtDeviceModel;
    /**
     * txtPhotos, btnReboot and btnSendLogs are held as TextView; the code only sets listeners,
     * visibility and text color on them.
     */
    private TextView txtPhotos,btnReboot,btnSendLogs;
    private PhotosVM photosVM;
    private DeviceStatsMdl deviceStatsMdl;
    /**
     * The first entry of moduleStats. All status checks and labels read from it, so it must be set
     * before a button is tapped.
     */
    private ModuleStat device;
    private String siteName;
    private String siteId;
    private String deviceId;
    private ArrayList<ModuleStat> moduleStats;
    /**
     * The count taken once in updateDeviceUI. onPhotoListChanged writes later counts straight to
     * txtPhotos without updating this field.
     */
    private int photosCount;
    /**
     * Set in updateDeviceUI to the node name, the formatted MAC or "--", and shown in the reboot
     * dialog.
     */
    private String deviceName = "";
    private String orgId;
    public static final String TAG = WanEdgeDetailSecondaryFragment.class.getSimpleName();

    /**
     * Arguments live in the bundle so they survive recreation. The list is cast to Serializable
     * here and back to ArrayList in fetchValues, so callers must pass a serializable ArrayList.
     */
    public static WanEdgeDetailSecondaryFragment newInstance(DeviceStatsMdl deviceStatsModel,
                                                             List<ModuleStat> deviceModuleStats, String siteName,String deviceId,String siteId, String orgId) {
        Bundle args = new Bundle();
        args.putSerializable("com.dranotia.mistify.keys.device.stats", deviceStatsModel);
        args.putSerializable("module_stats", (Serializable) deviceModuleStats);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);
        args.putString("com.dranotia.mistify.keys.deviceid", deviceId);
        args.putString("com.dranotia.mistify.keys.siteid", siteId);
        args.putString("com.dranotia.mistify.keys.orgid",orgId);

        WanEdgeDetailSecondaryFragment fragment = new WanEdgeDetailSecondaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor; state comes
     * back from the bundle.
     */
    public WanEdgeDetailSecondaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view. init runs first so
        // the fields and listeners exist before the view is returned.
        View view = LayoutInflater.from(inflater.getContext())
                .inflate(R.layout.fragment_wan_edge_secondary_detail, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard checks device and photosVM, both of which are set only when arguments were
        // present. On the first resume this re-queries photos after the count taken in
        // updateDeviceUI.
        if (photosVM != null && device != null) {
            photosVM.getPhotos(getContext());
        }
    }

    private void init(View view) {
        txtStatus = view.findViewById(R.id.txtStatus);
        txtMac = view.findViewById(R.id.txtMac);
        txtVersion = view.findViewById(R.id.txtVersion);
        txtIp = view.findViewById(R.id.txtIP);
        txtUptime = view.findViewById(R.id.txtUptime);
        txtLastSeen = view.findViewById(R.id.txtLastSeen);
        txtSite = view.findViewById(R.id.txtSite);
        txtDeviceModel = view.findViewById(R.id.txtDeviceModel);
        txtPhotos = view.findViewById(R.id.txtPhotos);
        btnReboot = view.findViewById(R.id.btnReboot);
        btnSendLogs = view.findViewById(R.id.btnSendLogs);
        // The installer role sees the details and photo count, but not the device actions.
        if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
            btnReboot.setVisibility(View.GONE);
            btnSendLogs.setVisibility(View.GONE);
        }

        // Runs synchronously before any listener is attached, so device is set by the time a click
        // can happen.
        fetchValues();

        // Logs are requested only when the status equals "connected", ignoring case. A null or
        // other status only shows a toast.
        btnSendLogs.setOnClickListener(v -> {
            if (device.getStatus()!=null && device.getStatus().equalsIgnoreCase("connected")) {
                SiteAPI.sendWanEdgeLogs(getContext(), new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        // Responses can arrive after the fragment is detached. The context check
                        // prevents a toast with no context, and a non-200 success stays silent.
                        if (response.is200() && getContext() != null) {
                            response.getRaw();
                            Toast.makeText(getContext(), "Successfully sent WAN Edge logs.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failed(String error) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Failed to send WAN Edge logs.", Toast.LENGTH_SHORT).show();
                    }
                }, siteId, deviceId);
            }
            else {
                Toast.makeText(getContext(), "Failed to send WAN Edge logs as the device is not connected.", Toast.LENGTH_SHORT).show();
            }
        });

        // A connected device gets a confirmation dialog; the request itself is made in
        // rebootWanEdge.
        btnReboot.setOnClickListener(v -> {
            if (device.getStatus()!=null &&device.getStatus().equalsIgnoreCase("connected")){
                showRebootConfirmation();
            }else {
                Toast.makeText(getContext(), "Failed to reboot WAN Edge as the device is not connected.", Toast.LENGTH_SHORT).show();
            }
        });
        // Passes the stats model and org id to DevicePhotosActivity with device type "wan_edge".
        txtPhotos.setOnClickListener(v-> {
            Intent intent=new Intent(getContext(), DevicePhotosActivity.class);
            intent.putExtra("device_type","wan_edge");
            intent.putExtra("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
            intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            startActivity(intent);
        });
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. Reboot starts the request and
     * dismisses at once, without waiting for the reply.
     */
    private void showRebootConfirmation(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_reboot, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        TextView txtMessage = dialogView.findViewById(R.id.txt_message);
        Button btn_reboot = dialogView.findViewById(R.id.btn_reboot);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_reboot.setOnClickListener(v -> {
            rebootWanEdge();
            dialog.dismiss();
        });
        // The resource string's placeholder receives deviceName.
        txtMessage.setText(String.format(getResources().getString(R.string.confirm_reboot_message),deviceName));
        dialog.show();

    }

    /**
     * Reboots siteId/deviceId. Only a 200 response gives the success toast; failures toast only
     * while a context exists.
     */
    private void rebootWanEdge(){
        SiteAPI.rebootWanEdges(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if(response.is200() && getContext() != null){
                    response.getRaw();
                    Toast.makeText(getContext(), "Successfully rebooted WAN Edge.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failed(String error) {
                if (getContext() != null)
                    Toast.makeText(getContext(),"Failed to reboot WAN Edge!",Toast.LENGTH_SHORT).show();
            }
        },siteId,deviceId);
    }

    /**
     * Without arguments nothing is read and the labels keep their layout defaults. Otherwise index
     * 0 of the module list becomes device, so the list must be non-empty.
     */
    private void fetchValues() {
        if (getArguments() != null) {
            deviceStatsMdl = (DeviceStatsMdl) getArguments().getSerializable("com.dranotia.mistify.keys.device.stats");
            moduleStats = (ArrayList<ModuleStat>) getArguments().getSerializable("module_stats");
            siteName = getArguments().getString("com.dranotia.mistify.keys.sitename");
            siteId = getArguments().getString("com.dranotia.mistify.keys.siteid");
            deviceId = getArguments().getString("com.dranotia.mistify.keys.deviceid");
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            device = moduleStats.get(0);
            updateDeviceUI();
        }
    }

    /**
     * "connected" sets the text, a fixed color and the button colors, and that branch also needs a
     * context. "disconnected" sets only the text, and any other status keeps the layout default.
     */
    private void updateDeviceUI() {
        if (device.getStatus() != null) {
            String status = device.getStatus();
            if (getContext() != null && status.equalsIgnoreCase("connected")) {
                txtStatus.setText("Connected");
                txtStatus.setTextColor(Color.parseColor("#69ca00"));
                btnReboot.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
                btnSendLogs.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            } else if (status.equalsIgnoreCase("disconnected")) {
                txtStatus.setText("Disconnected");
            }
        }
        txtSite.setText(siteName);
        // A null MAC shows "--" instead of being formatted.
        txtMac.setText(device.getMac() !=null ? StringUtil.toFormattedMac(device.getMac()):"--");
        txtVersion.setText(device.getVersion()!=null?device.getVersion():"--");
        // The IP is not read from the module, so the label always shows "--".
        txtIp.setText("--");
        txtUptime.setText(device.getUptime() != null ? StringUtil.daysHoursMinutesSeconds(device.getUptime()) : "--");
        // Seconds go through doubleValue into epochToLocalTime, which drops the fraction.
        txtLastSeen.setText(device.getLastSeen() != null ? epochToLocalTime(device.getLastSeen().doubleValue()) : "--");
        // If both the node name and the MAC are empty or null, the name becomes "--". Otherwise
        // the node name wins, with the formatted MAC as fallback.
        if (TextUtils.isEmpty(device.getNode_name()) && TextUtils.isEmpty(device.getMac()))
            deviceName = "--";
        else
            deviceName = !TextUtils.isEmpty(device.getNode_name()) ? device.getNode_name() : StringUtil.toFormattedMac(device.getMac());
        // A new PhotosVM is built on each call, and registering this fragment as its listener
        // routes list changes to onPhotoListChanged. The first count is the list size at creation.
        photosVM=new PhotosVM(deviceStatsMdl,orgId);
        photosVM.listener = this;
        photosCount=photosVM.getPhotosList().size();
        txtPhotos.setText(String.valueOf(photosCount));
    }

    /**
     * Expects epoch seconds; the fraction is dropped before multiplying by 1000, so 2.7 gives 2000
     * ms. Output uses the device's default time zone.
     */
    private String epochToLocalTime(double timestamp) {
        long timeStamp = Double.valueOf(timestamp).longValue() * 1000;

        Date date = new Date(timeStamp);
        // The output is a 12-hour time with an AM/PM marker, then the month abbreviation and day,
        // without the year. Locale.US fixes English names whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa, MMM dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    @Override
    public void onPhotoListChanged() {
        Log.d(TAG, "onPhotoListChanged: ");
        // Uses the view model's current list, not photosCount, so the label tracks each change.
        int count=photosVM.getPhotosList().size();
        txtPhotos.setText(String.valueOf(count));
    }

    @Override
    public void onPhotosListRefreshing(boolean isRefreshing) {
        Log.d(TAG, "onPhotosListRefreshing: ");

    }

    @Override
    public void onPhotoUploaded() {
        Log.d(TAG, "onPhotoUploaded: ");
    }
}

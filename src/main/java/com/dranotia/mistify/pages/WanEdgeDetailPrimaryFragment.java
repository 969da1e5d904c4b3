/*
 * Shows one WAN edge module's status in a fragment. newInstance packs the stats model, the module
 * list, the site name and the ids into the argument bundle, and onCreateView calls init. init
 * binds the views and calls fetchValues, which unpacks the bundle, takes the first module as the
 * shown device and fills the labels through updateDeviceUI. The reboot and send-logs buttons are
 * hidden for the installer role. Otherwise they act only when the module's status reads
 * "connected", calling SiteAPI with siteId and deviceId and reporting the outcome by toast. A
 * PhotosVM supplies the photo count, which is refreshed in onResume and through the PhotosListener
 * callbacks.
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

public class WanEdgeDetailPrimaryFragment extends Fragment implements PhotosListener {
    private TextView txtStatus;
    private TextView txtMac;
    private TextView txtVersion;
    private TextView txtIp;
    private TextView txtUptime;
    private TextView txtLastSeen;
    private TextView txtSite;
    private TextView txtDeviceModel;
    /**
     * txtPhotos, btnReboot and btnSendLogs are all held as TextView, because the code only needs
     * click listeners, visibility and text color from them.
     */
    private TextView txtPhotos,btnReboot,btnSendLogs;
    private PhotosVM photosVM;
    private DeviceStatsMdl deviceStatsMdl;
    /**
     * The first entry of moduleStats. Every status check and label reads from it, so fetchValues
     * must have set it before any button is tapped.
     */
    private ModuleStat device;
    private String siteName;
    private String siteId;
    private String deviceId;
    private ArrayList<ModuleStat> moduleStats;
    /**
     * Holds the count taken once when the labels are filled. Later changes are written straight to
     * txtPhotos by onPhotoListChanged and do not update this field.
     */
    private int photosCount;
    /**
     * Starts empty and is set in updateDeviceUI. The reboot dialog inserts it into its message.
     */
    private String deviceName = "";
    private String orgId;
    public static final String TAG = WanEdgeDetailPrimaryFragment.class.getSimpleName();
    /**
     * Values travel in the argument bundle so they survive when the fragment is recreated. The
     * module list is cast to Serializable here and back to ArrayList in fetchValues, so callers
     * must pass a serializable ArrayList.
     */
    public static WanEdgeDetailPrimaryFragment newInstance(DeviceStatsMdl deviceStatsModel,
                                                           List<ModuleStat> deviceModuleStats, String siteName,String deviceId,String siteId, String orgId) {
        Bundle args = new Bundle();
        args.putSerializable("com.dranotia.mistify.keys.device.stats", deviceStatsModel);
        args.putSerializable("module_stats", (Serializable) deviceModuleStats);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);
        args.putString("com.dranotia.mistify.keys.sitename", siteName);
        args.putString("com.dranotia.mistify.keys.deviceid", deviceId);
        args.putString("com.dranotia.mistify.keys.siteid", siteId);
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        WanEdgeDetailPrimaryFragment fragment = new WanEdgeDetailPrimaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so all state
     * comes back from the argument bundle.
     */
    public WanEdgeDetailPrimaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself. init runs
        // before returning, so the fields and listeners are ready once the view exists.
        View view = LayoutInflater.from(inflater.getContext())
                .inflate(R.layout.fragment_wan_edge_primary_detail, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // photosVM and deviceStatsMdl are set only when arguments were present, so the photo fetch
        // is skipped otherwise. The fetch also re-queries photos after the count taken in
        // updateDeviceUI.
        if (photosVM != null && deviceStatsMdl != null) {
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
        // For the installer role both device actions are hidden, leaving the details and the photo
        // count only.
        if (SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER) {
            btnReboot.setVisibility(View.GONE);
            btnSendLogs.setVisibility(View.GONE);
        }

        // Runs synchronously before the listeners are attached, so device is already set when any
        // of them can fire.
        fetchValues();

        // A request is sent only when the status equals "connected", ignoring case. A null or any
        // other status shows a toast and sends nothing.
        btnSendLogs.setOnClickListener(v -> {
            if (device.getStatus()!=null && device.getStatus().equalsIgnoreCase("connected")) {
                SiteAPI.sendWanEdgeLogs(getContext(), new APIListener() {
                    @Override
                    public void success(MSTResponse response) {
                        // Callbacks can arrive after the fragment is detached. The getContext
                        // check prevents a toast without a context, and a non-200 success shows
                        // nothing.
                        if (response.is200() && getContext() != null) {
                            response.getRaw();
                            Toast.makeText(getContext(), "Successfully sent WAN Edge logs.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failed(String error) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Failed to send WAN Edge logs.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, siteId, deviceId);
            }
            else {
                Toast.makeText(getContext(), "Failed to send WAN Edge logs as the device is not connected.", Toast.LENGTH_SHORT).show();
            }
        });

        // A connected device gets a confirmation dialog first. The request itself is made in
        // rebootWanEdge.
        btnReboot.setOnClickListener(v -> {
            if (device.getStatus()!=null && device.getStatus().equalsIgnoreCase("connected")){
                showRebootConfirmation();
            }else {
                Toast.makeText(getContext(), "Failed to reboot WAN Edge as the device is not connected!", Toast.LENGTH_SHORT).show();
            }
        });
        // Hands the stats model and org id to DevicePhotosActivity, tagged with device type
        // "wan_edge".
        txtPhotos.setOnClickListener(v-> {
            Intent intent=new Intent(getContext(), DevicePhotosActivity.class);
            intent.putExtra("device_type","wan_edge");
            intent.putExtra("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
            intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            startActivity(intent);
        });
    }
    /**
     * The dialog is not cancelable, so only its two buttons close it. Reboot starts the request
     * and dismisses at once, without waiting for the result.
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
        // The resource string's placeholder receives deviceName, which is a node name or a
        // formatted MAC.
        txtMessage.setText(String.format(getResources().getString(R.string.confirm_reboot_message),deviceName));
        dialog.show();
    }

    /**
     * Sends the reboot for siteId and deviceId. Only a 200 response gives the success toast, and
     * failures toast only while the fragment still has a context.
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
                if (getContext() != null) {
                    Toast.makeText(getContext(),"Failed to reboot WAN Edge!",Toast.LENGTH_SHORT).show();
                }
            }
        },siteId,deviceId);

    }

    /**
     * When no arguments exist, nothing is read and the labels keep their layout defaults.
     * Otherwise index 0 of the module list becomes device, so the list passed in must not be
     * empty.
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
     * "connected" (ignoring case) sets the text, a fixed color and the button colors. That branch
     * also needs a context for ContextCompat. "disconnected" sets the text only, and any other
     * status leaves the layout default.
     */
    private void updateDeviceUI() {
        if (device.getStatus() != null){
            String status=device.getStatus();
            if (getContext()!=null && status.equalsIgnoreCase("connected")) {
                txtStatus.setText("Connected");
                txtStatus.setTextColor(Color.parseColor("#69ca00"));
                btnReboot.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
                btnSendLogs.setTextColor(ContextCompat.getColor(getContext(), R.color.selected_tab_text_color));
            }
            else if (status.equalsIgnoreCase("disconnected")){
                txtStatus.setText("Disconnected");
            }
        }
        txtSite.setText(siteName);
        txtMac.setText(StringUtil.toFormattedMac(device.getMac()));
        txtVersion.setText(device.getVersion()!=null?device.getVersion():"--");
        // No IP value is read from the module, so the label always shows "--".
        txtIp.setText("--");
        txtUptime.setText(device.getUptime()!=null?StringUtil.daysHoursMinutesSeconds(device.getUptime()):"--");
        // The last-seen number is passed as seconds through doubleValue. epochToLocalTime then
        // truncates it to whole seconds.
        txtLastSeen.setText(device.getLastSeen()!=null?epochToLocalTime(device.getLastSeen().doubleValue()):"--");
        // The node name wins when it is non-empty. Otherwise the formatted MAC is used.
        deviceName = !TextUtils.isEmpty(device.getNode_name()) ? device.getNode_name() : StringUtil.toFormattedMac(device.getMac());

        // A new PhotosVM is built on every call, and this fragment registers as its listener so
        // later list changes reach onPhotoListChanged. The count shown first is the list's size at
        // creation.
        photosVM=new PhotosVM(deviceStatsMdl,orgId);
        photosVM.listener = this;
        photosCount=photosVM.getPhotosList().size();
        txtPhotos.setText(String.valueOf(photosCount));
    }

    /**
     * Takes epoch seconds and drops any fraction before scaling to milliseconds, so 1.9 becomes
     * 1000 ms. Output uses the device's default time zone.
     */
    private String epochToLocalTime(double timestamp) {
        long timeStamp = Double.valueOf(timestamp).longValue() * 1000;

        Date date = new Date(timeStamp);
        // The output is a 12-hour time with an AM/PM marker, then the abbreviated month and day,
        // with no year. Locale.US keeps English month names and markers whatever the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa, MMM dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    @Override
    public void onPhotoListChanged() {
        Log.d(TAG, "onPhotoListChanged: ");
        // Reads the view model's current list size rather than photosCount, so the label follows
        // every change.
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

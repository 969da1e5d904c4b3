/*
 * Wraps a device's stats for a map marker: it supplies the display name, decides whether the
 * device is online, and on a tap opens DeviceActivity for it. It is not observable, so nothing
 * bound to it refreshes when the device changes.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.pages.DeviceActivity;

public class DeviceOnMapVM {
    private DeviceStatsMdl device;
    private String siteName;
    private String orgId;

    public DeviceOnMapVM(DeviceStatsMdl device, String siteName, String orgId){
        this.device = device;
        this.siteName = siteName;
        this.orgId = orgId;
    }

    public String getDeviceDisplayName(){
        return this.device.getDisplayName();
    }

    public boolean isDeviceOnline(){
        // Online when status is exactly "connected", or else when the connected flag is true; a
        // null device, status or flag counts as offline.
        boolean isOnline = false;
        if(device != null){
            if(device.getStatus() != null)
                isOnline = device.getStatus().equals("connected");
            if(!isOnline && device.getConnected() != null)
                isOnline = device.getConnected();
        }
        return isOnline;
    }

    public void onClick(View v){

        // A device with no site id or site name is ignored.
        if(TextUtils.isEmpty(device.getSite_id()) && TextUtils.isEmpty(device.getSite_name()))
            return;
        if (v.getContext() == null)
            return;

        final Context context = v.getContext();
        final Intent intent = new Intent(context, DeviceActivity.class);
        intent.putExtra("com.dranotia.mistify.keys.devicemac", this.device.getMac());
        intent.putExtra("com.dranotia.mistify.keys.deviceid", this.device.getId());
        // Sends both the plain device model and the stats object, with the site name and org id
        // taken from the constructor, not from the device.
        intent.putExtra("com.dranotia.mistify.keys.device", this.device.getDeviceMdl());
        intent.putExtra("com.dranotia.mistify.keys.sitename", this.siteName);
        intent.putExtra("com.dranotia.mistify.keys.orgid", this.orgId);
        intent.putExtra("com.dranotia.mistify.keys.siteid", this.device.getSite_id());
        intent.putExtra("com.dranotia.mistify.keys.device.stats", this.device);
        context.startActivity(intent);
    }
}

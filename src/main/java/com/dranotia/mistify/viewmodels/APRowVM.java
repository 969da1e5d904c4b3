/*
 * Backs one inventory row: it shows a device's name, model and site and handles taps in two ways.
 * In edit mode a tap flips the row's selected and checkbox state and reports the new selection to
 * listener, which must be set first. Otherwise a tap on a device with a site opens DeviceActivity,
 * passing the device's ids, site and the model itself as extras. Edit mode starts true and the
 * checkbox starts hidden.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.api.listeners.DevicesListener;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.pages.DeviceActivity;
import com.dranotia.mistify.util.StringUtil;

public class APRowVM extends BaseObservable {
    private static final String TAG = "APRowVM";
    private DeviceMdl deviceMdl;
    private boolean selected;
    Boolean editMode = true;
    Boolean isEnabled;
    Boolean isChecked = false;

    public DevicesListener listener;

    public APRowVM(DeviceMdl mdl) {
        isEnabled = false;
        this.deviceMdl = mdl;
    }

    public DeviceMdl getMdl() {
        return this.deviceMdl;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
        notifyChange();
    }

    @Bindable
    public boolean isSelected(){ return selected;}

    public void setEditMode(boolean inEditMode){
        this.editMode = inEditMode;
    }
    @Bindable
    public boolean isInEditMode(){ return this.editMode; }

    public String getMdlDisplayName() {
        // Falls back to the formatted MAC only when the name is empty; the name must not be null,
        // since equals is called on it.
        return deviceMdl.getName().equals("") ? StringUtil.toFormattedMac(deviceMdl.getMac()) : deviceMdl.getName();
    }

    public boolean isDeviceUnassignedOrInEditMode(){
        // True while editing, or when getSite is empty, which happens exactly when the site name
        // is empty.
        return  editMode || TextUtils.isEmpty(getSite());
    }

    public String getMdlModel() {
        return deviceMdl.getModel();
    }

    public void setMdl(DeviceMdl deviceMdl) {
        this.deviceMdl = deviceMdl;
    }

    public String getSite() {
        return TextUtils.isEmpty(deviceMdl.getSite_name()) ? "" : "Site : " + deviceMdl.getSite_name();
    }

    public int getDividerVisibility(){
        return TextUtils.isEmpty(deviceMdl.getSite_name()) ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getShowDetails(){
        // In edit mode the details marker follows selection; outside it, the marker shows for any
        // device with a site id, even when the site name is empty.
        if(editMode){
            return selected ? View.VISIBLE : View.INVISIBLE ;
        }
        else {
            if (getMdl().getSite_id() != null)
                return View.VISIBLE;
            else
                return View.INVISIBLE;
        }
    }

    public void onClick(View v) {
        if(editMode){
            // Selection and checkbox are flipped separately, so they agree only if both started
            // equal.
            setSelected(!isSelected());
            setIsCheckBoxChecked(!getIsCheckBoxChecked());
            listener.onDeviceSelected(deviceMdl, isSelected());
            notifyChange();
        }
        else {
            // A device with neither site id nor site name has nothing to open, so the tap does
            // nothing.
            if(TextUtils.isEmpty(deviceMdl.getSite_id()) && TextUtils.isEmpty(deviceMdl.getSite_name()))
                return;
            if (v.getContext() == null)
                return;
            final Context context = v.getContext();
            final Intent intent = new Intent(context, DeviceActivity.class);
            intent.putExtra("com.dranotia.mistify.keys.deviceid", deviceMdl.getId());
            intent.putExtra("com.dranotia.mistify.keys.devicemac", deviceMdl.getMac());
            intent.putExtra("com.dranotia.mistify.keys.siteid", deviceMdl.getSite_id());
            intent.putExtra("com.dranotia.mistify.keys.orgid", deviceMdl.getOrg_id());
            intent.putExtra("com.dranotia.mistify.keys.sitename", deviceMdl.getSite_name());
            intent.putExtra("com.dranotia.mistify.keys.device", deviceMdl);
            context.startActivity(intent);
        }
    }

    public void setCheckboxVisibility(boolean visibility) {
        // isEnabled starts false in the constructor, which keeps the checkbox GONE until this is
        // called with true.
        this.isEnabled = visibility;
    }
    @Bindable
    public int getCheckboxVisibility() {
        return this.isEnabled ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public void setIsCheckBoxChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    @Bindable
    public boolean getIsCheckBoxChecked() {
        return this.isChecked;
    }
}

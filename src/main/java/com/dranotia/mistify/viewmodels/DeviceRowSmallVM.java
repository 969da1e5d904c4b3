/*
 * Backs a compact row for a device's stats inside a site list. In edit mode a tap flips the row's
 * selected and checkbox state, copies the selection onto the model and reports it to listener,
 * which must be set first. Otherwise a tap opens DeviceActivity with the site name and org id
 * given at construction. Edit mode starts true and the checkbox starts hidden.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.api.listeners.SiteDeviceListener;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.pages.DeviceActivity;
import com.dranotia.mistify.util.StringUtil;

public class DeviceRowSmallVM extends BaseObservable {
    private static final String TAG = "DeviceRowSmallVM";

    private DeviceStatsMdl mMdl;
    private boolean selected;
    Boolean editMode = true;
    Boolean isEnabled;
    Boolean isChecked = false;

    public SiteDeviceListener listener;
    private String siteName;
    private String orgId;

    public DeviceRowSmallVM(DeviceStatsMdl mdl, String siteName, String orgId) {
        isEnabled = false;
        this.mMdl = mdl;
        this.siteName = siteName;
        this.orgId = orgId;
    }

    public void setEditMode(boolean inEditMode) {this.editMode = inEditMode;}
    @Bindable
    public boolean isInEditMode(){ return this.editMode; }

    public void setSelected(boolean selected){
        this.selected = selected;
        notifyChange();
    }

    @Bindable
    public boolean isSelected(){ return selected;}

    public DeviceStatsMdl getMdl() {
        return this.mMdl;
    }

    public String getMdlDisplayName() {
        Log.d(TAG, "Name:" + mMdl.getName());
        Log.d(TAG, "Mac:" + mMdl.getMac());
        return mMdl.getDisplayName() == "Anonymous" ? StringUtil.toFormattedMac(mMdl.getMac()) : mMdl.getName();
    }

    public String getMdlModel() {
        return mMdl.getModel();
    }

    public void setMdl(DeviceStatsMdl deviceMdl) {
        this.mMdl = deviceMdl;
    }

    /**
     * Uses the formatted MAC when the name is null or empty, else the name.
     */
    public String getName() {
        String text;
        if(TextUtils.isEmpty(mMdl.getName()))
            text = StringUtil.toFormattedMac(mMdl.getMac());
        else
            text = mMdl.getName();
        return text;
    }

    public void onClick(View v) {
        if(editMode){
            setSelected(!isSelected());
            // Writes the new state onto the stats model as well, so the selection travels with the
            // device object and not only with this row.
            mMdl.setSelected(isSelected());
            setIsCheckBoxChecked(!getIsCheckBoxChecked());
            listener.onDeviceSelected(mMdl, isSelected());
            notifyChange();
        }
        else {
            // No site check is made here, so any device opens on tap.
            if (v.getContext() == null)
                return;
            final Context context = v.getContext();
            final Intent intent = new Intent(context, DeviceActivity.class);
            intent.putExtra("com.dranotia.mistify.keys.deviceid", mMdl.getId());
            intent.putExtra("com.dranotia.mistify.keys.devicemac", mMdl.getMac());
            intent.putExtra("com.dranotia.mistify.keys.siteid", mMdl.getSite_id());
            // Passes both the underlying device model and the full stats object.
            intent.putExtra("com.dranotia.mistify.keys.device", mMdl.getDeviceMdl());
            intent.putExtra("com.dranotia.mistify.keys.sitename", siteName);
            intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            intent.putExtra("com.dranotia.mistify.keys.device.stats", mMdl);
            context.startActivity(intent);
        }
    }

    public void setCheckboxVisibility(boolean visibility) {
        this.isEnabled = visibility;
    }
    @Bindable
    public int getCheckboxVisibility() {
        // GONE rather than INVISIBLE, so a hidden checkbox leaves no empty space in the row.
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

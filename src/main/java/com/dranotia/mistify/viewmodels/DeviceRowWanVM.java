/*
 * Backs one data-bound row in a list of WAN edge devices, wrapping a DeviceStatsMdl with
 * selection, checkbox and edit-mode state. In edit mode a tap flips selection, copies it into the
 * model and reports it to the SiteDeviceListener. Outside edit mode a tap opens a detail screen
 * chosen by whether the device has a vc MAC. The owner must set listener before any edit-mode tap,
 * and must call setSecondaryNode before a tap that should carry a second node. Setters other than
 * setSelected do not notify bindings.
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
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.pages.MultiWanDetailActivity;
import com.dranotia.mistify.pages.WanEdgeDetailActivity;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;

public class DeviceRowWanVM extends BaseObservable{
    private static final String TAG = "DeviceRowSmallVM";


    private DeviceStatsMdl mMdl;
    private String siteName;
    private String orgId;

    private boolean selected;
    /**
     * Starts true, so a row selects on tap until setEditMode(false) is called; onClick reads it to
     * choose between selecting and navigating.
     */
    Boolean editMode = true;
    Boolean isEnabled = false;
    Boolean isChecked = false;
    private DeviceMdl primaryNode;
    private DeviceMdl secondaryNode;

    public DeviceRowWanVM(DeviceStatsMdl mdl, String siteName, String orgId) {
        mMdl = mdl;
        this.siteName = siteName;
        this.orgId = orgId;
    }

    public SiteDeviceListener listener;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Bindable
    public boolean isInEditMode() {
        return editMode;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyChange();
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }
    public DeviceStatsMdl getMdl() {
        return mMdl;
    }

    /**
     * Uses the raw name, except that a display name of exactly "Anonymous" shows the formatted MAC
     * instead, even when a name is set. getDisplayName must not return null here.
     */
    public String getMdlDisplayName() {
        Log.d(TAG, "Name:"+ mMdl.getName());
        Log.d(TAG, "Mac:"+mMdl.getMac());
        String name = mMdl.getName();
        if(mMdl.getDisplayName().equals("Anonymous"))
            name = StringUtil.toFormattedMac(mMdl.getMac());

        return name;
    }

    public String getMdlModel()
    {
        return mMdl.getModel();
    }

    public void setMdl(DeviceStatsMdl devMdl) {
        mMdl = devMdl;
    }

    /**
     * Falls back to the formatted MAC when the name is null or empty, unlike getMdlDisplayName,
     * which decides from the display name.
     */
    public String getName() {
        String address;
        if (TextUtils.isEmpty(mMdl.getName())){
            address = StringUtil.toFormattedMac(mMdl.getMac());
        } else {
            address = mMdl.getName();
        }
        return address;
    }


    /**
     * The vcMac test picks the screen: an empty value goes to the single-device screen and a
     * non-empty one to the multi-node screen. The second else-if is the exact complement of the
     * first, so every tap outside edit mode navigates.
     */
    public void onClick(View view) {
        if (editMode) {
            // Selected is flipped first so that the model and the listener both receive the new
            // value.
            setSelected(!isSelected());
            mMdl.setSelected(isSelected());
            // The checkbox flag is toggled on its own, so it stays in step with selected only if
            // both start equal.
            setIsCheckBoxChecked(!getIsCheckBoxChecked());
            listener.onDeviceSelected(mMdl, isSelected());
            notifyChange();
        }
        else if (TextUtils.isEmpty(mMdl.getVcMac())) {
            Context context = view.getContext();
            Intent intent = new Intent(context, WanEdgeDetailActivity.class);
            intent.putExtra("com.dranotia.mistify.keys.deviceid", mMdl.getId());
            intent.putExtra("com.dranotia.mistify.keys.devicemac", mMdl.getMac());
            intent.putExtra("com.dranotia.mistify.keys.siteid", mMdl.getSite_id());
            intent.putExtra("com.dranotia.mistify.keys.sitename", mMdl.getSite_name());
            intent.putExtra("com.dranotia.mistify.keys.orgid", mMdl.getOrgId());

            context.startActivity(intent);
        }
        else if(!TextUtils.isEmpty(mMdl.getVcMac())) {
            Context context = view.getContext();
            Intent intent = new Intent(context, MultiWanDetailActivity.class);
            intent.putExtra("com.dranotia.mistify.keys.deviceid", mMdl.getId());
            intent.putExtra("com.dranotia.mistify.keys.devicemac", mMdl.getMac());
            intent.putExtra("com.dranotia.mistify.keys.siteid", mMdl.getSite_id());
            intent.putExtra("com.dranotia.mistify.keys.sitename", mMdl.getSite_name());
            intent.putExtra("com.dranotia.mistify.keys.orgid", mMdl.getOrgId());
            // Only the installer role gets the node objects as extras; other roles receive just
            // the ids, MAC and names.
            if(SharedPreferencesUtil.getRole(view.getContext())== Utils.ROLE.INSTALLER)
            {
                intent.putExtra("com.dranotia.mistify.keys.device", getWanEdgePrimaryNode());
                // This is whatever setSecondaryNode last stored and may still be null.
                intent.putExtra("com.dranotia.mistify.keys.device.second_node", secondaryNode);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Builds a new DeviceMdl from the current stats fields on each call, passing the vc MAC first
     * and the model last.
     */
    private DeviceMdl getWanEdgePrimaryNode()
    {
        return new DeviceMdl(mMdl.getVcMac(), mMdl.getMac(), mMdl.getName(), mMdl.getVersion(), mMdl.getIp(),
                mMdl.getUptime(), mMdl.getLastSeen(), mMdl.getSite_name(), mMdl.getConnected(), mMdl.getModel());
    }

    public void setIsMdlCluster(String cluster)
    {
        mMdl.setVcMac(cluster);
    }

    public boolean isCluster()
    {
        return TextUtils.isEmpty(mMdl.getVcMac()) ? true : false;
    }

    public void setCheckboxVisibility(boolean toggle) {
        isEnabled = toggle;
    }

    /**
     * GONE removes the checkbox from the layout rather than leaving a gap; the value follows
     * isEnabled, which setCheckboxVisibility sets without notifying.
     */
    @Bindable
    public int getCheckboxVisibility()
    {
        if(isEnabled)
            return View.VISIBLE;
        else
            return View.GONE;
    }

    @Bindable
    public void setIsCheckBoxChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Bindable
    public boolean getIsCheckBoxChecked() {
        return isChecked;
    }

    public void setSecondaryNode(DeviceMdl model)
    {
        this.secondaryNode = model;
    }


}

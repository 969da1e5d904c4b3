/*
 * Backs one row in a data-bound WAN edge list by wrapping a single DeviceMdl and a map from site
 * id to site name. The getters give the layout its display name, site name and visibilities.
 * onClick depends on the edit mode flag: in edit mode it flips the row's selection and checkbox
 * and reports the change to the listener. Outside edit mode it opens a detail screen, but only for
 * a device that has a site. The listener must be assigned before any click in edit mode.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.api.listeners.UnAssignedWanEdgeListener;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.MultiWanDetailActivity;
import com.dranotia.mistify.pages.WanEdgeDetailActivity;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;

import java.util.HashMap;
import java.util.List;

public class WanEdgeRowVM extends BaseObservable {

    private static final String TAG = "APRowVM";
    private DeviceMdl deviceModel;
    private HashMap<String, String> siteIdMap;
    private HashMap<String, String> edgeModelMap;
    public UnAssignedWanEdgeListener listener;
    private boolean selected;
    /**
     * Starts as true, so clicks toggle selection until setEditMode(false) is called.
     */
    Boolean editMode = true;
    Boolean isEnabled = false;
    Boolean isChecked = false;
    private List<SiteMdl> siteList;
    private String orgId;
    private DeviceMdl secondaryNode;
    private HashMap<String, DeviceMdl> secondaryNodeMap = new HashMap<>();

    /**
     * siteMap is read only by getSiteName and must not be null when that runs.
     */
    public WanEdgeRowVM(DeviceMdl deviceModel, HashMap<String, String> siteMap) {
        this.deviceModel = deviceModel;
        this.siteIdMap = siteMap;
    }

    public DeviceMdl getMdl() {
        return deviceModel;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // notifyChange refreshes every binding of the row, not only the selected property.
        notifyChange();
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Bindable
    public boolean isInEditMode() {
        return editMode;
    }


    /**
     * Falls back from name to formatted MAC to the literal "Unnamed". TextUtils.isEmpty treats
     * null and "" the same, so a null name falls through like an empty one.
     */
    public String getMdlDisplayName() {
        Log.d(TAG, "Name:" + deviceModel.getName());
        Log.d(TAG, "Mac:" + deviceModel.getMac());

        if (!TextUtils.isEmpty(deviceModel.getName())) {
            return deviceModel.getName();
        } else if (!TextUtils.isEmpty(deviceModel.getMac())) {
            return StringUtil.toFormattedMac(deviceModel.getMac());
        } else {
            return "Unnamed";
        }
    }

    public String getMdlModel() {
        return deviceModel.getModel();

    }

    public String getSiteName() {
        // The map is consulted first. If it has no entry for the site id, or the entry is empty,
        // the name stored on the device is used.
        String siteName = siteIdMap.get(deviceModel.getSite_id());
        if (!TextUtils.isEmpty(siteName)) {
            return siteName;
        } else {
            return deviceModel.getSite_name();
        }
    }

    public int getSiteNameVisibility() {
        // Both this and the divider are hidden when the site id is null or empty.
        return TextUtils.isEmpty(deviceModel.getSite_id()) ? View.GONE : View.VISIBLE;
    }

    public int getDividerVisibility() {
        return TextUtils.isEmpty(deviceModel.getSite_id()) ? View.GONE : View.VISIBLE;
    }

    public boolean isCluster() {
        // Returns true when getVcMac is null or empty, which is the same condition onClick uses to
        // choose the single edge screen.
        return TextUtils.isEmpty(deviceModel.getVcMac());
    }

    public void setSecondaryNode(DeviceMdl deviceMdl) {
        // Only read in onClick's multi WAN branch, and only for installers; it stays null if never
        // set.
        this.secondaryNode = deviceMdl;
    }

    /**
     * Outside edit mode, a device counts as placed if it has a site id or a site name. An empty vc
     * MAC opens WanEdgeDetailActivity, and a non-empty one opens MultiWanDetailActivity. A device
     * with neither site id nor site name does nothing on click.
     */
    public void onClick(View view) {
        if (editMode) {
            // Selection and checkbox are flipped together so they stay in step; the listener then
            // receives the new selected state.
            setSelected(!isSelected());
            setIsCheckBoxChecked(!getIsCheckBoxChecked());
            listener.onDeviceSelected(deviceModel, isSelected());
            // setSelected notified before isChecked changed and setIsCheckBoxChecked does not
            // notify, so this second call is what refreshes the checkbox.
            notifyChange();
        } else {
            if (TextUtils.isEmpty(deviceModel.getVcMac()) && (!TextUtils.isEmpty(deviceModel.getSite_id()) || !TextUtils.isEmpty(deviceModel.getSite_name()))) {
                //Single WAN Edge, but already assigned
                if (view.getContext() != null) {
                    Context ctx = view.getContext();
                    Intent wanEdgeDetail = new Intent(ctx, WanEdgeDetailActivity.class);
                    // These string keys must match the ones the receiving activity reads.
                    wanEdgeDetail.putExtra("com.dranotia.mistify.keys.deviceid", deviceModel.getId());
                    wanEdgeDetail.putExtra("com.dranotia.mistify.keys.devicemac", deviceModel.getMac());
                    wanEdgeDetail.putExtra("com.dranotia.mistify.keys.siteid", deviceModel.getSite_id());
                    wanEdgeDetail.putExtra("com.dranotia.mistify.keys.orgid", deviceModel.getOrg_id());
                    wanEdgeDetail.putExtra("com.dranotia.mistify.keys.sitename", deviceModel.getSite_name());
                    wanEdgeDetail.putExtra("com.dranotia.mistify.keys.device", deviceModel);
                    ctx.startActivity(wanEdgeDetail);
                }
            } else if (!TextUtils.isEmpty(deviceModel.getVcMac()) && (!TextUtils.isEmpty(deviceModel.getSite_id()) || !TextUtils.isEmpty(deviceModel.getSite_name()))) {
                //Multi WAN Edge
                if (view.getContext() != null) {
                    Context ctx = view.getContext();
                    Intent multiWanEdgeDetail = new Intent(ctx, MultiWanDetailActivity.class);
                    multiWanEdgeDetail.putExtra("com.dranotia.mistify.keys.deviceid", deviceModel.getId());
                    multiWanEdgeDetail.putExtra("com.dranotia.mistify.keys.devicemac", deviceModel.getMac());
                    multiWanEdgeDetail.putExtra("com.dranotia.mistify.keys.siteid", deviceModel.getSite_id());
                    multiWanEdgeDetail.putExtra("com.dranotia.mistify.keys.orgid", deviceModel.getOrg_id());
                    multiWanEdgeDetail.putExtra("com.dranotia.mistify.keys.sitename", deviceModel.getSite_name());
                    multiWanEdgeDetail.putExtra("com.dranotia.mistify.keys.device", deviceModel);
                    // Only installers receive the second node extra, and it may be null.
                    if (SharedPreferencesUtil.getRole(ctx) == Utils.ROLE.INSTALLER)
                        multiWanEdgeDetail.putExtra("com.dranotia.mistify.keys.device.second_node", secondaryNode);
                    ctx.startActivity(multiWanEdgeDetail);
                }
            }
        }
    }


    public void setCheckboxVisibility(boolean enabled) {
        // No notify here; the new visibility appears at the next binding pass.
        this.isEnabled = enabled;
    }

    @Bindable
    public int getCheckboxVisibility() {
        return isEnabled ? View.VISIBLE : View.GONE;
    }

    public boolean getArrowVisibility() {
        // Only a null check, so an empty site id still shows the arrow even though
        // getSiteNameVisibility hides the site name in that case.
        return deviceModel.getSite_id() != null;
    }


    @Bindable
    public void setIsCheckBoxChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Bindable
    public boolean getIsCheckBoxChecked() {
        return isChecked;
    }
}

/*
 * Backs one data-bound row for a Mist Edge in the unassigned list, holding selection, edit-mode
 * and checkbox state plus the model-label map. Edit-mode taps flip selection and the checkbox flag
 * and report to the UnAssignedMeListener, which must be set first. Other taps open the detail
 * screen only when the device has a site id, and mark the launch as coming from the unassigned
 * list.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.api.listeners.UnAssignedMeListener;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.MxEdgeDetailActivity;
import com.dranotia.mistify.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EdgeUnAssignedRowVM extends BaseObservable {
    private static final String TAG = "APRowVM";

    private MistEdgeModel edgeModel;
    private HashMap<String, String> edgeModelMap;
    private String orgId;
    private List<SiteMdl> siteList;
    private boolean selected;
    Boolean editMode = true;
    Boolean isEnabled = false;
    Boolean isChecked = false;

    /**
     * Takes no site map or cluster list, so this row has no site text.
     */
    public EdgeUnAssignedRowVM(MistEdgeModel mdl, HashMap<String, String> edgeModelMap, String id, List<SiteMdl> sites) {
        edgeModel = mdl;
        this.edgeModelMap = edgeModelMap;
        this.orgId = id;
        this.siteList = sites;
    }

    public UnAssignedMeListener listener;

    public MistEdgeModel getMdl() {
        return edgeModel;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public String getMdlDisplayName() {
        Log.d(TAG, "Name:" + edgeModel.getName());
        Log.d(TAG, "Mac:" + edgeModel.getMac());
        // Prefers the name, then the formatted MAC, then "Unnamed"; the name must be non-null,
        // because equals is called on it.
        return !edgeModel.getName().equals("") ? edgeModel.getName() : (!TextUtils.isEmpty(edgeModel.getMac()) ? StringUtil.toFormattedMac(edgeModel.getMac()) : "Unnamed");
    }

    public String getMdlModel() {
        return edgeModelMap.get(edgeModel.getModel());
    }

    public void setMdl(MistEdgeModel devMdl) {
        edgeModel = devMdl;
    }

    /**
     * In edit mode details show only on selected rows; otherwise they show whenever the site id is
     * non-null.
     */
    @Bindable
    public int getShowDetails() {
        if (editMode) {
            return selected ? View.VISIBLE : View.INVISIBLE;
        } else {
            return (getMdl().getSiteId() != null) ? View.VISIBLE : View.INVISIBLE;
        }
    }


    public void onClick(View view) {
        if (editMode) {
            setSelected(!isSelected());
            setIsCheckBoxChecked(!getIsCheckBoxChecked());
            listener.onDeviceSelected(edgeModel, isSelected());
            notifyChange();
        }else if(!TextUtils.isEmpty(edgeModel.getSiteId()) && view.getContext() != null)
        {
            Context context = view.getContext();
            Intent intent = new Intent(context, MxEdgeDetailActivity.class);
            intent.putExtra("mx_edge_stats", edgeModel);
            // The "from" extra and the empty cluster list set this launch apart from the one in
            // EdgeRowVM, which sends its cluster models.
            intent.putExtra("from", "mx_unassigned");
            Bundle args = new Bundle();
            args.putSerializable("cluster_models", new ArrayList<>());
            intent.putExtra("mx_bundle", args);
            intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            context.startActivity(intent);
        }
    }

    public void setCheckboxVisibility(boolean toggle) {
        isEnabled = toggle;
    }

    @Bindable
    public int getCheckboxVisibility() {
        if (isEnabled) return View.VISIBLE;
        else return View.GONE;
    }

    @Bindable
    public void setIsCheckBoxChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Bindable
    public boolean getIsCheckBoxChecked() {
        return isChecked;
    }

    /**
     * Always visible, since there is no site text to pair the divider with.
     */
    public int getDividerVisibility() {
        return View.VISIBLE;
    }


}

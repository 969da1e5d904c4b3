/*
 * Backs one data-bound row for a Mist Edge, resolving its site name and model label through maps
 * that the owner passes in. In edit mode a tap flips selection and the checkbox flag and reports
 * to the MESelectedListener, which must be set first. Outside edit mode, a tap on a device with a
 * site id opens the detail screen with the org id and the cluster list. Only setSelected and
 * onClick notify bindings.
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

import com.dranotia.mistify.api.listeners.MESelectedListener;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.MxEdgeDetailActivity;
import com.dranotia.mistify.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EdgeRowVM extends BaseObservable {
    private static final String TAG = "APRowVM";

    private MistEdgeModel edgeModel;
    private HashMap<String, String> siteMap;
    private HashMap<String, String> edgeModelMap;
    private String orgId;
    private List<SiteMdl> siteList;
    private List<ClusterModel> clusterModels = new ArrayList<>();
    private boolean selected;
    Boolean editMode = true;
    Boolean isEnabled = false;
    Boolean isChecked = false;

    /**
     * The maps and lists are kept by reference, so later changes made by the owner show in this
     * row.
     */
    public EdgeRowVM(MistEdgeModel mdl, HashMap<String, String> siteMap, HashMap<String, String> edgeModelMap, List<ClusterModel> models, String id, List<SiteMdl> sites) {
        edgeModel = mdl;
        this.siteMap = siteMap;
        this.edgeModelMap = edgeModelMap;
        this.clusterModels = models;
        this.orgId = id;
        this.siteList = sites;
    }

    public MESelectedListener listener;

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

    public boolean isUnAssignedOrIsInEditMode() {
        return editMode;
    }


    /**
     * Prefers the name, then the formatted MAC, then "Unnamed"; an empty name with a non-empty MAC
     * shows the formatted MAC. The name must be non-null, because equals is called on it.
     */
    public String getMdlDisplayName() {
        Log.d(TAG, "Name:" + edgeModel.getName());
        Log.d(TAG, "Mac:" + edgeModel.getMac());
        return !edgeModel.getName().equals("") ? edgeModel.getName() : (!TextUtils.isEmpty(edgeModel.getMac()) ? StringUtil.toFormattedMac(edgeModel.getMac()) : "Unnamed");
    }

    /**
     * Maps the model code to a display label through edgeModelMap; a code missing from the map
     * gives null.
     */
    public String getMdlModel() {
        return edgeModelMap.get(edgeModel.getModel());
    }

    public void setMdl(MistEdgeModel devMdl) {
        edgeModel = devMdl;
    }

    /**
     * A null, empty or all-zero site id counts as no site and gives an empty string.
     * getDividerVisibility uses the same test, so the text and the divider appear together.
     */
    public String getSite() {
        if (!TextUtils.isEmpty(edgeModel.getSiteId()) && !edgeModel.getSiteId().equals("00000000-0000-0000-0000-000000000000")) {
            return "Site : " + siteMap.get(edgeModel.getSiteId());
        } else {
            return "";
        }
    }

    public int getDividerVisibility() {
        return (!TextUtils.isEmpty(edgeModel.getSiteId()) && !edgeModel.getSiteId().equals("00000000-0000-0000-0000-000000000000")) ? View.VISIBLE : View.GONE;
    }

    /**
     * In edit mode details show only on selected rows; otherwise they show whenever the site id is
     * non-null, a looser test than the one getSite uses.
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
            intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
            Bundle args = new Bundle();
            // The cast needs the list given to the constructor to be Serializable, such as an
            // ArrayList.
            args.putSerializable("cluster_models", (Serializable) clusterModels);
            intent.putExtra("mx_bundle", args);
            context.startActivity(intent);
        }
    }

    /**
     * Does not notify; a bound view sees the change on the next notifyChange or rebind.
     */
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


}

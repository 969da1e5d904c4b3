/*
 * Holds the state of a Mist Edge inventory screen: a full copy of the loaded models, the list the
 * view shows, and the devices picked in edit mode. setModels fills both lists and marks the models
 * as set one second later. Toggling edit mode or the assigned filter empties the selection and
 * notifies bindings. getSelectedMacs turns the selection into MACs, and findME searches the full
 * copy.
 */
package com.dranotia.mistify.viewmodels;

import android.os.Handler;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;

import java.util.ArrayList;
import java.util.List;

public class EdgeInventoryVM extends BaseObservable {

    public static final String TAG = "EdgeInventoryVM";

    private List<MistEdgeModel> mModelsFull;
    private List<MistEdgeModel> assignedModels;
    private String searchString;
    private List<MistEdgeModel> selectedDevices = new ArrayList<>();
    private Boolean editMode = false;
    private Boolean assignedFilter = true;
    private String orgId;
    private boolean areModelsSet = false;
    private List<ClusterModel> clusterModels = new ArrayList<>();

    /**
     * Both labels follow assignedFilter: true gives "Unassign" and "Assigned", false gives
     * "Assign" and "Unassigned".
     */
    @Bindable
    public String getAssignActionString() {
        return assignedFilter ? "Unassign" : "Assign";
    }

    @Bindable
    public String getAssignHeaderString() {
        return assignedFilter ? "Assigned" : "Unassigned";
    }

    @Bindable
    public Boolean getAssignedFilter() {
        return assignedFilter;
    }

    @Bindable
    public Boolean getEditMode() {
        return editMode;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        selectedDevices.clear();
        notifyChange();
    }

    /**
     * Adds without a duplicate check, so a model selected twice is listed twice; deselectDevice
     * removes only its first occurrence.
     */
    public void selectDevice(MistEdgeModel model) {
        selectedDevices.add(model);
    }

    public void deselectDevice(MistEdgeModel mdl) {
        selectedDevices.remove(mdl);
    }

    public void clearSelectedDevices() {
        selectedDevices.clear();
    }

    /**
     * Replaces the selection with a copy of the shown list, so later edits to one list leave the
     * other unchanged.
     */
    public void selectAllListedDevices() {
        selectedDevices = new ArrayList<>();
        selectedDevices = new ArrayList<>(assignedModels);
    }

    public void setAssignedFilter(Boolean assignedFilter) {
        this.assignedFilter = assignedFilter;
        selectedDevices.clear();
        notifyChange();
    }

    public List<MistEdgeModel> getModels() {
        return assignedModels;
    }

    public List<MistEdgeModel> getSelectedModels() {
        return selectedDevices;
    }

    /**
     * MACs come out in selection order, one per entry, so duplicates in the selection give
     * duplicate MACs.
     */
    public ArrayList<String> getSelectedMacs() {

        ArrayList<String> macList = new ArrayList<>();
        for (MistEdgeModel mdl : getSelectedModels()) {
            macList.add(mdl.getMac());
        }
        return macList;
    }


    public List<MistEdgeModel> getAssignedModels() {
        return assignedModels;
    }


    public MistEdgeModel getModel(int i) {
        return assignedModels.get(i);
    }

    public MistEdgeModel getAssignedModel(int i) {
        return assignedModels.get(i);
    }

    /**
     * Copies the input, so later changes to the caller's list are not seen. A new shown list is
     * made on each call, and lists returned earlier by getModels keep their old contents.
     */
    public void setModels(List<MistEdgeModel> models) {
        assignedModels = new ArrayList<>();
        mModelsFull = new ArrayList<>(models);
        setToAll();
    }


    private void setToAll() {
        assignedModels.clear();
        assignedModels.addAll(mModelsFull);
        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one. areModelsSet stays false for the first second and is never reset to false.
        final Handler handler = new Handler();
        handler.postDelayed(() -> areModelsSet = true, 1000);
    }

    public boolean areModelsSet()
    {
        return areModelsSet;
    }

    public void search(String str) {
        searchForString(str);
    }

    public void resetSearch() {
        searchForString("");
    }

    /**
     * Returns the first model whose MAC equals mac ignoring case or, once lowercased, contains
     * mac; for example "aabb" finds "AABBCCDDEEFF". An uppercase fragment matches only a whole
     * MAC. Returns null when nothing matches.
     */
    public MistEdgeModel findME(String mac)
    {
        for(MistEdgeModel model : mModelsFull)
        {
            if(model.getMac() != null  && (model.getMac().equalsIgnoreCase(mac) || model.getMac().toLowerCase().contains(mac)))
            {
                return model;
            }
        }

        return null;
    }

    private void searchForString(String str) {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }


    public void assign(String mapId, String mfName) {

    }

    public void unassign() {

    }

    public void unassignAllDevices() {

    }



}

/*
 * Keeps an inventory of devices split into assigned and unassigned lists, with a filter flag that
 * picks which list the bound UI sees and a selection set for bulk actions. setModels must run
 * first: it copies the full list and fills both sublists, which are null until then. Search
 * rebuilds both sublists from the full list. Assign and unassign change the shared device objects
 * in place, then rerun the last search so each device is filed under its new state. Filter and
 * edit-mode changes clear the selection and call notifyChange so every bindable getter is read
 * again.
 */
package com.dranotia.mistify.viewmodels;

import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class APInventoryVM extends BaseObservable {
    public static final String TAG = "APInventoryVM";
    /**
     * Holds the devices given to setModels; every list rebuild and findAP read from it, and the
     * sublists only ever hold devices drawn from it.
     */
    private List<DeviceMdl> mModelsFull;
    private List<DeviceMdl> assignedModels;
    private List<DeviceMdl> unassignedModels;
    /**
     * Devices chosen for a bulk action; selectDevice adds without checking, so a device can appear
     * twice, and deselectDevice then removes only one copy.
     */
    private List<DeviceMdl> selectedDevices = new ArrayList<>();
    /**
     * Null until the first search; assign and unassign reuse it to rebuild the lists, falling back
     * to the empty string.
     */
    private String searchString;
    private Boolean editMode = false;
    private Boolean assignedFilter = true;
    private String orgId;

    private boolean areModelsSet = false;

    @Bindable
    public String getAssignActionString(){ return assignedFilter ? "Unassign" : "Assign";}

    @Bindable
    public String getAssignHeaderString(){ return assignedFilter ? "Assigned" : "Unassigned";}

    @Bindable
    public Boolean getAssignedFilter(){ return assignedFilter;}

    @Bindable
    public Boolean getEditMode() {
        return editMode;
    }

    /**
     * Entering and leaving edit mode both drop the selection, so an action never runs on rows
     * chosen in an earlier mode.
     */
    public void toggleEditMode(){
        this.editMode = !this.editMode;
        selectedDevices.clear();
        notifyChange();
    }

    public void selectDevice(DeviceMdl device){
        selectedDevices.add(device);
    }

    public void deselectDevice(DeviceMdl device){
        selectedDevices.remove(device);
    }

    public void clearSelectedDevices(){
        selectedDevices.clear();
    }

    /**
     * Replaces the selection with a copy of the list now shown, so a later rebuild, which clears
     * the sublists, leaves it intact; no change notification is raised.
     */
    public void selectAllListedDevices(){
        if(assignedFilter){
            selectedDevices = new ArrayList<>(assignedModels);
        }
        else{
            selectedDevices = new ArrayList<>(unassignedModels);
        }
    }

    public void setAssignedFilter(Boolean status){
        this.assignedFilter = status;
        selectedDevices.clear();
        notifyChange();
    }

    /**
     * Returns the live sublist, not a copy, so its contents change whenever a search or setModels
     * rebuilds it.
     */
    public List<DeviceMdl> getModels() {
        if(assignedFilter)
            return assignedModels;
        else
            return unassignedModels;
    }
    public List<DeviceMdl> getSelectedModels() { return selectedDevices; }

    /**
     * Gives one MAC per selected entry, in selection order, including duplicates and whatever
     * getMac returns.
     */
    public ArrayList<String> getSelectedMacs(){
        ArrayList<String> macs = new ArrayList<>();
        List<DeviceMdl> selectedDevices = this.getSelectedModels();
        for(DeviceMdl device : selectedDevices)
            macs.add(device.getMac());
        return macs;
    }

    public List<DeviceMdl> getAssignedModels() {
        return assignedModels;
    }
    public List<DeviceMdl> getUnaassignedModels() {
        return unassignedModels;
    }

    /**
     * The index refers to the list the filter currently shows; the same index in the other list is
     * a different device.
     */
    public DeviceMdl getModel(int index) {
        if(assignedFilter)
            return assignedModels.get(index);
        else
            return unassignedModels.get(index);
    }

    public DeviceMdl getAssignedModel(int index) {
        return assignedModels.get(index);
    }
    public DeviceMdl getUnassignedModel(int index) {
        return unassignedModels.get(index);
    }

    /**
     * Copies the incoming list so later changes to the caller's list don't alter the inventory,
     * though the device objects themselves stay shared.
     */
    public void setModels(List<DeviceMdl> models) {
        this.assignedModels = new ArrayList<>();
        this.unassignedModels = new ArrayList<>();
        this.mModelsFull = new ArrayList<>(models);
        setToAll();
    }

    /**
     * Here a device is unassigned when site id is null and site name is null or empty. The no-argument
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one.
     * areModelsSet becomes true 2000 ms after the first call and is never set back to false.
     */
    private void setToAll(){
        assignedModels.clear();
        unassignedModels.clear();
        for(DeviceMdl model : mModelsFull) {
            if ((model.getSite_id() == null && TextUtils.isEmpty(model.getSite_name())))
                unassignedModels.add(model);
            else
                assignedModels.add(model);
        }
        /**
         * Mark the models as set after a 2 second delay
         */
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                areModelsSet = true;
            }
        }, 2000);
    }

    public boolean areModelsSet(){
        return areModelsSet;
    }

    public void search(String searchString){
        searchForString(searchString);
    }

    /**
     * The empty string sends searchForString down its setToAll path, restoring the full split.
     */
    public void resetSearch(){
        searchForString("");
    }

    /**
     * Matches a stored MAC equal to mac ignoring case, or whose lower-cased form contains mac as
     * given; the first match in full-list order wins, and null means none. For a stored "AA11BB",
     * "a11" matches through contains while "A11" passes neither test.
     */
    public DeviceMdl findAP(String mac) {
        for (DeviceMdl apMdl : mModelsFull) {
            if(apMdl.getMac() != null && (apMdl.getMac().equalsIgnoreCase(mac) ||
                    apMdl.getMac().toLowerCase().contains(mac))) {
                return apMdl;
            }
        }
        return null;
    }

    /**
     * A null argument fails on equals, so callers pass the empty string instead.
     */
    private void searchForString(String searchString){
        assignedModels.clear();
        unassignedModels.clear();
        this.searchString = searchString;
        // Only the exact empty string takes this path; a query of spaces trims to empty and then
        // matches every device that has a non-null model, name or MAC.
        if(searchString.equals(""))
            setToAll();
        else{
            // Lower-casing and trimming make matching case-insensitive: "  U42 " becomes "u42" and
            // matches a device whose model is "U42-X".
            String formattedSearchString = searchString.toLowerCase().trim();

            for(DeviceMdl model : mModelsFull){
                if((model.getModel() != null && model.getModel().toLowerCase().contains(formattedSearchString)) ||
                        (model.getName() != null && model.getName().toLowerCase().contains(formattedSearchString)) ||
                        (
                                model.getMac() != null &&
                                        (
                                                model.getMac().toLowerCase().contains(formattedSearchString)
                                                        || StringUtil.toFormattedMac(model.getMac()).toLowerCase().contains(formattedSearchString)
                                        )
                        )
                    ){
                    // As in setToAll, an empty site name also counts as unassigned here.
                    if ( model.getSite_id() == null && TextUtils.isEmpty(model.getSite_name()))
                        unassignedModels.add(model);
                    else
                        assignedModels.add(model);
                }
            }
        }
    }

    /**
     * Clears name, site id and site name on each selected device's entry in the full list; a
     * selected device not in that list makes indexOf return -1 and get throw. Rerunning the search
     * then files these devices as unassigned.
     */
    public void unassign(){
        for(DeviceMdl device : selectedDevices){
            mModelsFull.get(mModelsFull.indexOf(device)).setName(null);
            mModelsFull.get(mModelsFull.indexOf(device)).setSite_id(null);
            mModelsFull.get(mModelsFull.indexOf(device)).setSite_name(null);
        }
        selectedDevices.clear();
        if(searchString != null)
            search(searchString);
        else
            search("");
        notifyChange();
    }

    /**
     * Clears the same fields for every device in the assigned list, then empties that list
     * directly instead of rebuilding through a search.
     */
    public void unassignAllDevices() {
        for(DeviceMdl device : assignedModels){
            mModelsFull.get(mModelsFull.indexOf(device)).setName(null);
            mModelsFull.get(mModelsFull.indexOf(device)).setSite_id(null);
            mModelsFull.get(mModelsFull.indexOf(device)).setSite_name(null);
        }
        assignedModels.clear();
        notifyChange();
    }

    /**
     * Sets the given site on each selected device; after the search reruns, a non-null siteId or
     * non-empty siteName files it as assigned, and a null siteId with an empty siteName leaves it
     * unassigned.
     */
    public void assign(String siteId, String siteName) {
        for(DeviceMdl device : selectedDevices){
            mModelsFull.get(mModelsFull.indexOf(device)).setSite_id(siteId);
            mModelsFull.get(mModelsFull.indexOf(device)).setSite_name(siteName);
        }
        selectedDevices.clear();
        if(searchString != null)
            search(searchString);
        else
            search("");
        notifyChange();
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}

/*
 * Keeps the Mist Edge devices of one site for a list the user can search and select from.
 * originalDevices holds the full set, and devices holds the shown subset, which each search
 * rebuilds from originalDevices and limits to devices with a site id. Selection is a separate
 * list, filled one device at a time or from the current subset, and read back as models or MAC
 * strings. mxEdgeMap maps a device model to an extra text that search also matches.
 */
package com.dranotia.mistify.viewmodels;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MxEdgeSiteVM extends BaseObservable {
    /**
     * Each setter stores a copy, so clearing this list during a search leaves originalDevices
     * untouched.
     */
    private List<MistEdgeModel> devices = new ArrayList<>();
    private List<MistEdgeModel> originalDevices = new ArrayList<>();
    /**
     * Held apart from devices; search and selection never touch it.
     */
    private List<MistEdgeModel> models;

    private String orgId;
    private String siteId;
    private String siteName;

    private String searchString;

    private List<MistEdgeModel> selectedDevices = new ArrayList<>();
    private HashMap<String, String> mxEdgeMap = new HashMap<>();


    public MxEdgeSiteVM(String orgId, String siteId, String siteName) {
        this.orgId = orgId;
        this.siteId = siteId;
        this.siteName = siteName;
    }

    public List<MistEdgeModel> getDevices() {
        return devices;
    }
    public List<MistEdgeModel> getModels() {
        return models;
    }

    public MistEdgeModel getModel(int position){
        return this.models.get(position);
    }

    public void setModels(List<MistEdgeModel> models) {
        this.models = models;
    }

    public List<MistEdgeModel> getOriginalDevices() {
        return originalDevices;
    }
    public MistEdgeModel getDevice(int position) {
        return devices.get(position);
    }

    public void setOriginalDevices(List<MistEdgeModel> devices) {
        this.originalDevices = devices;
        // devices starts as a copy holding every device, even those without a site id, until the
        // first search or reset filters it.
        this.devices = new ArrayList<>(devices);
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getOrgId() {
        return orgId;
    }


    public void setDevices(List<MistEdgeModel> devices) {
        this.devices = new ArrayList<>(devices);
    }

    public void setMxEdgeMap(HashMap<String, String> mxEdgeMap) {
        this.mxEdgeMap = mxEdgeMap;
    }

    /**
     * Returns the first device in the full set whose lowercased MAC contains the argument as
     * given, or equals it ignoring case. Devices without a MAC are skipped, and null means no
     * match.
     */
    public MistEdgeModel findAP(String macToFind) {
        for (MistEdgeModel device : originalDevices) {
            if (device.getMac()!=null && (device.getMac().toLowerCase().contains(macToFind)||device.getMac().equalsIgnoreCase(macToFind))) {
                return device;
            }
        }
        return null;
    }
    
    public void selectDevice(MistEdgeModel device) {
        // This is a plain list, so adding the same device twice keeps two entries, and
        // deselectDevice removes only one of them.
        selectedDevices.add(device);
    }

    public void deselectDevice(MistEdgeModel device) {
        selectedDevices.remove(device);
    }
    
    public void clearSelectedDevices() {
        selectedDevices.clear();
    }
    
    public void selectAllListedDevices() {
        // Copies the currently shown subset, so devices hidden by the search are not selected and
        // earlier selections outside the subset are dropped.
        selectedDevices = new ArrayList<>(devices);
    }

    public List<MistEdgeModel> getSelectedModels() {
        return selectedDevices;
    }

    public ArrayList<String> getSelectedMacs() {
        ArrayList<String> selectedMacs = new ArrayList<>();
        for (MistEdgeModel device : getSelectedModels() ) {
            // Entries follow selection order and are null for selected devices without a MAC.
            selectedMacs.add(device.getMac());
        }
        return selectedMacs;
    }

    public void search(String search){
        searchForString(search);
    }

    public void resetSearch(){
        searchForString("");
    }

    /**
     * searchString records the text as given, while matching uses the trimmed lowercase form. Only
     * the exact empty string takes the reset path; a blank query such as a space trims to empty
     * and then matches every device that has any non-null searched field.
     */
    private void searchForString(String s) {
        devices.clear();
        searchString = s;
        if(s.equals("")){
            setToAll();
        }else{
            s = s.toLowerCase().trim();
            for(MistEdgeModel device : originalDevices){
                // A device is kept when its model, name, raw or formatted MAC, or the mxEdgeMap
                // text for its model contains the query, and it also has a site id. For example,
                // the query ab matches the name Lab Edge.
                if(
                        (device.getModel() != null && device.getModel().toLowerCase().contains(s) ||
                        device.getName() != null && device.getName().toLowerCase().contains(s) ||
                        device.getMac() != null && (device.getMac().toLowerCase().contains(s) || StringUtil.toFormattedMac(device.getMac()).toLowerCase().contains(s)) ||
                        (mxEdgeMap.get(device.getModel()) != null && (Objects.requireNonNull(mxEdgeMap.get(device.getModel())).toLowerCase().contains(s)))
                ) && device.getSiteId() != null){
                    devices.add(device);
                }
            }
        }
    }

    /**
     * Applies the same site id rule as a search, without any text test.
     */
    private void setToAll() {
        devices.clear();
        for(MistEdgeModel device : originalDevices){
            if(device.getSiteId() != null) {
                devices.add(device);
            }
        }
    }
}

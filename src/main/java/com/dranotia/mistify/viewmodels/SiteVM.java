/*
 * Holds the devices of one site for filtering and for assigning or unassigning several devices at
 * once. originalDevices is the full list, devices is the filtered view that each search rebuilds,
 * and selectedDevices holds the user's picks. setOriginalDevices must be called before searching,
 * findAP or selectAllListedDevices. assign and unassign change the device objects themselves,
 * which both lists share, and then apply the last search again.
 */
package com.dranotia.mistify.viewmodels;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SiteVM extends BaseObservable {
	private String siteId;
	private String siteName;
	private String orgId;

	private List<DeviceStatsMdl> devices;
	private List<DeviceStatsMdl> originalDevices;

	private String searchString;
	private List<DeviceStatsMdl> selectedDevices = new ArrayList<>();

	private List<MapMdl> models ;


	public List<DeviceStatsMdl> getDevices() {
		return devices;
	}

	public List<MapMdl> getModels() {
		return models;
	}

	public MapMdl getModel(int position) {
		return models.get(position);
	}

	public void setModels(List<MapMdl> models) {
		this.models = models;
	}

	public List<DeviceStatsMdl> getOriginalDevices() {
		return originalDevices;
	}

	public DeviceStatsMdl getDevice(int position) {
		return devices.get(position);
	}

	/**
	 * devices becomes a new list holding the same device objects, so a later search can clear it
	 * without touching originalDevices.
	 */
	public void setOriginalDevices(List<DeviceStatsMdl> originalDevices) {
		this.originalDevices = originalDevices;
		this.devices = new ArrayList<>(originalDevices);
	}

	public SiteVM(String orgId, String siteId, String siteName) {
		this.orgId = orgId;
		this.siteId = siteId;
		this.siteName = siteName;

	}

	public String getSiteId() {
		return siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getOrgId() { return orgId;}

	public void setDevices(List<DeviceStatsMdl> devices) {
		this.devices = new ArrayList<>(devices);
	}

	/**
	 * Returns the first device whose lowercased MAC contains searchMac, or whose MAC equals it
	 * ignoring case. searchMac is not lowercased here, so a partial match only works with
	 * lowercase input. Example: a MAC "5C5B35AABBCC" is found with "aabbcc".
	 */
	public DeviceStatsMdl findAP(String searchMac) {
		for (DeviceStatsMdl device : originalDevices) {
			if (device.getMac() != null && (device.getMac().toLowerCase().contains(searchMac) || device.getMac().equalsIgnoreCase(searchMac))) {
				return device;
			}
		}
		return null;
	}

	public void selectDevice(DeviceStatsMdl deviceStatsMdl) {
		selectedDevices.add(deviceStatsMdl);
	}

	public void deselectDevice(DeviceStatsMdl deviceStatsMdl) {
		selectedDevices.remove(deviceStatsMdl);
	}

	public void clearSelectedDevices(){
		selectedDevices.clear();
	}

	public void selectAllListedDevices(){
		// Copies only the devices in the current filtered view, not every device of the site.
		selectedDevices = new ArrayList<>(this.devices);
	}

	public List<DeviceStatsMdl> getSelectedModels() {
		return selectedDevices;
	}

	public ArrayList<String> getSelectedMacs(){
		ArrayList<String> selectedMacs = new ArrayList<>();
		for(DeviceStatsMdl deviceStatsMdl: getSelectedModels())
			selectedMacs.add(deviceStatsMdl.getMac());

		return selectedMacs;
	}

	public void search(String searchString) {
		searchForString(searchString);
	}

	public void resetSearch() {
		searchForString("");
	}

	public void assign(String siteID, String siteName) {

		for (DeviceStatsMdl deviceStatsMdl : selectedDevices) {
			// Each selected device must be in the current filtered list, because indexOf returns
			// -1 otherwise and get then throws.
			this.devices.get(this.devices.indexOf(deviceStatsMdl)).setSite_id(siteID);
			this.devices.get(this.devices.indexOf(deviceStatsMdl)).setSite_name(siteName);
		}
		selectedDevices.clear();
		if(searchString != null){
			search(searchString);
		} else {
			search("");
		}
		notifyChange();
	}

	public void unassign() {
		for (DeviceStatsMdl deviceStatsMdl : selectedDevices) {
			// Unassigning also clears the device name, not only the site fields.
			this.devices.get(this.devices.indexOf(deviceStatsMdl)).setName(null);
			this.devices.get(this.devices.indexOf(deviceStatsMdl)).setSite_id(null);
			this.devices.get(this.devices.indexOf(deviceStatsMdl)).setSite_name(null);
		}
		selectedDevices.clear();
		if(searchString != null){
			search(searchString);
		} else {
			search("");
		}
		notifyChange();

	}


	/*****************
	 * PRIVATE FUNCTIONS
	 ********************/
	private void searchForString(String str) {

		// Refills devices from originalDevices. An empty string shows every device that belongs to
		// a site. Any other text is trimmed and lowercased, then matched against the model, the
		// name, the raw MAC and the formatted MAC. The stored searchString keeps its original
		// form.
		devices.clear();
		searchString = str;
		if (str.equals("")) {
			setToAll();
		} else {
			str = str.toLowerCase().trim();
			for (DeviceStatsMdl device : originalDevices) {
				if ((device.getModel() !=  null && device.getModel().toLowerCase().contains(str)) || (device.getName() != null && device.getName().toLowerCase().contains(str)) || (device.getMac() != null && (device.getMac().toLowerCase().contains(str) || StringUtil.toFormattedMac(device.getMac()).toLowerCase().contains(str)))) {
					// making sure this item belongs to the site.
					if(device.getSite_id()!= null || !TextUtils.isEmpty(device.getSite_name()))
						devices.add(device);
				}
			}
		}
	}

	/**
	 * Keeps devices that have a site id or a non-null site name. An empty site name counts here,
	 * while a search requires a non-empty one.
	 */
	private void setToAll() {

		devices.clear();
		for (DeviceStatsMdl device : originalDevices) {
			// making sure this item belongs to the site.
			if(device.getSite_id()!= null || device.getSite_name() != null)
				devices.add(device);
		}
	}
}

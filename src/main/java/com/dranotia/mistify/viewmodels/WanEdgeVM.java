/*
 * Loads the org's gateway inventory through OrgAPI and keeps it in two separate splits. The
 * LiveData lists split on site id alone. The filterable lists split on site id or site name, and
 * they back search, the assigned or unassigned filter, positional lookup and select all. Selected
 * devices feed bulk assign, unassign and release calls, whose outcomes are published as Boolean
 * LiveData. setModels, normally reached through getWanEdgeList, must run before getModels,
 * getModel, search or selectAllListedDevices, because the filtered lists are null until then.
 */
package com.dranotia.mistify.viewmodels;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.pages.AppTrackLicenseDialogFragment;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class WanEdgeVM extends AndroidViewModel {
    public static final String TAG = "WanEdgeVM";

    private final Application application;
    /**
     * Each toggle also empties the selection.
     */
    private Boolean editMode = false;
    private List<DeviceMdl> assignedModels;
    private List<DeviceMdl> unassignedModels;
    private List<DeviceMdl> mModelsFull;
    private String searchString;
    /**
     * Picks which filtered list getModels, getModel and selectAllListedDevices use: true means
     * assigned.
     */
    private Boolean assignedFilter = true;
    /**
     * Becomes true two seconds after each setToAll run.
     */
    private boolean areModelsSet = false;
    /**
     * Counts follow-up updates that returned 200 during one bulk assign. It is compared against
     * the device total to decide when _isAssigned becomes true.
     */
    private int currentUpdationCount = 0;

    private final String orgId;

    /**
     * The mutable holders stay private and are exposed read-only through the public LiveData
     * fields below.
     */
    private MutableLiveData<List<DeviceMdl>> _wanEdgeList = new MutableLiveData<>();
    private MutableLiveData<List<DeviceMdl>> _assignedWans = new MutableLiveData<>();
    private MutableLiveData<List<DeviceMdl>> _unAssignedWans = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isInventoryLoaded = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isUnassigned = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isAssigned = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isReleased = new MutableLiveData<>();

    public LiveData<List<DeviceMdl>> wanEdgeList = _wanEdgeList;
    public LiveData<List<DeviceMdl>> assignedWans = _assignedWans;
    public LiveData<List<DeviceMdl>> unAssignedWans = _unAssignedWans;
    public LiveData<Boolean> isInventoryLoaded = _isInventoryLoaded;
    public LiveData<Boolean> isUnassigned = _isUnassigned;
    public LiveData<Boolean> isAssigned = _isAssigned;
    public LiveData<Boolean> isReleased = _isReleased;

    private List<DeviceMdl> assignedWansList = new ArrayList<>();
    private List<DeviceMdl> unassignedWansList = new ArrayList<>();
    private List<DeviceMdl> selectedDevices = new ArrayList<>();
    private List<DeviceMdl> deviceMdls = new ArrayList<>();
    private HashMap<String, DeviceMdl> secondaryNodeMap = new HashMap<>();

    public WanEdgeVM(Application application, String orgId) {
        super(application);
        this.application = application;
        this.orgId = orgId;
    }

    public Boolean getEditMode() {
        return editMode;
    }

    public void toggleEditMode() {
        this.editMode = !editMode;
        selectedDevices.clear();
    }

    public void selectDevice(DeviceMdl deviceMdl) {
        selectedDevices.add(deviceMdl);
    }

    public void deselectDevice(DeviceMdl deviceMdl) {
        // Removal uses DeviceMdl.equals, so it only matches if the same or an equal object was
        // selected.
        selectedDevices.remove(deviceMdl);
    }

    public void clearSelectedDevices() {
        selectedDevices.clear();
    }

    public void selectAllListedDevices() {
        // Replaces the selection with a copy of the currently filtered list, so while a search is
        // active only the matching devices are selected.
        if (assignedFilter) {
            selectedDevices = new ArrayList<>(assignedModels);
        } else {
            selectedDevices = new ArrayList<>(unassignedModels);
        }
    }

    public void setAssignedFilter(Boolean assignedFilter) {
        this.assignedFilter = assignedFilter;
        // The selection is cleared because selected devices could belong to the other list.
        selectedDevices.clear();
    }

    public List<DeviceMdl> getModels() {
        return assignedFilter ? assignedModels : unassignedModels;
    }

    public List<DeviceMdl> getSelectedModels() {
        return selectedDevices;
    }

    public ArrayList<String> getSelectedMacs() {
        ArrayList<String> selectedMacs = new ArrayList<>();
        for (DeviceMdl deviceMdl : getSelectedModels()) {
            selectedMacs.add(deviceMdl.getMac());
        }
        return selectedMacs;
    }

    public List<DeviceMdl> getAssignedModels() {
        return assignedModels;
    }

    public List<DeviceMdl> getUnaassignedModels() {
        return unassignedModels;
    }

    public DeviceMdl getModel(int position) {
        // position indexes the currently filtered list; an index outside it throws
        // IndexOutOfBoundsException.
        return assignedFilter ? assignedModels.get(position) : unassignedModels.get(position);
    }

    public List<DeviceMdl> getAllModels() {
        return mModelsFull;
    }

    /**
     * The input is copied into mModelsFull, and new filtered lists replace the old ones, so lists
     * obtained earlier from getModels stop changing.
     */
    public void setModels(List<DeviceMdl> mods) {
        assignedModels = new ArrayList<>();
        unassignedModels = new ArrayList<>();
        mModelsFull = new ArrayList<>(mods);

        setToAll();
        setSecondaryNodes();
    }

    /**
     * For example, a null site id with an empty site name is unassigned, while a null site id with
     * site name "HQ" is assigned.
     */
    private void setToAll() {
        assignedModels.clear();
        unassignedModels.clear();
        for (DeviceMdl device : mModelsFull) {
            // A device counts as unassigned when site id is null and site name is null or empty.
            if (device.getSite_id() == null && TextUtils.isEmpty(device.getSite_name())) {
                unassignedModels.add(device);
            } else {
                assignedModels.add(device);
            }
        }
        new Handler().postDelayed(() -> {
            areModelsSet = true;
        }, 2000);
    }

    /**
     * Devices whose vc MAC is set and differs from their own MAC are keyed by that vc MAC, and a
     * later device with the same key overwrites an earlier one. The map is never cleared, so
     * entries from earlier loads remain.
     */
    private void setSecondaryNodes() {
        for (DeviceMdl deviceMdl : mModelsFull) {
            Log.d(TAG, "setSecondaryNodes: " + deviceMdl.getMac());
            if (deviceMdl.getVcMac() != null) {
                if (!deviceMdl.getVcMac().equals(deviceMdl.getMac())) {
                    secondaryNodeMap.put(deviceMdl.getVcMac(), deviceMdl);
                }
            }
        }
    }

    public Map<String, DeviceMdl> getSecondaryNodes() {
        return secondaryNodeMap;
    }

    public void search(String query) {
        searchForString(query);
    }

    public void resetSearch() {
        searchForString("");
    }

    private void searchForString(String query) {
        assignedModels.clear();
        unassignedModels.clear();
        searchString = query;
        // The empty check runs before trimming, so a query of "  " becomes "" after trim and then
        // matches every device with a non-null model, name or MAC.
        if (query.equals("")) {
            setToAll();
        } else {
            query = query.toLowerCase();
            query = query.trim();
            for (DeviceMdl device : mModelsFull) {
                // Matching is case-insensitive on model, name, raw MAC or formatted MAC. Because
                // && binds tighter than ||, the model test is self-contained.
                if (device.getModel() != null && device.getModel().toLowerCase().contains(query) ||
                        (device.getName() != null && device.getName().toLowerCase().contains(query)) ||
                        (device.getMac() != null && (device.getMac().toLowerCase().contains(query) ||
                                StringUtil.toFormattedMac(device.getMac()).toLowerCase().contains(query)))) {
                    // As in setToAll, an empty site name here counts as unassigned.
                    if (device.getSite_id() == null && TextUtils.isEmpty(device.getSite_name())) {
                        unassignedModels.add(device);
                    } else {
                        assignedModels.add(device);
                    }
                }
            }
        }
    }

    /**
     * Returns the first device whose MAC equals the query ignoring case, or whose lowercased MAC
     * contains it. The query itself is not lowercased, so for MAC "aabbcc" the query "bbcc"
     * matches but "BBCC" does not.
     */
    public DeviceMdl findWan(String query) {
        for (DeviceMdl device : mModelsFull) {
            if (device.getMac() != null && (device.getMac().equalsIgnoreCase(query) || device.getMac().toLowerCase().contains(query))) {
                return device;
            }
        }
        return null;
    }

    /**
     * The three lists are nulled before the new body is set, so observers see null first.
     * segregateWans must follow the setValue because it reads wanEdgeList. setModels then rebuilds
     * the filtered lists, and setAssignedFilter(true) clears the selection.
     */
    public void getWanEdgeList() {
        Thread thread = new Thread(() -> {
            OrgAPI.getInventory(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    Response rawResponse = response.getRaw();
                    // A null raw response or body leaves every list unchanged and posts no loaded
                    // flag.
                    if (rawResponse != null && rawResponse.body() != null) {
                        Log.d(TAG, "success: ");
                        _wanEdgeList.setValue(null);
                        _assignedWans.setValue(null);
                        _unAssignedWans.setValue(null);
                        _wanEdgeList.setValue((List<DeviceMdl>) rawResponse.body());
                        segregateWans();
                        setModels(_wanEdgeList.getValue());
                        setAssignedFilter(true);
                    }
                }

                @Override
                public void failed(String error) {
                    Log.d(TAG, "failed: ");
                    _isInventoryLoaded.setValue(false);
                }
            }, orgId, Utils.DEVICE_TYPE.GATEWAY);
        });
        thread.start();
    }

    private void segregateWans() {
        assignedWansList.clear();
        unassignedWansList.clear();
        // Unlike setToAll, this split uses only site id. A device with a site name but no site id
        // is therefore unassigned here, yet assigned in the filtered lists.
        if (wanEdgeList.getValue() != null) {
            for (DeviceMdl device : wanEdgeList.getValue()) {
                if (device.getSite_id() != null) {
                    assignedWansList.add(device);
                } else {
                    unassignedWansList.add(device);
                }
            }
        }

        _assignedWans.setValue(assignedWansList);
        _unAssignedWans.setValue(unassignedWansList);
        // Inventory counts as loaded exactly when the list is non-null.
        _isInventoryLoaded.setValue(wanEdgeList.getValue() != null);
    }

    /**
     * macs go to the bulk call, and deviceMdls are copied first so the follow-up per-device
     * updates have ids, names and MACs. With 3 devices and 3 successful follow-ups, the counter
     * reaches 3, which equals 3, so _isAssigned becomes true. A failure sets false, while a
     * non-200 follow-up is neither counted nor reported, so true never arrives.
     */
    public void assignWansFromSite(String id, String name,
                                   ArrayList<String> macs,
                                   ArrayList<DeviceMdl> deviceMdls,
                                   boolean autoUpgrade,
                                   AppTrackLicenseDialogFragment.AppTrackLicense appTrackLicense) {
        setDeviceModels(deviceMdls);
        Thread thread = new Thread(() -> {
            OrgAPI.assignWanEdgesToSite(application, new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        // Reset before any follow-up is issued so the counting starts at zero for
                        // this assignment.
                        currentUpdationCount = 0;
                        // Each device is updated separately: by id for admins, by MAC for other
                        // roles.
                        if (SharedPreferencesUtil.getRole(application.getBaseContext()) == Utils.ROLE.ADMIN) {
                            for (DeviceMdl deviceMdl : WanEdgeVM.this.deviceMdls) {
                                updateWanEdge(id, deviceMdl.getId(), deviceMdl.getName(), WanEdgeVM.this.deviceMdls.size());
                            }
                        } else {
                            for (DeviceMdl deviceMdl : WanEdgeVM.this.deviceMdls) {
                                // One MAC per call, with totalCount equal to the whole list size,
                                // so the counter compares per-device successes.
                                ArrayList<String> deviceMacs = new ArrayList<>();
                                deviceMacs.add(deviceMdl.getMac());
                                updateWanEdgeForInstaller(id, name, orgId, deviceMacs, WanEdgeVM.this.deviceMdls.size());
                            }
                        }
                    }
                }

                @Override
                public void failed(String error) {
                    _isAssigned.setValue(false);
                }
            }, new SiteRequest(id, name, orgId), macs, autoUpgrade, appTrackLicense);
        });
        thread.start();
    }

    private void setDeviceModels(ArrayList<DeviceMdl> deviceMdls) {
        this.deviceMdls.clear();
        this.deviceMdls.addAll(deviceMdls);
    }

    private void updateWanEdge(String id, String deviceId, String deviceName, int totalCount) {
        // Each update starts its own thread and increments the shared counter from its callback.
        Thread thread = new Thread(() -> {
            SiteAPI.updateWanEdge(application, new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    if (response.is200()) {
                        Log.d(TAG, "success: ");
                        currentUpdationCount++;
                        if (currentUpdationCount == totalCount) {
                            _isAssigned.setValue(true);
                        }
                    }
                }

                @Override
                public void failed(String error) {
                    _isAssigned.setValue(false);
                }
            }, id, deviceId, deviceName);
        });
        thread.start();
    }

    private void updateWanEdgeForInstaller(String siteId, String siteName, String orgId, ArrayList<String> macs, int totalCount) {
        // No thread is started here, unlike updateWanEdge; the call is issued from inside the bulk
        // assign callback.
        OrgAPI.updateWanEdgeForInstaller(application, new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200()) {
                    Log.d(TAG, "success: ");
                    currentUpdationCount++;
                    if (currentUpdationCount == totalCount) {
                        _isAssigned.setValue(true);
                    }
                }
            }

            @Override
            public void failed(String error) {
                _isAssigned.setValue(false);
                Log.d(TAG, "failed: " + error);
            }
        }, new SiteRequest(siteId, siteName, orgId), macs);
    }


    public void unassignWansFromSite(ArrayList<String> deviceMacs) {
        Thread thread = new Thread(() -> {
            OrgAPI.unassignInventoriesToSite(application, new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    // A non-200 success posts nothing, so observers only hear of true or of
                    // outright failure.
                    if (response.is200()) {
                        _isUnassigned.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    _isUnassigned.setValue(false);
                }
            }, orgId, deviceMacs);
        });
        thread.start();
    }

    public void releaseWanEdges(ArrayList<String> deviceMacs) {
        Thread thread = new Thread(() -> {
            OrgAPI.releaseInventories(application, new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    // Same pattern as unassign: only a 200 response posts true, and failed posts
                    // false.
                    if (response.is200()) {
                        _isReleased.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    _isReleased.setValue(false);
                }
            }, orgId, deviceMacs);
        });
        thread.start();
    }
}

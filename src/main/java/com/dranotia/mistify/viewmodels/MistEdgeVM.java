/*
 * Fetches edge device lists, clusters, statistics, tunnels and models through SiteAPI, OrgAPI and
 * DeviceAPI, and publishes each result in a private MutableLiveData that observers read through a
 * matching public LiveData field. Most requests start a new thread, and their listener callbacks
 * write the outcome: data or a true flag on a 200 result, and an empty list or a false flag on
 * failure where the method handles it. Up to three photos per edge device are also managed here.
 * setMxEdge must run first, because it records the device whose photos are loaded, uploaded into
 * free slots and deleted one request at a time. State shared between these calls includes the
 * selected photos, the reserved upload slots and the published photo list.
 */
package com.dranotia.mistify.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dranotia.mistify.api.DeviceAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxClusterStats;
import com.dranotia.mistify.model.MxEdgeModels;
import com.dranotia.mistify.model.MxEdgeStats;
import com.dranotia.mistify.model.MxTunnels;
import com.dranotia.mistify.model.PhotoMdl;
import com.dranotia.mistify.model.SiteMdl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Created with an organization id and a sender string. The sender must be non-null, because
 * fetchMEs and getMxEdgePhotos call equalsIgnoreCase on it.
 */
public class MistEdgeVM extends AndroidViewModel {
    //region Variables
    private static final String TAG = "MistEdgeVM";
    private final Application application;
    /**
     * Holds the subscription created by each getInventory call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private MutableLiveData<List<MistEdgeModel>> _mistEdgeList = new MutableLiveData<>();
    private MutableLiveData<List<MistEdgeModel>> _mistEdgeUnassignedList = new MutableLiveData<>();
    private MutableLiveData<List<ClusterModel>> _clusterList = new MutableLiveData<>();
    /**
     * Result flags like this one become true only on a 200 response and false only on failure. A
     * non-200 success leaves the previous value in place.
     */
    private MutableLiveData<Boolean> _isUnassigned = new MutableLiveData<>();
    private MutableLiveData<MxEdgeStats> _edgeStats = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isClusterNameUpdated = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isAssigned = new MutableLiveData<>();
    private MutableLiveData<List<MxTunnels>> _mxTunnels = new MutableLiveData<>();
    private MutableLiveData<MxClusterStats> _mxClusterStats = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isReleased = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isAddedToCluster = new MutableLiveData<>();
    private MutableLiveData<List<MistEdgeModel>> _siteMxEdgeList = new MutableLiveData<>();
    private MutableLiveData<List<MxEdgeModels>> _edgeModelsList = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isAssignedToSite = new MutableLiveData<>();
    private MutableLiveData<Boolean> _isMxEdgeInfoUpdated = new MutableLiveData<>();
    private MutableLiveData<List<PhotoMdl>> _photos = new MutableLiveData<>();
    /**
     * True while an upload is in flight or while a chain of photo deletions continues.
     */
    private MutableLiveData<Boolean> _arePhotosRefresing = new MutableLiveData<>();
    private MutableLiveData<Boolean> _onPhotosUpdated = new MutableLiveData<>();
    /**
     * Tracks how many photos are selected. It is 0 after a photo reload and null after the last
     * photo is deselected.
     */
    private MutableLiveData<Integer> _selectedPhotosCount = new MutableLiveData<>();

    // Observable LiveData
    public LiveData<List<MistEdgeModel>> meList = _mistEdgeList;
    public LiveData<List<MistEdgeModel>> unassignedmeList = _mistEdgeUnassignedList;
    public LiveData<List<ClusterModel>> clusters = _clusterList;
    public LiveData<Boolean> isUnassigned = _isUnassigned;
    public LiveData<MxEdgeStats> edgeStats = _edgeStats;
    public LiveData<Boolean> isClusterNameUpdated = _isClusterNameUpdated;
    public LiveData<Boolean> isAssigned = _isAssigned;
    public LiveData<List<MxTunnels>> mxTunnels = _mxTunnels;
    public LiveData<MxClusterStats> mxClusterStats = _mxClusterStats;
    public LiveData<Boolean> isReleased = _isReleased;
    public LiveData<Boolean> isAddedToCluster = _isAddedToCluster;
    public LiveData<List<MistEdgeModel>> siteMxEdgeList = _siteMxEdgeList;
    public LiveData<List<MxEdgeModels>> edgeModelsList = _edgeModelsList;
    public LiveData<Boolean> isAssignedToSite = _isAssignedToSite;
    public LiveData<Boolean> isMxEdgeInfoUpdated = _isMxEdgeInfoUpdated;
    public LiveData<List<PhotoMdl>> photos = _photos;
    public LiveData<Boolean> arePhotosRefresing = _arePhotosRefresing;
    public LiveData<Boolean> onPhotosUpdated = _onPhotosUpdated;
    public LiveData<Integer> selectedPhotosCount = _selectedPhotosCount;

    // class variable
    private String orgId;
    /**
     * Counts non-null emissions in getInventory, including empty lists and unrecognised types. It
     * resets after the fourth.
     */
    int responseCount = 0;
    /**
     * When this equals "cluster_detail", ignoring case, edge lists are requested with isForOrg
     * false. Any other value gives true.
     */
    private String sender;
    private List<SiteMdl> siteList = new ArrayList<>();

    /**
     * Photo slots are numbered 1 to MAX_PHOTO and map to the photo ids "image1" to "image3".
     */
    public static final int MAX_PHOTO = 3;

    /**
     * Counts uploads that have not finished yet. hasAvailableSlot adds it to the shown photo
     * count, so slots already being filled count as taken.
     */
    private int pendingUploadPhotoRequests = 0;
    /**
     * Holds the slot numbers ("1" to "3") reserved by uploads in flight, so getAvilableIndex never
     * hands out the same slot twice at once.
     */
    private List<String> pendingUploadIndexes = new ArrayList<>();
    /**
     * Holds the photos chosen for deletion. It is cleared whenever photos are rebuilt or reloaded.
     */
    private List<PhotoMdl> selectedPhotos = new ArrayList<>();
    /**
     * This is the list instance published to _photos, so clearing _photos' value also empties this
     * list before it is refilled.
     */
    private List<PhotoMdl> tempPhotosList = new ArrayList<>();
    private List<PhotoMdl> toBeDeletedPhotos = new ArrayList<>();
    /**
     * getMxEdgePhotos uses this id to pick this device out of the fetched device list.
     */
    private String mxId;

    /**
     * deletePhotos reads this device's id, so it fails if setMxEdge was never called.
     */
    private MistEdgeModel mxEdge;
    //endregion

    //region Constructor
    public MistEdgeVM(Application application, String orgId, String sender) {
        // Of the constructor arguments, only orgId can be changed later, through setOrgId.
        super(application);
        this.application = application;
        this.orgId = orgId;
        this.sender = sender;
    }

    /**
     * Builds the photo list from the model's image URLs before recording its id. The photo build
     * uses only the argument, so this order has no effect on it.
     */
    public void setMxEdge(MistEdgeModel mxEdge) {
        this.mxEdge = mxEdge;
        getPhotosFromDevice(mxEdge);
        mxId = mxEdge.getId();
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String id) {
        this.orgId = id;
    }

    /**
     * Stores the given list reference itself, so getSiteList returns that same object.
     */
    public void setSitesList(List<SiteMdl> list) {
        this.siteList = list;
    }

    public List<SiteMdl> getSiteList() {
        return siteList;
    }

    //Network requests
    public LiveData<List<MistEdgeModel>> getMEs() {
        // Starts the fetch and returns at once. The LiveData is the same object as meList and
        // receives the list when the callback runs.
        fetchMEs();
        return _mistEdgeList;
    }

    public LiveData<List<MistEdgeModel>> getUnassignedMEs() {
        fetchUnAssignedMEs();
        return _mistEdgeUnassignedList;
    }

    public LiveData<List<ClusterModel>> getClusters() {
        fetchClusters();
        return _clusterList;
    }

    private void fetchMEs() {
        // For example, a sender of "Cluster_Detail" gives false, and "org" gives true.
        boolean isForOrg = !sender.equalsIgnoreCase("cluster_detail");
        SiteAPI.getMistEdges(application.getBaseContext(), new APIListener() {
            @Override
            public void success(MSTResponse result) {
                Log.d(TAG, "fetchMEs() success: ");
                Response raw = result.getRaw();
                // A missing raw response leaves the previous list unchanged. Failures are only
                // logged.
                if (raw != null) {
                    _mistEdgeList.setValue((List<MistEdgeModel>) raw.body());
                }
            }

            @Override
            public void failed(String error) {
                Log.d(TAG, "fetchMEs() error: " + error);
            }
        }, orgId, isForOrg);
    }

    private void fetchUnAssignedMEs() {
        // The request is started from a new thread. The listener then publishes with setValue.
        new Thread(() -> {
            SiteAPI.getUnAssignedMistEdges(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    Log.d(TAG, "fetchUnAssignedMEs() success: ");
                    Response raw = result.getRaw();
                    if (raw != null) {
                        _mistEdgeUnassignedList.setValue((List<MistEdgeModel>) raw.body());
                    }
                }

                @Override
                public void failed(String error) {
                    Log.d(TAG, "fetchUnAssignedMEs() error: ");
                }
            }, orgId);
        }).start();
    }

    private void fetchClusters() {
        new Thread(() -> {
            OrgAPI.getClusters(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    Log.d(TAG, "fetchClusters() success: ");
                    Response raw = result.getRaw();
                    if (raw != null) {
                        _clusterList.setValue((List<ClusterModel>) raw.body());
                    }
                }

                @Override
                public void failed(String error) {
                    Log.d(TAG, "fetchClusters() Error: ");
                }
            }, orgId);
        }).start();
    }

    /**
     * Sends the given device ids to be unassigned under orgId and reports the outcome through
     * isUnassigned.
     */
    public void unassignModels(List<String> mxedgesId) {
        new Thread(() -> {
            SiteAPI.unassingMeFromSite(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        _isUnassigned.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    _isUnassigned.setValue(false);
                    Log.d(TAG, "failed: ");
                }
            }, orgId, mxedgesId);
        }).start();
    }

    /**
     * Calls the same SiteAPI.assignMeToSite as assignModelToSite but reports through isAssigned,
     * so two screens can watch the outcome separately.
     */
    public void assignModels(String siteId, String clusterId, ArrayList<String> models) {
        new Thread(() -> {
            SiteAPI.assignMeToSite(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        _isAssigned.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    _isAssigned.setValue(false);
                }
            }, siteId, clusterId, models);
        }).start();
    }

    /**
     * Subscribes to SiteAPI.getData on the io scheduler and handles each emission on the Android
     * main thread. Each item is routed by type: lists by their first element, and an MxEdgeStats
     * object to edgeStats. A null emission, a stream error or an exception while subscribing fills
     * the empty defaults at once.
     */
    public void getInventory(String siteId) {
        try {
            disposables.add(SiteAPI.getData(application.getBaseContext(), siteId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        if (data != null) {
                            if (data instanceof List) {
                                responseCount++;
                                List<Object> list = (List<Object>) data;
                                // An empty list cannot be routed because it has no first element.
                                // It is still counted, and its target keeps its old value until
                                // setEmptyResponse runs.
                                if (list.size() > 0 && list.get(0) instanceof MistEdgeModel) {
                                    if (((MistEdgeModel) list.get(0)).isForSite()) {
                                        // The site flag of the first element decides the target
                                        // for the whole list. A list whose first device is for a
                                        // site goes to meList, and any other MistEdgeModel list
                                        // goes to the unassigned list.
                                        _mistEdgeList.setValue((List<MistEdgeModel>) data);
                                    } else if (!((MistEdgeModel) list.get(0)).isForSite()) {
                                        _mistEdgeUnassignedList.setValue((List<MistEdgeModel>) data);
                                    }
                                } else if (list.size() > 0 && list.get(0) instanceof ClusterModel) {
                                    _clusterList.setValue((List<ClusterModel>) data);
                                }
                            } else {
                                responseCount++;
                                if (data instanceof MxEdgeStats) {
                                    _edgeStats.setValue((MxEdgeStats) data);
                                }
                            }
                            // For example, a site edge list, an unassigned list, a cluster list
                            // and a stats object bring the count to 4. The count then returns to
                            // 0, and any LiveData still null gets its default.
                            if (responseCount == 4) {
                                responseCount = 0;
                                setEmptyResponse();
                            }
                        } else {
                            setEmptyResponse();
                        }
                    }, throwable -> setEmptyResponse()));
        } catch (Exception e) {
            // Catches exceptions thrown while building the subscription, not those raised later in
            // the stream.
            setEmptyResponse();
        }
    }

    /**
     * Only LiveData still holding null get a default: an empty list or a new MxEdgeStats. Values
     * that already arrived are kept, so observers of these four end with a non-null value.
     */
    private void setEmptyResponse() {
        if (_mistEdgeList.getValue() == null) _mistEdgeList.setValue(new ArrayList<>());
        if (_mistEdgeUnassignedList.getValue() == null)
            _mistEdgeUnassignedList.setValue(new ArrayList<>());
        if (_clusterList.getValue() == null) _clusterList.setValue(new ArrayList<>());
        if (_edgeStats.getValue() == null) _edgeStats.setValue(new MxEdgeStats());
    }

    /**
     * Publishes the cluster statistics only for a 200 result with a raw response. Any other
     * outcome is only logged.
     */
    public void getClusterStats(String clusterId) {
        new Thread(() -> {
            SiteAPI.getClusterStats(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        Response raw = result.getRaw();
                        if (raw != null) {
                            _mxClusterStats.setValue((MxClusterStats) raw.body());
                        }
                    }
                }

                @Override
                public void failed(String error) {
                    Log.e(TAG, "failed: " + error);
                }
            }, clusterId);
        }).start();
    }

    /**
     * Sets the flag to true on any success callback, without checking the status code as the other
     * methods here do.
     */
    public void updateCluster(String clusterId, String clusterName, String note, List<String> toAdd, List<String> toRemove) {
        new Thread(() -> {
            SiteAPI.updateCluster(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    _isClusterNameUpdated.setValue(true);
                }

                @Override
                public void failed(String error) {
                    Log.e(TAG, "failed: " + error);
                    _isClusterNameUpdated.setValue(false);
                }
            }, clusterId, clusterName, note, toAdd, toRemove);
        }).start();
    }

    /**
     * A failure publishes an empty list, so observers can tell that the request finished. A
     * non-200 success publishes nothing.
     */
    public void fetchTunnels(String mxEdgeId) {
        new Thread(() -> {
            SiteAPI.getTunnels(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        Response raw = result.getRaw();
                        if (raw != null) {
                            _mxTunnels.setValue((List<MxTunnels>) raw.body());
                        }

                    }
                }

                @Override
                public void failed(String error) {
                    _mxTunnels.setValue(new ArrayList<>());
                }
            }, mxEdgeId);
        }).start();
    }

    /**
     * Releases the device under orgId and reports the outcome through isReleased.
     */
    public void releaseMxEdge(String mxEdgeId) {
        new Thread(() -> {
            SiteAPI.releaseMxEdge(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        Log.d(TAG, "success: Released Successfully !");
                        _isReleased.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    Log.d(TAG, "failure: unable to release !");
                    _isReleased.setValue(false);
                }
            }, orgId, mxEdgeId);
        }).start();
    }

    /**
     * Adds the device to the cluster under orgId and reports the outcome through isAddedToCluster.
     */
    public void addMeToCluster(String meId, String clusterId) {
        new Thread(() -> {
            SiteAPI.addMxEdgeToCluster(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        Log.d(TAG, "success: added to cluster successfully !");
                        _isAddedToCluster.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    Log.d(TAG, "failure: failed adding to cluster successfully !");
                    _isAddedToCluster.setValue(false);
                }
            }, orgId, meId, clusterId);
        }).start();
    }

    /**
     * A non-200 result or a failure both publish an empty list. Only a 200 result with a null raw
     * response leaves the value unchanged.
     */
    public void getSiteMxEdge(String siteId) {
        new Thread(() -> {
            SiteAPI.getSiteMxEdge(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        Response raw = result.getRaw();
                        if (raw != null) {
                            _siteMxEdgeList.setValue((List<MistEdgeModel>) raw.body());
                        }

                    } else {
                        _siteMxEdgeList.setValue(new ArrayList<>());
                    }
                }

                @Override
                public void failed(String error) {
                    _siteMxEdgeList.setValue(new ArrayList<>());
                }
            }, siteId);
        }).start();
    }

    /**
     * Requests the device model list, which needs no organization or site id.
     */
    public void getEdgeModels() {
        new Thread(() -> {
            DeviceAPI.getMxEdgeModels(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        // Inside a 200 result, a missing raw response publishes an empty list
                        // instead of null.
                        if (result.is200() && result.getRaw() != null) {
                            _edgeModelsList.setValue(((List<MxEdgeModels>) result.getRaw().body()));
                        } else {
                            _edgeModelsList.setValue(new ArrayList<>());
                        }
                    }

                }

                @Override
                public void failed(String error) {
                    Log.e(TAG, "failed: " + error);
                    _edgeModelsList.setValue(new ArrayList<>());
                }
            });
        }).start();
    }

    /**
     * The argument carries MAC addresses, and the outcome is reported through isAssignedToSite.
     */
    public void assignModelToSite(String siteId, String clusterId, ArrayList<String> macs) {
        new Thread(() -> {
            SiteAPI.assignMeToSite(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        _isAssignedToSite.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    _isAssignedToSite.setValue(false);
                }
            }, siteId, clusterId, macs);
        }).start();
    }

    /**
     * Sends the edited device details and reports the outcome through isMxEdgeInfoUpdated.
     */
    public void updateMxEdge(String mxEdgeId, String name, String description, String address, String model, String notes) {
        new Thread(() -> {
            SiteAPI.updateMxEdge(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        _isMxEdgeInfoUpdated.setValue(true);
                    }
                }

                @Override
                public void failed(String error) {
                    _isMxEdgeInfoUpdated.setValue(false);
                }
            }, mxEdgeId, name, address, description, model, notes);
        }).start();
    }

    /**
     * Clears the shown list and the selection, then rebuilds the list from the model's three image
     * URL fields. The ids are "image1" to "image3", so each photo's id records its slot. For
     * example, if only the URLs for images 1 and 3 are set, the list becomes [image1, image3] and
     * slot 2 is free.
     */
    private void getPhotosFromDevice(MistEdgeModel mxEdge) {
        if (_photos.getValue() != null) {
            // This clears tempPhotosList itself, because it is the published value. Without this,
            // reloads would append duplicates.
            _photos.getValue().clear();
        }
        selectedPhotos.clear();
        Log.d(TAG, "** selectedPhotos.clear()");
        // A URL of 10 characters or fewer counts as no photo.
        if (mxEdge.getImage1Url() != null && mxEdge.getImage1Url().length() > 10) {
            PhotoMdl photo1 = new PhotoMdl();
            photo1.setPhotoID("image1");
            photo1.setPhotoUrl(mxEdge.getImage1Url());
            tempPhotosList.add(photo1);
            Log.d(TAG, "** Added image1 to photos");
        }
        if (mxEdge.getImage2Url() != null && mxEdge.getImage2Url().length() > 10) {
            PhotoMdl photo2 = new PhotoMdl();
            photo2.setPhotoID("image2");
            photo2.setPhotoUrl(mxEdge.getImage2Url());
            tempPhotosList.add(photo2);
            Log.d(TAG, "** Added image2 to photos");
        }
        if (mxEdge.getImage3Url() != null && mxEdge.getImage3Url().length() > 10) {
            PhotoMdl photo3 = new PhotoMdl();
            photo3.setPhotoID("image3");
            photo3.setPhotoUrl(mxEdge.getImage3Url());
            tempPhotosList.add(photo3);
            Log.d(TAG, "** Added image3 to photos");
        }
        // Publishing the same list instance again still notifies observers, because LiveData
        // dispatches on every setValue.
        _photos.setValue(tempPhotosList);
    }

    /**
     * Returns the lowest free slot number as a string, or null when every slot is taken by a shown
     * photo or a pending upload. For example, photos image1 and image3 with no pending uploads
     * give "2". Photos image1 and image3 with "2" pending give null.
     */
    private String getAvilableIndex() {
        List<String> converters = new ArrayList<>();
        for (int i = 1; i <= MAX_PHOTO; i++) {
            converters.add(String.format(Locale.getDefault(), "%d", i));
        }
        if (_photos.getValue() != null) {
            for (PhotoMdl item : _photos.getValue()) {
                // Splitting "image2" on "image" gives ["", "2"], so the second part is the slot
                // number. Ids without that prefix give one part and are ignored.
                String[] splitter = item.getPhotoID().split("image");
                if (splitter.length == 2) {
                    // Removes the matching slot string by equality, because the argument is an
                    // Object, not an int index.
                    converters.remove(splitter[1]);
                }
            }
        }
        // Drops slots that uploads in flight have already reserved.
        converters.removeAll(pendingUploadIndexes);
        if (converters.size() > 0) {
            return converters.get(0);
        } else {
            return null;
        }
    }

    /**
     * Does nothing when no slot is free. Otherwise it reserves the slot and counts the upload
     * before the request starts. Both are released when the callback runs, whether the upload
     * succeeded or failed.
     */
    public void uploadMxEdgePhotos(String mxEdgeId, Bitmap bitmap, int i) {
        String availableIndex = getAvilableIndex();
        if (availableIndex != null) {
            _arePhotosRefresing.setValue(true);
            pendingUploadPhotoRequests++;
            pendingUploadIndexes.add(availableIndex);
            OrgAPI.uploadMxEdgePhotos(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        // A successful upload reloads the device list, so the new photo URL
                        // appears through getPhotosFromDevice.
                        getMxEdgePhotos(MistEdgeVM.this.orgId);
                        _onPhotosUpdated.setValue(true);
                    } else {
                        Log.d(TAG, "** photo NOT uploaded: " + result.getRaw());
                    }
                    // The reservation is released on every success callback, including non-200
                    // results, so a rejected upload does not keep its slot.
                    pendingUploadPhotoRequests--;
                    pendingUploadIndexes.remove(availableIndex);
                    _arePhotosRefresing.setValue(false);
                }

                @Override
                public void failed(String error) {
                    // Releasing here as well keeps a failed upload from holding a slot for good.
                    pendingUploadPhotoRequests--;
                    pendingUploadIndexes.remove(availableIndex);
                    _arePhotosRefresing.setValue(false);
                    Log.d(TAG, "** photo NOT uploaded: " + error);
                }
            }, orgId, mxEdgeId, availableIndex, bitmap, i);
        }
    }

    /**
     * Clears the selection and resets the count to 0 first, because the reloaded photos replace
     * the ones selected. It then fetches the device list with the same isForOrg rule as fetchMEs.
     * The orgId parameter, not the field, goes to the API.
     */
    public void getMxEdgePhotos(String orgId) {
        selectedPhotos.clear();
        _selectedPhotosCount.setValue(0);
        boolean isForOrg = !sender.equalsIgnoreCase("cluster_detail");
        SiteAPI.getMistEdges(application.getBaseContext(), new APIListener() {
            @Override
            public void success(MSTResponse result) {
                if (result.is200() && result.getRaw() != null) {
                    for (MistEdgeModel item : ((List<MistEdgeModel>) result.getRaw().body())) {
                        // Only the device whose id matches mxId rebuilds the photos. If none
                        // matches, the photos and update flag stay as they were.
                        if (item.getId().equals(mxId)) {
                            getPhotosFromDevice(item);
                            _onPhotosUpdated.setValue(true);
                            break;
                        }
                    }
                } else {
                    Log.d(TAG, "error: " + result.getRaw());
                }
            }

            @Override
            public void failed(String error) {
                Log.e(TAG, "failed: " + error);
            }
        }, orgId, isForOrg);
    }

    /**
     * Waits 1000 ms through a Handler bound to the calling thread's Looper, so it must be called
     * on a thread that has one. It then keeps only the selected photos whose ids are still in the
     * shown list, in selection order. It passes them to deleteMxEdgePhotos and clears the
     * selection.
     */
    public void deletePhotos() {
        // after a short delay, delete the selected photos that are still present
        new Handler().postDelayed(() -> {
            List<PhotoMdl> photosFinalList = new ArrayList<>();
            ArrayList<Integer> photosIndexList = new ArrayList<>();
            if (_photos.getValue() != null) {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    for (int j = 0; j < _photos.getValue().size(); j++) {
                        // Matching is by photo id, so a selected photo removed by a reload in the
                        // meantime is skipped.
                        if (selectedPhotos.get(i).getPhotoID().equals(_photos.getValue().get(j).getPhotoID())) {
                            photosIndexList.add(j);
                            photosFinalList.add(selectedPhotos.get(i));
                            break;
                        }
                    }
                }
            }
            Log.d(TAG, "** Number of photos to delete: " + photosFinalList.size());
            // An empty list makes deleteMxEdgePhotos return without sending a request.
            deleteMxEdgePhotos(photosFinalList, mxEdge.getId());
            selectedPhotos.clear();
        }, 1000);
    }

    /**
     * Deletes only the first photo in the list, then calls itself again from the success callback
     * for the rest, so one delete request is in flight at a time. A failure or a non-200 result
     * stops the chain, and the remaining photos stay. Once the list is empty, a reload refreshes
     * the photos from the server.
     */
    public void deleteMxEdgePhotos(List<PhotoMdl> mxEdgePhotos, String mxEdgeId) {
        if (mxEdgePhotos.size() > 0) {
            PhotoMdl firstPhotoToDelete = mxEdgePhotos.get(0);
            Log.d(TAG, "** Deleting Photo: " + firstPhotoToDelete.getPhotoID());
            OrgAPI.deleteMxEdgePhotos(application.getBaseContext(), new APIListener() {
                @Override
                public void success(MSTResponse result) {
                    if (result.is200()) {
                        Log.d(TAG, "success: ");
                        // When the deleted photo is found in the shown list, it is removed there
                        // in place and also from mxEdgePhotos, the caller's list. The in-place
                        // removal notifies no observer until the final reload.
                        if (_photos.getValue() != null) {
                            for (int i = 0; i < _photos.getValue().size(); i++) {
                                if (firstPhotoToDelete.getPhotoID().equals(_photos.getValue().get(i).getPhotoID())) {
                                    _photos.getValue().remove(i);
                                    // remove current photo from final delete list
                                    mxEdgePhotos.remove(firstPhotoToDelete);
                                    break;
                                }
                            }
                        }
                        // call delete function recursively if more photo to delete is remaining
                        if (mxEdgePhotos.size() > 0) {
                            // For example, with [image1, image3] to delete, image1 goes first, and
                            // this call then deletes image3 with a one-item list.
                            deleteMxEdgePhotos(mxEdgePhotos, mxEdgeId);
                            _arePhotosRefresing.setValue(true);
                        } else {
                            // The chain ends here, so the refreshing flag is cleared and the
                            // photos are fetched again.
                            _arePhotosRefresing.setValue(false);
                            getMxEdgePhotos(orgId);
                        }
                    } else {
                        Log.d(TAG, "success: ");
                    }
                }

                @Override
                public void failed(String error) {
                    Log.e(TAG, "failed: " + error);
                }
            }, orgId, mxEdgeId, firstPhotoToDelete.getPhotoID());
        }
    }
    //------------------------------------------------------
    //endregion
    //---------------------

    //region data manipulation
    public List<PhotoMdl> getPhotosList() {
        // Returns the live published list object, not a copy, so changes made here are visible to
        // it.
        return _photos.getValue();
    }

    /**
     * Compares shown photos plus pending uploads with MAX_PHOTO. For example, 2 photos and 1
     * pending upload make 3, so no slot is free. When no photos were ever published, the count is
     * 0 and pending uploads are not added.
     */
    public Boolean hasAvailableSlot() {
        int count = 0;
        if (_photos.getValue() == null) {
            count = 0;
        } else {
            count = _photos.getValue().size() + pendingUploadPhotoRequests;
        }
        return count < MAX_PHOTO;
    }

    public boolean isDeleteButtonEnabled() {
        return selectedPhotos.size() > 0;
    }

    public String getSelectedPhotoText() {
        // For example, one selected photo gives "1 photo selected", two give "2 photos selected"
        // and zero gives "0 photo selected".
        return String.format(Locale.getDefault(),"%d photo%s selected",selectedPhotos.size(),(selectedPhotos.size() > 1 ? "s" : ""));
    }

    /**
     * The list accepts duplicates, so selecting the same photo twice adds it twice and raises the
     * count by 2.
     */
    public void selectPhoto(PhotoMdl photoItem) {
        selectedPhotos.add(photoItem);
        Integer count = _selectedPhotosCount.getValue();
        if (count == null) {
            _selectedPhotosCount.setValue(1);
        } else {
            _selectedPhotosCount.setValue(count + 1);
        }
    }

    /**
     * Removes the first equal entry. When the count reaches 1, it becomes null instead of 0. When
     * the count is already null, it stays null.
     */
    public void deselectPhoto(PhotoMdl photoItem) {
        selectedPhotos.remove(photoItem);
        Integer count = _selectedPhotosCount.getValue();
        if (count != null) {
            if (count == 1) {
                _selectedPhotosCount.setValue(null);
            } else {
                _selectedPhotosCount.setValue(count - 1);
            }
        }
    }
    //endregion

}

/*
 * Manages the labels that can be attached to one device, kept sorted by name ignoring case. A
 * label counts as attached when its values list holds the device's id. toggledSelected flips that
 * membership inside the label object, records the label in toggledLabelsMap and hands the updated
 * list to the listener. addLable asks the API to create a label on the device's site and, on a 200
 * response, inserts and re-sorts it, then posts the new list on EventBus and to the listener.
 * setLabels must run before any position-based call.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.util.Log;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.WxTagsAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.EditLabelListener;
import com.dranotia.mistify.events.WxTagsAPIEvent;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.WxTagsMdl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceLabelsVM extends BaseObservable {
    public static final String TAG = "DeviceLabelsVM";
    private List<WxTagsMdl> wxLabelsList;
    //this map stores labels that have been selected.
    //they are added when a label is selected and removed if deselected.
    private HashMap<String, WxTagsMdl> toggledLabelsMap = new HashMap<String, WxTagsMdl>();

    //when a device is assigned to a label the id of the device is added to
    //an existing list of device ids in the WxTag object.
    //this object is a reference to the DeviceStatsMdl object retrieved when
    //the ViewModel was initialized.
    private DeviceStatsMdl device;
    private EditLabelListener editDetailListener;


    public DeviceLabelsVM(EditLabelListener listener, DeviceStatsMdl device) {
        this.editDetailListener = listener;
        this.device = device;
    }

    public void setLabels(List<WxTagsMdl> wxLabelsList){
        // Keeps the caller's list rather than a copy, so sorting and later additions reorder and
        // grow that same list.
        this.wxLabelsList = wxLabelsList;
        sortLabels();
    }

    private void sortLabels(){
        Collections.sort(this.wxLabelsList, new Comparator<WxTagsMdl>() {
            @Override
            public int compare(WxTagsMdl u1, WxTagsMdl u2) {
                // Every label needs a non-null name for this comparison.
                return u1.getName().compareToIgnoreCase(u2.getName());
            }
        });
    }

    public List<WxTagsMdl> getLabelsList(){
        return this.wxLabelsList;
    }

    public HashMap<String, WxTagsMdl> getToggledLabelsMap(){
        return this.toggledLabelsMap;
    }

    public WxTagsMdl getLabel(int position){
        return wxLabelsList.get(position);
    }

    /**
     * Works asynchronously through the listener: the new label appears only after a 200 response,
     * and a non-200 response or a failure is only logged.
     */
    public void addLable(Context context, String name){
        APIListener lis = new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200()){
                   // The body is cast to WxTagsMdl, so the call must return a single label.
                   WxTagsMdl mdl = (WxTagsMdl) response.getRaw().body();
                   wxLabelsList.add(mdl);
                   sortLabels();

                   EventBus.getDefault().post(new WxTagsAPIEvent(wxLabelsList));
                   editDetailListener.onLabelAdded(wxLabelsList);

                    Log.i(TAG, "addLabel() success. Responce is 200." + response.toString());
                }
                else {
                    Log.i(TAG, "addLabel() failed. Responce is not 200." + response.toString());
                }
            }

            @Override
            public void failed(String message) {
                Log.i(TAG, "addLabel() failed. Message: " + message);
            }
        };
        WxTagsAPI.addLabel(context, lis, device.getSite_id(), name);
    }

    /**
     * With device id "d1" and a label whose values are ["d2"], the first toggle makes them
     * ["d2","d1"] and puts the label in the map; a second toggle restores ["d2"] and removes it
     * from the map.
     */
    public void toggledSelected(int position){
        String wxLabelId = wxLabelsList.get(position).getId();
        List<String> devices = wxLabelsList.get(position).getValues();
        //invert current selected state
        boolean selected = !getSelected(wxLabelsList.get(position));


        // setSelected may return a new list when the label had none, so the result is written back
        // onto the label.
        devices = setSelected(devices, selected);

        wxLabelsList.get(position).setValues(devices);

        //if the toggled map contains the current label id, then it has been selected once before.
        if(toggledLabelsMap.containsKey(wxLabelId)){
            toggledLabelsMap.remove(wxLabelId);
        }
        else{
            toggledLabelsMap.put(wxLabelId, wxLabelsList.get(position));
        }

        editDetailListener.onLabelsUpdated(wxLabelsList);

    }

    /**
     * A null or empty values list means the device is not attached.
     */
    private boolean getSelected(WxTagsMdl labelMdl){
        List<String> ids = labelMdl.getValues();

        if(ids != null && ids.size() > 0){
            return ids.contains(device.getId());
        }
        else
            return false;
    }

    /**
     * Returns ids unchanged when there is nothing to remove, creates a one-element list when
     * attaching to a null list, and otherwise edits ids in place, adding or removing the device id
     * at most once.
     */
    private List<String> setSelected(List<String> ids, boolean selected){
        if((ids == null || ids.size() < 1) && !selected){
            return ids;
        }

        if(ids == null && selected){
            ids = new ArrayList<>();
            ids.add(device.getId());
        }
        else if(selected && !ids.contains(device.getId())){
            ids.add(device.getId());
        }
        else if(!selected && ids.contains(device.getId())){
            ids.remove(device.getId());
        }
        return ids;
    }
}

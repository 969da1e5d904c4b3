/*
 * Holds an org id and its sites, sorted by name for a list screen, and opens the device inventory
 * for that org.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.DeviceInventoryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrgVM extends BaseObservable {

    public final static String TAG = OrgVM.class.getSimpleName();

    public List<SiteMdl> mModels;
    private String orgId;

    public List<SiteMdl> getModels() {
        return mModels;
    }

    public void setModels(List<SiteMdl> models) {
        // Sorts the caller's own list in place by uppercased name, which ignores case, and keeps
        // that same list object, so the caller also sees the new order.
        Collections.sort(models, ( o1, o2) -> o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase()));
        mModels = models;
    }

    public SiteMdl getModel(int r) {
        return mModels.get(r);
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * The org id extra is whatever setOrgId stored, and may be null.
     */
    public void showInventory(View v) {
        Log.d(TAG, "showInventory");
        Context context = v.getContext();
        Intent intent = new Intent(context, DeviceInventoryActivity.class);
        intent.putExtra("com.dranotia.mistify.keys.orgid", getOrgId());
        context.startActivity(intent);
    }

    /**
     * Copies only the site list, into a new list holding the same SiteMdl objects. orgId is not
     * carried over, so the copy's getOrgId returns null.
     */
    public static OrgVM copy(OrgVM orgVM) {
        OrgVM tempVM = new OrgVM();
        tempVM.mModels = new ArrayList<>(orgVM.mModels);

        return tempVM;
    }
}

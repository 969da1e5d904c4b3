/*
 * Row view model for one organisation privilege. A click opens OrgActivity for that org and stores
 * the row's role in shared preferences, and isPartOfMSP passes the model's MSP flag through for
 * binding.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.model.PriviledgeMdl;
import com.dranotia.mistify.pages.OrgActivity;
import com.dranotia.mistify.util.SharedPreferencesUtil;

public class OrgRowVM extends BaseObservable {
    private PriviledgeMdl mMdl;

    public OrgRowVM(PriviledgeMdl model) {
        mMdl = model;
    }

    public PriviledgeMdl getModel() {
        return mMdl;
    }

    public void setModel(PriviledgeMdl model) {
        mMdl = model;
    }

    public void onClick(View v) {
        if (v.getContext() != null) {
            Context theContext = v.getContext();
            Intent intent = new Intent(theContext, OrgActivity.class);
            // The org id and name travel as extras. The role is saved only when the view has a
            // context, and only after the launch is requested.
            intent.putExtra("com.dranotia.mistify.keys.orgid", mMdl.getOrgId());
            intent.putExtra("com.dranotia.mistify.keys.orgname", mMdl.getName());
            theContext.startActivity(intent);
            SharedPreferencesUtil.setRole(theContext, mMdl.getRole());
        }
    }

    public boolean isPartOfMSP() {
        return mMdl.isPartOfMsp();
    }

}

/*
 * Wraps one SiteMdl for a site list row. A tap opens SiteActivity and passes the site's id, name
 * and org id as intent extras.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.pages.SiteActivity;

import java.util.List;

public class SiteRowVM {

	private SiteMdl mMdl;
	private List<SiteMdl> siteModels;

	public SiteRowVM(SiteMdl mdl){
		mMdl = mdl;
	}

	public SiteMdl getModel() {
		return mMdl;
	}

	public void setModel(SiteMdl mdl) {
		mMdl = mdl;
	}



	/**
	 * Nothing happens when the view has no context.
	 */
	public void onClick(View v) {

		if (v.getContext() != null) {
			Context context = v.getContext();

			Intent siteIntent = new Intent(context, SiteActivity.class);
			// SiteActivity has to read back the same key strings for these values to arrive.
			siteIntent.putExtra("com.dranotia.mistify.keys.siteid", mMdl.getId());
			siteIntent.putExtra("com.dranotia.mistify.keys.sitename", mMdl.getName());
			siteIntent.putExtra("com.dranotia.mistify.keys.orgid", mMdl.getOrgId());
			context.startActivity(siteIntent);
		}
	}

	public void setModels(List<SiteMdl> models) {
		siteModels = models;
	}

}

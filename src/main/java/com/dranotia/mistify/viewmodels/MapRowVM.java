/*
 * Row view model for one map: a click opens MapActivity with the map's id and name and the row's
 * site and org values as intent extras. Callers set siteId, orgId and siteName directly, and any
 * left unset are sent as null.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dranotia.mistify.model.MapMdl;
import com.dranotia.mistify.pages.MapActivity;

public class MapRowVM {
    private MapMdl mapMdl;

    public String siteId;
    public String orgId;
    public String siteName;

    public MapRowVM(MapMdl model) {
        this.mapMdl = model;
    }

    public MapMdl getModel() {
        return mapMdl;
    }

    public void setModel(MapMdl model) {
        this.mapMdl = model;
    }

    /**
     * Does nothing when the view has no context. Map id and name are read from the current model
     * at click time, so a setModel call before the click changes which map opens.
     */
    public void onClick(View v) {
        if(v.getContext() != null) {
            Context context = v.getContext();
            Intent intent = new Intent(context, MapActivity.class);
            intent.putExtra("com.dranotia.mistify.keys.siteid", this.siteId);
            intent.putExtra("com.dranotia.mistify.keys.orgid", this.orgId);
            intent.putExtra("com.dranotia.mistify.keys.sitename", this.siteName);
            intent.putExtra("com.dranotia.mistify.keys.mapid", this.mapMdl.getId());
            intent.putExtra("com.dranotia.mistify.keys.mapname", this.mapMdl.getName());
            context.startActivity(intent);
        }
    }
}

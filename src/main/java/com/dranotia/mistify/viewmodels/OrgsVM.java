/*
 * Holds the organisation privileges shown in a list; copy produces a new list holding the same
 * entries.
 */
package com.dranotia.mistify.viewmodels;

import android.os.Build;

import androidx.databinding.BaseObservable;

import com.dranotia.mistify.model.PriviledgeMdl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OrgsVM extends BaseObservable {

    public List<PriviledgeMdl> mOrgs;

    public List<PriviledgeMdl> getOrgs() {
        return mOrgs;
    }

    public void setOrgs(List<PriviledgeMdl> orgs) {
        // Streams exist from API 24 only. There, entries without a name are dropped and the rest
        // are sorted by name ignoring case into a new list. On older devices the given list is
        // kept as is, unfiltered and unsorted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<PriviledgeMdl> ret = orgs.stream().filter(orgNode -> orgNode.getName() != null).sorted((p1, p2) -> p1.getName().compareToIgnoreCase(p2.getName())).collect(Collectors.toList());
            mOrgs = ret;
        }
        else {
            mOrgs = orgs;
        }
    }

    public PriviledgeMdl getOrg(int i) {
        return mOrgs.get(i);
    }

    public static OrgsVM copy(OrgsVM vm) {
        OrgsVM model = new OrgsVM();
        model.mOrgs = new ArrayList<>(vm.mOrgs);
        return model;
    }

}

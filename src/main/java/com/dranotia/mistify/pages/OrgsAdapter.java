/*
 * Feeds a RecyclerView with one data-bound row per org and filters those rows by name. The adapter
 * holds the full OrgsVM it was given and a second OrgsVM with what is shown; getItemCount and
 * onBindViewHolder read only the second. The Filter copies the full set and narrows it to names
 * containing the query. publishResults then swaps that copy in as the shown set, sorts it by name
 * and redraws every row.
 */
package com.dranotia.mistify.pages;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.databinding.OrgRowBinding;
import com.dranotia.mistify.model.PriviledgeMdl;
import com.dranotia.mistify.viewmodels.OrgRowVM;
import com.dranotia.mistify.viewmodels.OrgsVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrgsAdapter extends RecyclerView.Adapter<OrgsAdapter.OrgViewHolder> implements Filterable {
    public static final String TAG = "OrgsAdapter";
    /**
     * The unfiltered set, which every filter pass starts from, so narrowing never compounds across
     * queries.
     */
    private OrgsVM mViewModel;
    /**
     * The set currently on screen; positions passed to onBindViewHolder index into this one.
     */
    private OrgsVM mFilteredViewModel;
    private LayoutInflater inflater;
    private OrgRowBinding mBinding;

    public OrgsAdapter(Context context, OrgsVM viewModel) {
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        this.mViewModel = viewModel;
        // Starts as a copy so that, before any query, the full list of orgs is shown.
        this.mFilteredViewModel = OrgsVM.copy(mViewModel);
    }


    @Override
    public OrgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        mBinding = DataBindingUtil.inflate(inflater,R.layout.org_row,parent,false);
        return new OrgViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(OrgViewHolder holder, int position) {
        PriviledgeMdl orgMdl = mFilteredViewModel.getOrg(position);
        // A fresh row view model is built on every bind, so a recycled holder never keeps the
        // previous org.
        holder.bind(new OrgRowVM(orgMdl));
    }

    @Override
    public int getItemCount() {
        return mFilteredViewModel.getOrgs().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs performFiltering on a worker thread, so this method only builds a
                // result and leaves the adapter's fields alone.
                String searchString = constraint.toString();
                // The copy holds every org in mViewModel until a query narrows it.
                OrgsVM filtered = OrgsVM.copy(mViewModel);
                if(!searchString.isEmpty()){
                    List<PriviledgeMdl> newOrgs = new ArrayList<>();
                    for(PriviledgeMdl org: mViewModel.mOrgs){
                        // Both sides are lowercased, so the query "lab" matches a name such as
                        // "West LAB".
                        if(org.getName().toLowerCase().contains(searchString.toLowerCase())){
                            newOrgs.add(org);
                        }
                    }
                    filtered.setOrgs(newOrgs);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values=filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                     // Filter calls publishResults on the UI thread, so the shown set can be
                     // replaced and the view notified here.
                     mFilteredViewModel = (OrgsVM)results.values;
                     // The result is re-sorted after each filter because each pass copies
                     // mViewModel, not the sorted shown set.
                     sortOrgs(mFilteredViewModel);
                     notifyDataSetChanged();
                }catch(Exception e){
                    Log.e(TAG, "publishResults: "+e.getMessage());
                }
            }
        };
    }

    private void sortOrgs(OrgsVM ov){
        // Names are compared in upper case, so "alpha" sorts before "Beta".
        Collections.sort(ov.getOrgs(),(o1,o2)->{
            return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
        });
    }

    public static class OrgViewHolder extends RecyclerView.ViewHolder {
        private OrgRowBinding mBinding;

        public OrgViewHolder(OrgRowBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bind(OrgRowVM viewModel){
            mBinding.setVm(viewModel);
            // Applies the new binding immediately rather than on the next frame, so the row is
            // drawn with this org's data.
            mBinding.executePendingBindings();
        }
    }
}

/*
 * Shows MistEdgeModel items in a RecyclerView, with one row_me row per item that displays its
 * name. Lists submitted to the ListAdapter are diffed by item id, and every item kept across a
 * submission is rebound.
 */
package com.dranotia.mistify.pages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.viewmodels.MistEdgeVM;

public class EdgeSiteAdapter extends ListAdapter<MistEdgeModel, EdgeSiteAdapter.EdgeSiteViewHolder> {


    public static final DiffUtil.ItemCallback<MistEdgeModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<MistEdgeModel>() {
        @Override
        public boolean areItemsTheSame(MistEdgeModel oldItem, MistEdgeModel newItem) {
            // Items match by id; oldItem.getId() must not be null, or equals throws.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(MistEdgeModel oldItem, MistEdgeModel newItem) {
            // Contents never compare equal, so each matched item is rebound on every list
            // submission.
            return false;
        }
    };

    public EdgeSiteAdapter(MistEdgeVM mistEdgeVM) {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public EdgeSiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_me, parent, false);
        return new EdgeSiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EdgeSiteViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    /**
     * Keeps its row view so onBind can find the name field.
     */
    class EdgeSiteViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        public EdgeSiteViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void onBind(MistEdgeModel deviceClusterModel){


            // The lookup runs on every bind, because the text view is not cached in the holder.
            TextView textName = itemView.findViewById(R.id.text_name);
            textName.setText(deviceClusterModel.getName());
        }

    }

}

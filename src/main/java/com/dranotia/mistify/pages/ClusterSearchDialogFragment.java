/*
 * Lets the user pick a cluster from a searchable list and confirm moving or adding a named edge to
 * it. The choice is broadcast as a ClusterSelectedEvent on the default EventBus. The cluster list,
 * a sender tag and the edge name arrive in the arguments; onActivityCreated reads them, sorts the
 * list, sets the texts for the sender and wires up the adapter. Row clicks report the chosen id
 * and name back through a listener, and typing in the search view filters the rows by name. The
 * highlight stays on the same cluster while that cluster remains visible.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ClusterSearchDialogFragment extends DialogFragment {
    public static final String TAG = "ClusterSearchDialogFragment";
    private SearchView edtSiteSearch;
    private RecyclerView recyclerView;
    private ClusterSearchAdapter clusterSearchAdapter;
    private List<ClusterModel> clusterList = new ArrayList<>();
    private ImageView imgBack;
    private TextView txtHeading, txtToolbar, txtCancel, txtMove;
    /**
     * The sender value selects the texts, "cluster_detail" for moving and "mx_unassigned" for
     * adding; selectedClusterId stays null until a row is tapped.
     */
    private String sender, selectedClusterId, edgeModelName,selectedClusterName;

    public ClusterSearchDialogFragment() {

    }

    /**
     * The list is stored as a Serializable argument, so its ClusterModel items must be
     * serializable when the bundle is saved.
     */
    public static ClusterSearchDialogFragment newInstance(List<ClusterModel> clusterList, String sender, String edgeModelName) {
        ClusterSearchDialogFragment fragment = new ClusterSearchDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("cluster_list", (Serializable) clusterList);
        args.putString("sender", sender);
        args.putString("edge_model_name", edgeModelName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog");
        // Uses the platform's full-screen black theme with no title bar, and shows the dialog
        // right after creating it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setView(R.layout.fragment_site_search);
        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cluster_search, container, false);
        edtSiteSearch = view.findViewById(R.id.edt_site_search);
        recyclerView = view.findViewById(R.id.rv_sites);
        imgBack = view.findViewById(R.id.img_back);
        txtHeading = view.findViewById(R.id.txt_heading);
        txtToolbar = view.findViewById(R.id.txt_toolbar);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtMove = view.findViewById(R.id.txt_move);

        // Back and cancel both dismiss the dialog without selecting anything.
        imgBack.setOnClickListener(v -> dismiss());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state hides the soft keyboard for this fragment's view.
                Utils.hideSoftKeyboard(getContext(), getView());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        txtCancel.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setStatusBarColor(requireActivity().getColor(R.color.dark_blue));
        // Runs after the dialog exists, giving its window a white background and full width and
        // height.
        setFullScreen();

        if (getArguments() != null) {
            // With no arguments the list stays empty and sender stays null.
            clusterList = (List<ClusterModel>) getArguments().getSerializable("cluster_list");
            sender = getArguments().getString("sender");
            edgeModelName = getArguments().getString("edge_model_name");
        }
        sortClusters();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // Any other sender value leaves the layout's default heading and button text.
        if (sender.equals("cluster_detail")) {
            txtHeading.setText(getResources().getString(R.string.cluster_to_move));
            txtMove.setText(getResources().getString(R.string.move));
        } else if (sender.equals("mx_unassigned")) {
            txtHeading.setText(getResources().getString(R.string.add_to_me));
            txtMove.setText(getResources().getString(R.string.add));
        }

        txtMove.setOnClickListener(v -> {
            // Tapping Move before any row has been selected does nothing.
            if (selectedClusterId == null) return;
            moveConfirmation();
        });

        // The listener records the chosen cluster and recolors the Move text to show that a
        // cluster has been picked.
        clusterSearchAdapter = new ClusterSearchAdapter(clusterList, (clusterId, clusterName) -> {
            selectedClusterId = clusterId;
            selectedClusterName = clusterName;
            txtMove.setTextColor(ContextCompat.getColor(txtMove.getContext(), R.color.selected_tab_text_color));
        });
        recyclerView.setAdapter(clusterSearchAdapter);

        onSiteSearch();
    }

    private void setFullScreen() {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            window.setBackgroundDrawable(colorDrawable);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void sortClusters() {

        // Sorts the list taken from the arguments in place, in ascending order of each model's
        // upper-cased toString.
        Collections.sort(clusterList, (p1, p2) -> p1.toString().toUpperCase().compareTo(p2.toString().toUpperCase())); // Ascending
    }

    private void moveConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View alertView = getLayoutInflater().inflate(R.layout.dialog_unassign_warning, null);
        builder.setView(alertView);
        AlertDialog alertDialog = builder.create();
        // The dialog cannot be cancelled, so only its two buttons close it.
        alertDialog.setCancelable(false);

        String message = "";
        String heading = "";
        String btnText = "";

        TextView txtMessage = alertView.findViewById(R.id.txt_message);
        TextView txtHeading = alertView.findViewById(R.id.txt_heading);
        Button btnUnassign = alertView.findViewById(R.id.btn_unassign);
        // The sender picks the heading, message and button text, and for "mx_unassigned" the
        // button also gets the confirmation background. For example, moving edge "me-1" to
        // "Cluster A" reads "Are you sure you want to move me-1 to cluster Cluster A".
        if (sender.equals("cluster_detail")) {
            heading = getResources().getString(R.string.confirm_moving_me);
            message = String.format("Are you sure you want to move %s to cluster %s", edgeModelName, selectedClusterName);
            btnText = getResources().getString(R.string.move);
        } else if (sender.equals("mx_unassigned")) {
            heading = getResources().getString(R.string.confirm_adding_me);
            message = String.format("Are you sure you want to add %s to cluster %s", edgeModelName, selectedClusterName);
            btnText = getResources().getString(R.string.add);
            btnUnassign.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_confirmation_drawable));
        }

        txtMessage.setText(message);
        txtHeading.setText(heading);
        btnUnassign.setText(btnText);

        alertView.findViewById(R.id.btn_unassign).setOnClickListener(v -> {
            // Subscribers receive the selected id and name; only the confirmation dialog is
            // dismissed, and the search dialog stays open.
            EventBus.getDefault().post(new MessageEvent.ClusterSelectedEvent(selectedClusterId, selectedClusterName));
            alertDialog.dismiss();
        });
        alertView.findViewById(R.id.btn_cancel).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }


    private void onSiteSearch() {
        edtSiteSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each change of text starts a new filter run, and its results replace the shown
                // list in publishResults.
                clusterSearchAdapter.getFilter().filter(query);
                return true;
            }
        });
    }

    /**
     * Shows clusterFilterdList, which starts as the same list object as clusterList, and tracks
     * one highlighted row by position.
     */
    static class ClusterSearchAdapter extends RecyclerView.Adapter implements Filterable {

        private List<Integer> selectedPositions = new ArrayList<>();
        /**
         * A position in the filtered list, not the full list; -1 means no row is highlighted.
         */
        private int selectedPosition = -1; // Initialize with an invalid position
        private List<ClusterModel> clusterList;
        private List<ClusterModel> clusterFilterdList;

        private ClusterClickListener listener;

        public ClusterSearchAdapter(List<ClusterModel> clusterList, ClusterClickListener listener) {
            this.clusterList = clusterList;
            this.clusterFilterdList = clusterList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_search, parent, false);
            return new ClusterSearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ClusterSearchViewHolder clusterSearchViewHolder = (ClusterSearchViewHolder) holder;
            clusterSearchViewHolder.txtName.setText(clusterFilterdList.get(position).getName());

            // Set background color based on selection
            LinearLayout itemView = clusterSearchViewHolder.llRow;
            // Only the row at selectedPosition is highlighted, and every other bound row is reset
            // to white, which clears any highlight left on a recycled view.
            if (selectedPosition == position) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_gray_highlight)); // Highlight color
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white)); // Reset background color
            }
        }

        @Override
        public int getItemCount() {
            return clusterFilterdList.size();
        }

        @Override
        public Filter getFilter() {
            // A new Filter is made on each call; as with android.widget.Filter, performFiltering
            // runs off the main thread and publishResults runs on it.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String query = charSequence.toString();
                    FilterResults results = new FilterResults();
                    // An empty query shows the full list again.
                    if (query.isEmpty()) {
                        results.values = clusterList;
                    } else {
                        List<ClusterModel> filteredList = new ArrayList<>();
                        for (ClusterModel item : clusterList) {
                            // A case-insensitive substring match using Locale.ROOT: the query
                            // "edge" keeps "Edge-West" and "my EDGE" but not "Core".
                            if (item.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                                filteredList.add(item);
                            }
                        }
                        results.values = filteredList;
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    try {
                        // Remembers the highlighted cluster before the lists are swapped, then
                        // finds its new position. If it was at 2 and sits at 0 after filtering,
                        // row 0 is highlighted. If it was filtered out, indexOf gives -1 and no
                        // row is highlighted, while the fragment keeps its last selection.
                        ClusterModel selected = selectedPosition >= 0 ? clusterFilterdList.get(selectedPosition) : null;
                        clusterFilterdList = (List<ClusterModel>) filterResults.values;
                        selectedPosition = clusterFilterdList.indexOf(selected);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e(TAG, "publishResults: ");
                    }
                }
            };
        }

        class ClusterSearchViewHolder extends RecyclerView.ViewHolder {
            private TextView txtName;
            private LinearLayout llRow;

            public ClusterSearchViewHolder(@NonNull View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txt_name);
                llRow = itemView.findViewById(R.id.ll_row);

                itemView.setOnClickListener(view -> {
                    // A holder that is being removed or is not yet bound has no position, so its
                    // click is ignored.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ClusterModel cluster = clusterFilterdList.get(getBindingAdapterPosition());
                    // The cluster is taken from the filtered list, so the position matches the row
                    // the user sees; then every row is rebound so that only the tapped one is
                    // highlighted.
                    listener.onClusterSelected(cluster.getId(), cluster.getName());

                    // Update the selected position
                    selectedPosition = getBindingAdapterPosition();

                    // Notify the adapter that the data has changed
                    notifyDataSetChanged();
                });
            }
        }

        /**
         * Called with the tapped cluster's id and name, which the fragment stores for the
         * confirmation step.
         */
        public interface ClusterClickListener {
            void onClusterSelected(String clusterId, String clusterName);
        }
    }
}

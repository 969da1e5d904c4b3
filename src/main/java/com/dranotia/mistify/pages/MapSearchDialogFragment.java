/*
 * Full-screen dialog that lists map names sorted case-insensitively and filters them as the user
 * types. A tapped map is announced by posting a MapSelectedEvent on the default EventBus with the
 * name and its position in the currently filtered list, not the original one. The list comes from
 * the "maps" argument set by newInstance; onCreateView finds the views, then onActivityCreated
 * sorts the list, builds the adapter and wires the search box, so the adapter exists before any
 * query arrives.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MapSearchDialogFragment extends DialogFragment {

    public static final String TAG = "MapSearchDialogFragment";

    private RecyclerView recyclerView;
    private ImageView imgBack;
    private SearchView edtMapSearch;
    private MapSearchAdapter mapSearchAdapter;
    private List<String> mapsList;
    /**
     * Kept from onCreateDialog so the back button can dismiss the dialog.
     */
    private AlertDialog alertDialog;

    public static MapSearchDialogFragment newInstance(ArrayList<String> mapNames) {
        Bundle args = new Bundle();
        args.putStringArrayList("maps", mapNames);
        MapSearchDialogFragment fragment = new MapSearchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setView(R.layout.fragment_map_search);

        alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_search, container, false);

        edtMapSearch = view.findViewById(R.id.edt_map_search);
        recyclerView = view.findViewById(R.id.rv_maps);
        imgBack = view.findViewById(R.id.img_back);
        imgBack.setOnClickListener(vi -> alertDialog.dismiss());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state hides the soft keyboard, so the list is not covered
                // while the user browses it.
                Utils.hideSoftKeyboard(getContext(),getView());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setStatusBarColor(requireActivity().getColor(R.color.dark_blue));
        setFullScreen();
        // The list from the arguments is sorted in place and then handed to the adapter, so both
        // share the same sorted list.
        mapsList = requireArguments().getStringArrayList("maps");
        sortMaps();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mapSearchAdapter = new MapSearchAdapter(mapsList, (mapName, position) -> EventBus.getDefault().post(new MessageEvent.MapSelectedEvent(mapName, position)));
        recyclerView.setAdapter(mapSearchAdapter);
        onMapSearch();
    }

    private void sortMaps() {
        // Compares upper-cased names, so "beta" and "Alpha" sort as "Alpha", "beta".
        Collections.sort(mapsList, (lhs, rhs) -> lhs.toUpperCase().compareTo(rhs.toUpperCase()));
    }

    private void setFullScreen() {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void onMapSearch() {
        edtMapSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke runs a new filter; an empty query restores the full list.
                mapSearchAdapter.getFilter().filter(newText);
                return true;
            }
        });

    }

    /**
     * Holds the full list and a filtered view of it; both start as the same list reference, and
     * only mapFilteredList is swapped by the filter.
     */
    static class MapSearchAdapter extends RecyclerView.Adapter implements Filterable {
        private List<String> mapsList;
        private MapClickListener listener;
        private List<String> mapFilteredList;

        public MapSearchAdapter(List<String> maps, MapClickListener listener) {
            this.mapsList = maps;
            this.mapFilteredList = maps;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map, parent, false);
            return new MapSearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MapSearchViewHolder) holder).txtName.setText(mapFilteredList.get(position));
        }

        @Override
        public int getItemCount() {
            return mapFilteredList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<String> result;
                    if (charString.isEmpty()) {
                        result = mapsList;
                    } else {
                        List<String> filteredList = new ArrayList<>();
                        for (CharSequence map : mapsList) {
                            if (map.toString().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(map.toString());
                            }
                        }
                        result = filteredList;
                    }

                    FilterResults filterResult = new FilterResults();
                    filterResult.values = result;
                    return filterResult;

                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    try {
                        // Replaces the shown list and redraws every row; item positions from now
                        // on refer to this filtered list.
                        mapFilteredList = (List<String>) filterResults.values;
                        notifyDataSetChanged();
                    } catch (Exception ex) {
                        Log.e(TAG, "publishResults: " + ex.getMessage());
                    }
                }

            };
        }

        class MapSearchViewHolder extends RecyclerView.ViewHolder {
            private TextView txtName;

            public MapSearchViewHolder(@NonNull View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txt_name);
                itemView.setOnClickListener(view -> {
                    // NO_POSITION means the row is no longer bound to an item, such as during an
                    // update, so the tap is ignored.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reads the name from the filtered list, so the reported position is the row
                    // index the user saw.
                    listener.onMapSelected(mapFilteredList.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                });
            }

        }

        public interface MapClickListener {
            void onMapSelected(String mapName, int position);
        }

    }


}

/*
 * Lets the user pick one site from a searchable, alphabetically sorted list, then hands the choice
 * on according to a type string. newInstance stores the site names and type as arguments.
 * onCreateView binds the views, and onActivityCreated reads the arguments, sets the titles, builds
 * the adapter and hooks the search box to its filter. A row tap records the site in selectedSite;
 * the Assign button then posts the EventBus event that matches the type or, for a WAN edge with a
 * model set, opens AppTrackLicenseDialogFragment. The fragment listens on EventBus only between
 * onStart and onStop, and closes itself when the license dialog reports that it was dismissed.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SiteSearchDialogFragment extends DialogFragment {
    public static final String TAG = "SiteSearchDialogFragment";
    private RecyclerView recyclerView;
    private SiteSearchAdapter siteSearchAdapter;
    private List<CharSequence> sites, tempList;
    private ImageView imgBack;
    private TextView txtToolbar, txtHeading, txtCancel, txtAssign;
    private SearchView edtSiteSearch;
    /**
     * selectedSite stays null until a row is tapped. seletedWanEdge is set only through
     * setSelectedWanEdgeModel and decides which WAN edge path Assign takes.
     */
    private String selectedSite, seletedWanEdge;
    private CharSequence[] sitesArray;
    private String type;

    /**
     * The values go into an argument Bundle so they survive fragment recreation, and
     * onActivityCreated reads the keys "sites" and "type" back. A type that matches none of the
     * strings compared there leaves the default texts and makes Assign do nothing.
     */
    public static SiteSearchDialogFragment newInstance(CharSequence[] arrSites, String type) {
        SiteSearchDialogFragment siteSearchDialogFragment = new SiteSearchDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequenceArray("sites", arrSites);
        args.putString("type", type);
        siteSearchDialogFragment.setArguments(args);
        return siteSearchDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog");
        // The full-screen theme without a title bar makes the dialog cover the whole activity;
        // setFullScreen later also forces a white background and match-parent size on the window.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setView(R.layout.fragment_site_search);

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_site_search, container, false);
        edtSiteSearch = view.findViewById(R.id.edt_site_search);
        recyclerView = view.findViewById(R.id.rv_sites);
        imgBack = view.findViewById(R.id.img_back);
        txtHeading = view.findViewById(R.id.txt_heading);
        txtToolbar = view.findViewById(R.id.txt_toolbar);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtAssign = view.findViewById(R.id.txt_assign);

        // The back arrow and Cancel both close the dialog without posting anything.
        imgBack.setOnClickListener(view12 -> dismiss());

        // Any scroll state change, including the start of a drag, hides the soft keyboard so it
        // does not cover the list while the user browses.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Utils.hideSoftKeyboard(getContext(), getView());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        txtCancel.setOnClickListener(view1 -> dismiss());

        return view;
    }

    /**
     * When model is non-empty and type is wan_edge, Assign opens the license dialog instead of
     * posting the reassign event, so this must be called before Assign is pressed.
     */
    protected void setSelectedWanEdgeModel(String model) {
        seletedWanEdge = model;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister call in onStop, so onAppTrackLicenseDismissed
        // receives events only while the dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the views bound there already exist. The status bar is
        // recoloured on the host activity's window, not on the dialog's.
        getActivity().getWindow().setStatusBarColor(requireActivity().getColor(R.color.dark_blue));

        setFullScreen();

        if (getArguments() != null) {
            sitesArray = getArguments().getCharSequenceArray("sites");
            type = getArguments().getString("type");
        }

        // Arrays.asList returns a fixed-size list backed by sitesArray, so sortSites reorders the
        // array itself; sorting only swaps elements and so works on such a list.
        sites = Arrays.asList(sitesArray);
        sortSites();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Types are compared ignoring case, so "AP" and "ap" pick the same texts. wan_edge gets
        // the Next label because Assign may open a further dialog for it.
        if (type.equalsIgnoreCase("wan_edge")) {
            txtAssign.setText(getResources().getString(R.string.next));
        }

        if (type.equalsIgnoreCase("ap")) {
            txtToolbar.setText("Assign APs");
            txtHeading.setText("Select site to assign AP");
        } else if (type.equalsIgnoreCase("switch")) {
            txtToolbar.setText("Assign Switches");
            txtHeading.setText("Select site to assign Switch");
        } else if (type.equalsIgnoreCase("edge") ||
                type.equalsIgnoreCase("edge_unassigned") ||
                type.equalsIgnoreCase("me_detail_assign")) {
            txtToolbar.setText("Assign Mist Edge(s)");
            txtHeading.setText("Select site to assign Mist Edge(s)");
        } else if(type.equalsIgnoreCase("wan_edge")) {
            txtToolbar.setText("Assign WAN Edge(s)");
            txtHeading.setText("Select site to assign WAN Edge(s)");
        }

        txtAssign.setOnClickListener(view -> {
            // selectedSite stays null until a row is tapped, and until then Assign does nothing.
            // Every event below carries what the last tap stored.
            if (selectedSite == null) return;
            if (type.equalsIgnoreCase("ap"))
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForUnAssignedApsEvent(selectedSite));
            else if (type.equalsIgnoreCase("switch"))
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForUnAssignedSwitchEvent(selectedSite));

            else if (type.equalsIgnoreCase("edge"))
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForAssignedMistEdgeEvent(selectedSite));

            else if (type.equalsIgnoreCase("edge_unassigned"))
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForUnAssignedMistEdgeEvent(selectedSite));

            else if (type.equalsIgnoreCase("me_detail_assign"))
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForMxDetailAssignedEvent(selectedSite));

            else if (type.equalsIgnoreCase("wan_edge"))
                if (!TextUtils.isEmpty(seletedWanEdge))
                    AppTrackLicenseDialogFragment.newInstance(selectedSite, seletedWanEdge, false).show(getChildFragmentManager(), AppTrackLicenseDialogFragment.TAG);
                else
                    EventBus.getDefault().post(new MessageEvent.SiteSelectedForReassignWanEdgeEvent(selectedSite));
        });

        // set up the RecyclerView
        siteSearchAdapter = new SiteSearchAdapter(sites, site -> {
            // A tap only stores the site and recolours Assign to show that it is now active;
            // nothing is sent until Assign is pressed.
            selectedSite = site.toString();
            txtAssign.setTextColor(ContextCompat.getColor(txtAssign.getContext(), R.color.selected_tab_text_color));

        });
        recyclerView.setAdapter(siteSearchAdapter);
        // The query listener is attached only after siteSearchAdapter exists, because
        // onQueryTextChange calls into it.
        onSiteSearch();
    }

    /**
     * Upper-cased copies are compared so case does not affect order, e.g. beta, Alpha, alpha2 sort
     * to Alpha, alpha2, beta.
     */
    private void sortSites() {
        Collections.sort(sites, (CharSequence s1, CharSequence s2) ->
                s1.toString().toUpperCase().compareTo(s2.toString().toUpperCase()));
    }

    private void setFullScreen() {
        // This needs the fragment to be shown as a dialog, since requireNonNull throws if
        // getDialog returns null.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void onSiteSearch() {
        edtSiteSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit action; filtering has
                // already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, and an empty string brings back the full
                // list.
                siteSearchAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    /**
     * Delivered on the main thread, so dismiss runs there whatever thread posted the event. A
     * dismissed license dialog closes this picker as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppTrackLicenseDismissed(MessageEvent.AppTrackLicenseDismissedEvent event) {
        if (event.isDismissed())
            dismiss();
    }

    @Override
    public void onStop() {
        // This unregisters before super.onStop, matching the register call in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Shows the site names and highlights the tapped one. sitesList keeps the full sorted list,
     * while sitesFilterdList is what is displayed and indexed by position. Both refer to the same
     * list object until the first filter result replaces the second.
     */
    static class SiteSearchAdapter extends RecyclerView.Adapter implements Filterable {

        private List<CharSequence> sitesList, sitesFilterdList;
        /**
         * Index into sitesFilterdList of the highlighted row, or -1 when no row is highlighted.
         */
        private int selectedPosition = -1;
        private SitesClickListener listener;
        private List<Integer> selectedPositions = new ArrayList<>();

        public SiteSearchAdapter(List<CharSequence> sitesList, SitesClickListener listener) {
            this.sitesList = sitesList;
            this.sitesFilterdList = sitesList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_site_search, parent, false);
            return new SiteSearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SiteSearchViewHolder) holder).txtName.setText(sitesFilterdList.get(position));
            LinearLayout linearLayout = ((SiteSearchViewHolder) holder).llRow;

            // Holders are recycled, so the else branch resets the background; without it a reused
            // row would keep the gray highlight.
            if(selectedPosition == position)
                linearLayout.setBackgroundColor(ContextCompat.getColor(linearLayout.getContext(), R.color.light_gray_highlight));
            else
                linearLayout.setBackgroundColor(ContextCompat.getColor(linearLayout.getContext(), R.color.white));
        }

        @Override
        public int getItemCount() {
            return sitesFilterdList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<CharSequence> resultList;
                    if (charString.isEmpty()) {
                        resultList = sitesList;
                    } else {
                        List<CharSequence> filteredList = new ArrayList<>();
                        for (CharSequence row : sitesList) {
                            if (row.toString().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    try {
                        // This keeps the highlight on the same site across filters by reading the
                        // selected name from the old list and looking it up in the new one. E.g.
                        // with Reno highlighted at 2 in Denver, Norfolk, Reno, query "no" gives
                        // Norfolk, Reno and selectedPosition becomes 1; a site that is filtered
                        // out gives -1.
                        CharSequence selected = selectedPosition >= 0 ? sitesFilterdList.get(selectedPosition) : null;
                        sitesFilterdList = (List<CharSequence>) filterResults.values;
                        selectedPosition = selected == null ? -1 : sitesFilterdList.indexOf(selected);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            };
        }

        public interface SitesClickListener {
            void onSiteSelected(CharSequence site);
        }

        class SiteSearchViewHolder extends RecyclerView.ViewHolder {

            private TextView txtName;
            private LinearLayout llRow;

            public SiteSearchViewHolder(@NonNull View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txt_name);

                llRow = itemView.findViewById(R.id.ll_row);

                itemView.setOnClickListener(view -> {
                    // A click that arrives while the row has no adapter position is ignored.
                    // Otherwise the listener gets the displayed site, the highlight moves to this
                    // row, and all rows are rebound so the old highlight is cleared.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onSiteSelected(sitesFilterdList.get(getAdapterPosition()));

                    selectedPosition = getBindingAdapterPosition();
                    notifyDataSetChanged();

                });
            }
        }
    }
}

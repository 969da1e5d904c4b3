/*
 * Loads the orgs the signed-in user can open and lists them with a search box, an offline banner
 * and a sign-out dialog. onCreateView requests the user's privileges, keeps direct org entries in
 * the orgs field and, for each MSP privilege, requests that MSP's orgs and appends them to the
 * same list. Every completed load passes orgs through removeDuplicateOrgs into orgsVM. showOrgs
 * then runs on the main thread, sorts orgsVM and installs a new OrgsAdapter, which the search box
 * filters. Signing out asks for confirmation in a dialog, logs out, clears stored session keys in
 * one case, posts a sticky LogOutEvent and finishes the activity.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.API;
import com.dranotia.mistify.api.LoginAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.LogoutAPIListener;
import com.dranotia.mistify.databinding.OrgsFragmentBinding;
import com.dranotia.mistify.model.MSPOrgsMdl;
import com.dranotia.mistify.model.PriviledgeMdl;
import com.dranotia.mistify.model.SelfMdl;
import com.dranotia.mistify.util.ConnectivityLiveData;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.OrgsVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment showing the list of orgs the user has access to.
 */

public class OrgsFragment extends Fragment {

    public static final String TAG = "OrgsFragment";

    /**
     * Created once per fragment instance in onCreate, so it outlives view recreation; each load
     * replaces its list through setOrgs.
     */
    private OrgsVM orgsVM;
    private RecyclerView orgsRV;
    private OrgsAdapter orgsAdapter;
    private EditText searchOrgET;
    private TextView signOut;
    private OrgsFragmentBinding binding;
    /**
     * Shared accumulator: the privileges response fills it with direct orgs, and toPriviledgeMdl
     * appends MSP orgs to it as each MSP response arrives.
     */
    private List<PriviledgeMdl> orgs ;
    private ConnectivityLiveData connectivityLiveData;
    private Snackbar snackbar;

    public OrgsFragment() {
        // Required empty public constructor
    }


    public static OrgsFragment newInstance() {
        return new OrgsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgsVM = new OrgsVM();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Built here because it needs a Context; onCreateView later observes it.
        connectivityLiveData = new ConnectivityLiveData(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.orgs_fragment, container, false);
        orgsRV = binding.orgsList;
        searchOrgET = binding.searchOrgEt;
        signOut = binding.signOut;


        orgsRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        orgsRV.setLayoutManager(linearLayoutManager);

        // The listener can fire after the fragment has left its context, which is why the toasts
        // below check getContext first.
        OrgAPI.getOrgs(getActivity(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200()) {
                    SelfMdl selfMdl = (SelfMdl) response.getRaw().body();
                    orgs = new ArrayList<>();
                    List<PriviledgeMdl> mspOrgs = new ArrayList<>();
                    // Privileges that are neither MSP nor org are dropped; e.g. org A, MSP M and a
                    // site S give orgs [A] and mspOrgs [M].
                    for (PriviledgeMdl p : selfMdl.getPrivileges()) {
                        if (p.isMSP()) {
                            mspOrgs.add(p);
                        } else if (p.isOrg()) {
                            orgs.add(p);
                        }
                    }
                    // With any MSP present, publishing waits for the MSP responses, which call
                    // removeDuplicateOrgs themselves; otherwise the direct orgs are published now.
                    if (mspOrgs.size() != 0) {
                        getMSPOrgs(mspOrgs);
                    } else {
                        removeDuplicateOrgs(orgs);
                    }

                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "No Orgs to display", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void failed(String errorMessage) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.orgsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state hides the keyboard, so the search keyboard does not
                // cover the list while scrolling.
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        binding.edtSiteSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // orgsAdapter stays null until the first showOrgs, so text typed before the list
                // loads filters nothing.
                if (orgsAdapter != null) {
                    orgsAdapter.getFilter().filter(newText);
                }

                return true;
            }
        });

        connectivityLiveData.isNetworkAvailable();
        snackbar = Snackbar.make(binding.getRoot(),
                getResources().getString(R.string.offline),
                Snackbar.LENGTH_INDEFINITE);
        // Called after the snackbar exists, because the observer shows and dismisses it.
        observeNetworkChanges();

        signOut.setOnClickListener(v -> {
            signOutOfOrg();
        });
        return binding.getRoot();
    }

    private void observeNetworkChanges() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // cannot touch stale views.
        connectivityLiveData.observe(getViewLifecycleOwner(), isConnected -> {
            if (!isConnected) {
                // Sign-out needs the network, so it is disabled while offline.
                signOut.setEnabled(false);
                snackbar.show();
            } else {
                signOut.setEnabled(true);
                if (snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }
        });
    }


    private void getMSPOrgs(List<PriviledgeMdl> mspOrgs) {
        Thread mspOrgsThread = new Thread(()->{
            for (int i = 0; i < mspOrgs.size(); i++) {
                PriviledgeMdl currMsp = mspOrgs.get(i);
                // currMsp is captured per iteration so each callback builds its orgs from its own
                // MSP's role and name.
                String id = currMsp.getMspId();
                // There is one request per MSP. Each success appends that MSP's orgs to orgs and
                // republishes the whole list, so the adapter is rebuilt once per successful
                // response. A failed MSP is logged and the list is republished without its orgs.
                OrgAPI.getMSPOrgs(getContext(), new APIListener() {
                    @Override
                    public void success(MSTResponse responseObject) {
                        if (responseObject.is200()) {
                            List<MSPOrgsMdl> newMspOrgs = (List<MSPOrgsMdl>) responseObject.getRaw().body();

                            for (int i = 0; i < newMspOrgs.size(); i++) {
                                MSPOrgsMdl org = newMspOrgs.get(i);
                                // toPriviledgeMdl appends to the orgs field, not to a returned
                                // list.
                                toPriviledgeMdl(org, currMsp);
                            }
                            removeDuplicateOrgs(orgs);
                        }
                    }

                    @Override
                    public void failed(String message) {
                        Log.e(TAG, "failed: error while fetching MSP Orgs");
                        removeDuplicateOrgs(orgs);
                    }
                },id);
            }
        });
        mspOrgsThread.run();
    }

    /**
     * Keeps the first entry for each org id, compared case-insensitively; ids "A1", "a1", "B2"
     * leave the entries for "A1" and "B2". An org reached both directly and through an MSP
     * therefore appears once, as its direct entry, since direct orgs are added first.
     */
    private void removeDuplicateOrgs(List<PriviledgeMdl> orgs) {
        List<PriviledgeMdl> newOrgs = new ArrayList<>();
        for (PriviledgeMdl p : orgs) {
            // With nothing kept yet there is nothing to compare against, so the first entry is
            // always kept.
            if (newOrgs.size() == 0) {
                newOrgs.add(p);
                continue;
            }
            boolean duplicateFound = false;
            for (PriviledgeMdl pv : newOrgs) {
                if (pv.getOrgId().equalsIgnoreCase(p.getOrgId())) {
                    duplicateFound = true;
                    break;
                }
            }
            if (duplicateFound) {
                //no-op
            } else {
                newOrgs.add(p);
            }
        }

        orgsVM.setOrgs(newOrgs);
        // Posted to the main looper so showOrgs touches views on the UI thread, whichever thread
        // delivered the response.
        new Handler(Looper.getMainLooper()).post(this::showOrgs);
    }

    /**
     * The new entry takes its role and MSP id and name from the MSP privilege, and is marked as
     * part of an MSP with scope "org".
     */
    private void toPriviledgeMdl(MSPOrgsMdl org, PriviledgeMdl mspOrg) {
        PriviledgeMdl priviledgeMdl = new PriviledgeMdl();
        priviledgeMdl.setName(org.getName());
        priviledgeMdl.setOrgId(org.getId());
        priviledgeMdl.setRole(mspOrg.getRole());
        priviledgeMdl.setMspId(mspOrg.getMspId());
        priviledgeMdl.setMspName(mspOrg.getMspName());
        priviledgeMdl.setPartOfMsp(true);
        priviledgeMdl.setScope("org");
        orgs.add(priviledgeMdl);
    }


    private void showOrgs() {
        if (getContext() != null) {
            // Sorted before the adapter copies orgsVM, so the unfiltered list shows in name order.
            sortOrgs(orgsVM);
            // A new adapter is built on each call, so every MSP response redraws the whole list
            // from the latest orgsVM.
            orgsAdapter = new OrgsAdapter(getContext(), orgsVM);
            orgsRV.setAdapter(orgsAdapter);

            // The list and search box become visible 2000 ms after the adapter is set, with the
            // progress bar shown until then.
            new Handler().postDelayed(() -> {
                binding.progressBar.setVisibility(View.GONE);
                binding.orgsList.setVisibility(View.VISIBLE);
                binding.edtSiteSearch.setVisibility(View.VISIBLE);
            }, 2000);
        }
    }

    private void sortOrgs(OrgsVM ov) {
        // Same case-insensitive name order the adapter uses after filtering.
        Collections.sort(ov.getOrgs(), (o1, o2) -> {
            return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
        });
    }

    private void signOutOfOrg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_out, null);
        builder.setView(layout);
        // Not cancelable, so the dialog closes only through the sign-off or cancel buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        TextView signOff = layout.findViewById(R.id.txt_sign_off);
        TextView cancel = layout.findViewById(R.id.txt_cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        signOff.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before the logout request starts, so the request runs with
            // no dialog on screen.
            LoginAPI loginAPI = new LoginAPI(getActivity());

            loginAPI.logout(new LogoutAPIListener() {
                @Override
                public void logoutSuccess() {
                    // The activity can be gone by the time logout completes; then nothing is
                    // cleared or posted.
                    if (getActivity()!=null) {
                        //in a special org, clear the session keys of the selected environment manually
                        if(SharedPreferencesUtil.getIsSpecialOrg(getActivity())){
                            clearKeysForIfSpecialOrg();
                        }
                        // Sticky, so a subscriber that registers after this post still receives
                        // the event; the keys are cleared before posting.
                        EventBus.getDefault().postSticky(new LogOutEvent());
                        getActivity().finish();
                    }
                }

                @Override
                public void logoutFailed(String message) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.error_logging_out, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Sets the session id and the CSRF token stored for the selected environment to null.
     */
    private void clearKeysForIfSpecialOrg(){
        //keys are stored per environment
        String envSelected = SharedPreferencesUtil.getEnvSelected(getActivity());
        // Keys are the base name, a dot and the environment; with environment "eu" the session key
        // is the SESSIONID value followed by ".eu".
        String sessionKey = com.dranotia.mistify.api.API.SESSIONID + "."+envSelected;
        String csrfTokenKey = com.dranotia.mistify.api.API.CSRFTOKEN + "."+envSelected;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting null for a key is the same as removing it from SharedPreferences.
        editor.putString(sessionKey,null);
        editor.putString(csrfTokenKey,null);
        // apply commits to memory at once and writes to disk in the background.
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(binding.edtSiteSearch!=null) {
            // Empties the search box without submitting, so returning to the fragment does not
            // keep an old query.
            binding.edtSiteSearch.setQuery("", false);
            binding.edtSiteSearch.clearFocus();
        }
    }

    /**
     * Carries no data; posting it only signals that the user has logged out.
     */
    public static class LogOutEvent{

    }
}

/*
 * Shows and edits one Mist Edge in one of three modes chosen by the sender argument:
 * "cluster_detail", "mx_unassigned", or the default "mx_detail". The mode decides which rows are
 * shown, which action buttons exist and which scope update requests use. On view creation it
 * refreshes the edge from the network and asks MistEdgeVM for cluster stats, edge models and, in
 * two modes, the cluster list; it then fills the views from the passed model. Actions go through
 * confirmation or picker dialogs to MistEdgeVM; picker choices return as EventBus events received
 * only between onStart and onStop, and outcomes return through LiveData observers. Changes are
 * reported as sticky MxEdgeInfoUpdated events or, in cluster_detail, gathered into fields that
 * onBackPressed posts as one MxClusterDetailUpdatedEvent.
 */
package com.dranotia.mistify.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.databinding.FragmentMxEdgeDetailBinding;
import com.dranotia.mistify.events.MxClusterDetailUpdatedEvent;
import com.dranotia.mistify.events.MxEdgeInfoUpdated;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.MxClusterResults;
import com.dranotia.mistify.model.MxClusterStats;
import com.dranotia.mistify.model.MxEdgeModels;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.MessageEvent;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.viewmodels.MistEdgeVM;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MxEdgeDetailFragment extends Fragment {
    public static final String TAG = "MxEdgeDetailFragment";
    public static final String NAME = "Name";
    private ActivityResultLauncher<Intent> photosResultLauncher;
    private MistAIApplication aiApplication;
    private FragmentMxEdgeDetailBinding binding;
    private MistEdgeModel mistEdgeModel;
    private List<ClusterModel> clusterModels;
    private MistEdgeVM mistEdgeVM;
    /**
     * sender holds the screen mode and decides the layout, the actions and the request scope
     * throughout; sender and orgId stay null until onCreate reads the arguments.
     */
    private String sender, orgId, clusterName = "";
    private List<SiteMdl> siteList = new ArrayList<>();
    private SiteSearchDialogFragment siteSearchDialogFragment;
    private ClusterSearchDialogFragment clusterSearchDialogFragment;
    /**
     * Name of the site picked in the site search dialog; onSiteSelectedEvent maps it back to a
     * site id, and the assign observer shows it after success.
     */
    private String reassignedSite = "";
    private boolean isActionTaken = false;
    private String mxEdgeName = "";
    private String mxNotes = "";
    /**
     * Notes text set when the notes dialog's OK is pressed, before the server answers; it is
     * carried in the exit event built by onBackPressed.
     */
    private String updatedNotes = "";
    private List<MxEdgeModels> edgeModels = new ArrayList<>();
    /**
     * Maps a lowercased model display name with hyphens removed to a device image; it is filled in
     * initViews and read in getEdgeModelMap.
     */
    private final HashMap<String, Integer> mxEdgeMap = new HashMap<>();
    /**
     * Filled by the clusters observer, which is only attached in the cluster_detail and
     * mx_unassigned modes; those are also the only modes whose buttons open the cluster picker
     * that receives this list.
     */
    private List<ClusterModel> clusterList = new ArrayList<>();
    /**
     * Index of this edge in the caller's list, taken from the arguments; -1 when absent.
     */
    private int mxEdgePosition = -1;
    /**
     * Set only after a successful change in cluster_detail mode; they are reported together, not
     * one at a time, when onBackPressed posts the exit event.
     */
    private boolean isMxNameUpdated = false, isMxMovedOrRemoved = false, areMxNotesUpdated = false;
    private String updatedMxName = "";
    /**
     * Receives mxEdgePosition whenever a cluster_detail change succeeds, so the caller can tell
     * which row to refresh; it stays -1 if nothing changed.
     */
    private int movedOrRemovedMxPosition = -1;
    /**
     * Number of photos shown; updatePhotosAndNotes adds to it rather than setting it.
     */
    private int photosCount = 0;

    /**
     * The argument keys written here must match the keys onCreate reads. clusterModels is cast to
     * Serializable, so the list passed in must be a serializable implementation such as ArrayList.
     * position is the edge's index in the caller's list and is returned in the exit event.
     */
    public static MxEdgeDetailFragment newInstance(MistEdgeModel mistEdgeStats, List<ClusterModel> clusterModels, String sender, String clusterName, String orgId, int position) {
        MxEdgeDetailFragment mxEdgeDetailFragment = new MxEdgeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mx_edge_stats", mistEdgeStats);
        bundle.putSerializable("cluster_models", (Serializable) clusterModels);
        bundle.putString("from", sender);
        bundle.putString("mx_cluster_name", clusterName);
        bundle.putString("com.dranotia.mistify.keys.orgid", orgId);
        bundle.putInt("position", position);
        mxEdgeDetailFragment.setArguments(bundle);
        return mxEdgeDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The site list comes from the application object, so site names and ids for this screen
        // depend on what the application has already loaded.
        if (getContext() != null) {
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
            siteList = aiApplication.getSiteModels();
        }
        if (getArguments() != null) {
            mistEdgeModel = (MistEdgeModel) getArguments().getSerializable("mx_edge_stats");
            clusterModels = (List<ClusterModel>) getArguments().getSerializable("cluster_models");
            sender = getArguments().getString("from");
            clusterName = getArguments().getString("mx_cluster_name");
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            mxEdgePosition = getArguments().getInt("position");
            // A missing or empty sender falls back to "mx_detail", which selects the site-oriented
            // layout and actions.
            if (TextUtils.isEmpty(sender)) {
                sender = "mx_detail";
            }

        }
        if (getActivity() != null) {
            // Every sender other than cluster_detail, including mx_unassigned, builds the view
            // model in "mx_detail" mode.
            if (sender.equalsIgnoreCase("cluster_detail")) {
                mistEdgeVM = new MistEdgeVM(getActivity().getApplication(), orgId, "cluster_detail");
            } else {
                mistEdgeVM = new MistEdgeVM(getActivity().getApplication(), orgId, "mx_detail");
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop mean that picker selections only arrive
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first because the network callback and the observers attached
        // next write into its views.
        binding = FragmentMxEdgeDetailBinding.inflate(inflater, container, false);
        observeData();
        initViews();
        return binding.getRoot();
    }

    /**
     * Starts every data load for the screen and attaches the result observers, all tied to the
     * view lifecycle so they stop when the view is destroyed.
     */
    private void observeData() {
        fetchWanEdge();

        if (mistEdgeVM != null) {
            mistEdgeVM.getClusterStats(orgId);
            mistEdgeVM.getEdgeModels();
            // The cluster list is only needed by the modes whose action buttons open the cluster
            // picker.
            if (sender != null && (sender.equals("cluster_detail") || sender.equalsIgnoreCase("mx_unassigned"))) {
                mistEdgeVM.getClusters();
                mistEdgeVM.clusters.observe(getViewLifecycleOwner(), clusterModels -> {
                    clusterList.clear();
                    clusterList.addAll(clusterModels);
                });
            }

            // After a successful assign, a sticky MxEdgeInfoUpdated tells the list screen to
            // reload, and the screen then closes through onBackPressed.
            mistEdgeVM.isAssigned.observe(getViewLifecycleOwner(), isAssigned -> {
                if (isAssigned) {
                    Toast.makeText(getContext(), "Mist Edge assigned successfully.", Toast.LENGTH_LONG).show();
                    EventBus.getDefault().postSticky(new MxEdgeInfoUpdated(true));
                    binding.txtCluster.setText(reassignedSite);
                    onBackPressed();
                } else {
                    Toast.makeText(getContext(), "Failed to Assign Mist Edge.", Toast.LENGTH_LONG).show();
                }
            });

            mistEdgeVM.isUnassigned.observe(getViewLifecycleOwner(), isUnassigned -> {
                if (isUnassigned) {
                    Toast.makeText(getContext(), "Mist Edge Unassigned successfully.", Toast.LENGTH_LONG).show();
                    EventBus.getDefault().postSticky(new MxEdgeInfoUpdated(true));
                    onBackPressed();
                } else {
                    Toast.makeText(getContext(), "Failed to Unassign Mist Edge.", Toast.LENGTH_LONG).show();
                }
            });

            mistEdgeVM.isReleased.observe(getViewLifecycleOwner(), isReleased -> {
                if (isReleased) {
                    Toast.makeText(getContext(), "Mist Edge released successfully.", Toast.LENGTH_LONG).show();
                    EventBus.getDefault().postSticky(new MxEdgeInfoUpdated(true));
                    onBackPressed();
                } else {
                    Toast.makeText(getContext(), "Failed to release Mist Edge.", Toast.LENGTH_LONG).show();
                }
            });

            mistEdgeVM.edgeModelsList.observe(getViewLifecycleOwner(), edgeModels -> {
                this.edgeModels.addAll(edgeModels);
                getEdgeModelMap();
            });

            // Each cluster stats result sets the connection count shown for this edge's cluster.
            mistEdgeVM.mxClusterStats.observe(getViewLifecycleOwner(), this::getClusterResults);

            // In mx_unassigned mode a successful add closes the screen at once; in cluster_detail
            // mode it only records the move, which is reported when the user leaves.
            mistEdgeVM.isAddedToCluster.observe(getViewLifecycleOwner(), isMovedToCluster -> {
                if (isMovedToCluster) {
                    if (sender.equals("mx_unassigned")) {
                        Toast.makeText(getContext(), "Successfully added to the cluster.", Toast.LENGTH_LONG).show();
                        EventBus.getDefault().postSticky(new MxEdgeInfoUpdated(true));
                        onBackPressed();
                    } else if (sender.equals("cluster_detail")) {
                        Toast.makeText(getContext(), "Successfully moved to the cluster.", Toast.LENGTH_LONG).show();
                        isMxMovedOrRemoved = true;
                        movedOrRemovedMxPosition = mxEdgePosition;
                    }
                } else {
                    // The failure text uses the "add" wording for mx_unassigned and the "move"
                    // wording otherwise, matching the button the user pressed.
                    String toastMessage = String.format(
                            "Failed to %s to the cluster.",
                            sender.equals("mx_unassigned") ? getResources().getString(R.string.add) : getResources().getString(R.string.move)
                    );
                    Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Shows the count of the result whose cluster id equals this edge's cluster id. For example,
     * with the edge in "c1" and results {c2: 3, c1: 5}, it shows 5. If several results match, the
     * last one wins, and "0" is shown when none match or when the edge has no cluster id.
     */
    private void getClusterResults(MxClusterStats mxClusterStats) {
        boolean isAdded = false;
        for (MxClusterResults clusterResult : mxClusterStats.getResults()) {
            if (mistEdgeModel != null && mistEdgeModel.getMxclusterId() != null
                    && mistEdgeModel.getMxclusterId().equals(clusterResult.getMxclusterId())) {
                binding.txtConnections.setText(String.valueOf(clusterResult.getCount()));
                isAdded = true;
            }
        }
        if (!isAdded) {
            binding.txtConnections.setText("0");
        }
    }

    /**
     * Fills every static row from the passed model, hides the rows that do not apply to the mode,
     * registers the photos result launcher and wires the buttons.
     */
    private void initViews() {
        mxEdgeMap.put("x", R.drawable.x);
        mxEdgeMap.put("x1", R.drawable.x1);
        mxEdgeMap.put("x5", R.drawable.x5);
        mxEdgeMap.put("x5m", R.drawable.x5m);
        // Unassigned edges only get the basic rows; the registration row is hidden and the
        // version, IP and uptime rows are left unset.
        if (sender != null && sender.equals("mx_unassigned")) {
            binding.llReg.setVisibility(View.GONE);
            setBasicMxInfo();
        } else if (mistEdgeModel != null) {
            // The third action button, used only for release, is hidden outside mx_unassigned
            // mode.
            binding.btnAction3.setVisibility(View.GONE);
            setBasicMxInfo();
            String version = mistEdgeModel.getVersion();
            binding.txtVersion.setText(TextUtils.isEmpty(version) ? "" : version);
            String lastSeen = mistEdgeModel.getLastSeen() != null ? epochToLocalTime(mistEdgeModel.getLastSeen()) : "";
            binding.txtLastSeen.setText(lastSeen);
            // An edge with no uptime shows "0" rather than a formatted duration.
            String upTime = mistEdgeModel.getUptime() != null ? StringUtil.daysHoursMinutesSeconds(mistEdgeModel.getUptime()) : "0";
            binding.txtUptime.setText(upTime);
            String extIP = mistEdgeModel.getExtIp();
            binding.txtExternalIp.setText(TextUtils.isEmpty(extIP) ? "" : extIP);
            String oobmIP = mistEdgeModel.getIpStat() != null ? TextUtils.isEmpty(mistEdgeModel.getIpStat().getIp()) ? "" : mistEdgeModel.getIpStat().getIp() : "";
            binding.txtOobmIP.setText(oobmIP);
            if (mistEdgeModel.getTuntermIpConfig() != null) {
                binding.txtIp.setText(TextUtils.isEmpty(mistEdgeModel.getTuntermIpConfig().getIp()) ? "" : mistEdgeModel.getTuntermIpConfig().getIp());
                binding.txtNetmask.setText(TextUtils.isEmpty(mistEdgeModel.getTuntermIpConfig().getNetmask()) ? "" : mistEdgeModel.getTuntermIpConfig().getNetmask());
                binding.txtGateway.setText(TextUtils.isEmpty(mistEdgeModel.getTuntermIpConfig().getGateway()) ? "" : mistEdgeModel.getTuntermIpConfig().getGateway());
            } else {
                binding.txtIp.setText("");
                binding.txtNetmask.setText("");
                binding.txtGateway.setText("");
            }

        }
        // The name passed in is the default; it is replaced by the name of the passed cluster
        // model whose id equals the edge's cluster id.
        String clusterNameTxt = clusterName;
        if (clusterModels != null) {
            for (ClusterModel clusterModel : clusterModels) {
                if (clusterModel.getId().equals(mistEdgeModel.getMxclusterId())) {
                    clusterNameTxt = clusterModel.getName();
                    break;
                }
            }
        }

        // The cluster_detail mode shows the cluster row and the other modes show the site row, so
        // only one of the two is visible.
        if (sender != null && sender.equals("cluster_detail")) {
            binding.llSite.setVisibility(View.GONE);
            binding.txtCluster.setText(TextUtils.isEmpty(clusterNameTxt) ? "" : clusterNameTxt);
        } else {
            binding.llCluster.setVisibility(View.GONE);
            String siteName = "";
            // Site ids are compared without regard to case and the loop does not stop early, so
            // the last matching site wins; the site shows as empty if none match.
            for (SiteMdl siteMdl : siteList) {
                if (siteMdl.getId().equalsIgnoreCase(mistEdgeModel.getSiteId())) {
                    siteName = siteMdl.getName();
                }
            }
            binding.txtSite.setText(siteName);
        }
        // The back image calls the activity's back handling, not this class's onBackPressed.
        binding.imgBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.llNotes.setOnClickListener(v -> updateNotes());
        binding.llPhotos.setOnClickListener(v -> loadMxPhotosFragment());
        mxNotes = !TextUtils.isEmpty(mistEdgeModel.getNotes()) ? mistEdgeModel.getNotes() : "";
        binding.txtNotes.setText(mxNotes);
        if (getActivity() != null) {
            // The photos screen returns its current photo count, and that value replaces the shown
            // count.
            photosResultLauncher = getActivity().registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    int photosCount = result.getData().getIntExtra("photos_count", 0);
                    binding.txtPhotos.setText(String.valueOf(photosCount));
                }
            });
        }
        setUpActions();
    }

    /**
     * Loads all edges for the organisation and replaces the passed model with the fresh copy that
     * has the same id. It uses the site scope in every mode except cluster_detail.
     */
    private void fetchWanEdge() {
        boolean forSite = !sender.equalsIgnoreCase("cluster_detail");
        SiteAPI.getMistEdges(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse data) {
                Log.d(TAG, "fetchMEs() success: ");
                Response response = data.getRaw();
                if (response != null && response.body() != null) {
                    // The raw body is cast to a list of MistEdgeModel without checking, so the
                    // request for this listener must return that type.
                    updateModel((List<MistEdgeModel>) response.body());
                }
            }

            @Override
            public void failed(String errMsg) {
                Log.d(TAG, "fetchMEs() error: " + errMsg);
            }
        }, orgId, forSite);
    }

    /**
     * Swaps in the refreshed model by id, then refreshes notes and photos from it. The progress
     * bar is hidden whether or not a match was found.
     */
    private void updateModel(List<MistEdgeModel> mistEdgeModels) {
        for (MistEdgeModel me : mistEdgeModels) {
            if (me.getId().equals(mistEdgeModel.getId())) {
                mistEdgeModel = me;
                updatePhotosAndNotes();
                binding.progressBar.setVisibility(View.GONE);
                break;
            }
        }
        // Covers the case where no edge matched and the loop never hid the bar.
        if (binding.progressBar.isShown()) {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Notes are taken from the refreshed model. photosCount gains one for each of the three image
     * URLs that is non-empty; for example, with only image1 and image3 set, a count starting at 0
     * becomes 2.
     */
    private void updatePhotosAndNotes() {
        mxNotes = !TextUtils.isEmpty(mistEdgeModel.getNotes()) ? mistEdgeModel.getNotes() : "";
        binding.txtNotes.setText(mxNotes);
        if (!TextUtils.isEmpty(mistEdgeModel.getImage1Url())) {
            photosCount += 1;
        }
        if (!TextUtils.isEmpty(mistEdgeModel.getImage2Url())) {
            photosCount += 1;
        }
        if (!TextUtils.isEmpty(mistEdgeModel.getImage3Url())) {
            photosCount += 1;
        }
        binding.txtPhotos.setText(String.valueOf(photosCount));
    }

    /**
     * Opens a modal notes editor seeded with the current notes. OK updates the text on screen at
     * once, sends the update in cluster scope for cluster_detail and in site scope otherwise, and
     * closes without waiting for the server.
     */
    private void updateNotes() {
        AlertDialog.Builder notesBuilder = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.dialog_notes, null);
        notesBuilder.setView(v);
        final AlertDialog notesDialog = notesBuilder.create();
        notesDialog.setCancelable(false);
        EditText edtNotes = v.findViewById(R.id.edtNotes);
        edtNotes.setMaxHeight((int) getResources().getDimension(R.dimen.edt_notes_dimen));
        edtNotes.setText(mxNotes);
        Button btnOk = v.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v1 -> {
            // Both fields change before the request is answered, so the text on screen and the
            // exit event show the new notes even if the update fails.
            mxNotes = updatedNotes = edtNotes.getText().toString();
            binding.txtNotes.setText(updatedNotes);
            if (sender.equalsIgnoreCase("cluster_detail")) {
                mistEdgeVM.updateMxEdge(orgId, mistEdgeModel.getSiteId(), mistEdgeModel.getId(), updatedNotes, "mx_edge_update_notes", "mx_cluster");
            } else {
                mistEdgeVM.updateMxEdge(orgId, mistEdgeModel.getSiteId(), mistEdgeModel.getId(), updatedNotes, "mx_edge_update_notes", "mx_site");
            }
            // Only cluster_detail records success for the exit event; the other modes keep the new
            // notes locally and post nothing.
            observeMxEdgeUpdate(isMxEdgeUpdated -> {
                if (isMxEdgeUpdated) {
                    if (sender != null && sender.equals("cluster_detail")) {
                        areMxNotesUpdated = true;
                        movedOrRemovedMxPosition = mxEdgePosition;
                    }
                    mxNotes = updatedNotes;
                }
            });
            notesDialog.dismiss();
        });
        Button btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v12 -> notesDialog.dismiss());
        notesDialog.show();
    }

    /**
     * Observes isMxEdgeInfoUpdated for the request just sent. Earlier observers of this screen are
     * dropped, and the value replayed while attaching is skipped.
     */
    private void observeMxEdgeUpdate(Observer<Boolean> observer) {
        mistEdgeVM.isMxEdgeInfoUpdated.removeObservers(getViewLifecycleOwner());
        // A one-element array lets the lambda read a flag changed after it was created, since
        // captured locals must be effectively final.
        boolean[] attached = {false};
        mistEdgeVM.isMxEdgeInfoUpdated.observe(getViewLifecycleOwner(), value -> {
            if (attached[0]) {
                observer.onChanged(value);
            }
        });
        // The flag flips only after observe returns, so a value LiveData delivers during observe
        // is ignored. This works because the callers are click handlers, when the view lifecycle
        // is already started and the stored value is delivered inside observe.
        attached[0] = true;
    }

    /**
     * Opens the photos activity for this edge. Its result is handled by the launcher registered in
     * initViews, which must exist before the photos row is clicked.
     */
    private void loadMxPhotosFragment() {
        Intent intent = new Intent(getContext(), MxEdgePhotosActivity.class);
        intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
        intent.putExtra("mx_site", mistEdgeModel);
        intent.putExtra("from", sender);
        photosResultLauncher.launch(intent);
    }

    /**
     * Fills the name, status and registration rows and makes the name row open the rename dialog.
     * It is used by every mode.
     */
    private void setBasicMxInfo() {
        if (mistEdgeModel != null) {
            mxEdgeName = TextUtils.isEmpty(mistEdgeModel.getName()) ? "" : mistEdgeModel.getName();
            binding.txtName.setText(mxEdgeName);
            binding.txtRowName.setText(mxEdgeName);

            // Only the exact value "connected" counts as connected; any other status, including
            // one that differs only in case, shows "Disconnected" in red.
            String me_status = mistEdgeModel.getStatus().equals("connected") ? "Connected" : "Disconnected";
            binding.txtStatus.setText(me_status);
            if (me_status.equalsIgnoreCase("connected")) {
                binding.txtStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.claim_ap_green));
            } else {
                binding.txtStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.warning_red));
            }
            String registrationStatus = mistEdgeModel.isMxagentRegistered() ? "True" : "False";
            binding.txtRegisteration.setText(registrationStatus);
            binding.imgDetail.setVisibility(View.VISIBLE);
            binding.txtRowName.setTextColor(ContextCompat.getColor(requireContext(), R.color.org_blue));
            binding.llRowName.setOnClickListener(v -> updateMxName());
        }
    }


    /**
     * The input is epoch seconds; the fraction is dropped before scaling. For example,
     * 1700000000.9 becomes 1700000000000 ms. The output uses a 12-hour clock with AM/PM, US month
     * names and the device's time zone.
     */
    private String epochToLocalTime(double epochSeconds) {
        long milliSeconds = Double.valueOf(epochSeconds).longValue();
        milliSeconds = milliSeconds * 1000;
        Date date = new Date(milliSeconds);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat gmtFormat = new SimpleDateFormat("hh:mm:ss aa, MMM dd", Locale.US);
        gmtFormat.setTimeZone(TimeZone.getDefault());
        return gmtFormat.format(date);
    }

    /**
     * Wires the action buttons for each mode. In mx_unassigned they assign to a site, add to a
     * cluster and release; in cluster_detail they move to another cluster and remove from the
     * cluster; otherwise they assign and unassign.
     */
    private void setUpActions() {
        if (sender != null && sender.equals("mx_unassigned")) {
            binding.btnAction1.setText(R.string.assign_to_site);
            binding.btnAction2.setText(R.string.add_to_cluster);
            binding.btnAction3.setText(R.string.release);
            binding.btnAction1.setOnClickListener(v -> assignConfirmation());
            binding.btnAction2.setOnClickListener(v -> moveToCluster("mx_unassigned"));
            binding.btnAction3.setOnClickListener(v -> releaseConfirmation());
        } else if (sender != null && sender.equals("cluster_detail")) {
            binding.btnAction1.setText(R.string.move_to_cluster);
            binding.btnAction2.setText(R.string.remove_from_cluster);
            binding.btnAction1.setOnClickListener(v -> moveToCluster("cluster_detail"));
            binding.btnAction2.setOnClickListener(v -> removeFromCluster());
        } else {
            binding.btnAction1.setText(R.string.assign_label);
            binding.btnAction2.setText(R.string.unassign_label);
            binding.btnAction1.setOnClickListener(v -> assignConfirmation());
            binding.btnAction2.setOnClickListener(v -> unAssignMEsOnClick());

        }
    }

    /**
     * Opens a modal rename dialog. Save does nothing while the field is empty, so the dialog stays
     * open until a name is entered or the user cancels.
     */
    private void updateMxName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dilaog_cluster_name_updation, null);
        builder.setView(dialogView);
        AlertDialog nameUpdationDialog = builder.create();
        nameUpdationDialog.setCancelable(false);
        TextView textViewHeading = dialogView.findViewById(R.id.txt_heading);
        textViewHeading.setText(getResources().getString(R.string.mx_name));
        EditText edtName = dialogView.findViewById(R.id.edt_name);
        edtName.setHint(getResources().getString(R.string.mx_name));
        edtName.setText(mxEdgeName);
        Button btnSave = dialogView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(v -> {
            mxEdgeName = edtName.getText().toString();
            if (!TextUtils.isEmpty(mxEdgeName)) {
                binding.txtRowName.setText(mxEdgeName);
                binding.txtName.setText(mxEdgeName);
                // Edges in a cluster are renamed in cluster scope, and site edges in site scope.
                // If neither applies, no request is sent, yet the name on screen has already
                // changed.
                if (mistEdgeModel.getMxclusterId() != null) {
                    mistEdgeVM.updateMxEdge(orgId, mistEdgeModel.getSiteId(), mistEdgeModel.getId(), mxEdgeName, "mx_edge_update_name", "mx_cluster");
                } else if (mistEdgeModel.isForSite()) {
                    mistEdgeVM.updateMxEdge(orgId, mistEdgeModel.getSiteId(), mistEdgeModel.getId(), mxEdgeName, "mx_edge_update_name", "mx_site");
                }
                // The local copy fixes the name submitted with this request, so a later rename
                // cannot change what the callback records.
                String updatedName = mxEdgeName;
                observeMxEdgeUpdate(isMxeUpdated -> {
                    if (isMxeUpdated) {
                        if (sender != null && sender.equals("cluster_detail")) {
                            isMxNameUpdated = true;
                            movedOrRemovedMxPosition = mxEdgePosition;
                            updatedMxName = updatedName;
                        } else {
                            EventBus.getDefault().postSticky(new MxEdgeInfoUpdated(true));
                        }
                    } else {
                        Toast.makeText(getContext(), "Failed to update Mist Edge name.", Toast.LENGTH_SHORT).show();
                    }
                });
                nameUpdationDialog.dismiss();
            }
        });
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> nameUpdationDialog.dismiss());
        nameUpdationDialog.show();
    }

    /**
     * Finds the model entry matching this edge's model, ignoring case, and shows its display name
     * and image. For example, a display of "X5-M" becomes the key "x5m" and picks R.drawable.x5m;
     * a display outside the four keys gets the default image.
     */
    private void getEdgeModelMap() {
        String model;
        for (MxEdgeModels edgeModel : edgeModels) {
            if (edgeModel.getModel().equalsIgnoreCase(mistEdgeModel.getModel())) {
                model = edgeModel.getDisplay();
                binding.txtModel.setText(model);
                model = model.replace("-", "").toLowerCase(Locale.ROOT);
                try {
                    // unboxing a missing entry throws and falls back to the default image
                    Integer val = mxEdgeMap.get(model);
                    binding.imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(), val));
                } catch (NullPointerException e) {
                    binding.imgDevice.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.default_switch));
                    Log.e(TAG, "getEdgeModelMap: ");
                }
            }
        }
    }

    /**
     * Asks for confirmation with the edge name in the message, then requests the release. The
     * outcome comes back through the isReleased observer.
     */
    private void releaseConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm_me_release, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TextView txtMessage = dialogView.findViewById(R.id.txt_message);
        String message = String.format(getResources().getString(R.string.release_me_message), mxEdgeName);
        txtMessage.setText(message);
        Button okBtn = dialogView.findViewById(R.id.btn_release);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            mistEdgeVM.releaseMxEdge(mistEdgeModel.getId());
        });
        cancelBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * The count in the warning is fixed at "1" because this screen only ever acts on one edge.
     * Next opens the site picker.
     */
    private void assignConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dilaog_me_assign_warning, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TextView txtMessage = dialogView.findViewById(R.id.txt_message);
        String message = String.format(getResources().getString(R.string.me_assign_site_switch_message), "1");
        txtMessage.setText(message);
        Button okBtn = dialogView.findViewById(R.id.btn_next);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            assignMEsOnClick();
        });
        cancelBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Passes the site names, in siteList order, to the picker; the tag "me_detail_assign" makes
     * the picker's choice arrive as onSiteSelectedEvent.
     */
    private void assignMEsOnClick() {
        ArrayList<String> siteNamesList = new ArrayList<>();
        for (SiteMdl siteMdl : siteList) {
            siteNamesList.add(siteMdl.getName());
        }
        CharSequence[] charSiteSequence = siteNamesList.toArray(new String[0]);
        try {
            siteSearchDialogFragment = SiteSearchDialogFragment.newInstance(charSiteSequence, "me_detail_assign");
            siteSearchDialogFragment.show(getChildFragmentManager(), SiteSearchDialogFragment.TAG);
        } catch (Exception e) {
            Log.e(TAG, "assignMEsOnClick() method : " + e.getMessage());
        }
    }

    /**
     * Maps the picked site name back to an id by matching names without regard to case, where the
     * last match wins. It then asks the view model to assign this one edge, and the result arrives
     * through the isAssigned observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectedEvent(MessageEvent.SiteSelectedForMxDetailAssignedEvent event) {
        reassignedSite = event.getSite().toString();
        int index = -1;
        for (int i = 0; i < siteList.size(); i++) {
            if (siteList.get(i).getName().equalsIgnoreCase(reassignedSite)) {
                index = i;
            }
        }
        String siteId = siteList.get(index).getId();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(mistEdgeModel.getId());
        mistEdgeVM.assignModels(orgId, siteId, ids);
        siteSearchDialogFragment.dismiss();
    }

    /**
     * The chosen cluster name is shown before the request is answered. Success or failure arrives
     * through the isAddedToCluster observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClusterSelectedEvent(MessageEvent.ClusterSelectedEvent event) {
        binding.txtCluster.setText(event.getClusterName());
        mistEdgeVM.addMeToCluster(event.getClusterId(), mistEdgeModel.getId());
        clusterSearchDialogFragment.dismiss();
    }

    /**
     * The sender passed to the picker is the button's mode, which sets the picker's wording and
     * lets its choice return as onClusterSelectedEvent.
     */
    private void moveToCluster(String sender) {
        clusterSearchDialogFragment = ClusterSearchDialogFragment.newInstance(clusterList, sender, mistEdgeModel.getName());
        clusterSearchDialogFragment.show(getChildFragmentManager(), ClusterSearchDialogFragment.TAG);
    }

    /**
     * Reuses the unassign warning layout relabelled for removal. A confirmed removal sends an
     * "mx_edge_remove" update in cluster scope and, on success, records the change or posts
     * MxEdgeInfoUpdated, then closes the screen.
     */
    private void removeFromCluster() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_unassign_warning, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TextView txtMsg = dialogView.findViewById(R.id.txt_message);
        TextView txtHeading = dialogView.findViewById(R.id.txt_heading);
        Button btnUnassign = dialogView.findViewById(R.id.btn_unassign);
        txtMsg.setText(getResources().getString(R.string.remove_confirm));
        btnUnassign.setText(getResources().getString(R.string.remove));
        txtHeading.setText(getResources().getString(R.string.confirm_remove));
        dialogView.findViewById(R.id.btn_unassign).setOnClickListener(v -> {
            mistEdgeVM.updateMxEdge(orgId, mistEdgeModel.getSiteId(), mistEdgeModel.getId(), mistEdgeModel.getName(), "mx_edge_remove", "mx_cluster");
            observeMxEdgeUpdate(isRemoved -> {
                if (isRemoved) {
                    if (sender.equals("cluster_detail")) {
                        isMxMovedOrRemoved = true;
                        movedOrRemovedMxPosition = mxEdgePosition;
                    } else {
                        EventBus.getDefault().postSticky(new MxEdgeInfoUpdated(true));
                    }
                    Toast.makeText(getContext(), "Successfully removed from Cluster.", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    Toast.makeText(getContext(), "Failed to remove from Cluster.", Toast.LENGTH_SHORT).show();
                }
            });
            alertDialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Builds the warning from two string resources around a count of "1". A confirmed unassign
     * sends a one-element id list, and the result arrives through the isUnassigned observer.
     */
    private void unAssignMEsOnClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_unassign_warning, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TextView textViewMessage = dialogView.findViewById(R.id.txt_message);
        textViewMessage.setText(getResources().getString(R.string.unassign_me_message)
                + "1" + "  " + getResources().getString(R.string.unassign_me_posttext));
        dialogView.findViewById(R.id.btn_unassign).setOnClickListener(view -> {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(mistEdgeModel.getId());
            mistEdgeVM.unassignModels(ids);
            alertDialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Posts every recorded change as one sticky event, which the next subscriber to register for
     * that type receives, and then finishes the host activity. The flags stay false and the
     * position stays -1 when nothing changed.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            EventBus.getDefault().postSticky(new MxClusterDetailUpdatedEvent(isMxNameUpdated, isMxMovedOrRemoved, areMxNotesUpdated, updatedMxName, updatedNotes, movedOrRemovedMxPosition));
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one edge cluster's details and lets the user change it: its name, its tunnel-termination
 * hosts and subnets, a connection count, and a list of member edges with status icons. newInstance
 * packs every input into the arguments Bundle, onCreate unpacks it, and onCreateView calls
 * initViews to wire the view model observers, the adapter and the click handlers. Claiming by QR
 * code runs from the scan through an inventory add and an inventory reload, and ends with
 * addMeToCluster. Sticky EventBus events edit rows in place. Boolean flags record each kind of
 * change, and sendUpdationStatus turns them into the host activity's result when the screen
 * closes.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.net.InetAddresses;
import com.google.zxing.Result;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.databinding.FragmentClusterDetailBinding;
import com.dranotia.mistify.events.MxClusterDetailUpdatedEvent;
import com.dranotia.mistify.model.AddInventoryMdl;
import com.dranotia.mistify.model.ClusterModel;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.MistEdgeVM;

import java.io.Serializable;
import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment's fields are shared between the lifecycle callbacks, the dialogs and the adapter
 * rows, so each handler reads state that another step left behind.
 */
public class ClusterDetailFragment extends Fragment {

    private FragmentClusterDetailBinding binding;
    public static final String TAG = "ClusterDetailActivity";
    private String clusterName, clusterId;
    /**
     * Each flag starts false and is only ever set to true. sendUpdationStatus reads them to decide
     * whether to return RESULT_OK with extras or just finish.
     */
    private boolean isClusterNameUpdated = false,
            isHostsListUpdated = false,
            isSubnetsListUpdated = false,
            isClusterEdgeListUpdated = false,
            areNotesUpdated = false;
    /**
     * The same list object is handed to ClusterAdapter, so an edit made through either reference
     * shows in the rows after notifyDataSetChanged.
     */
    private List<MistEdgeModel> currentModelList;
    /**
     * Maps a model code to the text shown in each row's model column.
     */
    private HashMap<String, String> modelMap;
    private ClusterAdapter clusterAdapter;
    /**
     * Filled once in onCreate from the cluster model. initViews joins them into hostNames and
     * subNets.
     */
    private ArrayList<String> hostNamesList = new ArrayList<>(), subNetsList = new ArrayList<>();
    /**
     * Comma-joined text of the current hosts and subnets. The edit dialog prefills from it,
     * compares edits against it, and replaces it when a save is valid.
     */
    private StringBuilder hostNames, subNets;
    /**
     * Each call to checkValidIPsandHosts or checkValidSubnets rewrites these, including the calls
     * made by the dialog's text watchers on every edit. sendUpdationStatus sends whatever the last
     * call left, which is null if neither check has run.
     */
    private ArrayList<String> ipsAndHostUpdatedList, subNetsUpdatedList;
    private ClusterModel clusterModel;
    private int clusterConnectionsCount = 0;
    /**
     * Stays null unless a rename is saved. It is sent back as the "cluster_name" extra.
     */
    private String updatedClusterName;
    private String tunnel, orgId;
    /**
     * Ids of edges that have connections. A row for a connected edge shows green when its id is in
     * this list and orange when it is not.
     */
    private List<String> connectedModels;
    protected MistEdgeVM mistEdgeVM;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Each list the view model emits is appended here and the list is never cleared, so
     * addMeToCluster searches everything received so far.
     */
    private List<MistEdgeModel> unAssignedMes = new ArrayList<>();
    /**
     * Holds the formatted MAC of a newly claimed edge between the inventory add and the reloaded
     * unassigned list. addMeToCluster clears it.
     */
    private String claimedMac;

    /**
     * Each value is stored under the key that onCreate reads back. The meList and connectedDevices
     * objects are cast to Serializable, so passing a List implementation that isn't Serializable
     * throws ClassCastException here.
     */
    public static ClusterDetailFragment newInstance(
            String orgId, String clusterId, String name, List<MistEdgeModel> meList,
            HashMap<String, String> modelMap, List<String> connectedDevices, String tunnels,
            ClusterModel model, int clusterConnections) {
        ClusterDetailFragment fragment = new ClusterDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("org_id", orgId);
        bundle.putString("cluster_id", clusterId);
        bundle.putString("cluster_name", name);
        bundle.putSerializable("me_list", (Serializable) meList);
        bundle.putSerializable("model_map", modelMap);
        bundle.putSerializable("connected_devices", (Serializable) connectedDevices);
        bundle.putString("tunnels", tunnels);
        bundle.putSerializable("cluster_model", model);
        bundle.putSerializable("cluster_connections", clusterConnections);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field read here stays null or zero.
        if (getArguments() != null) {
            orgId = getArguments().getString("org_id");
            clusterId = getArguments().getString("cluster_id");
            clusterName = getArguments().getString("cluster_name");
            currentModelList = (List<MistEdgeModel>) getArguments().getSerializable("me_list");
            modelMap = (HashMap<String, String>) getArguments().getSerializable("model_map");
            connectedModels = (List<String>) getArguments().getSerializable("connected_devices");
            tunnel = getArguments().getString("tunnels");
            clusterModel = (ClusterModel) getArguments().getSerializable("cluster_model");
            clusterConnectionsCount = getArguments().getInt("cluster_connections");
        }

        // A null host or subnet list in the model leaves the matching local list empty. An empty
        // host list later turns the rename click into a toast.
        if(clusterModel != null) {
            if(clusterModel.getTuntermApSubnets() != null) {
                subNetsList.addAll(clusterModel.getTuntermApSubnets());
            }

            if(clusterModel.getTuntermHosts() != null ) {
                hostNamesList.addAll(clusterModel.getTuntermHosts());
            }
        }
        // The callback is registered with this fragment as lifecycle owner, so it stops
        // intercepting back presses once the fragment is destroyed.
        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClusterDetailBinding.inflate(inflater, container, false);
        // initViews uses binding, so it must run after the inflate above.
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled. An empty grantResults array, which occurs when
        // the request is interrupted, is ignored.
        switch (requestCode) {
            case MY_CAMERA_REQUEST_CODE:
                if (grantResults.length == 0) break;
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Camera permission denied: point the user to the app settings.
                    requestPermission();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once permission is granted the scanner opens immediately, with no second tap
                    // on the add icon.
                    launchQRScanner();
                }
        }
    }

    /**
     * Does not ask the system again. It shows a Snackbar whose Settings action opens this app's
     * details page, where the user can grant the camera permission by hand.
     */
    private void requestPermission() {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), view -> {
            Intent settingsIntent = new Intent();
            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(settingsIntent);
        }).show();
    }

    private void launchQRScanner() {
        // Shows the scanner as a dialog on the parent fragment manager, passing this fragment's
        // TAG.
        QRCaptureFragment.newInstance(TAG).show(getParentFragmentManager(), QRCaptureFragment.TAG);
    }

    /**
     * When barcodeValue is empty, the raw scan text is parsed as a URI and its "code" query
     * parameter is used instead. A missing parameter yields null and falls through to the "No
     * Claim Code" branch. The catch block covers only the code that runs synchronously in this
     * method.
     */
    public void onScanResult(Result rawResult, String barcodeValue) {
        try {
            if (TextUtils.isEmpty(barcodeValue)) {
                String surl = rawResult.toString();
                Uri uri = Uri.parse(surl);
                barcodeValue = uri.getQueryParameter("code");
            }

            if (!TextUtils.isEmpty(barcodeValue)) {
                String claimCode = Objects.requireNonNull(barcodeValue).trim();
                // The pattern is anchored at both ends, so find() succeeds only when the whole
                // trimmed code is exactly 15 ASCII letters or digits. A 14-character or
                // 16-character code, or one containing a hyphen, is rejected.
                Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{15}$");
                Matcher matcher = pattern.matcher(claimCode);
                if (matcher.find()) {
                    Log.d(TAG, "Claiming ME to org. Claim Code:" + claimCode);
                    // The inventory call takes a list. The claim code goes in as its single entry,
                    // even though the variable is named macs.
                    List<String> macs = new ArrayList<>();
                    macs.add(claimCode);
                    OrgAPI.addInventory(getContext(), new APIListener() {
                        @Override
                        public void success(MSTResponse response) {
                            // Any non-200 response is reported to the user as the device belonging
                            // to another org.
                            if (response.is200()) {
                                AddInventoryMdl addInventoryModel = (AddInventoryMdl) response.getRaw().body();

                                // Only the first added device is examined.
                                if (addInventoryModel.getAdded().size() > 0) {
                                    // The MAC is formatted with the same StringUtil call that
                                    // addMeToCluster applies to each unassigned edge's MAC, and
                                    // the two are compared case-insensitively.
                                    final String mac = StringUtil.toFormattedMac(((DeviceMdl) addInventoryModel.getInventoryAdded().get(0)).getMac());
                                    final String type = ((DeviceMdl) addInventoryModel.getInventoryAdded().get(0)).getType();

                                    // Of the types checked here, only "mxedge" continues into the
                                    // add-to-cluster flow. AP and switch types just show a toast.
                                    if (type.equalsIgnoreCase("ap")) {

                                        final String string = "Invalid QR / Claim Code";
                                        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();

                                    } else if (type.equalsIgnoreCase("switch")) {

                                        final String string = "Invalid QR / Claim Code";
                                        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
                                    } else if (type.equalsIgnoreCase("mxedge")) {
                                        // The edge id is looked up once the reloaded unassigned
                                        // list arrives.
                                        claimedMac = mac;
                                        mistEdgeVM.getInventory(orgId);
                                    }
                                    Log.d(TAG, "Device added to the Org");
                                } else if (addInventoryModel.getInventoryDuplicated().size() > 0) {
                                    final String mac = StringUtil.toFormattedMac(((DeviceMdl) addInventoryModel.getInventoryDuplicated().get(0)).getMac());
                                    final String type = StringUtil.firstCharToUpperCase(((DeviceMdl) addInventoryModel.getInventoryDuplicated().get(0)).getType());
                                    String message = String.format("Duplicate %s %s found", type, mac);
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                                    if (type.equalsIgnoreCase("ap")) {
                                        final String string = "Invalid QR / Claim Code";
                                        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();

                                    } else if (type.equalsIgnoreCase("switch")) {
                                        final String string = "Invalid QR / Claim Code";
                                        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
                                    } else if (type.equalsIgnoreCase("mxedge")) {
                                    }

                                    Log.d(TAG, "Duplicate Device found. The Device is already in the Org");
                                }
                            } else {
                                final String string = "Unable to claim. The device belongs to another org.";
                                Toast.makeText(getContext(), string, Toast.LENGTH_LONG).show();
                                Log.d(TAG, "Adding device failed with message: ");
                            }
                        }

                        @Override
                        public void failed(String error) {
                            // A transport-level failure shows a generic message, and the error
                            // text goes only to the log.
                            String string = "Adding device failed";
                            Toast.makeText(getContext(), string, Toast.LENGTH_LONG).show();
                            Log.d(TAG, "Adding device failed with message: " + error);

                        }
                    }, orgId, macs);
                } else {
                    String string = "Invalid QR / Claim Code";
                    Toast.makeText(getContext(), string, Toast.LENGTH_LONG).show();
                    Log.d(TAG, "Claim Code in QR code does not have a valid format. Claim Code: " + claimCode);
                }
            } else {
                String string = "Invalid QR / Claim Code";
                Toast.makeText(getContext(), string, Toast.LENGTH_LONG).show();
                Log.d(TAG, "No Claim Code found in QR code");
            }

        } catch (Exception e) {
            final String string = "Invalid QR Code";
            Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * claimedMac is cleared first, so a later emission of the unassigned list does not trigger a
     * second add. The scan keeps the id of the last matching edge.
     */
    private void addMeToCluster(String mac) {
        claimedMac = null;
        String meId = "";
        for(MistEdgeModel meModel: unAssignedMes) {
            if(StringUtil.toFormattedMac(meModel.getMac()).equalsIgnoreCase(mac)) {
                meId = meModel.getId();
            }
        }
        mistEdgeVM.addMeToCluster(clusterId, meId);
    }

    /**
     * Makes the system back button go through sendUpdationStatus, so the activity result is set
     * before the activity finishes. The callback is created enabled.
     */
    private void onBackPressed() {
        if(getActivity() !=null) {
            getActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    sendUpdationStatus();
                }
            });
        }
    }

    /**
     * The view model is built with the "cluster_detail" source string. Both observers use the view
     * lifecycle owner, so they stop delivering once the view is destroyed.
     */
    private void initViews() {
        if(getActivity() != null)
            mistEdgeVM = new MistEdgeVM(getActivity().getApplication(), orgId, "cluster_detail");
        mistEdgeVM.unassignedmeList.observe(getViewLifecycleOwner(),
                meList -> {
                    // This observer completes the QR claim. The inventory reload requested after a
                    // successful add lands here, and the pending MAC is then resolved to an edge
                    // id.
                    unAssignedMes.addAll(meList);
                    if (claimedMac != null) {
                        addMeToCluster(claimedMac);
                    }
                });
        // A successful add sets the edge-list flag, so the result sent on close tells the caller
        // to refresh the cluster's edges.
        mistEdgeVM.isAddedToCluster.observe(getViewLifecycleOwner(),
                isAdded -> {
                    if (isAdded) {
                        isClusterEdgeListUpdated = true;
                        Toast.makeText(getContext(), "Added successfully!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Failed to add!", Toast.LENGTH_SHORT).show();
                    }
                });
        binding.txtHeading.setText(clusterName);
        binding.txtClusterName.setText(clusterName);
        clusterAdapter = new ClusterAdapter(getContext(), currentModelList, modelMap, connectedModels);
        binding.rvMes.setAdapter(clusterAdapter);
        binding.rvMes.setLayoutManager(new LinearLayoutManager(getContext()));
        // The name is shown in the default colour when there are no hosts. Clicking it then shows
        // the no_ips toast instead of the rename dialog.
        if (hostNamesList.isEmpty()) {
            binding.txtClusterName.setTextColor(ContextCompat.getColor(binding.txtClusterName.getContext(), R.color.default_text_color));
        }
        binding.llClusterName.setOnClickListener(view -> {

            if (hostNamesList.isEmpty()) {
                String string = getResources().getString(R.string.no_ips);
                Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
            } else {
                showNameUpdationDilalog();
            }
        });
        binding.txtTunnels.setText(tunnel);
        hostNames = new StringBuilder();
        subNets = new StringBuilder();
        // The last entry is appended without a trailing comma even when it is blank, and blank
        // entries before it are skipped. For example, ["a"," ","b"] gives "a,b", while ["a",""]
        // gives "a,". The dialog strips that one trailing comma when it prefills.
        for (int i = 0; i < hostNamesList.size(); i++) {
            if (i == hostNamesList.size() - 1) {
                hostNames.append(hostNamesList.get(i));
            } else {
                if(!TextUtils.isEmpty(hostNamesList.get(i).trim()))
                    hostNames.append(hostNamesList.get(i)).append(",");
            }
        }

        binding.txtHostNames.setText(hostNames.toString());

        // The same join rule as for hosts is applied to the subnets.
        for (int i = 0; i < subNetsList.size(); i++) {
            if (i == subNetsList.size() - 1) {
                subNets.append(subNetsList.get(i));
            } else {
                if(!TextUtils.isEmpty(subNetsList.get(i).trim()))
                    subNets.append(subNetsList.get(i)).append(",");
            }
        }

        binding.txtSubnets.setText(subNets.toString());

        binding.llTts.setOnClickListener(view -> showTerminationServicesUpdationDialog());

        binding.txtConnections.setText(String.valueOf(clusterConnectionsCount));

        // The back icon goes through the same sendUpdationStatus path as the system back button.
        binding.imgBack.setOnClickListener(view -> {
            if(getActivity() != null) {
                sendUpdationStatus();
                getActivity().finish();
            }
        });

        // Asks for the camera permission when it is missing. The scanner then opens from
        // onRequestPermissionsResult.
        binding.imgAdd.setOnClickListener(view -> {
            if (!Utils.checkCameraPermission(getContext())) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                launchQRScanner();
            }
        });
    }

    /**
     * The dialog is not cancelable, so only its buttons close it. Save compares names
     * case-insensitively, so changing "Core" to "core" counts as unchanged. The dialog is
     * dismissed after every Save click, whether the name was accepted or not.
     */
    private void showNameUpdationDilalog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View dialogView = getLayoutInflater()
                .inflate(R.layout.dilaog_cluster_name_updation, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        EditText edtName = dialogView.findViewById(R.id.edt_name);
        edtName.setText(clusterName);
        View cancel = dialogView.findViewById(R.id.btn_cancel);
        View save = dialogView.findViewById(R.id.btn_save);

        save.setOnClickListener(view -> {
            String newName = edtName.getText().toString();
            if(newName.equalsIgnoreCase(clusterName)) {
                Toast.makeText(getContext(), "Please update the name and then save.", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(newName)){
                Toast.makeText(getContext(), "Please enter a name.", Toast.LENGTH_SHORT).show();
            } else {
                // An accepted name updates both headings at once and sets the flag, so the new
                // name is returned on close.
                updatedClusterName = newName;
                binding.txtClusterName.setText(updatedClusterName);
                binding.txtHeading.setText(updatedClusterName);
                isClusterNameUpdated = true;
                updateClusterName(updatedClusterName, alertDialog);
            }

            alertDialog.dismiss();
        });

        cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    private void updateClusterName(String updatedClusterName, AlertDialog alertDialog) {
    }

    /**
     * Prefills both fields from hostNames and subNets with at most one trailing comma removed. For
     * example, "a,b," is shown as "a,b". Like the rename dialog, only its buttons close it.
     */
    private void showTerminationServicesUpdationDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View dialogView = getLayoutInflater()
                .inflate(R.layout.dialog_tunnels, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        EditText edtHostNames = dialogView.findViewById(R.id.edt_hosts);
        EditText edtSubnets = dialogView.findViewById(R.id.edt_subnets);
        int hostNamesLength = hostNames.toString().length();
        int subNetsLength = subNets.toString().length();
        if(hostNamesLength > 0) {
            if(hostNames.charAt(hostNamesLength - 1) == ',' ) {
                edtHostNames.setText(hostNames.substring(0, hostNamesLength - 1));
            } else {
                edtHostNames.setText(hostNames.toString());
            }

        } else {
            edtHostNames.setText(hostNames.toString());
        }

        if(subNetsLength > 0) {
            if(subNets.charAt(subNetsLength - 1) == ',' ) {
                edtSubnets.setText(subNets.substring(0, subNetsLength - 1));
            } else {
                edtSubnets.setText(subNets.toString());
            }
        } else {
            edtSubnets.setText(subNets.toString());
        }
        Button save = dialogView.findViewById(R.id.btn_save);
        Button cancel = dialogView.findViewById(R.id.btn_cancel);

        // Each list is validated only if it differs from the stored text, and an unchanged list
        // counts as valid. The dialog closes only when both lists are valid, so an invalid entry
        // keeps it open with a toast.
        save.setOnClickListener(view -> {
            boolean areHostsValid;
            boolean areSubnetsValid = false;
            if (checkIfHostsListIsUpdated(hostNames, edtHostNames.getText().toString())) {
                // An empty hosts field is rejected, because at least one host or IP address is
                // required.
                if (TextUtils.isEmpty(edtHostNames.getText().toString())) {
                    String invalidHostString = "At least one valid hostname or ip address is required !";
                    Toast.makeText(getContext(), invalidHostString, Toast.LENGTH_SHORT).show();
                    areHostsValid = false;
                } else if (checkValidIPsandHosts(edtHostNames.getText().toString())) {
                    areHostsValid = true;
                    // The raw field text replaces hostNames and becomes the base for the next
                    // comparison. The label instead shows each trimmed entry followed by a comma,
                    // so " a , b" is displayed as "a,b,".
                    hostNames.setLength(0);
                    hostNames.append(edtHostNames.getText().toString());
                    StringBuilder tempHosts = new StringBuilder();
                    // This relies on checkValidIPsandHosts, called just above in the else-if,
                    // having refilled ipsAndHostUpdatedList from this same text.
                    for(String host: ipsAndHostUpdatedList) {
                        tempHosts.append(host.trim()).append(",");
                    }
                    isHostsListUpdated = true;
                    binding.txtHostNames.setText(tempHosts.toString());
                } else {
                    String invalidHostString = "Invalid hostname or ip address. Please check !";
                    Toast.makeText(getContext(), invalidHostString, Toast.LENGTH_SHORT).show();
                    areHostsValid = false;
                }
            } else {
                areHostsValid = true;
            }

            // Unlike hosts, an empty subnets field passes, because checkValidSubnets returns true
            // when there are no entries.
            if (checkIfSubnetsListIsUpdated(subNets, edtSubnets.getText().toString())) {
                boolean validSubnets = checkValidSubnets(edtSubnets.getText().toString());
                if(validSubnets) {
                    areSubnetsValid = true;
                    subNets.setLength(0);
                    subNets.append(edtSubnets.getText().toString());
                    isSubnetsListUpdated = true;
                    StringBuilder tempSubnets = new StringBuilder();
                    // This relies on subNetsUpdatedList having been rebuilt by the
                    // checkValidSubnets call just above.
                    for(String subnet: subNetsUpdatedList) {
                        tempSubnets.append(subnet.trim()).append(",");
                    }
                    binding.txtSubnets.setText(tempSubnets.toString());
                } else {
                    String invalidSubnetsString = "Invalid Subnet(s) entered. Please check !";
                    Toast.makeText(getContext(), invalidSubnetsString, Toast.LENGTH_SHORT).show();
                }

            } else {
                areSubnetsValid = true;
            }

            if (areHostsValid && areSubnetsValid) {
                alertDialog.dismiss();
            }
        });

        // The watchers are attached after the fields are prefilled, so the prefill does not fire
        // them and show an error before the user edits anything.
        observeTextChanges(edtHostNames, edtSubnets);

        cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        alertDialog.show();

    }

    /**
     * After each edit the whole field is revalidated, and an error is set when the text fails.
     * Each check also rewrites ipsAndHostUpdatedList or subNetsUpdatedList as a side effect.
     */
    private void observeTextChanges(EditText edtHostNames, EditText edtSubnets) {

        edtHostNames.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!checkValidIPsandHosts(s.toString())) {
                    edtHostNames.setError("Invalid hostname or ip address.");
                }

            }
        });

        edtSubnets.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!checkValidSubnets(s.toString())) {
                    edtSubnets.setError("Not a valid subnet.");
                }
            }
        });
    }

    // Every comma-separated entry must be a hostname or an IP address.
    private boolean checkValidIPsandHosts(String checkIpsAndHosts) {
        String regexhost = "^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*"
                + "([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$";

        // The same shape as regexhost, except that every label must start with a letter.
        String regexhostName = "^(([a-zA-Z]|[a-zA-Z][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*"
                + "([A-Za-z]|[A-Za-z][A-Za-z0-9\\-]*[A-Za-z0-9])$";


        // String.split drops trailing empty pieces, so "a,b," gives ["a","b"] and passes. "a,,b"
        // keeps an empty middle entry, which fails every test and returns false. "," splits to no
        // entries at all, so isValid stays false.
        boolean isValid = false;
        List<String> ipsOrHostsStringList = new ArrayList<>(Arrays.asList(checkIpsAndHosts.split(",")));
        // Set before any entry is checked, so it holds the split text even when validation then
        // fails.
        ipsAndHostUpdatedList = new ArrayList<>(ipsOrHostsStringList);
        for (String ipsOrHosts : ipsOrHostsStringList) {
            // InetAddresses.isInetAddress parses IPv4 or IPv6 literals without any DNS lookup.
            if (ipsOrHosts.trim().matches(regexhost) ||
                    ipsOrHosts.trim().matches(regexhostName) ||
                    InetAddresses.isInetAddress(ipsOrHosts.trim())) {
                isValid = true;
            } else {
                return false;
            }

        }
        return isValid;
    }

    // Every non-empty entry must be an IPv4 CIDR with a prefix length of 1..32, or 0.0.0.0/0.
    private boolean checkValidSubnets(String checkSubnets) {
        // Only truly empty pieces are dropped. A whitespace-only piece such as " " is kept, trims
        // to "", has no slash, and fails. An empty field splits to [""], leaves no entries, and
        // returns true.
        List<String> subnetsStringList = new ArrayList<>(Arrays.asList(checkSubnets.split(",")));
        subNetsUpdatedList = new ArrayList<>();
        for (String subnet : subnetsStringList) {
            if (!TextUtils.isEmpty(subnet))
                subNetsUpdatedList.add(subnet);
        }

        if (subNetsUpdatedList.isEmpty()) return true;

        boolean isValid = false;

        for (String subnet : subNetsUpdatedList) {
            subnet = subnet.trim();
            int slashIndex = subnet.indexOf('/');
            if (slashIndex == -1) {
                return false;
            }
            if (!subnet.equals("0.0.0.0/0")) {
                String netmask = subnet.substring(slashIndex + 1);
                if (netmask.contains(".")) {
                    return false;
                }
                String address = subnet.substring(0, slashIndex);
                double netmaskVal;
                try {
                    // The prefix must parse as a number from 1 to 32. For example, "24" passes,
                    // while "0", "33" and "x" are rejected.
                    netmaskVal = Double.parseDouble(netmask.trim());
                    if (netmaskVal >= 1 && netmaskVal <= 32) {
                    } else {
                        return false;
                    }
                } catch (NumberFormatException nfe) {
                    return false;
                }

                // The string is first confirmed as an IP literal, so the lookup below works on a
                // literal and no DNS query is made.
                if (!InetAddresses.isInetAddress(address)) return false;
                try {
                    String hostAddress = Inet4Address.getByName(address).getHostAddress();
                    if (!hostAddress.equals(address)) {
                        return false;
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    return false;
                }

            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * Compares the comma pieces as sorted arrays, so order is ignored. Pieces are not trimmed, so
     * "a,b" and "b,a," count as equal, but "a,b" and "a, b" count as changed. A different piece
     * count means changed.
     */
    private boolean checkIfHostsListIsUpdated(StringBuilder hostNames, String updatedString) {

        String[] currentHosts = hostNames.toString().split(",");
        String[] updatedHosts = updatedString.split(",");

        if (currentHosts.length != updatedHosts.length) return true;

        Arrays.sort(currentHosts);
        Arrays.sort(updatedHosts);

        for (int i = 0; i < currentHosts.length; i++) {
            if (!currentHosts[i].equals(updatedHosts[i]))
                return true;

        }

        return false;
    }

    /**
     * The same order-insensitive comparison as for hosts. The parameter named hostNames receives
     * the stored subnet text.
     */
    private boolean checkIfSubnetsListIsUpdated(StringBuilder hostNames, String updatedString) {

        String[] currentSubNets = hostNames.toString().split(",");
        String[] updatedSubNets = updatedString.split(",");

        if (currentSubNets.length != updatedSubNets.length) return true;

        Arrays.sort(currentSubNets);
        Arrays.sort(updatedSubNets);

        for (int i = 0; i < currentSubNets.length; i++) {
            if (!currentSubNets[i].equals(updatedSubNets[i]))
                return true;

        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs from onStart to onStop, and a sticky event posted while this screen
        // was stopped is delivered as soon as it registers.
        EventBus.getDefault().register(this);
    }

    /**
     * One event can carry several changes, and each applies to the row at event.getItemPosition().
     * A removal shifts every later row down by one, so positions taken before the removal no
     * longer match the same edges.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMxEdgeInfoUpdatedEvent(MxClusterDetailUpdatedEvent event) {
        if (event.isNameUpdated()) {
            isClusterNameUpdated = true;
            mistEdgeVM.getInventory(orgId);
            MistEdgeModel mistEdgeModel = currentModelList.get(event.getItemPosition());
            mistEdgeModel.setName(event.getUpdatedName());
            clusterAdapter.notifyDataSetChanged();
        }
        if (event.isMxMovedOrRemoved()) {
            isClusterEdgeListUpdated = true;
            // Removing through the adapter's reference also removes from currentModelList, because
            // both point to the same list.
            clusterAdapter.currentModelList.remove(event.getItemPosition());
            clusterAdapter.notifyDataSetChanged();
        }
        if(event.areNotesUpdated()) {
            areNotesUpdated = true;
            mistEdgeVM.getInventory(orgId);
            MistEdgeModel mistEdgeModel = currentModelList.get(event.getItemPosition());
            mistEdgeModel.setNotes(event.getUpdatedNotes());
            clusterAdapter.notifyDataSetChanged();
        }
        // Removing the sticky event stops it from being delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * When any flag is set, the activity receives RESULT_OK with the change flags, the cluster id,
     * the new name and the last validated host and subnet lists. Otherwise it finishes without
     * setting a result.
     */
    private void sendUpdationStatus() {
        if (getActivity() != null && (isClusterNameUpdated
                || isHostsListUpdated
                || isSubnetsListUpdated
                || isClusterEdgeListUpdated
                || areNotesUpdated)) {
            Intent intent = new Intent();
            intent.putExtra("clutser_name_updated", isClusterNameUpdated);
            intent.putExtra("cluster_host_updated", isHostsListUpdated);
            intent.putExtra("cluster_subnet_updated", isSubnetsListUpdated);
            intent.putExtra("cluster_id", clusterId);
            intent.putExtra("cluster_edge_list_updated", isClusterEdgeListUpdated);
            intent.putExtra("cluster_name", updatedClusterName);
            intent.putExtra("hosts", ipsAndHostUpdatedList);
            intent.putExtra("subnets", subNetsUpdatedList);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            if (getActivity()!= null){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An inner class, so a row click can read the fragment's clusterName and orgId at the moment
     * of the click.
     */
    public class ClusterAdapter extends RecyclerView.Adapter<ClusterAdapter.ClusterViewHolder> {
        Drawable disconnected;
        Drawable connected;
        Drawable noConnections;
        List<MistEdgeModel> currentModelList;
        HashMap<String, String> modelMap;
        List<String> connectedModels;

        public ClusterAdapter(Context context, List<MistEdgeModel> currentModelList,
                              HashMap<String, String> modelMap, List<String> connectedModels ) {
            this.currentModelList = currentModelList;
            this.modelMap = modelMap;
            this.connectedModels = connectedModels;
            // The three status icons are loaded once and reused for every row: red, green and
            // orange.
            disconnected = ContextCompat.getDrawable(context, R.drawable.ic_status_red);
            connected = ContextCompat.getDrawable(context, R.drawable.ic_status_green);
            noConnections = ContextCompat.getDrawable(context, R.drawable.ic_status_orange);
        }

        @NonNull
        @Override
        public ClusterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cluster_me, parent, false);
            return new ClusterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ClusterViewHolder holder, int position) {
            MistEdgeModel mistEdgeModel = currentModelList.get(position);
            holder.onBind(mistEdgeModel);
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            return currentModelList != null ? currentModelList.size() : 0;
        }

        class ClusterViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;
            TextView txtModel;
            ImageView imgMe;
            LinearLayout llRow;
            public ClusterViewHolder(@NonNull View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txtName);
                txtModel = itemView.findViewById(R.id.txtModel);
                imgMe = itemView.findViewById(R.id.imgMe);
                llRow = itemView.findViewById(R.id.llRow);
            }

            /**
             * The status must equal "Connected" exactly, case included. A connected edge shows
             * green if its id is in connectedModels and orange otherwise, and any other status
             * shows red.
             */
            public void onBind(MistEdgeModel model) {
                txtName.setText(model.getName());
                txtModel.setText(modelMap.get(model.getModel()));
                if (model.getStatus().equals("Connected")) {
                    if (connectedModels.contains(model.getId())) {
                        imgMe.setImageDrawable(connected);
                    } else {
                        imgMe.setImageDrawable(noConnections);
                    }
                } else {
                    imgMe.setImageDrawable(disconnected);
                }

                // The position is read when the row is clicked, not when it is bound, so it
                // reflects where the row is at that moment. The bundle carries an empty list under
                // "cluster_models".
                llRow.setOnClickListener(v -> {
                    Intent intent = new Intent(llRow.getContext(), MxEdgeDetailActivity.class);
                    intent.putExtra("mx_edge_stats", model);
                    intent.putExtra("mx_cluster_name", clusterName);
                    intent.putExtra("from", "cluster_detail");
                    intent.putExtra("position", getBindingAdapterPosition());
                    Bundle clusterMeBundle = new Bundle();
                    clusterMeBundle.putSerializable("cluster_models", new ArrayList<MistEdgeModel>());
                    intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                    intent.putExtra("mx_bundle", clusterMeBundle);
                    llRow.getContext().startActivity(intent);
                });


            }
        }
    }
}

/*
 * Shows one organization's sites in a searchable list and lets the user claim devices into that
 * organization by scanning a QR code. onCreate reads the org id and name from the arguments into
 * an OrgVM. onCreateView binds that model, fetches the sites and stores them in both the
 * application object and the model, then builds a SiteAdapter over them. Search text reaches the
 * adapter's Filter, which posts OrgSearchEvent so the fragment hides or shows its action buttons.
 * A scan goes through a camera-permission check, then QRCaptureFragment, then onScanResult, which
 * validates the claim code and sends it to OrgAPI.addInventory. EventBus delivery is limited to
 * the span between onStart and onStop.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.Result;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.API;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.SiteRequest;
import com.dranotia.mistify.databinding.OrgFragmentBinding;
import com.dranotia.mistify.databinding.SiteRowBinding;
import com.dranotia.mistify.events.ForgotPasswordEvent;
import com.dranotia.mistify.events.OrgSearchEvent;
import com.dranotia.mistify.model.AddInventoryMdl;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.LatLngMdl;
import com.dranotia.mistify.model.LicenseModel;
import com.dranotia.mistify.model.SiteMdl;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.OrgVM;
import com.dranotia.mistify.viewmodels.SiteRowVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class OrgFragment extends Fragment {

    /**
     * Adapter whose rows come from mFilteredViewModel, which each filter pass replaces wholesale,
     * while orgVM stays the unfiltered source that every filter pass starts from.
     */
    public class SiteAdapter extends RecyclerView.Adapter<SiteHolder> implements Filterable {

        private List<SiteMdl> siteList;
        private LayoutInflater inflater;
        private OrgVM orgVM;
        private List<SiteMdl> sitesFilterdList;
        private OrgVM mFilteredViewModel;
        private List<SiteMdl> sitesList;

        /**
         * Site-to-device-count map, keyed by SiteRequest built from site id, name and org id; the
         * same map instance is handed to every holder.
         */
        private HashMap<SiteRequest, Integer> deviceCountInSite = new HashMap<>();

        public SiteAdapter(Context context, OrgVM vm) {
            inflater = LayoutInflater.from(context);
            orgVM = vm;
            // Filtering replaces this copy, so orgVM keeps the full, unfiltered site list.
            mFilteredViewModel = OrgVM.copy(orgVM);
            MistAIApplication aiApplication = (MistAIApplication) context.getApplicationContext();
            // The application object holds the site list as well; siteList is read back from it.
            aiApplication.setSiteModels(orgVM.getModels());
            siteList = aiApplication.getSiteModels();
        }

        @NonNull
        @Override
        public SiteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SiteRowBinding siteRowBinding = DataBindingUtil.inflate(inflater, R.layout.site_row, parent, false);
            // Every holder shares this adapter's deviceCountInSite map by reference, not a copy.
            return new SiteHolder(siteRowBinding, deviceCountInSite);
        }

        @Override
        public void onBindViewHolder(@NonNull SiteHolder holder, int position) {
            // Binding runs in a posted runnable, so the list can change before it runs; the
            // holder's current position is read when it runs and checked against the filtered list.
            new Handler().post(() -> {

                try {
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION && current < mFilteredViewModel.getModels().size()) {
                        SiteMdl siteMdl = mFilteredViewModel.getModel(current);
                        // Stamps the fragment's orgId onto the site model itself before wrapping
                        // it in a row view model.
                        siteMdl.setOrgId(orgId);
                        SiteRowVM rowVM = new SiteRowVM(siteMdl);

                        // The lookup builds a new SiteRequest key, so it finds an entry only when
                        // SiteRequest compares by value; with no entry the row is bound with -1
                        // instead of a count.
                        if (deviceCountInSite.containsKey(new SiteRequest(rowVM.getModel().getId(), rowVM.getModel().getName(), orgId))) {
                            holder.bind(rowVM, deviceCountInSite.get(new SiteRequest(rowVM.getModel().getId(), rowVM.getModel().getName(), orgId)));
                        } else {
                            holder.bind(rowVM, -1);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }


            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while there is no filtered model.
            return (mFilteredViewModel != null) ? mFilteredViewModel.getModels().size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The stable id is the site's hash code, so ids are only as distinct as SiteMdl hash
            // codes; showSites turns stable ids on, which relies on this.
            SiteMdl site = (mFilteredViewModel != null) ? mFilteredViewModel.getModels().get(position) : null;
            return (site != null) ? site.hashCode() : RecyclerView.NO_ID;
        }

        @Override
        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Android's Filter runs performFiltering on a worker thread and then
                    // publishResults on the main thread.
                    String search = charSequence.toString();
                    // A fresh copy of orgVM rather than its own list, so setModels on the filtered
                    // model leaves orgVM untouched; an empty query keeps the copy's full list.
                    OrgVM filtered = OrgVM.copy(orgVM);
                    if (search.isEmpty()) {
                        // An empty string in the event is what onSearchOrgEvent reads as "show the
                        // buttons again".
                        EventBus.getDefault().post(new OrgSearchEvent(""));
                    } else {
                        List<SiteMdl> filteredList = new ArrayList<>();
                        // Case-insensitive substring match over the full list, e.g. the query
                        // "lab" keeps "West Lab" and "Lab 2" but drops "Office".
                        for (SiteMdl item : orgVM.mModels) {
                            if (item.getName().toLowerCase().contains(search.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        // Any non-empty marker text makes onSearchOrgEvent hide the buttons.
                        EventBus.getDefault().post(new OrgSearchEvent("Non Empty"));
                        filtered.setModels(filteredList);
                    }

                    FilterResults results = new Filter.FilterResults();
                    results.values = filtered;
                    return results;

                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    try {
                        if (filterResults != null) {
                            // The filtered model is swapped whole and every row is redrawn, since
                            // the positions of all rows can change.
                            mFilteredViewModel = (OrgVM) filterResults.values;
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }

                }


            };
        }
    }

    /**
     * Row holder for one site; besides the data binding it looks up the row's map view and AP
     * count text by id.
     */
    public class SiteHolder extends RecyclerView.ViewHolder {


        private SiteRowBinding mBinding;
        GoogleMap map;
        View layout;
        MapView mapView;
        TextView apCountTV;
        HashMap<SiteRequest, Integer> deviceCountInSite;




        public SiteHolder(@NonNull SiteRowBinding binding, HashMap<SiteRequest, Integer> deviceCountInSite) {
            super(binding.getRoot());
            layout = binding.getRoot();
            mapView = layout.findViewById(R.id.siteMapView);
            apCountTV = layout.findViewById(R.id.site_ap_count);
            mBinding = binding;
            this.deviceCountInSite = deviceCountInSite;
        }

        /**
         * executePendingBindings applies the new view model at once rather than on the next frame,
         * so a recycled row does not briefly show the previous site.
         */
        public void bind(SiteRowVM vm, int deviceCount) {
            SiteMdl siteMdl = vm.getModel();
            // The row's root view carries its SiteMdl as a tag.
            layout.setTag(siteMdl);
            mBinding.setVm(vm);
            mBinding.executePendingBindings();
        }

        /**
         * Formats the count with a plural suffix: 1 gives "1 AP", 3 gives "3 APs", and zero or a
         * negative value gives "0 AP".
         */
        private void updateAPCountView(int apCount) {
            if (apCount > 0) {
                String NPrefix = apCount > 1 ? "s" : "";
                apCountTV.setText(apCount + " AP" + NPrefix);
            } else {
                apCountTV.setText("0 AP");
            }
        }

        /**
         * Centers the map on the LatLngMdl stored as the map view's tag, at zoom 13, adds a pin
         * marker and starts the map view; with no map or no tag it does nothing.
         */
        private void setMapLocation(GoogleMap googleMap) {

            if (null == googleMap) return;

            LatLngMdl latLngMdl = (LatLngMdl) mapView.getTag();

            if (null == latLngMdl) return;

            // floatValue narrows each coordinate to about seven significant digits, so 37.7749295
            // becomes roughly 37.77493.
            LatLng latLng = new LatLng(latLngMdl.getLat().floatValue(), latLngMdl.getLng().floatValue());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            googleMap.addMarker(new MarkerOptions()
                    .position(latLng)).setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(requireContext()
                                    .getResources(), R.drawable.location_pin)));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapView.onStart();

        }

    }

    public static final String TAG = "OrgFragment";
    private OrgFragmentBinding binding;
    private OrgVM orgVM;
    /**
     * Defaults to empty and is replaced from the arguments in onCreate; getString gives null there
     * if the key is absent.
     */
    private String orgId = "";
    private String orgName = "";
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera request.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private MistAIApplication aiApplication;
    private SiteAdapter siteAdapter;
    private RecyclerView sitesRV;

    /**
     * The argument keys written here must match the ones onCreate reads.
     */
    public static OrgFragment newInstance(String orgId, String orgName) {
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotia.mistify.keys.orgid", orgId);
        bundle.putString("com.dranotia.mistify.keys.orgname", orgName);
        OrgFragment orgFragment = new OrgFragment();
        orgFragment.setArguments(bundle);
        return orgFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            orgName = getArguments().getString("com.dranotia.mistify.keys.orgname");
        }
        // Created once per fragment instance, so it outlives view recreation; onCreateView binds
        // it and fetchSites fills it.
        orgVM = new OrgVM();
        orgVM.setOrgId(orgId);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.org_fragment, container, false);
        binding.setVm(orgVM);
        // aiApplication is set only when a context exists; the fetch callbacks below use it.
        if (null != getContext())
            aiApplication = (MistAIApplication) getContext().getApplicationContext();
        sitesRV = binding.sitesList;
        setUpToolbar();
        fetchSites();
        // Only the installer role also loads gateway inventory to build the secondary-node map.
        if(SharedPreferencesUtil.getRole(getContext()) == Utils.ROLE.INSTALLER){
            fetchSecondaryWanEdgeNodes();
        }

        binding.edtSiteSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change schedules its own filter one second later with the text of that
                // moment; nothing here cancels earlier ones, so typing "ab" runs a filter for "a"
                // and then one for "ab".
                new Handler().postDelayed(()->{
                    if(siteAdapter != null){
                        siteAdapter.getFilter().filter(s);
                    }
                },1000);
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        binding.sitesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state, including the start of a drag, hides the keyboard.
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        setUpScanner();
        return binding.getRoot();
    }

    /**
     * Fetches the org's licenses on a new thread; an entitled SubMe count above zero records a
     * flag for the current environment and user. Success and failure both end by dismissing the
     * progress overlay.
     */
    private void getOrgLicences(){
        Thread thread = new Thread(() -> OrgAPI.getLicenses(getContext(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200()) {
                    Response rawResp = response.getRaw();

                    if (null != rawResp) {

                        // The raw response body is cast to LicenseModel; a null body skips the
                        // flag.
                        LicenseModel licenses = (LicenseModel) rawResp.body();

                        if (null != licenses && null != licenses.getEntitled().getSubMe()) {
                            if(licenses.getEntitled().getSubMe() > 0){
                                String env = SharedPreferencesUtil.getEnvSelected(getContext());
                                String user = SharedPreferencesUtil.getUserEmail(getContext(), env);
                                SharedPreferencesUtil.saveSubMePresent(getContext(), env, user, true );
                            }

                        }
                    }

                }
                dismissProgressBar();
            }

            @Override
            public void failed(String reason) {
                Log.e(TAG, "failed: "+ reason );
                dismissProgressBar();

            }
        }, orgId));
        thread.start();
    }


    private void setUpScanner(){
        binding.claimToOrgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops focus from the search view before the scanner opens.
                binding.edtSiteSearch.clearFocus();
                checkCameraPermission();
            }
        });
    }

    private void checkCameraPermission() {

        // Asks for the camera permission if it is missing; otherwise it opens the scanner straight
        // away. The answer to the request arrives in onRequestPermissionsResult.
        if (!Utils.checkCameraPermission(getContext())) {
            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
        } else {
            launchQRScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //To check camera permission.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                requestPermission();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchQRScanner();
            }
        }
    }

    /**
     * Long snackbar whose Settings action opens this app's system details page, addressed through
     * a package: URI built from the activity's package name.
     */
    private void requestPermission() {
        //To show a snackbar asking for the permission.
        Snackbar permissionDialog = Snackbar.make(getView(), getResources().getString(R.string.camera_permission_needed), Snackbar.LENGTH_LONG);
        permissionDialog.setActionTextColor(Color.WHITE);
        permissionDialog.setAction(getResources().getString(R.string.settings), view -> {
            //To launch application settings screen if the user denies the request explicitly.
            if (null == getActivity()) return;
            Intent appDetailIntent = new Intent();
            appDetailIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appDetailIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(appDetailIntent);

        });
        permissionDialog.show();
    }



    private void launchQRScanner() {
        // The scanner is shown as a child dialog and is given this fragment's TAG.
        QRCaptureFragment scannerDialog = QRCaptureFragment.newInstance(TAG);
        scannerDialog.show(getChildFragmentManager(), QRCaptureFragment.TAG);
    }



    private void setUpToolbar() {
        binding.txtToolbar.setText(orgName);
        binding.imgBack.setOnClickListener((view) -> {
            if (null == getActivity()) return;
            getActivity().onBackPressed();
        });
    }

    /**
     * Loads the org's sites on a new thread. A 200 response stores the list in the application and
     * in orgVM, then calls showSites. Other responses show a toast, and a failure's reason is
     * parsed by obtainErroMessage. passwordResetEvent calls this again.
     */
    private void fetchSites() {
        new Thread(() -> OrgAPI.getSites(getActivity(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                if (response.is200()) {
                    // The body is cast to a site list without a check.
                    List<SiteMdl> sites = (List<SiteMdl>) response.getRaw().body();

                    aiApplication.setSiteModels(sites);

                    orgVM.setModels(sites);


                    showSites();

                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "No sites to display", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void failed(String reason) {
                Log.d(TAG, "getSites() failed. Message: " + reason);
                obtainErroMessage(reason);
            }
        }, orgId)).start();
    }


    /**
     * Builds a map of gateways that report a vcMac different from their own MAC, keyed by that
     * vcMac; for example, a device with mac A and vcMac B is stored under B, while a device whose
     * mac equals its vcMac is skipped. Unlike the other fetches, the call is made directly on the
     * calling thread.
     */
    private void fetchSecondaryWanEdgeNodes() {

        OrgAPI.getInventory(getActivity(), new APIListener() {
            @Override
            public void success(MSTResponse response) {
                Response rawResp = response.getRaw();
                if (null != rawResp && null != rawResp.body()) {
                    List<DeviceMdl> devices = (List<DeviceMdl>) rawResp.body();
                    Map<String, DeviceMdl> trueNodes = new HashMap<>();
                    for (DeviceMdl deviceMdl : devices) {
                        if (!TextUtils.isEmpty(deviceMdl.getVcMac()) && !deviceMdl.getMac().equals(deviceMdl.getVcMac())) {
                            // Two devices with the same vcMac leave only the later one in the map.
                            trueNodes.put(deviceMdl.getVcMac(), deviceMdl);
                        }
                    }

                    aiApplication.setSecondaryNodes(trueNodes);
                }
            }

            @Override
            public void failed(String reason) {
                Log.d(TAG, "failed: " + reason);
            }
        }, orgId, Utils.DEVICE_TYPE.GATEWAY);

    }




    /**
     * Parses a flat JSON-like error string by splitting on commas and then colons. For
     * {"detail":"org password policy not met","min_length":8} this yields detail and min_length 8.
     * A value containing a comma or colon is split apart, and a segment without a colon throws,
     * which lands in the catch and shows the raw message.
     */
    private void obtainErroMessage(String message){
        try{
            Map<String, String> hashMap = new HashMap<>();
            String [] atrrs = message.split(",");
            for (String attr : atrrs) {
                String[] keyVal = attr.split(":");
                String key = keyVal[0];
                key = key.replaceAll("\"", "");
                key = key.replace("{","");
                String val = keyVal[1];
                val = val.replaceAll("\"", "");
                val = val.replace("{","");
                val = val.replace("}","");
                hashMap.put(key, val);
            }

            // The match is exact after quotes and braces are removed, so a value that keeps a
            // leading space from the error text does not match.
            if(Objects.equals(hashMap.get("detail"), "org password policy not met")){

                showResetOrgPassword(hashMap);
            }else{
                // Any other error shows the raw message and hides the progress overlay.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                binding.rlProgress.setVisibility(View.GONE);
            }

        }
        catch (Exception e){
            Log.e(TAG, "obtainErroMessage: " + e.getMessage() );
            if (getActivity() != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            binding.rlProgress.setVisibility(View.GONE);
        }


    }


    /**
     * Builds the password-policy dialog from the parsed error fields. For min_length 8 and
     * requires_special_char true, it shows a minimum-length line and a special-character line.
     * Cancel closes the dialog and goes back, Reset sends installers to the forgot-password
     * screen, and admins see only an OK button.
     */
    private void showResetOrgPassword(Map<String, String> policy){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_password_policy_message, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();




        // password policy
        String min_length = policy.get("min_length");
        String strPolicy = policy.get("requires_special_char");
        String amFa = policy.get("requires_two_factor_auth");
        String message = "Password should be minimum "+ min_length + " characters long.\n";
        // The policy flags arrive as text from the string parse, so "true" is compared without
        // regard to case.
        if(strPolicy != null && strPolicy.equalsIgnoreCase("true")){
                message = message + "Password should contain at least 1 special character.\n";
        }

        if(amFa != null && amFa.equalsIgnoreCase("true")){
            message = message + "Two factor authentication should be enabled.";

        }

        TextView txtMessage = dialogView.findViewById(R.id.txt_message);
        txtMessage.setText(message);
        TextView subHeading = dialogView.findViewById(R.id.txt_sub_heading);


        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener((view) -> {
            dialog.dismiss();
            binding.rlProgress.setVisibility(View.GONE);
            if(getActivity() != null){
                getActivity().onBackPressed();
            }
        });



        Button btnReset = dialogView.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener((view) -> {
            dialog.dismiss();
            // For roles other than installer, Reset only closes the dialog and hides the overlay.
            if(SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.INSTALLER)){
                Log.d(TAG, "showResetOrgPassword: " + "Installer");
                goToForgotPassword();
            }
            binding.rlProgress.setVisibility(View.GONE);
        });


        // Admins get a single OK button. A view keeps one click listener, so the later listener
        // replaces the earlier one and OK closes the dialog and navigates back.
        if(SharedPreferencesUtil.getRole(getContext()).equals(Utils.ROLE.ADMIN)){
            Log.d(TAG, "showResetOrgPassword: " + "ADMIN");
            subHeading.setText(getResources().getString(R.string.org_update_password_via_web));
            btnCancel.setVisibility(View.GONE);
            btnReset.setText(getResources().getString(R.string.ok));
            btnReset.setOnClickListener((view) -> dialog.dismiss());
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(getActivity() != null){
                        getActivity().onBackPressed();
                    }
                }
            });
            binding.rlProgress.setVisibility(View.GONE);


        }



        // The dialog cannot be dismissed by back or an outside tap, so one of its buttons must
        // close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void goToForgotPassword() {
        Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
        // Passes the forgot-password URL for the currently selected environment as an extra.
        intent.putExtra("forgot_password_url", API.getForgotPasswordUrl(SharedPreferencesUtil.getEnvSelected(getActivity())));
        startActivity(intent);
    }


    /**
     * One second after the call, it hides the progress overlay and shows the site list.
     */
    void dismissProgressBar() {
        new Handler().postDelayed(() -> {
            binding.rlProgress.setVisibility(View.GONE);
            binding.sitesList.setVisibility(View.VISIBLE);
        }, 1000);

    }




    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard each time the fragment resumes.
        Utils.hideSoftKeyboard(getActivity());
    }

    /**
     * With no activity it returns. An empty site list only dismisses the progress overlay and
     * builds no adapter. Otherwise the adapter build and the license fetch are posted, and the
     * license callbacks are what dismiss the overlay.
     */
    private void showSites() {
        if (null == orgVM || null == getActivity()) return;
        if (null != orgVM.mModels && orgVM.mModels.size() == 0) {
            dismissProgressBar();
            return;
        }

        new Handler().post(() -> {
            getOrgLicences();
            siteAdapter = new SiteAdapter(getActivity(), orgVM);
            sitesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            sitesRV.setHasFixedSize(true);
            // setHasStableIds must be called before setAdapter, because RecyclerView rejects the
            // change once the adapter has observers.
            siteAdapter.setHasStableIds(true);
            sitesRV.setAdapter(siteAdapter);

        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    /**
     * Because the event is sticky and is not removed here, each registration in onStart receives
     * the last one again and reloads the sites.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void passwordResetEvent(ForgotPasswordEvent event){
        fetchSites();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchOrgEvent(OrgSearchEvent event){
        // An empty search marker shows the inventory button, the claim button and the label; any
        // other text hides all three.
        if(TextUtils.isEmpty(event.getSearchResult())){
            binding.apInventoryBtn.setVisibility(View.VISIBLE);
            binding.claimToOrgBtn.setVisibility(View.VISIBLE);
            binding.textView.setVisibility(View.VISIBLE);

        }else{
            binding.apInventoryBtn.setVisibility(View.GONE);
            binding.claimToOrgBtn.setVisibility(View.GONE);
            binding.textView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears a recycled holder's map and sets its type to none, so the row does not keep the
     * previous site's markers; the cast assumes every holder is a SiteHolder.
     */
    private RecyclerView.RecyclerListener mRecycleListener = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            OrgFragment.SiteHolder siteHolder = (OrgFragment.SiteHolder) holder;

            if (siteHolder != null && siteHolder.map != null) {
                siteHolder.map.clear();
                siteHolder.map.setMapType(GoogleMap.MAP_TYPE_NONE);
            }
        }
    };

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /* sorts sites alphabetically by name */
    private void sortOrgs(final OrgVM vm) {

        // Sorts the model's list in place on a new thread, comparing upper-cased names, so "beta"
        // and "Alpha" end up as "Alpha", "beta".
        Thread thread = new Thread(() -> Collections.sort(vm.getModels(), (org1, org2) -> org1.getName().toUpperCase().compareTo(org2.getName().toUpperCase())));
        thread.start();
    }

    public void onScanResult(Result result, String serial) {

        try {
            // A non-empty serial wins; otherwise the QR text is parsed as a URI and the value of
            // its "code" query parameter is used.
            String claimCode = !TextUtils.isEmpty(serial) ? serial : Uri.parse(result.toString()).getQueryParameter("code");
            if (TextUtils.isEmpty(claimCode)) {
                if (null != getActivity()) {
                    Toast.makeText(getActivity(), "Invalid QR / Claim Code", Toast.LENGTH_LONG).show();
                }

                Log.d(TAG, "No Claim Code found in QR code");
                return;
            }

            // Check if the claim code has the valid format
            claimCode = Objects.requireNonNull(claimCode).trim();
            // After trimming, the code must be exactly 15 ASCII letters or digits; the anchors
            // make find match the whole string, so 14 characters or a dash fail.
            String claimCodeFullFormatPattern = "^[0-9a-zA-Z]{15}$";
            Pattern p = Pattern.compile(claimCodeFullFormatPattern);
            Matcher m = p.matcher(claimCode);
            if (!m.find()) {
                if (null != getActivity()) {
                    Toast.makeText(getActivity(), "Invalid QR / Claim Code", Toast.LENGTH_LONG).show();
                }
                Log.d(TAG, "Claim Code in QR code does not have a valid format. Claim Code: " + claimCode);
            } else {
                Log.d(TAG, "Claiming AP to org. Claim Code:" + claimCode);
                List<String> claimCodes = new ArrayList<>();
                claimCodes.add(claimCode);
                if (null != getContext()) {
                    OrgAPI.addInventory(getContext(), new APIListener() {
                        @Override
                        public void success(MSTResponse response) {
                            // On a 200 response, the first added device gets a success dialog;
                            // failing that, the first duplicate gets a toast, with a gateway named
                            // "WAN Edge". When both lists are empty, nothing is shown.
                            if (response.is200()) {
                                AddInventoryMdl addInvDevices = (AddInventoryMdl) response.getRaw().body();
                                if (addInvDevices.getAdded().size() > 0) {
                                    String mac = StringUtil.toFormattedMac(addInvDevices.getInventoryAdded().get(0).getMac());
                                    String model = addInvDevices.getInventoryAdded().get(0).getType();
                                    showSuccessDialog(mac, model);
                                    Log.d(TAG, "Device Added to the Org");
                                } else if (addInvDevices.getInventoryDuplicated().size() > 0) {

                                    String mac = StringUtil.toFormattedMac(addInvDevices.getInventoryDuplicated().get(0).getMac());
                                    String model = StringUtil.firstCharToUpperCase(addInvDevices.getInventoryDuplicated().get(0).getType());
                                    String message = String.format("Duplicate %s %s found.", (model.equalsIgnoreCase("gateway")) ? "WAN Edge" : model, mac);
                                    if (null != getActivity()) {
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                // Every non-200 response gets the same "belongs to another org"
                                // toast, whatever the status.
                                if (null != getActivity()) {
                                    Toast.makeText(getActivity(), "Unable to claim. The device belongs to another org.", Toast.LENGTH_LONG).show();
                                }
                                Log.d(TAG, "Adding Device failed with message: ");
                            }
                        }

                        @Override
                        public void failed(String reason) {
                            if (null != getActivity()) {
                                Toast.makeText(getActivity(), "Adding device failed", Toast.LENGTH_LONG).show();
                            }
                            Log.d(TAG, "Adding device failed with message: " + reason);
                        }
                    }, orgId, claimCodes);
                }
            }
        } catch (Exception exception) {
            // Any exception, such as unparsable QR text or a null body, ends in an "Invalid QR
            // Code" toast.
            Toast.makeText(getContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
        }



    }



    /**
     * Shows a non-cancelable dialog reading "<model> <mac> claimed successfully.", with the type
     * "gateway" shown as "WAN Edge"; Done only closes the dialog.
     */
    private void showSuccessDialog(String mac, String model){
        if(model.equalsIgnoreCase("gateway")){
            model = "WAN Edge";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_success, null);
        builder.setView(dialogView);


        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);


        TextView txtMessage = dialogView.findViewById(R.id.txt_message);
        Button btnDone = dialogView.findViewById(R.id.btn_done);

        txtMessage.setText(String.format("%s %s claimed successfully.",StringUtil.firstCharToUpperCase(model), mac));

        btnDone.setOnClickListener((view) -> dialog.dismiss());

        dialog.show();

    }


}

/*
 * Shows a WAN edge device with two nodes as a header plus tabbed pages: one page for all nodes and
 * one page per node. onCreate reads ids from the intent and, for installers, both node devices,
 * then init binds the views and requests the device. The success callback fills moduleStats and
 * module2Stats, from the response for admins and from the intent nodes for other roles, then calls
 * updateUI. updateUI builds the pager adapter from those lists, names the tabs from each list's
 * first entry and fills the header. These fields are shared state, so the lists must be set before
 * updateUI reads them.
 */
package com.dranotia.mistify.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.DeviceAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.DeviceRequest;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.ModuleStat;
import com.dranotia.mistify.pages.adapter.MutliWanEdgeDetailAdapter;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class MultiWanDetailActivity extends AppCompatActivity {
    public static final String TAG = "MultiWanDetailActivity";
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private ProgressBar progressBar;
    private TextView txtName, txtModel;
    /**
     * Read from the intent in onCreate and passed both to the device request and to the pager
     * adapter.
     */
    private String deviceId, deviceMac, siteId, orgId;

    private ImageView imgBack;
    private ImageView imgDevice;

    private ArrayList<ModuleStat> moduleStats, module2Stats;

    /**
     * Maps site ids to site names; for admins, siteName is found by looking up the device's site
     * id here.
     */
    private HashMap<String, String> siteIdMap;

    private DeviceStatsMdl device;
    private String siteName;

    /**
     * Set only when the role is INSTALLER. The non-admin paths of the callback and of updateUI
     * read them, so those paths need both extras present.
     */
    private DeviceMdl primaryNode, secondaryNode;

    /**
     * Titles for tabs 1 and 2, computed in updateUI before the mediator's tab callback reads them.
     */
    private String node1Name, node2Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wan_mutli_detail);

        siteIdMap = ((MistAIApplication) getApplicationContext()).getSiteIdNameMap();

        deviceId = getIntent().getStringExtra("com.dranotia.mistify.keys.deviceid");
        deviceMac = getIntent().getStringExtra("com.dranotia.mistify.keys.devicemac");
        siteId = getIntent().getStringExtra("com.dranotia.mistify.keys.siteid");
        orgId = getIntent().getStringExtra("com.dranotia.mistify.keys.orgid");
        // Only installers receive the node objects; admins build their node stats from the device
        // response instead.
        if (SharedPreferencesUtil.getRole(this) == Utils.ROLE.INSTALLER) {
            primaryNode = (DeviceMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device");
            secondaryNode = (DeviceMdl) getIntent().getSerializableExtra("com.dranotia.mistify.keys.device.second_node");
        }
        init();
    }

    private void init() {
        // The request is sent before the views are found. updateUI, reached from the success
        // callback, uses these views, so they have to be assigned before that callback runs.
        getWanEdgeDetails();

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        progressBar = findViewById(R.id.progressBar);
        txtName = findViewById(R.id.txt_name);
        txtModel = findViewById(R.id.txtModel);
        imgDevice = findViewById(R.id.imgDevice);
        imgBack = findViewById(R.id.img_back);

        imgBack.setOnClickListener(view -> {
            finish();
        });
    }


    private void getWanEdgeDetails() {
        DeviceRequest deviceRequest = new DeviceRequest(siteId, deviceId, orgId, deviceMac);

        DeviceAPI.getDevice(this, new APIListener() {
            @Override
            public void success(MSTResponse mstResponse) {
                // Any non-200 response is dropped without a message, which leaves the progress bar
                // showing and no tabs built.
                if (mstResponse.is200()) {
                    Response response = mstResponse.getRaw();

                    device = (DeviceStatsMdl) response.body();
                    if (device != null) {
                        siteName = siteIdMap.get(device.getSite_id());
                        if (SharedPreferencesUtil.getRole(MultiWanDetailActivity.this) == Utils.ROLE.ADMIN) {
                            moduleStats = (ArrayList<ModuleStat>) device.getModuleStat();
                            // A device without second-module stats gets a one-item list holding an
                            // empty ModuleStat, so updateUI's module2Stats.get(0) finds an entry.
                            if (device.getModule2Stat() == null) {
                                ModuleStat moduleStat = new ModuleStat();
                                module2Stats = new ArrayList<>();
                                module2Stats.add(moduleStat);
                            } else {
                                module2Stats = (ArrayList<ModuleStat>) device.getModule2Stat();
                            }
                        } else {
                            // Installers build the node stats from the devices passed in the intent
                            getWanEdgeDetailsForInstaller(primaryNode, secondaryNode);
                        }
                        updateUI();
                    } else {
                        Toast.makeText(MultiWanDetailActivity.this, "No Device information available!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failed(String error) {
                Toast.makeText(MultiWanDetailActivity.this, "Failed !!", Toast.LENGTH_SHORT).show();
            }
        }, deviceRequest);
    }


    /**
     * Builds one ModuleStat per node from the intent devices and maps each connected flag to
     * "Connected" or "Disconnected". It takes the site name from the primary node and also writes
     * both lists back onto the response device. It needs device to be non-null, which the caller
     * checks first, and both nodes to be set.
     */
    private void getWanEdgeDetailsForInstaller(DeviceMdl primaryNode, DeviceMdl secondaryNode) {
        moduleStats = new ArrayList<>();
        module2Stats = new ArrayList<>();
        siteName = primaryNode.getSite_name();
        String status1 = primaryNode.getConnected() ? "Connected" : "Disconnected";
        String status2 = secondaryNode.getConnected() ? "Connected" : "Disconnected";
        moduleStats.add(new ModuleStat(primaryNode.getMac(), primaryNode.getVersion(), primaryNode.getLastSeen(), primaryNode.getUptime(), primaryNode.getName(), status1, primaryNode.getIp()));
        module2Stats.add(new ModuleStat(secondaryNode.getMac(), secondaryNode.getVersion(), secondaryNode.getLastSeen(), secondaryNode.getUptime(), secondaryNode.getName(), status2, secondaryNode.getIp()));
        device.setModuleStat(moduleStats);
        device.setModule2Stat(module2Stats);
        updateUI();
    }

    private void updateUI() {
        // Only the second list is guarded. moduleStats must already hold at least one entry,
        // because get(0) below reads it.
        if (module2Stats == null)
            module2Stats = new ArrayList<>();

        viewPager.setAdapter(createInventoryrAdapter());
        // User swiping between pages is turned off; tapping a tab still switches pages through the
        // mediator.
        viewPager.setUserInputEnabled(false);

        // A node whose name is null or empty gets the fallback title; for example, an unnamed
        // first node shows as "Primary".
        node1Name = !TextUtils.isEmpty(moduleStats.get(0).getNode_name()) ? moduleStats.get(0).getNode_name() : "Primary";
        node2Name = !TextUtils.isEmpty(module2Stats.get(0).getNode_name()) ? module2Stats.get(0).getNode_name() : "Secondary";

        // Position 0 is the combined "All" page, and 1 and 2 are the nodes. Any other position
        // keeps the default "All". The number of pages comes from the adapter.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            String title = "All";
            switch (position) {
                case 0:
                    title = "All";
                    break;
                case 1:
                    title = node1Name;
                    break;
                case 2:
                    title = node2Name;
                    break;
            }
            tab.setText(title);
        }).attach();

        // Admins see the response device in the header, while others see the primary node from the
        // intent. In both cases the model sets the image and text only when it is non-null, and
        // the name falls back to the formatted MAC.
        if (SharedPreferencesUtil.getRole(MultiWanDetailActivity.this) == Utils.ROLE.ADMIN) {
            if (device.getModel() != null){
                setUpWanImage(device.getModel());
                txtModel.setText(device.getModel());
            }

            txtName.setText(device.getName() != null ? device.getName() : StringUtil.toFormattedMac(device.getMac()));
        } else {
            if (primaryNode.getModel() != null){
                setUpWanImage(primaryNode.getModel());
                txtModel.setText(primaryNode.getModel());
            }

            txtName.setText(primaryNode.getName() != null ? primaryNode.getName() : StringUtil.toFormattedMac(primaryNode.getMac()));
        }

        // The bar is hidden only here, so it stays visible on any path that never reaches
        // updateUI.
        progressBar.setVisibility(View.GONE);
    }

    private MutliWanEdgeDetailAdapter createInventoryrAdapter() {
        return new MutliWanEdgeDetailAdapter(MultiWanDetailActivity.this, device, moduleStats, module2Stats,
                siteName, deviceId, siteId, orgId);
    }

    /**
     * Picks the product image by a case-insensitive model match; for example, "SRX345" shows
     * srx345. "srx550M" reuses the srx320 image, "ssr120" uses ssr1201, and any model not matched
     * gets default_switch.
     */
    private void setUpWanImage(String model) {
        if (model.equalsIgnoreCase("srx300")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.srx300));
        } else if (model.equalsIgnoreCase("srx320")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.srx320));
        } else if (model.equalsIgnoreCase("srx340")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.srx340));
        } else if (model.equalsIgnoreCase("srx345")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.srx345));
        } else if (model.equalsIgnoreCase("srx380")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.srx380));
        } else if (model.equalsIgnoreCase("srx550M")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.srx320));
        } else if (model.equalsIgnoreCase("ssr120")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ssr1201));
        } else if (model.equalsIgnoreCase("ssr130")) {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ssr130));
        } else {
            imgDevice.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_switch));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

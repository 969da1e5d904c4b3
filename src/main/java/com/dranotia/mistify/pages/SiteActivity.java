/*
 * Shows one site's devices in a four-page tab pager and adds devices to the site. It opens on the
 * tab given by "from_tab_position" and reuses the inventory screen's tab titles. Its add button
 * follows the same camera-permission and QR-capture path as DeviceInventoryActivity. onScanResult
 * reuses DeviceInventoryActivity.claim, then posts a sticky event for the device's kind and
 * switches to that tab. Mist Edges first need a lookup to find their id.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.zxing.Result;
import com.dranotia.mistify.MistAIApplication;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.SiteAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.databinding.ActivitySiteBinding;
import com.dranotia.mistify.events.SiteDeviceAddedEvent;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.pages.adapter.SiteViewPagerAdapter;
import com.dranotia.mistify.util.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One site's devices in four tabs. The add button claims a device to the org by QR or claim code
 * (or finds it there already) and hands it to the tab of its kind, which assigns it to this site.
 */
public class SiteActivity extends AppCompatActivity {
    public static final String TAG = "SiteActivity";
    /**
     * Lets onRequestPermissionsResult recognise this activity's own camera request.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private ActivitySiteBinding binding;
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySiteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        String siteId = getIntent().getStringExtra("com.dranotia.mistify.keys.siteid");
        String siteName = getIntent().getStringExtra("com.dranotia.mistify.keys.sitename");
        orgId = getIntent().getStringExtra("com.dranotia.mistify.keys.orgid");

        binding.txtSiteName.setText(siteName);
        // Hands the application's shared site models to the pager adapter.
        binding.viewPager.setAdapter(new SiteViewPagerAdapter(this, orgId, siteId, siteName,
                ((MistAIApplication) getApplicationContext()).getSiteModels()));
        new TabLayoutMediator(binding.tabs, binding.viewPager, (tab, position) -> tab.setText(DeviceInventoryActivity.TAB_TITLES[position])).attach();
        // Passing false jumps to the starting tab without the scroll animation. When the extra is
        // missing, the first tab is used.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("from_tab_position", 0), false);
        // The tabs register their own back handling, which finishes this activity.
        binding.back.setOnClickListener(v -> onBackPressed());
        binding.addInventory.setOnClickListener(v -> {
            if (Utils.checkCameraPermission(this)) {
                launchQRScanner();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            }
        });
    }

    private void launchQRScanner() {
        QRCaptureFragment.newInstance(TAG).show(getSupportFragmentManager(), QRCaptureFragment.TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, since only the camera permission was requested. An
        // interrupted request returns an empty array and is ignored.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchQRScanner();
        }
    }

    public void onScanResult(Result result, String claimCode) {
        DeviceInventoryActivity.claim(this, orgId, result, claimCode, (device, isNew) -> {
            // Unlike the inventory screen, the raw MAC is passed on without formatting.
            String mac = device.getMac();
            String type = device.getType();
            // isNew is ignored for every kind except gateway, so a device the org already had is
            // still passed to its tab.
            if (type.equalsIgnoreCase("ap")) {
                EventBus.getDefault().postSticky(new SiteDeviceAddedEvent.APAddedEvent(mac));
                binding.viewPager.setCurrentItem(0);
            } else if (type.equalsIgnoreCase("switch")) {
                EventBus.getDefault().postSticky(new SiteDeviceAddedEvent.SwitchAddedEvent(mac));
                binding.viewPager.setCurrentItem(1);
            } else if (type.equalsIgnoreCase("gateway")) {
                // The licence dialog reads the model, so a claim answer without one passes "".
                String model = device.getModel() != null ? device.getModel() : "";
                // isNew is passed on only for WAN Edges.
                EventBus.getDefault().postSticky(new SiteDeviceAddedEvent.WanEdgeAddedEvent(mac, model, isNew));
                binding.viewPager.setCurrentItem(2);
            } else if (type.equalsIgnoreCase("mxedge")) {
                // The switch to the Mist Edge tab waits until the edge lookup completes.
                postMxEdgeAdded(mac);
            }
        });
    }

    /**
     * The Mist Edge tab assigns by edge id, which is looked up among the org's edges by MAC.
     */
    private void postMxEdgeAdded(String mac) {
        SiteAPI.getUnAssignedMistEdges(this, new APIListener() {
            @Override
            public void success(MSTResponse response) {
                // The body cast is unchecked. MACs are compared without regard to letter case, and
                // if no edge matches, no event is posted and the tab stays the same.
                for (MistEdgeModel edge : (List<MistEdgeModel>) response.getRaw().body()) {
                    if (mac.equalsIgnoreCase(edge.getMac())) {
                        EventBus.getDefault().postSticky(new SiteDeviceAddedEvent.MxEdgeAddedEvent(mac, edge.getId()));
                        binding.viewPager.setCurrentItem(3);
                    }
                }
            }

            @Override
            public void failed(String error) {
                // Shows the listener's error text exactly as it is received.
                Toast.makeText(SiteActivity.this, error, Toast.LENGTH_LONG).show();
            }
        }, orgId);
    }
}

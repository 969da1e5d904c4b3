/*
 * Shows the organization's inventory in a four-page tab pager and claims new devices into it. The
 * add button checks camera permission, asking for it when needed, and then opens a QR capture
 * dialog; the scanned or typed code comes back through onScanResult. The static claim method
 * checks the code and sends it to the inventory API, and SiteActivity reuses it. Its callback
 * either shows a duplicate toast or posts a sticky event for the device's kind and switches to
 * that kind's tab. onActivityResult passes every result on to the hosted fragments.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.zxing.Result;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.OrgAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.databinding.DeviceInventoryBinding;
import com.dranotia.mistify.events.DeviceAddedEvent;
import com.dranotia.mistify.model.AddInventoryMdl;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.pages.adapter.InventoryViewPagerAdapter;
import com.dranotia.mistify.util.StringUtil;
import com.dranotia.mistify.util.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.function.BiConsumer;

/**
 * The organization's inventory in four tabs. The add button claims a device by QR or claim code and
 * tells the tab of its kind, which then reloads and reports it.
 */
public class DeviceInventoryActivity extends AppCompatActivity {
    public static final String TAG = "DeviceInventoryActivity";
    /**
     * The page order is also the index onScanResult switches to: 0 for AP, 1 for switch, 2 for WAN
     * Edge and 3 for Mist Edge. SiteActivity labels its tabs from this array too.
     */
    static final String[] TAB_TITLES = {"Access Points", "Switches", "WAN Edges", "Mist Edges"};
    /**
     * Lets onRequestPermissionsResult recognise this activity's own camera request.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private DeviceInventoryBinding binding;
    /**
     * Read once from the intent in onCreate; every claim made here goes to this org.
     */
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeviceInventoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        orgId = getIntent().getStringExtra("com.dranotia.mistify.keys.orgid");

        binding.viewPager.setAdapter(new InventoryViewPagerAdapter(this, orgId));
        // Tabs are labelled by position, so a page index beyond the four titles would throw.
        new TabLayoutMediator(binding.tabs, binding.viewPager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        binding.back.setOnClickListener(v -> onBackPressed());
        binding.addInventory.setOnClickListener(v -> {
            if (Utils.checkCameraPermission(this)) {
                launchQRScanner();
            } else {
                // If the user grants access, the scanner opens from onRequestPermissionsResult. If
                // the user denies it, nothing further happens.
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
        // Only the first entry is checked because only the camera permission was requested. An
        // interrupted request arrives with an empty array and is ignored.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchQRScanner();
        }
    }

    /**
     * The switch tab starts the zxing scanner with this activity, so its result arrives here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, so each fragment must check requestCode
        // for itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onScanResult(Result result, String claimCode) {
        claim(this, orgId, result, claimCode, (device, isNew) -> {
            String mac = StringUtil.toFormattedMac(device.getMac());
            String type = device.getType();
            if (!isNew) {
                // A "gateway" type is shown as "WAN Edge"; any other type goes through
                // StringUtil.firstCharToUpperCase.
                String kind = type.equalsIgnoreCase("gateway") ? "WAN Edge" : StringUtil.firstCharToUpperCase(type);
                Toast.makeText(this, String.format("Duplicate %s %s found.", kind, mac), Toast.LENGTH_LONG).show();
            } else if (type.equalsIgnoreCase("ap")) {
                // The event is sticky, so the AP tab still receives it if its fragment subscribes
                // only after the page switch below.
                EventBus.getDefault().postSticky(new DeviceAddedEvent.APAddedEvent(true, mac));
                binding.viewPager.setCurrentItem(0);
            } else if (type.equalsIgnoreCase("switch")) {
                EventBus.getDefault().postSticky(new DeviceAddedEvent.SwitchAddedEvent(true, mac));
                binding.viewPager.setCurrentItem(1);
            } else if (type.equalsIgnoreCase("gateway")) {
                EventBus.getDefault().postSticky(new DeviceAddedEvent.WanEdgeAddedEvent(true, mac));
                binding.viewPager.setCurrentItem(2);
            } else if (type.equalsIgnoreCase("mxedge")) {
                EventBus.getDefault().postSticky(new DeviceAddedEvent.MxEdgeAddedEvent(true, mac));
                binding.viewPager.setCurrentItem(3);
            }
        });
    }

    /**
     * Claims a typed code, or else the "code" query parameter of the scanned QR, to the org. The
     * claimed device goes to onClaimed with true when it is new to the org and false when the org
     * already had it.
     */
    static void claim(Activity activity, String orgId, Result result, String claimCode, BiConsumer<DeviceMdl, Boolean> onClaimed) {
        try {
            // A typed code takes precedence over the scan. Otherwise the QR text is parsed as a
            // URI, and a query of "?code=X" gives X.
            String code = !TextUtils.isEmpty(claimCode) ? claimCode : Uri.parse(result.toString()).getQueryParameter("code");
            // After trimming, the code must be exactly 15 ASCII letters or digits. A code of 14 or
            // 16 characters, or one containing a dash, is rejected before any request is made.
            if (TextUtils.isEmpty(code) || !code.trim().matches("[0-9a-zA-Z]{15}")) {
                Toast.makeText(activity, "Invalid QR / Claim Code", Toast.LENGTH_LONG).show();
                return;
            }
            OrgAPI.addInventory(activity, new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    // For any other status, neither onClaimed nor a toast is triggered.
                    if (response.is200()) {
                        AddInventoryMdl inventory = (AddInventoryMdl) response.getRaw().body();
                        // An added device is reported in preference to a duplicate, and only the
                        // first entry of either list is used. This matches the single code that is
                        // sent.
                        if (inventory.getAdded().size() > 0) {
                            onClaimed.accept(inventory.getInventoryAdded().get(0), true);
                        } else if (inventory.getInventoryDuplicated().size() > 0) {
                            onClaimed.accept(inventory.getInventoryDuplicated().get(0), false);
                        }
                    }
                }

                @Override
                public void failed(String reason) {
                    Toast.makeText(activity, "Adding device failed", Toast.LENGTH_LONG).show();
                }
            }, orgId, Collections.singletonList(code.trim()));
        } catch (Exception exception) {
            // Any exception thrown while reading the code ends here, for example when there is no
            // typed code and the result is null.
            Toast.makeText(activity, "Invalid QR Code", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows a full-screen dialog with three app track license options and a manage-config checkbox,
 * and reports the choice over EventBus. Its arguments carry the selected site, the WAN edge model
 * string and the new-device flag, read in init after the views are looked up. The radio listener
 * keeps at most one of three flags true. Tapping assign posts a
 * SiteSelectedForAssignedWanEdgeEvent built from those flags and the checkbox. Cancel posts a
 * dismissed event before closing.
 */
package com.dranotia.mistify.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user choose the app track license option when assigning a WAN edge device to a site.
 */

public class AppTrackLicenseDialogFragment extends DialogFragment {
    public static final String TAG = AppTrackLicenseDialogFragment.class.getSimpleName();
    private DeviceMdl wanEdge;
    private String wanEdgeModel;
    private boolean isNewDevice;
    private boolean isManageChecked = false;
    /**
     * At most one of these three flags is true at a time; while all are false, assign reports
     * rbSiteSettings.
     */
    private boolean rbLicense = false;
    private boolean rbNoLicense = false;
    private boolean rbSiteSettings = false;
    private ImageView imgBack;
    private CheckBox checkManaged;
    private RadioGroup radioSelection;
    private RadioButton radioHasLicense;
    private RadioButton radionNoLicense;
    private RadioButton radionSiteSettings;

    private TextView txtCancel;
    private TextView txtAssign;
    private LinearLayout llAppTrack;
    /**
     * Stays "" unless init finds arguments.
     */
    private String selectedSite = "";

    /**
     * The constants share names with the boolean flags; the one matching the true flag goes into
     * the posted event.
     */
    public enum AppTrackLicense {
        rbLicense,
        rbNoLicense,
        rbSiteSettings
    }


    /**
     * The keys put here are read back in init.
     */
    public static AppTrackLicenseDialogFragment newInstance(String selectedSite, String wanEdge, boolean isNewDevice) {
        Bundle args = new Bundle();
        AppTrackLicenseDialogFragment appTrackLicenseDialogFragment = new AppTrackLicenseDialogFragment();
        appTrackLicenseDialogFragment.setArguments(args);
        args.putString("selectedSite", selectedSite);
        args.putString("wanEdge", wanEdge);
        args.putBoolean("isNewDevice", isNewDevice);
        return appTrackLicenseDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog");
        // The full-screen theme makes the dialog cover the whole window.
        AlertDialog.Builder siteBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        siteBuilder.setView(R.layout.dialog_assign_gateway_options);
        AlertDialog dialog = siteBuilder.create();
        dialog.show();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogSitesView = inflater.inflate(R.layout.dialog_assign_gateway_options, container, false);
        imgBack = dialogSitesView.findViewById(R.id.img_back);
        radioSelection = dialogSitesView.findViewById(R.id.rgSelection);
        checkManaged = dialogSitesView.findViewById(R.id.chkManageConfig);
        txtCancel = dialogSitesView.findViewById(R.id.txt_cancel);
        txtAssign = dialogSitesView.findViewById(R.id.txtAssign);
        llAppTrack = dialogSitesView.findViewById(R.id.ll_app_track);
        // init must run after the findViewById calls because it attaches listeners to those views.
        init();
        return dialogSitesView;
    }

    private void init() {
        if (getArguments() != null) {
            selectedSite = getArguments().getString("selectedSite");
            isNewDevice = getArguments().getBoolean("isNewDevice");
            wanEdgeModel = getArguments().getString("wanEdge");
            // The check is case-sensitive, so "SRX300" shows the app track section and "srx300"
            // does not; otherwise the section keeps its layout visibility.
            if (wanEdgeModel.contains("SRX"))
                llAppTrack.setVisibility(View.VISIBLE);
        }
        // Unlike cancel, the back image closes without posting any event.
        imgBack.setOnClickListener(v -> dismiss());
        txtCancel.setOnClickListener(v -> {
            EventBus.getDefault().post(new MessageEvent.AppTrackLicenseDismissedEvent(true));
            dismiss();
        });
        radioSelection.setOnCheckedChangeListener((radioGroup, radioId) -> {
            // Only the currently checked option counts
            rbLicense = false;
            rbNoLicense = false;
            rbSiteSettings = false;
            // Any other id, such as -1 when the group is cleared, leaves all three flags false.
            switch (radioId) {
                case R.id.rbLicense:
                    rbLicense = true;
                    // The checkbox is read when an option is picked, and again when assign is
                    // tapped.
                    isManageChecked = checkManaged.isChecked();
                    break;
                case R.id.rbNoLicense:
                    rbNoLicense = true;
                    isManageChecked = checkManaged.isChecked();
                    break;
                case R.id.rbSiteSettings:
                    rbSiteSettings = true;
                    isManageChecked = checkManaged.isChecked();
                    break;
            }
        });
        txtAssign.setOnClickListener(view -> {
            // Reading the checkbox again here means toggling it after choosing an option still
            // counts.
            isManageChecked = checkManaged.isChecked();
            // With no option picked, the final else sends rbSiteSettings; this listener posts the
            // event but does not dismiss the dialog.
            if (rbLicense)
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForAssignedWanEdgeEvent(selectedSite, isManageChecked, AppTrackLicense.rbLicense, isNewDevice));
            else if (rbNoLicense)
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForAssignedWanEdgeEvent(selectedSite, isManageChecked, AppTrackLicense.rbNoLicense, isNewDevice));
            else
                EventBus.getDefault().post(new MessageEvent.SiteSelectedForAssignedWanEdgeEvent(selectedSite, isManageChecked, AppTrackLicense.rbSiteSettings, isNewDevice));
        });
    }
}

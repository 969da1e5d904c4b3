/*
 * Shows a full-screen dialog with a camera code scanner and hands the decoded Result to whichever
 * parent fragment launched it. newInstance stores the caller's TAG in the arguments and
 * onCreateView reads it back, then wires the close button and the scanner. The decode callback
 * posts the result to the UI thread, and sendScanningResult matches the stored tag against a fixed
 * set of caller TAGs, casts getParentFragment to the matching type and calls its onScanResult. The
 * camera preview starts in onResume and is released in onPause, so it is held only while the
 * dialog is in the foreground.
 */
package com.dranotia.mistify.pages;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.Result;
import com.dranotia.mistify.R;

import java.util.Objects;

public class APDetectFragment extends DialogFragment {

    public static final String TAG = "APDetectFragment";
    private CodeScanner mCodeScanner;
    /**
     * Set from the "tag" argument; it decides which parent fragment type sendScanningResult casts
     * to.
     */
    private String callerName;
    /**
     * Stored in onCreateDialog; the close button and sendScanningResult both dismiss through this
     * reference.
     */
    private AlertDialog alertDialog;

    /**
     * Pass the caller's own TAG constant, e.g. APInventoryFragment.TAG, so the result is routed
     * back to that fragment type.
     */
    public static APDetectFragment newInstance(String tag) {
        APDetectFragment fragment = new APDetectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ap_detect, container, false);
        if (getArguments() != null) {
            callerName = getArguments().getString("tag");
        }
        setUpViews(view);
        setUpScannerView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Uses a full-screen theme with no title bar, so the scanner fills the screen.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        builder.setView(R.layout.fragment_qr_capture);
        alertDialog = builder.create();

        alertDialog.show();

        return alertDialog;
    }

    private void setUpViews(View view) {
        // Changes the host activity's status bar colour, not a colour on the dialog's own window.
        requireActivity().getWindow().setStatusBarColor(requireActivity().getColor(R.color.dark_blue));
        ImageView img_dismiss = view.findViewById(R.id.img_dismiss);
        img_dismiss.setOnClickListener(v -> alertDialog.dismiss());
    }

    private void setUpScannerView(View view) {
        Activity activity = getActivity();
        CodeScannerView scannerView = view.findViewById(R.id.code_scanner);
        mCodeScanner = new CodeScanner(Objects.requireNonNull(activity), scannerView);
        // The result is posted to the UI thread, so the parent's onScanResult and the dismiss
        // always run on the main thread.
        mCodeScanner.setDecodeCallback(result -> activity.runOnUiThread(() -> sendScanningResult(result)));
        // Tapping the scanner view starts the camera preview again.
        scannerView.setOnClickListener(v -> mCodeScanner.startPreview());
    }

    private void sendScanningResult(Result result) {

        // The tag is compared case-insensitively against each caller's TAG. The dialog must be
        // shown from the matching fragment's child fragment manager, because getParentFragment is
        // cast to that type and a different parent would throw ClassCastException. If no branch
        // matches, or there is no parent, the result is dropped.
        if (callerName.equalsIgnoreCase(APInventoryFragment.TAG) && getParentFragment() != null) {
            ((APInventoryFragment) getParentFragment()).onScanResult(result);
        } else if (callerName.equalsIgnoreCase(SwitchInventoryFragment.TAG) && getParentFragment() != null) {
            ((SwitchInventoryFragment) getParentFragment()).onScanResult(result);
        } else if (callerName.equalsIgnoreCase(ListForSiteFragment.TAG) && getParentFragment() != null) {
            ((ListForSiteFragment) getParentFragment()).onScanResult(result);
        } else if (callerName.equalsIgnoreCase(SiteSwitchFragment.TAG) && getParentFragment() != null) {
            ((SiteSwitchFragment) getParentFragment()).onScanResult(result);
        } else if (callerName.equalsIgnoreCase(MistEdgeInventoryFragment.TAG) && getParentFragment() != null) {
            ((MistEdgeInventoryFragment) getParentFragment()).onScanResult(result);
        } else if (callerName.equalsIgnoreCase(MxEdgeSiteFragment.TAG) && getParentFragment() != null) {
            ((MxEdgeSiteFragment) getParentFragment()).onScanResult(result);
        } else if (callerName.equalsIgnoreCase(WanEdgeInventoryFragment.TAG) && getParentFragment() != null) {
            ((WanEdgeInventoryFragment) getParentFragment()).onScanResult(result);
        } else if (callerName.equalsIgnoreCase(SiteWanEdgeFragment.TAG) && getParentFragment() != null) {
            ((SiteWanEdgeFragment) getParentFragment()).onScanResult(result);
        }

        // The dialog is dismissed after any scan, whether or not a branch delivered the result.
        alertDialog.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists; setFullScreen uses requireNonNull, so it throws if this
        // fragment is not showing as a dialog.
        setFullScreen();
    }

    private void setFullScreen() {

        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();

        if (dialogWindow != null) {
            // A transparent background removes the default dialog frame, and MATCH_PARENT in both
            // directions stretches the window across the screen.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with releaseResources in onPause, so the camera is reopened each time the dialog
        // returns to the foreground.
        mCodeScanner.startPreview();
    }

    @Override
    public void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }

}

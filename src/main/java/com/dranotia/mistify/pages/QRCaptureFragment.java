/*
 * A dialog that takes a device claim code either from a camera QR scan or from the text field, and
 * hands it to the screen named by the tag argument. The scanner runs in single-scan mode, starting
 * its preview in onResume and releasing the camera in onPause. Both input paths go through
 * sendScanningResult. It stops the preview, waits 500 ms, calls the matching host's onScanResult
 * and then dismisses the dialog.
 */
package com.dranotia.mistify.pages;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.Result;
import com.dranotia.mistify.R;
import com.dranotia.mistify.util.Utils;

import java.util.Objects;

public class QRCaptureFragment extends DialogFragment {

    public static final String TAG = QRCaptureFragment.class.getSimpleName();
    /**
     * Tag of the requesting screen from newInstance; it selects the heading text and which host
     * receives the result.
     */
    private String callerName = null;

    private CodeScanner mCodeScanner;
    private Button btnClaim;
    private AppCompatEditText edtClaimCode;
    private AlertDialog alertDialog;
    private ImageView imgDismiss;
    private TextView txtHeading;

    public static QRCaptureFragment newInstance(String tag) {

        QRCaptureFragment fragment = new QRCaptureFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qr_capture, container, false);
        if (getArguments() != null) {
            callerName = getArguments().getString("tag");
        }
        setUpViews(rootView);
        setUpScannerView(rootView);

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The fullscreen theme lets the scanner cover the screen; alertDialog is kept so the
        // dismiss icon and the result handler can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setView(R.layout.fragment_qr_capture);
        alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    private void setUpViews(View view) {
        // Colors the host activity's status bar, not just the dialog's.
        getActivity().getWindow().setStatusBarColor(requireActivity().getColor(R.color.dark_blue));
        imgDismiss = view.findViewById(R.id.img_dismiss);
        edtClaimCode = view.findViewById(R.id.edt_claim);
        btnClaim = view.findViewById(R.id.bt_claim);
        txtHeading = view.findViewById(R.id.txt_heading);
        imgDismiss.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity());
            alertDialog.dismiss();
        });

        // Case-insensitive match here, while sendScanningResult uses exact equals.
        if (callerName.equalsIgnoreCase(DeviceFragment.TAG)) {
            txtHeading.setText("Replace Device");
            btnClaim.setText("Replace");
        }

        edtClaimCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A typed code is sent with a null scan result; an empty field only shows a toast.
        btnClaim.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getContext(), getView());
            if (!TextUtils.isEmpty(edtClaimCode.getText())) {
                sendScanningResult(null, edtClaimCode.getText().toString());
            } else {
                Toast.makeText(getContext(), "Please enter a valid claim code.", Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void setUpScannerView(View view) {
        final Activity activity = getActivity();
        CodeScannerView scannerView = view.findViewById(R.id.code_scanner);
        mCodeScanner = new CodeScanner(getActivity(), scannerView);
        // SINGLE mode stops decoding after one result; the decode callback arrives off the main
        // thread and is moved onto it with runOnUiThread, passing an empty claim code.
        mCodeScanner.setScanMode(ScanMode.SINGLE);
        mCodeScanner.setAutoFocusInterval(2000);

        // Callbacks
        mCodeScanner.setDecodeCallback(result -> activity.runOnUiThread(() -> sendScanningResult(result, "")));
        // Tapping the scanner view restarts the preview, e.g. after a single scan has ended it.
        scannerView.setOnClickListener(view1 -> mCodeScanner.startPreview());
    }

    /**
     * Stopping the preview first prevents further decodes during the 500 ms delay. The host is
     * chosen by comparing callerName with each screen's TAG, and it is only called when the parent
     * fragment or activity exists.
     */
    private void sendScanningResult(Result result, String claimCode) {
        mCodeScanner.stopPreview();

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (callerName.equals(OrgFragment.TAG) && getParentFragment() != null) {
                ((OrgFragment) getParentFragment()).onScanResult(result, claimCode);
            } else if (callerName.equals(DeviceInventoryActivity.TAG) && getActivity() != null) {
                ((DeviceInventoryActivity) getActivity()).onScanResult(result, claimCode);
            } else if (callerName.equals(DeviceFragment.TAG) && getParentFragment() != null) {
                ((DeviceFragment) getParentFragment()).onScanResult(result, claimCode);
            } else if (callerName.equals(SiteActivity.TAG) && getActivity() != null) {
                ((SiteActivity) getActivity()).onScanResult(result, claimCode);
            } else if (callerName.equals(ClusterDetailFragment.TAG) && getActivity() != null) {
                ((ClusterDetailActivity) getActivity()).onScanResult(result, claimCode);
            }
            // Dismisses even when no host matched.
            alertDialog.dismiss();
        }, 500);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setFullScreen();
    }

    /**
     * A transparent background and match-parent size make the dialog window fill the screen;
     * requireNonNull throws if the fragment has no dialog.
     */
    private void setFullScreen() {
        //Make visible dialog full screen
        Window window = Objects.requireNonNull(getDialog()).getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview restarts on each resume because onPause releases the camera.
        mCodeScanner.startPreview();
    }

    @Override
    public void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }
}

/*
 * Supplies the action labels for a site action row and, when the claim action is used, starts a QR
 * code scan with ZXing's IntentIntegrator in a portrait capture activity.
 */
package com.dranotia.mistify.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.dranotia.mistify.R;
import com.dranotia.mistify.pages.CaptureActivityPortrait;

import java.util.ArrayList;
import java.util.List;

public class SiteActionRowVM {
	private List<String> actions;
	public static final String TAG = SiteActionRowVM.class.getSimpleName();

	/**
	 * Builds the list on the first call, and again whenever it is empty, from a string resource;
	 * later calls return the same list.
	 */
	public List<String> getActions(Context context) {
		if (actions == null || actions.size() < 1) {
			actions = new ArrayList<>();
			actions.add(context.getString(R.string.claim_ap_to_org));
		}
		return actions;
	}


	public void showClaimAPToSite(View v) {
		if (v.getContext() != null) {
			Log.d(TAG, "showClaimAPToSite");
			Context context = v.getContext();
			// The view's context is cast to Activity, so this view must be hosted directly in an
			// Activity. The scan result is delivered back to that activity.
			IntentIntegrator qrScan = new IntentIntegrator((Activity) context);
			qrScan.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
			qrScan.setPrompt("Scan QR Code");
			qrScan.setCameraId(0);
			qrScan.setOrientationLocked(true);
			qrScan.setBeepEnabled(true);
			qrScan.setBarcodeImageEnabled(true);
			qrScan.setCaptureActivity(CaptureActivityPortrait.class); // We need portrait instead of landscape
			qrScan.initiateScan();


		}

	}
}

// Stand-in for the code scanner library com.budiyev.android.codescanner (not served by any registry here): no camera, so nothing is decoded by itself; a decode is delivered through the callback set on the scanner.
package com.budiyev.android.codescanner;

import android.content.Context;

public class CodeScanner {

    private final CodeScannerView scannerView;
    private ScanMode scanMode = ScanMode.SINGLE;
    private long autoFocusInterval;
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        this.scannerView = scannerView;
        scannerView.setCodeScanner(this);
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setAutoFocusInterval(long autoFocusInterval) {
        this.autoFocusInterval = autoFocusInterval;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void stopPreview() {
        previewActive = false;
    }

    public void releaseResources() {
        previewActive = false;
    }
}

// Stand-in for the code scanner library com.budiyev.android.codescanner (not served by any registry here): no camera, so nothing is decoded by itself; a decode is delivered through the callback set on the scanner.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    private CodeScanner codeScanner;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    void setCodeScanner(CodeScanner codeScanner) {
        this.codeScanner = codeScanner;
    }

    public CodeScanner getCodeScanner() {
        return codeScanner;
    }
}

// Stand-in for the code scanner library com.budiyev.android.codescanner (not served by any registry here): no camera, so nothing is decoded by itself; a decode is delivered through the callback set on the scanner.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}

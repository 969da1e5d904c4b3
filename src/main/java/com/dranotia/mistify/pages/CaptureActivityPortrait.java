/*
 * Reuses the library's barcode CaptureActivity unchanged under its own activity class.
 */
package com.dranotia.mistify.pages;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {

}

/*
 * Stand-in for the Barcode class of Google Play services Vision (play-services-vision), which no
 * registry here serves. It is NOT that library: it holds only what this app reads from a scan
 * result, written from the app's own callers.
 */
package com.google.android.gms.vision.barcode;

/**
 * One scanned code. The app reads only displayValue, the text the code carries.
 */
public class Barcode {

    public String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}

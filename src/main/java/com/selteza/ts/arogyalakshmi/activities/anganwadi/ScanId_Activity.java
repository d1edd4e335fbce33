/*
 * Hosts the barcode reader fragment and reacts to its callbacks. A single scanned code beeps and
 * is logged while Utils.showLogs is 0. It then opens BenificaryDetailsToAvailService_Activity and
 * closes this screen. Scan errors only show a toast, a denied camera permission closes the screen,
 * and Back returns to ScanBenificaryId_Activity.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.barcode.Barcode;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

/**
 * Reads the QR code on the beneficiary's ID card and moves on to the beneficiary details screen,
 * as the typed search ways of ScanBenificaryId_Activity do.
 */
public class ScanId_Activity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    BarcodeReader barcodeReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_id_);

        // The reader is a fragment declared in the layout, so it can be found only after
        // setContentView has run.
        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
    }

    @Override
    public void onScanned(final Barcode barcode) {
        barcodeReader.playBeep();

        if (Utils.showLogs == 0) {
            Log.e("VALUE_ID>", barcode.displayValue);
        }
        Intent i = new Intent(ScanId_Activity.this, BenificaryDetailsToAvailService_Activity.class);
        startActivity(i);
        finish();
    }

    /**
     * Multiple and bitmap scans are ignored; only a single scan moves the user on.
     */
    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {
        Toast.makeText(getApplicationContext(), "Error occurred while scanning " + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCameraPermissionDenied() {
        finish();
    }

    @Override
    public void onBackPressed() {
        final Intent i = new Intent(this.getApplicationContext(), ScanBenificaryId_Activity.class);
        // CLEAR_TOP reuses an existing ScanBenificaryId_Activity in the task and drops the screens
        // above it, instead of stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}

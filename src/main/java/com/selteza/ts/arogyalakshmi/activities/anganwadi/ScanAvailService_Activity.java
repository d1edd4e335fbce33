/*
 * Runs a QR scanner for commodity delivery: the BarcodeReader fragment in the layout reports each
 * scan to this activity, which compares the scanned text with seven fixed codes. A match stores a
 * delivery message under display_message in the login_info preferences and then opens
 * SuccessDisplay_Activity. Any other code shows an invalid-code toast and leaves the scanner open.
 * Back navigation relaunches the beneficiary details screen, while the toolbar home button only
 * closes this one.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.barcode.Barcode;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

public class ScanAvailService_Activity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    /**
     * Scanner fragment declared in the layout. It is looked up after setContentView so
     * findFragmentById can find it, and onScanned uses it to play the beep.
     */
    BarcodeReader barcodeReader;
    SharedPreferences sharedpreferences;
    String decode_value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_avail_service_);

        // Opened once here and reused for every scan; each matching scan overwrites the
        // display_message key in this file.
        sharedpreferences = getSharedPreferences("login_info", Context.MODE_PRIVATE);

        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
    }

    @Override
    public void onScanned(final Barcode barcode) {
        // The beep sounds before matching, so every scan is acknowledged audibly whether or not
        // its code is known.
        barcodeReader.playBeep();

        // Scanned values are logged only when Utils.showLogs is 0.
        if (Utils.showLogs == 0) {
            Log.e("VALUE_SERVICE>", barcode.displayValue);
        }
        // Matching ignores case, so a code that differs only in letter case still matches. Each
        // branch writes its own message and then starts the success screen; apply() writes to disk
        // in the background, but the in-memory preferences hold the new value at once.
        if (barcode.displayValue.equalsIgnoreCase("36e9af2e0a7fe54ccb34b0ebbf55924f")) {//egg
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("display_message", "Egg Commodity has been delivered Successfully");
            editor.apply();
            startActivity(new Intent(ScanAvailService_Activity.this, SuccessDisplay_Activity.class));
        } else if (barcode.displayValue.equalsIgnoreCase("b4f5df769c96fb6ca2f54fae64ae510f")) {//oil
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("display_message", "Oil Commodity has been delivered Successfully");
            editor.apply();
            startActivity(new Intent(ScanAvailService_Activity.this, SuccessDisplay_Activity.class));
        } else if (barcode.displayValue.equalsIgnoreCase("7fa12e0cd6198ce3c5bfc69ec4bb5e4c")) {//dal
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("display_message", "Dal Commodity has been delivered Successfully");
            editor.apply();
            startActivity(new Intent(ScanAvailService_Activity.this, SuccessDisplay_Activity.class));
        } else if (barcode.displayValue.equalsIgnoreCase("4ff45006741ef0dcd287636465333037")) {//rice
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("display_message", "Rice Commodity has been delivered Successfully");
            editor.apply();
            startActivity(new Intent(ScanAvailService_Activity.this, SuccessDisplay_Activity.class));
        } else if (barcode.displayValue.equalsIgnoreCase("75262a30d6d9e6a2bc044448c3e650c5")) {//milk
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("display_message", "Milk Commodity has been delivered Successfully");
            editor.apply();
            startActivity(new Intent(ScanAvailService_Activity.this, SuccessDisplay_Activity.class));
        } else if (barcode.displayValue.equalsIgnoreCase("95377278461e4f69e770e18e84adc148")) {//balamrutham
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("display_message", "Balamrutham Commodity has been delivered Successfully");
            editor.apply();
            startActivity(new Intent(ScanAvailService_Activity.this, SuccessDisplay_Activity.class));
        } else if (barcode.displayValue.equalsIgnoreCase("b174d6af358d92dc0677bdda5f6387fa")) {//murukulu
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("display_message", "Murukulu Commodity has been delivered Successfully");
            editor.apply();
            startActivity(new Intent(ScanAvailService_Activity.this, SuccessDisplay_Activity.class));
        } else {//others: no known commodity, so nothing is reported as delivered
            // The toast is posted through runOnUiThread so it is shown on the main thread
            // whichever thread delivers the callback. No message is stored and no activity is
            // started, so scanning can continue.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Invalid Commodity QR Code", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The multi-barcode and bitmap callbacks are required by the listener interface and do nothing
     * here; only single scans are handled.
     */
    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {
        // The reader's error text is appended to a fixed prefix and shown briefly, and the
        // activity stays open.
        Toast.makeText(getApplicationContext(), "Error occurred while scanning " + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCameraPermissionDenied() {
        // Without camera permission nothing can be scanned, so the activity simply closes.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button only finishes this screen; unlike onBackPressed, it does not
        // relaunch the details screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed.
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing details screen in the
        // task, and finish() then drops this scanner.
        final Intent i = new Intent(this.getApplicationContext(), BenificaryDetailsToAvailService_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}

/*
 * Reads the device's last known position once, in the constructor, and keeps it in fields that the
 * getters only return; nothing updates them afterwards. It first records whether the GPS or
 * network provider is on. Then, only if fine or coarse permission is granted, it asks GPS for a
 * cached fix and falls back to network. Without a service, permission or fix, latitude and
 * longitude stay 0.0. canGetLocation reflects only whether a provider is enabled, and
 * showSettingsAlert offers the system location settings when it is false.
 */
package com.selteza.ts.arogyalakshmi.service;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Reads the device's last known location once, when it is created. Without the location
 * permission, or with location turned off, it reports no location instead of failing.
 */
public class LocationTrack {

    private final Context mContext;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public LocationTrack(Context mContext) {
        this.mContext = mContext;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, canGetLocation stays false and both coordinates stay 0.0.
        if (locationManager == null) {
            return;
        }
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        // Either permission is enough. canGetLocation is already set before this return, so it can
        // be true while no coordinates were read.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            Location location = null;
            if (isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // GPS is preferred; the network provider is asked only when GPS is off or has no
            // cached location.
            if (location == null && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // Permission can be withdrawn between the check and the read; the exception is only
            // printed and the coordinates keep 0.0.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * mContext must be able to host a dialog. Yes opens the system location source settings; No
     * only closes the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS is not Enabled!");
        alertDialog.setMessage("Do you want to turn on GPS?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}

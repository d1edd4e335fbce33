/*
 * Collects a measuring date, weight and height for the child saved in preferences and checks that
 * all three are filled in. It then posts them as a one-element JSON array through the shared
 * Volley queue, along with the user's location codes, role id, user name and the Wi-Fi IP address.
 * The progress dialog is shown before the request and hidden in both the response and the error
 * callback. The reply's message picks one of three dialogs: success and unknown messages return to
 * ListofChildAdded_Activity, while failure reopens this form. Without a network the user is sent
 * to Login_Activity.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.DecimalDigitsInputFilter;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records one growth measurement (date, weight and height) for the child whose code and name
 * ListofChildAddedAdapter saved in the "login_info" preferences.
 */
public class GrowthMonitoring_Activity extends AppCompatActivity {
    private static final String TAG = GrowthMonitoring_Activity.class.getSimpleName();
    TextView tv_childName;
    EditText et_dateofmeasure, edt_weight, edt_height;
    AppCompatButton btn_submit;
    /**
     * Dotted IPv4 form of the Wi-Fi address, read once in onCreate and sent with every submit from
     * this instance.
     */
    String ip;
    /**
     * Not cancelable, so the user cannot dismiss it while a request is in flight; only hidepDialog
     * closes it.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_monitoring_);
        findViewByIds();

        tv_childName.setText(Utils.getChildName(this));

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        et_dateofmeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date; Calendar.MONTH is zero-based, which is what
                // DatePickerDialog expects.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                DatePickerDialog picker = new DatePickerDialog(GrowthMonitoring_Activity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedyear, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. For example, picking the 5th of
                        // the third month gives monthOfYear 2 and the string "5-3-" plus the year,
                        // which Utils.dateFormat_disp then reformats for display.
                        et_dateofmeasure.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + selectedyear));
                    }
                }, year, month, day);
                // A measurement can be dated today at the latest.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis());
                picker.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in field order and stop at the first empty field, so only one alert
                // shows at a time. Only emptiness is tested here; the digit limits on weight and
                // height come from their input filters.
                if (et_dateofmeasure.getText().length() == 0) {
                    Utils.showAlertDialogFailure(GrowthMonitoring_Activity.this, "Alert", "Please Select Date of Measuring", false);
                } else if (edt_weight.getText().length() == 0) {
                    Utils.showAlertDialogFailure(GrowthMonitoring_Activity.this, "Alert", "Please Enter Weight", false);
                    edt_weight.requestFocus();
                } else if (edt_height.getText().length() == 0) {
                    Utils.showAlertDialogFailure(GrowthMonitoring_Activity.this, "Alert", "Please Enter Height", false);
                    edt_height.requestFocus();
                } else {
                    InsertGrowthMonitoring_JsonArrayResponse();
                }
            }
        });
    }

    private void findViewByIds() {
        tv_childName = (TextView) findViewById(R.id.tv_childName);
        et_dateofmeasure = (EditText) findViewById(R.id.et_dateofmeasure);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        // Weight and height both use DecimalDigitsInputFilter(3, 2), whose rules live in that
        // class; setFilters replaces any filters set in the layout.
        edt_weight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});
        edt_height = (EditText) findViewById(R.id.edt_height);
        edt_height.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
    }

    /**
     * Posts the measurement as a one-element array. The message of the last response element
     * decides the outcome.
     */
    private void InsertGrowthMonitoring_JsonArrayResponse() {
        // The network check comes first, so the progress dialog appears only when a request will
        // actually be queued.
        if (Utils.isNetworkAvaliable(GrowthMonitoring_Activity.this)) {
            showpDialog();
            String url = Utils.urlmain + Utils.GrowthMonitoring;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // A JSONException here is only printed, and the object is still sent with whatever
            // keys were put before the failure.
            try {
                // benfid is the child code stored in preferences, not anything typed on this
                // screen. The form values are sent as the raw text shown in the fields.
                jsonObject.put("benfid", Utils.getChildCode(GrowthMonitoring_Activity.this));
                jsonObject.put("dateofmeasure", et_dateofmeasure.getText().toString());
                jsonObject.put("weight", edt_weight.getText().toString());
                jsonObject.put("height", edt_height.getText().toString());
                jsonObject.put("statecode", Utils.getStateCode(GrowthMonitoring_Activity.this));
                jsonObject.put("distcode", Utils.getDistCode(GrowthMonitoring_Activity.this));
                jsonObject.put("projectcode", Utils.getProjectCode(GrowthMonitoring_Activity.this));
                jsonObject.put("sectorcode", Utils.getSectorCode(GrowthMonitoring_Activity.this));
                jsonObject.put("awcid", Utils.getAwcID(GrowthMonitoring_Activity.this));
                jsonObject.put("roleid", Utils.getRoleID(GrowthMonitoring_Activity.this));
                jsonObject.put("created_by", Utils.getUserName(GrowthMonitoring_Activity.this));
                jsonObject.put("ipaddress", ip);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            // Request logging happens only while Utils.showLogs is 0.
            if (Utils.showLogs == 0) {
                Log.e("URL_Growth==>", url);
                Log.e("Req_Growth--->", jsonArray.toString());
            }

            // JsonArrayRequest sends the array as the POST body and expects an array back. Volley
            // delivers both callbacks on the main thread, so they touch views directly.
            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, url, jsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Starts empty, so an empty response array falls through to the last
                            // branch and shows an alert with an empty message.
                            String disp_message = "";
                            try {
                                // Each element overwrites disp_message, so only the last element
                                // decides. For example,
                                // [{"message":"failure"},{"message":"success"}] reads as success.
                                // An element without a "message" key throws and lands in the
                                // catch.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jresponse = (JSONObject) response.get(i);
                                    disp_message = jresponse.getString("message");
                                }

                                // Matching ignores case, so "SUCCESS" or "Success" also count as
                                // success.
                                if (disp_message.equalsIgnoreCase("success")) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GrowthMonitoring_Activity.this);
                                    alertDialogBuilder.setTitle(disp_message);
                                    alertDialogBuilder.setIcon(R.drawable.ic_check);
                                    alertDialogBuilder.setMessage("Growth Monitoring Details Has Been Added Successfully")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // This starts a new list screen, which fetches the
                                                    // children again in its onCreate, so the list
                                                    // reflects the server's current data.
                                                    Intent mIntent = new Intent(GrowthMonitoring_Activity.this, ListofChildAdded_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else if (disp_message.equalsIgnoreCase("failure")) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GrowthMonitoring_Activity.this);
                                    alertDialogBuilder.setTitle(disp_message);
                                    alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                                    alertDialogBuilder.setMessage("Details Are Not Inserted...Please Try again")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // A new instance gives a blank form for the same child.
                                                    Intent mIntent = new Intent(GrowthMonitoring_Activity.this, GrowthMonitoring_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GrowthMonitoring_Activity.this);
                                    alertDialogBuilder.setTitle("Alert");
                                    alertDialogBuilder.setIcon(R.drawable.ic_cancel);
                                    alertDialogBuilder.setMessage(disp_message)
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Any message other than success or failure is shown
                                                    // as the dialog text, then the user returns to the
                                                    // list.
                                                    Intent mIntent = new Intent(GrowthMonitoring_Activity.this, ListofChildAdded_Activity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("catch_exp******>", e.toString());
                                }
                                Toast.makeText(GrowthMonitoring_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                            }
                            // Placed after the try/catch so the progress dialog closes whether
                            // parsing worked or threw.
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // Volley reports transport, HTTP-status and parse errors here. The form stays
                    // open with its typed values, so the user can submit again.
                    Toast.makeText(GrowthMonitoring_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });
            // AppController holds the shared request queue; the request runs asynchronously and
            // this method returns at once.
            AppController.getInstance().addToRequestQueue(req);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(GrowthMonitoring_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // When offline, the user is sent to the login screen rather than left
                            // on the form.
                            Intent mIntent = new Intent(GrowthMonitoring_Activity.this, Login_Activity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens a fresh list screen and closes this one, rather than returning to
        // whatever was underneath.
        Intent intent = new Intent(GrowthMonitoring_Activity.this, ListofChildAdded_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The isShowing guards make both helpers safe to call repeatedly; a second show or hide does
     * nothing.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}

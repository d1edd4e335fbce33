/*
 * Records a receipt of commodity stock at an anganwadi centre. On start it fetches a commodity
 * list from the server into a spinner, then collects quantity, receipt date and time, supplier,
 * transporter and purchase order details. It checks that each field is filled in before posting
 * them as one JSON object wrapped in a JSON array. The commodity names, codes and units sit in
 * three parallel lists that share indices with the spinner, and index 0 is a "Select" placeholder
 * with code "0". Both server calls go through the shared Volley queue behind one non-cancelable
 * progress dialog. The server's message decides whether the form reopens or the user returns to
 * the services menu.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi.stockentry;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockEntryAwc_Activity extends AppCompatActivity {

    /**
     * Used as the tag when logging a failed commodity-list request.
     */
    private static final String TAG = StockEntryAwc_Activity.class.getSimpleName();

    Spinner sp_commodity;
    ArrayAdapter<String> adap_sp_commodity;
    /**
     * The code starts at "0", which the submit check treats as "no commodity chosen", so a submit
     * made before the list loads or before a pick is rejected.
     */
    String selected_sp_commodity_code = "0", selected_sp_commodity_name, selected_sp_commodity_units;
    /**
     * The three lists stay in step: one index is one commodity across all three, and that index
     * matches the spinner position because the adapter is built from arr_commoName in the same
     * order.
     */
    ArrayList<String> arr_commoName, arr_commoCode, arr_commoUnits;


    EditText edt_units, edt_quantity, et_podate, et_receiveddate, et_receivedtime, edt_supplierName, edt_transpoterName, edt_ponumber;


    AppCompatButton btn_submit;

    /**
     * ip is sent as "ipaddress" with every stock entry; android_id is only read in onCreate.
     */
    String android_id, ip;

    String amPm_recvtime;
    Calendar calendar_recvtime;
    /**
     * Filled from the current clock each time the time field is tapped, so the picker opens at the
     * present hour and minute.
     */
    int currentHour_recvtime, currentMinute_recvtime;
    TimePickerDialog timePickerDialog_recvtime;

    /**
     * One dialog is shared by both requests; showpDialog and hidepDialog check isShowing so
     * repeated calls do not double-show or double-dismiss it.
     */
    private ProgressDialog pDialog;
    double longitude, latitude;
    LocationTrack locationTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_entry_awc_);

        // Must run before any listener is attached below, since every listener dereferences these
        // view fields.
        findViewByIds();

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Non-cancelable, so the user cannot touch the form while a request is in flight; each
        // callback path must call hidepDialog to release it.
        pDialog.setCancelable(false);

        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager wim = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ip = Formatter.formatIpAddress(wim.getConnectionInfo().getIpAddress());

        locationTrack = new LocationTrack(StockEntryAwc_Activity.this);
        // Location is read once here; when it cannot be obtained, the settings prompt is shown and
        // longitude and latitude keep their default 0.0.
        if (locationTrack.canGetLocation()) {

            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {

            locationTrack.showSettingsAlert();
        }

        // The commodity list is requested only when a network is available; otherwise a blocking
        // alert sends the user back to the login screen.
        if (Utils.isNetworkAvaliable(StockEntryAwc_Activity.this)) {
            Utils.callHideKeyBoard(StockEntryAwc_Activity.this);
            GetCommodityMaster_JsonArrayResponse();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(StockEntryAwc_Activity.this);
            alert.setTitle("Alert");
            alert.setIcon(R.drawable.ic_cancel);
            alert.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent intent = new Intent(StockEntryAwc_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }

        // Tapping the receipt date opens a picker that starts on today's date.
        et_receiveddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(StockEntryAwc_Activity.this, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1: day 7 with
                                // monthOfYear 0 builds "7-1-" followed by the year before
                                // Utils.dateFormat_disp formats it.
                                et_receiveddate.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));

                            }
                        }, mYear, mMonth, mDay);
                // Caps the picker at the current moment so a receipt date in the future cannot be
                // chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        et_receivedtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar_recvtime = Calendar.getInstance();
                currentHour_recvtime = calendar_recvtime.get(Calendar.HOUR_OF_DAY);
                currentMinute_recvtime = calendar_recvtime.get(Calendar.MINUTE);
                // The final false asks for a 12-hour clock in the picker, but the text written
                // below is always 24-hour.
                timePickerDialog_recvtime = new TimePickerDialog(StockEntryAwc_Activity.this, DatePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minutes) {
                        if (hourOfDay >= 12) {
                            amPm_recvtime = "PM";
                        } else {
                            amPm_recvtime = "AM";
                        }
                        // Zero-pads both parts, so hour 14 and minute 5 give "14:05"; the AM/PM
                        // value is not included in the text.
                        et_receivedtime.setText(String.format("%02d:%02d", hourOfDay, minutes));
                    }
                }, currentHour_recvtime, currentMinute_recvtime, false);

                timePickerDialog_recvtime.show();
            }
        });

        // The purchase order date uses the same picker setup as the receipt date.
        et_podate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(StockEntryAwc_Activity.this, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                et_podate.setText(Utils.dateFormat_disp(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));

                            }
                        }, mYear, mMonth, mDay);
                // Also limits the purchase order date to today or earlier.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        sp_commodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Position 0 is the "Select" placeholder; resetting the code to "0" makes submit
                // reject the form, while the units, the name and the units field keep whatever the
                // previous choice set.
                if (position == 0) {
                    selected_sp_commodity_code = "0";

                } else {

                    // Indexing the code and units lists by spinner position only works while those
                    // lists match arr_commoName order, as built in
                    // GetCommodityMaster_JsonArrayResponse.
                    selected_sp_commodity_code = arr_commoCode.get(position);
                    selected_sp_commodity_units = arr_commoUnits.get(position);
                    selected_sp_commodity_name = sp_commodity.getSelectedItem().toString();
                    edt_units.setText(selected_sp_commodity_units);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Submit checks the fields top to bottom and reports only the first one that is missing;
        // any non-empty text passes, and quantity is not checked as a number.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected_sp_commodity_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Select Commodity", false);

                } else if (edt_quantity.getText().length() == 0) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Enter Quantity", false);

                } else if (et_receiveddate.getText().length() == 0) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Select Received Date", false);

                } else if (et_receivedtime.getText().length() == 0) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Select Received Time", false);

                } else if (edt_supplierName.getText().length() == 0) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Enter Supplier Name", false);

                } else if (edt_transpoterName.getText().length() == 0) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Enter Transpoter Name", false);

                } else if (edt_ponumber.getText().length() == 0) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Enter Purchase Order Number", false);

                } else if (et_podate.getText().length() == 0) {
                    Utils.showAlertDialogFailure(StockEntryAwc_Activity.this, "Alert", "Please Select Purchase Order Date", false);

                } else {
                    // Reached only when a commodity is chosen and all eight text fields hold
                    // something.
                    InsertStockEntryAwc_JsonArrayResponse();
                }

            }
        });
    }


    /**
     * Binds the views from activity_stock_entry_awc_; onCreate must call this before it attaches
     * listeners.
     */
    private void findViewByIds() {
        sp_commodity = findViewById(R.id.sp_commodity);
        edt_units = findViewById(R.id.edt_units);
        edt_quantity = findViewById(R.id.edt_quantity);
        et_receiveddate = findViewById(R.id.et_receiveddate);
        et_receivedtime = findViewById(R.id.et_receivedtime);
        edt_supplierName = findViewById(R.id.edt_supplierName);
        edt_transpoterName = findViewById(R.id.edt_transpoterName);
        edt_ponumber = findViewById(R.id.edt_ponumber);
        et_podate = findViewById(R.id.et_podate);

        btn_submit = findViewById(R.id.btn_submit);
    }

    /**
     * Each call rebuilds the three lists from scratch with the placeholder at index 0, posts the
     * state code, then appends one entry per returned commodity and hands the names to the
     * spinner.
     */
    private void GetCommodityMaster_JsonArrayResponse() {

        arr_commoName = new ArrayList<>();
        arr_commoName.add("Select");

        arr_commoCode = new ArrayList<>();
        arr_commoCode.add("0");

        arr_commoUnits = new ArrayList<>();
        arr_commoUnits.add("0");

        showpDialog();

        String URL_COMMO = Utils.urlmain + Utils.GetCommd_Mst;

        // The server expects an array holding one object, so the single statecode object is
        // wrapped in a JSONArray.
        final JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("statecode", Utils.getStateCode(StockEntryAwc_Activity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonArray.put(jsonObject);

        // Logging is switched on when Utils.showLogs is 0.
        if (Utils.showLogs == 0) {
            Log.e("Commo_Url---->>", URL_COMMO);
            Log.e("Commo_params---->>", jsonArray.toString());
        }

        JsonArrayRequest commoRequest = new JsonArrayRequest(Request.Method.POST, URL_COMMO, jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if (Utils.showLogs == 0) {
                            Log.e("Commo_Resp====>", response.toString());
                        }

                        try {
                            // Each element must be an object with "code", "label" and "units"; a
                            // missing key throws JSONException, which stops the loop and leaves
                            // the lists part-filled with no adapter set.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObj = (JSONObject) response.get(i);

                                String code = jsonObj.getString("code");
                                String label = jsonObj.getString("label");
                                String units = jsonObj.getString("units");

                                arr_commoCode.add(code);
                                arr_commoName.add(label);
                                arr_commoUnits.add(units);
                            }

                            // The placeholder keeps the size at 1 or more, so the spinner is
                            // always set here; an empty response leaves only "Select" to choose.
                            if (arr_commoName.size() > 0) {
                                addCommodityListSpinner();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after both a clean parse and a caught JSONException, so the dialog
                        // closes either way.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // On a network or server error the spinner gets no adapter and the user only sees
                // a toast.
                hidepDialog();
            }
        });
        // The request runs off the main thread, and Volley delivers both callbacks back on the
        // main thread, so they may touch views directly.
        AppController.getInstance().addToRequestQueue(commoRequest);
    }

    /**
     * The adapter wraps arr_commoName itself, so positions in the spinner line up with indices in
     * the other two lists.
     */
    private void addCommodityListSpinner() {
        adap_sp_commodity = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_item_, arr_commoName);
        adap_sp_commodity.setDropDownViewResource(R.layout.spinner_text);
        sp_commodity.setAdapter(adap_sp_commodity);
    }

    /**
     * Checks the network again at submit time, builds one object from the form plus the user's
     * location-hierarchy codes held by Utils, and posts it wrapped in an array.
     */
    private void InsertStockEntryAwc_JsonArrayResponse() {

        if (Utils.isNetworkAvaliable(StockEntryAwc_Activity.this)) {
            showpDialog();

            String URL_INSERTSK = Utils.urlmain + Utils.StockEntry_awc;

            if (Utils.showLogs == 0) {
                Log.e("URL_StockEntry_awc==>", URL_INSERTSK);
            }

            final JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            try {
                // Every form value is sent as the text the user sees, including the formatted
                // dates and the "HH:mm" time.
                jsonObject.put("commcode", selected_sp_commodity_code);
                jsonObject.put("quantity", edt_quantity.getText().toString());
                jsonObject.put("unitsofquantity", edt_units.getText().toString());
                jsonObject.put("daterecv", et_receiveddate.getText().toString());
                jsonObject.put("timerecv", et_receivedtime.getText().toString());
                jsonObject.put("suppliername", edt_supplierName.getText().toString());
                jsonObject.put("transpotername", edt_transpoterName.getText().toString());
                jsonObject.put("pono", edt_ponumber.getText().toString());
                jsonObject.put("podate", et_podate.getText().toString());

                // These codes and the user name come from Utils rather than the form, so the entry
                // is tied to the logged-in user's state, district, project, sector and centre.
                jsonObject.put("statecode", Utils.getStateCode(this));
                jsonObject.put("distcode", Utils.getDistCode(this));
                jsonObject.put("projectcode", Utils.getProjectCode(this));
                jsonObject.put("sectorcode", Utils.getSectorCode(this));
                jsonObject.put("awcid", Utils.getAwcID(this));
                jsonObject.put("roleid", Utils.getRoleID(this));
                jsonObject.put("created_by", Utils.getUserName(this));
                jsonObject.put("ipaddress", ip);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Wrapped in an array because the endpoint takes and returns JSON arrays.
            jsonArray.put(jsonObject);
            if (Utils.showLogs == 0) {
                Log.e("Req_StockEntry_awc--->", jsonArray.toString());
            }
            JsonArrayRequest stckEntryAwcReq = new JsonArrayRequest(Request.Method.POST, URL_INSERTSK, jsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            String innMsg = "";
                            try {
                                // Parsing json array response
                                // loop through each json object
                                String statusMessage = "";

                                // Each element's "message" overwrites innMsg, so only the last
                                // element decides the outcome; statusMessage gathers all of them
                                // but is only logged.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObj = (JSONObject) response.get(i);
                                    innMsg = jsonObj.getString("message");

                                    statusMessage = statusMessage + "Message: " + innMsg + "\n\n";

                                    if (Utils.showLogs == 0) {
                                        Log.e("StockEntry_AWC==>", statusMessage);
                                    }
                                }


                                // For a reply of "failure" then "success", innMsg ends as
                                // "success" and the success dialog shows; the match ignores case.
                                if (innMsg.equalsIgnoreCase("success")) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(StockEntryAwc_Activity.this);
                                    alert.setTitle(innMsg);
                                    alert.setMessage("Stock Entry Has Been Added Successfully").setCancelable(false)

                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Starting a new copy of this activity and finishing
                                                    // the current one gives a blank form and a fresh
                                                    // commodity fetch.
                                                    Intent inte = new Intent(StockEntryAwc_Activity.this, StockEntryAwc_Activity.class);
                                                    startActivity(inte);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alertDialog = alert.create();
                                    alertDialog.show();
                                } else if (innMsg.equalsIgnoreCase("failure")) {


                                    AlertDialog.Builder alert = new AlertDialog.Builder(StockEntryAwc_Activity.this);
                                    alert.setTitle(innMsg);
                                    alert.setMessage("Details Are Not Inserted...Please Try again").setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // A failure also reopens an empty form, so the user
                                                    // re-enters everything.
                                                    Intent inte = new Intent(StockEntryAwc_Activity.this, StockEntryAwc_Activity.class);
                                                    startActivity(inte);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alertDialog = alert.create();
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(StockEntryAwc_Activity.this);
                                    alert.setTitle("Alert");
                                    alert.setMessage(innMsg).setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent inte = new Intent(StockEntryAwc_Activity.this, AnganwadiServicesMenu_Activity.class);
                                                    startActivity(inte);
                                                    finish();
                                                }
                                            });

                                    AlertDialog alertDialog = alert.create();
                                    alertDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utils.showLogs == 0) {
                                    Log.e("catch_exp******>", e.toString());
                                }
                                Toast.makeText(StockEntryAwc_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                            }
                            // Closes the progress dialog whether the reply was parsed or an
                            // exception was caught.
                            hidepDialog();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (Utils.showLogs == 0) {
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // Shows the VolleyError text; the form keeps its values so the user can submit
                    // again.
                    Toast.makeText(StockEntryAwc_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stckEntryAwcReq);
        } else {
            // Without a network nothing is sent, and Ok sends the user to the login screen instead
            // of back to the form.
            AlertDialog.Builder alert = new AlertDialog.Builder(StockEntryAwc_Activity.this);
            alert.setTitle("Alert");
            alert.setIcon(R.drawable.ic_cancel);
            alert.setMessage("Please make sure you are connected to the internet and restart app").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent inte = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(inte);
                            finish();
                        }
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * Back always goes to the services menu instead of the previous screen; CLEAR_TOP removes any
     * activities above an existing menu instance.
     */
    @Override
    public void onBackPressed() {
        Intent ihome = new Intent(this, AnganwadiServicesMenu_Activity.class);
        ihome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ihome);
        finish();
    }

    /**
     * Shows the shared dialog only if it is not already up, since both requests call this.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, so a callback that fires after another one has
     * closed it does nothing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}

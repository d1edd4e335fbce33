/*
 * Runs a form for adding a beneficiary stock entry: the user picks a commodity and a beneficiary
 * type from server-loaded spinners, enters quantity and permitted frequency, and posts the record.
 * onCreate reads the device ID, the Wi-Fi IP and the location, then starts the commodity request.
 * Its success callback fills the commodity spinner, and only then is the beneficiary type request
 * made, so the two lists load one after the other. Each spinner is backed by parallel lists whose
 * index 0 is a "Select"/"0" placeholder, so a spinner position indexes the code lists directly.
 * One progress dialog is shared by all three requests.
 */
package com.selteza.ts.arogyalakshmi.activities.masters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.selteza.ts.arogyalakshmi.service.LocationTrack;
import com.selteza.ts.arogyalakshmi.utils.AppController;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenfStockMaster_Activity extends AppCompatActivity {
    /**
     * Shared by the commodity, beneficiary type and insert requests; showpDialog and hidepDialog
     * check its state, so overlapping show and hide calls do no harm.
     */
    private ProgressDialog pDialog;
    private static final String TAG = BenfStockMaster_Activity.class.getSimpleName();
    ArrayAdapter<String> adap_sp_commodity, adap_sp_benfType;

    Spinner sp_commodity, sp_benfType;
    EditText edt_premittedfreq, edt_quantity, edt_units;
    AppCompatButton btn_submit;

    /**
     * arr_commoCode, arr_commoUnits and arr_commoName are parallel: index i in each describes the
     * same commodity. Because arr_commoName is the spinner's data, a spinner position is also an
     * index into the other two.
     */
    ArrayList<String> arr_commoCode;
    ArrayList<String> arr_commoUnits;
    ArrayList<String> arr_commoName;
    // "0" means nothing selected yet
    String selected_sp_commodity_code = "0", selected_sp_commodity_name, selected_sp_commodity_units;

    /**
     * Parallel to arr_benfTypeName in the same way as the commodity lists, but with no units list.
     */
    ArrayList<String> arr_benfTypeCode;
    ArrayList<String> arr_benfTypeName;
    String  selected_sp_benfType_code = "0", selected_sp_benfType_name;

    /**
     * ip is sent as "ipaddress" with the insert request.
     */
    String android_id, ip;
    /**
     * Read once in onCreate; they stay 0.0 when the location can't be read.
     */
    double longitude, latitude;
    LocationTrack locationTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benf_stock_master_);

        findViewByIds();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        android_id = Settings.Secure.getString(getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        ip = Formatter.formatIpAddress(connectionInfo.getIpAddress());
        locationTrack        = new LocationTrack(BenfStockMaster_Activity.this);
        // The location is sampled once here; if it can't be read, the settings prompt is shown and
        // the coordinates are left at their defaults.
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude  = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        // The spinners are filled only on this path. Without a network nothing is loaded, and the
        // only way on is the dialog that sends the user to the login screen.
        if (Utils.isNetworkAvaliable(this)) {
            Utils.callHideKeyBoard(this);
            GetCommodityMaster_JsonArrayResponse();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false).setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(BenfStockMaster_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            BenfStockMaster_Activity.this.finish();
                        }
                    });

            builder.create().show();
        }

        sp_commodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the "Select" placeholder; setting the code back to "0" makes
                // submit reject the form. The name, the units and the text in edt_units keep the
                // values of the last real pick.
                if (pos == 0) {
                    selected_sp_commodity_code = "0";
                } else {
                    // Position and list index match because of the shared placeholder. With a
                    // server reply of two commodities the lists hold three items, and picking
                    // position 2 reads the second commodity's code and units.
                    selected_sp_commodity_code      = arr_commoCode.get(pos);
                    selected_sp_commodity_units     = arr_commoUnits.get(pos);
                    selected_sp_commodity_name      = sp_commodity.getSelectedItem().toString();
                    // The units field is what the insert sends as "unitsofquantity", so the value
                    // shown here, or any edit to it, is what gets submitted.
                    edt_units.setText(selected_sp_commodity_units);
                } }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_benfType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Same placeholder rule as the commodity spinner: position 0 resets the code to
                // "0", and other positions index arr_benfTypeCode directly.
                if (pos == 0) {
                    selected_sp_benfType_code = "0";
                } else {
                    selected_sp_benfType_code = arr_benfTypeCode.get(pos);
                    selected_sp_benfType_name = sp_benfType.getSelectedItem().toString();
                } }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one alert shows
                // per tap. Quantity and frequency are checked only for being non-empty; their text
                // is sent as is.
                if ((selected_sp_commodity_code).equalsIgnoreCase("0")) {
                    Utils.showAlertDialogFailure(BenfStockMaster_Activity.this, "Alert", "Please Select Commodity", Boolean.FALSE);
                } else if ((selected_sp_benfType_code).equalsIgnoreCase("0")) {
                    Utils.showAlertDialogFailure(BenfStockMaster_Activity.this, "Alert", "Please Select Beneficiary Type", Boolean.FALSE);
                }else if (edt_quantity.getText().length()==0) {
                    Utils.showAlertDialogFailure(BenfStockMaster_Activity.this, "Alert", "Please Enter Quantity", Boolean.FALSE);
                }else if (edt_premittedfreq.getText().length()==0) {
                    Utils.showAlertDialogFailure(BenfStockMaster_Activity.this, "Alert", "Please Enter Premitted Frequency", Boolean.FALSE);
                } else {
                    InsertBenfStockMaster_JsonArrayResponse();
                } }
        });
    }

    private void findViewByIds() {
        sp_commodity = findViewById(R.id.sp_commodity);
        sp_benfType = findViewById(R.id.sp_benfType);
        edt_units = findViewById(R.id.edt_units);
        edt_quantity=findViewById(R.id.edt_quantity);
        edt_premittedfreq=findViewById(R.id.edt_premittedfreq);
        btn_submit = findViewById(R.id.btn_submit);
    }

    /**
     * Rebuilds the three lists from scratch with the placeholder at index 0, so a repeated call
     * doesn't append to an old list.
     */
    private void GetCommodityMaster_JsonArrayResponse() {
        arr_commoName = new ArrayList<>();
        arr_commoName.add("Select");
        arr_commoCode = new ArrayList<>();
        arr_commoCode.add("0");
        arr_commoUnits = new ArrayList<>();
        // The placeholder units entry keeps arr_commoUnits the same length as the other two lists,
        // which the position lookup depends on.
        arr_commoUnits.add("0");

        showpDialog();
        String URL_Commo = Utils.urlmain + Utils.GetCommd_Mst;

        JSONArray jsonarray = new JSONArray();
        JSONObject jsonobj = new JSONObject();
        try {
            // If this put fails, the exception is only printed and the request is still sent,
            // without a statecode.
            jsonobj.put("statecode",Utils.getStateCode(BenfStockMaster_Activity.this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server is sent a one-element JSON array holding the parameter object, not a bare
        // object.
        jsonarray.put(jsonobj);

        // Logging of URLs, payloads and responses is on only when Utils.showLogs is 0.
        if(Utils.showLogs==0){
            Log.e("Commo_Url---->>", URL_Commo);
            Log.e("Commo_params---->>", jsonarray.toString());
        }
        JsonArrayRequest commoreq = new JsonArrayRequest(Request.Method.POST, URL_Commo, jsonarray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if(Utils.showLogs==0){
                            Log.e("Commo_Resp====>", response.toString());
                        }
                        // Hidden first: the beneficiary type request started below shows it again
                        hidepDialog();
                        try {
                            // Each element must be an object with "code", "label" and "units". A
                            // missing key throws and ends the loop: items parsed so far stay in
                            // the lists, but the spinner isn't built and the beneficiary type
                            // request is never made.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = (JSONObject) response.get(i);
                                String code = object.getString("code");
                                String label = object.getString("label");
                                String units = object.getString("units");
                                arr_commoCode.add(code);
                                arr_commoName.add(label);
                                arr_commoUnits.add(units);
                            }
                            // The placeholder makes the size at least 1, so this is always true
                            // after a parse with no error; an empty reply still gives a spinner
                            // holding only "Select".
                            if (arr_commoName.size() > 0) {
                                addCommodityListSpinner();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                // On a network or server error the beneficiary type request is never made, so that
                // spinner stays empty and submit can't pass its check.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(commoreq);
    }

    /**
     * Creating the adapter on arr_commoName ties spinner positions to the list indices. The call
     * at the end chains the second request, so both spinners load only if this runs.
     */
    private void addCommodityListSpinner() {
        adap_sp_commodity = new ArrayAdapter<String>(BenfStockMaster_Activity.this, R.layout.custom_spinner_item_, arr_commoName);
        adap_sp_commodity.setDropDownViewResource(R.layout.spinner_text);
        sp_commodity.setAdapter(adap_sp_commodity);
        GetBenfType_JsonArrayResponse();
    }

    /**
     * Resets the beneficiary type lists with their placeholder, as the commodity loader does.
     */
    private void GetBenfType_JsonArrayResponse() {
        arr_benfTypeName = new ArrayList<>();
        arr_benfTypeName.add("Select");
        arr_benfTypeCode = new ArrayList<>();
        arr_benfTypeCode.add("0");
        showpDialog();
        String URL_BENFTYPE = Utils.urlmain + Utils.GetStockBenf_Mst;
        if(Utils.showLogs==0){
            Log.e("URL_BENFTYPE====>", URL_BENFTYPE);
        }
        // No request body is sent, unlike the commodity request, which sends the state code.
        JsonArrayRequest benftypereq = new JsonArrayRequest(Request.Method.POST, URL_BENFTYPE, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if(Utils.showLogs==0){
                            Log.e("Rep_BENFTYPE====>", response.toString());
                        }
                        try {
                            // Each element needs "code" and "label"; a missing key stops the loop,
                            // and the spinner is then left without an adapter.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = (JSONObject) response.get(i);
                                String code = object.getString("code");
                                String label = object.getString("label");
                                arr_benfTypeCode.add(code);
                                arr_benfTypeName.add(label);
                            }
                            if (arr_benfTypeName.size() > 0) {
                                addBenfTypeListSpinner();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Placed after the try/catch, so the dialog closes whether parsing worked
                        // or not.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(benftypereq);
    }

    private void addBenfTypeListSpinner() {
        adap_sp_benfType = new ArrayAdapter<String>(BenfStockMaster_Activity.this, R.layout.custom_spinner_item_, arr_benfTypeName);
        adap_sp_benfType.setDropDownViewResource(R.layout.spinner_text);
        sp_benfType.setAdapter(adap_sp_benfType);
    }

    /**
     * Checks the network again at submit time, because the connection may have dropped since the
     * lists were loaded.
     */
    private void InsertBenfStockMaster_JsonArrayResponse() {
        if (Utils.isNetworkAvaliable(this)) {
            showpDialog();
            final String URL_InsStckBenfMst = Utils.urlmain + Utils.InsertStock_Benf_Mst;
            if(Utils.showLogs==0){
                Log.e("URL_InsStockBenf_Mst==>", URL_InsStckBenfMst);
            }
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("statecode", Utils.getStateCode(this));
                // The codes come from the parallel lists at the selected positions; quantity,
                // units and frequency go as strings, exactly as typed.
                jsonobj.put("commcode", selected_sp_commodity_code);
                jsonobj.put("benftypecode", selected_sp_benfType_code);
                jsonobj.put("quantity", edt_quantity.getText().toString());
                jsonobj.put("unitsofquantity", edt_units.getText().toString());
                jsonobj.put("permittedfreq", edt_premittedfreq.getText().toString());
                // The role ID and user name come from Utils and are sent with the state code, so
                // the server can link the entry to the user who made it.
                jsonobj.put("roleid", Utils.getRoleID(this));
                jsonobj.put("created_by", Utils.getUserName(this));
                jsonobj.put("ipaddress", ip);

            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonarray.put(jsonobj);
            if(Utils.showLogs==0){
                Log.e("Req_InsStckBenf_Mst--->", jsonarray.toString());
            }
            JsonArrayRequest insbenfstockreq = new JsonArrayRequest(Request.Method.POST, URL_InsStckBenfMst,
                    jsonarray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // message ends up holding only the last element's "message", and that is what
                    // the branches below test. message1 collects every message but is only logged.
                    String message = "", message1 = "";
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = (JSONObject) response.get(i);
                            message = object.getString("message");
                            message1 += "Message: " + message + "\n\n";
                            if(Utils.showLogs==0){
                                Log.e("InsertStock_Benf_Mst==>", message1);
                            }
                        }
                        // The match ignores case. An empty reply leaves message as "", which falls
                        // to the last branch and shows an alert with no text. All three branches
                        // go back to the master menu when Ok is tapped.
                        if (message.equalsIgnoreCase("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BenfStockMaster_Activity.this);
                            builder.setTitle(message);
                            builder.setMessage("Beneficiary Stock Has Been Added Successfully")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(BenfStockMaster_Activity.this, StateLevelMasterMenu_Activity.class);
                                            startActivity(intent);
                                            BenfStockMaster_Activity.this.finish();
                                        } });
                            builder.create().show();

                        } else if (message.equalsIgnoreCase("failure")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BenfStockMaster_Activity.this);
                            builder.setTitle(message);
                            builder.setMessage("Details Are Not Inserted...Please Try again").setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(BenfStockMaster_Activity.this, StateLevelMasterMenu_Activity.class);
                                            startActivity(intent);
                                            BenfStockMaster_Activity.this.finish();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            // Any other server text is shown as the alert body, with a plain
                            // "Alert" title.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BenfStockMaster_Activity.this);
                            builder.setTitle("Alert");
                            builder.setMessage(message).setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(BenfStockMaster_Activity.this, StateLevelMasterMenu_Activity.class);
                                            startActivity(intent);
                                            BenfStockMaster_Activity.this.finish();
                                        }
                                    });
                            builder.create().show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if(Utils.showLogs==0){
                            Log.e("catch_exp******>",e.toString());
                        }
                        Toast.makeText(BenfStockMaster_Activity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    // Runs after both the success path and the catch. The result alert is already
                    // showing when the progress dialog closes.
                    hidepDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(Utils.showLogs==0){
                        VolleyLog.e("Error: " + error.getMessage());
                    }
                    // The toast shows the whole VolleyError string, which names the error type;
                    // the dialog is still closed so the form can be sent again.
                    Toast.makeText(BenfStockMaster_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    hidepDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(insbenfstockreq);
        } else {
            // If the network is gone at submit time, the form data is dropped and the user is sent
            // to the login screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel).setMessage("Please make sure you are connected to the internet and restart app")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                            startActivity(intent);
                            BenfStockMaster_Activity.this.finish();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Back always returns to the master menu. CLEAR_TOP removes activities above an existing menu
     * instance, and this screen finishes so it isn't kept on the stack.
     */
    @Override
    public void onBackPressed() {
            Intent intent = new Intent(BenfStockMaster_Activity.this, StateLevelMasterMenu_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.finish();
    }

    /**
     * The check matters because the commodity callback hides the dialog and the next request shows
     * it again, so calls alternate during loading.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call from several callbacks, or when a request fails before the dialog was shown,
     * since dismiss only runs when it is showing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}

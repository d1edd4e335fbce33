/*
 * Adds an officer at one level of the hierarchy through two POST requests. onCreate reads the
 * device id and the location, then, if the network is up, asks unitMaster for the units under
 * parentCode() and fills the spinner. Submit validates the form and posts the officer to
 * InsertUserCheck. The unit name and code lists and selected_sp_unit_code are shared by the
 * spinner listener, the unit reply and the insert request. The insert reply's message decides,
 * through showResult, whether the form opens again or the officer list reloads. Subclasses change
 * only the protected fields and parentCode().
 */
package com.selteza.ts.arogyalakshmi.activities.state;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

/**
 * Form that adds a district officer. It loads the districts of the stored state code, validates
 * name, email and mobile, and posts them with the chosen district and the stored role, state,
 * project, sector and AWC codes. The sub-district and gram panchayat forms extend it and set the
 * unit they list, its texts and the list they return to.
 */
public class AddNewDistrictOfficer_Activity extends AppCompatActivity {

    /**
     * Tag used by VolleyLog when the unit request fails.
     */
    private static final String TAG = AddNewDistrictOfficer_Activity.class.getSimpleName();

    /**
     * Read by setContentView and findViewByIds in onCreate. Subclass instance initialisers run
     * after these defaults and before the framework calls onCreate, so the values they assign are
     * already in place by then.
     */
    protected int layout = R.layout.activity_add_new_district_officer_, spinnerId = R.id.sp_district;
    /**
     * unitMaster is appended to Utils.urlmain to form the unit request URL. parentKey is the
     * request key. unitKey and unitNameKey are the reply fields read for each unit, and unitKey is
     * also the insert key that carries the chosen code.
     */
    protected String unitMaster = Utils.GetDist_Mst, parentKey = "statecode", unitKey = "distcode", unitNameKey = "distname";
    /**
     * Used to build alert texts, for example "Please Select District" and "Please Enter District
     * Officer Full Name".
     */
    protected String unit = "District", officer = "District Officer";
    /**
     * Screen opened by Back and by any insert result that does not reopen the form.
     */
    protected Class<?> listScreen = ListofDistrictOfficers_Activity.class;
    // Whether "Email ID Already Exists" and "Mobile Number Already Exists" open the form again
    protected boolean duplicateReopensForm;

    Spinner sp_unit;
    EditText et_fullname, et_emailid, et_mobilenumber;
    AppCompatButton btn_submit;

    /**
     * The Settings.Secure.ANDROID_ID string read in onCreate.
     */
    String android_id;

    private ProgressDialog pDialog;

    ArrayList<String> arr_unit_name;
    ArrayList<String> arr_unit_code;
    ArrayAdapter<String> adap_sp_unit;
    // "0" means no unit chosen yet
    String selected_sp_unit_code = "0";

    /**
     * Stay at their default 0.0 when no location can be read, and are then sent as "0.0".
     */
    double longitude;
    double latitude;
    LocationTrack locationTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        findViewByIds();

        // This value is sent in the insert request under the "ipaddress" key.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The location is read once, here; a position that becomes available later is not picked
        // up before Submit.
        locationTrack = new LocationTrack(AddNewDistrictOfficer_Activity.this);
        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.getLongitude();
            latitude = locationTrack.getLatitude();
        } else {
            locationTrack.showSettingsAlert();
        }

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while a request runs; every listener of
        // both requests calls hidepDialog.
        pDialog.setCancelable(false);

        // Without a network the unit list is never requested, and the alert returns to login.
        if (Utils.isNetworkAvaliable(AddNewDistrictOfficer_Activity.this)) {
            Utils.callHideKeyBoard(AddNewDistrictOfficer_Activity.this);
            GetUnitList_JsonArrayResponse();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddNewDistrictOfficer_Activity.this);
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.ic_cancel);
            builder.setCancelable(false)
                    .setMessage("Please make sure you are connected to the internet and restart app")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                            dialog.cancel();
                            Intent i = new Intent(AddNewDistrictOfficer_Activity.this, Login_Activity.class);
                            startActivity(i);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        sp_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the "Select" placeholder, whose code "0" means no unit chosen.
                // The name and code lists are filled in step, so the position indexes both.
                selected_sp_unit_code = arr_unit_code.get(position);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failing one is shown.
                if (selected_sp_unit_code.equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(AddNewDistrictOfficer_Activity.this, "Alert",
                            "Please Select " + unit, false);
                } else if (et_fullname.getText().length() == 0) {
                    Utils.showAlertDialog(AddNewDistrictOfficer_Activity.this, "Alert",
                            "Please Enter " + officer + " Full Name", false);
                    et_fullname.requestFocus();
                } else if (et_emailid.getText().length() == 0) {
                    Utils.showAlertDialog(AddNewDistrictOfficer_Activity.this, "Alert",
                            "Please Enter " + officer + " Email Id", false);
                    et_emailid.requestFocus();
                } else if (et_mobilenumber.getText().length() == 0) {
                    Utils.showAlertDialog(AddNewDistrictOfficer_Activity.this, "Alert",
                            "Please Enter " + officer + " Mobile Number", false);
                    et_mobilenumber.requestFocus();
                } else if (!Utils.checkmobileformat(AddNewDistrictOfficer_Activity.this, et_mobilenumber.getText().toString())) {
                    Utils.showAlertDialog(AddNewDistrictOfficer_Activity.this, "Alert",
                            "Please Enter Valid  Mobile Number", false);
                } else if (!Utils.checkemailformat(AddNewDistrictOfficer_Activity.this, et_emailid.getText().toString())) {
                    Utils.showAlertDialog(AddNewDistrictOfficer_Activity.this, "Alert",
                            "Please Enter Valid Email Id", false);
                } else {
                    // Reached only with a unit code other than "0" and all three fields non-empty
                    // and correctly formatted.
                    InsertOfficerDetails_JsonArrayResponse();
                }
            }
        });
    }

    private void findViewByIds() {
        // spinnerId lets each subclass layout use its own spinner id.
        sp_unit = (Spinner) findViewById(spinnerId);
        et_fullname = (EditText) findViewById(R.id.et_fullname);
        et_emailid = (EditText) findViewById(R.id.et_emailid);
        et_mobilenumber = (EditText) findViewById(R.id.et_mobilenumber);
        btn_submit = (AppCompatButton) findViewById(R.id.btn_submit);
    }

    /**
     * Builds the unit name and code lists in step, so spinner position N matches
     * arr_unit_code index N. Index 0 is always the "Select" / "0" placeholder.
     */
    private void GetUnitList_JsonArrayResponse() {
        // Both lists are recreated on each call, so a repeat call starts again from the
        // placeholder and does not append to old entries.
        arr_unit_name = new ArrayList<String>();
        arr_unit_name.add("Select");
        arr_unit_code = new ArrayList<String>();
        arr_unit_code.add("0");

        showpDialog();
        // For this class it is Utils.urlmain followed by Utils.GetDist_Mst.
        String url_main = Utils.urlmain + unitMaster;

        JSONArray jarr = new JSONArray();
        JSONObject job = new JSONObject();
        try {
            // The body is a one-element array such as [{"statecode": <stored state code>}]; a
            // subclass sends its own key and code.
            job.put(parentKey, parentCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        jarr.put(job);

        // Request logging runs only when Utils.showLogs is 0.
        if (Utils.showLogs == 0) {
            Log.e("REQ_UNIT_URL--->", url_main);
            Log.e("REQ_UNIT_PARAMS--->", jarr.toString());
        }

        JsonArrayRequest arrreq = new JsonArrayRequest(Request.Method.POST, url_main, jarr, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                if (Utils.showLogs == 0) {
                    Log.e("Rep_Unit====>", response.toString());
                }
                try {
                    // Each reply object must have both unitKey and unitNameKey. A missing field
                    // throws JSONException into the catch, which skips addUnitSpinner, so the
                    // spinner gets no adapter.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        arr_unit_code.add(object.getString(unitKey));
                        arr_unit_name.add(object.getString(unitNameKey));
                    }
                    addUnitSpinner();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                // The dialog is hidden after both a parsed reply and a parse error.
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // The request goes on the app-wide Volley queue. Volley delivers its callbacks on the main
        // thread, which lets them update views and show toasts.
        AppController.getInstance().addToRequestQueue(arrreq);
    }

    private void addUnitSpinner() {
        // The adapter shows arr_unit_name directly, so a spinner position is also the index of the
        // matching code.
        adap_sp_unit = new ArrayAdapter<String>(AddNewDistrictOfficer_Activity.this, R.layout.custom_spinner_item_, arr_unit_name);
        adap_sp_unit.setDropDownViewResource(R.layout.spinner_text);
        sp_unit.setAdapter(adap_sp_unit);
    }

    /** The stored code, sent under parentKey, whose units the spinner lists. */
    protected String parentCode() {
        // The district form lists the districts of the stored state code; a subclass returns
        // another stored code to list the units below it.
        return Utils.getStateCode(this);
    }

    /**
     * Posts the form as a one-element array holding a single object, and routes the reply's
     * message to showResult.
     */
    private void InsertOfficerDetails_JsonArrayResponse() {
        showpDialog();
        String url_main = Utils.urlmain + Utils.InsertUserCheck;
        if (Utils.showLogs == 0) {
            Log.e("URL_MAIN==>", url_main);
        }
        JSONArray jarr = new JSONArray();
        JSONObject job = new JSONObject();
        try {
            job.put("name", et_fullname.getText().toString());
            job.put("mobileno", et_mobilenumber.getText().toString());
            job.put("emailid", et_emailid.getText().toString());
            job.put("role", Utils.getRoleID(AddNewDistrictOfficer_Activity.this));
            job.put("statecode", Utils.getStateCode(AddNewDistrictOfficer_Activity.this));
            // JSONObject.put replaces an existing key, so when unitKey matches one of these keys
            // the later put at unitKey wins. Here "distcode" ends up holding
            // selected_sp_unit_code; in a form whose unitKey is "projectcode", the stored project
            // code is replaced the same way.
            job.put("distcode", Utils.getDistCode(AddNewDistrictOfficer_Activity.this));
            job.put("projectcode", Utils.getProjectCode(AddNewDistrictOfficer_Activity.this));
            job.put("sectorcode", Utils.getSectorCode(AddNewDistrictOfficer_Activity.this));
            // the new officer's own unit is the one chosen
            job.put(unitKey, selected_sp_unit_code);
            job.put("awccode", Utils.getAwcID(AddNewDistrictOfficer_Activity.this));
            // Sent as strings; with no location both are "0.0".
            job.put("lat", String.valueOf(latitude));
            job.put("lng", String.valueOf(longitude));
            job.put("created_by", Utils.getUserName(AddNewDistrictOfficer_Activity.this));
            job.put("ipaddress", android_id);
        } catch (Exception e) {
            // A failed put is only printed; the request still goes out with whatever was put
            // before the failure.
            e.printStackTrace();
        }
        jarr.put(job);
        if (Utils.showLogs == 0) {
            Log.e("Req_GeneralInfo--->", jarr.toString());
        }
        JsonArrayRequest arrreq = new JsonArrayRequest(Request.Method.POST, url_main, jarr, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                // Logged whatever the value of Utils.showLogs.
                Log.e("Insert_GeneralInfo===>", response.toString());
                String message = "";
                try {
                    // Only the last element's "message" decides the outcome. An empty array leaves
                    // message as "", which falls through to the final else branch.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        message = object.getString("message");
                    }

                    // "failure" (and a duplicate, where duplicateReopensForm) reopens this screen with
                    // an empty form; every other outcome goes to a freshly loaded officer list.
                    if (message.equalsIgnoreCase("success")) {
                        // Success always leads to the officer list, never back to the form.
                        showResult(R.drawable.ic_check, officer + " Details Has Been Added Successfully", false);
                    } else if (duplicateReopensForm && (message.equalsIgnoreCase("Email ID Already Exists")
                            || message.equalsIgnoreCase("Mobile Number Already Exists"))) {
                        showResult(R.drawable.ic_cancel, message, true);
                    } else if (message.equalsIgnoreCase("failure")) {
                        showResult(R.drawable.ic_cancel, "Details Are Not Inserted...Please Try again", true);
                    } else {
                        // "Email ID Already Exists", "Mobile Number Already Exists" and any other
                        // text are shown as they come.
                        showResult(R.drawable.ic_cancel, message, false);
                    }
                } catch (Exception e) {
                    // An element that is not an object or has no "message" ends up here: only a
                    // toast shows, no result dialog, and the form stays open with its entries.
                    e.printStackTrace();
                    Toast.makeText(AddNewDistrictOfficer_Activity.this,
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                hidepDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: " + error.getMessage());
                // A network or server error leaves the form open with its entries, so the user can
                // submit again.
                Toast.makeText(AddNewDistrictOfficer_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(arrreq);
    }

    /**
     * Shows the insert result. Ok opens a fresh form when reopenForm is true, otherwise a freshly
     * loaded officer list; this screen closes either way.
     */
    private void showResult(int icon, String text, final boolean reopenForm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewDistrictOfficer_Activity.this);
        builder.setTitle("Alert");
        builder.setIcon(icon).setMessage(text).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        Intent in;
                        // getClass() makes a subclass reopen its own form rather than the district
                        // form.
                        if (reopenForm) {
                            in = new Intent(AddNewDistrictOfficer_Activity.this, AddNewDistrictOfficer_Activity.this.getClass());
                        } else {
                            in = new Intent(AddNewDistrictOfficer_Activity.this, listScreen);
                            // CLEAR_TOP closes the list left underneath and starts it again, so
                            // the list reloads and is not stacked twice.
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(in);
                        // This form closes in both cases, so Back from the next screen does not
                        // return to the submitted form.
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(AddNewDistrictOfficer_Activity.this, listScreen);
        // Like a result dialog that leads to the list, Back reloads the list above a single copy
        // and discards whatever was typed in the form.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    private void showpDialog() {
        // The isShowing checks let both requests call show and hide without showing or dismissing
        // the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
